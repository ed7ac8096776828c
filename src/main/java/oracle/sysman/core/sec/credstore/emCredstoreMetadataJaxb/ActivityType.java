/*
 * Accessors for the single Functionality child of an activity.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface ActivityType {
    
    public void setFunctionality(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.FunctionalityType value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.FunctionalityType getFunctionality();
    
}
