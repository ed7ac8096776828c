/*
 * Holds one identity service configuration: display name, realm, default flag, a list of
 * ConfigProviders and a flag for whether any provider is JPS. The no-argument and three-argument
 * constructors start with a list holding one blank ConfigProviders. The list-taking constructors
 * keep the caller's list by reference, so adds and deletes made here change that caller's list
 * too.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IdentityServiceConfigurations
{
    private String displayName;
    private String realmName;
    private boolean isDefault = false;
    private List providers;
    private int noOfProviders;
    private int providerIndex;
    private boolean isJpsProvided = false;
    
	
    public IdentityServiceConfigurations()
    {
    	this(null, null, false);
    }
    public IdentityServiceConfigurations(String displayName, 
    								  String realmName, 
    								  boolean isDefault)
    {
    	this.displayName   = displayName;
        this.realmName     = realmName;
        this.isDefault     = isDefault;
        
        providers = new ArrayList();
        // Seeded with one empty provider, so getNoOfProviders returns 1 for a configuration built
        // this way.
        providers.add(new ConfigProviders());
    }
    public IdentityServiceConfigurations(String displayName, 
    		  String realmName, 
    		  boolean isDefault,
    		  List  providers)
    {
    	this.displayName   = displayName;
    	this.realmName     = realmName;
    	this.isDefault     = isDefault;
    	this.providers     = providers;
    }
    
    public IdentityServiceConfigurations(String displayName, 
  		  String realmName, 
  		  boolean isDefault,
  		  List  providers, 
  		  boolean isJpsProvided)
    {
    	this.isJpsProvided = isJpsProvided;
    	this.displayName   = displayName;
    	this.realmName     = realmName;
    	this.isDefault     = isDefault;
    	this.providers     = providers;
    }
    
    public String getDisplayName()
    {
        return (displayName);
    }
    public void setDisplayName(String s)
    {
        System.out.println("DEBUG::Setting Display Name: "+s);
    	displayName = s;
    }
    public boolean getIsDefault()
    {
        return (isDefault);
    }
    public void setIsDefault(boolean s)
    {
        System.out.println("DEBUG::Captured change in Default.");
    	isDefault = s;
    }
    public String getRealmName()
    {
        return (realmName);
    }
    public void setRealmName(String t)
    {
      System.out.println("DEBUG::Setting Realm Name: "+t);
      realmName = t;
    }
    
    public List getProviders()
    {
        return (providers);
    }
    
    public void setIsJpsProvided(boolean isJpsProvided)
    {
    	this.isJpsProvided = isJpsProvided;
    }
    
    public boolean getIsJpsProvided()
    {
        return (isJpsProvided);
    }
    
    public void setProviders(List providers)
    {
    	this.providers = providers;
    }
    public void addProviders(ConfigProviders p)
	{
		providers.add(p);
	 }
	/**
	 * An index outside 0 to size minus 1 is ignored, and the list stays unchanged.
	 */
	public void deleteProviders(int providerIndex)
	{
		try
		{
			providers.remove(providerIndex);
		}
		catch(IndexOutOfBoundsException e)
	 	{
	 		//nothing to do
	 	}
	 }
	public int getNoOfProviders() 
	{
		// Counted from the list on each call; a constructor given a null list makes this throw.
		return providers.size();
	}
	 
	/**
	 * Returns the position of the first provider whose name equals providerName, or -1 if none
	 * does. For names a, b, b and the input b, the result is 1. providerName must not be null,
	 * since equals is called on it.
	 */
	public int getProviderIndex(String providerName)
	{
		Iterator ite = providers.iterator();
		int index = 0;
		while(ite.hasNext())
		{
			ConfigProviders cp = (ConfigProviders)ite.next();
			if(providerName.equals(cp.getProviderName()))
				return index;
			index ++;
		}
		return -1;
	}

}
