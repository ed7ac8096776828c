package oracle.sysman.eml.agent.client;

import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emSDK.agent.client.TMClientManager;

/**
 * This class implements the hooks so that the HTTP connectivity 
 * initiated from this layer is traceable.
 * <p>
 * Call {@link #onStart(String)} at the beginning of the code path 
 * that initiates the communication activity and, at the end of it, 
 * {@link #onFinish(String)}.
 */
public class CommunicationTrace extends TMClientManager.CommunicationTraceBase
{
  /**
   * {@inheritDoc}
   */
  public void onStart(String emdUrl)
  {
    // Must be paired with onFinish for the same emdUrl so the HTTP call is traced as one span.
    Trace.sendHttpStartEvent(emdUrl);
  }
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public void setRequestDetails(Object ... details)
  {
    // Details are passed through unchanged to the trace layer.
    Trace.setHttpCallDetail(details);
  }
  
  public void onFinish(String emdUrl)
  {
    Trace.sendHttpCompleteEvent(emdUrl);
  }
}
