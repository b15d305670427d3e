/*
 * Groups country names under one key for an indexed list: each group holds its key and the
 * countries filed under it, and each country keeps two name strings. Both classes are plain
 * holders with no parceling, and the key, the list, and the names stay null until set.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Countries grouped under an index key.
 */
public class CountryCategoryDto {

    private String key;
    private List<CountryBean> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<CountryBean> getList() {
        return list;
    }

    public void setList(List<CountryBean> list) {
        this.list = list;
    }

    /**
     * A country with its simplified and traditional names.
     */
    public static class CountryBean {

        private String cname;
        private String tname;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
