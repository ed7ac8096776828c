/*
 * Builds the channel table rows for a server or a server template, one row per MBean in its
 * NetworkAccessPoints attribute. Each row is tagged with the navigation outcome for that owner's
 * channel pages. initializeData clears the cached list and loads it once, and getCollection loads
 * again only while the list is null. _initializeChConnData sets the field to an empty list before
 * reading anything and appends the rows only after all of them have been read. A failed load
 * therefore leaves an empty, non-null list, which getCollection returns without retrying.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerChannelConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ServerProtocolsChannelsTableModelBean is the model bean for server protocol channel table.
 */

public class ServerProtocolsChannelsTableModelBean extends BaseTableModelBean {

	private static final Logger        s_log = Logger
			.getLogger(
					ServerProtocolsChannelsTableModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public final static String VIEW_KEY_TABLE_MODEL = "view_key_ServerProtocolsChannelsTableModelBean_table_model";
	public final static String BEAN_NAME    = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsChannelsTableModelBean";

	/**
	 * Null until the first load starts; after that, either an empty list or the full set of rows.
	 */
	private List<ConsoleValueObject>  _protocolsChannelList;

	/**
	 * Base Table Model Bean initialize method
	 */
	@Override
	@PostConstruct
	public void initializeData(){
	try {
	  // Clearing the field first is needed because _initializeChConnData skips the load whenever
	  // the field is already set.
	  _protocolsChannelList = null;
		super.initializeData();
		_initializeChConnData();

	} catch (Exception e) {
		if ( s_log.isLoggable(Level.WARNING)) 
		  s_log.warning(e.getMessage(), e);
	}
	}

	/**
	 * Method returns the channel rows as List
	 * 
	 * @return _protocolsChannelList List of channel rows.
	 * @throws Exception
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		
		if (_protocolsChannelList == null) {
		  try{
		    _initializeChConnData();
		  }
		  catch (Exception e){
		  s_log.warning("Exception occurred while initiating Channel Connections table.",e);
		  }
		}

		return _protocolsChannelList;
	}

	/**
	 * Method builds one row per network access point of the server or
	 * server template MBean
	 * 
	 */
	public void _initializeChConnData() throws Exception {

		if (_protocolsChannelList == null) {
			List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
			long start = System.currentTimeMillis();
			ServerChannelConfigBean tableBean = null;
			// Set before the try block, so any exception below still leaves this empty list in
			// place, and later getCollection calls return it instead of loading again.
			_protocolsChannelList = new ArrayList<ConsoleValueObject>();
			try {
        WLSModelContext context  = getWLSModelContext();
        
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) {
          throw new IllegalArgumentException(getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
              "handle.mustbe.specified"));
         }  

        //Fetch NAP mbeans
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
        WLSMBeanWrapper[] napMBeans = serverMBean
            .getAttributeMBeanArray("NetworkAccessPoints");
        for (int i = 0; i < napMBeans.length; i++) {
          WLSMBeanWrapper napMBean = napMBeans[i];
          tableBean = new ServerChannelConfigBean();
          tableBean.setHandle(new JMXHandle(napMBean.getObjectName()));
          // The handle's object type picks the outcome and is compared without case: "Server" or
          // "server" gives the server channels outcome, and any other type, such as a server
          // template, gives the template outcome.
          if(handle.getObjectType().equalsIgnoreCase("Server"))
          {
            tableBean.setChannelsUrl("goto_as_wlsc_server_channels");
          }
          else  // It is Server Template
          {
            tableBean.setChannelsUrl("goto_as_wlsc_servertmp_channels");
          }
          
          JMXMBeanUtils.fetchProperties(context, tableBean, napMBean);
          rows.add(tableBean);
      }
      
      s_log.fine("Fetching the data for Protocols Channels table took: "
          + (System.currentTimeMillis() - start));

      } catch (Exception e) {
        throw new Exception(e);
      }
      // Rows are added only after the loop finishes, so a failure part way through adds none of
      // them.
      _protocolsChannelList.addAll(rows);
    }
  }

  /**
   * Gets server protocol channel table caption. This is displayed as
   * the first line in the table
   * 
   * @throws Exception
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    // Delegates to the base class with the global bundle, the channels tab label key, and this
    // page's link identifiers.
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.global", "tab.channels.label",
                              "ServerProtocolsChannelsPage",
                              "link.to.wls.console.these",
                              "as-wlsc-env-server-config-serverConfigMain",
                              "ST_PR,STPR_CH");
  }
}
