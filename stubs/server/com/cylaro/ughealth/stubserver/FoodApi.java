/*
 * Server replacement (see StubServer): food/. The catalogue is seed data (food/catalogue.json: meal
 * types with the qncode of their taste questionnaire, food types, foods with their units, kcal per
 * 100 base units and labels). Each user's chosen foods by date, favourites and meal tastes are kept
 * in Store.User.data("food"); a day with food marks the diary's food module (A002001) done. The
 * day's energy need is worked out from the profile and its score from the day's foods. The reports'
 * LiveDiary_Food part (ReportApi.SECTIONS) is drawn from the same foods.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FoodApi {
    /** The diary's food module: marked done on each day that has food. */
    static final String LAYOUT_CODE = "A002001";
    static final int PAGE_SIZE = 10;
    /** Daily energy reference when the profile is not complete enough to work out a need. */
    static final int REFERENCE_KCAL = 2000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static JsonObject catalogue;

    /** One chosen food of a day: the amount is qty of the unit unitID. */
    static class Selection {
        int selectID, eatTypeID, foodID, unitID;
        float qty;
        String createDate;
    }

    /** One user's food diary. */
    static class Diary {
        final Map<String, List<Selection>> days = new HashMap<>();
        /** Favourites: "eatTypeID:foodID" -> collectionID. */
        final Map<String, Integer> collections = new LinkedHashMap<>();
        /** eatTypeID -> {eatSpeed, eatRegularity} from food/saveOrUpdateTaste. */
        final Map<Integer, int[]> tastes = new HashMap<>();
        int nextId = 1;

        List<Selection> day(String date) {
            return days.computeIfAbsent(date, d -> new ArrayList<>());
        }

        int collectionID(int eatTypeID, int foodID) {
            Integer id = collections.get(eatTypeID + ":" + foodID);
            return id == null ? 0 : id;
        }
    }

    void register(StubServer server) {
        ReportApi.SECTIONS.put("LiveDiary_Food", new FoodSection());
        server.on("food/index", r -> {
            Store.User user = r.user();
            Diary diary = diary(user);
            synchronized (diary) {
                JsonObject data = new JsonObject();
                data.add("content", content(user, diary, r.param("date")));
                data.add("eatTypeList", catalogue().get("eatTypes").deepCopy());
                data.addProperty("isHaveCollection", diary.collections.isEmpty() ? "0" : "1");
                data.add("foodTypeList", catalogue().get("foodTypes").deepCopy());
                return Reply.ok(data);
            }
        });
        server.on("food/getFoodTypeList", r -> {
            r.user();
            return Reply.ok(catalogue().get("foodTypes").deepCopy());
        });
        server.on("food/getFoodList", r -> {
            Diary diary = diary(r.user());
            int foodTypeID = r.intParam("foodTypeID", 0);
            List<JsonObject> foods = new ArrayList<>();
            for (JsonElement food : catalogue().getAsJsonArray("foods")) {
                if (food.getAsJsonObject().get("foodTypeID").getAsInt() == foodTypeID) foods.add(food.getAsJsonObject());
            }
            return Reply.ok(page(foods, diary, r.intParam("eatTypeID", 0), r.intParam("pageNumber", 1), false));
        });
        server.on("food/getFoodListByName", r -> {
            Diary diary = diary(r.user());
            String name = r.param("foodName").trim();
            List<JsonObject> foods = new ArrayList<>();
            for (JsonElement food : catalogue().getAsJsonArray("foods")) {
                if (food.getAsJsonObject().get("foodName").getAsString().contains(name)) foods.add(food.getAsJsonObject());
            }
            return Reply.ok(page(foods, diary, r.intParam("eatTypeID", 0), r.intParam("pageNumber", 1), true));
        });
        server.on("food/getCollectionFoodList", r -> {
            Diary diary = diary(r.user());
            int eatTypeID = r.intParam("eatTypeID", 0);
            JsonArray content = new JsonArray();
            synchronized (diary) {
                for (String key : diary.collections.keySet()) {
                    String[] ids = key.split(":");
                    if (Integer.parseInt(ids[0]) == eatTypeID) {
                        content.add(foodItem(food(Integer.parseInt(ids[1])), diary, eatTypeID, false));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return Reply.ok(data);
        });
        server.on("food/saveCollection", r -> {
            Diary diary = diary(r.user());
            int eatTypeID = r.intParam("eatTypeID", 0);
            int foodID = r.intParam("foodID", 0);
            food(foodID);
            synchronized (diary) {
                if (diary.collectionID(eatTypeID, foodID) != 0) return Reply.fail(-415, "已收藏");
                int id = diary.nextId++;
                diary.collections.put(eatTypeID + ":" + foodID, id);
                JsonObject data = new JsonObject();
                data.addProperty("collectionID", id);
                return Reply.ok(data);
            }
        });
        server.on("food/cancelCollection", r -> {
            Diary diary = diary(r.user());
            int id = r.intParam("collectionID", 0);
            synchronized (diary) {
                diary.collections.values().removeIf(v -> v == id);
            }
            return Reply.ok("");
        });
        server.on("food/saveOrUpdateUserSelectFood", r -> {
            Store.User user = r.user();
            Diary diary = diary(user);
            String date = r.param("addTimeStr");
            food(r.intParam("foodID", 0));
            synchronized (diary) {
                Selection selection;
                if (r.params.containsKey("selectID")) {
                    selection = find(diary.day(date), r.intParam("selectID", 0));
                } else {
                    selection = new Selection();
                    selection.selectID = diary.nextId++;
                    selection.createDate = date;
                    diary.day(date).add(selection);
                }
                selection.eatTypeID = r.intParam("eatTypeID", 0);
                selection.foodID = r.intParam("foodID", 0);
                selection.unitID = r.intParam("unitID", 0);
                selection.qty = Float.parseFloat(r.param("quantity"));
                user.markDone(date, LAYOUT_CODE);
            }
            return Reply.ok("");
        });
        server.on("food/deleteSelectFood", r -> {
            Diary diary = diary(r.user());
            synchronized (diary) {
                List<Selection> day = diary.day(r.param("date"));
                Selection selection = find(day, r.intParam("selectID", 0));
                if (day.size() == 1) return Reply.fail(-414, "请至少保留一项饮食");
                day.remove(selection);
            }
            return Reply.ok("");
        });
        server.on("food/deleteSelectFoodByEatType", r -> {
            Diary diary = diary(r.user());
            int eatTypeID = r.intParam("eatTypeID", 0);
            synchronized (diary) {
                List<Selection> day = diary.day(r.param("date"));
                List<Selection> meal = new ArrayList<>();
                for (Selection selection : day) {
                    if (selection.eatTypeID == eatTypeID) meal.add(selection);
                }
                if (meal.isEmpty()) return Reply.fail(-1, "这一餐没有饮食记录");
                if (meal.size() == day.size()) return Reply.fail(-414, "请至少保留一项饮食");
                day.removeAll(meal);
            }
            return Reply.ok("");
        });
        server.on("food/saveOrUpdateTaste", r -> {
            Diary diary = diary(r.user());
            synchronized (diary) {
                diary.tastes.put(r.intParam("eatTypeID", 0), new int[]{r.intParam("eatSpeed", 0), r.intParam("eatRegularity", 0)});
            }
            return Reply.ok("");
        });
        server.on("food/copyStatus", r -> {
            Diary diary = diary(r.user());
            LocalDate date = LocalDate.parse(r.param("date"), DAY);
            JsonArray days = new JsonArray();
            synchronized (diary) {
                for (int back = 7; back >= 1; back--) {
                    String day = date.minusDays(back).format(DAY);
                    JsonObject bean = new JsonObject();
                    bean.addProperty("date", day);
                    bean.addProperty("status", diary.day(day).isEmpty() ? 0 : 1);
                    days.add(bean);
                }
            }
            return Reply.ok(days);
        });
        server.on("food/copyUserSelectFood", r -> {
            Store.User user = r.user();
            Diary diary = diary(user);
            String date = r.param("addTimeStr");
            synchronized (diary) {
                List<Selection> from = diary.day(r.param("fromDate"));
                if (from.isEmpty()) return Reply.fail(-1, "这天没有饮食记录");
                if (!diary.day(date).isEmpty()) return Reply.fail(-1, "今日已填写");
                for (Selection source : from) {
                    Selection copy = new Selection();
                    copy.selectID = diary.nextId++;
                    copy.eatTypeID = source.eatTypeID;
                    copy.foodID = source.foodID;
                    copy.unitID = source.unitID;
                    copy.qty = source.qty;
                    copy.createDate = date;
                    diary.day(date).add(copy);
                }
                user.markDone(date, LAYOUT_CODE);
            }
            return Reply.ok("");
        });
        server.on("food/getStatusByDate", r -> {
            Diary diary = diary(r.user());
            JsonObject data = new JsonObject();
            synchronized (diary) {
                data.addProperty("Flag", diary.day(r.param("saveDate")).isEmpty() ? 0 : 1);
            }
            return Reply.ok(data);
        });
    }

    static Diary diary(Store.User user) {
        return user.data("food", Diary::new);
    }

    static synchronized JsonObject catalogue() {
        if (catalogue == null) catalogue = StubServer.seed("food/catalogue.json").getAsJsonObject();
        return catalogue;
    }

    static JsonObject food(int foodID) {
        for (JsonElement food : catalogue().getAsJsonArray("foods")) {
            if (food.getAsJsonObject().get("foodID").getAsInt() == foodID) return food.getAsJsonObject();
        }
        throw new Reply.Failure(-1, "没有这种食物");
    }

    private static Selection find(List<Selection> day, int selectID) {
        for (Selection selection : day) {
            if (selection.selectID == selectID) return selection;
        }
        throw new Reply.Failure(-1, "没有这条饮食记录");
    }

    /** The food's unit with this id; its first unit (the base unit) when it has none such. */
    static JsonObject unit(JsonObject food, int unitID) {
        JsonArray units = food.getAsJsonArray("unitList");
        for (JsonElement unit : units) {
            if (unit.getAsJsonObject().get("unitID").getAsInt() == unitID) return unit.getAsJsonObject();
        }
        return units.get(0).getAsJsonObject();
    }

    /** kcal of qty of the unit: its weight in base units times the food's kcal per 100 base units. */
    static double kcal(JsonObject food, int unitID, float qty) {
        return qty * unit(food, unitID).get("unitQty").getAsInt() / 100.0 * food.get("calory").getAsDouble();
    }

    /** A catalogue food as the app's food beans carry it, with the user's favourite state for the meal. */
    private static JsonObject foodItem(JsonObject seed, Diary diary, int eatTypeID, boolean labelList) {
        JsonObject food = seed.deepCopy();
        food.addProperty("unitName", unit(seed, seed.get("unitID").getAsInt()).get("unitName").getAsString());
        food.addProperty("eatTypeID", String.valueOf(eatTypeID));
        food.addProperty("imgUrl", "");
        int collectionID = diary.collectionID(eatTypeID, seed.get("foodID").getAsInt());
        food.addProperty("isCollected", collectionID == 0 ? 0 : 1);
        food.addProperty("collectionID", collectionID);
        if (labelList) {
            // food/getFoodListByName sends the labels as a list (SearchFoodContentBean)
            JsonArray labels = new JsonArray();
            labels.add(seed.get("labels").deepCopy());
            food.add("labels", labels);
        }
        return food;
    }

    private static JsonObject page(List<JsonObject> foods, Diary diary, int eatTypeID, int pageNumber, boolean labelList) {
        JsonArray content = new JsonArray();
        synchronized (diary) {
            for (int i = (pageNumber - 1) * PAGE_SIZE; i >= 0 && i < foods.size() && i < pageNumber * PAGE_SIZE; i++) {
                content.add(foodItem(foods.get(i), diary, eatTypeID, labelList));
            }
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
    }

    /** The chosen foods of a day by meal type (catalogue order), as food/index sends them. */
    static JsonArray meals(Diary diary, String date) {
        JsonArray meals = new JsonArray();
        for (JsonElement type : catalogue().getAsJsonArray("eatTypes")) {
            int eatTypeID = type.getAsJsonObject().get("eatTypeID").getAsInt();
            JsonArray data = new JsonArray();
            for (Selection selection : diary.day(date)) {
                if (selection.eatTypeID != eatTypeID) continue;
                JsonObject food = food(selection.foodID);
                JsonObject item = foodItem(food, diary, eatTypeID, false);
                JsonObject unit = unit(food, selection.unitID);
                item.addProperty("selectID", selection.selectID);
                item.addProperty("unitID", unit.get("unitID").getAsInt());
                item.addProperty("unitName", unit.get("unitName").getAsString());
                item.addProperty("unitQty", selection.qty);
                item.addProperty("quantity", Math.round(selection.qty * unit.get("unitQty").getAsInt()));
                item.addProperty("createDate", selection.createDate);
                data.add(item);
            }
            if (data.size() == 0) continue;
            JsonObject meal = new JsonObject();
            meal.addProperty("eatTypeID", eatTypeID);
            meal.addProperty("eatTypeName", type.getAsJsonObject().get("eatTypeName").getAsString());
            meal.add("data", data);
            meals.add(meal);
        }
        return meals;
    }

    /** The day's total kcal. */
    static double kcal(Diary diary, String date) {
        double kcal = 0;
        for (Selection selection : diary.day(date)) {
            kcal += kcal(food(selection.foodID), selection.unitID, selection.qty);
        }
        return kcal;
    }

    private static JsonObject content(Store.User user, Diary diary, String date) {
        JsonObject content = new JsonObject();
        content.addProperty("date", date);
        String need = needToEat(user.profile);
        content.addProperty("yougeFoodMark", mark(diary, date, need));
        content.addProperty("needToEat", need);
        content.addProperty("userID", 0);
        content.add("selectedFoodList", meals(diary, date));
        return content;
    }

    /**
     * The daily energy need ("N千卡"): basal rate (Mifflin-St Jeor, from weight kg, height cm, age and
     * gender "1" male) times an activity factor from exerciseRate 1..10 (1.2 .. 1.65); "" when the
     * profile lacks any of them.
     */
    static String needToEat(Map<String, String> profile) {
        try {
            double weight = Double.parseDouble(profile.get("weight"));
            double height = Double.parseDouble(profile.get("height"));
            int age = Period.between(LocalDate.parse(profile.get("bornDate"), DateTimeFormatter.ofPattern("yyyy.MM.dd")), LocalDate.now()).getYears();
            double basal = 10 * weight + 6.25 * height - 5 * age + ("1".equals(profile.get("gender")) ? 5 : -161);
            int rate = Integer.parseInt(profile.get("exerciseRate"));
            return Math.round(basal * (1.2 + 0.05 * (rate - 1))) + "千卡";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The day's score: "无" without food, else 100 less the percentage by which the day's kcal miss
     * the need (the reference value when there is no need), at least 0.
     */
    static String mark(Diary diary, String date, String need) {
        if (diary.day(date).isEmpty()) return "无";
        double target = need.isEmpty() ? REFERENCE_KCAL : Double.parseDouble(need.replace("千卡", ""));
        return String.valueOf(Math.max(0, Math.round(100 - Math.abs(kcal(diary, date) - target) / target * 100)));
    }

    /**
     * The reports' LiveDiary_Food part. A day: the kcal eaten against the need (T22, whose detail
     * opens the day's meals), the shares of the three meals (T05) and the kcal by food type (T03);
     * a period: the kcal of each day (T15). The summary's score is the average of the days' scores.
     */
    static class FoodSection implements ReportApi.Section {
        @Override
        public List<Map<String, Object>> groups(ReportApi.Query q) {
            if (q.user == null) return new ArrayList<>();
            Diary diary = diary(q.user);
            String need = needToEat(q.user.profile);
            synchronized (diary) {
                List<LocalDate> eaten = new ArrayList<>();
                for (LocalDate day : q.days) {
                    if (!diary.day(day.format(DAY)).isEmpty()) eaten.add(day);
                }
                if (eaten.isEmpty()) return new ArrayList<>();
                return q.days.size() == 1 ? daily(diary, q.date().format(DAY), need) : period(diary, q.days, eaten.size());
            }
        }

        @Override
        public int score(ReportApi.Query q) {
            if (q.user == null) return 0;
            Diary diary = diary(q.user);
            String need = needToEat(q.user.profile);
            int sum = 0;
            synchronized (diary) {
                for (LocalDate day : q.days) {
                    String mark = mark(diary, day.format(DAY), need);
                    if (!mark.equals("无")) sum += Integer.parseInt(mark);
                }
            }
            return sum / q.days.size();
        }

        private static List<Map<String, Object>> daily(Diary diary, String date, String need) {
            long kcal = Math.round(kcal(diary, date));
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(ReportApi.group("总结", false, 1, Collections.singletonList(ReportApi.item("T11", null,
                    ReportApi.map("icon", "light", "list", Arrays.asList(
                            "今日已摄入" + kcal + "千卡" + (need.isEmpty() ? "。" : "，需摄入" + need + "。"),
                            "优格评分" + mark(diary, date, need) + "分。"))))));
            groups.add(ReportApi.group("热量", false, 0, Collections.singletonList(ReportApi.item("T22", null,
                    ReportApi.map("left_name", "今日需摄入", "left_value", need.isEmpty() ? "--" : need.replace("千卡", ""),
                            "left_unit", "千卡", "right_name", "今日已摄入", "right_value", String.valueOf(kcal), "right_unit", "千卡")))));

            Map<String, Double> meals = new LinkedHashMap<>();
            Map<String, Double> types = new LinkedHashMap<>();
            for (String meal : new String[]{"早餐", "午餐", "晚餐"}) meals.put(meal, 0.0);
            for (JsonElement type : catalogue().getAsJsonArray("foodTypes")) {
                types.put(type.getAsJsonObject().get("foodTypeName").getAsString(), 0.0);
            }
            for (Selection selection : diary.day(date)) {
                JsonObject food = food(selection.foodID);
                double foodKcal = kcal(food, selection.unitID, selection.qty);
                meals.computeIfPresent(eatTypeName(selection.eatTypeID), (k, v) -> v + foodKcal);
                types.computeIfPresent(foodTypeName(food.get("foodTypeID").getAsInt()), (k, v) -> v + foodKcal);
            }
            double threeMeals = meals.values().stream().mapToDouble(Double::doubleValue).sum();
            List<Object> shares = new ArrayList<>();
            int[] std = {30, 40, 30};
            int i = 0;
            for (Map.Entry<String, Double> meal : meals.entrySet()) {
                shares.add(ReportApi.map("name", meal.getKey(), "std", std[i++],
                        "value", threeMeals == 0 ? 0 : (int) Math.round(meal.getValue() * 100 / threeMeals)));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(ReportApi.item("T05", "三餐热量比例（%）", ReportApi.map("list", shares)));
            List<Object> slices = new ArrayList<>();
            for (Map.Entry<String, Double> type : types.entrySet()) {
                if (type.getValue() > 0) slices.add(ReportApi.map("name", type.getKey(), "value", String.valueOf(Math.round(type.getValue()))));
            }
            // the pie needs three or more slices
            if (slices.size() >= 3) items.add(ReportApi.item("T03", "各类食物的热量", ReportApi.map("unit", "千卡", "list", slices)));
            groups.add(ReportApi.group("膳食结构", false, 0, items));
            return groups;
        }

        private static List<Map<String, Object>> period(Diary diary, List<LocalDate> days, int eaten) {
            List<String> labels = new ArrayList<>();
            List<Integer> values = new ArrayList<>();
            long sum = 0;
            for (LocalDate day : days) {
                long kcal = Math.round(kcal(diary, day.format(DAY)));
                labels.add(day.getMonthValue() + "/" + day.getDayOfMonth());
                values.add((int) kcal);
                sum += kcal;
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(ReportApi.group("总结", false, 1, Collections.singletonList(ReportApi.item("T11", null,
                    ReportApi.map("icon", "light", "list", Collections.singletonList(
                            days.size() + "天中有" + eaten + "天记录了饮食，记录的日子平均每天摄入" + sum / eaten + "千卡。"))))));
            groups.add(ReportApi.group("热量", false, 0, Collections.singletonList(
                    ReportApi.item("T15", "每日摄入热量", ReportApi.line(labels, values, "日期", "千卡", "摄入热量")))));
            return groups;
        }
    }

    static String eatTypeName(int eatTypeID) {
        for (JsonElement type : catalogue().getAsJsonArray("eatTypes")) {
            if (type.getAsJsonObject().get("eatTypeID").getAsInt() == eatTypeID) return type.getAsJsonObject().get("eatTypeName").getAsString();
        }
        return "";
    }

    static String foodTypeName(int foodTypeID) {
        for (JsonElement type : catalogue().getAsJsonArray("foodTypes")) {
            if (type.getAsJsonObject().get("foodTypeID").getAsInt() == foodTypeID) return type.getAsJsonObject().get("foodTypeName").getAsString();
        }
        return "";
    }
}
