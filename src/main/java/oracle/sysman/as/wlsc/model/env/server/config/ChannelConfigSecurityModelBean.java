/*
 * Loads and saves the Security (SSL identity) settings of one network channel whose parent is a
 * Server or ServerTemplate. fetchServerChannelConfigBean copies the channel's properties and adds
 * the parent's KeyStores value and the SSL server key alias. It turns the
 * ChannelIdentityCustomized flag into one of two option values, "CustomizeIdentity" or
 * "UseSSLIdentity". update writes the two-way SSL and client-certificate flags every time. It
 * writes the identity flag, alias and pass phrase only when the parent's KeyStores is not
 * "DemoIdentityAndDemoTrust".
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerChannelConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * 
 * Backing bean for "Security" tab of Channel Configuration Tabset. This bean
 * provides data for rendering "Security" tab's content page.
 * 
 * 
 */
public class ChannelConfigSecurityModelBean extends BaseTxModelBean {

  private static final Logger LOG = Logger.getLogger(ChannelConfigSecurityModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelConfigSecurityModelBean";
  
  private ServerChannelConfigBean _serverChannelConfigBean;
  
  /**
   * Resource bundle holding the localized labels for the two channel identity options.
   */
  private String coreBundle = "oracle.sysman.as.wlsc.model.rsc.core";

  /**
   * Failures are only logged. Because the fetch assigns a new bean before reading the MBeans, a
   * failure after that point leaves a partly filled bean in the field.
   */
  @Override
  public void initializeData() {
    try {
      super.initializeData();
      fetchServerChannelConfigBean();

    } catch (Exception e) {
      LOG.warning(e.getMessage(), e);
    }

  }
  
  /**
   * Fetches lazily only while the field is null; a bean left by an earlier failed fetch is
   * returned as it is.
   */
  public ServerChannelConfigBean getServerChannelConfigBean() throws Exception {
    if (_serverChannelConfigBean == null)
    {
      fetchServerChannelConfigBean(); 
    }
    return _serverChannelConfigBean;
  }
  
  /**
   * Reads through whatever connections the model context already holds, using the same handle
   * check as update.
   */
  private void fetchServerChannelConfigBean() throws Exception {
    
    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
          "handle.mustbe.specified"));
    }

    WLSModelContext context = getWLSModelContext();
    _serverChannelConfigBean = new ServerChannelConfigBean();
    
    WLSMBeanWrapper networkAccessPointMBean = JMXMBeanUtils.getMBean(context,handle);
    WLSMBeanWrapper serverMBean = networkAccessPointMBean.getAttributeMBean("Parent");
    // The parent's SSL child may be null; the alias is only copied when it is present.
    WLSMBeanWrapper sslMBean = serverMBean.getAttributeMBean("SSL");
    
    _serverChannelConfigBean.setHandle(handle);
    JMXMBeanUtils.fetchProperties(context, _serverChannelConfigBean,  networkAccessPointMBean);
    _serverChannelConfigBean.setServerKeyStores(serverMBean.getAttributeString("KeyStores"));
    
    // The boolean flag becomes one of the two values offered by getChannelIdentities, and update
    // compares against the same strings.
    if (networkAccessPointMBean.getAttributeBoolean("ChannelIdentityCustomized"))
      _serverChannelConfigBean.setChannelIdentity("CustomizeIdentity");
    else
      _serverChannelConfigBean.setChannelIdentity("UseSSLIdentity");
    
    if (sslMBean != null)
      _serverChannelConfigBean.setServerPrivateKeyAlias(sslMBean.getAttributeString("ServerPrivateKeyAlias"));
    
    // The confirmation field starts equal to the stored pass phrase, so an unedited form has
    // matching values.
    _serverChannelConfigBean.setConfirmCustomPrivateKeyPassPhrase(_serverChannelConfigBean.getCustomPrivateKeyPassPhrase());
    _serverChannelConfigBean.setChannelIdentities(getChannelIdentities());
    
  }
  
  /**
   * The TreeMap orders the options by localized label, so their order depends on the locale.
   * keySet and values iterate in the same key order, which keeps each label paired with its value.
   * Two identical labels would collapse into one option.
   */
  private Object getChannelIdentities()
  {
    Map<String,String> entry = new TreeMap<String,String>();
    entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.channelconfigsecurity.usesslidentity"),
        "UseSSLIdentity");
    entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.channelconfigsecurity.customizeidentity"),
        "CustomizeIdentity");
    String[] labelarray = entry.keySet().toArray(new String[0]);
    Object[] valuearray = entry.values().toArray();
    
    return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
  }

  protected String getScopingObjectType() {
    // The handle refers to either a Server or a ServerTemplate.
    return "Server|ServerTemplate";
  }

  /**
   * Reads the channel identity and other fields from the bean cached by the last fetch and pushes
   * them to the channel MBean.
   */
  @Override
  public void update(Object context) throws Exception {
    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
          "handle.mustbe.specified"));
    }

    WLSModelContext modelContext = getWLSModelContext();

    WLSMBeanWrapper networkAccessPointMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    WLSMBeanWrapper serverMBean = networkAccessPointMBean.getAttributeMBean("Parent");

    JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, Boolean.valueOf(_serverChannelConfigBean.isTwoWaySSLEnabled()), 
        "twoWaySSLEnabled", "twoWaySSLEnabled");
    
    JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, Boolean.valueOf(_serverChannelConfigBean.isClientCertificateEnforced()), 
        "clientCertificateEnforced", "clientCertificateEnforced");
    
    // With the demo keystore configuration, the identity flag, alias and pass phrase are left
    // untouched; only the two SSL flags above are written.
    if (!serverMBean.getAttributeString("KeyStores").equals("DemoIdentityAndDemoTrust"))
    {
      // For a customized identity, the flag is set to true and the alias and pass phrase are
      // copied from the bean.
      if (_serverChannelConfigBean.getChannelIdentity().equals("CustomizeIdentity"))
      {
        Boolean customizeIdentity = Boolean.TRUE;
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, customizeIdentity, 
            "channelIdentityCustomized", "channelIdentity");
        
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, _serverChannelConfigBean, 
            "customPrivateKeyAlias", "customPrivateKeyAlias");
        
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, _serverChannelConfigBean, 
            "customPrivateKeyPassPhrase", "customPrivateKeyPassPhrase");
      }
      else
      {
        // Otherwise the flag is set to false and both the custom alias and pass phrase are written
        // as null.
        Boolean customizeIdentity = Boolean.FALSE;
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, customizeIdentity, 
            "channelIdentityCustomized", "channelIdentity");
        
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, null, 
            "customPrivateKeyAlias", "customPrivateKeyAlias");
        
        JMXMBeanUtils.updatePropertyValue(modelContext, networkAccessPointMBean, null, 
            "customPrivateKeyPassPhrase", "customPrivateKeyPassPhrase",true);
      }
    }

    
  }

}
