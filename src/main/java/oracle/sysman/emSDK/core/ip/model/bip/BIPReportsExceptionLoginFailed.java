/*
 * Carries a message only and extends BIPReportsException, so a base catch still handles it.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionLoginFailed extends BIPReportsException
{
    public BIPReportsExceptionLoginFailed(String message)
    {
        super(message);
    }
}
