package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.BaseElement;

/**
 * Interface to represent the values specified for a particular type of
 * variable. Ex:- TargetList
 * 
 */
public interface TargetList extends ListValue<Target>, BaseElement
{

    /**
     * Narrows ListValue.add: no LockedVariableException is declared here.
     */
    @Override
    public void add(Target target);

    /**
     * Removes by element, unlike the inherited remove(int) which removes by position.
     */
    public void remove(Target target);

    /**
     * Creates a target; the shown code does not add it to this list.
     */
    public Target createTarget();

    // creates a target from a TargetDef, may possibly do substitution
    public Target createTarget(String name, String targetDef);

}
