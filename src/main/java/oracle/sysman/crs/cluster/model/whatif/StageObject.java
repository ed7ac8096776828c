package oracle.sysman.crs.cluster.model.whatif;

import java.util.List;

/**
 * StageObject - Representation of a Stage.
 * This class defines the properties of a Stage.
 */
public class StageObject  implements Mandatory, Comparable {

    /**
     * Identity, hashing and ordering depend only on this number; the actions and mandatory flag
     * are ignored.
     */
    private int stageNumber;
    private List<Action> actions;
    private boolean mandatory;
     
    /**
    * StageObject constructor.
    * @param actions - List of actions under a stage           
    * @param stageNumber - Stage number            
    * @param mandatory - Whether the stage is mandatory or not           
    */
    public StageObject(List<Action> actions, int stageNumber, boolean mandatory) {
        this.stageNumber = stageNumber;
        this.actions = actions;
        this.mandatory = mandatory;
    }

    /**
     * Use this to find whether this stage is mandatory or not.
     * @return True if this stage is mandatory. 
     */
    public boolean isMandatory() {
        return mandatory;
    }
     
    /**
     * Use this method to fetch stage number
     * @return stage number.
     */
    public int getStageNumber() {
        return this.stageNumber;
    }

    /**
     * Use this method to fetch actions under a stage
     * @return List of actions.
     */
    public List<Action> getActions() {
        return this.actions;
    }

    public int hashCode() {
        return stageNumber;
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        // Casts without a type check, so a foreign type throws ClassCastException and null throws
        // NullPointerException instead of giving false.
        StageObject so = (StageObject)obj;
        if(so.stageNumber == this.stageNumber)
            flag = true;
        return flag;
    }

    public int compareTo(Object o) {
        StageObject so = (StageObject)o;
        // Subtraction ordering can overflow when the two numbers are far apart, e.g. 2000000000
        // minus -2000000000.
        return this.stageNumber - so.stageNumber;
    }


}
