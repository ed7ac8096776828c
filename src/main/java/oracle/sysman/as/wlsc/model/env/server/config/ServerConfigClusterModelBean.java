package oracle.sysman.as.wlsc.model.env.server.config;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigClusterBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is an implementation of the {@link BaseTxModelBean}. It contains
 * the code needed to set/fetch the model data for the ServerConfigCluster page.
 * It takes the current server's ObjectName as its handle.
 */
public class ServerConfigClusterModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(ServerConfigClusterModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigClusterModelBean";

  private String coreBundle = "oracle.sysman.as.wlsc.model.rsc.core";
  private String SERVER = "Server";
  private String SERVER_TEMPLATE = "ServerTemplate";

  private ServerConfigClusterBean _serverConfigClusterBean;

  /**
   * To override the initializeData and do the model data fetch
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      fetchServerConfigClusterBean();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * To get the bean representation of the MBean and the model
   * @return a ServerConfigClusterBean instance
   * @throws Exception
   */
  public ServerConfigClusterBean getServerConfigClusterBean() throws Exception
  {
    if (_serverConfigClusterBean == null)
    {
      fetchServerConfigClusterBean();
    }

    return _serverConfigClusterBean;
  }

  /**
   * To create the bean representation of the MBean to be modeled
   * @throws Exception
   */
  public void fetchServerConfigClusterBean() throws Exception
  {
    // create MBeanServerConnections for TargetInstance wrapping
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
                                                     this.getMasConn());
    // Both bulk connections are placed on the shared model context, so later utility calls in this
    // request go through them.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
                                                     this.getEditMBeanConnection());

    WLSModelContext modelContext = this.getWLSModelContext();
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    JMXHandle handle = (JMXHandle)getJMXHandle();

    if (handle == null)
    {
      throw new IllegalArgumentException(getLocalizedMessage(
                                            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "handle.mustbe.specified"));
    }

    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);

    handle.getDisplayName();
    String objectType = handle.getObjectType();

    WLSMBeanWrapper serverMBean = null;

    // Server and ServerTemplate handles resolve the same way; any other object type leaves
    // serverMBean null and fails further on.
    if (objectType.equalsIgnoreCase(SERVER))
    {
      serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    }
    else if (objectType.equalsIgnoreCase(SERVER_TEMPLATE))
    {
      serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    }

    _serverConfigClusterBean = new ServerConfigClusterBean();
    _serverConfigClusterBean.setExalogicOptimizationsEnabled(
      domainMBean.getAttributeBoolean("ExalogicOptimizationsEnabled"));
    JMXMBeanUtils.fetchProperties(modelContext, _serverConfigClusterBean,
                                  serverMBean);

    // Specific handling for Cluster Weight
    MBeanInfo beanInfo = serverMBean.getMBeanInfo();
    MBeanAttributeInfo[] info = beanInfo.getAttributes();

    // The ClusterWeight bounds and default come from the MBean descriptor, so the form follows the
    // server's own limits; a non-Integer value fails the cast.
    for (int i = 0; i < info.length; i++)
    {
      if (info[i].getName().equalsIgnoreCase("ClusterWeight"))
      {
        Descriptor descriptor = info[i].getDescriptor();
        String[] fieldNames = descriptor.getFieldNames();

        for (int j = 0; j < fieldNames.length; j++)
        {
          if (fieldNames[j].equalsIgnoreCase("maxValue"))
          {
            Object maxValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer)maxValue;
            _serverConfigClusterBean.setClusterWeightMaxValue(iValue);
          }
          else if (fieldNames[j].equalsIgnoreCase("minValue"))
          {
            Object minValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer)minValue;
            _serverConfigClusterBean.setClusterWeightMinValue(iValue);
          }
          else if (fieldNames[j].equalsIgnoreCase("defaultValue"))
          {
            Object defaultValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer)defaultValue;
            _serverConfigClusterBean.setClusterWeightDefaultValue(iValue);
          }
        }
      }
    }
  }

  /**
   * This method is responsible for saving what is set in the form to the model
   * @param context The faces context
   * @throws Exception
   */
  @Override
  public void update(Object context) throws Exception
  {
    JMXHandle handle = (JMXHandle)getJMXHandle();

    if (handle == null)
    {
      throw new IllegalArgumentException(getLocalizedMessage(
                                            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "handle.mustbe.specified"));
    }

    WLSModelContext modelContext = this.getWLSModelContext();
    JMXMBeanUtils.getDomainMBean(modelContext);

    handle.getDisplayName();
    String objectType = handle.getObjectType();
    WLSMBeanWrapper serverMBean = null;

    if (objectType.equalsIgnoreCase(SERVER))
    {
      serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    }
    else if (objectType.equalsIgnoreCase(SERVER_TEMPLATE))
    {
      serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    }

    // The port range string must be checked before updating any attribute
    // to ensure that we either ALL update or NONE at all when the value
    // is invalid.
    if (_serverConfigClusterBean.isPropertyValueValid("ReplicationPorts"))
    {
      String portString = _serverConfigClusterBean.getReplicationPorts();

      // A blank port string is skipped here and passed through to the update unchanged.
      if ((portString != null) && (portString.trim().length() > 0))
      {
        try
        {
          Integer[] ports = stringToIntegerArray(portString);

          // if member of ports != 2, throw error.
          if (ports.length != 2)
          {
            PropertyExceptions problems = new PropertyExceptions();
            problems.addException(
              new PropertyException("ReplicationPorts",
                                    MessageFormat.format(
                                         MessageUtils.getLocalizedMessage(
                                              coreBundle,
                                              "core.server.serverconfigcluster.parseerror"),
                                         portString)));
            throw problems;
          }

          // Equal ports are rejected too, so "7001-7001" is an order error.
          if (ports[0] >= ports[1])
          {
            PropertyExceptions problems = new PropertyExceptions();
            problems.addException(
              new PropertyException("ReplicationPorts",
                                    MessageFormat.format(
                                         MessageUtils.getLocalizedMessage(
                                              coreBundle,
                                              "core.server.serverconfigcluster.ordererror"),
                                         portString)));
            throw problems;
          }
        }
        catch (PropertyExceptions pe)
        {
          throw pe;
        }
        catch (Exception e)
        {
          PropertyExceptions problems = new PropertyExceptions();
          problems.addException(
            new PropertyException("ReplicationPorts", e.getMessage()));
          throw problems;
        }
      }
    }

    JMXMBeanUtils.updateProperties(modelContext, serverMBean,
                                   _serverConfigClusterBean);

    // If PreferredSecondaryGroup is blank, instead of writting
    // it as '""' JMXMBeanUtils.unsetDescriptorProperty() is
    // called to unset the value of PreferredSecondaryGroup.
    // Without this, editing any attribute in this page, can
    // cause PreferredSecondaryGroup to be written to the
    // weblogic configuration as "" in the config.xml
    if (StringUtils.isEmptyString(
          serverMBean.getAttributeString("PreferredSecondaryGroup")))
    {
      JMXMBeanUtils.unsetDescriptorProperty(modelContext, serverMBean,
                                            "PreferredSecondaryGroup");
    }

    if (StringUtils.isEmptyString(
          serverMBean.getAttributeString("ReplicationGroup")))
    {
      JMXMBeanUtils.unsetDescriptorProperty(modelContext, serverMBean,
                                            "ReplicationGroup");
    }
  }

  /**
   * This method parses the string to generate tokens. These tokens
   * will be used to generate the port Range. If the ports are invalid
   * this method will throw the appropriate exception.
   * @param string
   *        The string entered by the user as the range of ports.
   * @return Integer[] This array contains the token arranged as the starting
   * port and ending port of the range.
   * @throws Exception
   */
  private Integer[] stringToIntegerArray(String string) throws Exception
  {
    string = string.trim();

    // The tokenizer drops empty tokens between dashes, so "7001--7002" still gives two tokens; the
    // blank count below only catches whitespace-only tokens such as "7001- -7002".
    StringTokenizer st = new StringTokenizer(string, "-", false);
    int numTokens = st.countTokens();
    int numBlanks = 0;

    String[] strings = new String[numTokens];
    String str;

    int i = 0;

    // Blank tokens do not advance i, so the non-blank values stay packed at the front of the
    // array.
    while ((i < numTokens) && st.hasMoreTokens())
    {
      str = st.nextToken();

      if ((str == null) || str.trim().equals(""))
      {
        numBlanks++;
      }
      else
      {
        strings[i] = str.trim();
        i++;
      }
    }

    Integer[] newPorts = new Integer[numTokens - numBlanks];

    for (int index = 0; index < (numTokens - numBlanks); index++)
    {
      Integer port = null;

      try
      {
        // A non-numeric token such as "70a1" becomes a parse error that names that token.
        port = new Integer(strings[index]);
      }
      catch (Throwable e)
      {
        throw new ManagementException(
          MessageFormat.format(
               MessageUtils.getLocalizedMessage(coreBundle,
                                                "core.server.serverconfigcluster.parseerror"),
               strings[index]));
      }

      // Each port must lie between 1 and 65535 inclusive; 0 or 70000 raises a bad-port error.
      if ((port.intValue() < 1) || (port.intValue() > 65535))
      {
        throw new ManagementException(
          MessageFormat.format(
               MessageUtils.getLocalizedMessage(coreBundle,
                                                "core.server.serverconfigcluster.badport"),
               strings[index]));
      }

      newPorts[index] = port;
    }

    return newPorts;
  }

}
