/*
 * Static versions of ValueConsumer's default accept overloads, each taking the consumer
 * explicitly. Most do nothing, while the byte-slice, int and long inputs are converted and
 * forwarded to another overload on the consumer.
 */
package app.json.valuedefaults;

import com.alibaba.fastjson2.reader.ValueConsumer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * ValueConsumer 接口默认方法办法
 */
public final class ValueConsumerDefaults {
    public static void accept(ValueConsumer valueConsumer, String v) {
    }

    public static void accept (ValueConsumer valueConsumer, byte[] buf, int off, int len){
        // The slice buf[off, off+len) is decoded as UTF-8 and passed to the consumer's String
        // overload.
        final String str = new String(buf, off, len, StandardCharsets.UTF_8);
        valueConsumer.accept(str);
    }

    public static void accept(ValueConsumer valueConsumer, int v) {
        // Boxing lets the call resolve to the consumer's Number overload; the long variant below
        // does the same.
        valueConsumer.accept(Integer.valueOf(v));
    }

    public static void accept(ValueConsumer valueConsumer, long v) {
        valueConsumer.accept(Long.valueOf(v));
    }

    public static void accept(ValueConsumer valueConsumer, boolean v) {
    }

    public static void accept(ValueConsumer valueConsumer, Number number) {
    }

    public static void accept(ValueConsumer valueConsumer, List list) {
    }

    public static void accept(ValueConsumer valueConsumer, Map map) {
    }

    public static void acceptNull(ValueConsumer valueConsumer) {
    }

}
