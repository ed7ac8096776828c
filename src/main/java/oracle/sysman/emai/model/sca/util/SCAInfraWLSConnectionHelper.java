/*
 * Works out how to reach the SOA-INFRA on a WebLogic server through the runtime MBean connection.
 * Each lookup first finds the server runtime MBean named by the Server attribute of the SOA
 * target's ObjectName MBean, then asks that runtime for protocol URLs through its getURL
 * operation. The locator URL prefers the admin URL rewritten to t3s, then the DefaultURL
 * attribute, then a URL built from the t3 port, each ending in /soa-infra.
 */
package oracle.sysman.emai.model.sca.util;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This is the WebLogic specific connection helper class.
 *
 */
public final class SCAInfraWLSConnectionHelper extends SCAInfraBaseConnectionHelper
{
  /**
   * Constructor
   * @param source
   */
  public SCAInfraWLSConnectionHelper(EMASObject source)
  {
    super(source);
  }

  public String getLocatorURL()
  {
    String locatorURL       = null;
    // Null here, when the target or its MBeans cannot be resolved, skips straight to the t3
    // fallback.
    ObjectName serverRuntimeON =  _getServerRuntimeMBean(_source.getTargetName(), _source.getTargetType());

    if (serverRuntimeON != null)
    {
      MBeanServerConnection con = getRuntimeMBeanConn();

      try
      {
        locatorURL = _getAdminPortURL(con, serverRuntimeON);

        if (locatorURL == null)
        {
          locatorURL = con.getAttribute(serverRuntimeON,"DefaultURL") + "/soa-infra";
        }
        else
        {
          locatorURL += "/soa-infra";
        }
      }
      catch (Exception ex)
      {
        // Exceptions are only logged, leaving locatorURL null so the t3 fallback below still runs.
        _sLog.error("Error retrieving the DefaultURL from the serverRuntimeON",ex);
      }
    }

    // fall back to the t3 port
    if (locatorURL == null)
    {
      // getPort can return null here, in which case no URL is built.
      Port port = getPort("t3", _source.getTargetName(), _source.getTargetType());
      if (port != null)
      {
        locatorURL = "t3://" + port.getHost() + ":" + port.getPortsInUse() + "/soa-infra";
      }
    }

    return locatorURL;
  }

  /**
   * Returns null when the server runtime MBean is not found or getURL gives no URL for the
   * protocol, which lets getHttpPort in the base class move on to https; any exception, including
   * one from the MBean invocation, is rethrown as EMSystemException with ERROR_SOA_CONN_FAIL.
   */
  public Port getPort(String protocol, String targetName, String targetType)
  {
    try
    {
      Port currPort             = null;
      MBeanServerConnection con = getRuntimeMBeanConn();
      ObjectName serverRuntimeON =  _getServerRuntimeMBean(targetName, targetType);
      String adminURL            = null;

      if (serverRuntimeON != null)
      {
        adminURL =  (String)con.invoke(serverRuntimeON,
                                       "getURL",
                                       new Object[] {protocol},
                                       new String[] {"java.lang.String"});

        if (adminURL != null)
        {
          String portStr  = adminURL.substring(adminURL.lastIndexOf(":") + 1);
          String hostStr  = adminURL.substring(adminURL.lastIndexOf("//") + 2, adminURL.lastIndexOf(":"));

          currPort = new Port();
          currPort.setProtocol(protocol);
          currPort.setHost(hostStr);
          currPort.setPortsInUse(portStr);
        }
      }

      return currPort;
    }
    catch (Exception ex)
    {
      throw new EMSystemException(MessageType.ERROR,
                   EMResourceUtils.getEMLocalizedMessage("ERROR_SOA_CONN_FAIL"),
                   new LocalizedMessage(ex.getMessage()),
                   ex);
    }
  }

  private String _getAdminPortURL(MBeanServerConnection con, ObjectName serverRuntimeON)
  {
    String locatorURL = null;
    try
    {
      String adminURL =  (String)con.invoke(serverRuntimeON,
                                            "getURL",
                                            new Object[] {new String("admin")},
                                            new String[] {"java.lang.String"});

      if (adminURL != null)
      {
        locatorURL = adminURL.replaceFirst("admin", "t3s");
      }
    }
    catch (Exception ex)
    {
      // Failure is logged and null returned, so getLocatorURL falls back to DefaultURL.
      _sLog.error("Error retrieving the admin port details for " + serverRuntimeON,ex);
    }
    return locatorURL;
  }


  private ObjectName _getServerRuntimeMBean(String targetName, String targetType)
  {
    ObjectName serverRuntimeON = null;
    MBeanServerConnection con  = getRuntimeMBeanConn();
    TargetManager targetManager = TargetManager.getInstance();

    try
    {
      TargetInstance soaTarget;

      // Only the weblogic_j2eeserver type is remapped; any other type is read as the SOA target
      // itself.
      if ("weblogic_j2eeserver".equals(targetType))
      {
        // look up the SOA-INFRA target deployed on this server
        TargetUtil targetUtil = TargetUtil.getInstance(null);
        String soaInfraTarget = targetUtil.getSOAInfraTargetNameForParent(targetName);
        soaTarget             = targetManager.getTargetInstance(soaInfraTarget, "oracle_soainfra");
      }
      else
      {
        soaTarget = targetManager.getTargetInstance(targetName, targetType);
      }

      TargetProperties targetProps  = soaTarget.getProperties();
      String objectNameStr = targetProps.getValue("ObjectName");
      ObjectName soaON     = new ObjectName(objectNameStr);
      // The SOA MBean's Server attribute is expected to hold the server runtime MBean's
      // ObjectName; any failure in this chain is logged and yields null.
      serverRuntimeON      = (ObjectName)con.getAttribute(soaON,"Server");
    }
    catch (Exception ex)
    {
      _sLog.error("Error retrieving the server runtime mbean details for " + targetName + "," + targetType, ex);
    }

    return serverRuntimeON;
  }

  private static final String[] _WLS_CONTAINER_ATTR_NAMES = {"ListenPort","ListenAddress"};
  private static final LoggerWrapper _sLog  = LoggerWrapper.getLogger(SCAInfraWLSConnectionHelper.class);
}
