/*
 * Pairs a target id with a list of patch strings and a total, as a bean with plain accessors.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import java.util.List;

/**
 * OracleHomePatches Object
 */
public class OracleHomePatches {
    private List<String>  patches;
    private String targetId;
    /**
     * Primitive int, so it reads 0 until set. Nothing here keeps it equal to patches.size(), so
     * the two can differ when set separately.
     */
    private int total;
    
    public OracleHomePatches() {
        super();
    }

    public void setPatches(List<String>  patches) {
        this.patches = patches;
    }

    public List<String> getPatches() {
        return patches;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
