/*
 * The server replacement's answer envelope {status, message, data} (see StubServer).
 */
package com.cylaro.ughealth.stubserver;

public class Reply {
    public final int status;
    public final String message;
    public final Object data;

    private Reply(int status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "成功", data);
    }

    public static Reply fail(int status, String message) {
        return new Reply(status, message, null);
    }

    /** Thrown by a handler's helpers to answer with an error status at once. */
    public static class Failure extends RuntimeException {
        final Reply reply;

        public Failure(int status, String message) {
            super(message);
            reply = fail(status, message);
        }
    }
}
