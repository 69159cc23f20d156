/*
 * A refused request: the server answers HTTP 200 with {success: false, message}, as the platform
 * does for input it cannot act on.
 */
package cc.eltevel.matrix.stub;

public final class Fail extends RuntimeException {
    public Fail(String message) {
        super(message);
    }
}
