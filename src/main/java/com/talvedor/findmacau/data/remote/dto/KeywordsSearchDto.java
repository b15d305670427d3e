/*
 * Plain holder for one keyword suggestion's title, source id, source type and content link, with
 * no logic beyond accessors.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A keyword suggestion from the search service, also used for the local search history
 * (GlobalSearchOpenHelper keeps title and source_type). source_type is null for history rows saved
 * without a module filter.
 */
public class KeywordsSearchDto {
    private String title;
    /**
     * source_id is a primitive int and reads 0 when absent, unlike source_type, which is boxed so
     * that absence stays visible as null.
     */
    private int source_id;
    private Integer source_type;
    private String content_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    /**
     * Returns the boxed value; unboxing it to int without a null check throws NullPointerException
     * for those history rows.
     */
    public Integer getSource_type() {
        return source_type;
    }

    public void setSource_type(Integer source_type) {
        this.source_type = source_type;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
