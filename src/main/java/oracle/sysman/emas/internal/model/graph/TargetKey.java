/*
 * Identifies a target by type and name, serving as the map key for ownership and interest in the
 * collector manager.
 */
package oracle.sysman.emas.internal.model.graph;

public class TargetKey {
    public final String targetType;
    public final String targetName;
    
    public TargetKey(String targetType, String targetName) {
        this.targetType = targetType;
        this.targetName = targetName;
    }
    
    public boolean equals(Object obj) {
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return (obj instanceof TargetKey) && 
        ((TargetKey)obj).targetType.equals(targetType) &&
        ((TargetKey)obj).targetName.equals(targetName);
    }
    
    public int hashCode() {
        // Swapping type and name gives the same hash, but such keys remain unequal.
        return targetType.hashCode() ^ targetName.hashCode();
    }
    
    public String toString() {
        return "TargetKey[targetType=" + targetType + 
        ",targetName=" + targetName + "]";
    }
}
