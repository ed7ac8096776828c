/*
 * Manages an HTTP server's virtual hosts through JMX operations on the global configuration MBean
 * inherited from the base class, always using the edit MBean connection. Reads rebuild a list of
 * VirtualHost beans from the MBean on every getVirtualHosts call. Create and remove wrap their
 * MBean call in an edit session from the change center manager: the session is ended on success
 * and undone when any exception reaches the outer catch. After a successful create, cached data
 * for the current page is cleared so later reads see the new host.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class VhConfigModel extends SessionEditBaseObject {
	public static final String BEAN_NAME = "viewScope." + "emas_model_ohs_VhConfigModel";

	private static final Logger s_log = Logger.getLogger(VhConfigModel.class);
	/**
	 * Replaced by loadData on every getVirtualHosts call, so a list given to setVirtualHosts is
	 * discarded at the next read.
	 */
	private List<VirtualHost>	virtualHosts;

	@Override
	public void initializeData() {
		super.initializeData();
		initializeModelData();
	}

	/**
	 * Starts from a new empty list each time, so entries never pile up across reads, and a null
	 * operation result leaves the list empty. Each CompositeData item is copied into a VirtualHost
	 * in the order the MBean returns them.
	 */
	private void loadData() {
		virtualHosts = new ArrayList<VirtualHost>();
		// JMX Operation to get the List of Virtual Hosts
		CompositeData[] hosts =
				(CompositeData[]) JMXUtil.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean,
						"listVirtualHostProperties", new Object[] {}, new String[] {});

		if (hosts != null) {
			VirtualHost vh = null;
			for (int i = 0; i < hosts.length; i++) {
				vh = new VirtualHost();
				CompositeData host = hosts[i];
				vh.setVirtualHostName((String) host.get("name"));
				// The "ports" item goes into the single port field as given, not into the port
				// range.
				vh.setPort((String) host.get("ports"));
				vh.setProtocol((String) host.get("protocol"));
				vh.setServerName((String) host.get("servername"));
				vh.setType((String) host.get("type"));
				vh.setAdmin((String) host.get("admin"));
				virtualHosts.add(vh);
			}

		}
	}

	/**
	 * Any exception is caught by the outer catch, which undoes the edit session and rethrows it
	 * wrapped as CREATE_VH_FAILED. This includes the failure thrown when the operation returns
	 * false.
	 */
	public void createVirtualHost(VirtualHost param) throws EMSystemException {
		ChangeCenterManager manager = getChangeCenterManager();
		try {
			// update MBean values
			startEditSession(manager);
			String VirtualHostName = param.getVirtualHostName();
			// A name made only of an integer is treated as a bare port and given a wildcard
			// address, so "8080" becomes "*:8080". A name such as "host:80" fails to parse and is
			// passed on unchanged.
			try {
				Integer.parseInt(VirtualHostName);
				VirtualHostName = "*:" + VirtualHostName;
			} catch (NumberFormatException e) {
				// if not Integer. keep as is
				s_log.info(VirtualHostName + " is not integer. Ignore");
			}
			String ServerName = param.getServerName();
			String DocumentRoot = param.getDocumentRoot();
			String ServerPath = param.getServerPath();
			String ServerDirectoryIndex = param.getServerDirectoryIndex();
			String ServerAdmin = param.getServerAdmin();
			String type = param.getType();
			String operation = null;
			// The type value "ip", "name" or "default" picks which MBean create operation runs.
			// All three receive the same six arguments.
			if ("ip".equals(type)) {
				// call create virtual host createVirtualHost
				operation = "createVirtualHost";
			} else if ("name".equals(type)) {
				// call  createNamedVirtualHost
				operation = "createNamedVirtualHost";
			} else if ("default".equals(type)) {
				// call createDefaultVirtualHost
				operation = "createDefaultVirtualHost";
			}
			boolean result = false;

			// The signature array lists one String type for each of the six arguments, in the same
			// order.
			result =
					(Boolean) JMXUtil
							.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean, operation, new Object[] {
									VirtualHostName, ServerName, DocumentRoot, ServerPath, ServerDirectoryIndex,
									ServerAdmin }, new String[] { "java.lang.String", "java.lang.String",
									"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", });

			endEditSession(manager);

			if (!result) {
				throw emSystemException(null, "CREATE_VH_FAILED");
			}

			// A failure to clear the cache is only logged, so a host that was created is not
			// reported as a failed create.
			try {
				EMObjectUtil.removeCachedDataForCurrentPage();
			} catch (Exception e) {
				s_log.severe("Error removing all cached model objects:", e);
			}

		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, "CREATE_VH_FAILED");
		}
	}

	public String getVirtualHostObjectName(String virtualHostName) {
		Object[] params = new Object[] { virtualHostName };
		String[] sig = new String[] { String.class.getName() };

		ObjectName virtualHostConfigMBean =
				(ObjectName) JMXUtil.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean,
						"getVirtualHostByName", params, sig);
		return virtualHostConfigMBean.toString();

	}

	/**
	 * The false-result check runs before endEditSession, so a failed removal is undone by the
	 * catch instead of being ended. Any failure is rethrown as REMOVE_VH_FAILED.
	 */
	public void removeVirtualHost(String virtualHostName) {
		ChangeCenterManager manager = getChangeCenterManager();
		try {

			startEditSession(manager);
			Object[] params = new Object[] { virtualHostName };
			String[] sig = new String[] { String.class.getName() };

			Boolean removed =
					(Boolean) JMXUtil.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean,
							"removeVirtualHost", params, sig);
			if (!removed) {
				throw emSystemException(null, "REMOVE_VH_FAILED");
			}
			endEditSession(manager);

		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, "REMOVE_VH_FAILED");
		}
	}

	/**
	 * Reads the "Ports" attribute of the global MBean and returns the array as received.
	 */
	public String[] getListenAddress() {
		String[] listen =
				(String[]) JMXUtil.getAttributeValue(getEditMBeanConnection(), ohsGlobalConfigMbean, "Ports");
		return listen;
	}

	public void setVirtualHosts(List<VirtualHost> virtualHosts) {
		this.virtualHosts = virtualHosts;
	}

	/**
	 * Each call makes a fresh JMX read and returns a new list.
	 */
	public List<VirtualHost> getVirtualHosts() {
		loadData();
		return virtualHosts;
	}

}
