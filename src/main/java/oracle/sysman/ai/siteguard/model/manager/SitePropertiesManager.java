/*
 * Adds, updates, deletes and reads user-defined properties of a site by name, each method
 * delegating to a freshly created SiteUserPropertiesDAO. Every method follows the same pattern: an
 * optional finer entry trace, one DAO call inside a try block, and on any exception a severe log
 * entry built by SiteGuardMsgFormatter from a per-operation message code and the exception
 * message. The same exception object is then rethrown, so callers see the DAO's failure directly.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.dao.SiteUserPropertiesDAO;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.pojo.db.SiteProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class
SitePropertiesManager
{
    private static Logger LOGGER = Logger.getLogger(SitePropertiesManager.class);

    private Connection     connection;

    public SitePropertiesManager(final Connection connection) {
        this.connection = connection;
    }

    /**
     * Adds each entry of propertiesMap as a property of siteName; the map is passed to the DAO as
     * is.
     */
    public void
    addSiteProperties(String siteName, Map<String, String> propertiesMap) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("SiteManager", "addSiteProperties",
                            new Object[] { siteName,
                                           String.valueOf(Thread.currentThread().getId()) });
        }

        try {
            SiteUserPropertiesDAO sitePropDAO = new SiteUserPropertiesDAO();
            sitePropDAO.addSiteUserProperties(siteName, propertiesMap);
        } catch (Exception e) {
            // Logging and then rethrowing keeps the original exception type and stack trace for
            // the caller while still recording the failure under the EM_03793 code.
            LOGGER.severe(
                    SiteGuardMsgFormatter.formatMsg("EM_03793",
                                                    e.getMessage()), e);
            throw e;
        }

        // Skipped when the DAO call throws, since the rethrow leaves the method first.
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("SiteManager", "addSiteProperties");
        }
    }

    /**
     * Same flow as addSiteProperties, but through updateSiteUserProperties and with its own
     * failure message code.
     */
    public void
    updateSiteProperties(String siteName, Map<String, String> propertiesMap) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("SiteManager", "updateSiteProperties",
                            new Object[] { siteName,
                                           String.valueOf(Thread.currentThread().getId()) });
        }

        try {
            SiteUserPropertiesDAO sitePropDAO = new SiteUserPropertiesDAO();
            sitePropDAO.updateSiteUserProperties(siteName, propertiesMap);
        } catch (Exception e) {
            LOGGER.severe(
                    SiteGuardMsgFormatter.formatMsg("EM_03795",
                                                    e.getMessage()), e);
            throw e;
        }

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("SiteManager", "updateSiteProperties");
        }
    }

    /**
     * The allProperties flag is passed straight to the DAO alongside propertiesList; how the two
     * combine is decided there.
     */
    public void
    deleteSiteProperties(String siteName, List<String> propertiesList, boolean allProperties) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("SiteManager", "deleteSiteProperties",
                            new Object[] { siteName,
                                           String.valueOf(Thread.currentThread().getId()) });
        }

        try {
            SiteUserPropertiesDAO sitePropDAO = new SiteUserPropertiesDAO();
            sitePropDAO.deleteSiteUserProperties(siteName, propertiesList, allProperties);
        } catch (Exception e) {
            LOGGER.severe(
                    SiteGuardMsgFormatter.formatMsg("EM_03794",
                                                    e.getMessage()), e);
            throw e;
        }

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("SiteManager", "deleteSiteProperties");
        }
    }

    /**
     * Fetches every property by passing null for both filters, then flattens the SiteProperty list
     * into a map with SiteProperty.convertToMap.
     */
    public Map<String, String>
    getAllPropertiesForSite(String siteName) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("SiteManager", "getAllPropertiesForSite",
                            new Object[] { siteName, String.valueOf(Thread.currentThread().getId()) });
        }
        
        // Stays null only if the DAO call or conversion throws, and then the method rethrows, so a
        // normal return carries whatever convertToMap produced.
        Map<String, String> sitePropertiesMap = null;

        try {
            SiteUserPropertiesDAO sitePropDAO = new SiteUserPropertiesDAO();
            List<SiteProperty> sitePropertiesList = sitePropDAO.getSiteUserProperties(siteName, null, null);
            sitePropertiesMap = SiteProperty.convertToMap(sitePropertiesList);
        } catch (Exception e) {
            LOGGER.severe(
                    SiteGuardMsgFormatter.formatMsg("EM_03796",
                                                    e.getMessage()), e);
            throw e;
        }

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("SiteManager", "getAllPropertiesForSite");
        }

        return sitePropertiesMap;
    }

    /**
     * Filtered read that passes the name list and the criteria map to the DAO unchanged and
     * returns its SiteProperty list without converting it; it shares the EM_03796 failure code
     * with getAllPropertiesForSite.
     */
    public List<SiteProperty>
    getSiteProperties(String siteName, List<String> propertiesList,
                      Map<String, String> propertiesMap) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("SiteManager", "getSiteProperties",
                            new Object[] { siteName, String.valueOf(Thread.currentThread().getId()) });
        }

        List<SiteProperty> sitePropertiesList = null;

        try {
            SiteUserPropertiesDAO sitePropDAO = new SiteUserPropertiesDAO();
            sitePropertiesList = sitePropDAO.getSiteUserProperties(siteName, propertiesList, propertiesMap);
        } catch (Exception e) {
            LOGGER.severe(
                    SiteGuardMsgFormatter.formatMsg("EM_03796",
                                                    e.getMessage()), e);
            throw e;
        }

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("SiteManager", "getSiteProperties");
        }

        return sitePropertiesList;
    }
}
