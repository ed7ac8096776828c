/*
 * Template beacon for the apply UI that also records whether it belongs to the template being
 * applied; the flag starts true and is cleared for beacons picked in the selector.
 */
package oracle.sysman.core.services.ui.regions.view.svctempl;

import oracle.sysman.emSDK.aslm.webapp.tmpl.data.TemplateBeacon;

public class ServiceTemplateBeacon extends TemplateBeacon {
    private boolean isBeaconPartOfTemplate = true;

    public void setIsBeaconPartOfTemplate(boolean isBeaconPartOfTemplate) {
        this.isBeaconPartOfTemplate = isBeaconPartOfTemplate;
    }

    public boolean isIsBeaconPartOfTemplate() {
        return isBeaconPartOfTemplate;
    }

    public ServiceTemplateBeacon(String id, String name, boolean availibilityBeacon, boolean includeInTemplate) {
        super(id, name, availibilityBeacon, includeInTemplate);
    }
}
