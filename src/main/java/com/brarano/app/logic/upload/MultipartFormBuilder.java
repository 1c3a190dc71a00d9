/*
 * Builds an OkHttp multipart/form-data body: each add call appends one part and returns the
 * builder for chaining, and build yields the body of all parts added so far.
 */
package com.brarano.app.logic.upload;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data body under one boundary: text fields and file fields.
 */
public class MultipartFormBuilder {

    /**
     * Random per instance: "----form" followed by the UUID's 32 hex digits.
     */
    private final String boundary = "----form" + UUID.randomUUID().toString().replace("-", "");
    private final MultipartBody.Builder builder = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);

    public MultipartFormBuilder addField(String name, String value) {
        // A null value becomes an empty field rather than being dropped.
        builder.addFormDataPart(name, value != null ? value : "");
        return this;
    }

    public MultipartFormBuilder addField(String name, File file) {
        builder.addFormDataPart(name, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public String getBoundary() {
        return boundary;
    }

    public MultipartBody build() {
        return builder.build();
    }
}
