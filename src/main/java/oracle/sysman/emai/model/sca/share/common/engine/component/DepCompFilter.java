/*
 * Holds the criteria for a deployed-component query as a plain mutable bean with no checks.
 * DepCompModel copies the two names into a locator ComponentFilter, while the engine type picks
 * which service engine is asked.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import oracle.sysman.emai.model.sca.share.common.ComponentType;

public class DepCompFilter implements IDepCompFilter
{
	private String _componentName;
	private String _compositeName;
	/**
	 * Never copied into the locator filter. In rangeChanged a null value makes the engine lookup
	 * throw, which is logged and gives an empty list. getRecentDeployedComponents checks for null
	 * first.
	 */
	private ComponentType _engineType;

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#getComponentName()
	 */
	public String getComponentName()
	{
		return _componentName;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#setComponentName(java.lang.String)
	 */
	public void setComponentName(String componentName)
	{
		_componentName = componentName;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#getCompositeName()
	 */
	public String getCompositeName()
	{
		return _compositeName;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#setCompositeName(java.lang.String)
	 */
	public void setCompositeName(String compositeName)
	{
		_compositeName = compositeName;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#getEngineType()
	 */
	public ComponentType getEngineType()
	{
		return _engineType;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter#setEngineType(oracle.sysman.emai.model.sca.share.common.ComponentType)
	 */
	public void setEngineType(ComponentType engineType)
	{
		_engineType = engineType;
	}

}
