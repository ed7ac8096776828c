/*
 * Checked exception with an optional message and no added state.
 */
package oracle.sysman.eml.ecm.cloneHome;

public class InvalidHandleException extends Exception
{
    public InvalidHandleException()
    {
    }

    public InvalidHandleException(String s)
    {
        super(s);
    }
}
