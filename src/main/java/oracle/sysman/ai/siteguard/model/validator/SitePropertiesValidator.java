/*
 * Each public method checks the inputs of one command and throws at the first failure. Add and
 * update first check the names and values in the map, then read the site's current properties
 * through SitePropertiesManager; add rejects names that are already there, while update and delete
 * reject names that are not. Get and delete only check how the arguments are combined. Every error
 * goes through error(), which formats the message key from the bundle.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.common.Constants;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.SitePropertiesManager;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsgID;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;

/**
 * Checks the inputs of the site properties' add, update, get and delete: names and values given
 * and within Constants.SITE_PROPERTIES_NAME_VALUE_MAX_STRLEN, a new name not yet on the site, an
 * updated or deleted name already on it, and the options combined as the commands allow. A failed
 * check is a ValidationException with the message of the bundle given.
 */
public class SitePropertiesValidator {

    /**
     * Built once in the constructor from the given connection; each existence check reads the
     * site's properties through it again.
     */
    private final SitePropertiesManager siteManager;
    private final ResourceBundle rb;

    public SitePropertiesValidator(final Connection connection, final ResourceBundle rb) {
        this.siteManager = new SitePropertiesManager(connection);
        this.rb = rb;
    }

    /**
     * An empty map fails in validateNamesAndValues before the database is read; a name clashes
     * only if it is a key in the map the manager returns.
     */
    public void validateAddSitePropertiesInputs(String siteName, Map<String, String> propertiesMap) throws Exception {
        validateNamesAndValues(propertiesMap);
        Map<String, String> existing = siteManager.getAllPropertiesForSite(siteName);
        for (String name : propertiesMap.keySet()) {
            // A null map from the manager counts as a site with no properties, so no name clashes.
            if (existing != null && existing.containsKey(name)) {
                throw error(SiteGuardViewMsgID.SITE_PROPERTY_ALREADY_EXISTS_ERR, siteName, name);
            }
        }
    }

    public void validateUpdateSitePropertiesInputs(String siteName, Map<String, String> propertiesMap) throws Exception {
        validateNamesAndValues(propertiesMap);
        validateExisting(siteName, propertiesMap.keySet());
    }

    public void validateGetSitePropertiesInputs(String siteName, List<String> propertiesList,
                                                Map<String, String> propertiesMap) throws Exception {
        // Names as a list and names as a map are not allowed together.
        if (CollectionUtil.isNotEmpty(propertiesList) && CollectionUtil.isNotEmpty(propertiesMap)) {
            throw error(SiteGuardViewMsgID.SITE_PROPERTIES_INTERNAL_ERROR, null, null);
        }
        // Any one of site name, list or map is enough to pass this check.
        if (StringUtil.isEmpty(siteName) && CollectionUtil.isEmpty(propertiesList)
            && CollectionUtil.isEmpty(propertiesMap)) {
            throw error(SiteGuardViewMsgID.SITE_NAME_AND_PROPERTY_EMPTY_ERR, null, null);
        }
        if (propertiesList != null) {
            for (String name : propertiesList) {
                // Only names in the list are checked for "="; a name such as "a=b" throws, but
                // names in the map are not looked at.
                if (name != null && name.contains("=")) {
                    throw error(SiteGuardViewMsgID.SITE_PROPERTIES_UNSUPPORTED_CHARACTER, null, null);
                }
            }
        }
    }

    public void validateDeleteSitePropertiesInputs(String siteName, List<String> propertiesList,
                                                   boolean allProperties) throws Exception {
        // With allProperties set, no names may be given, and no database lookup happens; without
        // it, at least one name is needed and each must exist.
        if (allProperties && CollectionUtil.isNotEmpty(propertiesList)) {
            throw error(SiteGuardViewMsgID.SITE_PROPERTY_ILLEGAL_OPTIONS_ERR, null, null);
        }
        if (!allProperties) {
            if (CollectionUtil.isEmpty(propertiesList)) {
                throw error(SiteGuardViewMsgID.SITE_PROPERTY_PROPERTY_AND_ALL_MISSING_ERR, null, null);
            }
            validateExisting(siteName, propertiesList);
        }
    }

    private void validateNamesAndValues(Map<String, String> propertiesMap) throws ValidationException {
        if (CollectionUtil.isEmpty(propertiesMap)) {
            throw error(SiteGuardViewMsgID.SITE_PROPERTY_NAME_VALUE_EMPTY_ERR, null, null);
        }
        for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
            // hasText trims, so a blank name or value such as "  " fails just as null or "" does.
            if (!StringUtil.hasText(entry.getKey()) || !StringUtil.hasText(entry.getValue())) {
                throw error(SiteGuardViewMsgID.SITE_PROPERTY_NAME_VALUE_EMPTY_ERR, null, null);
            }
            // Both sides are known to be non-null here, because of the check above; the length is
            // the untrimmed one.
            if (entry.getKey().length() > Constants.SITE_PROPERTIES_NAME_VALUE_MAX_STRLEN
                || entry.getValue().length() > Constants.SITE_PROPERTIES_NAME_VALUE_MAX_STRLEN) {
                throw error(SiteGuardViewMsgID.SITE_PROPERTY_NAME_VALUE_TOO_LONG, null, null);
            }
        }
    }

    private void validateExisting(String siteName, Iterable<String> names) throws Exception {
        Map<String, String> existing = siteManager.getAllPropertiesForSite(siteName);
        for (String name : names) {
            // Stops at the first missing name; a null map from the manager makes the first name
            // fail, while an empty names collection never throws.
            if (existing == null || !existing.containsKey(name)) {
                throw error(SiteGuardViewMsgID.SITE_PROPERTY_NOT_FOUND_ERR, siteName, name);
            }
        }
    }

    private ValidationException error(String msgKey, String siteName, String name) {
        // Callers pass a null site name for messages that take no arguments; those are formatted
        // with one null argument, and the others with site name and property name.
        return new ValidationException(siteName == null ? SiteGuardMsgFormatter.formatMsg(rb, msgKey, (String) null)
                                                        : SiteGuardMsgFormatter.formatMsg(rb, msgKey, siteName, name));
    }
}
