package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's rules for the app's Energy calls: meters (table meters) with their labels,
 * measurement levels and the users' collected meters, readings (meter_records) whose usage is the
 * gap to the reading before, usage per day, month and between dates, and the uploaded reading
 * pictures. The energy statistics are computed from the same meters and readings.
 */
class EnergyRules {
    /** The reading fields and the usage fields computed from them, in the same order. */
    static final String[] NUMS = {"total_num", "peak_period_num", "flat_section_num", "valley_section_num", "peak_segment_num"};
    static final String[] AMOUNTS = {"use_amount", "peak_period_amount", "flat_section_amount", "valley_section_amount",
            "peak_segment_amount"};

    static void register(StandInServer server) {
        server.on("Energy", "meter_lists", EnergyRules::meterList);
        server.on("Energy", "collect_meter_lists", EnergyRules::collectedMeters);
        server.on("Energy", "label_lists", call -> listOrNone(call.store().filter("energy_labels", "energy_type",
                call.p("energy_type"))));
        server.on("Energy", "measurement_lists", EnergyRules::measurementLevels);
        server.on("Energy", "meter_collect", EnergyRules::collect);
        server.on("Energy", "meter_detail", EnergyRules::meterDetail);
        server.on("Energy", "meter_record_lists", EnergyRules::recordList);
        server.on("Energy", "meter_record_month", call -> usagePerPeriod(call, true));
        server.on("Energy", "meter_record_day", call -> usagePerPeriod(call, false));
        server.on("Energy", "meter_record_file", EnergyRules::uploadFiles);
        server.on("Energy", "add_meter_record", EnergyRules::addRecord);
        server.on("Energy", "energy_calculate", EnergyRules::calculate);
    }

    static JsonObject listOrNone(List<JsonObject> records) {
        return records.isEmpty() ? Call.fail("002", "no data") : Call.ok(records);
    }

    static double num(JsonObject record, String field) {
        String text = Store.text(record, field);
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static LocalDateTime time(JsonObject record) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond((long) num(record, "create_time")), ZoneId.systemDefault());
    }

    static long seconds(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The meter as the app lists it, marked whether the user collected it. */
    static JsonObject meterView(Call call, JsonObject meter) {
        JsonObject view = meter.deepCopy();
        view.addProperty("is_collect", collected(call, Store.text(meter, "id"), call.p("user_id")) ? "1" : "0");
        return view;
    }

    static boolean collected(Call call, String meterId, String userId) {
        for (JsonObject collect : call.store().filter("meter_collects", "meter_id", meterId)) {
            if (Store.text(collect, "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(JsonObject meter, String search) {
        return search.isEmpty() || Store.text(meter, "meter_name").contains(search)
                || Store.text(meter, "code_number").contains(search);
    }

    /** The meter's readings, oldest first, each with its usage: the gap to the reading before. */
    static List<JsonObject> readings(Call call, String meterId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : call.store().filter("meter_records", "meter_id", meterId)) {
            records.add(record.deepCopy());
        }
        records.sort(Comparator.comparingDouble(record -> num(record, "create_time")));
        JsonObject before = null;
        for (JsonObject record : records) {
            for (int i = 0; i < NUMS.length; i++) {
                record.addProperty(AMOUNTS[i], before == null ? 0 : num(record, NUMS[i]) - num(before, NUMS[i]));
            }
            before = record;
        }
        return records;
    }

    /** Meters of the shop and energy type that pass every filter the request sets; paged. */
    private static JsonObject meterList(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject meter : call.store().filter("meters", "energy_type", call.p("energy_type"))) {
            if (!call.p("shop_id").isEmpty() && !Store.text(meter, "shop_id").equals(call.p("shop_id"))
                    || !call.p("check_type").isEmpty() && !"0".equals(call.p("check_type"))
                    && !Store.text(meter, "check_type").equals(call.p("check_type"))
                    || !call.p("check_price_type").isEmpty() && !"0".equals(call.p("check_price_type"))
                    && !Store.text(meter, "check_price_type").equals(call.p("check_price_type"))
                    || !call.p("prepayment").isEmpty() && !Store.text(meter, "prepayment").equals(call.p("prepayment"))
                    || !call.p("place_id").isEmpty() && !Store.text(meter, "place_id").equals(call.p("place_id"))
                    || !Store.text(meter, "measurement_path").startsWith(call.p("measurement_path"))
                    || !call.p("energy_label_id").isEmpty() && !Arrays.asList(Store.text(meter, "energy_label_ids")
                    .split(",")).contains(call.p("energy_label_id"))
                    || !matches(meter, call.p("search"))
                    || !call.p("record_state").isEmpty() && recorded(call, meter) != "1".equals(call.p("record_state"))) {
                continue;
            }
            found.add(meterView(call, meter));
        }
        return found.isEmpty() ? Call.fail("002", "no meters") : Call.page(found, call.i("page", 1), call.i("pagesize", 10));
    }

    /** Whether the meter has a reading between the request's start and end times (seconds; empty = open). */
    private static boolean recorded(Call call, JsonObject meter) {
        long start = call.p("start_time").isEmpty() ? Long.MIN_VALUE : Long.parseLong(call.p("start_time"));
        long end = call.p("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(call.p("end_time"));
        for (JsonObject record : call.store().filter("meter_records", "meter_id", Store.text(meter, "id"))) {
            long at = (long) num(record, "create_time");
            if (at >= start && at <= end) {
                return true;
            }
        }
        return false;
    }

    /** The user's collected meters of one energy type ("0" or "" = all), paged. */
    private static JsonObject collectedMeters(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject collect : call.store().filter("meter_collects", "user_id", call.p("user_id"))) {
            JsonObject meter = call.store().byId("meters", Store.text(collect, "meter_id"));
            String type = call.p("energy_type");
            if (meter != null && (type.isEmpty() || "0".equals(type) || Store.text(meter, "energy_type").equals(type))
                    && (call.p("check_type").isEmpty() || "0".equals(call.p("check_type"))
                    || Store.text(meter, "check_type").equals(call.p("check_type")))
                    && matches(meter, call.p("search"))) {
                found.add(meterView(call, meter));
            }
        }
        return found.isEmpty() ? Call.fail("002", "no meters") : Call.page(found, call.i("page", 1), call.i("pagesize", 10));
    }

    /** The levels of the shop and energy type as a tree: each level holds its children in lists. */
    private static JsonObject measurementLevels(Call call) {
        List<JsonObject> roots = new ArrayList<>();
        for (JsonObject level : call.store().filter("measurement_levels", "energy_type", call.p("energy_type"))) {
            if (Store.text(level, "shop_id").equals(call.p("shop_id")) && Store.text(level, "pid").equals("0")) {
                roots.add(withChildren(call, level));
            }
        }
        return listOrNone(roots);
    }

    private static JsonObject withChildren(Call call, JsonObject level) {
        JsonObject node = level.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonObject child : call.store().filter("measurement_levels", "pid", Store.text(level, "id"))) {
            children.add(withChildren(call, child));
        }
        node.add("lists", children);
        return node;
    }

    /** Toggles the user's collection of the meter id, and removes the del_ids; unknown meters answer 002. */
    private static JsonObject collect(Call call) {
        String userId = call.p("user_id");
        if (!call.p("id").isEmpty()) {
            if (call.store().byId("meters", call.p("id")) == null) {
                return Call.fail("002", "no such meter");
            }
            if (!uncollect(call, call.p("id"), userId)) {
                JsonObject collect = new JsonObject();
                collect.addProperty("user_id", userId);
                collect.addProperty("meter_id", call.p("id"));
                call.store().insert("meter_collects", collect);
            }
        }
        for (String id : call.p("del_ids").split(",")) {
            uncollect(call, id.trim(), userId);
        }
        return Call.ok(new JsonArray());
    }

    private static boolean uncollect(Call call, String meterId, String userId) {
        for (JsonObject collect : call.store().filter("meter_collects", "meter_id", meterId)) {
            if (Store.text(collect, "user_id").equals(userId)) {
                return call.store().list("meter_collects").remove(collect);
            }
        }
        return false;
    }

    /** The meter with its last reading under "last" (readings as sent, and "_see" ones divided by the rate). */
    private static JsonObject meterDetail(Call call) {
        JsonObject meter = call.store().byId("meters", call.p("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        JsonObject view = meterView(call, meter);
        List<JsonObject> readings = readings(call, call.p("id"));
        JsonObject last = new JsonObject();
        JsonObject latest = readings.isEmpty() ? null : readings.get(readings.size() - 1);
        double rate = Math.max(num(meter, "rate"), 1);
        for (int i = 0; i < NUMS.length; i++) {
            double value = latest == null ? 0 : num(latest, NUMS[i]);
            last.addProperty(NUMS[i], String.valueOf(value));
            last.addProperty(NUMS[i] + "_see", value / rate);
            last.addProperty(AMOUNTS[i], latest == null ? 0 : num(latest, AMOUNTS[i]));
        }
        last.addProperty("create_time", latest == null ? "" : Store.text(latest, "create_time"));
        view.add("last", last);
        return Call.one(view);
    }

    /** The meter with its readings of one day (yyyy-MM-dd, "" = all), newest first, paged in lists. */
    private static JsonObject recordList(Call call) {
        JsonObject meter = call.store().byId("meters", call.p("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reading : readings(call, call.p("id"))) {
            if (call.p("date").isEmpty() || time(reading).toLocalDate().toString().equals(call.p("date"))) {
                found.add(0, reading);
            }
        }
        JsonObject page = Call.page(found, call.i("page", 1), call.i("pagesize", 10));
        JsonObject view = meterView(call, meter);
        view.add("lists", page.get("data"));
        JsonArray data = new JsonArray();
        data.add(view);
        page.add("data", data);
        if (found.isEmpty()) {
            page.addProperty("returncode", "002");
        }
        return page;
    }

    /**
     * The meter's usage summed per month of a year (date yyyy) or per day of a month (yyyy-MM),
     * with the average humidity and temperature of the readings in each.
     */
    private static JsonObject usagePerPeriod(Call call, boolean months) {
        JsonObject meter = call.store().byId("meters", call.p("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        int count;
        try {
            count = months ? 12 : YearMonth.parse(call.p("date")).lengthOfMonth();
            if (months) {
                Integer.parseInt(call.p("date"));
            }
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        List<JsonObject> readings = readings(call, call.p("id"));
        JsonArray lists = new JsonArray();
        for (int period = 1; period <= count; period++) {
            JsonObject sums = new JsonObject();
            double[] totals = new double[AMOUNTS.length + 3];
            int weather = 0;
            for (JsonObject reading : readings) {
                LocalDate day = time(reading).toLocalDate();
                boolean inside = months ? day.getYear() == Integer.parseInt(call.p("date")) && day.getMonthValue() == period
                        : YearMonth.from(day).toString().equals(call.p("date")) && day.getDayOfMonth() == period;
                if (inside) {
                    for (int i = 0; i < AMOUNTS.length; i++) {
                        totals[i] += num(reading, AMOUNTS[i]);
                    }
                    totals[AMOUNTS.length] += num(reading, "humidity");
                    totals[AMOUNTS.length + 1] += num(reading, "temperature");
                    totals[AMOUNTS.length + 2] += num(reading, "wind_force");
                    weather++;
                }
            }
            for (int i = 0; i < AMOUNTS.length; i++) {
                sums.addProperty(AMOUNTS[i], totals[i]);
            }
            sums.addProperty("humidity", weather == 0 ? 0 : totals[AMOUNTS.length] / weather);
            sums.addProperty("temperature", weather == 0 ? 0 : totals[AMOUNTS.length + 1] / weather);
            sums.addProperty("wind_force", weather == 0 ? 0 : totals[AMOUNTS.length + 2] / weather);
            JsonObject entry = new JsonObject();
            entry.addProperty(months ? "month" : "day", period);
            entry.add("data", sums);
            lists.add(entry);
        }
        JsonObject view = meterView(call, meter);
        view.add("lists", lists);
        return Call.one(view);
    }

    /** Stores each uploaded picture and answers their new ids. */
    private static JsonObject uploadFiles(Call call) {
        if (call.files.isEmpty()) {
            return Call.fail("002", "no file");
        }
        List<JsonObject> stored = new ArrayList<>();
        for (String part : call.files.keySet()) {
            JsonObject file = new JsonObject();
            file.addProperty("name", part);
            file.addProperty("size", call.files.get(part).length);
            stored.add(call.store().insert("energy_files", file));
        }
        return Call.ok(stored);
    }

    /**
     * Stores a reading of the meter at the current time. An unknown meter answers 002; a total
     * below the last reading's answers 003.
     */
    private static JsonObject addRecord(Call call) {
        JsonObject meter = call.store().byId("meters", call.p("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        List<JsonObject> readings = readings(call, call.p("id"));
        JsonObject record = new JsonObject();
        for (String field : NUMS) {
            record.addProperty(field, num(call, field));
        }
        if (!readings.isEmpty() && num(record, "total_num") < num(readings.get(readings.size() - 1), "total_num")) {
            return Call.fail("003", "reading below the last one");
        }
        for (String field : new String[]{"prepayment_num", "prepayment_money", "total_pic", "peak_period_pic",
                "flat_section_pic", "valley_section_pic", "peak_segment_pic", "user_sign_pic"}) {
            record.addProperty(field, call.p(field));
        }
        record.addProperty("meter_id", call.p("id"));
        record.addProperty("user_id", call.p("user_id"));
        record.addProperty("create_time", String.valueOf(Instant.now().getEpochSecond()));
        call.store().insert("meter_records", record);
        return Call.ok(new JsonArray());
    }

    /** A form field as a number, 0 when absent or not a number. */
    static double num(Call call, String field) {
        try {
            return call.p(field).isEmpty() ? 0 : Double.parseDouble(call.p(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The meter's usage between two days (yyyy-MM-dd, empty = open): the last reading up to the
     * end less the last reading before the start (or the first reading when there is none).
     */
    private static JsonObject calculate(Call call) {
        JsonObject meter = call.store().byId("meters", call.p("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        long start;
        long end;
        try {
            start = call.p("start_time").isEmpty() ? Long.MIN_VALUE
                    : seconds(LocalDate.parse(call.p("start_time")).atStartOfDay());
            end = call.p("end_time").isEmpty() ? Long.MAX_VALUE
                    : seconds(LocalDate.parse(call.p("end_time")).plusDays(1).atStartOfDay()) - 1;
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        JsonObject from = null;
        JsonObject to = null;
        for (JsonObject reading : readings(call, call.p("id"))) {
            long at = (long) num(reading, "create_time");
            if (at < start || from == null && at <= end) {
                from = reading;
            }
            if (at <= end) {
                to = reading;
            }
        }
        JsonObject calc = new JsonObject();
        for (String field : NUMS) {
            calc.addProperty(field, from == null || to == null ? 0 : num(to, field) - num(from, field));
        }
        JsonObject view = meterView(call, meter);
        view.add("calc", calc);
        return Call.one(view);
    }
}
