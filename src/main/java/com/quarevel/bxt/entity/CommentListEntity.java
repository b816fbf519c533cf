/*
 * Holds a comment list response as plain mutable data: an int count, a return code, and a list of
 * comment records, each of which may carry its own list of sub-comment records. No method computes
 * or checks anything. Every getter returns exactly the value last passed to its setter, list
 * references included, so a caller that edits a returned list edits the entity. Unset object
 * fields stay null and the int count stays 0. The two nested record classes repeat the same string
 * fields, but the inner one holds its sub_comment_list as plain strings, so nesting stops at two
 * record levels.
 */
package com.quarevel.bxt.entity;

import java.util.List;

// 评论列表实体类
public class CommentListEntity {
    /**
     * Stored separately from data and never compared with it, so number can differ from
     * data.size() if set that way; it reads 0 until setNumber runs.
     */
    private int number;
    private List<DataEntity> data;
    /**
     * Kept as a String, not a number, so any check against it is a string comparison left to
     * callers.
     */
    private String returncode;

    /**
     * Returns the stored reference, or null when setData was never called, so check for null
     * before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    /**
     * Keeps the passed list itself without copying it, so later edits to that list show up through
     * getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }


    /**
     * One top-level comment record. Every scalar value is a String, ids and createtime included,
     * so no parsing or ordering by time happens here.
     */
    public static class DataEntity {
        private String createtime;
        private String id;
        private String send_user;
        private String content;
        private String about_id;
        private String type;
        private String role;
        private String send_username;
        private String fid;
        private String gender;
        private String send_pic;
        private String profession;
        private String upload_data;
        /**
         * Holds the second level of comments as full records; it is null until set and may be
         * empty when a comment has no replies.
         */
        private List<SubCommentListEntity> sub_comment_list;

        public String getCreatetime() {
            return createtime;
        }

        public String getId() {
            return id;
        }

        public String getSend_user() {
            return send_user;
        }

        public String getContent() {
            return content;
        }

        public String getAbout_id() {
            return about_id;
        }

        public String getType() {
            return type;
        }

        public String getRole() {
            return role;
        }

        public String getSend_username() {
            return send_username;
        }

        public String getFid() {
            return fid;
        }

        public String getGender() {
            return gender;
        }

        public String getSend_pic() {
            return send_pic;
        }

        public String getProfession() {
            return profession;
        }

        public String getUpload_data() {
            return upload_data;
        }

        /**
         * Returns the live list reference, so adding to it changes this record's replies.
         */
        public List<SubCommentListEntity> getSub_comment_list() {
            return sub_comment_list;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSend_user(String send_user) {
            this.send_user = send_user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAbout_id(String about_id) {
            this.about_id = about_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSend_username(String send_username) {
            this.send_username = send_username;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setSend_pic(String send_pic) {
            this.send_pic = send_pic;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setUpload_data(String upload_data) {
            this.upload_data = upload_data;
        }

        /**
         * Accepts null, and the getter then returns null rather than an empty list.
         */
        public void setSub_comment_list(List<SubCommentListEntity> sub_comment_list) {
            this.sub_comment_list = sub_comment_list;
        }

        /**
         * Declares the same string fields as DataEntity instead of reusing that class, so a field
         * added to one class does not appear in the other.
         */
        public static class SubCommentListEntity {
            private String createtime;
            private String id;
            private String send_user;
            private String content;
            private String about_id;
            private String type;
            private String role;
            private String send_username;
            private String fid;
            private String gender;
            private String send_pic;
            private String profession;
            private String upload_data;
            /**
             * Unlike the outer level, this list holds only strings, so a third level of replies
             * cannot be carried as records.
             */
            private List<String> sub_comment_list;

            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public String getSend_user() {
                return send_user;
            }

            public String getContent() {
                return content;
            }

            public String getAbout_id() {
                return about_id;
            }

            public String getType() {
                return type;
            }

            public String getRole() {
                return role;
            }

            public String getSend_username() {
                return send_username;
            }

            public String getFid() {
                return fid;
            }

            public String getGender() {
                return gender;
            }

            public String getSend_pic() {
                return send_pic;
            }

            public String getProfession() {
                return profession;
            }

            public String getUpload_data() {
                return upload_data;
            }

            public List<String> getSub_comment_list() {
                return sub_comment_list;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSend_user(String send_user) {
                this.send_user = send_user;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setAbout_id(String about_id) {
                this.about_id = about_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setSend_username(String send_username) {
                this.send_username = send_username;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setSend_pic(String send_pic) {
                this.send_pic = send_pic;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setUpload_data(String upload_data) {
                this.upload_data = upload_data;
            }

            public void setSub_comment_list(List<String> sub_comment_list) {
                this.sub_comment_list = sub_comment_list;
            }
        }
    }
}
