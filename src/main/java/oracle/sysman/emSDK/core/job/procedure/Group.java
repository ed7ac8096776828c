package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * A group holds a collection of steps (and phases).
 */
public interface Group extends Phase
{

    /**
     * Returns the target list definitions in this group.
     */
    List<TargetListDef> getTargetListDefs();


    /**
     * Returns the variable definitions in this group.
     */
    List<VariableDef> getVariableDefs();


    /**
     * Returns the list of variable definitions this group requires from the declaring procedure.
     * These variables are required in order to execute the group properly.
     *
     * @return the unbound variable definitions
     */
    List<VariableDef> getUnboundVariableDefs();
}
