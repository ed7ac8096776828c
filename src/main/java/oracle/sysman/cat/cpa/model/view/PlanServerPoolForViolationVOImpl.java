package oracle.sysman.cat.cpa.model.view;

/**
 * The server pools of a plan, for the violations of its targets.
 */
public class PlanServerPoolForViolationVOImpl extends PlanServerPoolVOImpl {

    public PlanServerPoolForViolationVOImpl() {
    }
}
