package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Represents a route in the tracking system.
 *
 * @property routeId The unique identifier of the route.
 * @property routeCode The code of the route.
 * @property routeName The name of the route.
 * @property groupId The identifier of the group the route belongs to.
 * @property groupName The name of the group the route belongs to.
 * @property distance The distance of the route.
 * @property estimateTime The estimated time to travel the route.
 * @property color The color of the route.
 * @property width The width of the route line.
 * @property radius The radius of the route.
 * @property note Additional notes about the route.
 * @property type The type of the route.
 * @property polyLatLngs The latitude and longitude points that make up the route.
 */
data class Route(
    /**
     * The unique identifier of the route.
     */
    @SerializedName("RouteID")
    val routeId: Int,

    /**
     * The code of the route.
     */
    @SerializedName("RouteCode")
    val routeCode: String?,

    /**
     * The name of the route.
     */
    @SerializedName("RouteName")
    val routeName: String?,

    /**
     * The identifier of the group the route belongs to.
     */
    @SerializedName("GroupID")
    val groupId: String?,

    /**
     * The name of the group the route belongs to.
     */
    @SerializedName("GroupName")
    val groupName: String?,

    /**
     * The distance of the route.
     */
    @SerializedName("Distance")
    val distance: Double?,

    /**
     * The estimated time to travel the route.
     */
    @SerializedName("EstimateTime")
    val estimateTime: Int?,

    /**
     * The color of the route.
     */
    @SerializedName("Color")
    val color: String?,

    /**
     * The width of the route line.
     */
    @SerializedName("Width")
    val width: Int?,

    /**
     * The radius of the route.
     */
    @SerializedName("Radius")
    val radius: Int?,

    /**
     * Additional notes about the route.
     */
    @SerializedName("Note")
    val note: String?,

    /**
     * The type of the route.
     */
    @SerializedName("Type")
    val type: Int?,

    /**
     * The latitude and longitude points that make up the route.
     */
    @SerializedName("PolyLatLngs")
    val polyLatLngs: String?
)
