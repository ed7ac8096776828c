package oracle.sysman.cat.cpa.model.view;

/**
 * The server pools of a plan, for the mapping of its targets.
 */
public class PlanServerPoolForMappingVOImpl extends PlanServerPoolVOImpl {

    public PlanServerPoolForMappingVOImpl() {
    }
}
