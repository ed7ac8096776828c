/*
 * Subclass of BIPReportsException holding only a message, catchable alone or through the base.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionGetFolderContentsFailed extends BIPReportsException
{
    public BIPReportsExceptionGetFolderContentsFailed(String message)
    {
        super(message);
    }
}
