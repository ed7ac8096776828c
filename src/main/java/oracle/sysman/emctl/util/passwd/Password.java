package oracle.sysman.emctl.util.passwd;

/**
 * A password held as characters rather than as a String, so that its holder can clear it once it
 * is used.
 */
public class Password
{
    private char[] m_password;

    public Password(char[] password)
    {
        m_password = password;
    }

    public char[] getPassword()
    {
        return m_password;
    }
}
