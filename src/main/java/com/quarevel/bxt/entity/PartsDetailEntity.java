/*
 * Holds one page of part-detail records. Each DataEntity carries descriptive text, custom
 * title/content pairs, room and area lists, per-room stock entries and pictures. Stock figures
 * nest two levels deeper: each StockDataEntity describes one room's stock, usable count, warning
 * limits and money values, and lists RecordListsEntity price/number pairs. Every numeric-looking
 * value below the page counters is held as a String, so callers parse before doing arithmetic.
 * None of these types implements Serializable, unlike the row types of the part list holder.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PartsDetailEntity {

    /**
     * The only int among the paging fields here; page, pages and total_number are text.
     */
    private int number;
    private String page;
    private String pages;
    private String returncode;
    private String total_number;
    /**
     * Readers must handle both null and an empty list; this holder does not normalize them.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * One part with its full detail. Lists are kept by reference, and each list getter returns
     * null when its list was never assigned.
     */
    public static class DataEntity {

        private String depot_unit_id;
        private String name;
        private String model_number;
        private String id;
        private String depot_type_id;
        private String code;
        /**
         * Money and price amounts such as this total and sale_price are strings, so a parse is
         * needed before arithmetic, and it fails on empty or non-numeric text.
         */
        private String on_total_money;
        private String del_state;
        private String sale_price;
        private String name_jc;
        private String unit_name;
        private String bar_code;
        private String desc;
        private String type_name;
        private String true_type_name;
        /**
         * A part-level sign held as text, separate from the per-room warning_sign in
         * StockDataEntity; nothing here keeps the two in agreement.
         */
        private String warning_sign;
        private String pic;
        /**
         * Custom fields as title/content pairs, kept in list order.
         */
        private List<DiyJsonEntity> diy_json;
        /**
         * Room and area listing; each entry keeps its area names in one String field, not a list.
         */
        private List<DepotRoomAreaListsEntity> depot_room_area_lists;
        /**
         * Per-room stock figures; one entry per room is not enforced here, so duplicates are
         * stored as given.
         */
        private List<StockDataEntity> stock_data;
        private List<PicEntity> pic_arr;

        public String getDepot_unit_id() {
            return depot_unit_id;
        }

        public String getName() {
            return name;
        }

        public String getModel_number() {
            return model_number;
        }

        public String getId() {
            return id;
        }

        public String getDepot_type_id() {
            return depot_type_id;
        }

        public String getCode() {
            return code;
        }

        public String getOn_total_money() {
            return on_total_money;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getName_jc() {
            return name_jc;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getBar_code() {
            return bar_code;
        }

        public String getDesc() {
            return desc;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTrue_type_name() {
            return true_type_name;
        }

        public String getWarning_sign() {
            return warning_sign;
        }

        public List<DiyJsonEntity> getDiy_json() {
            return diy_json;
        }

        /**
         * Returns the live list; callers iterating it should null-check first.
         */
        public List<DepotRoomAreaListsEntity> getDepot_room_area_lists() {
            return depot_room_area_lists;
        }

        public List<StockDataEntity> getStock_data() {
            return stock_data;
        }

        public String getPic() {
            return pic;
        }

        public List<PicEntity> getPic_arr() {
            return pic_arr;
        }

        public void setDepot_unit_id(String depot_unit_id) {
            this.depot_unit_id = depot_unit_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setModel_number(String model_number) {
            this.model_number = model_number;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDepot_type_id(String depot_type_id) {
            this.depot_type_id = depot_type_id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setOn_total_money(String on_total_money) {
            this.on_total_money = on_total_money;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setName_jc(String name_jc) {
            this.name_jc = name_jc;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setTrue_type_name(String true_type_name) {
            this.true_type_name = true_type_name;
        }

        public void setWarning_sign(String warning_sign) {
            this.warning_sign = warning_sign;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setDiy_json(List<DiyJsonEntity> diy_json) {
            this.diy_json = diy_json;
        }

        public void setDepot_room_area_lists(List<DepotRoomAreaListsEntity> depot_room_area_lists) {
            this.depot_room_area_lists = depot_room_area_lists;
        }

        public void setStock_data(List<StockDataEntity> stock_data) {
            this.stock_data = stock_data;
        }

        public void setPic_arr(List<PicEntity> pic_arr) {
            this.pic_arr = pic_arr;
        }


        /**
         * A label and a value kept together; both are free text with no checks.
         */
        public static class DiyJsonEntity {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Links a room id and name to its areas; area_names is one String rather than a list, so
         * splitting it is left to callers.
         */
        public static class DepotRoomAreaListsEntity {

            private String depot_room_id;
            private String depot_room_name;
            private String area_names;

            public String getDepot_room_id() {
                return depot_room_id;
            }

            public String getDepot_room_name() {
                return depot_room_name;
            }

            public String getArea_names() {
                return area_names;
            }

            public void setDepot_room_id(String depot_room_id) {
                this.depot_room_id = depot_room_id;
            }

            public void setDepot_room_name(String depot_room_name) {
                this.depot_room_name = depot_room_name;
            }

            public void setArea_names(String area_names) {
                this.area_names = area_names;
            }
        }

        /**
         * Stock state of one part in one room. Counts, limits and money are strings, so comparing
         * stock with warning_min or warning_max needs both parsed first: compared as strings, "3"
         * sorts after "10".
         */
        public static class StockDataEntity {

            private String depot_room_id;
            private String depot_room_name;
            private String warning_min;
            /**
             * Kept apart from stock; this class does not derive one from the other.
             */
            private String usable_num;
            private String warning_sign;
            private String stock;
            private String warning_max;
            /**
             * Nothing here checks that this id matches the enclosing row's id.
             */
            private String depot_parts_id;
            private String total_money;
            private String avg_price;
            /**
             * Price and quantity pairs for this room's stock, stored in the order given.
             */
            private List<RecordListsEntity> record_lists;

            public String getDepot_room_id() {
                return depot_room_id;
            }

            public String getDepot_room_name() {
                return depot_room_name;
            }

            public String getWarning_min() {
                return warning_min;
            }

            public String getUsable_num() {
                return usable_num;
            }

            public String getWarning_sign() {
                return warning_sign;
            }

            public String getStock() {
                return stock;
            }

            public String getWarning_max() {
                return warning_max;
            }

            public String getDepot_parts_id() {
                return depot_parts_id;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getAvg_price() {
                return avg_price;
            }

            /**
             * Returns the list reference itself; null unless assigned.
             */
            public List<RecordListsEntity> getRecord_lists() {
                return record_lists;
            }

            public void setDepot_room_id(String depot_room_id) {
                this.depot_room_id = depot_room_id;
            }

            public void setDepot_room_name(String depot_room_name) {
                this.depot_room_name = depot_room_name;
            }

            public void setWarning_min(String warning_min) {
                this.warning_min = warning_min;
            }

            public void setUsable_num(String usable_num) {
                this.usable_num = usable_num;
            }

            public void setWarning_sign(String warning_sign) {
                this.warning_sign = warning_sign;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setWarning_max(String warning_max) {
                this.warning_max = warning_max;
            }

            public void setDepot_parts_id(String depot_parts_id) {
                this.depot_parts_id = depot_parts_id;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public void setAvg_price(String avg_price) {
                this.avg_price = avg_price;
            }

            public void setRecord_lists(List<RecordListsEntity> record_lists) {
                this.record_lists = record_lists;
            }

            /**
             * One price with its quantity, both as text: price "2.50" with num "4" gives 10.00
             * only after the caller parses both and multiplies.
             */
            public static class RecordListsEntity {

                private String price;
                private String num;

                public String getPrice() {
                    return price;
                }

                public String getNum() {
                    return num;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                /**
                 * Stored without validation; empty or non-numeric text is accepted.
                 */
                public void setNum(String num) {
                    this.num = num;
                }
            }
        }
    }
}
