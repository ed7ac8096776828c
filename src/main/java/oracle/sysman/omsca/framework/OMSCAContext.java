package oracle.sysman.omsca.framework;

import java.util.logging.Logger;

/**
 * Context of the OMS configuration assistant, which runs the configuration workers of an
 * install or upgrade; its logger is the one that they and its helpers write to.
 */
public class OMSCAContext
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.omsca");

  private OMSCAContext()
  {
  }

  public static Logger getLogger()
  {
    return s_log;
  }
}
