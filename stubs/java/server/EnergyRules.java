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
                call.param("energy_type"))));
        server.on("Energy", "measurement_lists", EnergyRules::measurementLevels);
        server.on("Energy", "meter_collect", EnergyRules::collect);
        server.on("Energy", "meter_detail", EnergyRules::meterDetail);
        server.on("Energy", "meter_record_lists", EnergyRules::recordList);
        server.on("Energy", "meter_record_con", EnergyRules::recordDetail);
        server.on("Energy", "meter_record_month", call -> usagePerPeriod(call, true));
        server.on("Energy", "meter_record_day", call -> usagePerPeriod(call, false));
        server.on("Energy", "meter_record_file", EnergyRules::uploadFiles);
        server.on("Energy", "add_meter_record", EnergyRules::addRecord);
        server.on("Energy", "energy_calculate", EnergyRules::calculate);
        server.on("Energy", "statistics_general_month", call -> general(call, false));
        server.on("Energy", "statistics_general_year", call -> general(call, true));
        server.on("Energy", "statistics_distribution_month", call -> distribution(call, false));
        server.on("Energy", "statistics_distribution_year", call -> distribution(call, true));
        server.on("Energy", "statistics_trend_month", EnergyRules::trendMonths);
        server.on("Energy", "statistics_trend_year", EnergyRules::trendYears);
        server.on("Energy", "statistics_custom_lists", EnergyRules::customList);
        server.on("Energy", "statistics_collect_lists", EnergyRules::collectedStatistics);
        server.on("Energy", "statistics_custom_detail", EnergyRules::customDetail);
        server.on("Energy", "statistics_collect", EnergyRules::collectStatistic);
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

    /** The reading's time as the screens show it (yyyy-MM-dd HH:mm). */
    static String timeName(JsonObject record) {
        return time(record).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static long seconds(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The meter as the app lists it, marked whether the user collected it. */
    static JsonObject meterView(Call call, JsonObject meter) {
        JsonObject view = meter.deepCopy();
        view.addProperty("is_collect", collected(call, Store.text(meter, "id"), call.param("user_id")) ? "1" : "0");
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
        for (JsonObject meter : call.store().filter("meters", "energy_type", call.param("energy_type"))) {
            if (!call.param("shop_id").isEmpty() && !Store.text(meter, "shop_id").equals(call.param("shop_id"))
                    || !call.param("check_type").isEmpty() && !"0".equals(call.param("check_type"))
                    && !Store.text(meter, "check_type").equals(call.param("check_type"))
                    || !call.param("check_price_type").isEmpty() && !"0".equals(call.param("check_price_type"))
                    && !Store.text(meter, "check_price_type").equals(call.param("check_price_type"))
                    || !call.param("prepayment").isEmpty() && !Store.text(meter, "prepayment").equals(call.param("prepayment"))
                    || !call.param("place_id").isEmpty() && !Store.text(meter, "place_id").equals(call.param("place_id"))
                    || !Store.text(meter, "measurement_path").startsWith(call.param("measurement_path"))
                    || !call.param("energy_label_id").isEmpty() && !Arrays.asList(Store.text(meter, "energy_label_ids")
                    .split(",")).contains(call.param("energy_label_id"))
                    || !matches(meter, call.param("search"))
                    || !call.param("record_state").isEmpty() && recorded(call, meter) != "1".equals(call.param("record_state"))) {
                continue;
            }
            found.add(meterView(call, meter));
        }
        return found.isEmpty() ? Call.fail("002", "no meters") : Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** Whether the meter has a reading between the request's start and end times (seconds; empty = open). */
    private static boolean recorded(Call call, JsonObject meter) {
        long start = call.param("start_time").isEmpty() ? Long.MIN_VALUE : Long.parseLong(call.param("start_time"));
        long end = call.param("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(call.param("end_time"));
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
        for (JsonObject collect : call.store().filter("meter_collects", "user_id", call.param("user_id"))) {
            JsonObject meter = call.store().byId("meters", Store.text(collect, "meter_id"));
            String type = call.param("energy_type");
            if (meter != null && (type.isEmpty() || "0".equals(type) || Store.text(meter, "energy_type").equals(type))
                    && (call.param("check_type").isEmpty() || "0".equals(call.param("check_type"))
                    || Store.text(meter, "check_type").equals(call.param("check_type")))
                    && matches(meter, call.param("search"))) {
                found.add(meterView(call, meter));
            }
        }
        return found.isEmpty() ? Call.fail("002", "no meters") : Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** The levels of the shop and energy type as a tree: each level holds its children in lists. */
    private static JsonObject measurementLevels(Call call) {
        List<JsonObject> roots = new ArrayList<>();
        for (JsonObject level : call.store().filter("measurement_levels", "energy_type", call.param("energy_type"))) {
            if (Store.text(level, "shop_id").equals(call.param("shop_id")) && Store.text(level, "pid").equals("0")) {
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
        String userId = call.param("user_id");
        if (!call.param("id").isEmpty()) {
            if (call.store().byId("meters", call.param("id")) == null) {
                return Call.fail("002", "no such meter");
            }
            if (!uncollect(call, call.param("id"), userId)) {
                JsonObject collect = new JsonObject();
                collect.addProperty("user_id", userId);
                collect.addProperty("meter_id", call.param("id"));
                call.store().insert("meter_collects", collect);
            }
        }
        for (String id : call.param("del_ids").split(",")) {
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

    /** The meter with its last reading under "last" (readings as sent, "_see" ones divided by the rate, its time as shown). */
    private static JsonObject meterDetail(Call call) {
        JsonObject meter = call.store().byId("meters", call.param("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        JsonObject view = meterView(call, meter);
        List<JsonObject> readings = readings(call, call.param("id"));
        JsonObject last = new JsonObject();
        JsonObject latest = readings.isEmpty() ? null : readings.get(readings.size() - 1);
        double rate = Math.max(num(meter, "rate"), 1);
        for (int i = 0; i < NUMS.length; i++) {
            double value = latest == null ? 0 : num(latest, NUMS[i]);
            last.addProperty(NUMS[i], String.valueOf(value));
            last.addProperty(NUMS[i] + "_see", value / rate);
            last.addProperty(AMOUNTS[i], latest == null ? 0 : num(latest, AMOUNTS[i]));
        }
        last.addProperty("create_time", latest == null ? "" : timeName(latest));
        view.add("last", last);
        return Call.one(view);
    }

    /** The meter with its readings of one day (yyyy-MM-dd, "" = all), newest first, paged in lists. */
    private static JsonObject recordList(Call call) {
        JsonObject meter = call.store().byId("meters", call.param("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reading : readings(call, call.param("id"))) {
            if (call.param("date").isEmpty() || time(reading).toLocalDate().toString().equals(call.param("date"))) {
                found.add(0, reading);
            }
        }
        JsonObject page = Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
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

    /** One reading with its usage, its time as shown, its reader, its pictures, and its meter under meter_con. */
    private static JsonObject recordDetail(Call call) {
        JsonObject record = call.store().byId("meter_records", call.param("id"));
        JsonObject meter = record == null ? null : call.store().byId("meters", Store.text(record, "meter_id"));
        if (meter == null) {
            return Call.fail("002", "no such reading");
        }
        JsonObject view = null;
        for (JsonObject reading : readings(call, Store.text(record, "meter_id"))) {
            view = Store.text(reading, "id").equals(call.param("id")) ? reading : view;
        }
        view.addProperty("create_time", timeName(record));
        view.addProperty("opt_name", PatrolRules.person(call.store(), Store.text(record, "user_id")).get("name").getAsString());
        for (String field : new String[]{"total_pic", "peak_period_pic", "flat_section_pic", "valley_section_pic",
                "peak_segment_pic", "user_sign_pic"}) {
            JsonArray pictures = new JsonArray();
            for (String id : Store.text(record, field).split(",")) {
                JsonObject file = call.store().byId("energy_files", id);
                if (file != null) {
                    JsonObject picture = new JsonObject();
                    picture.addProperty("id", id);
                    picture.addProperty("photo_file", "energy/" + id + "-" + Store.text(file, "name") + ".jpg");
                    picture.addProperty("photo_thumb_file", Store.text(picture, "photo_file"));
                    pictures.add(picture);
                }
            }
            view.add(field + "_arr", pictures);
        }
        view.add("meter_con", meter.deepCopy());
        return Call.one(view);
    }

    /**
     * The meter's usage summed per month of a year (date yyyy) or per day of a month (yyyy-MM;
     * empty = this year or month), with the average humidity and temperature of the readings in each.
     */
    private static JsonObject usagePerPeriod(Call call, boolean months) {
        JsonObject meter = call.store().byId("meters", call.param("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        String date = call.param("date").isEmpty() ? (months ? String.valueOf(LocalDate.now().getYear())
                : YearMonth.now().toString()) : call.param("date");
        int count;
        try {
            count = months ? 12 : YearMonth.parse(date).lengthOfMonth();
            if (months) {
                Integer.parseInt(date);
            }
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        List<JsonObject> readings = readings(call, call.param("id"));
        JsonArray lists = new JsonArray();
        for (int period = 1; period <= count; period++) {
            JsonObject sums = new JsonObject();
            double[] totals = new double[AMOUNTS.length + 3];
            int weather = 0;
            for (JsonObject reading : readings) {
                LocalDate day = time(reading).toLocalDate();
                boolean inside = months ? day.getYear() == Integer.parseInt(date) && day.getMonthValue() == period
                        : YearMonth.from(day).toString().equals(date) && day.getDayOfMonth() == period;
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
        JsonObject meter = call.store().byId("meters", call.param("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        List<JsonObject> readings = readings(call, call.param("id"));
        JsonObject record = new JsonObject();
        for (String field : NUMS) {
            record.addProperty(field, num(call, field));
        }
        if (!readings.isEmpty() && num(record, "total_num") < num(readings.get(readings.size() - 1), "total_num")) {
            return Call.fail("003", "reading below the last one");
        }
        for (String field : new String[]{"prepayment_num", "prepayment_money", "total_pic", "peak_period_pic",
                "flat_section_pic", "valley_section_pic", "peak_segment_pic", "user_sign_pic"}) {
            record.addProperty(field, call.param(field));
        }
        record.addProperty("meter_id", call.param("id"));
        record.addProperty("user_id", call.param("user_id"));
        record.addProperty("create_time", String.valueOf(Instant.now().getEpochSecond()));
        call.store().insert("meter_records", record);
        return Call.ok(new JsonArray());
    }

    /** A form field as a number, 0 when absent or not a number. */
    static double num(Call call, String field) {
        try {
            return call.param(field).isEmpty() ? 0 : Double.parseDouble(call.param(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The meter's usage between two days (yyyy-MM-dd, empty = open): the last reading up to the
     * end less the last reading before the start (or the first reading when there is none).
     */
    private static JsonObject calculate(Call call) {
        JsonObject meter = call.store().byId("meters", call.param("id"));
        if (meter == null) {
            return Call.fail("002", "no such meter");
        }
        long start;
        long end;
        try {
            start = call.param("start_time").isEmpty() ? Long.MIN_VALUE
                    : seconds(LocalDate.parse(call.param("start_time")).atStartOfDay());
            end = call.param("end_time").isEmpty() ? Long.MAX_VALUE
                    : seconds(LocalDate.parse(call.param("end_time")).plusDays(1).atStartOfDay()) - 1;
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        JsonObject from = null;
        JsonObject to = null;
        for (JsonObject reading : readings(call, call.param("id"))) {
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

    // ---- energy statistics: computed from the meters and their readings ----

    /** The energy types by number and the key the overview answers them under. */
    static final String[] TYPE_KEYS = {"", "ele", "wat", "gas", "the"};

    /** A period: from its first day (inclusive) to the first day after it. */
    static final class Period {
        final LocalDate from;
        final LocalDate to;

        Period(LocalDate from, LocalDate to) {
            this.from = from;
            this.to = to;
        }

        /** A month (yyyy-MM) or a year (yyyy); an empty date (the screens' first request) is the current one. */
        static Period of(String date, boolean year) {
            if (date == null || date.trim().isEmpty()) {
                date = year ? String.valueOf(YearMonth.now().getYear()) : YearMonth.now().toString();
            }
            if (year) {
                LocalDate first = LocalDate.of(Integer.parseInt(date.trim()), 1, 1);
                return new Period(first, first.plusYears(1));
            }
            LocalDate first = YearMonth.parse(date.trim()).atDay(1);
            return new Period(first, first.plusMonths(1));
        }

        Period shift(int months) {
            return new Period(from.plusMonths(months), to.plusMonths(months));
        }

        long days() {
            return to.toEpochDay() - from.toEpochDay();
        }
    }

    /** Usage, money, and average humidity and temperature of the meters over the period. */
    static double[] usage(Call call, List<JsonObject> meters, Period period) {
        double[] sums = new double[4];
        int weather = 0;
        for (JsonObject meter : meters) {
            for (JsonObject reading : readings(call, Store.text(meter, "id"))) {
                LocalDate day = time(reading).toLocalDate();
                if (!day.isBefore(period.from) && day.isBefore(period.to)) {
                    sums[0] += num(reading, "use_amount");
                    sums[1] += num(reading, "use_amount") * num(meter, "unit_price");
                    sums[2] += num(reading, "humidity");
                    sums[3] += num(reading, "temperature");
                    weather++;
                }
            }
        }
        if (weather > 0) {
            sums[2] /= weather;
            sums[3] /= weather;
        }
        return sums;
    }

    static String fmt(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    /** The change from before to now in percent ("-" when there was nothing before). */
    static String percent(double now, double before) {
        return before == 0 ? "-" : fmt((now - before) * 100 / before);
    }

    static int sign(double now, double before) {
        return (int) Math.signum(now - before);
    }

    /** The meters under the level path ("" = all). */
    static List<JsonObject> meters(Call call, String ppath) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject meter : call.store().list("meters")) {
            if (Store.text(meter, "measurement_path").startsWith(ppath)) {
                found.add(meter);
            }
        }
        return found;
    }

    /** The energy type that a statistic's ppath names at the first level ("1".."4"; "" the screens' default, electricity), else null. */
    static String energyType(String ppath) {
        return ppath.isEmpty() ? "1" : ppath.matches("[1-4]") ? ppath : null;
    }

    /** The meters of a statistic's ppath: all of an energy type at the first level, else those under the level path. */
    static List<JsonObject> statisticMeters(Call call, String ppath) {
        String type = energyType(ppath);
        return type == null ? meters(call, ppath) : call.store().filter("meters", "energy_type", type);
    }

    /**
     * Figures of the meters for the period: energy and money, against the period before (mom) and
     * the same period a year before (an), per unit of area, against the budget, with the weather.
     */
    static JsonObject figures(Call call, List<JsonObject> meters, Period period, boolean year) {
        double[] now = usage(call, meters, period);
        double[] before = usage(call, meters, period.shift(year ? -12 : -1));
        double[] lastYear = usage(call, meters, period.shift(-12));
        double area = 0;
        double budget = 0;
        double moneyBudget = 0;
        for (JsonObject meter : meters) {
            area += num(meter, "server_area");
            budget += num(meter, "daily_energy_budget") * period.days();
            moneyBudget += num(meter, "daily_energy_budget") * period.days() * num(meter, "unit_price");
        }
        JsonObject out = new JsonObject();
        String[] kinds = {"energy_consumption", "money"};
        double[] budgets = {budget, moneyBudget};
        for (int k = 0; k < 2; k++) {
            String kind = kinds[k];
            out.addProperty(kind, fmt(now[k]));
            out.addProperty("mom_" + kind, fmt(before[k]));
            out.addProperty("mom_" + kind + "_per", percent(now[k], before[k]));
            out.addProperty("mom_" + kind + "_sign", sign(now[k], before[k]));
            out.addProperty("an_" + kind, fmt(lastYear[k]));
            out.addProperty("an_" + kind + "_per", percent(now[k], lastYear[k]));
            out.addProperty("an_" + kind + "_sign", sign(now[k], lastYear[k]));
            out.addProperty(kind + "_unit_area", area == 0 ? "-" : fmt(now[k] / area));
            out.addProperty(kind + "_budget", fmt(budgets[k]));
            out.addProperty(kind + "_budget_diff", fmt(now[k] - budgets[k]));
            out.addProperty(kind + "_budget_diff_per", percent(now[k], budgets[k]));
            out.addProperty("true_" + kind, fmt(now[k]));
            out.addProperty("true_" + kind + "_diff", fmt(now[k] - budgets[k]));
        }
        out.addProperty("energy_money", fmt(now[1]));
        out.addProperty("base_money", "0");
        out.addProperty("humidity", fmt(now[2]));
        out.addProperty("temperature", fmt(now[3]));
        return out;
    }

    static String unit(List<JsonObject> meters) {
        return meters.isEmpty() ? "" : Store.text(meters.get(0), "unit");
    }

    /** The money of each energy type and of all, its share, and its change against the period before and the year before. */
    private static JsonObject general(Call call, boolean year) {
        Period period;
        try {
            period = Period.of(call.param("date"), year);
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        double[][] money = new double[5][3];
        for (int type = 1; type <= 4; type++) {
            List<JsonObject> meters = call.store().filter("meters", "energy_type", String.valueOf(type));
            money[type][0] = usage(call, meters, period)[1];
            money[type][1] = usage(call, meters, period.shift(year ? -12 : -1))[1];
            money[type][2] = usage(call, meters, period.shift(-12))[1];
            for (int i = 0; i < 3; i++) {
                money[0][i] += money[type][i];
            }
        }
        JsonObject data = new JsonObject();
        for (int type = 0; type <= 4; type++) {
            JsonObject part = new JsonObject();
            part.addProperty("money", fmt(money[type][0]));
            part.addProperty("per", money[0][0] == 0 ? "-" : fmt(money[type][0] * 100 / money[0][0]));
            part.addProperty("mom_money", fmt(money[type][1]));
            part.addProperty("mom", percent(money[type][0], money[type][1]));
            part.addProperty("mom_sign", sign(money[type][0], money[type][1]));
            part.addProperty("an_money", fmt(money[type][2]));
            part.addProperty("an", percent(money[type][0], money[type][2]));
            part.addProperty("an_sign", sign(money[type][0], money[type][2]));
            data.add(type == 0 ? "total" : TYPE_KEYS[type], part);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "0");
        answer.add("data", data);
        return answer;
    }

    /** The levels directly under the path (an energy type: its top levels), each with its figures and share. */
    private static JsonObject distribution(Call call, boolean year) {
        Period period;
        try {
            period = Period.of(call.param("date"), year);
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        String ppath = call.param("ppath");
        JsonObject parent = energyType(ppath) != null ? null : call.store().find("measurement_levels", "ppath", ppath);
        List<JsonObject> all = statisticMeters(call, ppath);
        JsonObject total = figures(call, all, period, year);
        double energy = num(total, "energy_consumption");
        double money = num(total, "money");
        JsonArray lists = new JsonArray();
        for (JsonObject level : call.store().filter("measurement_levels", "pid", parent == null ? "0" : Store.text(parent, "id"))) {
            if (parent == null && !Store.text(level, "energy_type").equals(energyType(ppath))) {
                continue;
            }
            JsonObject row = figures(call, meters(call, Store.text(level, "ppath")), period, year);
            row.addProperty("id", Store.text(level, "id"));
            row.addProperty("name", Store.text(level, "name"));
            row.addProperty("ppath", Store.text(level, "ppath"));
            row.addProperty("energy_consumption_per", energy == 0 ? "0" : fmt(num(row, "energy_consumption") * 100 / energy));
            row.addProperty("money_per", money == 0 ? "0" : fmt(num(row, "money") * 100 / money));
            lists.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("unit", unit(all));
        data.addProperty("base_money", "0");
        data.addProperty("base_money_per", "0");
        data.add("total", total);
        data.add("lists", lists);
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", lists.size() == 0 ? "002" : "0");
        answer.add("data", data);
        return answer;
    }

    /** The figures of each month of the year under the path. */
    private static JsonObject trendMonths(Call call) {
        int year;
        try {
            year = Integer.parseInt(call.param("date").trim());
        } catch (NumberFormatException e) {
            return Call.fail("002", "bad year");
        }
        List<JsonObject> meters = statisticMeters(call, call.param("ppath"));
        List<JsonObject> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            JsonObject row = figures(call, meters, Period.of(YearMonth.of(year, month).toString(), false), false);
            row.addProperty("month", String.valueOf(month));
            row.addProperty("year", String.valueOf(year));
            months.add(row);
        }
        JsonObject answer = Call.ok(months);
        answer.addProperty("unit", unit(meters));
        return answer;
    }

    /** The figures of each year from the first reading's year to this one under the path. */
    private static JsonObject trendYears(Call call) {
        List<JsonObject> meters = statisticMeters(call, call.param("ppath"));
        int first = LocalDate.now().getYear();
        for (JsonObject meter : meters) {
            for (JsonObject reading : readings(call, Store.text(meter, "id"))) {
                first = Math.min(first, time(reading).getYear());
            }
        }
        List<JsonObject> years = new ArrayList<>();
        for (int year = first; year <= LocalDate.now().getYear(); year++) {
            JsonObject row = figures(call, meters, Period.of(String.valueOf(year), true), true);
            row.addProperty("year", year);
            years.add(row);
        }
        JsonObject answer = Call.ok(years);
        answer.addProperty("unit", unit(meters));
        return answer;
    }

    static boolean statisticCollected(Call call, String id) {
        for (JsonObject collect : call.store().filter("energy_statistic_collects", "statistic_id", id)) {
            if (Store.text(collect, "user_id").equals(call.param("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The custom statistics, paged by 10, each marked whether the user collected it. */
    private static JsonObject customList(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject statistic : call.store().list("energy_custom_statistics")) {
            JsonObject row = statistic.deepCopy();
            row.addProperty("is_collect", statisticCollected(call, Store.text(statistic, "id")) ? "1" : "0");
            found.add(row);
        }
        JsonObject page = Call.page(found, call.intParam("page", 1), 10);
        if (page.getAsJsonArray("data").size() == 0) {
            page.addProperty("returncode", "002");
        }
        return page;
    }

    /** The periods of a custom statistic: this month (cycle 1) or this year (cycle 2) and the ones before, newest last. */
    static List<Period> periods(JsonObject statistic, int count) {
        boolean year = "2".equals(Store.text(statistic, "cycle"));
        LocalDate today = LocalDate.now();
        Period now = year ? Period.of(String.valueOf(today.getYear()), true) : Period.of(YearMonth.from(today).toString(), false);
        List<Period> periods = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            periods.add(now.shift(-(year ? 12 : 1) * i));
        }
        return periods;
    }

    /** The statistic's usage over the period, the period before, and the same period a year before. */
    static double[] customNumbers(Call call, JsonObject statistic, Period period) {
        boolean year = "2".equals(Store.text(statistic, "cycle"));
        List<JsonObject> meters = new ArrayList<>();
        for (JsonObject meter : meters(call, Store.text(statistic, "ppath"))) {
            if (Store.text(meter, "energy_type").equals(Store.text(statistic, "energy_type"))) {
                meters.add(meter);
            }
        }
        double[] now = usage(call, meters, period);
        return new double[]{now[0], usage(call, meters, period.shift(year ? -12 : -1))[0],
                usage(call, meters, period.shift(year ? -24 : -2))[0], usage(call, meters, period.shift(-12))[0], now[2], now[3]};
    }

    /** The user's collected custom statistics with this period's figure and the ones before. */
    private static JsonObject collectedStatistics(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject collect : call.store().filter("energy_statistic_collects", "user_id", call.param("user_id"))) {
            JsonObject statistic = call.store().byId("energy_custom_statistics", Store.text(collect, "statistic_id"));
            if (statistic == null) {
                continue;
            }
            double[] numbers = customNumbers(call, statistic, periods(statistic, 1).get(0));
            JsonObject row = statistic.deepCopy();
            row.addProperty("num_self", fmt(numbers[0]));
            row.addProperty("num_prev", fmt(numbers[1]));
            row.addProperty("num_prev_prev", fmt(numbers[2]));
            row.addProperty("num_prev_year", fmt(numbers[3]));
            row.addProperty("mom_desc", percent(numbers[0], numbers[1]));
            row.addProperty("an_desc", percent(numbers[0], numbers[3]));
            found.add(row);
        }
        return listOrNone(found);
    }

    /** One custom statistic with its last twelve periods. */
    private static JsonObject customDetail(Call call) {
        JsonObject statistic = call.store().byId("energy_custom_statistics", call.param("id"));
        if (statistic == null) {
            return Call.fail("002", "no such statistic");
        }
        JsonArray lists = new JsonArray();
        for (Period period : periods(statistic, 12)) {
            double[] numbers = customNumbers(call, statistic, period);
            JsonObject row = new JsonObject();
            row.addProperty("date", "2".equals(Store.text(statistic, "cycle")) ? String.valueOf(period.from.getYear())
                    : YearMonth.from(period.from).toString());
            row.addProperty("num_self", fmt(numbers[0]));
            row.addProperty("num_prev", fmt(numbers[1]));
            row.addProperty("mom", fmt(numbers[0] - numbers[1]));
            row.addProperty("mom_per", percent(numbers[0], numbers[1]));
            row.addProperty("mom_sign", sign(numbers[0], numbers[1]));
            row.addProperty("num_prev_year", fmt(numbers[3]));
            row.addProperty("an", fmt(numbers[0] - numbers[3]));
            row.addProperty("an_per", percent(numbers[0], numbers[3]));
            row.addProperty("an_sign", sign(numbers[0], numbers[3]));
            row.addProperty("humidity", fmt(numbers[4]));
            row.addProperty("temperature", fmt(numbers[5]));
            lists.add(row);
        }
        JsonObject data = statistic.deepCopy();
        data.addProperty("is_collect", statisticCollected(call, call.param("id")) ? "1" : "0");
        data.add("lists", lists);
        return Call.one(data);
    }

    /** Toggles the user's collection of the custom statistic id, and removes the del_ids. */
    private static JsonObject collectStatistic(Call call) {
        if (!call.param("id").isEmpty()) {
            if (call.store().byId("energy_custom_statistics", call.param("id")) == null) {
                return Call.fail("002", "no such statistic");
            }
            if (!uncollectStatistic(call, call.param("id"))) {
                JsonObject collect = new JsonObject();
                collect.addProperty("user_id", call.param("user_id"));
                collect.addProperty("statistic_id", call.param("id"));
                call.store().insert("energy_statistic_collects", collect);
            }
        }
        for (String id : call.param("del_ids").split(",")) {
            uncollectStatistic(call, id.trim());
        }
        return Call.ok(new JsonArray());
    }

    private static boolean uncollectStatistic(Call call, String id) {
        for (JsonObject collect : call.store().filter("energy_statistic_collects", "statistic_id", id)) {
            if (Store.text(collect, "user_id").equals(call.param("user_id"))) {
                return call.store().list("energy_statistic_collects").remove(collect);
            }
        }
        return false;
    }
}
