/*
 * Builds the table of persistence units for a deployment. getCollection loads it on first use
 * through fetchPersistenceUnitTableBean. That method loads the domain configuration, reads
 * descriptors scoped by this bean's JMX handle, and turns each unit into a
 * PersistenceUnitTableBean row with name, description, provider, transaction type and a descriptor
 * handle. A missing persistence descriptor clears the puAvailable flag, which the view can read.
 */
package oracle.sysman.as.wlsc.model.deployment.persistence;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.PersistenceUnitTableBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class PersistenceTableRegionModelBean extends BaseRegionModelBean
{
	private static final Logger LOG = Logger.getLogger(PersistenceTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "as_wlsc_persistenceTableRegionModelBean";

	public PersistenceTableRegionModelBean()
	{
		super();
	}

	/**
	 * Null means not fetched yet; an empty list is a valid cached result.
	 */
	private List<ConsoleValueObject> _puProps = null;
	/**
	 * Starts true and is only ever set false, and only when descriptors exist but no persistence
	 * descriptor is found.
	 */
	private boolean puAvailable = true; 
	
	@Override
	public void initializeData()
	{
		try	{super.initializeData();}
		catch(Exception e)
		{LOG.severe(e.getMessage(),e);}
	}
		
	public void fetchPersistenceUnitTableBean() throws Exception
	{
		// The list is cached only after every lookup succeeds, so a failed fetch leaves it null, and
		// getCollection will retry.
		List<ConsoleValueObject> puProps = new ArrayList<ConsoleValueObject>();
		WLSMBeanWrapper appDepConfigMBean = this.getDeploymentConfigHelper().loadDomainConfiguration();
		WLSMBeanWrapper[] descMBeans = this.getDeploymentConfigHelper().getDescriptorsFromModules(appDepConfigMBean,this.getJMXHandle());
		// If the first descriptor is null, an empty list is cached and puAvailable is left
		// unchanged.
		if ( descMBeans[0] != null) 
		{
			WLSMBeanWrapper persisDescBean = this.getDeploymentConfigHelper().getPersistenceDescriptor(descMBeans);
			if( persisDescBean != null)
			{
				WLSMBeanWrapper[] persistenceUnits = persisDescBean.getAttributeMBeanArray("PersistenceUnits");
				// A descriptor without units gives an empty table while puAvailable stays true.
				if(persistenceUnits != null)
				{	 
					for (WLSMBeanWrapper persistenceUnit : persistenceUnits)
					{
						PersistenceUnitTableBean pu = new PersistenceUnitTableBean();
						String puName = persistenceUnit.getAttributeString("Name");
						pu.setName(puName);
						pu.setDescription(persistenceUnit.getAttributeString("Description"));
						pu.setProvider(persistenceUnit.getAttributeString("Provider"));
						pu.setTransactionType(persistenceUnit.getAttributeString("TransactionType"));		
						// Each row gets its own descriptor handle, keyed by the unit name and the
						// PersistenceUnit type.
						DeploymentDescriptorHandle ddHandle = new DeploymentDescriptorHandle((JMXHandle)this.getJMXHandle(), puName,"PersistenceUnit");
						pu.setHandle(ddHandle);
						puProps.add(pu);
					}
				}
			}
			else
			{puAvailable = false;}
		}
		this._puProps = puProps;
	}
	
	/**
	 * A new helper is built on every call, so one fetch creates up to three.
	 */
	protected DeploymentConfigHelper getDeploymentConfigHelper()
	{
		DeploymentConfigHelper helper = new DeploymentConfigHelper(this.getWLSModelContext(), this.getTargetName(), this.getTargetType());
		return helper;
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {

		if(this._puProps == null)
		{this.fetchPersistenceUnitTableBean();}
		return this._puProps;
	}
	
	/**
	 * Empty: rows are loaded through getCollection, not through doFetch.
	 */
	public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception 
	{
	}
	
	public boolean isPuAvailable()
	{return puAvailable;}
}
