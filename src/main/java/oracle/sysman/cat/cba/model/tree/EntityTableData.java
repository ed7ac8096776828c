/*
 * Pairs a list of hierarchy target usage nodes with a map of those nodes keyed by string. The two
 * are set independently, and nothing here keeps them in step.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntityTableData implements Serializable {

    /**
     * The list starts empty, but the map stays null until setEntitiesMap is called.
     */
    public EntityTableData() {
        List<HierarchyTargetUsageNode> data = new ArrayList<HierarchyTargetUsageNode>();  
        entityData = data;        
    }
    
    public void setEntityData(List<HierarchyTargetUsageNode> entityData) {
        this.entityData = entityData;
    }

    public List<HierarchyTargetUsageNode> getEntityData() {
        return entityData;
    }

    public void setEntitiesMap(HashMap<String,HierarchyTargetUsageNode> entitiesMap) {
        this.entitiesMap = entitiesMap;
    }

    public HashMap<String,HierarchyTargetUsageNode> getEntitiesMap() {
        return entitiesMap;
    }
    
    private List<HierarchyTargetUsageNode> entityData;
    private HashMap<String,HierarchyTargetUsageNode> entitiesMap;
    
}
