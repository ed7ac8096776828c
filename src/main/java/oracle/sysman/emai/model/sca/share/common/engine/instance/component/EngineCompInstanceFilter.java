/*
 * Adds a component name to the component instance filter; EngineCompInstanceModel copies it onto
 * the locator filter for full instance searches.
 */
package oracle.sysman.emai.model.sca.share.common.engine.instance.component;

import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceFilter;

/**
 * Filter for engine component instances
 */
public class EngineCompInstanceFilter extends ComponentInstanceFilter
{
    public String getComponentName()
    {
        return _componentName;
    }

    public void setComponentName(String componentName)
    {
        _componentName = componentName;
    }

    private String _componentName;
}
