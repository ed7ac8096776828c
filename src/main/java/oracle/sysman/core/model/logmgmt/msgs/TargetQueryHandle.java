package oracle.sysman.core.model.logmgmt.msgs;

import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;

///////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////
//
//  TargetQueryHandle: ferries a query handle together with the log provider and log viewer
//  it belongs to.
//
///////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////
class TargetQueryHandle
{
  /**
   * The handle is kept as an opaque Object and is only handed back to callers, never inspected
   * here.
   */
  private Object      m_queryHandle;
  private LogProvider m_logProvider;
  private LogViewer   m_logViewer;

  /**
   * Create target query handle
   * @param queryHandle query handle
   * @param logProvider Provider of log view for target type
   * @param logViewer Provider of log view for target instance
   */
  TargetQueryHandle(Object queryHandle, LogProvider logProvider, LogViewer logViewer)
  {
    // The three values are fixed at construction; there are no setters, so a handle always stays
    // paired with the provider and viewer it came from.
    m_queryHandle = queryHandle;
    m_logProvider = logProvider;
    m_logViewer   = logViewer;
  }

  /**
   * Get query handle
   * @return query handle
   */
  Object getQueryHandle()
  {
    return this.m_queryHandle;
  }

  /**
   * Get log provider
   * @return log provider
   */
  LogProvider getLogProvider()
  {
    return this.m_logProvider;
  }

  /**
   * Get log viewer
   * @return log viewer
   */
  LogViewer getLogViewer()
  {
    return this.m_logViewer;
  }

}
