package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the home screen's banners: picture, detail address and title of each.
 */
public class GuideImgEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String pic;
        private String more;
        private String title;

        public String getPic() {
            return pic;
        }

        public String getMore() {
            return more;
        }

        public String getTitle() {
            return title;
        }
    }
}
