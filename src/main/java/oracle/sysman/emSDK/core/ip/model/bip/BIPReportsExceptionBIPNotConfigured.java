/*
 * Message-only BIPReportsException subclass that callers can catch on its own.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionBIPNotConfigured extends BIPReportsException
{
    public BIPReportsExceptionBIPNotConfigured(String message)
    {
        super(message);
    }
}
