/*
 * Server replacement (see StubServer): tools/ (food nutrition look-up over the seeded food table
 * stubs/data/tools/foods.json) and quick/ (quick statistics: the system types of
 * stubs/data/tools/quicktypes.json, each user's own types, and records per user and date with sums
 * and averages computed).
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class ToolsApi {
    /** The home tile whose day status shows that quick statistics were recorded that day. */
    static final String QUICK_CODE = "A001008";
    static final int MAX_CUSTOM_TYPES = 5;
    static final int MAX_RECORDS = 20;

    private final AtomicInteger typeIds = new AtomicInteger(1000);
    private final AtomicInteger recordIds = new AtomicInteger();

    /** A user's quick statistics: own types and records, kept in Store.User.data("quick"). */
    static class Quick {
        final List<JsonObject> types = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
    }

    void register(StubServer server) {
        server.on("tools/getRecommendFoods", r -> {
            JsonArray keywords = new JsonArray();
            for (JsonElement food : foods()) {
                JsonObject f = food.getAsJsonObject();
                if (f.get("isRecommend").getAsInt() == 1) {
                    JsonObject keyword = new JsonObject();
                    keyword.addProperty("keyword", f.get("foodName").getAsString());
                    keyword.addProperty("foodID", f.get("foodID").getAsString());
                    keywords.add(keyword);
                }
            }
            return Reply.ok(keywords);
        });
        server.on("tools/getFoodListByName", r -> {
            String name = r.param("FoodName").trim();
            JsonArray content = new JsonArray();
            for (JsonElement food : foods()) {
                if (!name.isEmpty() && food.getAsJsonObject().get("foodName").getAsString().contains(name)) {
                    content.add(withImage(r, food.getAsJsonObject()));
                }
            }
            // No match is content null: the app tells "no match" only by a null list.
            JsonObject data = new JsonObject();
            data.add("content", content.size() == 0 ? null : content);
            return Reply.ok(data);
        });
        server.on("tools/getFoodByID", r -> {
            for (JsonElement food : foods()) {
                if (food.getAsJsonObject().get("foodID").getAsString().equals(r.param("foodID"))) {
                    return Reply.ok(withImage(r, food.getAsJsonObject()));
                }
            }
            return Reply.fail(-1, "没有该食物");
        });

        server.on("quick/gettype", r -> {
            Quick quick = quick(r.user());
            synchronized (quick) {
                JsonArray types = new JsonArray();
                for (JsonElement type : StubServer.seed("tools/quicktypes.json").getAsJsonArray()) types.add(type);
                for (JsonObject type : quick.types) types.add(type);
                return Reply.ok(types);
            }
        });
        server.on("quick/addtype", r -> {
            Quick quick = quick(r.user());
            synchronized (quick) {
                if (quick.types.size() >= MAX_CUSTOM_TYPES) return Reply.fail(-1, "最多添加5个自定义名称");
                JsonObject type = new JsonObject();
                type.addProperty("typeID", typeIds.incrementAndGet());
                type.addProperty("name", r.param("name"));
                type.addProperty("unit", r.param("unit"));
                type.addProperty("isCustom", 0);
                type.addProperty("issum", r.intParam("isSum", 0) == 1);
                type.addProperty("isavg", r.intParam("isAvg", 0) == 1);
                type.addProperty("islist", r.intParam("isList", 0) == 1);
                quick.types.add(type);
                JsonObject data = new JsonObject();
                data.addProperty("TypeID", type.get("typeID").getAsInt());
                return Reply.ok(data);
            }
        });
        server.on("quick/deltype", r -> {
            Store.User user = r.user();
            Quick quick = quick(user);
            synchronized (quick) {
                for (JsonElement del : new JsonParser().parse(r.param("types")).getAsJsonArray()) {
                    int typeID = del.getAsJsonObject().get("typeID").getAsInt();
                    quick.types.removeIf(t -> t.get("typeID").getAsInt() == typeID);
                    quick.records.removeIf(rec -> rec.get("typeID").getAsInt() == typeID);
                }
                unmarkEmptyDays(user, quick);
                return Reply.ok(new JsonObject());
            }
        });
        server.on("quick/save", r -> {
            Store.User user = r.user();
            Quick quick = quick(user);
            JsonObject record = new JsonParser().parse(r.param("data")).getAsJsonObject();
            synchronized (quick) {
                int count = 0;
                for (JsonObject other : quick.records) {
                    if (sameDayAndType(other, record)) {
                        if (other.get("time").getAsString().equals(record.get("time").getAsString())) {
                            return Reply.fail(-2, "该时间已有记录");
                        }
                        count++;
                    }
                }
                if (count >= MAX_RECORDS) return Reply.fail(-3, "最多添加20条记录");
                record.addProperty("id", recordIds.incrementAndGet());
                quick.records.add(record);
                user.markDone(record.get("saveDate").getAsString(), QUICK_CODE);
                JsonObject data = new JsonObject();
                data.addProperty("id", record.get("id").getAsInt());
                return Reply.ok(data);
            }
        });
        server.on("quick/update", r -> {
            Quick quick = quick(r.user());
            JsonObject update = new JsonParser().parse(r.param("data")).getAsJsonObject();
            synchronized (quick) {
                JsonObject record = record(quick, update.get("id").getAsString());
                for (JsonObject other : quick.records) {
                    if (other != record && sameDayAndType(other, record)
                            && other.get("time").getAsString().equals(update.get("time").getAsString())) {
                        return Reply.fail(-2, "该时间已有记录");
                    }
                }
                for (String field : new String[]{"amount", "time", "other"}) record.add(field, update.get(field));
                return Reply.ok(new JsonObject());
            }
        });
        server.on("quick/delete", r -> {
            Store.User user = r.user();
            Quick quick = quick(user);
            synchronized (quick) {
                quick.records.remove(record(quick, r.param("id")));
                unmarkEmptyDays(user, quick);
                return Reply.ok(new JsonObject());
            }
        });
        server.on("quick/getdata", r -> {
            Quick quick = quick(r.user());
            String date = r.param("saveDate");
            synchronized (quick) {
                // Per type that has records on the day, in the order of quick/gettype; records by time.
                Map<Integer, List<JsonObject>> byType = new LinkedHashMap<>();
                List<JsonObject> types = new ArrayList<>();
                for (JsonElement type : StubServer.seed("tools/quicktypes.json").getAsJsonArray()) types.add(type.getAsJsonObject());
                types.addAll(quick.types);
                for (JsonObject type : types) byType.put(type.get("typeID").getAsInt(), new ArrayList<>());
                for (JsonObject record : quick.records) {
                    List<JsonObject> list = byType.get(record.get("typeID").getAsInt());
                    if (list != null && date.equals(record.get("saveDate").getAsString())) list.add(record);
                }
                DecimalFormat amount = new DecimalFormat("#,##0");
                DecimalFormat average = new DecimalFormat("#,##0.##");
                JsonArray data = new JsonArray();
                for (JsonObject type : types) {
                    List<JsonObject> records = byType.get(type.get("typeID").getAsInt());
                    if (records.isEmpty()) continue;
                    records.sort((a, b) -> minutes(a) - minutes(b));
                    JsonArray typeDatas = new JsonArray();
                    long sum = 0;
                    for (JsonObject record : records) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", record.get("id").getAsString());
                        row.addProperty("amount", amount.format(record.get("amount").getAsLong()));
                        row.addProperty("time", record.get("time").getAsString());
                        row.addProperty("other", record.get("other").getAsString());
                        typeDatas.add(row);
                        sum += record.get("amount").getAsLong();
                    }
                    JsonObject bean = new JsonObject();
                    bean.addProperty("typeID", type.get("typeID").getAsString());
                    bean.addProperty("typeName", type.get("name").getAsString());
                    bean.addProperty("typeUnit", type.get("unit").getAsString());
                    bean.addProperty("typeSum", amount.format(sum));
                    bean.addProperty("typeAvg", average.format((double) sum / records.size()));
                    bean.add("typeDatas", typeDatas);
                    bean.addProperty("isSum", type.get("issum").getAsBoolean());
                    bean.addProperty("isAvg", type.get("isavg").getAsBoolean());
                    bean.addProperty("isList", type.get("islist").getAsBoolean());
                    data.add(bean);
                }
                return Reply.ok(data);
            }
        });
    }

    private static JsonArray foods() {
        return StubServer.seed("tools/foods.json").getAsJsonArray();
    }

    /** The food with its picture's path made a full URL on this server. */
    private static JsonObject withImage(Request r, JsonObject food) {
        JsonObject copy = food.deepCopy();
        copy.addProperty("imgUrl", r.server.url() + food.get("imgUrl").getAsString());
        return copy;
    }

    private static Quick quick(Store.User user) {
        return user.data("quick", Quick::new);
    }

    private static JsonObject record(Quick quick, String id) {
        for (JsonObject record : quick.records) {
            if (record.get("id").getAsString().equals(id)) return record;
        }
        throw new Reply.Failure(-1, "该记录不存在");
    }

    private static boolean sameDayAndType(JsonObject a, JsonObject b) {
        return a.get("typeID").getAsInt() == b.get("typeID").getAsInt()
                && a.get("saveDate").getAsString().equals(b.get("saveDate").getAsString());
    }

    /** "H:mm" as minutes of the day. */
    private static int minutes(JsonObject record) {
        String[] time = record.get("time").getAsString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** Days left without records no longer show quick statistics as done. */
    private static void unmarkEmptyDays(Store.User user, Quick quick) {
        for (Map.Entry<String, Set<String>> day : user.done.entrySet()) {
            boolean any = false;
            for (JsonObject record : quick.records) {
                any |= record.get("saveDate").getAsString().equals(day.getKey());
            }
            if (!any) day.getValue().remove(QUICK_CODE);
        }
    }
}
