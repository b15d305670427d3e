/*
 * Holds the single like flag returned for a review. It reads 0 when never set, the same value as
 * not liked.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Result of liking or unliking a review: is_like 1 liked, 0 not liked.
 */
public class ReviewLikeDto {
    private int is_like;

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
