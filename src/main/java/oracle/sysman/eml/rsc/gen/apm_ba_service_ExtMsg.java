/*
 * ListResourceBundle mapping business application target and service attribute keys to English
 * display text; its keys are literals mirroring the constants in apm_ba_service_ExtMsgID.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class apm_ba_service_ExtMsg extends ListResourceBundle{

    /**
     * Returns the static table itself, which ListResourceBundle reads to build its key lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * A key written here that differs from its apm_ba_service_ExtMsgID constant makes getString
     * throw MissingResourceException.
     */
    static final Object[][] contents = {
        {"BA_TARGET_DISPLAY_NAME", "Business Application"},
        {"BA_TARGET_SHORT_NAME", "Business Application"},
        {"BA_TARGET_DESC", "Business Application"},
        {"SERVICE_NAME", "Name of the service"},
        {"DOMAIN_RUEI", "RUEI Domain the service is dependant on"},
        {"DOMAIN_BTM", "BTM Domain the service is dependant on"},
        {"CREATED_ON", "Date/time the service was created on"},
        {"CREATED_BY", "Component that created the service"},
        {"LAST_UPDATED_ON", "Date/time the service was last updated on"},
        {"LAST_UPDATED_BY", "Component that last updated the service"},
        {"apm_ba_service_name", "Business Application"},
        {"apm_health", "Business application's health"},
        {"apm_health_value", "Business application's health value"},
    };
}
