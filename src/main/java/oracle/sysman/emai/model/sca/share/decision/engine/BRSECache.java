/*
 * A mutable holder for one cache's statistics: its name, object count, object access count and
 * memory size. The two counts are Integer and can be set to null, while memorySize is a primitive
 * int. toString shows the name and both counts but not the memory size.
 */
package oracle.sysman.emai.model.sca.share.decision.engine;

public class BRSECache {
    private String name = null;
    private Integer objectCount = 0;
    private Integer objectAccessCount = 0;
    private int memorySize = 0;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
    
    public void setObjectCount(Integer objCount) {
        this.objectCount = objCount;
    }

    public Integer getObjectCount() {
        return this.objectCount;
    }

    public void setObjectAccessCount(Integer objectAccessCount) {
        this.objectAccessCount = objectAccessCount;
    }

    public Integer getObjectAccessCount() {
        return this.objectAccessCount;
    }

    public void setMemorySize(int size) {
        this.memorySize = size;
    }

    public int getMemorySize() {
        return this.memorySize;
        
    }
    
    public String toString() {
        return "[name=" + this.name + ", objectCount=" + this.objectCount +
            ", objectAccessCount=" + this.objectAccessCount + "]";
    }
}
