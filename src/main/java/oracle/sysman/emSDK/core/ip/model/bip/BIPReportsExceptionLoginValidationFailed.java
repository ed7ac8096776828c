/*
 * Message-only checked exception under BIPReportsException, for catch blocks that single it out.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionLoginValidationFailed extends BIPReportsException
{
    public BIPReportsExceptionLoginValidationFailed(String message)
    {
        super(message);
    }
}
