package oracle.sysman.emas.model.logmgmt.xml;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;

/**
 * Holds the data for the FMWProviderIntg Instance
 */
public final class FMWProviderIntgInstance
{
	// Any target type
	public static final String ANY_TARGET_TYPE = "any";

	/*
	 *  target types supported
	 */
	List<String> m_targetTypes; 

	/*
	 *  class name of the provider finder
	 */
	String m_intgClassName;
	
	/*
	 *  instance of the provider finder
	 */
	FMWProviderFinder m_providerFinder;
	
	public void setTargetTypes(List<String> p_targetTypes)
	{
		m_targetTypes = p_targetTypes;
	}

	public List<String> getTargetTypes()
	{
		return m_targetTypes;
	}
	
	public void setIntgClassName(String p_intgClassName)
	{
		m_intgClassName = p_intgClassName;
	}

	public String getIntgClassName()
	{
		return m_intgClassName;
	}

	public void setProviderFinder(FMWProviderFinder p_providerFinder)
	{
		m_providerFinder = p_providerFinder;
	}
	
	public FMWProviderFinder getProviderFinder()
	{
		return m_providerFinder;
	}
}
