/*
 * Models the JSON:API pieces that the platform's resources are written with: a top-level document
 * wrapping its data, a bare id/type identifier, and a relationship wrapping its data. Identifiers
 * are built either from any Identifiable or from a raw id and type. Relationships are built
 * through the static relationship() factory and unwrapped with resolve(), which accepts null.
 */
package com.lanmezo.universal.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * JSON:API document parts used by the platform's resources.
 */
public final class JsonApi {

    private JsonApi() {
    }

    public interface Identifiable {
        String id();

        String type();
    }

    public interface Resource extends Identifiable {
    }

    /**
     * A top-level document: {"data": resource}.
     */
    public static class Document<T> {
        @Json(name = "data")
        public T data;

        public Document(T data) {
            this.data = data;
        }
    }

    public static class ResourceIdentifier implements Identifiable {
        @Json(name = "id")
        final String id;
        @Json(name = "type")
        final String type;

        ResourceIdentifier(String id, String type) {
            this.id = id;
            this.type = type;
        }

        /**
         * Copies only the id and type, so the result serializes as a JSON:API resource identifier
         * without any of the resource's other fields.
         */
        @NonNull
        public static ResourceIdentifier of(@NonNull Identifiable resource) {
            return new ResourceIdentifier(resource.id(), resource.type());
        }

        @NonNull
        public static ResourceIdentifier of(String id, String type) {
            return new ResourceIdentifier(id, type);
        }

        public String getId() {
            return id;
        }

        @Override
        public String id() {
            return id;
        }

        @Override
        public String type() {
            return type;
        }
    }

    public static class Relationship<T> {
        @Json(name = "data")
        final T data;

        Relationship(T data) {
            this.data = data;
        }

        /**
         * Returns null both for a missing relationship and for one whose data is null, so callers
         * cannot tell these two cases apart.
         */
        @Nullable
        public static <T> T resolve(@Nullable Relationship<T> relationship) {
            return relationship != null ? relationship.data : null;
        }
    }

    @NonNull
    public static <T> Relationship<T> relationship(T data) {
        return new Relationship<>(data);
    }
}
