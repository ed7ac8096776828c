/*
 * Creates one RUEI application item for each entry of the applications map, each with one filter
 * child that matches the entry's URL on a domain and an optional port. The domain starts as the
 * target's host. The first member from getTargetMembers of type weblogic_domain replaces it with
 * its own host and its "Port" property. A non-null _linkconn is required, all items go to RUEI in
 * one putItems call, and the item names are returned.
 */
package oracle.sysman.apm.access;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

class WLDBusinessAppBuilder extends AbstractBusinessAppBuilder {
	private static final Logger s_log = Logger.getLogger(
			WLDBusinessAppBuilder.class);

	private static final String LOG_TAG = "WLDBusinessAppBuilder";

	/**
	 * Maps application name to URL: keys name the items and values become their "url" property. It
	 * is not checked for null, so a null map throws NullPointerException at the loop below.
	 */
	private Map<String, String> _applications;

	WLDBusinessAppBuilder(
			Connection conn,
			String businessAppName,
			TargetInstance target,
			Map<String, String> applications
	) {
		super(conn, businessAppName, target);
		_applications = applications;
	}

	@Override
	protected Set<String> _createSuites() throws BusinessAppException {
		if (_linkconn == null) {
			s_log.logp(
					Level.SEVERE,
					LOG_TAG,
					"_createSuites",
					"Connection to RUEI failed. Please check if RUEI is registered");
			throw new BusinessAppException("Connection to RUEI failed.");
		}

		/* create the new filters/suites */
		List<StructuredItem> newItems = new ArrayList<StructuredItem>();

		Set<String> suiteNames = new HashSet<String>();
		String domain = _target.getHost();
		// The port stays null when no weblogic_domain member exists, and then the filter carries
		// no port property.
		String port = null;
		
		s_log.logp(Level.INFO, LOG_TAG, "_createSuites", "target host: " + domain + ", port: " + port);

		TargetManager.getInstance();
		Collection<TargetInstance> instances = getTargetMembers();

		// use the host and port of the first WebLogic domain member, if any
		for (TargetInstance inst : instances) {
			if ("weblogic_domain".equals(inst.getType())) {
				domain = inst.getHost();
				port = inst.getProperty("Port");
				s_log.logp(Level.INFO, LOG_TAG, "_createSuites", "member host: " + domain + ", port: " + port);
				break;
			}
		}

		
		// For the entry "shop" mapped to "/shop", one item named by getSuiteName("shop") gets a
		// filter with url "/shop", the chosen domain and, if found, the port.
		for (String appName : _applications.keySet()) {
			String itemName = getSuiteName(appName);
			StructuredItem aItem = new StructuredItem();
			aItem.setName(itemName);
			aItem.getProperties().add(getProperty("type", "app"));

			StructuredItem cItem = new StructuredItem();
			cItem.setType("filter");
			cItem.getProperties().add(
					getProperty("url", _applications.get(appName)));
			cItem.getProperties().add(getProperty("domain", domain));
			if (port != null) {
				cItem.getProperties().add(getProperty("port", port));
			}
			aItem.getChildren().add(cItem);

			suiteNames.add(aItem.getName());
			newItems.add(aItem);
		}

		// An empty map puts nothing and returns an empty set.
		if (!newItems.isEmpty()) {
			putItems(newItems);
		}

		return suiteNames;
	}
}
