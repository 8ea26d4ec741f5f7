/*
 * Static versions of ObjectWriter's default methods, each taking the writer as thiz and calling
 * back into it so overridden methods still take effect. Short write overloads forward with a null
 * field name and type and zero features. setFilter routes a filter to every matching typed setter,
 * whose defaults here do nothing. writeArrayMapping writes an object as an array of its field
 * values in getFieldWriters order, hands JSONB output to writeArrayMappingJSONB, and applies
 * filters from the writer context when hasFilter reports them.
 */
package app.json.writerdefaults;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.filter.NameFilter;
import com.alibaba.fastjson2.filter.PropertyFilter;
import com.alibaba.fastjson2.filter.PropertyPreFilter;
import com.alibaba.fastjson2.filter.ValueFilter;
import com.alibaba.fastjson2.util.Fnv;
import com.alibaba.fastjson2.writer.FieldWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * ObjectWriter 接口默认方法办法
 */
public final class ObjectWriterDefaults {
    public static FieldWriter getFieldWriter(ObjectWriter thiz, String fieldName) {
        // Lookup tries the exact FNV-64 hash first and then the lowercase hash, so when userName
        // misses, a writer found under the hash of username is returned.
        long hashCode64 = Fnv.hashCode64(fieldName);
        FieldWriter fieldWriter = thiz.getFieldWriter(hashCode64);
        if (fieldWriter == null) {
            long hashCode64LCase = Fnv.hashCode64LCase(fieldName);
            // When the name is already lowercase, as with id, both hashes match and the repeat
            // lookup is skipped.
            if (hashCode64LCase != hashCode64) {
                fieldWriter = thiz.getFieldWriter(hashCode64LCase);
            }
        }
        return fieldWriter;
    }

    /**
     * The defaults report no field writers, zero features and no match by hash; with an empty
     * field list, the array-mapping methods write an empty array.
     */
    public static List getFieldWriters(ObjectWriter thiz) {
        return Collections.emptyList();
    }

    public static long getFeatures(ObjectWriter thiz) {
        return 0;
    }

    public static boolean hasFilter(ObjectWriter thiz, JSONWriter jsonWriter) {
        return jsonWriter.hasFilter(JSONWriter.Feature.IgnoreNonFieldGetter.mask);
    }

    public static FieldWriter getFieldWriter(ObjectWriter thiz, long hashCode64) {
        return null;
    }

    /**
     * A filter implementing several interfaces is passed to each matching setter, not just the
     * first.
     */
    public static void setFilter(ObjectWriter thiz, Filter filter) {
        if (filter instanceof PropertyFilter) {
            thiz.setPropertyFilter((PropertyFilter) filter);
        }

        if (filter instanceof ValueFilter) {
            thiz.setValueFilter((ValueFilter) filter);
        }

        if (filter instanceof NameFilter) {
            thiz.setNameFilter((NameFilter) filter);
        }

        if (filter instanceof PropertyPreFilter) {
            thiz.setPropertyPreFilter((PropertyPreFilter) filter);
        }
    }

    public static void setPropertyFilter(ObjectWriter thiz, PropertyFilter propertyFilter) {
    }

    public static void setValueFilter(ObjectWriter thiz, ValueFilter valueFilter) {
    }

    public static void setNameFilter(ObjectWriter thiz, NameFilter nameFilter) {
    }

    public static void setPropertyPreFilter(ObjectWriter thiz, PropertyPreFilter propertyPreFilter) {
    }

    public static boolean writeTypeInfo(ObjectWriter thiz, JSONWriter jsonWriter) {
        return false;
    }

    public static void write(ObjectWriter thiz, JSONWriter jsonWriter, Object object) {
        thiz.write(jsonWriter, object, null, null, 0);
    }

    public static void writeWithFilter(ObjectWriter thiz, JSONWriter jsonWriter, Object object) {
        thiz.writeWithFilter(jsonWriter, object, null, null, 0);
    }

    public static void writeArrayMappingJSONB(ObjectWriter thiz, JSONWriter jsonWriter, Object object) {
        thiz.writeArrayMappingJSONB(jsonWriter, object, null, null, 0);
    }

    public static void writeArrayMappingJSONB(ObjectWriter thiz, JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // The array is opened with the field count, and values follow one after another with no
        // comma, unlike the text path below.
        List<FieldWriter> fieldWriters = thiz.getFieldWriters();
        int fieldWriterSize = fieldWriters.size();
        jsonWriter.startArray(fieldWriterSize);
        for (int i = 0; i < fieldWriterSize; i++) {
            FieldWriter fieldWriter = fieldWriters.get(i);
            fieldWriter.writeValue(jsonWriter, object);
        }
    }

    public static void writeArrayMapping(ObjectWriter thiz, JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // JSONB output is delegated and returns early, so the text-only comma logic below never
        // runs for it.
        if (jsonWriter.jsonb) {
            thiz.writeArrayMappingJSONB(jsonWriter, object, fieldName, fieldType, features);
            return;
        }

        List<FieldWriter> fieldWriters = thiz.getFieldWriters();
        jsonWriter.startArray();

        boolean hasFilter = thiz.hasFilter(jsonWriter);
        if (!hasFilter) {
            int fieldWriterSize = fieldWriters.size();
            for (int i = 0; i < fieldWriterSize; i++) {
                if (i != 0) {
                    jsonWriter.writeComma();
                }

                FieldWriter fieldWriter = fieldWriters.get(i);
                fieldWriter.writeValue(jsonWriter, object);
            }
        } else {
            // Filters are read once from the writer context before the loop, not once per field.
            JSONWriter.Context context = jsonWriter.context;
            PropertyPreFilter propertyPreFilter = context.getPropertyPreFilter();
            ValueFilter valueFilter = context.getValueFilter();
            PropertyFilter propertyFilter = context.getPropertyFilter();
            int fieldWriterSize = fieldWriters.size();
            for (int i = 0; i < fieldWriterSize; i++) {
                if (i != 0) {
                    jsonWriter.writeComma();
                }
                FieldWriter fieldWriter = fieldWriters.get(i);

                // A rejected field writes null instead of being dropped, so each array slot stays
                // at its field's index: with fields a, b, c and b rejected, the output is
                // [a,null,c].
                if (propertyPreFilter != null && !propertyPreFilter.process(jsonWriter, object, fieldWriter.fieldName)) {
                    jsonWriter.writeNull();
                    continue;
                }

                Object itemValue = fieldWriter.getFieldValue(object);
                if (propertyFilter != null && !propertyFilter.apply(object, fieldWriter.fieldName, itemValue)) {
                    jsonWriter.writeNull();
                    continue;
                }

                if (valueFilter != null) {
                    // The value filter's result replaces the field value, and its runtime class
                    // picks the ObjectWriter, so a filter may return a different type than the
                    // field holds.
                    Object valueFilterValue = valueFilter.apply(object, fieldWriter.fieldName, itemValue);
                    if (valueFilterValue == null) {
                        jsonWriter.writeNull();
                    } else {
                        ObjectWriter objectWriter = fieldWriter.getObjectWriter(jsonWriter, valueFilterValue.getClass());
                        objectWriter.write(jsonWriter, valueFilterValue);
                    }
                } else {
                    if (itemValue == null) {
                        jsonWriter.writeNull();
                    } else {
                        ObjectWriter objectWriter = fieldWriter.getObjectWriter(jsonWriter, itemValue.getClass());
                        objectWriter.write(jsonWriter, itemValue);
                    }
                }
            }
        }

        jsonWriter.endArray();
    }

    public static void writeJSONB(ObjectWriter thiz, JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // JSONB writing falls back to the ordinary write with the same arguments.
        thiz.write(jsonWriter, object, fieldName, fieldType, features);
    }

    public static void writeWithFilter(ObjectWriter thiz, JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // Always throws UnsupportedOperationException, so the three-argument writeWithFilter above
        // also throws unless thiz overrides this method.
        throw new UnsupportedOperationException();
    }
}
