package oracle.sysman.cat.cpa.model.view;

/**
 * The server pools of a plan, for the use of its targets.
 */
public class PlanServerPoolForTargetUsageVOImpl extends PlanServerPoolVOImpl {

    public PlanServerPoolForTargetUsageVOImpl() {
    }
}
