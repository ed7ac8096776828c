/*
 * Holds the target selection criteria shared by report filters: target types, target groups, a
 * property filter and a machine kind. Each is null until its setter runs, and the setters store
 * values without checking them.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class GlobalTargetFilter {
    private List<String> targetTypeList;
    private List<String> targetGroupsList;
    private TargetPropertyFilter targetProperties;
    private DbMachineType dbMachineType;
    
    public void setTargetTypeList(List<String> targetTypes) {
        this.targetTypeList = targetTypes;
    }

    public List<String> getTargetTypeList() {
        return targetTypeList;
    }

    public void setTargetGroupsList(List<String> targetGroupsList) {
        this.targetGroupsList = targetGroupsList;
    }

    public List<String> getTargetGroupsList() {
        return targetGroupsList;
    }


    public void setTargetProperties(TargetPropertyFilter targetProperties) {
        this.targetProperties = targetProperties;
    }

    public TargetPropertyFilter getTargetProperties() {
        return targetProperties;
    }


    /**
     * Three fixed choices for the machine kind. A null dbMachineType field means no choice was
     * given, which is distinct from all three values.
     */
    public enum DbMachineType {
        BOTH, STAND_ALONE, EXADATA;
    }

    public void setDbMachineType(DbMachineType dbMachineType) {
        this.dbMachineType = dbMachineType;
    }

    public DbMachineType getDbMachineType() {
        return dbMachineType;
    }
}
