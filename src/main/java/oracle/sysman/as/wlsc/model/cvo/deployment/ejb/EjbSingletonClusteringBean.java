/*
 * Holds a singleton bean's clustering choices: whether it is clusterable, the name of a load
 * algorithm and the name of a call router class. The flag starts false and both strings start
 * null. Each setter stores its value unchecked.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbSingletonClusteringBean extends ConsoleValueObject
{

	private boolean singletonBeanIsClusterable ;

	private String singletonBeanLoadAlgorithm;

	private String singletonBeanCallRouterClassName;

	/**
	 * The getter uses the get prefix instead of is. The JavaBeans convention still accepts get for
	 * a boolean property, so the property name stays singletonBeanIsClusterable.
	 */
	public boolean getSingletonBeanIsClusterable()
	{
		return singletonBeanIsClusterable;
	}

	public void setSingletonBeanIsClusterable( boolean singletonBeanIsClusterable )
	{
		this.singletonBeanIsClusterable = singletonBeanIsClusterable;
	}

	public String getSingletonBeanLoadAlgorithm()
	{
		return singletonBeanLoadAlgorithm;
	}

	public void setSingletonBeanLoadAlgorithm( String singletonBeanLoadAlgorithm )
	{
		this.singletonBeanLoadAlgorithm = singletonBeanLoadAlgorithm;
	}

	public String getSingletonBeanCallRouterClassName()
	{
		return singletonBeanCallRouterClassName;
	}

	public void setSingletonBeanCallRouterClassName( String singletonBeanCallRouterClassName )
	{
		this.singletonBeanCallRouterClassName = singletonBeanCallRouterClassName;
	}

}
