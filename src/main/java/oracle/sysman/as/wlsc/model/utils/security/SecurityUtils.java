package oracle.sysman.as.wlsc.model.utils.security;

/**
 * Security helpers of the server console's models.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * True when the password and its confirmation are the same text; two missing values match.
     */
    public static boolean passwordsMatch(String password, String confirmPassword) {
        return password == null ? confirmPassword == null : password.equals(confirmPassword);
    }
}
