package oracle.sysman.crs.cluster.model.whatif;

import java.util.Collections;
import java.util.List;

/**
 * StageGroupObject - Representation of a stage group.
 * This class defines the properties of a stageGroup.
 */
public class StageGroupObject implements Mandatory, Comparable {

    /**
     * Identity, hashing and ordering all rest on this number alone, so two groups with the same
     * number but different stages are equal.
     */
    private int stageGroupNumber;
    private List<StageObject> stages;
    private boolean mandatory;

    /**
    * StageGroupObject constructor.
    * @param stages - List of stage objects under a stage group            
    * @param num - Stage group number            
    * @param mand - Whether the stage group is mandatory or not           
    */
    public StageGroupObject(List<StageObject> stages, int num, boolean mand) {
        this.stages = stages;
        this.stageGroupNumber = num;
        this.mandatory = mand;
    }

    /**
     * Use this to find whether this stage group is mandatory or not.
     * @return True if this stage group is mandatory. 
     */
    public boolean isMandatory() {
        return mandatory;
    }
     
    /**
     * Use this method to fetch stage group number
     * @return stage group number.
     */
    public int getStageGroupNumber() {
        return this.stageGroupNumber;
    }

    /**
     * Use this method to fetch stage objects under a stage group
     * @return List of stage objects, sorted by stage number.
     */
    public List<StageObject> getStages() {
        // Sorts the held list in place on every call, so the caller's list passed to the
        // constructor is reordered too.
        Collections.sort(stages);
        return stages;
    }

    public int hashCode() {
        return stageGroupNumber;
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        // Casts without a type check: a non-StageGroupObject argument throws ClassCastException
        // and null throws NullPointerException, rather than returning false.
        StageGroupObject so = (StageGroupObject)obj;
        if(so.stageGroupNumber == this.stageGroupNumber)
            flag = true;
        return flag;
    }

    public int compareTo(Object o) {
        StageGroupObject so = (StageGroupObject)o;
        // Subtraction can overflow for numbers far apart in sign, e.g. Integer.MIN_VALUE minus 1
        // wraps to a positive result.
        return this.stageGroupNumber - so.stageGroupNumber;
    }
}
