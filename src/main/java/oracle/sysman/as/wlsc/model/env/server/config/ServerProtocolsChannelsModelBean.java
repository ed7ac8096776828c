/*
 * Builds the rows of a table of network channels for one server, one row per MBean in the server's
 * NetworkAccessPoints attribute. initializeData loads the rows right after base initialization,
 * and getCollection loads them only while _protocolsChannelList is still null. Rows are collected
 * in a local list and stored in the field only after every channel has been read. A failed load
 * therefore leaves the field null, and the next getCollection call tries again; if that retry also
 * fails, getCollection logs the failure and returns null.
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
 * ServerProtocolsChannelsModelBean is the model bean for server protocol channel table.
 */

public class ServerProtocolsChannelsModelBean extends BaseTableModelBean {

	private static final Logger        s_log             = Logger
			.getLogger(
					ServerProtocolsChannelsModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public final static String         BEAN_NAME         = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerProtocolsChannelsModelBean";

	/**
	 * Null until a load completes; after that, _initializeChConnData does nothing, so rows are
	 * read at most once per bean unless the field is cleared.
	 */
	private List<ConsoleValueObject>   _protocolsChannelList;

	/**
	 * Base Table Model Bean initialize method
	 */
	@Override
	@PostConstruct
	public void initializeData()
	{
		try {
			super.initializeData();
			// Initialize channel table.

			_initializeChConnData();

		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING))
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
			try {
				_initializeChConnData(); // method to fetch Data for the table
			} catch (Exception e) {
				s_log.warning(
						"Exception occurred while initiating Channel Connections table.",
						e);
			}
		}

		return _protocolsChannelList;
	}

	/**
	 * Method builds one row per network access point of the server MBean
	 * 
	 */
	public void _initializeChConnData() throws Exception {

		if (_protocolsChannelList == null) {
			List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
			long start = System.currentTimeMillis();

			ServerChannelConfigBean tableBean = null;
			try {
				WLSModelContext context = getWLSModelContext();

				JMXHandle handle = (JMXHandle) getJMXHandle();
				// Without a handle there is no MBean to read, so loading stops with a localized
				// IllegalArgumentException, which the catch below wraps.
				if (handle == null) {
					throw new IllegalArgumentException(getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.WLSCommon",
							"handle.mustbe.specified"));
				}

				// Fetch NAP mbeans
				WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context,
						handle);
				WLSMBeanWrapper[] napMBeans = serverMBean
						.getAttributeMBeanArray("NetworkAccessPoints");
				// A null NetworkAccessPoints array gives an empty, non-null table instead of an
				// error.
				if (napMBeans != null) {
					for (WLSMBeanWrapper napMBean : napMBeans) {
						tableBean = new ServerChannelConfigBean();
						tableBean.setHandle(new JMXHandle(napMBean
								.getObjectName()));
						JMXMBeanUtils.fetchProperties(context, tableBean,
								napMBean);
						rows.add(tableBean);
					}
				}
				s_log.fine("Fetching the data for Protocols Channels table took: "
						+ (System.currentTimeMillis() - start));

			} catch (Exception e) {
				// Every failure here, including the missing handle, reaches callers as a new
				// Exception whose cause is the original one.
				throw new Exception(e);
			}

			_protocolsChannelList = rows;
		}
	}
}
