package com.brarano.app.logic.request.store;

/**
 * Reply to TypedStreamRequest, which shares StreamCallRequest's endpoint and reply.
 */
public class TypedStreamResponse extends StreamCallResponse {

    private static final long serialVersionUID = 1181005710234060078L;
}
