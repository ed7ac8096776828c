/*
 * Keeps the getting-started section's expanded state in a customization property. initializeData
 * reads that property into the disclosed flag, defaulting to true when it is absent. The
 * disclosure listener writes each new expanded state back as "true" or "false".
 */
package oracle.sysman.cat.cba.view;

import java.util.Properties;

import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class GettingStartedViewBean extends EMObject {
    /**
     * This one string serves both as the customizer name and as the property key inside it.
     */
    private static String MDS_CUSTOMIZER = "cat-cba-gettingStarted";
    private boolean disclosed;
    
    public GettingStartedViewBean() {
        super();
    }
    
    public void initializeData(){
        Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
        // Boolean.parseBoolean gives false for any stored text other than a case-insensitive
        // "true".
        disclosed = Boolean.parseBoolean(p.getProperty(MDS_CUSTOMIZER, "true"));
    }
    
    public void setDisclosed(boolean disclosed) {
        this.disclosed = disclosed;
    }

    public boolean isDisclosed() {
        return disclosed;
    }
    
    public void disclosureEventListener(DisclosureEvent disclosureEvent) {
        boolean isExpanded = disclosureEvent.isExpanded();
        Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
        // Only the customizer properties are updated; the disclosed field keeps its value until
        // initializeData runs again.
        p.setProperty(MDS_CUSTOMIZER, String.valueOf(isExpanded));
    }
}
