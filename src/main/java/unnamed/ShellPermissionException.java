package unnamed;

/**
 * The root shell did not start: su refused (or died) before it answered the handshake.
 */
public class ShellPermissionException extends Exception {

    public ShellPermissionException(String message) {
        super(message);
    }
}
