package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerConnectionRuntimeBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ChannelUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.NetworkAccessPointMBean;
import weblogic.management.runtime.ServerChannelRuntimeMBean;
import weblogic.management.runtime.ServerConnectionRuntime;

/**
 * This class is an implementation of the {@link BaseTableModelBean}. It contains
 * the code needed to fetch the data for the connections of a server channel.
 */
public class ServerChannelRtimeConnsMntrTableModelBean extends BaseTableModelBean
{
  private static final Logger s_log = Logger.getLogger(ServerChannelRtimeConnsMntrTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerChannelRtimeConnsMntrTableModelBean";
  
  private List<ConsoleValueObject> _channelConnList;

  /**
   * Lifecycle method that does the model data loading
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData(); 
      _initializeChlRTimeConnData();
    }
    catch (Exception e)
    {
        if (s_log.isLoggable(Level.WARNING))
        {
          s_log.warning(e.getMessage(), e);
        }        
    }
  }

  /**
   * Returns the collection of the ServerConnectionRuntime MBeans as a
   * collection of {@link ServerConnectionRuntimeBean} and returns the same
   * @return the collection of associated serverChannelRuntimes for the given ServerChannel
   * @throws Exception  if any exception happens while getting collection
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
      // A failed lazy load only logs, so this can still return null.
      if (_channelConnList == null)
      {
        try
        {
          _initializeChlRTimeConnData();
        }
        catch (Exception e)
        {
          s_log.warning("Exception occurred while initiating Channel Connections table.", e);
        }
      }      
      return _channelConnList;
  }
  
  /**
   * Create a list of ServerConnectionRuntimeBean that contains the data
   * about the connections of the channel. 
   */
  public void _initializeChlRTimeConnData() throws Exception
  {
    List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
    
    long start = System.currentTimeMillis();
    try
    {
      ServerChannelRuntimeMBean[] serverChannelRuntimeMBeans;
      WLSModelContext context = this.getWLSModelContext();
      JMXHandle handle = (JMXHandle)getJMXHandle();
      if (handle == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
                                                                "handle.mustbe.specified"));
      }
      NetworkAccessPointMBean networkAccessPointMBean = (NetworkAccessPointMBean)MBeanUtils.getMBean(context, handle);
      // A null runtime array means the channel has no runtimes, and the table gets an empty list
      // rather than null.
      serverChannelRuntimeMBeans = ChannelUtils.getServerChannelRuntimes(context, networkAccessPointMBean);
      if (serverChannelRuntimeMBeans == null)
      {
        _channelConnList = rows;
        return;
      }
      
      // Rows from every matching channel runtime are merged into one list, in runtime order and
      // then connection order.
      for (ServerChannelRuntimeMBean serverChannelRuntimeMBean: serverChannelRuntimeMBeans)
      {
        // we have the correct ServerChannelRuntime.  Time to get the connections
        ServerConnectionRuntimeBean rowBean;
        for (ServerConnectionRuntime serverConnectionRuntime: serverChannelRuntimeMBean.getServerConnectionRuntimes())
        {
          rowBean = ChannelUtils.populateServerConnectionRuntimeBean(context, serverConnectionRuntime);
          rows.add(rowBean);
        }
      }
      s_log.fine("Fetching the data for Channel Overview table took: " + (System.currentTimeMillis() - start));
    }
    catch(Exception e)
    {
      // Every failure is rewrapped, so callers see a plain Exception whose cause is the original
      // one.
      throw new Exception(e);
    }
    // The list is published only after a full successful pass, so a failure leaves the earlier
    // value (possibly null) in place.
    _channelConnList = rows;
  }
}
