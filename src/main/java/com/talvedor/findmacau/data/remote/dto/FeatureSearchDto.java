/*
 * Holds a feature search reply: count gives the number of matches and list holds FeatureSearchBean
 * results. Each bean carries the same content fields as FeatureDto.FeatureBean plus sub_type.
 * Unlike FeatureBean it is not Parcelable, and it names its id typeId rather than feature_id.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Feature search results with the total count.
 */
public class FeatureSearchDto {

    private int count;
    private List<FeatureSearchBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FeatureSearchBean> getList() {
        return list;
    }

    public void setList(List<FeatureSearchBean> list) {
        this.list = list;
    }

    /**
     * One result; sub_type 2 is a video, 0 and 1 web content.
     */
    public static class FeatureSearchBean {

        /**
         * Unlike its sibling fields this one is camelCase, so a name-based JSON mapper expects the
         * key typeId exactly as written.
         */
        private int typeId;
        private int type;
        private int sub_type;
        private String content_url;
        private String title;
        private String desc;
        /**
         * Held as a plain reference; this bean is not Parcelable, so it cannot go where
         * FeatureBean's parcel form is required.
         */
        private ShareModelDto share_model;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSub_type() {
            return sub_type;
        }

        public void setSub_type(int sub_type) {
            this.sub_type = sub_type;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public ShareModelDto getShare_model() {
            return share_model;
        }

        public void setShare_model(ShareModelDto share_model) {
            this.share_model = share_model;
        }
    }
}
