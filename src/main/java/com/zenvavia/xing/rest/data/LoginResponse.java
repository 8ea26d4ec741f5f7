/*
 * Adds no fields, so a login reply carries only what BaseDataResponse declares.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseDataResponse;

public class LoginResponse extends BaseDataResponse {
}
