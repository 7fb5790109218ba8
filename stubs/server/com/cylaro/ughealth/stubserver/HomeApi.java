/*
 * Server replacement (see StubServer): home/ (but tokens), discovery/, explain/. Content is seeded
 * under stubs/data/home, discovery and explain, pictures under stubs/data/files; in the banner and
 * discovery seeds a path that starts with "/" is sent as a URL on this server (the instructions'
 * imgurl stays a path: PicActivity joins it onto its own host). explain/<layoutCode>.json holds the
 * help text of one module. The guide pages and advertisements are the pictures the server holds
 * under /guide/ and /advers/: none are shipped, so the app opens the main screen at once and shows
 * no advertisement until some are put there (StubServer.putFile or stubs/data/files).
 * home/loadAppVersion offers the newest release under /download/ (see releases); home/version.json
 * holds the rest of its answer (isMandatory).
 * member/submitGisInfo and accessLog/noteModuleAccessLog are answered by AccountApi.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    /** Seconds the advertisement dialog stays open. */
    private static final int ADVERS_TIMER = 5;
    /** The name the release files start with. */
    private static final String RELEASE = "ughealth";

    void register(StubServer server) {
        server.on("home/loadGuides", r -> {
            List<String> pictures = new ArrayList<>();
            for (String path : server.filesUnder("/guide/")) pictures.add(server.url() + path);
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("pictures", pictures);
            return Reply.ok(guide);
        });
        server.on("home/loadBanner", r -> Reply.ok(served(server, StubServer.seed("home/banner.json"))));
        server.on("home/loadAdvers", r -> {
            List<Map<String, String>> advers = new ArrayList<>();
            for (String path : server.filesUnder("/advers/")) {
                Map<String, String> adver = new LinkedHashMap<>();
                adver.put("picture", server.url() + path);
                adver.put("link", server.url() + path);
                advers.add(adver);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("timer", ADVERS_TIMER);
            data.put("advers", advers);
            return Reply.ok(data);
        });
        server.on("home/getInstructions", r -> Reply.ok(StubServer.seed("home/instructions.json")));
        server.on("discovery/getList", r -> Reply.ok(served(server, StubServer.seed("discovery/list.json"))));
        server.on("home/loadAppVersion", r -> {
            JsonObject version = StubServer.seed("home/version.json").getAsJsonObject();
            List<String> releases = releases(server);
            String newest = releases.get(releases.size() - 1);
            version.addProperty("newVersionNum", releases.size());
            version.addProperty("newVersion", versionOf(newest));
            version.addProperty("downloadLink", server.url() + newest);
            version.addProperty("hasNewVersion", compare(versionOf(newest), r.param("currentVersion")) > 0);
            return Reply.ok(version);
        });
        server.on("explain/loadExplain", r -> {
            String name = "explain/" + r.param("layoutCode") + ".json";
            if (r.param("layoutCode").isEmpty() || !Files.isRegularFile(StubServer.dataDir().resolve(name))) {
                return Reply.fail(-1, "暂无说明");
            }
            return Reply.ok(StubServer.seed(name));
        });
    }

    /** The seed with every path that starts with "/" made a URL on this server. */
    private static JsonElement served(StubServer server, JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, served(server, array.get(i)));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(served(server, entry.getValue()));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(server.url() + element.getAsString());
        }
        return element;
    }

    /**
     * The app's releases: the files under /download/ named ughealth-<version>.apk (one is seeded,
     * the version the app has; a newer one is offered once it is put there), oldest first.
     */
    private static List<String> releases(StubServer server) throws IOException {
        List<String> releases = new ArrayList<>();
        for (String path : server.filesUnder("/download/")) {
            if (path.matches("/download/" + RELEASE + "-[0-9.]+\\.apk")) releases.add(path);
        }
        releases.sort((a, b) -> compare(versionOf(a), versionOf(b)));
        return releases;
    }

    /** The path of the newest release (home/loadShareDownload links to it). */
    static String newestRelease(StubServer server) throws IOException {
        List<String> releases = releases(server);
        return releases.get(releases.size() - 1);
    }

    private static String versionOf(String release) {
        return release.substring(("/download/" + RELEASE + "-").length(), release.length() - ".apk".length());
    }

    /** Compares dotted version names ("1.2" < "1.10"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
