/*
 * Checked exception with an optional message and no added state.
 */
package oracle.sysman.eml.ecm.cloneHome;

public class GetParamsException extends Exception
{
    public GetParamsException()
    {
    }

    public GetParamsException(String s)
    {
        super(s);
    }
}
