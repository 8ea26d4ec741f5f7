/*
 * Holds one feedback entry and its reply: who sent it and when, the text, and the reply's id, text
 * and time. Setters store values unchecked and return this, so an entry can be built in one chain.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;
import java.util.Date;

public class FeedbackOutput implements Serializable {
    private Date addTime;
    private String content;
    /**
     * id and memberId are primitive ints, so an unset value reads 0. replyId is a boxed Integer
     * that reads null until set, which lets a missing reply be told apart from id 0.
     */
    private int id;
    private int memberId;
    private String replyContent;
    private Integer replyId;
    private Date replyTime;

    public Date getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Integer getReplyId() {
        return replyId;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public FeedbackOutput setAddTime(Date addTime) {
        this.addTime = addTime;
        return this;
    }

    public FeedbackOutput setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackOutput setId(int id) {
        this.id = id;
        return this;
    }

    public FeedbackOutput setMemberId(int memberId) {
        this.memberId = memberId;
        return this;
    }

    public FeedbackOutput setReplyContent(String replyContent) {
        this.replyContent = replyContent;
        return this;
    }

    public FeedbackOutput setReplyId(Integer replyId) {
        this.replyId = replyId;
        return this;
    }

    public FeedbackOutput setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
        return this;
    }
}
