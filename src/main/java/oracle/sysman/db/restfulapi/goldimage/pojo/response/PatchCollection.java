/*
 * Groups patch and bug details for an image, with totals, the patch and bug lists, an
 * applicability flag and a target id. Every field is a nullable wrapper or reference marked
 * NON_NULL, so only the values a caller sets appear in the JSON.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class PatchCollection {
    private @JsonInclude(JsonInclude.Include.NON_NULL) Integer totalPatches;
    private @JsonInclude(JsonInclude.Include.NON_NULL) List<ImagePatch> patches; 
    private @JsonInclude(JsonInclude.Include.NON_NULL) Integer totalBugs;
    private @JsonInclude(JsonInclude.Include.NON_NULL) List<ImageBug> bugs; 
    private @JsonInclude(JsonInclude.Include.NON_NULL) Boolean isApplicable;
    private @JsonInclude(JsonInclude.Include.NON_NULL) String targetId; 

    public void setIsApplicable(Boolean isApplicable) { 
        this.isApplicable = isApplicable; 
    } 

    public Boolean isIsApplicable() { 
        return isApplicable; 
    }

    public void setTargetId(String targetId) { 
        this.targetId = targetId; 
    } 

    public String getTargetId() { 
        return targetId; 
    }
    
    /**
     * Takes an int that is autoboxed into the Integer field, so once set, the total cannot be
     * cleared back to null through this setter. Setting 3, for example, makes getTotalPatches
     * return Integer 3.
     */
    public void setTotalPatches(int totalPatches) {
        this.totalPatches = totalPatches;
    }

    public Integer getTotalPatches() {
        return totalPatches;
    }

    public void setPatches(List<ImagePatch> patches) {
        this.patches = patches;
    }

    public List<ImagePatch> getPatches() {
        return patches;
    }

    /**
     * Like setTotalPatches, this boxes the int, so a total that was never set stays null and is
     * left out of the output.
     */
    public void setTotalBugs(int totalBugs) {
        this.totalBugs = totalBugs;
    }

    public Integer getTotalBugs() {
        return totalBugs;
    }

    public void setBugs(List<ImageBug> bugs) {
        this.bugs = bugs;
    }

    public List<ImageBug> getBugs() {
        return bugs;
    }
}
