package com.zenvavia.xing;

import java.io.Serializable;

/**
 * Marks the app's transfer objects, such as TopResponse.
 */
public interface BaseDefine extends Serializable {
}
