/*
 * Carries the new name for a user edit; setName stores it as given, null included, and returns
 * this.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class UserEditRequest extends BaseRequest {

    private String name;

    public String getName() {
        return name;
    }

    public UserEditRequest setName(String name) {
        this.name = name;
        return this;
    }
}
