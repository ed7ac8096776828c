package oracle.sysman.core.common.ngtrace.fwk;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * The startup service of EM tracing: tracing is on while it runs.
 */
public class EMTraceManager implements Service
{
  public void init(ServletContext context)
  {
    EMTracerConfiguration.setEMTracingEnabled(true);
  }

  public void destroy()
  {
    EMTracerConfiguration.setEMTracingEnabled(false);
  }
}
