package com.quarevel.bxt.entity;

/**
 * Planned-maintenance completion: the year's orders (over, working, unover, unstart, total) and
 * today's, with today's shares in percent as text.
 */
public class MaintenanceFinishRateEntity {
    private String returncode;
    private DataEntity data;

    public String getReturncode() {
        return returncode;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private YearEntity year;
        private NowEntity now;

        public YearEntity getYear() {
            return year;
        }

        public NowEntity getNow() {
            return now;
        }

        public static class YearEntity {
            private int over;
            private int working;
            private int unover;
            private int unstart;
            private int total;

            public int getOver() {
                return over;
            }

            public int getWorking() {
                return working;
            }

            public int getUnover() {
                return unover;
            }

            public int getUnstart() {
                return unstart;
            }

            public int getTotal() {
                return total;
            }
        }

        public static class NowEntity {
            private int over;
            private int working;
            private int unover;
            private int total;
            private String over_per;
            private String working_per;
            private String unover_per;

            public int getOver() {
                return over;
            }

            public int getWorking() {
                return working;
            }

            public int getUnover() {
                return unover;
            }

            public int getTotal() {
                return total;
            }

            public String getOver_per() {
                return over_per;
            }

            public String getWorking_per() {
                return working_per;
            }

            public String getUnover_per() {
                return unover_per;
            }
        }
    }
}
