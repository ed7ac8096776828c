/*
 * Holds one patch recommendation group as a plain mutable bean: an internal name, a display name
 * and a count. The accessors check nothing, and the count starts at 0.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.patch;

public class PatchRecommendationGroup {
	
	private String internalName;
	private String displayName;
	private int count;

	public void setInternalName(String internalName) {
	    this.internalName = internalName;
    }

	public String getInternalName() {
	    return internalName;
    }

	public void setDisplayName(String displayName) {
	    this.displayName = displayName;
    }

	public String getDisplayName() {
	    return displayName;
    }

	public void setCount(int count) {
	    this.count = count;
    }

	public int getCount() {
	    return count;
    }
}
