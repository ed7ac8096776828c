/*
 * Message-only subclass of BIPReportsException; catch it before the base type to handle it
 * separately.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionNotAuthorized extends BIPReportsException
{
    public BIPReportsExceptionNotAuthorized(String message)
    {
        super(message);
    }
}
