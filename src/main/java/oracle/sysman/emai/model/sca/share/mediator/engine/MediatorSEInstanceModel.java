/*
 * Narrows the recent component-instance count filter to the Mediator engine by setting the engine
 * type to "mediator" and replacing any state list with running plus recovery-required.
 */
package oracle.sysman.emai.model.sca.share.mediator.engine;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.common.engine.instance.component.EngineCompInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;

public class MediatorSEInstanceModel extends EngineCompInstanceModel {


    public MediatorSEInstanceModel(IAppModel model) {
        super(model);
    }

    @Override
    protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter filter, ComponentInstanceFilter countFilter) {

        countFilter.setEngineType(getEngineTypeLocator());
        // Match either running or recovery_required
        int[] states = null;

        // States are replaced only when the filter already has a state list; a null list stays
        // null, so no state restriction is added. The two values are the ordinals of
        // Instance.STATES.
        if (countFilter.getNormalizedStates() != null) {

            states = new int[2];
            states[0] = Instance.STATES.STATE_RUNNING.ordinal();
            states[1] = Instance.STATES.STATE_RECOVERY_REQUIRED.ordinal();
            countFilter.setNormalizedStates(states);
        }
    }

    @Override
    protected String getEngineTypeLocator() {
        return "mediator";
    }
}
