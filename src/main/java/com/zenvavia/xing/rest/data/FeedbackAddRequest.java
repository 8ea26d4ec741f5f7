/*
 * Request to add feedback: text content plus an array of image strings, set through chainable
 * setters.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

/**
 * 添加用户的反馈数据
 *
 */
public class FeedbackAddRequest extends BaseRequest {

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 反馈的图片数据
     */
    private String[] images;

    public String getContent() {
        return content;
    }

    public String[] getImages() {
        return images;
    }

    public FeedbackAddRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackAddRequest setImages(String[] images) {
        this.images = images;
        return this;
    }

    /**
     * Raises the base 20 000 ms timeout to 60 × 4 × 1000 = 240 000 ms for this request only.
     */
    @Override
    public int timeout() {

        //4分钟
        return 60 * 4 * 1000;
    }
}
