/*
 * Holds one page of log entries for a bill. The outer class carries page counters and a return
 * code, each DataEntity is one entry, and each entry can hold a list of UserSignPicInfoEntiy
 * records describing uploaded image files. All three levels are mutable beans whose getters and
 * setters store and return values as given, with no validation or copying, so unset object fields
 * read as null and the int number reads 0.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class BillLogsEntity {

    private String total_number;
    private String returncode;
    private int number;
    /**
     * Unlike in BillListEntity, pages is a String here, so code shared between the two classes
     * cannot read pages the same way without converting.
     */
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getTotal_number() {
        return total_number;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public String getPages() {
        return pages;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the live list, or null if it was never set; changes made through it alter this
     * entity.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One log entry. It is static, so it can be created without an outer instance, and outside
     * this file it must be named BillLogsEntity.DataEntity to avoid the same-named nested classes
     * in the other entities.
     */
    public static class DataEntity {

        private String id;
        private String title;
        private String desc;
        /**
         * user_sign_pic is a single String kept apart from user_sign_pic_info; nothing here
         * derives one from the other, so the two can disagree.
         */
        private String user_sign_pic;
        private String content;
        private String create_time;
        private String create_date;
        /**
         * is_node is held as a String, not a boolean, so any true or false use of it needs an
         * explicit comparison or parse.
         */
        private String is_node;
        private List<UserSignPicInfoEntiy> user_sign_pic_info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUser_sign_pic() {
            return user_sign_pic;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getIs_node() {
            return is_node;
        }

        public List<UserSignPicInfoEntiy> getUser_sign_pic_info() {
            return user_sign_pic_info;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setUser_sign_pic(String user_sign_pic) {
            this.user_sign_pic = user_sign_pic;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setIs_node(String is_node) {
            this.is_node = is_node;
        }

        public void setUser_sign_pic_info(List<UserSignPicInfoEntiy> user_sign_pic_info) {
            this.user_sign_pic_info = user_sign_pic_info;
        }

        /**
         * Describes one image file attached to an entry; file_size and upload_time are Strings, so
         * a size must be parsed before any arithmetic. From outside it is named
         * BillLogsEntity.DataEntity.UserSignPicInfoEntiy.
         */
        public static class UserSignPicInfoEntiy {

            private String id;
            private String file_name;
            private String file_size;
            private String photo_file;
            private String photo_thumb_file;
            private String photo_type;
            private String upload_time;
            private String user_id;

            public String getId() {
                return id;
            }

            public String getFile_name() {
                return file_name;
            }

            public String getFile_size() {
                return file_size;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public String getPhoto_type() {
                return photo_type;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public void setFile_size(String file_size) {
                this.file_size = file_size;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }

            public void setPhoto_type(String photo_type) {
                this.photo_type = photo_type;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
