/*
 * Declares the criteria DepCompModel reads: component and composite names for the locator filter,
 * and the engine type that picks the service engine.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import oracle.sysman.emai.model.sca.share.common.ComponentType;

public interface IDepCompFilter {

	public abstract String getComponentName();

	public abstract void setComponentName(String componentName);

	public abstract String getCompositeName();

	public abstract void setCompositeName(String compositeName);

	public abstract ComponentType getEngineType();

	public abstract void setEngineType(ComponentType engineType);

}
