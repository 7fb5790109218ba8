/*
 * Server replacement (see StubServer): common/upload/pictrues and the files it serves. An upload
 * (multipart part "img", the token as a query parameter) is kept under /upload/<random name> with
 * the extension of the sent file name, served back from there, and answered HeaderBean {urls:[path]}.
 */
package com.cylaro.ughealth.stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class FileApi {
    void register(StubServer server) {
        server.on("common/upload/pictrues", r -> {
            r.user();
            byte[] img = r.files.get("img");
            if (img == null) return Reply.fail(-1, "没有收到图片");
            String name = r.fileNames.get("img");
            String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("urls", Collections.singletonList(server.putFile("/upload/" + UUID.randomUUID() + extension, img)));
            return Reply.ok(header);
        });
    }
}
