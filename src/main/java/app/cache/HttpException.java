/*
 * An IOException that carries an HTTP status code, or -1 when none is known. The shorter
 * constructors chain down to the four-argument one, which sets the message, cause and code.
 */
package app.cache;

import java.io.IOException;

public final class HttpException extends IOException {
    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    /** The failed request's status code, or -1 when it has none. */
    public int getStatusCode() {
        return statusCode;
    }
}
