// Stand-in written for runs and tests here: the camera side. VMS servers (http://{ip}:8008/api/ and
// :8088/), the VCS servers (:8018/api/ and :828/jt808api/), the tracking API's camera/photo routes,
// and the files behind image and video URLs (a PNG drawn here, a placeholder MP4, an HLS playlist).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;
import stubs.server.Store.*;
import static stubs.server.Api.m;

final class Cams {
    /** A few bytes with an MP4 "ftyp" box; served as video/mp4 for every video URL. */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private final StubServer srv;
    private final Map<String, byte[]> pngCache = new HashMap<>();
    Cams(StubServer srv) { this.srv = srv; }
    private Store st() { return srv.store(); }

    void register() {
        // ---- tracking API, camera related
        srv.route("cars/listcarcamerabyuserv2", r -> {
            List<Object> out = new ArrayList<>();
            User u = st().user(r.i("UserID", -1));
            for (Car c : st().carsOf(r.i("UserID", -1), r.s("GroupID"))) {
                Cam k = c.Cam;
                if (k == null) continue;
                boolean all = u != null && u.AllowViewAllCam;
                out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "DeviceID", (int) c.DeviceID, "DevIDNO", k.DevIDNO, "SimCard", k.SimCard,
                        "SerialID", k.SerialID, "ChnCount", k.ChnCount, "ServerIP", k.ServerIP, "Address", c.Address, "DataPackage", k.DataPackage,
                        "ViewCam", all || k.ViewCam, "ViewTime", Math.max(0, k.ViewTime - k.watchedSeconds / 60), "CanDownload", all || k.CanDownload,
                        "DownloadCount", k.downloads, "Audio", k.Audio, "ExpiredService", k.ExpiredService, "ExpireDate", k.ExpireDate));
            }
            return out;
        });
        srv.route("cars/saveusercamera", r -> { // Status "true" starts a watch (repeated while it lasts), "false" ends it
            Car c = st().car(r.i("CarID", -1));
            if (c == null || c.Cam == null || r.s("GUID").isEmpty()) return false;
            if (r.b("Status", true)) st().watchSessions.putIfAbsent(r.s("GUID"), LocalDateTime.now());
            else {
                LocalDateTime began = st().watchSessions.remove(r.s("GUID"));
                if (began != null) c.Cam.watchedSeconds += (int) java.time.Duration.between(began, LocalDateTime.now()).getSeconds() + 59;
            }
            return true;
        });
        srv.route("cars/gettimeanddownloadinfo", r -> {
            Car c = st().car(r.i("CarID", -1));
            return c == null || c.Cam == null ? m("TotalMinute", 0, "TotalDownload", 0) : m("TotalMinute", c.Cam.watchedSeconds / 60, "TotalDownload", c.Cam.downloads);
        });
        srv.route("cars/savetotaldownload", r -> {
            Car c = st().car(r.i("CarID", -1));
            if (c == null || c.Cam == null) return "fail";
            c.Cam.downloads++;
            return "success";
        });
        srv.route("cars/saveimage", r -> { // POST {"Url": …} -> a share link served by this server
            JsonElement j = r.json();
            String url = j != null && j.isJsonObject() && j.getAsJsonObject().has("Url") ? j.getAsJsonObject().get("Url").getAsString() : r.s("Url");
            if (url.isEmpty()) return null;
            st().shares.add(url);
            return st().d.options.get("url-api") + "/files/share/" + (st().shares.size() - 1) + ".png";
        });
        srv.route("cams/listsdcardinfo", r -> { // vehicles whose SD card fails
            List<Object> out = new ArrayList<>();
            for (Car c : st().carsOf(r.i("UserID", -1), r.s("GroupID")))
                if (c.Cam != null && (!c.Cam.SDCard || c.Cam.SDCardStatus != 0))
                    out.add(m("CarID", c.CarID, "CarPlate", c.CarPlate, "SDCard", c.Cam.SDCard, "DevIDNO", c.Cam.DevIDNO, "SDCardStatus", c.Cam.SDCardStatus));
            return out;
        });
        srv.route("cams/getruleidbyimei2", r -> st().carByDev(r.s("imei")) == null ? null : st().d.imageRule); // "domain#skipTime#type"
        srv.route("cams/getinfobyimei", r -> {
            Car c = st().carByDev(r.s("imei"));
            if (c == null) return null;
            Driver d = st().driver(c.DriverID);
            return m("CarID", String.valueOf(c.CarID), "CarPlate", c.CarPlate, "CarLicenseNo", d == null ? "" : d.CarLicenseNo);
        });
        srv.route("cams/uploadimage", r -> { // multipart; fields in the query: CarID, Imei, TimeStamp, ImageChanel, Lat, Lng, Address …
            Car c = r.has("CarID") ? st().car(r.i("CarID", -1)) : st().carByDev(r.s("Imei"));
            if (c == null) return m("Status", "fail", "Message", "Vehicle not found");
            if (r.file == null || r.file.length == 0) return m("Status", "fail", "Message", "No image");
            Image im = new Image();
            im.id = st().nextId++; im.carId = c.CarID; im.channel = Math.max(1, r.i("ImageChanel", 1)); im.bytes = r.file;
            im.type = r.fileType != null && r.fileType.startsWith("image/") && !r.fileType.equals("image/*") ? r.fileType : "image/jpeg";
            LocalDateTime t = r.t(false, "TimeStamp");
            im.t = t != null ? t : LocalDateTime.now().withNano(0);
            im.lat = r.d("Lat", c.Lat); im.lng = r.d("Lng", c.Lng); im.addr = r.has("Address") ? r.s("Address") : c.Address;
            im.path = "up/" + im.id + (im.type.contains("png") ? ".png" : ".jpg");
            st().uploads.add(im);
            return m("Status", "success", "Message", st().d.options.get("url-image") + "/" + im.path, "Type", r.s("Type"));
        });

        // ---- VMS (8008 api, 8088 web)
        srv.route("standardapiaction_login.action", r -> {
            if (!r.s("account").equals(st().d.vmsAccount)) return m("result", 1);
            if (!r.s("password").equals(st().d.vmsPassword)) return m("result", 2);
            String js = UUID.randomUUID().toString().replace("-", "");
            st().jsessions.add(js);
            return m("result", 0, "jsession", js);
        });
        srv.route("device/listdevicestatus", r -> { // DevIDNOs "a,b,"
            List<Object> out = new ArrayList<>();
            for (String dev : r.s("DevIDNOs", "DevIDNO").split(",")) {
                Car c = st().carByDev(dev);
                if (c != null) out.add(m("DevIDNO", c.Cam.DevIDNO, "Online", c.Cam.Online ? 1 : 0));
            }
            return out;
        });
        srv.route("standardapiaction_getvideofileinfo.action", r -> {
            if (!session(r)) return m("result", 5);
            Car c = st().carByDev(r.s("DevIDNO", "VidIDNO", "devIdno"));
            if (c == null) return m("result", 0, "cmsserver", 1, "files", new ArrayList<>());
            int y = r.i("YEAR", 0), mo = r.i("MON", r.i("Month", 0)), day = r.i("DAY", 0), beg = r.i("BEG", r.i("StartHMS", 0)), end = r.i("END", r.i("EndHMS", 86399));
            int stream = r.has("STREAM") ? r.i("STREAM", 1) : r.i("StreamType", 1);
            List<Object> files = new ArrayList<>();
            String base = r.base(), host = base.replaceAll(":\\d+$", "");
            for (Seg t : c.trips) {
                if (t.a.t.getYear() != y || t.a.t.getMonthValue() != mo || t.a.t.getDayOfMonth() != day) continue;
                int b = t.a.t.toLocalTime().toSecondOfDay(), e = t.b.t.toLocalTime().toSecondOfDay();
                if (e < beg || b > end) continue;
                String name = c.Cam.DevIDNO + "_" + STAMP.format(t.a.t) + ".mp4";
                files.add(m("DownTaskUrl", host + ":8088/StandardApiAction_addDownloadTask.action?jsession=&DevIDNO=" + c.Cam.DevIDNO + "&FILE=" + name,
                        "DownUrl", host + ":8088/files/video/" + name + "?DownType=3", "PlaybackUrl", host + ":8088/files/video/" + name + "?PLAYCHN=0",
                        "devIdno", c.Cam.DevIDNO, "chnMask", c.Cam.ChnCount >= 4 ? 15 : c.Cam.ChnCount >= 2 ? 3 : 1, "chn", 0, "beg", b, "end", e,
                        "day", day, "mon", mo, "year", y, "len", (e - b) * 45000, "streamType", stream));
            }
            return m("result", 0, "cmsserver", 1, "files", files);
        });
        srv.route("standardapiaction_adddownloadtask.action", r -> {
            if (!session(r)) return m("result", 5);
            return m("result", 11, "oldTaskAll", m("dph", r.base() + "/files/video/" + r.s("FILE"), "stu", 4));
        });
        srv.route("standardapiaction_ftpupload.action", r -> {
            if (!session(r)) return m("result", 5);
            Car c = st().carByDev(r.s("DevIDNO"));
            if (c == null || !c.Cam.Online) return m("result", 17);
            String seq = String.valueOf(st().nextId++);
            st().tasks.put("ftp" + seq, new int[1]);
            st().taskUrls.put("ftp" + seq, r.base() + "/files/video/" + c.Cam.DevIDNO + "_" + r.s("BEGYEAR") + "-" + r.s("BEGMON") + "-" + r.s("BEGDAY")
                    + "_" + r.s("BEGSEC") + "-" + r.s("ENDSEC") + "_ch" + r.s("CHN") + ".mp4");
            return m("result", 0, "SEQUENCE", seq);
        });
        srv.route("standardapiaction_queryftpstatus.action", r -> { // 1 = uploading, then 4 = done with downloadUrl
            if (!session(r)) return m("result", 5);
            int[] polls = st().tasks.get("ftp" + r.s("seq"));
            if (polls == null) return m("result", 0, "info", m("status", 3));
            // The upload is finished once the count of status checks for this sequence reaches
            // two, with nothing ever transferred. The returned link only points back at the fixed
            // MP4 header.
            return ++polls[0] < 2 ? m("result", 0, "info", m("status", 1)) : m("result", 0, "info", m("status", 4, "downloadUrl", st().taskUrls.get("ftp" + r.s("seq"))));
        });

        // ---- VCS (8018 api, 828 jt808api)
        srv.route("vehicle/checkonline", r -> { Car c = st().carByDev(r.s("DevIDNO")); return c != null && c.Cam.Online; });
        srv.route("getlistavresources", r -> {
            JsonObject o = body(r);
            if (o == null) return m("Code", "401", "Message", "Invalid token", "Data", new ArrayList<>());
            Car c = st().carByDev(str(o, "sim"));
            List<Object> data = new ArrayList<>();
            LocalDateTime from = Store.parseTime(str(o, "begin"), false), to = Store.parseTime(str(o, "end"), true);
            int chn = o.has("chn") ? o.get("chn").getAsInt() : 1;
            if (c != null && from != null && to != null && chn <= c.Cam.ChnCount)
                for (Seg t : Store.within(c.trips, from, to))
                    data.add(m("LogicChannelNo", chn, "BeginTime", Store.iso(t.a.t), "EndTime", Store.iso(t.b.t), "AlarmFlag", 0, "AVResourceType", 0,
                            "StreamType", o.has("streamType") ? o.get("streamType").getAsInt() : 0, "MemoryType", 1, "FileSize", (long) t.seconds() * 45000));
            return m("Code", "200", "Message", "Success", "Data", data);
        });
        srv.route("startuploadtoftpserver", r -> vcsUpload(r, false));
        srv.route("checkstatusuploadtoftpserver", r -> vcsUpload(r, true));

        // ---- files
        srv.route("files/*", this::file);
        srv.route("live.m3u8", r -> new Raw(200, "application/vnd.apple.mpegurl",
                ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + r.base() + "/files/video/" + r.s("sim")
                        + "_ch" + r.s("channel") + ".mp4\n" + (r.has("begin") ? "#EXT-X-ENDLIST\n" : "")).getBytes(StandardCharsets.UTF_8)));
        srv.route("rtmp/*", r -> new Raw(200, "video/mp4", MP4));
    }

    /** StartUploadToFtpServer: Data 1 (in process); CheckStatus…: Data 1 once more, then Data 0 with the URL in Message. */
    private Object vcsUpload(Req r, boolean check) {
        JsonObject o = body(r);
        if (o == null) return m("Message", "Invalid token", "Code", 401, "Data", 3);
        Car c = st().carByDev(str(o, "sim"));
        if (c == null) return m("Message", "Device not found", "Code", 404, "Data", 2);
        String key = "vcs" + str(o, "sim") + "|" + str(o, "chn") + "|" + str(o, "begin") + "|" + str(o, "end");
        int[] polls = st().tasks.get(key);
        if (!check || polls == null) { st().tasks.put(key, new int[1]); return m("Message", "", "Code", 200, "Data", 1); }
        // As in the VMS route above, "done" comes from the count of status checks alone, not from
        // any upload having happened.
        if (++polls[0] < 2) return m("Message", "", "Code", 200, "Data", 1);
        String begin = str(o, "begin").replaceAll("\\D", "");
        return m("Message", st().d.options.get("url-api") + "/files/video/" + c.Cam.DevIDNO + "_" + begin + "_ch" + str(o, "chn") + ".mp4", "Code", 200, "Data", 0);
    }

    private boolean session(Req r) { return st().jsessions.contains(r.s("jsession")); }
    private static JsonObject body(Req r) {
        if (r.s("token").isEmpty()) return null;
        JsonElement j = r.json();
        return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
    }
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private Object file(Req r) throws Exception {
        String p = r.path.replaceFirst("^/+", "").replaceFirst("(?i)^files/", "");
        if (p.startsWith("video/")) { // recordings come off the device's SD card: none from an offline or unknown device
            Car c = st().carByDev(p.substring(6).split("_")[0]);
            // Every video name gets the same fixed MP4 header bytes, whatever date, time range or
            // channel it names; only the device's online flag is checked. The real recording
            // servers would send the recorded footage itself.
            return c != null && c.Cam.Online ? new Raw(200, "video/mp4", MP4) : new Raw(404, "text/plain", new byte[0]);
        }
        if (p.startsWith("news/")) return new Raw(200, "text/html; charset=utf-8", "<html><body><h1>Tin tức</h1><p>Đã có phiên bản ứng dụng mới.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        if (p.startsWith("share/")) {
            int i = Integer.parseInt(p.replaceAll("\\D", "").isEmpty() ? "-1" : p.replaceAll("\\D", ""));
            if (i < 0 || i >= st().shares.size()) return new Raw(404, "text/plain", new byte[0]);
            String url = st().shares.get(i);
            int at = url.indexOf("/files/images/");
            p = at >= 0 ? url.substring(at + 7) : "images/" + url;
        }
        if (p.startsWith("images/up/")) {
            for (Image im : st().uploads) if (p.equals("images/" + im.path)) return new Raw(200, im.type, im.bytes);
            return new Raw(404, "text/plain", new byte[0]);
        }
        if (p.startsWith("images/")) return new Raw(200, "image/png", png(p));
        return new Raw(404, "text/plain", new byte[0]);
    }

    /** A small picture (sky, road, a vehicle box) whose colours follow the path, so photos differ. */
    private byte[] png(String key) throws Exception {
        byte[] cached = pngCache.get(key);
        if (cached != null) return cached;
        int h = key.hashCode(), w = 96, ht = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < ht; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                boolean road = y >= 40, box = y >= 28 && y < 46 && x >= 20 + (h >>> 28) && x < 60 + (h >>> 28);
                int[] c = box ? new int[]{h >> 12 & 255, h >> 20 & 255, 90} : road ? new int[]{80, 80, 80} : new int[]{120 + (h & 63), 170 + (h >> 6 & 63), 230};
                raw.write(c[0]); raw.write(c[1]); raw.write(c[2]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(ht).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream dz = new java.util.zip.DeflaterOutputStream(z)) { dz.write(raw.toByteArray()); }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        pngCache.put(key, out.toByteArray());
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t); crc.update(data);
        out.write(data.length >>> 24); out.write(data.length >>> 16); out.write(data.length >>> 8); out.write(data.length);
        out.write(t, 0, 4); out.write(data, 0, data.length);
        long v = crc.getValue();
        out.write((int) (v >>> 24)); out.write((int) (v >>> 16)); out.write((int) (v >>> 8)); out.write((int) v);
    }
}
