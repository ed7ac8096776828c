package oracle.sysman.emai.model.sca.share.common.engine.component;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

/**
 * This Model for fetching and caching the deployed components
 */
public interface IDepCompModel {

	/**
	 * returns the deployed components
	 */
	public abstract SCADataModel getDeployedComponents();

	/**
	 * returns list of recently deployed components for the given filter
	 */
	public abstract List<IDepComponent> getRecentDeployedComponents(
			IDepCompFilter depCompFilter);
	
	/**
	 * Call this function when filter changes and application needs to 
	 * be freed of filter data
	 */
	public void resetModel();
	/**
	 * Sets the Component Filter
	 */
	public void setComponentFilter(IDepCompFilter depCompFilter);

	/**
	 * The four count methods return -1 for a null component or when the snapshot lookup fails.
	 */
	public abstract int getTotalInstanceCount(IDepComponent depComponent);

	public abstract int getRecoverableInstancesCount(IDepComponent depComponent);

	public abstract int getActiveInstanceCount(IDepComponent depComponent);

	public abstract int getFaultedInstancesCount(IDepComponent depComponent);
	

}
