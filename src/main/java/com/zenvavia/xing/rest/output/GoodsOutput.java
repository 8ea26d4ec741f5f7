/*
 * Holds one sale item: title, content, price as a string, a minute count, an id, and hot and top
 * flags. Setters store values unchecked and return this for chaining.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class GoodsOutput implements Serializable {
    private String content;
    /**
     * hot, top and minute are primitives, so an object built without them reads false, false and
     * 0. id is a boxed Integer and reads null.
     */
    private boolean hot;
    private Integer id;
    private int minute;
    /**
     * The price is kept as text, so this class does no rounding or currency arithmetic.
     */
    private String price;
    private String title;
    private boolean top;

    public String getContent() {
        return content;
    }

    public boolean getHot() {
        return hot;
    }

    public Integer getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean getTop() {
        return top;
    }

    public GoodsOutput setContent(String content) {
        this.content = content;
        return this;
    }

    public GoodsOutput setHot(boolean hot) {
        this.hot = hot;
        return this;
    }

    public GoodsOutput setId(Integer id) {
        this.id = id;
        return this;
    }

    public GoodsOutput setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public GoodsOutput setPrice(String price) {
        this.price = price;
        return this;
    }

    public GoodsOutput setTitle(String title) {
        this.title = title;
        return this;
    }

    public GoodsOutput setTop(boolean top) {
        this.top = top;
        return this;
    }
}
