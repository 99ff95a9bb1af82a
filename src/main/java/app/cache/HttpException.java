package app.cache;

import java.io.IOException;

public final class HttpException extends IOException {
    private final int statusCode;

    public HttpException(int i) {
        this("Http request failed with status code: " + i, i);
    }

    public HttpException(String str) {
        // -1 marks a failure that has no status code.
        this(str, -1);
    }

    public HttpException(String str, int i) {
        this(str, i, null);
    }

    public HttpException(String str, int i, Throwable th) {
        super(str, th);
        this.statusCode = i;
    }

    /** The failed request's status code, or -1 when it has none. */
    public int getStatusCode() {
        return statusCode;
    }
}
