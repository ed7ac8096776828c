/*
 * Holds the persistence unit name and transaction type for a persistence unit configuration view,
 * on top of the base app-config bean, and reports "EJB" as its menu context.
 */
package oracle.sysman.as.wlsc.model.deployment.persistence;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.as.wlsc.model.deployment.ejb.config.EJBConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class PUConfigModelBean extends BaseAppConfigModelBean
{

	private static final Logger LOG = Logger.getLogger(EJBConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "as_wlsc_puConfigModelBean";
	public static final String MENU_CONTEXT = "EJB";
	
	/**
	 * Persistence unit pages share the EJB menu context.
	 */
	@Override
	public String getMenuContext() 
	{return MENU_CONTEXT;}
	
	/**
	 * Plain state set by the view; nothing here checks or loads it.
	 */
	private String puName;
	private String transactionType;

	public void setPuName(String puName) 
	{this.puName = puName;}

	public String getPuName() 
	{return puName;}

	public void setTransactionType(String transactionType) 
	{this.transactionType = transactionType;}

	public String getTransactionType() 
	{return transactionType;}



}
