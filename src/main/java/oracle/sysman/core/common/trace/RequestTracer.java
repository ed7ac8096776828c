package oracle.sysman.core.common.trace;

/**
 * Receives the events of a traced request: its JDBC calls, outgoing HTTP calls and views.
 * Registered with oracle.sysman.emInternalSDK.core.trace.Trace.
 */
public interface RequestTracer
{
  public void sendJdbcSelectEvent(int hashIdentity, long time, long startTime, String connectionString, String sql);

  public void sendJdbcDataFetchEvent(int hashIdentity, long time);

  public void setViewId(String viewId);

  public void sendHttpStartEvent(String endpointUrl);

  public void setHttpCallDetail(Object[] details);

  public void sendHttpCompleteEvent(String endpointUrl);

  public void startTrace(String name);

  public void endTrace();

  public boolean isTraceEnabled();
}
