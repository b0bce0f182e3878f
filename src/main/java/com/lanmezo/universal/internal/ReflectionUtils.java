/*
 * Converts the SDK's model classes to and from JSON with Moshi. A reflective factory builds an
 * adapter for each plain class from its own instance fields and those of its non-platform
 * superclasses. Each kept field becomes a Binding of JSON name, field, the field's own Moshi
 * adapter and an optional Fallback, and reading fills a newly created instance by matching names.
 * fromJson turns null input and any parse or runtime failure into null, so callers see a single
 * failure value.
 */
package com.lanmezo.universal.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.api.ClientOnly;
import com.lanmezo.universal.api.Exclude;
import com.lanmezo.universal.api.Fallback;
import com.lanmezo.universal.api.Ignore;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * JSON of the SDK's models, by reflection over their fields: @Json names, fields marked
 * {@link Exclude}, {@link Ignore} or {@link ClientOnly} left out, {@link Fallback} for unknown enum values.
 */
public final class ReflectionUtils {

    /**
     * The Usecase adapter is added before the reflective factory, so Moshi tries it first for the
     * types it handles. Other types fall to create(), and the types create() declines go to
     * Moshi's built-in adapters.
     */
    public static final Moshi MOSHI = new Moshi.Builder()
            .add(new Usecase.MultipleFormatsMultipartyAdapter())
            .add(ReflectionUtils::create)
            .build();

    private ReflectionUtils() {
    }

    @NonNull
    public static <T> String toJson(@NonNull Class<T> type, T value) {
        return MOSHI.adapter(type).toJson(value);
    }

    @Nullable
    public static <T> T fromJson(@NonNull Class<T> type, @Nullable String json) {
        if (json == null) {
            return null;
        }
        // Catching RuntimeException as well covers JsonDataException and reflection errors, so a
        // malformed or mistyped answer becomes null instead of throwing inside the callback.
        try {
            return MOSHI.adapter(type).fromJson(json);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Classes under these prefixes are left to Moshi's built-in adapters, and they also end the
     * superclass walk, so fields of Object or of an Android base class are never bound.
     */
    private static boolean isPlatform(Class<?> c) {
        final String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("androidx.") || n.startsWith("kotlin.");
    }

    @Nullable
    private static JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Types with qualifiers, and parameterized types such as List<T>, are declined so that
        // Moshi's other adapters handle them.
        if (!annotations.isEmpty() || !(type instanceof Class)) {
            return null;
        }
        final Class<?> raw = (Class<?>) type;
        if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || raw.isEnum()
                || Modifier.isAbstract(raw.getModifiers()) || isPlatform(raw)) {
            return null;
        }
        final List<Binding> bindings = new ArrayList<>();
        // Subclass fields are collected before superclass fields. On output this puts a subclass's
        // fields first; on input, a name shared with a superclass field resolves to the subclass's
        // binding.
        for (Class<?> c = raw; c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                final int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Exclude.class) || f.isAnnotationPresent(Ignore.class)
                        || f.isAnnotationPresent(ClientOnly.class)) {
                    continue;
                }
                f.setAccessible(true);
                final Json json = f.getAnnotation(Json.class);
                final Set<Annotation> qualifiers = new LinkedHashSet<>();
                for (Annotation a : f.getAnnotations()) {
                    if (a.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                        qualifiers.add(a);
                    }
                }
                // Without @Json, the Java field name is used as the key; the field's JsonQualifier
                // annotations select which adapter it gets.
                bindings.add(new Binding(json != null ? json.name() : f.getName(), f,
                        moshi.adapter(f.getGenericType(), qualifiers), f.getAnnotation(Fallback.class)));
            }
        }
        return new JsonAdapter<Object>() {
            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                // The instance is created before any reading, so fields missing from the JSON keep
                // whatever the no-arg constructor set, or their default values when Unsafe
                // allocation was used.
                final Object result = newInstance(raw);
                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    Binding binding = null;
                    // Looks up the binding by name in a linear search where the first match wins;
                    // unknown keys are skipped, so extra fields from the server do not fail the
                    // parse.
                    for (Binding b : bindings) {
                        if (b.name.equals(name)) {
                            binding = b;
                            break;
                        }
                    }
                    if (binding == null) {
                        reader.skipValue();
                        continue;
                    }
                    binding.read(reader, result);
                }
                reader.endObject();
                return result;
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject();
                for (Binding b : bindings) {
                    writer.name(b.name);
                    b.write(writer, value);
                }
                writer.endObject();
            }
        }.nullSafe();
    }

    private static Object newInstance(Class<?> raw) throws IOException {
        try {
            final Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            // A class without a no-arg constructor is created through
            // sun.misc.Unsafe.allocateInstance, which runs no constructor and no field
            // initializers.
            try {
                final Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                f.setAccessible(true);
                final Object unsafe = f.get(null);
                return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, raw);
            } catch (ReflectiveOperationException e2) {
                throw new IOException("cannot create " + raw, e2);
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create " + raw, e);
        }
    }

    private static final class Binding {
        final String name;
        final Field field;
        final JsonAdapter<Object> adapter;
        @Nullable
        final Fallback fallback;

        @SuppressWarnings("unchecked")
        Binding(String name, Field field, JsonAdapter<?> adapter, @Nullable Fallback fallback) {
            this.name = name;
            this.field = field;
            this.adapter = (JsonAdapter<Object>) adapter;
            this.fallback = fallback;
        }

        void read(JsonReader reader, Object target) throws IOException {
            Object value;
            if (fallback != null) {
                // With a Fallback, the value is first read as a plain tree, so a failed conversion
                // still leaves the reader positioned after the value and the fallback can take its
                // place.
                final Object raw = reader.readJsonValue();
                try {
                    value = adapter.fromJsonValue(raw);
                } catch (JsonDataException e) {
                    value = fallbackValue();
                }
            } else {
                value = adapter.fromJson(reader);
            }
            // A null for a primitive field is skipped and the field keeps its current value,
            // because Field.set would throw when given null.
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object fallbackValue() {
            final Class<?> type = field.getType();
            // An empty fallback value, or a field that is not an enum, gives null. For example,
            // @Fallback("UNKNOWN") on an enum field turns an unrecognized string into the UNKNOWN
            // constant.
            if (fallback.value().isEmpty() || !type.isEnum()) {
                return null;
            }
            return Enum.valueOf((Class) type, fallback.value());
        }

        void write(JsonWriter writer, Object target) throws IOException {
            try {
                adapter.toJson(writer, field.get(target));
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        }
    }
}
