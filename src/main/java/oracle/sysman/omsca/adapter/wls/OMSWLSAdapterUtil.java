package oracle.sysman.omsca.adapter.wls;

import java.io.File;

/**
 * Locations in the application server's domain that the OMS configuration reads.
 */
public class OMSWLSAdapterUtil
{
  /** The domain's security configuration: DOMAIN_HOME/config/fmwconfig/jps-config.xml. */
  public static String getJPSConfigXmlLoc(String domainHome)
  {
    return domainHome + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "jps-config.xml";
  }
}
