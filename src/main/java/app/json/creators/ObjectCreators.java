/*
 * Exposes a three-argument fastjson2 creator method that always returns null.
 */
package app.json.creators;

import com.alibaba.fastjson2.annotation.JSONCreator;

/**
 * 对象建造者
 */
public final class ObjectCreators {
    @JSONCreator
    public static <L, M, R> Object create(L l, M m, R r) {
        return null;
    }
}
