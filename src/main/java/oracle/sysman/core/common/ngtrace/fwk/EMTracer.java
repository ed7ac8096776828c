package oracle.sysman.core.common.ngtrace.fwk;

/**
 * Receives the events of a request traced by the EM tracing framework. Registered with
 * oracle.sysman.emInternalSDK.core.trace.Trace.
 */
public interface EMTracer
{
  public void sendJdbcSelectEvent(int hashIdentity, long time, long startTime, String connectionString, String sql, int sid);

  public void sendJdbcDataFetchEvent(int hashIdentity, long time);

  public void sendHttpStartEvent(String endpointUrl);

  public void setHttpCallDetail(Object[] details);

  public void sendHttpCompleteEvent(String endpointUrl);
}
