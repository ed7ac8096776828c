/*
 * Builds a business application for a target from a string map, and builds its RUEI suite.
 * createBusinessApp fills a BusinessAppSetup from the target, turns the KEY_COMPONENTS entry into
 * critical members, then reuses or creates the service and updates its GUID. _createSuites builds
 * one suite item named from the target name and puts it with putItems. Its domain filters come
 * from the RUEI_URL_FILTER entry, or else from two patterns derived from the target name. Both
 * methods read the same map, and _createSuites needs a non-null _linkconn.
 */
package oracle.sysman.apm.access;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.service.EmServiceUtils;

class FABusinessAppBuilder extends AbstractBusinessAppBuilder {
	private static final Logger s_log = Logger
			.getLogger(FABusinessAppBuilder.class);

	private static final String LOG_TAG = "FABusinessAppBuilder";

	/**
	 * Keyed by KEY_COMPONENTS and RUEI_URL_FILTER; both methods check it for null and then treat
	 * it as having no entries.
	 */
	private Map<String, String> _applications;

	FABusinessAppBuilder(Connection conn, String businessAppName,
			TargetInstance target, Map<String, String> applications) {
		super(conn, businessAppName, target);
		_applications = applications;
	}

	@Override
	public void createBusinessApp() throws BusinessAppException {
		// The business-app name also serves as its description, and the time zone and system
		// target come straight from the target.
		_setup = BusinessAppSetup.newInstance(_baName);
		_setup.setTimeZone(_target.getTZRegion());
		_setup.setBusinessAppDescription(_baName);
		_setup.setSystemTargetName(_target.getName());
		_setup.setSystemTargetType(_target.getType());

		List<SystemMemberTargetData> list = new ArrayList<SystemMemberTargetData>();
		// The value is comma-separated "type=name" pairs: "host=h1,oracle_database=db1" gives two
		// members, type host with name h1 and type oracle_database with name db1. A pair without
		// "=" throws ArrayIndexOutOfBoundsException here, outside the try below.
		if (_applications != null && !_applications.isEmpty()
				&& _applications.containsKey(KEY_COMPONENTS)) {
			String stringList = _applications.get(KEY_COMPONENTS);
			String[] arr = stringList.split(",");
			for (String s : arr) {
				String[] comp = s.split("=");
				String targetType = comp[0];
				String targetName = comp[1];
				SystemMemberTargetData entry = new SystemMemberTargetData();
				entry.setTargetName(targetName);
				entry.setTargetType(targetType);
				entry.setIsCritical(true);
				list.add(entry);
			}
		}
		// The list is passed even when empty, so _setup's component list is filled before it is
		// checked below.
		BusinessAppUtils.populateComponentList(_setup, _conn, list);

		try {
			// A service already registered under the business-app name is reused; one is created
			// only when none is found.
			_service = BusinessAppUtils.findService(_conn, _baName);
			if (_service == null) {
				// With no components a system status based service is created and kept as the
				// service whose GUID is updated.
				if (_setup.getComponentList().isEmpty()) {
					_service = BusinessAppUtils.createSystemStatusBasedService(_setup,
							_conn);
				} else {
					_service = BusinessAppUtils.createService(_setup, _conn);
				}
			}
			// The GUID is updated for both a found and a newly created service.
			EmServiceUtils.updateServiceGuid(_service, _conn);
		} catch (Throwable e) {
			s_log.severe(e.getMessage(), e);
			throw new BusinessAppException(
					"Fail to create/update BusinessApp target.", e);
		}
	}

	private final static String RUEI_URL_FILTER = "RUEI_URL_FILTER";
	private final static String KEY_COMPONENTS = "KEY_COMPONENTS";

	/**
	 * Creates a suite in RUEI for the FA target, with domain filters taken
	 * from the RUEI_URL_FILTER entry or derived from the target name, and
	 * puts it to RUEI.
	 * 
	 * @throws BusinessAppException
	 */
	@Override
	protected Set<String> _createSuites() throws BusinessAppException {
		// This is checked before any item is built, so without a connection nothing is put.
		if (_linkconn == null) {
			s_log.logp(
					Level.SEVERE,
					LOG_TAG,
					"_createSuites",
					"Connection to RUEI failed. Please check if RUEI is registered");
			throw new BusinessAppException("Connection to RUEI failed.");
		}

		Set<String> suiteNames = new HashSet<String>();
		List<StructuredItem> newItems = new ArrayList<StructuredItem>();

		String faName = _target.getName();
		String itemName = getSuiteName(faName);

		StructuredItem aItem = new StructuredItem();
		aItem.setName(itemName);
		aItem.getProperties().add(getProperty("type", "suite"));
		aItem.getProperties().add(getProperty("pageNamingScheme", "FUS"));
		// A map without a RUEI_URL_FILTER value falls back to the filters derived from the
		// target name.
		if (_applications != null && _applications.get(RUEI_URL_FILTER) != null) {
			String filter = _applications.get(RUEI_URL_FILTER);
			if (filter != null) {
				String[] fList = filter.split(",");
				for (String s : fList) {
					StructuredItem cItem = new StructuredItem();
					cItem.setType("filter");
					cItem.getProperties().add(getProperty("domain", s));
					aItem.getChildren().add(cItem);
				}
			}
			s_log.logp(Level.INFO, LOG_TAG, "_createSuites", "URL filter applied:"
					+ filter);
		} else {
			// For a target named crm the two filters are "*crm.*" and "*crm-*".
			String domain = "*" + faName + ".*";
			s_log.logp(Level.INFO, LOG_TAG, "_createSuites", "URL filter applied:"
					+ domain);

			StructuredItem cItem = new StructuredItem();
			cItem.setType("filter");
			cItem.getProperties().add(getProperty("domain", domain));
			aItem.getChildren().add(cItem);

			cItem = new StructuredItem();
			cItem.setType("filter");
			domain = "*" + faName + "-*";
			cItem.getProperties().add(getProperty("domain", domain));
			aItem.getChildren().add(cItem);
		}
		suiteNames.add(aItem.getName());

		newItems.add(aItem);

		// Exactly one item was added above, so putItems runs on every call that gets this far.
		if (!newItems.isEmpty()) {
			putItems(newItems);
		}

		return suiteNames;
	}

}
