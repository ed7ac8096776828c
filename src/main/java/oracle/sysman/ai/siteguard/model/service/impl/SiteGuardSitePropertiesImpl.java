/*
 * Handles named properties attached to a site. Each public method first passes the property names
 * through StringUtil's case conversion, then checks the request with SitePropertiesValidator, then
 * calls the matching SitePropertiesManager operation. Add, update and delete return a localized
 * message that echoes the converted names, and get returns the matching records. The manager and
 * validator share the connection given to the constructor, and every method hands back the
 * application module in a finally block.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.SitePropertiesManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardSiteProperties;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.SitePropertiesValidator;
import oracle.sysman.ai.siteguard.pojo.db.SiteProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardSitePropertiesImpl extends SiteGuardImplBase implements SiteGuardSiteProperties {

    private static Logger         logger      = Logger.getLogger(SiteGuardSitePropertiesImpl.class);

    private final String          className   = SiteGuardSitePropertiesImpl.class.getSimpleName();

    /**
     * The manager and validator are assigned only in the constructor and are shared by all calls
     * on this instance.
     */
    private SitePropertiesManager siteManager = null;
    private SitePropertiesValidator validator   = null;
    private ResourceBundle        rb          = null;
    private Connection            connection  = null;
    private static final String   NEWLINE     = "\n";

    /**
     * The fields are set first because the manager and validator are built from them.
     */
    public SiteGuardSitePropertiesImpl(final Connection connection, final ResourceBundle rb) throws Exception {
        this.connection = connection;
        this.rb = rb;
        siteManager = new SitePropertiesManager(this.connection);
        validator = new SitePropertiesValidator(this.connection, this.rb);
    }

    /*
     * Method to add new properties on Site after validating them
     */
    @Override
    public String addSiteProperties(String siteName, Map<String, String> propertiesMap) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                // The trace records only how many properties there are, not their names or values.
                logger.entering(className, enclosingMethod, new Object[] { siteName, propertiesMap.size() });
            }

            // The converted map replaces the parameter before validation, so the validator, the
            // manager and the success message all see the converted keys.
            propertiesMap = StringUtil.convertMapCase(propertiesMap, false);       
            validator.validateAddSitePropertiesInputs(siteName, propertiesMap);      
            
            siteManager.addSiteProperties(siteName, propertiesMap);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            // The map's toString puts every key and value into the returned message.
            return SiteGuardMsgFormatter.formatMsg(rb, "ADD_SITE_PROPERTIES_SUCCESSFUL", siteName, propertiesMap.toString())
                    + NEWLINE;

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }

    }

    /*
     * Method to update properties on Site after validating them
     */
    @Override
    public String updateSiteProperties(String siteName, Map<String, String> propertiesMap) throws Exception {
        try {

            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { siteName, propertiesMap.size() });
            }

            // The case conversion comes before validation for the same reason as in add, so the
            // update checks the same keys it writes.
            propertiesMap = StringUtil.convertMapCase(propertiesMap, false);
            validator.validateUpdateSitePropertiesInputs(siteName, propertiesMap);

            siteManager.updateSiteProperties(siteName, propertiesMap);


            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return SiteGuardMsgFormatter.formatMsg(rb, "UPDATE_SITE_PROPERTIES_SUCCESSFUL", siteName, propertiesMap.toString())
                    + NEWLINE;
        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /*
     * Method to get properties on Site, filtered by propertiesMap or, if that
     * is empty, by the names in propertiesList.
     */
    @Override
    public List<SiteProperty> getSiteProperties(String siteName, List<String> propertiesList, Map<String, String> propertiesMap)
            throws Exception {
        try {

            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                // propertiesMap may be null here, unlike in add and update, so its size is logged
                // only when present.
                logger.entering(className, enclosingMethod,
                        new Object[] { siteName, propertiesMap != null ? propertiesMap.size() : null });
            }

            // A non-empty map takes precedence. When it is present, the list is left unconverted,
            // although both are still passed on to the validator and the manager.
            if (CollectionUtil.isNotEmpty(propertiesMap)) {
                propertiesMap = StringUtil.convertMapCase(propertiesMap, false);
            } else if (CollectionUtil.isNotEmpty(propertiesList)) {
                propertiesList = StringUtil.convertListCase(propertiesList, false);
            }

            List<SiteProperty> sitePropsList = null;
            validator.validateGetSitePropertiesInputs(siteName, propertiesList, propertiesMap);

            sitePropsList = siteManager.getSiteProperties(siteName, propertiesList, propertiesMap);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }

            return sitePropsList;

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }

    }

    /*
     * Method to delete properties on Site.
     * If allProperties is true, all properties of the site are deleted
     */
    @Override
    public String deleteSiteProperties(String siteName, List<String> propertiesList, boolean allProperties) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { siteName, propertiesList.size() });
            }

            // The converted list is what gets validated, deleted and echoed in the message.
            propertiesList = StringUtil.convertListCase(propertiesList, false);
            validator.validateDeleteSitePropertiesInputs(siteName, propertiesList, allProperties);
            siteManager.deleteSiteProperties(siteName, propertiesList, allProperties);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }

            // When deleting everything, the message names only the site. Otherwise it lists the
            // converted property names.
            if (allProperties)
                return SiteGuardMsgFormatter.formatMsg(rb, "DELETE_ALL_SITE_PROPERTIES_SUCCESSFUL", siteName) + NEWLINE;

            return SiteGuardMsgFormatter.formatMsg(rb, "DELETE_SITE_PROPERTIES_SUCCESSFUL", siteName, propertiesList.toString())
                    + NEWLINE;

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }
}
