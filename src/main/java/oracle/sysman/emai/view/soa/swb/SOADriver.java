/*
 * Sets up the SOA flavour of the FMW diagnostic driver. It creates, on first use, one user-action
 * manager and one incident manager per driver. From the repository connection it resolves the
 * values those managers later read back. setConnectionAndResource looks up the SOA target and the
 * WebLogic server it is deployed on, then stores the server's service URL and SSL listen port
 * flag, an ADR home path and the target's agent URL through inherited setters. The managers cast
 * the driver back to SOADriver and read those values through the matching getters when they build
 * script commands.
 */
package oracle.sysman.emai.view.soa.swb;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class  SOADriver extends FmwDriver
{

  /**
   * Built on first call to getIncidentManager and reused after that.
   */
  private CoreIncidentManager m_incidentManager;
  private CoreUserActionManager m_userActionManager = null;
  private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SOADriver.class);
  public static final String SERVICE_URL = "serviceURL";
  public static final String ATTRIB_SSL_LISTEN_PORT_ENABLED = "SSLListenPortEnabled";
  public static final String PROP_ADR_HOME = "AdrHome";
  public static final String PROP_ADR_BASE = "AdrBase";
  public static final String PERL_BIN = "%perlbin%/perl";
  public static final String SCRIPTS_DIR = "%scriptsdir%";
  public static final String SWB_JMX_SCRIPT = "/soa/swb_soa_jmx.pl";
  public static final String GET_SOA_SYSTEM_DUMPS = "GET_SOA_SYSTEM_DUMPS";
  public static final String EXECUTE_SOA_DUMP = "EXECUTE_SOA_DUMP";
  public static final String CREATE_SOA_INCIDENT = "CREATE_SOA_INCIDENT";
  public static final String NULL_STRING = "null";





  /**
   * Synchronized so that concurrent first callers share one manager instead of each creating its
   * own. It is built from the context's target name and type, so the driver context must already
   * be set.
   */
  public synchronized CoreUserActionManager getUserActionManager() {
    if (m_userActionManager == null) {
        m_userActionManager = new SOAUserActionManager(getContext().getTargetName(), getContext().getTargetType(), this);
    }
    return m_userActionManager;
  }


  /**
   * Same lazy, synchronized pattern as getUserActionManager; the manager keeps a reference to this
   * driver.
   */
  public synchronized CoreIncidentManager getIncidentManager() {
    if (m_incidentManager == null) {
      m_incidentManager = new SOAIncidentManager(this);
    }
    return m_incidentManager;
  }





  /**
   * Does nothing when getConnection returns null. A TargetException is only logged, which leaves
   * any values already stored, including a service URL set before a later lookup failed.
   */
  protected void setConnectionAndResource(DiagDriverContext driverContext)
  {
        String targetName = driverContext.getTargetName();
        String targetType = driverContext.getTargetType();
        String adrBase = null;
        String adrHome = null;
        try {
                Connection connection = getConnection();
                if (connection != null) {
                        TargetManager manager = TargetManager.getInstance();
                        TargetInstance instance = manager.getTargetInstance(targetName, targetType, connection);
                        String serverName = FmwSwbLoginUtil.getDeployedServer(targetName, targetType);
                        // The service URL and SSL flag come from the WebLogic server that hosts
                        // the SOA target, not from the SOA target itself.
                        TargetInstance serverInstance = manager.getTargetInstance(serverName, "weblogic_j2eeserver", connection);
                        setServiceUrl(serverInstance.getProperty(SERVICE_URL));
                        // The SSL flag is only overwritten when the server reports it, so a
                        // missing property keeps the inherited value.
                        if (serverInstance.getProperty(ATTRIB_SSL_LISTEN_PORT_ENABLED) != null)
                        {
                                setSslListenPortEnabled(serverInstance.getProperty(ATTRIB_SSL_LISTEN_PORT_ENABLED));
                        }
                        adrBase = instance.getProperty(PROP_ADR_BASE);
                        adrHome = instance.getProperty(PROP_ADR_HOME);
                        // Make the ADR home relative to the ADR base
                        if (adrBase != null && adrHome != null)
                        {
                                // For example, base /u01/diag with home /u01/diag/diag/ofm/x gives
                                // diag/ofm/x. The +1 drops the separator, so this expects the home
                                // to begin with the base plus exactly one separator character.
                                adrHome = adrHome.substring(adrBase.length() + 1);
                        }
                        // Falls back to the default relative path when the target has no AdrHome
                        // property. A home without a base is kept unchanged as absolute.
                        if (adrHome == null)
                        {
                                adrHome = "diag/ofm/soainfra/soa-infra";
                        }

                        setAdrHome(adrHome);
                        setEmdUrl(instance.getEmdUrl());
                }
        }
        catch (TargetException te) {
                s_logger.warn("Unable to find the server target for targetName=" + targetName + " and targetType=" + targetType, te);
        }


  }





}
