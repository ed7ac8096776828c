/*
 * A request body for creating a warehouse resource, holding a compartment id, a display name, and
 * CPU and storage amounts that both default to 1.0. toString writes these values into a fixed JSON
 * template that also contains empty tag objects.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateOpsiResourceRequestPojo {
    
    private String compartmentId;
    private String displayName;
    private Double cpuAllocated = new Double(1.0);
    private Double storageAllocatedInGBs = new Double(1.0);
    
    public CreateOpsiResourceRequestPojo() {

        // An empty default makes toString print an empty quoted name instead of the text null; an
        // unset compartmentId is still printed as null inside quotes.
        displayName = "";   
    }
    
    public void setCompartmentId(String compartmentId) {
        this.compartmentId = compartmentId;
    }

    public String getCompartmentId() {
        return compartmentId;
    }
    
    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }
    
    
    public String getDisplayName() {
        return displayName;
    }

    public void setCpuAllocated(Double cpuAllocated) {
        this.cpuAllocated = cpuAllocated;
    }
    
    public Double getCpuAllocated() {
        return cpuAllocated;
    }

    /**
     * The setter takes and the getter returns a primitive double, so this field, which starts at
     * 1.0, cannot become null in this code, and the unboxing in the getter does not throw.
     */
    public void setStorageAllocatedInGBs(double storageAllocatedInGBs) {
        this.storageAllocatedInGBs = storageAllocatedInGBs;
    }
    
    public double getStorageAllocatedInGBs() {
        return storageAllocatedInGBs;
    }
    
    @Override
    public String toString(){

        // The values are inserted with %s as they are, without escaping; a Double such as 1.0
        // prints as 1.0, and the test depends on that exact text and key order.
        String jsonString =  String.format("{"+
                                        "\"compartmentId\": \"%s\"," +
                                        "\"displayName\": \"%s\"," +
                                        "\"cpuAllocated\": %s," +
                                        "\"storageAllocatedInGBs\": %s," +
                                        "\"freeformTags\": {}," +
                                        "\"definedTags\": {}" +
                            "}", getCompartmentId(), getDisplayName(), getCpuAllocated(), getStorageAllocatedInGBs());

        return jsonString;

    }  
}
