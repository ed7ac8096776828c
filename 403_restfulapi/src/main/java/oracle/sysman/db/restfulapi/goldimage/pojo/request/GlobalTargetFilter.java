/*
 * Carries target-selection criteria for requests: a list of target type names, a nested
 * TargetPropertyFilter and a machine-type choice. Each setter stores the given reference and each
 * getter returns it, with no copying, checks or defaults, so an unset field reads as null. The
 * report filters below extend this class to add their own criteria.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class GlobalTargetFilter {
   
    /**
     * Three constants. Nothing in this class acts on them, so how BOTH relates to the other two is
     * left to the code that reads the filter.
     */
    public enum DbMachineType {
        BOTH,
        STAND_ALONE,
        EXADATA,
    }
    private List<String> targetTypeList;
    private TargetPropertyFilter targetProperties;
    private DbMachineType dbMachineType;
    
    public void setTargetTypeList(List<String> targetTypeList) {
        this.targetTypeList = targetTypeList;
    }
    
    public List<String> getTargetTypeList() {
        return this.targetTypeList;
    }
    
    public void setTargetProperties(TargetPropertyFilter targetProperties) {
        this.targetProperties = targetProperties;
    }
    
    public TargetPropertyFilter getTargetProperties() {
        return this.targetProperties;
    }
    
    
    public void setDbMachineType(DbMachineType dbMachineType) {
        this.dbMachineType = dbMachineType;
    }
    
    public DbMachineType getDbMachineType() {
        return this.dbMachineType;
    }
}
