package oracle.sysman.emSDK.emd.comm;

/**
 * A metric could not be collected; the code tells why (6: the metric cannot be fetched on
 * demand, 7: no such collection).
 */
public class MetricGetException extends Exception
{
  private static final long serialVersionUID = 1L;

  private int m_errCode = 0;

  public MetricGetException()
  {
    super();
  }

  public MetricGetException(int errCode, String message)
  {
    super(message);
    m_errCode = errCode;
  }

  public int getErrCode()
  {
    return m_errCode;
  }
}
