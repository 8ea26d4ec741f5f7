/*
 * Adds no fields; a session request carries only what BaseRequest declares.
 */
package com.zenvavia.xing.rest.data;

import com.zenvavia.xing.rest.base.BaseRequest;

public class MemberSessionRequest extends BaseRequest {
}
