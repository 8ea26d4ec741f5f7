/*
 * A v3 request with nothing beyond what BaseV3Request declares.
 */
package com.zenvavia.xing.rest.v3view;

public class MemberResetPasswordV3Request extends BaseV3Request {
}
