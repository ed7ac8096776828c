package oracle.sysman.emSDK.emd.rt;

/**
 * A metric collection from a target that did not end in the time allowed; the pages that catch it
 * show their data as not available.
 */
public class MetricCollectorTimeoutException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MetricCollectorTimeoutException(String message)
    {
        super(message);
    }
}
