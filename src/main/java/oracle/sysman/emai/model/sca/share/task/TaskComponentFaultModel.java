/*
 * Scopes fault queries to one workflow task component. Both filter hooks read the component DN
 * from the app model and take its name. They take the parent's locator form as the composite and
 * set both on the API FaultFilter together with the engine type "workflow". The full-filter hook
 * also copies the composite and component instance ids from the caller's EngineFaultFilter; the
 * recent-fault hook leaves them unset.
 */
package oracle.sysman.emai.model.sca.share.task;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.common.ComponentFaultModel;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;

import org.apache.log4j.Logger;

/**
 * FaultModel for Task Component
 */
public class TaskComponentFaultModel extends ComponentFaultModel {

  private static final Logger _sLog = Logger.getLogger(TaskComponentFaultModel.class);

    public TaskComponentFaultModel(IFaultAppModel model) {
        super(model);
    }

    @Override
    public String getEngineTypeLocator() {
        return "workflow";
    }

    @Override
    protected void setAdditionalFilterCriteria(IFaultFilter filter,
                                               FaultFilter filterLocator) {
        // The app model must implement IAppTaskModel and its DN must be a ComponentDN; otherwise
        // these casts throw ClassCastException.
        SCAEntityDN taskDN = ((IAppTaskModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        // The composite DN is built anew from the parent's locator string rather than by reusing
        // the parent object.
        CompositeDN compositeDN =
            new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());

        // This cast requires the filter passed in to be an EngineFaultFilter.
        EngineFaultFilter engineFaultFilter = (EngineFaultFilter)filter;
        filterLocator.setEngineType(getEngineTypeLocator());
        filterLocator.setCompositeDN(compositeDN);
        filterLocator.setComponentName(componentName);
        filterLocator.setCompositeInstanceId(engineFaultFilter.getCompositeInstanceId());
        filterLocator.setComponentInstanceId(engineFaultFilter.getComponentInstanceId());
    }

    @Override
    protected void setAdditionalRecentFaultFilter(IFaultFilter filter,
                                                  FaultFilter filterLocator) {

        SCAEntityDN taskDN = ((IAppTaskModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        CompositeDN compositeDN =
            new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());
        filterLocator.setEngineType(getEngineTypeLocator());
        filterLocator.setCompositeDN(compositeDN);
        filterLocator.setComponentName(componentName);
    }
}
