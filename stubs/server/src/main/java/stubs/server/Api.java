// Stand-in written for runs and tests here: the fleet-tracking API routes (path after /api/) used by
// com.quatezo.tracking (Retrofit APIService) and com.eltavio.gsht (NetworkManager), reports included.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;
import stubs.server.Store.*;

final class Api {
    private final StubServer srv;
    Api(StubServer srv) { this.srv = srv; }
    private Store st() { return srv.store(); }
    StubServer srv() { return srv; }
    Store srvStore() { return srv.store(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
    static Map<String, Object> status(String s) { return m("Status", s); }
    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return all.subList(from, size <= 0 ? all.size() : Math.min(all.size(), from + size));
    }

    void register() {
        // ---- account
        srv.route("users/login", r -> {
            User u = st().userByName(r.s("UserName"));
            return u != null && u.Password.equals(r.s("Password")) ? auth(u) : null; // "null": wrong user/password
        });
        srv.route("remoteconfig", r -> st().d.remoteConfig); // the Remote Config stand-in's values (stubs/libs)
        srv.route("users/getoption", r -> st().d.options.get(r.s("code"))); // a JSON string, or null
        srv.route("users/getfunctions", r -> {
            User u = st().user(r.i("UserID", -1));
            List<Object> out = new ArrayList<>();
            if (u == null) return out;
            int type = r.i("Type", 0), order = 0;
            for (List<Object> f : st().d.functions) {
                int id = (int) Store.num(f.get(0)), t = (int) Store.num(f.get(1));
                if ((u.Functions == null || u.Functions.contains(id)) && (type == 0 || t == type))
                    out.add(m("FunctionID", id, "Name", f.get(3), "Key", f.get(2), "Type", t, "Order", ++order, "Value", 1));
            }
            return out;
        });
        srv.route("users/changepassword", r -> {
            User u = st().userByName(r.s("UserName"));
            if (u == null || r.s("Password").isEmpty()) return false;
            u.Password = r.s("Password");
            return true;
        });
        srv.route("users/addlogininfo", r -> {
            User u = st().user(r.i("UserID", -1));
            if (u == null) return false;
            Login l = new Login();
            l.UserID = u.UserID; l.UserName = u.UserName; l.LoginIP = r.s("IP"); l.LoginFrom = r.s("From"); l.at = LocalDateTime.now().withNano(0);
            st().d.logins.add(l);
            return true;
        });

        // ---- vehicles
        srv.route("cars/listcarinfo_app_gsht", r -> rows(userCars(r), false));
        srv.route("cars/listcarinfo_1", r -> rows(userCars(r), true));
        srv.route("cars/listcarinfo_2", r -> rows(userCars(r), true));
        srv.route("cars/listcarinfo_app_gsht_paging_new", this::vehiclePage);
        srv.route("cars/listcarinfo_withsearch", this::vehiclePage);
        srv.route("cars/listcarinfo_withstatus", this::vehiclePage);
        srv.route("cars/carinfodetail_app_gsht", r -> { Car c = st().car(r.i("CarID", -1)); return c == null ? null : row(c, true); });
        srv.route("cars/listcarbydistance_app_gsht", r -> {
            double lat = r.d("Lat", 0), lng = r.d("Lng", 0), km = r.d("Distance", 10);
            List<Object> out = new ArrayList<>();
            for (Car c : userCars(r)) if (Store.dist(lat, lng, c.Lat, c.Lng) <= km) out.add(row(c, true));
            return out;
        });
        srv.route("cars/listcaroverspeed", r -> {
            List<Object> out = new ArrayList<>();
            for (Car c : userCars(r)) if (st().over(c)) out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "Speed", c.Speed, "MaxSpeed", c.MaxSpeed));
            return out;
        });
        srv.route("cars/listcarrunningtimewarning", r -> { // 4 h continuous or 10 h a day, less 15/30 min
            List<Object> out = new ArrayList<>();
            for (Car c : userCars(r)) if (c.CurrentRunning >= 4 * 3600 - 900 || today(c).drive >= 10 * 3600 - 1800) out.add(row(c, true));
            return out;
        });
        srv.route("cars/listcarsignalbyplate", r -> {
            Car c = st().carByPlate(r.s("CarPlate"));
            List<Object> out = new ArrayList<>();
            if (c != null) for (Pt p : st().points(c, from(r), to(r))) out.add(point(p));
            return out;
        });
        srv.route("cars/listcarsignalbyplate_paging", r -> { // Index: page number from 1
            Car c = st().carByPlate(r.s("CarPlate"));
            List<Object> all = new ArrayList<>();
            if (c != null) for (Pt p : st().points(c, from(r), to(r))) all.add(point(p));
            int size = r.i("Size", 100), index = Math.max(1, r.i("Index", 1));
            return m("total", all.size(), "rows", page(all, (index - 1) * size, size));
        });
        srv.route("cars/listcarimage", r -> {
            Car c = st().car(r.i("CarID", -1));
            List<Map<String, Object>> out = new ArrayList<>();
            if (c == null) return out;
            LocalDateTime from = from(r), to = to(r);
            String base = st().d.options.get("url-image") + "/";
            if (c.Cam != null) for (Seg t : c.trips) {
                Pt p = c.pts.get((c.pts.indexOf(t.a) + c.pts.indexOf(t.b)) / 2);
                if (p.t.isBefore(from) || p.t.isAfter(to)) continue;
                for (int ch = 1; ch <= Math.min(2, c.Cam.ChnCount); ch++)
                    out.add(m("Time", Store.iso(p.t), "Image", "c" + c.CarID + "/" + p.t.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "_" + ch + ".png",
                            "Address", p.addr, "CameraNo", ch, "Url", base));
            }
            for (Image im : st().uploads) if (im.carId == c.CarID && !im.t.isBefore(from) && !im.t.isAfter(to))
                out.add(m("Time", Store.iso(im.t), "Image", im.path, "Address", im.addr, "CameraNo", im.channel, "Url", base));
            out.sort(Comparator.comparing(x -> (String) x.get("Time")));
            return out;
        });
        srv.route("address/getaddressbycoordinates", r -> { // legacy: the raw body is the address
            double lat = r.d("Lat", 0), lng = r.d("Lng", 0), best = Double.MAX_VALUE;
            String addr = "Hà Nội";
            for (Route ro : st().d.routes) for (List<Object> w : ro.Points) {
                double dd = Store.dist(lat, lng, Store.num(w.get(0)), Store.num(w.get(1)));
                if (dd < best) { best = dd; addr = w.get(2) + ", Hà Nội"; }
            }
            return Raw.text(addr);
        });

        // ---- drivers
        srv.route("drivers/listdriver_app", r -> {
            String gid = r.s("GroupID"), q = Store.fold(r.s("Search", "Name"));
            List<Object> out = new ArrayList<>();
            for (Driver x : st().d.drivers)
                if ((gid.isEmpty() || x.GroupID.equalsIgnoreCase(gid)) && (Store.fold(x.DriverName).contains(q) || Store.fold(x.CarLicenseNo).contains(q) || Store.fold(x.Phone).contains(q)))
                    out.add(driver(x));
            return out;
        });
        srv.route("drivers", r -> { // POST UpsertDriverRequest (JSON)
            JsonObject o = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            String name = str(o, "DriverName"), lic = str(o, "CarLicenseNo");
            int id = o.has("DriverID") && !o.get("DriverID").isJsonNull() ? o.get("DriverID").getAsInt() : 0;
            if (name.isEmpty() || lic.isEmpty()) return m("Status", "fail", "Message", "Thieu ten hoac so giay phep lai xe");
            for (Driver x : st().d.drivers)
                if (x.CarLicenseNo.equalsIgnoreCase(lic) && x.DriverID != id)
                    return m("Status", "fail", "Message", "Trung so giay phep lai xe", "ItemID", String.valueOf(x.DriverID));
            Driver x = id > 0 ? st().driver(id) : null;
            if (x == null) { x = new Driver(); x.DriverID = st().nextId++; st().d.drivers.add(x); }
            x.GroupID = str(o, "GroupID"); x.DriverName = name; x.CarLicenseNo = lic;
            x.CarLicenseNoDate = isoOr(str(o, "CarLicenseNoDate")); x.DateOfIssue = isoOr(str(o, "DateOfIssue"));
            if (x.Phone == null) x.Phone = "";
            return m("Status", "success", "Message", "OK", "ItemID", String.valueOf(x.DriverID));
        });
        srv.route("drivers/writetocard_app", r -> { // assigns the driver to the vehicle
            Driver x = st().driver(r.i("DriverID", -1));
            Car c = r.has("CarID") ? st().car(r.i("CarID", -1)) : st().carByPlate(r.s("CarPlate"));
            if (x == null || c == null) return "fail";
            c.DriverID = x.DriverID;
            if (r.has("Phone")) x.Phone = r.s("Phone");
            return "success";
        });

        // ---- routes and stop points
        srv.route("routes/listroute", r -> {
            List<Object> out = new ArrayList<>();
            for (Route ro : st().d.routes) if (ro.GroupID.equalsIgnoreCase(r.s("GroupID"))) {
                StringBuilder wkt = new StringBuilder("LINESTRING (");
                for (List<Object> w : ro.Points) wkt.append(wkt.length() > 12 ? ", " : "").append(Store.num(w.get(1))).append(' ').append(Store.num(w.get(0)));
                out.add(m("RouteID", ro.RouteID, "RouteCode", ro.RouteCode, "RouteName", ro.RouteName, "GroupID", ro.GroupID, "GroupName", st().groupName(ro.GroupID),
                        "Distance", Store.round(ro.km, 2), "EstimateTime", ro.EstimateTime, "Color", ro.Color, "Width", ro.Width, "Radius", ro.Radius,
                        "Note", ro.Note, "Type", ro.Type, "PolyLatLngs", wkt.append(')').toString()));
            }
            return out;
        });
        srv.route("routes/liststoppoint", r -> {
            List<Object> out = new ArrayList<>();
            for (StopPt s : st().d.stopPoints) if (s.GroupID.equalsIgnoreCase(r.s("GroupID"))) out.add(s);
            return out;
        });

        // ---- notifications
        srv.route("usernotificationlogs/listusernotificationlog_paging", r -> {
            int status = r.i("Status", 0); // 0 all, 1 unread, 2 read
            List<Notif> all = new ArrayList<>();
            for (Notif n : st().d.notifications)
                if (n.UserID == r.i("UserID", -1) && (status == 0 || (status == 1) != n.IsRead)) all.add(n);
            all.sort((a, b) -> b.sendTime.compareTo(a.sendTime));
            List<Object> rows = new ArrayList<>();
            for (Notif n : page(all, r.i("Index", 0), r.i("Size", 50)))
                rows.add(m("UserID", String.valueOf(n.UserID), "ID", n.ID, "DeviceID", r.s("DeviceID"), "DeviceType", "Android", "MessageType", n.MessageType,
                        "MessageTitle", n.MessageTitle, "MessageContent", n.MessageContent, "CarPlate", n.CarPlate, "ImageUrl", n.ImageUrl, "LinkUrl", n.LinkUrl,
                        "IsRead", n.IsRead, "SendTime", Store.iso(n.sendTime)));
            return m("total", all.size(), "rows", rows);
        });
        srv.route("usernotificationlogs", r -> { // POST ?ID=&IsRead=
            for (Notif n : st().d.notifications) if (n.ID == r.i("ID", -1)) { n.IsRead = r.b("IsRead", true); return status("success"); }
            return status("fail");
        });
        srv.route("usernotificationlogs/saveusernotificationlogbytime", r -> {
            LocalDateTime t = r.t(false, "SendTime");
            int n = 0;
            for (Notif x : st().d.notifications)
                if (x.UserID == r.i("UserID", -1) && t != null && x.sendTime.withNano(0).equals(t.withNano(0))) { x.IsRead = r.b("IsRead", true); n++; }
            return status(n > 0 ? "success" : "fail");
        });
        srv.route("usernotificationlogs/deleteusernotificationlog", r ->
                status(st().d.notifications.removeIf(n -> n.ID == r.i("ID", -1)) ? "success" : "fail"));
        srv.route("usernotificationlogs/deleteusernotificationlogs", r -> { // POST body [ids]
            Set<Integer> ids = new HashSet<>();
            JsonElement j = r.json();
            if (j != null && j.isJsonArray()) for (JsonElement e : j.getAsJsonArray()) ids.add(e.getAsInt());
            return status(st().d.notifications.removeIf(n -> ids.contains(n.ID)) ? "success" : "fail");
        });
        srv.route("usernotifications/saveusernotification_login", r -> {
            if (st().user(r.i("UserID", -1)) == null) return m("Status", "fail", "Message", "User not found");
            String key = r.s("UserID") + "|" + r.s("DeviceID");
            if (r.s("DeviceToken").isEmpty()) st().firebaseTokens.remove(key); else st().firebaseTokens.put(key, r.s("DeviceToken"));
            return m("Status", "success", "Message", "OK", "ItemID", key);
        });
        srv.route("usernotifications/getusernotification", r -> m("NotifyConfig", notifyConfig(r)));
        srv.route("usernotifications/saveusernotification_config", r -> { // Type: notification type 1..8 -> bit 1<<(Type-1)
            if (st().user(r.i("UserID", -1)) == null || !r.has("Type")) return status("fail");
            int bit = 1 << (r.i("Type", 1) - 1), cfg = notifyConfig(r);
            st().notifyConfig.put(r.i("UserID", -1) + "|" + r.s("DeviceID"), r.b("IsOn", true) ? cfg | bit : cfg & ~bit);
            return status("success");
        });

        // ---- reports
        new Reports(this).register();
    }

    // ---------------------------------------------------------------- builders
    private Object auth(User u) {
        Store s = st();
        Map<String, Object> a = m("UserID", u.UserID, "GroupID", u.GroupID, "GroupName", s.groupName(u.GroupID), "UserName", u.UserName,
                "FullName", u.FullName, "Email", u.Email, "UserType", u.UserType, "Type", u.UserType, "Lat", 21.0285, "Lng", 105.8542, "Zoom", 13,
                "ShowAirCond", u.ShowAirCond, "IsShowAirCond", u.ShowAirCond, "VMSAccount", s.d.vmsAccount, "VMSPassword", s.d.vmsPassword,
                "IsMilitaryGroup", u.MilitaryGroup, "IsHideOpenDoor", u.HideOpenDoor, "IsAllowViewAllCam", u.AllowViewAllCam, "IsCanbeViewSimtel", u.ViewSimtel);
        // the same values under the Kotlin property names, for a DTO without @SerializedName
        a.putAll(m("userID", u.UserID, "groupID", u.GroupID, "userType", u.UserType, "userName", u.UserName, "fullName", u.FullName,
                "vmsAccount", s.d.vmsAccount, "vmsPassword", s.d.vmsPassword, "isMilitaryGroup", u.MilitaryGroup, "isHideOpenDoor", u.HideOpenDoor,
                "isAllowViewAllCam", u.AllowViewAllCam, "isShowAirCond", u.ShowAirCond, "isCanbeViewSimtel", u.ViewSimtel));
        return a;
    }

    List<Car> userCars(Req r) { return st().carsOf(r.i("UserID", -1), r.s("GroupID")); }

    private Object vehiclePage(Req r) {
        String q = Store.plateKey(r.s("Search")), fq = Store.fold(r.s("Search"));
        Set<Integer> codes = new HashSet<>();
        for (String s : r.s("Status").split("[,;]")) if (s.trim().matches("\\d+")) codes.add(Integer.parseInt(s.trim()));
        List<Object> all = new ArrayList<>();
        for (Car c : userCars(r)) {
            if (!q.isEmpty() && !Store.plateKey(c.CarPlate).contains(q) && !Store.fold(c.CarNumber).contains(fq)) continue;
            if (!codes.isEmpty() && Collections.disjoint(codes, st().statusCodes(c))) continue;
            all.add(row(c, false));
        }
        return m("total", all.size(), "rows", page(all, r.i("Index", 0), r.i("Size", 0)));
    }

    private List<Object> rows(List<Car> cars, boolean detail) { List<Object> out = new ArrayList<>(); for (Car c : cars) out.add(row(c, detail)); return out; }

    /** VehicleStatus / VehicleList / CarInfo fields; with detail also VehicleDetail / CarDetail. */
    Map<String, Object> row(Car c, boolean detail) {
        Store s = st();
        Agg t = today(c);
        boolean fuel = c.FuelMax != null;
        Map<String, Object> o = m("CarID", c.CarID, "CarPlate", c.CarPlate, "CarNumber", c.CarNumber, "GroupID", c.GroupID, "HaveCamera", c.Cam != null,
                "ExpiredService", c.Expired, "MaxSpeed", c.MaxSpeed, "SensorFuel", fuel, "MinFuel", fuel ? 0.0 : null, "MaxFuel", c.FuelMax,
                "FuelLevel", fuel ? Store.round(t.fuelEnd, 1) : null, "Speed", c.Speed, "OpenEngine", c.Engine, "NoSignal", c.NoSignal, "NoGPS", c.NoGPS,
                "SecondNumber", c.Speed > 0 ? 0 : c.SecondNumber, "Address", c.Address, "KM", Store.round(t.km, 2), "DrivingTime", t.drive,
                "OverCount", t.overs, "SensorAirCond", c.AirCond ? 1 : 0, "Sensor", s.sensor(c), "SensorTemp", c.TempC != null,
                "CarFunctionID", c.CarFunctionID, "Temp", c.TempC == null ? null : c.TempC + 100, "Lat", c.Lat, "Lng", c.Lng, "D_Lat", c.Lat, "D_Lng", c.Lng,
                "SOS", c.SOS, "LastTime", Store.iso(s.lastTime(c)));
        if (!detail) return o;
        Driver d = s.driver(c.DriverID);
        o.putAll(m("OpenDoor", c.Door && s.stopped(c), "StopTime", c.Speed == 0 ? c.SecondNumber : 0, "GroupName", s.groupName(c.GroupID),
                "DriverName", d == null ? "" : d.DriverName, "DriverLicenseNo", d == null ? "" : d.CarLicenseNo, "Phone", d == null ? "" : d.Phone,
                "CarLicenseNoDate", d == null ? null : d.CarLicenseNoDate, "CarTypeName", c.CarTypeName, "Vin", c.Vin, "StopCount", t.stops,
                "OpenDoorCount", t.doors, "OldSignal", c.NoSignal, "FuelDay", fuel ? Store.round(t.fuelUsed, 1) : null, "ExpireDate", c.ExpireDate,
                "DeviceID", c.DeviceID, "Simtel", c.Simtel, "RunningTime", t.drive, "DayRunning", t.drive, "CurrentRunning", c.CurrentRunning,
                "SDCard", c.Cam != null && c.Cam.SDCard, "MechanicSpeed", c.Speed, "MechanicKm", (int) Math.round(t.km * 1.02), "VT30", c.Cam != null,
                "ServiceStatus", c.Expired ? 0 : 1, "HaveAir", c.AirCond));
        return o;
    }

    static Map<String, Object> point(Pt p) {
        return m("CarID", p.car.CarID, "Speed", p.speed, "Status", p.status, "SecondNumber", p.sec, "Address", p.addr, "RealTime", Store.iso(p.t),
                "Sensor", p.sensor, "Lat", p.lat, "Lng", p.lng);
    }

    static Map<String, Object> driver(Driver x) {
        return m("DriverID", x.DriverID, "DriverName", x.DriverName, "Phone", x.Phone, "CarLicenseNo", x.CarLicenseNo, "GroupID", x.GroupID,
                "CarLicenseNoDate", x.CarLicenseNoDate, "DateOfIssue", x.DateOfIssue);
    }

    private int notifyConfig(Req r) {
        User u = st().user(r.i("UserID", -1));
        Integer v = st().notifyConfig.get(r.i("UserID", -1) + "|" + r.s("DeviceID"));
        return v != null ? v : u == null ? 0 : u.NotifyConfig;
    }

    private static String isoOr(String v) { LocalDateTime t = Store.parseTime(v, false); return t == null ? v : Store.iso(t); }
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : ""; }

    static LocalDateTime from(Req r) {
        LocalDateTime t = r.t(false, "StartDate", "FromDate", "FromTime");
        return t != null ? t : LocalDate.now().atStartOfDay();
    }
    static LocalDateTime to(Req r) {
        LocalDateTime t = r.t(true, "EndDate", "ToDate", "ToTime");
        return t != null ? t : LocalDate.now().atTime(23, 59, 59);
    }

    // ---------------------------------------------------------------- aggregates
    /** Totals of one vehicle over [from, to]. */
    static final class Agg {
        double km, fuelStart, fuelEnd, fuelAdd, fuelSub, fuelUsed, maxSpeed, speedSum;
        int drive, overs, stops, parks, stopTime, parkTime, doors, trips, points, moving, noGps, adds;
        LocalDateTime first, last;
        Map<Integer, int[]> overBuckets = new HashMap<>(); // 0..3 -> {count}
        double[] overKm = new double[4];
    }

    Agg agg(Car c, LocalDateTime from, LocalDateTime to) {
        Agg a = new Agg();
        List<Pt> pts = st().points(c, from, to);
        double baseKm = 0, baseFuel = c.Fuel0 == null ? 0 : c.Fuel0;
        for (Pt p : c.pts) if (p.t.isBefore(from)) { baseKm = p.km; baseFuel = p.fuel; }
        a.fuelStart = a.fuelEnd = baseFuel;
        for (Pt p : pts) {
            if (a.first == null) a.first = p.t;
            a.last = p.t; a.points++;
            a.km = p.km - baseKm; a.fuelEnd = p.fuel;
            if (p.speed > 0) { a.drive += 60; a.moving++; a.speedSum += p.speed; a.maxSpeed = Math.max(a.maxSpeed, p.speed); }
            if (p.status == 2) a.noGps += 60;
        }
        for (Seg s : Store.within(c.overs, from, to)) {
            a.overs++;
            int ex = s.maxSpeed - c.MaxSpeed, b = ex < 10 ? 0 : ex < 20 ? 1 : ex < 35 ? 2 : 3;
            a.overBuckets.computeIfAbsent(b, k -> new int[1])[0]++;
            a.overKm[b] += s.km;
        }
        for (Seg s : Store.within(c.stops, from, to)) {
            if (s.trip == 1) { a.stops++; a.stopTime += s.seconds(); if ((s.a.sensor & 2) != 0) a.doors++; }
            else { a.parks++; a.parkTime += Math.max(0, (int) java.time.Duration.between(s.a.t, s.b.t.isAfter(to) ? to : s.b.t).getSeconds()); }
        }
        a.trips = Store.within(c.trips, from, to).size();
        for (Seg e : Store.within(c.fuel, from, to)) if (e.litres > 0) { a.fuelAdd += e.litres; a.adds++; } else a.fuelSub -= e.litres;
        a.fuelUsed = Math.max(0, a.fuelStart + a.fuelAdd - a.fuelSub - a.fuelEnd);
        return a;
    }

    /** Today up to now. */
    Agg today(Car c) { return agg(c, LocalDate.now().atStartOfDay(), LocalDateTime.now()); }
}
