/*
 * Extends BIPReportsException with no added state and passes its message up.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionLogoutFailed extends BIPReportsException
{
    public BIPReportsExceptionLogoutFailed(String message)
    {
        super(message);
    }
}
