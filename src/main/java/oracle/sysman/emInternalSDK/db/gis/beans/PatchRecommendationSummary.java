/*
 * Holds one patch recommendation as an id, a name, a description and a system-patch flag, all
 * filled through setters after the no-argument constructor. The flag defaults to false.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

public class PatchRecommendationSummary {
    String patchId;
    String patchName;
    String patchDescription;
    boolean isSystemPatch;
    public PatchRecommendationSummary() {
    }

    public void setPatchId(String patchId) {
        this.patchId=patchId;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchName(String patchName) {
        this.patchName=patchName;
    }

    public String getPatchName() {
        return patchName;
    }

    public void setPatchDescription(String patchDescription) {
        this.patchDescription=patchDescription;
    }

    public String getPatchDescription() {
        return patchDescription;
    }

    public void setIsSystemPatch(boolean isSystemPatch) {
        this.isSystemPatch=isSystemPatch;
    }

    /**
     * Under JavaBeans rules, the getter name isIsSystemPatch pairs with setIsSystemPatch, giving a
     * property named isSystemPatch.
     */
    public boolean isIsSystemPatch() {
        return isSystemPatch;
    }
}
