package oracle.sysman.emSDK.emCLI;

import java.util.Locale;

/**
 * Implementations give a message resolved for the caller's locale instead of a single fixed
 * string.
 */
public interface UserLevelMessenger {

    /**
     * Return user level msg for appropriate Locale
     * @param locale Locale for retrieving user level msg
     */
    public String getMessage(Locale locale);
}
