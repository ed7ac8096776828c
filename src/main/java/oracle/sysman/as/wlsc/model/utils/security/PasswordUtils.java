package oracle.sysman.as.wlsc.model.utils.security;

/**
 * Passwords of the server console's forms: a set password is shown as a mask, and a field that
 * still holds the mask was not changed by the user.
 */
public class PasswordUtils {

    /** What a form shows in place of a password that is set. */
    public static final String PASSWORD_MASK = "********";

    private PasswordUtils() {
    }

    /** True when the value is a password the user typed, not the mask of the one that is set. */
    public static boolean passwordModified(String value) {
        return !PASSWORD_MASK.equals(value);
    }
}
