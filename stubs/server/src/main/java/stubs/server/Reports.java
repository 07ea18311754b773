// Stand-in written for runs and tests here: the reports/* routes. Every row is computed from the
// generated signal points, trips, stops, over-speed runs, checkpoint passes and fuel events.
// Dates: StartDate/EndDate (or FromDate/ToDate, FromTime/ToTime); vehicles: Cars "1;2;3;" (ids or
// plates), CarID or CarPlate; user-based reports: groupid, usertype, userid.
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.BiConsumer;
import stubs.server.StubServer.Req;
import stubs.server.Store.*;
import static stubs.server.Api.m;

/**
 * Registers the reports routes on the stub server; they exist only after register runs. Most
 * handlers take the request's time range and vehicle selection and build rows from data that Store
 * generated beforehand. Three helpers carry most routes: segs keeps a vehicle's stored segments
 * that start inside the range, days calls api.agg per vehicle and calendar day clipped to the
 * range and skips days with no points, and points lists raw signal points. span and withDriver add
 * the shared start, end and driver fields. cars merges the Cars and Drivers lists without
 * duplicates and falls back to the single CarID or CarPlate vehicle.
 */
final class Reports {
    private final Api api;
    Reports(Api api) { this.api = api; }
    private Store st() { return api.srvStore(); }

    private void report(String name, StubServer.Handler h) { api.srv().route("reports/" + name.toLowerCase(Locale.ROOT), h); }

    /** One row per matching segment of each requested vehicle. */
    private interface SegRow { Map<String, Object> row(Car c, Seg s); }
    private List<Object> segs(Req r, java.util.function.Function<Car, List<Seg>> pick, SegRow f) {
        List<Object> out = new ArrayList<>();
        for (Car c : cars(r)) for (Seg s : Store.within(pick.apply(c), Api.from(r), Api.to(r))) { Map<String, Object> row = f.row(c, s); if (row != null) out.add(row); }
        return out;
    }
    /** One row per vehicle and day of [from, to] that has signal points. */
    private List<Object> days(Req r, BiConsumer<Object[], List<Object>> f) {
        List<Object> out = new ArrayList<>();
        LocalDateTime from = Api.from(r), to = Api.to(r);
        for (Car c : cars(r))
            for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
                LocalDateTime a = max(from, day.atStartOfDay()), b = min(to, day.atTime(23, 59, 59));
                Api.Agg g = api.agg(c, a, b);
                if (g.points > 0) f.accept(new Object[]{c, day, g}, out);
            }
        return out;
    }

    void register() {
        report("GetCarJourneyQC31Report", r -> {
            List<Object> out = new ArrayList<>();
            Car c = single(r);
            if (c != null) for (Pt p : st().points(c, Api.from(r), Api.to(r)))
                out.add(m("ID", out.size() + 1, "RealTime", Store.iso(p.t), "Lat", p.lat, "Lng", p.lng, "Address", p.addr, "Note", note(p)));
            return out;
        });
        report("GetCarSpeedQC31Report", r -> { // one row per minute, Speeds = 60 per-second values
            List<Object> out = new ArrayList<>();
            Car c = single(r);
            if (c == null) return out;
            Pt prev = null;
            for (Pt p : st().points(c, Api.from(r), Api.to(r))) {
                if (p.speed > 0 || prev != null && prev.speed > 0) {
                    StringBuilder sb = new StringBuilder();
                    int v0 = prev == null ? 0 : prev.speed;
                    for (int i = 1; i <= 60; i++) sb.append(i > 1 ? "," : "").append(v0 + (p.speed - v0) * i / 60);
                    out.add(m("ID", out.size() + 1, "RealTime", Store.iso(p.t), "Speeds", sb.toString()));
                }
                prev = p;
            }
            return out;
        });
        report("GetOverSpeed", r -> segs(r, c -> c.overs, (c, s) -> { // CMaxSpeed: the run's average speed
            if (s.maxSpeed < r.i("Speed", 0)) return null;
            Api.Agg g = api.agg(c, s.a.t, s.b.t);
            return span(c, s, true, "MaxSpeed", s.maxSpeed, "CMaxSpeed", (int) Math.round(g.speedSum / g.moving));
        }));
        report("GetCarStop", r -> segs(r, c -> c.stops, (c, s) -> s.seconds() < r.i("Time", 0) * 60 ? null : withDriver(c,
                m("CarID", c.CarID, "CarPlate", c.CarPlate, "Lat", s.a.lat, "Lng", s.a.lng, "StopTime", Store.iso(s.a.t), "SecondNumber", s.seconds(),
                        "Address", s.a.addr, "Sensor", s.a.sensor))));
        report("GetCarRunningTimeReport", r -> segs(r, c -> c.trips, (c, s) -> span(c, s, true, "Time", s.seconds() / 60, "Km", Store.round(s.km, 2)))); // Time in minutes
        report("GetCarAirCondReport", r -> segs(r, c -> c.AirCond ? c.trips : Collections.<Seg>emptyList(),
                (c, s) -> span(c, s, true, "Time", s.seconds(), "Km", Store.round(s.km, 2))));
        report("GetCarOpenDoorReport", r -> segs(r, c -> c.stops, (c, s) -> (s.a.sensor & 2) == 0 ? null : span(c, s, true, "Time", s.seconds())));
        report("GetCarRunningTimeRouteReport", r -> segs(r, c -> c.trips, (c, s) -> span(c, s, true, "RouteName", s.name, "Time", s.seconds(),
                "StopTime", api.agg(c, s.a.t, s.b.t).stopTime, "Km", Store.round(s.km, 2), "FuelNorm", c.FuelNorm, "DistanceKM", Store.round(st().route(c.RouteID).km, 2),
                "Note", s.trip % 2 == 0 ? "Chiều đi" : "Chiều về")));
        report("GetCarStopPointReport", r -> segs(r, c -> c.passes, (c, s) -> s.stop.Type == 2 ? null : withDriver(c,
                m("CarID", c.CarID, "CarPlate", c.CarPlate, "StopPointID", s.stop.StopPointID, "StopPointName", s.stop.StopPointName,
                        "Lat", s.stop.Lat, "Lng", s.stop.Lng, "Address", s.stop.Address, "GoTime", Store.iso(s.a.t), "StopTime", Store.iso(s.b.t), "Time", s.seconds()))));
        report("GetCarOverTollStationReport", r -> segs(r, c -> c.passes, (c, s) -> s.stop.Type != 2 ? null : withDriver(c,
                m("CarPlate", c.CarPlate, "Address", s.stop.Address, "PointName", s.stop.StopPointName, "OverTime", Store.iso(s.a.t),
                        "Lat", s.stop.Lat, "Lng", s.stop.Lng, "OnSpeed", (double) s.a.speed, "OutSpeed", (double) s.b.speed))));
        report("GetCarAddFuelReport", r -> {
            double[] sum = {0};
            return segs(r, c -> c.fuel, (c, s) -> s.litres <= 0 ? null : withDriver(c, m("CarID", c.CarID, "CarPlate", c.CarPlate,
                    "FuelTime", Store.iso(s.a.t), "Fuel", Store.round(s.litres, 1), "Sum", String.valueOf(Store.round(sum[0] += s.litres, 1)),
                    "Lat", s.a.lat, "Lng", s.a.lng, "Address", s.a.addr)));
        });
        report("GetCarLostFuelReport", r -> segs(r, c -> c.fuel, (c, s) -> s.litres >= 0 ? null : m("CarID", c.CarID, "CarPlate", c.CarPlate,
                "Lat", s.a.lat, "Lng", s.a.lng, "Address", s.a.addr, "Fuel", Store.round(-s.litres, 1), "FuelBefore", Store.round(s.km, 1),
                "FuelAfter", Store.round(s.km + s.litres, 1), "FuelTime", Store.iso(s.a.t))));
        report("GetCarCurrentFuelReport", r -> {
            List<Object> out = new ArrayList<>();
            for (Car c : cars(r)) if (c.FuelMax != null)
                out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "Address", c.Address, "Fuel", Store.round(api.today(c).fuelEnd, 1), "FuelTime", Store.iso(st().lastTime(c))));
            return out;
        });
        report("GetCarTempReport", r -> // Temp sent as °C + 100
                points(r, c -> c.TempC != null, p -> m("CarID", p.car.CarID, "CarPlate", p.car.CarPlate, "Lat", p.lat, "Lng", p.lng,
                "RealTime", Store.iso(p.t), "StartTime", Store.iso(p.t), "Address", p.addr, "Temp", p.temp + 100, "Speed", p.speed)));
        report("GetCarFuelDiaryReport", r -> points(r, c -> c.FuelMax != null, p -> m("Status", p.status, "CarID", p.car.CarID, "CarPlate", p.car.CarPlate,
                "FuelTime", Store.iso(p.t), "Address", p.addr, "Lat", p.lat, "Lng", p.lng, "HaveFuelSensor", true, "HaveDFMSensor", false,
                "HaveTempSensor", p.car.TempC != null, "FuelLevel", Store.round(p.fuel, 1), "FuelLevelDFM", 0.0, "Temp", p.temp, "Speed", p.speed,
                "Km", Store.round(p.km, 2), "MaxFuel", p.car.FuelMax)));
        report("GetCarGeneralReport", r -> days(r, (x, out) -> {
            Car c = (Car) x[0]; Api.Agg g = (Api.Agg) x[2];
            double theory = c.FuelNorm == null ? 0 : g.km * c.FuelNorm / 100;
            out.add(m("ReportDate", Store.iso(((LocalDate) x[1]).atStartOfDay()), "CarID", c.CarID, "CarPlate", c.CarPlate, "Distance1", Store.round(g.km, 2),
                    "Distance2", Store.round(g.km * 1.02, 2), "OverSpeedCount", g.overs, "AvgSpeed", g.moving == 0 ? 0.0 : Store.round(g.speedSum / g.moving, 1),
                    "MaxSpeed", g.maxSpeed, "OpenDoorCount", g.doors, "StopCount", g.stops, "ParkCount", g.parks, "StopTime", g.stopTime, "ParkTime", g.parkTime,
                    "RunningTime", g.drive, "FuelNorm", c.FuelNorm, "ActualFuel", Store.round(g.fuelUsed, 1), "NoGPRSTime", 0, "NoGPSTime", g.noGps,
                    "StartTime", Store.iso(g.first), "EndTime", Store.iso(g.last), "RunningErrorCount", 0, "TheoryFuel", Store.round(theory, 1),
                    "Sum", String.valueOf(Store.round(g.km, 2)), "SendCount", g.points));
        }));
        report("GetStatisticViolationReport", r -> days(r, (x, out) -> {
            Car c = (Car) x[0]; Api.Agg g = (Api.Agg) x[2];
            Driver d = st().driver(c.DriverID);
            Map<String, Object> row = m("DiaryDate", Store.iso(((LocalDate) x[1]).atStartOfDay()), "GroupID", c.GroupID, "GroupName", st().groupName(c.GroupID),
                    "CarID", c.CarID, "CarPlate", c.CarPlate, "DriverName", d == null ? "" : d.DriverName, "driverName", d == null ? "" : d.DriverName,
                    "DriverLicenseNo", d == null ? "" : d.CarLicenseNo, "TypeOfTransportName", c.CarTypeName, "Km", Store.round(g.km, 2),
                    "OverSpeedCount", g.overs, "StopCount", g.stops, "RunningCount", g.trips, "Note", g.overs > 0 ? "Vi phạm tốc độ" : "", "Address", c.Address);
            String[] names = {"5To10", "10To20", "20To35", "35"};
            for (int i = 0; i < 4; i++) {
                row.put("KmOverSpeed" + names[i], Store.round(g.overKm[i], 2));
                row.put("OverSpeedCount" + names[i], g.overBuckets.containsKey(i) ? g.overBuckets.get(i)[0] : 0);
            }
            out.add(row);
        }));
        report("GetCarWorkingTimeReport", r -> days(r, (x, out) -> { // engine-on day: first departure .. last arrival
            Car c = (Car) x[0];
            LocalDate day = (LocalDate) x[1];
            List<Seg> t = Store.within(c.trips, max(Api.from(r), day.atStartOfDay()), min(Api.to(r), day.atTime(23, 59, 59)));
            if (t.isEmpty()) return;
            Seg s = new Seg(); s.a = t.get(0).a; s.b = t.get(t.size() - 1).b;
            int time = 0;
            for (Seg y : t) time += y.seconds();
            out.add(span(c, s, true, "ReportDate", Store.iso(day.atStartOfDay()), "Time", time));
        }));
        report("GetCarFuelInDayReport", r -> days(r, (x, out) -> {
            Car c = (Car) x[0]; Api.Agg g = (Api.Agg) x[2];
            if (c.FuelMax == null) return;
            out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "ReportDate", Store.iso(((LocalDate) x[1]).atStartOfDay()), "StartTime", Store.iso(g.first),
                    "EndTime", Store.iso(g.last), "WorkingTime", g.drive, "Distance", Store.round(g.km, 2), "Km", Store.round(g.km, 2),
                    "FuelStart", Store.round(g.fuelStart, 1), "FuelAdd", Store.round(g.fuelAdd, 1), "FuelLevel", Store.round(g.fuelUsed, 1), // litres used
                    "Fuel", Store.round(g.fuelUsed, 1), "FuelNorm", c.FuelNorm, "AddCount", (double) g.adds));
        }));
        report("GetCarDistanceFuelReport", r -> {
            List<Object> out = new ArrayList<>();
            for (Car c : cars(r)) {
                Api.Agg g = api.agg(c, Api.from(r), Api.to(r));
                if (g.points == 0) continue;
                double norm = c.FuelNorm == null ? 0 : c.FuelNorm;
                out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "FirstFuel", Store.round(g.fuelStart, 1), "LastFuel", Store.round(g.fuelEnd, 1),
                        "Distance1", Store.round(g.km, 2), "Distance2", Store.round(g.km * 1.02, 2), "FuelName", c.CarFunctionID == 3 || c.CarFunctionID == 2 ? "Dầu Diesel" : "Xăng RON95",
                        "FuelNorm", norm, "TheoryFuel", Store.round(g.km * norm / 100, 1), "RealFuel", Store.round(g.fuelUsed, 1)));
            }
            return out;
        });
        report("ListFuelStatisticReport", r -> {
            Car c = single(r);
            if (c == null) return m("Details", new ArrayList<>());
            Api.Agg g = api.agg(c, Api.from(r), Api.to(r));
            List<Object> details = new ArrayList<>();
            for (Seg e : Store.within(c.fuel, Api.from(r), Api.to(r)))
                details.add(m("Address", e.a.addr, "Fuel", Store.round(Math.abs(e.litres), 1), "FuelBefore", Store.round(e.km, 1), "FuelAfter", Store.round(e.km + e.litres, 1),
                        "FuelTime", Store.iso(e.a.t), "Lat", e.a.lat, "Lng", e.a.lng, "Type", e.litres > 0 ? 1 : 2));
            return m("Details", details, "RunningTime", g.drive, "FuelStart", Store.round(g.fuelStart, 1), "FuelEnd", Store.round(g.fuelEnd, 1),
                    "FuelAdd", Store.round(g.fuelAdd, 1), "FuelSub", Store.round(g.fuelSub, 1), "Distance", Store.round(g.km, 2));
        });
        report("GetCarInfoService", r -> service(r, false));
        report("GetCarInfoService_Warning", r -> service(r, true));
        report("GetCarLostSignalReport", r -> {
            List<Object> out = new ArrayList<>();
            for (Car c : api.userCars(r)) if (c.NoSignal || c.NoGPS)
                out.add(m("CarID", c.CarID, "GroupName", st().groupName(c.GroupID), "CarPlate", c.CarPlate, "DeviceID", c.DeviceID,
                        "NoSignal", (int) java.time.Duration.between(st().lastTime(c), LocalDateTime.now()).getSeconds(), "LastTime", Store.iso(st().lastTime(c)),
                        "SimTel", c.Simtel, "ActiveDate", c.ActiveDate, "SimValue", c.SimValue));
            return out;
        });
        report("GetLoginReport", r -> { // legacy access log: FromDate, EndDate, GroupID, PageIndex (from 1), PageSize
            List<Object> all = new ArrayList<>();
            List<Login> logs = new ArrayList<>(st().d.logins);
            logs.sort((a, b) -> b.at.compareTo(a.at));
            for (Login l : logs) {
                User u = st().user(l.UserID);
                if (l.at.isBefore(Api.from(r)) || l.at.isAfter(Api.to(r)) || r.has("GroupID") && (u == null || !u.GroupID.equalsIgnoreCase(r.s("GroupID")))) continue;
                all.add(m("UserID", l.UserID, "UserName", l.UserName, "LoginIP", l.LoginIP, "LoginTime", Store.iso(l.at), "LoginFrom", l.LoginFrom));
            }
            int size = r.i("PageSize", 50), index = Math.max(1, r.i("PageIndex", 1));
            return m("total", all.size(), "rows", Api.page(all, (index - 1) * size, size));
        });
    }

    // ---------------------------------------------------------------- helpers
    private List<Object> service(Req r, boolean warningOnly) {
        List<Object> out = new ArrayList<>();
        for (Car c : api.userCars(r)) {
            LocalDateTime exp = Store.parseTime(c.ExpireDate, true);
            boolean expired = c.Expired || exp != null && exp.isBefore(LocalDateTime.now());
            if (warningOnly && !expired && (exp == null || exp.isAfter(LocalDateTime.now().plusDays(30)))) continue;
            out.add(m("CarID", c.CarID, "GroupName", st().groupName(c.GroupID), "CarPlate", c.CarPlate, "Vin", c.Vin, "DeviceID", c.DeviceID,
                    "FirmwareVersion", c.Firmware, "Package", c.Package, "SimTel", c.Simtel, "PaymentDate", c.PaymentDate, "ExpiredDate", c.ExpireDate,
                    "Status", expired ? "Hết hạn" : warningOnly ? "Sắp hết hạn" : "Đang hoạt động"));
        }
        return out;
    }

    private List<Object> points(Req r, java.util.function.Predicate<Car> which, java.util.function.Function<Pt, Map<String, Object>> f) {
        List<Object> out = new ArrayList<>();
        for (Car c : cars(r)) if (which.test(c)) for (Pt p : st().points(c, Api.from(r), Api.to(r))) out.add(f.apply(p));
        return out;
    }

    /** Start/End fields of a period, with the vehicle's driver. */
    private Map<String, Object> span(Car c, Seg s, boolean withDriver, Object... extra) {
        Map<String, Object> o = m("CarID", c.CarID, "CarPlate", c.CarPlate, "ReportDate", Store.iso(s.a.t.toLocalDate().atStartOfDay()),
                "TypeOfTransportName", c.CarTypeName, "StartLat", s.a.lat, "StartLng", s.a.lng, "StartTime", Store.iso(s.a.t), "StartAddress", s.a.addr,
                "StartSpeed", s.a.speed, "EndLat", s.b.lat, "EndLng", s.b.lng, "EndTime", Store.iso(s.b.t), "EndAddress", s.b.addr, "EndSpeed", s.b.speed);
        o.putAll(m(extra));
        return withDriver ? withDriver(c, o) : o;
    }
    private Map<String, Object> withDriver(Car c, Map<String, Object> o) {
        Driver d = st().driver(c.DriverID);
        o.put("DriverName", d == null ? "" : d.DriverName);
        o.put("DriverLicenseNo", d == null ? "" : d.CarLicenseNo);
        return o;
    }

    private static String note(Pt p) {
        if (p.status == 2) return "Mất GPS";
        if (p.speed > 0) return "Đang chạy " + p.speed + " km/h";
        return (p.sensor & 1) != 0 ? "Dừng, nổ máy" : "Đỗ xe, tắt máy";
    }

    /** Cars "1;2;3;" (ids or plates), else CarID / CarId, else CarPlate; Drivers "4;5" adds their vehicles. */
    private List<Car> cars(Req r) {
        LinkedHashSet<Car> out = new LinkedHashSet<>();
        for (String tok : r.s("Cars").split("[;,]")) {
            tok = tok.trim();
            if (tok.isEmpty() || tok.equals("null")) continue;
            Car c = tok.matches("\\d+") ? st().car(Integer.parseInt(tok)) : st().carByPlate(tok);
            if (c != null) out.add(c);
        }
        for (String tok : r.s("Drivers").split("[;,]"))
            if (tok.trim().matches("\\d+")) for (Car c : st().d.cars) if (c.DriverID == Integer.parseInt(tok.trim())) out.add(c);
        if (out.isEmpty() && single(r) != null) out.add(single(r));
        return new ArrayList<>(out);
    }
    private Car single(Req r) {
        Car c = r.has("CarID") ? st().car(r.i("CarID", -1)) : null; // keys are case-insensitive: CarId too
        return c != null ? c : st().carByPlate(r.s("CarPlate"));
    }
    private static LocalDateTime max(LocalDateTime a, LocalDateTime b) { return a.isAfter(b) ? a : b; }
    private static LocalDateTime min(LocalDateTime a, LocalDateTime b) { return a.isBefore(b) ? a : b; }
}
