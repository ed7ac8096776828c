/*
 * Turns component instance filters into the SOA management locator filter for one engine, whose
 * type each subclass supplies. Full searches set the engine type and then the component name taken
 * from an EngineCompInstanceFilter. Recent-instance searches set only the engine type.
 */
package oracle.sysman.emai.model.sca.share.common.engine.instance.component;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;

/**
 * Base component instance model for all engines
 */
public abstract class EngineCompInstanceModel extends ComponentInstanceModel
{
    public EngineCompInstanceModel(final IAppModel appModel)
    {
        super(appModel);
    }

    @Override
    protected void setAdditionalFilterCriteria(final IComponentInstanceFilter componentInstanceFilter,
                                               final ComponentInstanceFilter componentInstanceFilterLocator)
    {
        // The engine type is set before the cast, so if a filter of another type makes the cast
        // throw, the locator already has its engine type.
        componentInstanceFilterLocator.setEngineType(getEngineTypeLocator());
        final EngineCompInstanceFilter engineCompInstanceFilter =
            (EngineCompInstanceFilter) componentInstanceFilter;
        componentInstanceFilterLocator.setComponentName(engineCompInstanceFilter.getComponentName());
    }

    @Override
    protected void setAdditionalRecentComponentInstanceFilter(final IComponentInstanceFilter componentInstanceFilter,
                                                              final ComponentInstanceFilter componentInstanceFilterLocator)
    {
        // The component name is not copied for recent instances.
        componentInstanceFilterLocator.setEngineType(getEngineTypeLocator());
    }

    /**
     * This method will return the engine type locator which will be used to filter the instances.
     */
    protected abstract String getEngineTypeLocator();
}
