/*
 * Loads one OSGi framework's configuration from WebLogic JMX into an editable form bean and writes
 * edited values back to the edit MBean. initializeData puts the edit and runtime connections on
 * the model context, resolves the framework MBean from the JMX handle, and copies its attributes
 * into _osgiFrameworkConfigBean. InitProperties is turned into a string for editing, and update
 * parses it back into Properties before pushing it and six other named attributes. update reads
 * from _osgiFrameworkConfigBean, so it relies on initializeData having run. Any exception in
 * initializeData is only logged, which can leave that bean null or only partly filled.
 */
package oracle.sysman.as.wlsc.model.osgifrmwrks;

import java.io.StringReader;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.osgifrmwrks.OsgiFrameworkConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.OsgiFrameworkMBean;

/**
 * ModelBean for viewing and updating the configuration of a single
 * OSGi framework.
 */
public class OsgiFrmWrksConfigModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(OsgiFrmWrksConfigModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg");
  // JSF EL viewScope variable name
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_osgifrmwrks_OsgiFrmWrksConfigModelBean";

  /**
   * Form bean behind the page; created fresh in each initializeData run and read by both the
   * getter and update.
   */
  private OsgiFrameworkConfigBean _osgiFrameworkConfigBean;
  /**
   * Cached localized text, loaded on the first call to getTargetsRegionPageMessage.
   */
  private String                  _targetsRegionPageMessage;

  public OsgiFrmWrksConfigModelBean()
  {
    super();
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();

      // Get the mbeanServers for this request that
      // will be set in the context below
      MBeanServerConnection editConn = getEditMBeanConnection();
      // A missing connection is only logged; initialization goes on and still stores the null on
      // the context.
      if (editConn == null)
      {
        LOG.warning("Not able to get application deployment information. " +
                      "MBeanServerConnection is null.");
      }

      // Get the mbeanServers for this request that
      // will be set in the context below
      MBeanServerConnection domainRuntimeConn = getMasConn();
      if (domainRuntimeConn == null)
      {
        LOG.warning("Not able to get application deployment information. " +
                      "MBeanServerConnection is null.");
      }

      WLSModelContext modelContext = getWLSModelContext();
      JMXHandle handle = (JMXHandle)getJMXHandle();

      // The handle identifies which framework MBean to read, so it is required; the exception
      // lands in the catch below and is only logged.
      if (handle == null)
      {
        throw new IllegalArgumentException("Handle is null");
      }

      _osgiFrameworkConfigBean = new OsgiFrameworkConfigBean();

      // Both connections go on the context before the context is handed to getMBean and
      // fetchProperties.
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
      _osgiFrameworkConfigBean.setHandle(handle);
      OsgiFrameworkMBean osgiFrameworkMBean =
        (OsgiFrameworkMBean)MBeanUtils.getMBean(modelContext, handle);

      MBeanUtils.fetchProperties(modelContext,
                                 _osgiFrameworkConfigBean,
                                 osgiFrameworkMBean);
      // The MBean value is a Properties object, so it is flattened to text the page can edit as
      // one string; update parses this text back.
      _osgiFrameworkConfigBean.setInitProperties(StringUtils.propertiesToString(osgiFrameworkMBean.getInitProperties()));

      // Metadata for InitProperties is fetched on its own, pairing the bean property with the
      // MBean attribute of the same name.
      MBeanUtils.fetchPropertyMetadata(modelContext,                                           
                                           _osgiFrameworkConfigBean,
                                           "InitProperties",
                                           osgiFrameworkMBean,
                                           "InitProperties");
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  public OsgiFrameworkConfigBean getOsgiFrameworkConfigBean() throws Exception
  {
    return _osgiFrameworkConfigBean;
  }

  @Override
  public void update(Object context)
  {
    try
    {
      WLSModelContext modelContext = getWLSModelContext();
      JMXHandle handle = (JMXHandle)getJMXHandle();

      OsgiFrameworkMBean osgiFrameworkMBean =
        (OsgiFrameworkMBean)MBeanUtils.getMBean(modelContext, handle);

      // Special case this property, its value is parsed from its string form
      Properties initPros = new Properties();
      // Properties.load reads one key=value (or key:value) pair per line, so the text "a=1\nb=2"
      // yields two entries; a null string makes StringReader throw, which the catch wraps.
      initPros.load(new StringReader(_osgiFrameworkConfigBean.getInitProperties()));
      // The attribute is named in lower camel case here, unlike the "InitProperties" name used
      // when fetching.
      MBeanUtils.updatePropertyValue(modelContext,
                                     osgiFrameworkMBean,
                                     initPros,
                                     "initProperties");

      // Update the rest of the properties
      String[] properties =
      { "factoryImplementationClass", "registerGlobalWorkManagers",
        "registerGlobalDataSources", "orgOsgiFrameworkBootdelegation", 
        "orgOsgiFrameworkSystemPackagesExtra", "deployInstallationBundles" };
      // The same array is passed as both the bean and the MBean property names, so each name must
      // exist with the same spelling on both sides.
      MBeanUtils.updateProperties(modelContext,
                                  osgiFrameworkMBean,
                                  _osgiFrameworkConfigBean,
                                  properties,
                                  properties,
                                  null);
    }
    catch(Exception e)
    {
      // Every failure, including a parse error from Properties.load, leaves as an unchecked
      // EMSystemException that keeps the original as its cause.
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                                  new LocalizedMessage(e.getMessage()),
                                  e);
    }
  }

  public String getTargetsRegionPageMessage()
  {
    if(_targetsRegionPageMessage == null)
    {
      _targetsRegionPageMessage = 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg",
                                         "osgiframework.osgiframeworktargetdeploy.introduction");
    }
    return _targetsRegionPageMessage;
  }
}
