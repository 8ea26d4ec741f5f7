/*
 * Holds three strings for a captcha reply: base64, hash and sensitive. Each setter stores its
 * argument unchecked and returns this, so all three can be set in one chain, and any unset field
 * reads back as null.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class CaptchaDataOutput implements Serializable {
    private String base64;
    private String hash;
    private String sensitive;

    public String getBase64() {
        return base64;
    }

    public String getHash() {
        return hash;
    }

    public String getSensitive() {
        return sensitive;
    }

    public CaptchaDataOutput setBase64(String base64) {
        this.base64 = base64;
        return this;
    }

    public CaptchaDataOutput setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public CaptchaDataOutput setSensitive(String sensitive) {
        this.sensitive = sensitive;
        return this;
    }
}
