/*
 * Gathers one enterprise bean's configuration in one place. It holds bean, session and transaction
 * type strings, the bean class name and a module URI. It also holds seven nested value objects:
 * pool, entity cache, stateful session cache, singleton clustering, message-driven descriptor,
 * server-specific bean settings and transaction descriptor. Each nested object starts null and
 * stays null unless a caller sets it, so a reader must check each one before use. Nothing here
 * checks that the filled sections match beanType. Setters store the given reference and getters
 * return that same reference.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbConfigurationBean extends ConsoleValueObject
{
	// Class variables
	//----------------
	public static final String ENTITY_TYPE = "Entity";
	/**
	 * These labels, together with ENTITY_TYPE above, are candidate values for beanType.
	 * setBeanType accepts any string, null included, without comparing it to them.
	 */
	public static final String MDB_TYPE = "Mdb";
	public static final String STATELESS_TYPE = "Stateless";
	public static final String STATEFUL_TYPE = "Stateful";
	public static final String SINGLETON_TYPE = "Singleton";

	
	
	// Instance variables
	//-------------------
	private String beanType;

	/**
	 * sessionType is kept apart from beanType, and nothing here relates the two. Either one can be
	 * set or left null without affecting the other.
	 */
	private String sessionType;

	private String transactionType;

	private String ejbClass;

	/**
	 * A null in any of the nested fields below means that no section was ever set. It does not
	 * mean default settings. The defaults declared inside the nested classes apply only once an
	 * instance of that class is created and passed to its setter.
	 */
	private EjbEntityCacheBean ejbEntityCacheBean = null;

	private EjbSingletonClusteringBean ejbSingletonClusteringBean = null;
	
	private EjbStatefulSessionCacheBean ejbStatefulSessionCacheBean = null;
	
	private EjbMessageDrivenDescriptorBean ejbMessageDrivenDescriptorBean = null;
	
	private EjbWeblogicEnterpriseBeanBean ejbWeblogicEnterpriseBeanBean = null;
	
	private EjbTransactionDescriptorBean ejbTransactionDescriptorBean = null;
	
	private EjbPoolBean ejbPoolBean = null;

	/**
	 * moduleUri starts null. EJBOverviewBean has a field with the same name, but it belongs to
	 * another class, so setting one never changes the other.
	 */
	private String moduleUri = null;

	public void setEjbPoolBean(EjbPoolBean ejbPoolBean)
	{
		this.ejbPoolBean = ejbPoolBean;
	}

	public EjbPoolBean getEjbPoolBean()
	{
		return ejbPoolBean;
	}

	/**
	 * setBeanType stores the string unchanged. Comparing it to the type labels above is left to
	 * callers.
	 */
	public void setBeanType(String beanType)
	{
		this.beanType = beanType;
	}

	public String getBeanType()
	{
		return beanType;
	}

	public void setSessionType(String sessionType)
	{
		this.sessionType = sessionType;
	}

	public String getSessionType()
	{
		return sessionType;
	}

	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}

	public String getTransactionType()
	{
		return transactionType;
	}

	public void setEjbClass(String ejbClass)
	{
		this.ejbClass = ejbClass;
	}

	public String getEjbClass()
	{
		return ejbClass;
	}

	public void setEjbEntityCacheBean(EjbEntityCacheBean ejbEntityCacheBean)
	{
		this.ejbEntityCacheBean = ejbEntityCacheBean;
	}

	public EjbEntityCacheBean getEjbEntityCacheBean()
	{
		return ejbEntityCacheBean;
	}

	public void setEjbSingletonClusteringBean( EjbSingletonClusteringBean ejbSingletonClusteringBean )
	{
		this.ejbSingletonClusteringBean = ejbSingletonClusteringBean;
	}

	public EjbSingletonClusteringBean getEjbSingletonClusteringBean()
	{
		return ejbSingletonClusteringBean;
	}

	public void setEjbStatefulSessionCacheBean( EjbStatefulSessionCacheBean ejbStatefulSessionCacheBean )
	{
		this.ejbStatefulSessionCacheBean = ejbStatefulSessionCacheBean;
	}

	public EjbStatefulSessionCacheBean getEjbStatefulSessionCacheBean()
	{
		return ejbStatefulSessionCacheBean;
	}

	public void setEjbMessageDrivenDescriptorBean( EjbMessageDrivenDescriptorBean ejbMessageDrivenDescriptorBean )
	{
		this.ejbMessageDrivenDescriptorBean = ejbMessageDrivenDescriptorBean;
	}

	public EjbMessageDrivenDescriptorBean getEjbMessageDrivenDescriptorBean()
	{
		return ejbMessageDrivenDescriptorBean;
	}

	public void setEjbWeblogicEnterpriseBeanBean( EjbWeblogicEnterpriseBeanBean ejbWeblogicEnterpriseBeanBean )
	{
		this.ejbWeblogicEnterpriseBeanBean = ejbWeblogicEnterpriseBeanBean;
	}

	public EjbWeblogicEnterpriseBeanBean getEjbWeblogicEnterpriseBeanBean()
	{
		return ejbWeblogicEnterpriseBeanBean;
	}

	public void setEjbTransactionDescriptorBean( EjbTransactionDescriptorBean ejbTransactionDescriptorBean )
	{
		this.ejbTransactionDescriptorBean = ejbTransactionDescriptorBean;
	}

	public EjbTransactionDescriptorBean getEjbTransactionDescriptorBean()
	{
		return ejbTransactionDescriptorBean;
	}

	public void setModuleUri( String moduleUri )
	{
		this.moduleUri = moduleUri;
	}

	public String getModuleUri()
	{
		return moduleUri;
	}
}
