/*
 * Supplies the rows of a table summarizing one network channel's server channel runtimes, one row
 * per runtime. _initializeChannelOvwData resolves the channel MBean from the JMX handle and gets
 * the runtimes from ChannelUtils. It converts each runtime into a ServerChannelRuntimeBean and
 * sets _serverRunning according to whether runtimes were returned. initializeData loads once after
 * construction, and getCollection retries while the list is null.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerChannelRuntimeBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ChannelUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.NetworkAccessPointMBean;
import weblogic.management.runtime.ServerChannelRuntimeMBean;

/**
 * 
 * Backing bean for "Overview" tab in the Channel Monitoring Tabset.
 * This bean provides data for rendering Overview table on the page.
 * 
 * 
 */
public class ChannelMonitorOverviewTableModelBean extends BaseTableModelBean {

  private final static Logger s_log = Logger.getLogger(ChannelMonitorOverviewTableModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelMonitorOverviewTableModelBean";

  /**
   * Null until a load succeeds; getCollection reloads only in that state.
   */
  private List<ConsoleValueObject> _channelOverviewList;

  /**
   * False when ChannelUtils returned no runtimes array, true otherwise, including when the array
   * is empty.
   */
  private boolean _serverRunning;

  /**
   * Load errors are only logged at WARNING, so the page still renders and getCollection can retry.
   */
  @PostConstruct
  @Override
  public void initializeData() {
    try {
      super.initializeData();
      _initializeChannelOvwData();
    } catch (Exception e) {
      if (s_log.isLoggable(Level.WARNING))
        s_log.warning(e.getMessage(), e);
    }

  }

  /**
   * A failing retry is logged and null is returned instead of an exception.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {

    if (_channelOverviewList == null) {
      try {
        _initializeChannelOvwData();
      } catch (Exception e) {
        s_log.warning("Exception occurred while initiating Channel Connections table.", e);
      }
    }

    return _channelOverviewList;
  }

  /**
   * Builds the rows in a local list and publishes it at the end, so an exception leaves the old
   * list in place; exceptions are wrapped in a plain Exception.
   */
  public void _initializeChannelOvwData() throws Exception {
    List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
    long start = System.currentTimeMillis();
    try {
      WLSModelContext context = getWLSModelContext();
      JMXHandle handle = (JMXHandle) getJMXHandle();
      if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
            "handle.mustbe.specified"));
      }

      NetworkAccessPointMBean networkAccessPointMBean = (NetworkAccessPointMBean) MBeanUtils.getMBean(context, handle);

      ServerChannelRuntimeMBean serverChannelRuntimeMBeans[] = ChannelUtils.getServerChannelRuntimes(context,
          networkAccessPointMBean);
      // No runtimes means an empty table and a stopped-server state.
      if (serverChannelRuntimeMBeans == null) {
        _serverRunning = false;
        _channelOverviewList = rows;
      } else {
        _serverRunning = true;

        // Each runtime becomes exactly one row; for example, two runtimes give two rows.
        for (ServerChannelRuntimeMBean channelRuntimeMBean : serverChannelRuntimeMBeans) {
          ServerChannelRuntimeBean rowBean = ChannelUtils.populateServerChannelRuntimeBean(context,
              channelRuntimeMBean);
          rows.add(rowBean);
        }
      }

      // Records the load time in milliseconds at FINE level.
      s_log.fine("Fetching the data for Channel Overview table took: " + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      throw new Exception(e);
    }
    _channelOverviewList = rows;
  }

  public void setServerRunning(boolean _serverRunning) {
    this._serverRunning = _serverRunning;
  }

  public boolean isServerRunning() {
    return _serverRunning;
  }

}
