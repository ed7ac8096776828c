/*
 * Supplies virtual filter definitions: in test mode a mock set, otherwise the out-of-box filters
 * from the dashboard loader. These are loaded on first use and cached in the DAO instance, so each
 * new instance loads them again.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.dashboards.ws.dao.mock.MockVirtualWidgetDao;
import oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilter;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilters;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Virtual filter DAO Class
 */
public class VirtualFilterDao extends BaseDao {
	private static final Logger logger = Logger.getLogger(VirtualFilterDao.class);
	private HttpServletRequest req;
	private static final String OMS_GENAI_TEST_MODE_ENABLED_PROPERTY = "enable_genai_assistant_test_mode";
	/**
	 * Filled only outside test mode; test mode neither reads nor replaces it.
	 */
	private VirtualFilters virtualFiltersCache;

	public VirtualFilterDao(HttpServletRequest req) {
		this.req = req;
	}

	/**
	 * Test mode is checked on every call, so switching it on overrides an already filled cache.
	 */
	public VirtualFilters getVirtualFilters() {
		VirtualFilters virtualFilters = null;

		if (isTestModeEnabled()) {
			virtualFilters = MockVirtualWidgetDao.getVirtualFilters();
		} else if (virtualFiltersCache != null) {
			virtualFilters = virtualFiltersCache;
		} else {
			virtualFilters = getVirtualFiltersAsResource();
			virtualFiltersCache = virtualFilters;
		}

		return virtualFilters;
	}

	/**
	 * Null entries are dropped; when the loader returns null or an empty list, items are never set
	 * on the returned object.
	 */
	public VirtualFilters getVirtualFiltersAsResource() {
		VirtualFilters virtualFilters = new VirtualFilters();
		List<VirtualFilter> oobVirtualFilters = OOBDashboardLoader.getOOBVirtualFilters();
		List<VirtualFilter> updatedVirtualFilters = new ArrayList<VirtualFilter>();
		if (oobVirtualFilters != null && !oobVirtualFilters.isEmpty()) {
			for (VirtualFilter filter : oobVirtualFilters) {
				if (filter != null) {
					updatedVirtualFilters.add(filter);
				}

			}
			virtualFilters.setItems(updatedVirtualFilters);
		}
		return virtualFilters;
	}

	public boolean isTestModeEnabled() {
		// The property defaults to false when it is not configured.
		boolean enabled = ConfigManager.getInstance().getBooleanProperty(OMS_GENAI_TEST_MODE_ENABLED_PROPERTY, false);
		return enabled;
	}

}
