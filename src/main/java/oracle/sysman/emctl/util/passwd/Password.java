package oracle.sysman.emctl.util.passwd;

import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

/**
 * A password held as characters rather than as a String, so that its holder can clear it once it
 * is used.
 */
public class Password
{
    private char[] m_password;

    public Password(char[] password) throws PasswordException
    {
        m_password = password;
    }

    public char[] getPassword()
    {
        return m_password;
    }

    /**
     * Reads a password after the prompt, from the console without echo, else from standard input.
     */
    public static Password readPassword(String prompt) throws PasswordException
    {
        return CoreOMSConfigAssistantUtil.readPassword(prompt, false, false);
    }
}
