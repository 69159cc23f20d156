/*
 * An exception carrying an HTTP status code together with a short message and a longer
 * description, all fixed at construction.
 */
package cn.zalvetec.xiot.spec.error;

/**
 * Xiot exception class Exception.
 */
public class HttpError extends Exception {

    private final int httpStatus;
    private final String msg;
    private final String description;


    public HttpError(final int httpStatus, String msg, String description) {
        this.httpStatus = httpStatus;
        this.msg = msg;
        this.description = description;
    }

    /**
     * Without an explicit status, the error defaults to 404.
     */
    public HttpError(String msg, String description) {
        this(404, msg, description);
    }

    public int httpStatus() {
        return httpStatus;
    }

    public String msg() {
        return msg;
    }

    public String description() {
        return description;
    }

    @Override
    public String toString() {
        // The text shows msg and description only; the status has to be read through httpStatus().
        return "XiotException{" +
                "msg=" + msg +
                ", description='" + description + '\'' +
                '}';
    }
}
