/*
 * Describes one permission entry with a function id, key, name, order, type and value. Its private
 * fields are mapped to JSON keys by SerializedName and exposed through getters and setters.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class UserPermission {

    @SerializedName("FunctionID")
    private int FunctionID;
    @SerializedName("Order")
    private int Order;
    @SerializedName("Type")
    private int Type;
    @SerializedName("Value")
    private int Value;
    @SerializedName("Key")
    private String Key;
    @SerializedName("Name")
    private String Name;

    /**
     * The parameters run id, key, name, order, type, value rather than the declared field order,
     * so the three trailing ints must be passed as order, then type, then value. No no-argument
     * constructor is declared.
     */
    public UserPermission(int functionID, String key, String name, int order, int type, int value) {
        FunctionID = functionID;
        Key = key;
        Name = name;
        Order = order;
        Type = type;
        Value = value;

    }


    public int getFunctionID() {
        return FunctionID;
    }

    public void setFunctionID(int functionID) {
        FunctionID = functionID;
    }

    public int getOrder() {
        return Order;
    }

    public int getType() {
        return Type;
    }

    public int getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValue(int value) {
        Value = value;
    }
}
