/*
 * Passes its message to BIPReportsException; a separate type that catch clauses can single out.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsExceptionReportNotFound extends BIPReportsException
{
    public BIPReportsExceptionReportNotFound(String message)
    {
        super(message);
    }
}
