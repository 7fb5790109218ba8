/*
 * Server replacement (see StubServer): mySetting/ reminders (time records, modules, switchPower).
 *
 * A user's time records are TimeRecordsBean {id, parentId, moduleId, name, time "HH:mm", type (0
 * every day, 1..7 Monday..Sunday), isInner, power}: one top record per module (parentId 0, named
 * after the module, a row of loadModules) and under it the module's reminders. A new child with the
 * name, time and cycle of one under the same top record, or a second top record of a module, is
 * refused with -418. The built-in reminders of a module (remind/sleep.json: moduleId, name, children
 * {name, time, type}) are given to a user, with their top record and isInner 1, the first time that
 * module's records are asked for.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class RemindApi {
    private static final AtomicInteger ids = new AtomicInteger(1000);

    /** One time record, as TimeRecordsBean reads it. */
    static class TimeRecord {
        int id = ids.incrementAndGet();
        int parentId;
        int moduleId;
        String name;
        String time = "";
        int type;
        int isInner;
        boolean power = true;
    }

    void register(StubServer server) {
        server.on("mySetting/loadModules", r -> {
            List<TimeRecord> tops = new ArrayList<>();
            for (TimeRecord record : records(r.user())) if (record.parentId == 0) tops.add(record);
            return Reply.ok(ReportApi.map("timeRecords", tops));
        });
        server.on("mySetting/loadTopTimeRecord", r -> {
            TimeRecord top = top(r.user(), r.intParam("moduleId", 0));
            return Reply.ok(ReportApi.map("top", top == null ? new JsonObject() : top));
        });
        server.on("mySetting/loadChildrenTimeRecord", r -> {
            List<TimeRecord> records = records(r.user());
            TimeRecord top = top(r.user(), r.intParam("moduleId", 0));
            List<TimeRecord> children = new ArrayList<>();
            synchronized (records) {
                for (TimeRecord record : records) if (top != null && record.parentId == top.id) children.add(record);
            }
            return Reply.ok(ReportApi.map("timeRecords", children));
        });
        server.on("mySetting/addTimeRecord", r -> {
            List<TimeRecord> records = records(r.user());
            int moduleId = r.intParam("moduleId", 0);
            TimeRecord record = new TimeRecord();
            record.moduleId = moduleId;
            record.name = r.param("name");
            record.power = Boolean.parseBoolean(r.param("power"));
            synchronized (records) {
                if (!r.params.containsKey("parentId")) {
                    if (top(r.user(), moduleId) != null) return Reply.fail(-418, "该提醒已存在");
                    records.add(record);
                    return Reply.ok(ReportApi.map("timeRecord", record));
                }
                record.parentId = r.intParam("parentId", 0);
                record.time = r.param("time");
                record.type = r.intParam("type", 0);
                TimeRecord parent = find(records, record.parentId);
                if (parent == null || parent.parentId != 0) return Reply.fail(-1, "没有该提醒项目");
                for (TimeRecord other : records) {
                    if (other.parentId == record.parentId && other.name.equals(record.name)
                            && other.time.equals(record.time) && other.type == record.type) {
                        return Reply.fail(-418, "该提醒已存在");
                    }
                }
                records.add(record);
            }
            return Reply.ok(ReportApi.map("time_record", record));
        });
        server.on("mySetting/updateTimeRecord", r -> {
            TimeRecord record = need(r);
            record.name = r.param("name");
            record.time = r.param("time");
            record.type = r.intParam("type", record.type);
            return Reply.ok("");
        });
        server.on("mySetting/updateInnerTimeRecord", r -> {
            TimeRecord record = need(r);
            record.name = r.param("name");
            record.time = r.param("time");
            record.type = r.intParam("type", record.type);
            record.power = Boolean.parseBoolean(r.param("power"));
            return Reply.ok("");
        });
        server.on("mySetting/switchPower", r -> {
            need(r).power = Boolean.parseBoolean(r.param("power"));
            return Reply.ok("");
        });
    }

    /** The user's time records, with the built-in ones of the seeded modules once they are asked for. */
    private static List<TimeRecord> records(Store.User user) {
        return user.data("remind", ArrayList::new);
    }

    /** The module's top record, or null; a module with built-in reminders gets them first. */
    private static TimeRecord top(Store.User user, int moduleId) {
        List<TimeRecord> records = records(user);
        synchronized (records) {
            for (TimeRecord record : records) {
                if (record.parentId == 0 && record.moduleId == moduleId) return record;
            }
            JsonObject inner = StubServer.seed("remind/sleep.json").getAsJsonObject();
            if (inner.get("moduleId").getAsInt() != moduleId) return null;
            TimeRecord top = new TimeRecord();
            top.moduleId = moduleId;
            top.name = inner.get("name").getAsString();
            records.add(top);
            for (JsonElement element : inner.getAsJsonArray("children")) {
                JsonObject seed = element.getAsJsonObject();
                TimeRecord child = new TimeRecord();
                child.parentId = top.id;
                child.moduleId = moduleId;
                child.name = seed.get("name").getAsString();
                child.time = seed.get("time").getAsString();
                child.type = seed.get("type").getAsInt();
                child.isInner = 1;
                records.add(child);
            }
            return top;
        }
    }

    private static TimeRecord find(List<TimeRecord> records, int id) {
        for (TimeRecord record : records) if (record.id == id) return record;
        return null;
    }

    /** The user's record named by the id parameter; a call naming none is refused. */
    private static TimeRecord need(Request r) {
        List<TimeRecord> records = records(r.user());
        synchronized (records) {
            TimeRecord record = find(records, r.intParam("id", 0));
            if (record == null) throw new Reply.Failure(-1, "没有该提醒");
            return record;
        }
    }
}
