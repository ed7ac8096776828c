package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

/**
 * The messages of the console's login and logout pages.
 */
public class AuthResourceBundle extends ListResourceBundle
{
    private static final Object[][] contents =
    {
        { "LOGON_HEADER", "Console Login" },
        { "LOGON", "Login" },
        { "USER_NAME", "User Name" },
        { "PASSWORD", "Password" },
        { "USER_ROLE", "Role" },
        { "LOGOUT_SSO_LINK_TEXT", "Log out of Single Sign-On" },
        { "LOGIN_AS_LOCAL_USER", "Log in as a local user" },
        { "CANNOT_LOGON_AS_SUPERUSER", "The repository owner cannot log in to the console." },
        { "EMPUBLIC_USER_NOT_FOUND", "The public user does not exist." },
        { "EMPUBLIC_USER_NOT_ENABLED", "The public user is not enabled." },
        // {0} is the name of the secured target, {1} the label of its type.
        { "TARGET_LOGOUT_OPTION", "Log out of {0} ({1})" },
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
