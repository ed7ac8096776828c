/*
 * Loads and saves the General settings of one network channel. The channel is found through the
 * JMX handle, and its parent is either a Server or a ServerTemplate. initializeData or
 * getServerChannelConfigBean fill _serverChannelConfigBean from the channel MBean, adding the
 * protocol choices and the parent server's running state. update later writes that same cached
 * bean back to the channel MBean, so a fetch must come before any update.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerChannelConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.protocol.configuration.ProtocolHelper;

/**
 * 
 * Backing bean for "General" tab of Channel Configuration Tabset. This bean
 * provides data for rendering "General" tab's content page.
 * 
 * 
 */
public class ChannelConfigGeneralModelBean extends BaseTxModelBean {

  private static final Logger LOG = Logger.getLogger(ServerConfigDeploymentModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelConfigGeneralModelBean";

  private ServerChannelConfigBean _serverChannelConfigBean;

  /**
   * A failed load is logged, not thrown, and the field is reset to null so that the next
   * getServerChannelConfigBean call tries the fetch again.
   */
  @Override
  public void initializeData() {
    try {
      super.initializeData();
      fetchServerChannelConfigBean();
    } catch (Exception e) {
      _serverChannelConfigBean = null;
      LOG.warning(e.getMessage(), e);
    }

  }

  /**
   * Fetches lazily on the first call. On failure it clears the field before rethrowing, so a
   * half-built bean is never returned and later calls retry.
   */
  public ServerChannelConfigBean getServerChannelConfigBean() throws Exception {
    if (_serverChannelConfigBean == null) {
      try {
        fetchServerChannelConfigBean();
      } catch (Exception e) {
        _serverChannelConfigBean = null;
        throw e;
      }
    }
    return _serverChannelConfigBean;
  }

  /**
   * The bulk connection wrappers are placed on the model context before any MBean lookup, because
   * getMBean and fetchProperties below read through that context.
   */
  private void fetchServerChannelConfigBean() throws Exception {

    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext context = getWLSModelContext();
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // A missing handle stops the fetch before a new bean is created, so the previous field value
    // stays in place.
    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
          "handle.mustbe.specified"));
    }

    _serverChannelConfigBean = new ServerChannelConfigBean();

    WLSMBeanWrapper networkAccessPointMBean = JMXMBeanUtils.getMBean(context, handle);
    // The channel's Parent is the owning Server or ServerTemplate, matching getScopingObjectType.
    WLSMBeanWrapper serverMBean = networkAccessPointMBean.getAttributeMBean("Parent");

    _serverChannelConfigBean.setHandle(handle);
    JMXMBeanUtils.fetchProperties(context, _serverChannelConfigBean, networkAccessPointMBean);

    // When isSet returns 0 for ListenPort, the value copied by fetchProperties is replaced with
    // null. PublicPort is handled the same way below.
    if (JMXMBeanUtils.isSet(context, networkAccessPointMBean, "ListenPort") == 0)
      _serverChannelConfigBean.setListenPort(null);

    if (JMXMBeanUtils.isSet(context, networkAccessPointMBean, "PublicPort") == 0)
      _serverChannelConfigBean.setPublicPort(null);

    // Each supported protocol name serves as both the label and the value of its choice.
    String[] protocols = ProtocolHelper.getSupportedProtocols();
    Object selectItems = GeneralUtil.getSelectChoiceUIData(protocols, protocols);
    _serverChannelConfigBean.setProtocolChoices(selectItems);

    // The running state is only queried when the parent is a server MBean; for a template the bean
    // keeps its default.
    if (serverMBean.isServerMBean())
      _serverChannelConfigBean.setServerRunning(JMXMBeanUtils.isServerRunning(context, serverMBean));

  }

  protected String getScopingObjectType() {
    // The handle refers to either a Server or a ServerTemplate.
    return "Server|ServerTemplate";
  }

  /**
   * Writes every property held in _serverChannelConfigBean onto the channel MBean looked up from
   * the same handle, using the bean built by the earlier fetch.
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
    JMXMBeanUtils.updateProperties(modelContext, networkAccessPointMBean, _serverChannelConfigBean);

  }
}
