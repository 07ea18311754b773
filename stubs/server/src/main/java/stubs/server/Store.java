// Stand-in written for runs and tests here: the in-memory data of the stub API server. It loads
// stub-data.json and expands each vehicle's route into signal points, trips, stops and fuel events
// for the last three days (today included), so lists and reports are computed, not canned.
package stubs.server;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the data set with Gson, from the file named by the stub.data system property or else the
 * bundled resource, then turns day offsets into dates and simulates up to four scheduled trips a
 * day for each car whose route is found. The simulation moves one point per minute along the route
 * polyline, appending points and building trips, a half-way stop, parks, over-speed runs,
 * checkpoint passes and fuel events as it goes, so each list stays in time order. All of this work
 * happens in the constructor, and the results depend on the current date and clock; lookups and
 * reports only read them.
 */
final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Departure times of the four daily trips; odd trips run the route backwards. */
    static final LocalTime[] SCHEDULE = {LocalTime.of(7, 30), LocalTime.of(10, 0), LocalTime.of(14, 0), LocalTime.of(17, 0)};
    static final int DAYS = 3;

    // ---- entities, filled by Gson from stub-data.json (field names = JSON keys) ----
    static final class User {
        int UserID, UserType, NotifyConfig;
        String UserName, Password, FullName, GroupID, Email;
        List<Integer> Cars, Functions; // null = every car of the group / every function
        boolean AllowViewAllCam, ShowAirCond, HideOpenDoor, MilitaryGroup, ViewSimtel;
    }
    static final class Cam {
        String DevIDNO, ServerIP, SimCard, SerialID, ExpireDate;
        int ChnCount, ViewTime, Audio, DataPackage, SDCardStatus;
        boolean Online, ViewCam, CanDownload, SDCard, ExpiredService;
        transient int downloads, watchedSeconds;
    }
    static final class Car {
        int CarID, CarFunctionID, RouteID, DriverID, MaxSpeed, Cruise, Boost, Speed, SecondNumber, CurrentRunning, SimValue, Firmware;
        long DeviceID;
        String CarPlate, CarNumber, GroupID, CarTypeName, Vin, Simtel, Address, ExpireDate, PaymentDate, ActiveDate, Package;
        double Lat, Lng;
        boolean Engine, NoGPS, NoSignal, SOS, Door, AirCond, Expired;
        Integer TempC;                       // null: no temperature sensor
        Double FuelMax, Fuel0, FuelNorm;     // FuelMax null: no fuel sensor
        double[] Refuel, Drain;              // {dayOffset, litres}
        int[] NoGPSFrom, TrackUntil;         // {dayOffset, tripIndex}
        Cam Cam;
        transient List<Pt> pts = new ArrayList<>();
        transient List<Seg> trips = new ArrayList<>(), stops = new ArrayList<>(), overs = new ArrayList<>(), passes = new ArrayList<>(), fuel = new ArrayList<>();
    }
    static final class Driver {
        int DriverID;
        String GroupID, DriverName, Phone, CarLicenseNo, CarLicenseNoDate, DateOfIssue;
    }
    static final class Route {
        int RouteID, Width, Radius, EstimateTime, Type;
        String RouteCode, RouteName, GroupID, Color, Note;
        List<List<Object>> Points; // [lat, lng, "address"]
        transient double km;
    }
    static final class StopPt {
        int StopPointID, Type, StopTime, Direction, Radius, Width, Height;
        String GroupID, StopPointName, Note, Icon, Address;
        double Lat, Lng;
        boolean CanEdit;
    }
    static final class Notif {
        int ID, UserID, MessageType, Day;
        String MessageTitle, MessageContent, CarPlate, Time, LinkUrl, ImageUrl;
        boolean IsRead;
        transient LocalDateTime sendTime;
    }
    static final class Login {
        int UserID, Day;
        String UserName, LoginIP, Time, LoginFrom;
        transient LocalDateTime at;
    }
    static final class Data {
        Map<String, String> groups, options, remoteConfig;
        String vmsAccount, vmsPassword, imageRule;
        List<List<Object>> functions; // [FunctionID, Type, Key, Name]
        List<User> users;
        List<Car> cars;
        List<Driver> drivers;
        List<Route> routes;
        List<StopPt> stopPoints;
        List<Notif> notifications;
        List<Login> logins;
    }

    /** One signal point. status: 0 moving, 1 stopped (sensor bit 1 = engine on), 2 no GPS. */
    static final class Pt {
        Car car; LocalDateTime t; double lat, lng, km, fuel; int speed, status, sensor, sec, temp; String addr;
    }
    /** A period: trip, stop, over-speed run, checkpoint pass or fuel event (add > 0, drain < 0). */
    static final class Seg {
        Pt a, b; double km, litres; int maxSpeed, trip; String name; StopPt stop;
        int seconds() { return (int) java.time.Duration.between(a.t, b.t).getSeconds(); }
    }
    static final class Image {
        int id, carId, channel; LocalDateTime t; double lat, lng; String addr, path, type; byte[] bytes;
    }

    final Data d;
    final LocalDate today = LocalDate.now();
    final Map<String, Integer> notifyConfig = new HashMap<>();
    final Map<String, String> firebaseTokens = new HashMap<>();
    final Map<String, LocalDateTime> watchSessions = new HashMap<>();
    final Set<String> jsessions = new HashSet<>();
    final Map<String, int[]> tasks = new HashMap<>();      // VMS FTP / VCS upload polls
    final Map<String, String> taskUrls = new HashMap<>();
    final List<Image> uploads = new ArrayList<>();
    final List<String> shares = new ArrayList<>();
    int nextId = 1000;

    Store() {
        String file = System.getProperty("stub.data");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file)) : Store.class.getResourceAsStream("/stub-data.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stub data", e);
        }
        for (Notif n : d.notifications) n.sendTime = today.plusDays(n.Day).atTime(LocalTime.parse(n.Time));
        for (Login l : d.logins) l.at = today.plusDays(l.Day).atTime(LocalTime.parse(l.Time));
        for (Route r : d.routes) r.km = length(r.Points);
        for (Car c : d.cars) {
            c.ExpireDate = relative(c.ExpireDate); c.PaymentDate = relative(c.PaymentDate);
            if (c.Cam != null) c.Cam.ExpireDate = relative(c.Cam.ExpireDate);
            generate(c);
        }
    }

    // ---------------------------------------------------------------- lookups
    User user(int id) { for (User u : d.users) if (u.UserID == id) return u; return null; }
    User userByName(String n) { for (User u : d.users) if (u.UserName.equalsIgnoreCase(n == null ? "" : n.trim())) return u; return null; }
    Car car(int id) { for (Car c : d.cars) if (c.CarID == id) return c; return null; }
    Car carByPlate(String p) { String k = plateKey(p); for (Car c : d.cars) if (!k.isEmpty() && plateKey(c.CarPlate).equals(k)) return c; return null; }
    Car carByDev(String dev) { for (Car c : d.cars) if (c.Cam != null && c.Cam.DevIDNO.equalsIgnoreCase(dev == null ? "" : dev.trim())) return c; return null; }
    Driver driver(int id) { for (Driver x : d.drivers) if (x.DriverID == id) return x; return null; }
    Route route(int id) { for (Route r : d.routes) if (r.RouteID == id) return r; return null; }
    String groupName(String gid) { return d.groups.get(gid); }

    /** Vehicles the user may see: UserType 1 sees the whole group, others only their Cars list. */
    List<Car> carsOf(int userId, String groupId) {
        User u = user(userId);
        List<Car> out = new ArrayList<>();
        for (Car c : d.cars) {
            if (u != null) {
                if (c.GroupID.equals(u.GroupID) && (u.UserType == 1 || u.Cars == null || u.Cars.contains(c.CarID))) out.add(c);
            } else if (groupId != null && !groupId.isEmpty() && c.GroupID.equalsIgnoreCase(groupId)) out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- vehicle state
    boolean running(Car c) { return !c.NoSignal && !c.NoGPS && c.Speed > 0 && c.Speed <= c.MaxSpeed; }
    boolean over(Car c) { return !c.NoSignal && !c.NoGPS && c.Speed > c.MaxSpeed; }
    boolean stopped(Car c) { return !c.NoSignal && !c.NoGPS && c.Speed == 0 && c.Engine; }
    boolean parked(Car c) { return !c.NoSignal && !c.NoGPS && c.Speed == 0 && !c.Engine; }
    /** Status codes of the vehicle list filter: 1 running … 7 expired. */
    Set<Integer> statusCodes(Car c) {
        Set<Integer> s = new HashSet<>();
        if (running(c)) s.add(1);
        if (stopped(c)) s.add(2);
        if (parked(c)) s.add(3);
        if (over(c)) s.add(4);
        if (c.NoGPS) s.add(5);
        if (c.NoSignal) s.add(6);
        if (c.Expired) s.add(7);
        return s;
    }
    int sensor(Car c) { return (c.Engine ? 1 : 0) | (c.Door && stopped(c) ? 2 : 0) | (c.AirCond && c.Engine ? 4 : 0) | (c.SOS ? 16 : 0); }
    LocalDateTime lastTime(Car c) {
        if (c.NoSignal && !c.pts.isEmpty()) return c.pts.get(c.pts.size() - 1).t;
        return LocalDateTime.now().minusSeconds(c.Speed > 0 ? 0 : c.SecondNumber).withNano(0);
    }
    /** Points of one vehicle in [from, to]. */
    List<Pt> points(Car c, LocalDateTime from, LocalDateTime to) {
        List<Pt> out = new ArrayList<>();
        for (Pt p : c.pts) if (!p.t.isBefore(from) && !p.t.isAfter(to)) out.add(p);
        return out;
    }
    static List<Seg> within(List<Seg> segs, LocalDateTime from, LocalDateTime to) {
        List<Seg> out = new ArrayList<>();
        for (Seg s : segs) if (!s.a.t.isBefore(from) && !s.a.t.isAfter(to)) out.add(s);
        return out;
    }

    // ---------------------------------------------------------------- generation
    private void generate(Car c) {
        Route r = route(c.RouteID);
        if (r == null) return;
        double fuel = c.Fuel0 == null ? 0 : c.Fuel0, km = 0;
        Pt last = null;
        days:
        for (int day = 1 - DAYS; day <= 0; day++) {
            LocalDate date = today.plusDays(day);
            for (int k = 0; k < SCHEDULE.length; k++) {
                if (c.TrackUntil != null && (day > c.TrackUntil[0] || day == c.TrackUntil[0] && k >= c.TrackUntil[1])) break days;
                boolean noGps = c.NoGPSFrom != null && (day > c.NoGPSFrom[0] || day == c.NoGPSFrom[0] && k >= c.NoGPSFrom[1]);
                List<List<Object>> wp = new ArrayList<>(r.Points);
                if (k % 2 == 1) Collections.reverse(wp);
                LocalDateTime t = date.atTime(SCHEDULE[k]);
                if (k == 0 && c.Refuel != null && c.Refuel[0] == day && c.FuelMax != null) { // refuel before the first trip
                    Pt p = pt(c, t.minusMinutes(20), wp, 0, 0, 1, 1, km, fuel);
                    double before = fuel; fuel = Math.min(c.FuelMax, fuel + c.Refuel[1]); p.fuel = fuel;
                    fuelEvent(c, p, before, fuel);
                }
                Pt start = pt(c, t.minusMinutes(2), wp, 0, 0, 1, 1, km, fuel);
                if (last != null) { last.sec = (int) java.time.Duration.between(last.t, start.t).getSeconds(); }
                Seg trip = new Seg(); trip.a = start; trip.trip = k; trip.name = r.RouteName;
                double s = 0, total = length(wp);
                boolean midStopDone = false;
                Seg overRun = null;
                int i = 0;
                while (s < total) {
                    t = t.plusMinutes(1); i++;
                    int v = (int) Math.round(c.Cruise + 8 * Math.sin(i * 0.7 + c.CarID));
                    if (k == 1 && c.Boost > 0 && s > total * 0.3 && s < total * 0.7) v += c.Boost;
                    v = Math.max(v, 8);
                    double step = Math.min(v / 60.0, total - s);
                    s += step; km += step;
                    if (c.FuelNorm != null) fuel = Math.max(0, fuel - step * c.FuelNorm / 100);
                    Pt p = pt(c, t, wp, s, v, noGps ? 2 : 0, 1 | (c.AirCond ? 4 : 0), km, fuel);
                    if (v > c.MaxSpeed && !noGps) {
                        if (overRun == null) { overRun = new Seg(); overRun.a = p; c.overs.add(overRun); }
                        overRun.b = p; overRun.maxSpeed = Math.max(overRun.maxSpeed, v); overRun.km += step;
                    } else overRun = null;
                    trip.km += step; trip.maxSpeed = Math.max(trip.maxSpeed, v);
                    if (!midStopDone && s >= total / 2 && s < total) { // 5-minute stop half way, engine on
                        midStopDone = true;
                        t = t.plusMinutes(1);
                        Pt st = pt(c, t, wp, s, 0, noGps ? 2 : 1, 1 | (c.Door ? 2 : 0) | (c.AirCond ? 4 : 0), km, fuel);
                        st.sec = 300;
                        Seg stop = new Seg(); stop.a = st; stop.b = pt(c, t.plusSeconds(300), wp, s, 0, 1, 1, km, fuel); stop.trip = 1;
                        c.stops.add(stop);
                        if (k == 2 && c.Drain != null && c.Drain[0] == day) {
                            double before = fuel; fuel = Math.max(0, fuel - c.Drain[1]); st.fuel = fuel;
                            fuelEvent(c, st, before, fuel);
                        }
                        t = t.plusSeconds(300);
                        overRun = null;
                    }
                }
                t = t.plusMinutes(1);
                Pt end = pt(c, t, wp, total, 0, noGps ? 2 : 1, 0, km, fuel);
                trip.b = end;
                c.trips.add(trip);
                Seg park = new Seg(); park.a = end; park.trip = 0; c.stops.add(park);
                last = end;
            }
        }
        if (last != null) last.sec = (int) Math.max(0, java.time.Duration.between(last.t, LocalDateTime.now()).getSeconds());
        for (Seg p : c.stops) if (p.b == null) p.b = p.a.sec > 0 ? shift(p.a, p.a.sec) : p.a;
    }

    private Pt shift(Pt p, int sec) { Pt q = new Pt(); q.car = p.car; q.t = p.t.plusSeconds(sec); q.lat = p.lat; q.lng = p.lng; q.addr = p.addr; q.km = p.km; q.fuel = p.fuel; return q; }

    private Pt pt(Car c, LocalDateTime t, List<List<Object>> wp, double s, int speed, int status, int sensor, double km, double fuel) {
        Pt p = new Pt();
        p.car = c; p.t = t; p.speed = speed; p.status = status; p.sensor = sensor; p.km = km; p.fuel = fuel;
        p.temp = c.TempC == null ? 0 : (int) Math.round(c.TempC + 2 * Math.sin(t.getHour() + t.getMinute() / 10.0));
        for (int i = 0; i + 1 < wp.size(); i++) { // walk the polyline to distance s
            double seg = dist(num(wp.get(i).get(0)), num(wp.get(i).get(1)), num(wp.get(i + 1).get(0)), num(wp.get(i + 1).get(1)));
            if (s <= seg || i + 2 == wp.size()) {
                double f = seg == 0 ? 0 : Math.min(1, s / seg);
                p.lat = num(wp.get(i).get(0)) + f * (num(wp.get(i + 1).get(0)) - num(wp.get(i).get(0)));
                p.lng = num(wp.get(i).get(1)) + f * (num(wp.get(i + 1).get(1)) - num(wp.get(i).get(1)));
                p.addr = String.valueOf(wp.get(f < 0.5 ? i : i + 1).get(2));
                p.lat = Math.round(p.lat * 1e6) / 1e6; p.lng = Math.round(p.lng * 1e6) / 1e6;
                break;
            }
            s -= seg;
        }
        c.pts.add(p);
        checkpoints(c, p);
        return p;
    }

    private void fuelEvent(Car c, Pt p, double before, double after) {
        Seg e = new Seg(); e.a = p; e.b = p; e.litres = after - before; e.km = before; c.fuel.add(e);
    }

    private void checkpoints(Car c, Pt p) {
        for (StopPt sp : d.stopPoints) {
            if (!sp.GroupID.equals(c.GroupID) || dist(p.lat, p.lng, sp.Lat, sp.Lng) * 1000 > Math.max(sp.Radius, 500)) continue;
            Seg lastPass = null;
            for (Seg s : c.passes) if (s.stop == sp) lastPass = s;
            if (lastPass != null && java.time.Duration.between(lastPass.b.t, p.t).toMinutes() < 30) { lastPass.b = p; continue; }
            Seg s = new Seg(); s.a = p; s.b = p; s.stop = sp; c.passes.add(s);
        }
    }

    // ---------------------------------------------------------------- helpers
    /** "+20d" / "-3d": that many days from today; other values unchanged. */
    private String relative(String v) { return v != null && v.matches("[+-]\\d+d") ? iso(today.plusDays(Integer.parseInt(v.substring(0, v.length() - 1).replace("+", ""))).atStartOfDay()) : v; }
    static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }
    static double length(List<List<Object>> wp) {
        double s = 0;
        for (int i = 0; i + 1 < wp.size(); i++) s += dist(num(wp.get(i).get(0)), num(wp.get(i).get(1)), num(wp.get(i + 1).get(0)), num(wp.get(i + 1).get(1)));
        return s;
    }
    /** Haversine distance in km. */
    static double dist(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
    static String iso(LocalDateTime t) { return t == null ? null : ISO.format(t); }
    static String plateKey(String p) { return p == null ? "" : p.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT); }
    /** Lower case without Vietnamese diacritics, for searching. */
    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
    static double round(double v, int digits) { double f = Math.pow(10, digits); return Math.round(v * f) / f; }

    private static final Pattern YMD = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?)?");
    private static final Pattern DMY = Pattern.compile("(\\d{1,2})\\D(\\d{1,2})\\D(\\d{4})(?:\\D+(\\d{1,2})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?)?");
    /** Reads yyyy/MM/dd'T'HH:mm:ss, yyyy/M/d-HH:mm:ss, yyyy-MM-dd, dd/MM/yyyy HH:mm, epoch millis…; a date alone means its start (or end). */
    static LocalDateTime parseTime(String v, boolean end) {
        if (v == null || v.trim().isEmpty() || v.equals("null")) return null;
        v = v.trim();
        if (v.matches("\\d{10,13}")) {
            long n = Long.parseLong(v);
            return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(v.length() == 13 ? n : n * 1000), java.time.ZoneId.systemDefault());
        }
        Matcher m = YMD.matcher(v);
        int y, mo, da;
        if (m.find()) { y = Integer.parseInt(m.group(1)); mo = Integer.parseInt(m.group(2)); da = Integer.parseInt(m.group(3)); }
        else if ((m = DMY.matcher(v)).find()) { da = Integer.parseInt(m.group(1)); mo = Integer.parseInt(m.group(2)); y = Integer.parseInt(m.group(3)); }
        else return null;
        try {
            if (m.group(4) == null) return end ? LocalDate.of(y, mo, da).atTime(23, 59, 59) : LocalDate.of(y, mo, da).atStartOfDay();
            int sec = m.group(6) == null ? (end ? 59 : 0) : Integer.parseInt(m.group(6));
            return LocalDateTime.of(y, mo, da, Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), sec);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
