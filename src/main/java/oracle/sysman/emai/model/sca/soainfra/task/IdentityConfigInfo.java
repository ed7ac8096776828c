/*
 * Reads the identity service configurations from a SOA infrastructure workflow MBean and holds
 * them as IdentityServiceConfigurations objects. It can also delete a configuration or create one
 * on the server. The constructor resolves the configuration MBean name once, through a pattern
 * query. readConfig then reads every configuration's attributes, and then each configuration's
 * provider attributes, through bulk getAttributes calls on the BulkOperations MBean, and takes the
 * results by position. Connection details are read for each provider with a direct getAttributes.
 * deleteConfiguration and addNewConfiguration work on the server directly and never touch the
 * cached list that getConfigurations returns.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

public class IdentityConfigInfo extends SCAEntityConfig
{
    /** handle to engine bean */
	private TaskEngineModel _engine;

	/** EL name used to reference this class */
    public static final String BEAN_NAME = "identity_config_info";

    /**
     * Only readConfig fills this list, with one IdentityServiceConfigurations per configuration,
     * in the order the bulk call returns them. getConfigurations hands out this same list, not a
     * copy.
     */
    private List configList;
    
    /** Mbean Object Name */
    final private ObjectName _identityConfigObjectName;

    /**
     * This MBean's getAttributes operation reads the same attribute names from many MBeans in one
     * remote call. The two keys below index each per-MBean result map that it returns.
     */
    public final static String BULK_MBEAN_NAME                  = "oracle.as.util:type=BulkOperations";
    public static final String BULK_MBEAN_RESULT_OBJECTNAME     = "Result:ObjectName";
    public static final String BULK_MBEAN_RESULT_RETURNVALUE    = "Result:ReturnValue";
    
    
    /**
     * readConfig reads these by position, so the order matters: index 0 must be DisplayName, 1
     * RealmName, 2 Default and 3 Providers. Reordering or inserting a name here breaks the casts
     * there.
     */
    private String []_configAttributeNames   = new String[]{ "DisplayName", "RealmName", "Default", "Providers" };
    /**
     * The provider loop reads these by position, indexes 0 to 4, in this order.
     */
    private String []_providerAttributeNames = new String[]{ "Name", "ProviderType", "Service", "ClassName", "Connection" };
    /**
     * Read by position after a direct getAttributes on a provider's connection MBean: 0 is Url, 1
     * is Binddn, 2 is Password.
     */
    private String []_connectionAttributeNames = new String[]{ "Url", "Binddn", "Password" };
    /**
     * Constructor
     */
	public IdentityConfigInfo(final TaskEngineModel engine,
							  MBeanServerConnection masConn) 
    {
		super(masConn);
		_engine                  = engine;
		// Resolved once here. Because the field is final, a failed lookup leaves it null for the
		// life of this object.
		_identityConfigObjectName = _getIdentityConfigObjectName(masConn);
		configList =  new ArrayList();
		// By this point the object name and the empty configList are both assigned, so anything
		// init reaches that uses them finds them set.
		init();    // call init after other init stuff
	 }
    /**
     * Queries the federated form of a wildcard pattern and returns the first name the result set's
     * iterator yields. With several matches, the choice follows the set's iteration order. Returns
     * null when nothing matches, or when building the name or running the query throws; the
     * exception is printed first.
     */
    private ObjectName _getIdentityConfigObjectName(MBeanServerConnection masConn)
    {   
       try
     	{
    	 ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=human-workflow,type=WorkflowIdentityConfig,*");
         
		 Set onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
         
		 Iterator iter = onameSet.iterator();
         
		 if(!iter.hasNext())
		    return null;
		 return(ObjectName)iter.next();
             }
       catch(Exception ex)
    	{
         System.out.println("Error creating the mbean object name for :"+ex);
         return null;
    	} 
    }
    /** 
     * Implementation of abstract method declared in SCA Entity Config
     * to read the attributes values from the mbean server
     */
	@Override
	protected void readConfig() 
	{
        try
        {
        	List providerList =  new ArrayList();
        	
        	// Declared outside the configuration loop and reset for each configuration.
        	boolean isJpsProvided = false;
            MBeanServerConnection masConnection = getMasConn();
            // Without a connection nothing is read, and configList keeps whatever it already held.
            if(masConnection == null)
           	    return;
            // The whole array of configuration names goes into the bulk operation, so a single
            // remote call reads four attributes from each configuration.
            ObjectName [] configurations = (ObjectName [])masConnection.getAttribute(_identityConfigObjectName, "Configurations");
            ObjectName bulkMBean = new ObjectName(BULK_MBEAN_NAME);
            // The result has one map per requested configuration. Each map holds the MBean name
            // under BULK_MBEAN_RESULT_OBJECTNAME and an AttributeList under
            // BULK_MBEAN_RESULT_RETURNVALUE. The signature strings name the parameter types so the
            // server can match the operation.
            final Map<String, Object>[] configBulkValues = (Map[])JMXUtil.invokeOperation(masConnection, 
                                                                                          bulkMBean,
                                                                                          "getAttributes", 
                                                                                          new Object[] { configurations, _configAttributeNames }, 
                                                                                          new String[] { ObjectName[].class.getName(), String[].class.getName() });
            // A null result skips the loop entirely and leaves configList unchanged.
            if(configBulkValues != null)
            {
            	for( Map<String, Object> bulkValue1: configBulkValues)
                {
                    // A fresh list for each configuration, so no two IdentityServiceConfigurations
                    // share a provider list.
                    providerList = new ArrayList();
                    // Reset here so that a JPS provider found in one configuration does not carry
                    // its flag into the next one.
                    isJpsProvided = false;
                    ObjectName objName1 = (ObjectName)bulkValue1.get(BULK_MBEAN_RESULT_OBJECTNAME);
                    System.out.println("------>>>>>>> config bulk value objName1 : " +  objName1); 
                    AttributeList configAttributeList = (AttributeList)bulkValue1.get(BULK_MBEAN_RESULT_RETURNVALUE);
                    // These indexes assume the AttributeList holds all four attributes in the
                    // order of _configAttributeNames. A wrong type raises ClassCastException, and
                    // the outer catch then ends the whole read.
                    String displayName    = (String)((Attribute)configAttributeList.get(0)).getValue();
                    String realmName      = (String)((Attribute)configAttributeList.get(1)).getValue();
                    // Default is unboxed here, so a null value throws and the read ends in the
                    // outer catch.
                    boolean isDefault     = ((Boolean)((Attribute)configAttributeList.get(2)).getValue()).booleanValue();
                    ObjectName [] providers   = (ObjectName [])((Attribute)configAttributeList.get(3)).getValue();
                    System.out.println("\t------>>>>>>> displayName : " +  displayName);
                    System.out.println("\t------>>>>>>> realmName : " +  realmName);
                    System.out.println("\t------>>>>>>> isDefault : " +  isDefault);
                    System.out.println("\t------>>>>>>> providers : " +  (providers == null ? 0 : providers.length));
                    // A null array means the configuration has no providers to read.
                    if(providers != null)
                    {
	                    // This second bulk call runs once per configuration and reads the five
	                    // provider attributes from all of that configuration's providers at once.
	                    Map<String, Object>[] providerBulkValues = (Map[])JMXUtil.invokeOperation(masConnection, 
	                            bulkMBean,"getAttributes", 
	                            new Object[] { providers, _providerAttributeNames }, 
	                            new String[] { ObjectName[].class.getName(), String[].class.getName() });
                    
	                    if(providerBulkValues != null)
	                    {
	                    	for( Map<String, Object> bulkValue2: providerBulkValues)
	                        {
	    	                    ObjectName objName2 = (ObjectName)bulkValue2.get(BULK_MBEAN_RESULT_OBJECTNAME);
	    	                    System.out.println("------>>>>>>> provider bulk value objName2 : " +  objName2);
	                    	    AttributeList providerAttributeList = (AttributeList)bulkValue2.get(BULK_MBEAN_RESULT_RETURNVALUE);
	                    	    String providerName    = (String)((Attribute)providerAttributeList.get(0)).getValue();
	                    	    // The comparison that follows ignores case, so types "LDAP" then
	                    	    // "jps" leave the flag true. A null type throws there, and the
	                    	    // outer catch ends the read, keeping configurations already added.
	                    	    String providerType    = (String)((Attribute)providerAttributeList.get(1)).getValue();
	                    	    // Set once any provider of this configuration is JPS.
	                    	    isJpsProvided |= providerType.equalsIgnoreCase("JPS");
	                    	    String service         = (String)((Attribute)providerAttributeList.get(2)).getValue();
	                    	    String className        = (String)((Attribute)providerAttributeList.get(3)).getValue();
	                    	    ObjectName connection  = (ObjectName)((Attribute)providerAttributeList.get(4)).getValue();
	                    	    System.out.println("\t\t------>>>>>>> providerName : " +  providerName);
	                    	    System.out.println("\t\t------>>>>>>> providerType : " +  providerType);
	                    	    System.out.println("\t\t------>>>>>>> service : " +  service);
	                    	    System.out.println("\t\t------>>>>>>> className : " +  className);
	                    	    // A provider that has a connection MBean gets its Url, Binddn and
	                    	    // Password read with one plain getAttributes call. A provider
	                    	    // without one gets an empty ProviderConnection.
	                    	    if(connection != null)
	                    	    {
                                    AttributeList connectionAttrList = masConnection.getAttributes(connection, _connectionAttributeNames);
                                    String url = (String)((Attribute)connectionAttrList.get(0)).getValue();
                                    String bindDn = (String)((Attribute)connectionAttrList.get(1)).getValue();
                                    String password = (String)((Attribute)connectionAttrList.get(2)).getValue();
		                    	    System.out.println("\t\t\t------>>>>>>> url : " +  url);
		                    	    System.out.println("\t\t\t------>>>>>>> bindDn : " +  bindDn);
		                    	    // The password is kept in the ProviderConnection, but only a
		                    	    // mask goes to standard output.
		                    	    System.out.println("\t\t\t------>>>>>>> password : ********");

				                    providerList.add(new ConfigProviders(providerType,
	    			                          providerName,
	    			                          service,
	    			                          className,
	    			                          new ProviderConnection(url,
	    					                          bindDn,
	    					                          password),
	    			                          new ProviderUserControls()));
		                    	    }
	                    	    else
	                    	    {
	    			                providerList.add(new ConfigProviders(providerType,
							                          providerName,
							                          service,
							                          className,
							                          new ProviderConnection(),
							                          new ProviderUserControls()));
	                    	    }
	                        }
	                    }
                    }
                    
                	// Every configuration is added, including those whose Providers array was
                	// null. Such a configuration gets an empty provider list and a false JPS flag.
                	configList.add(new IdentityServiceConfigurations(displayName, 
                			realmName,
                			((Boolean)isDefault).booleanValue(),
                			providerList,
                			isJpsProvided));
                }
            	// When configList holds exactly one entry, that entry is marked default even if
            	// its Default attribute was false. For example, a single realm read with Default
            	// false ends with getIsDefault() true. The size counts every entry in the list,
            	// including any added before this call.
            	if(configList != null && configList.size() == 1)
            		((IdentityServiceConfigurations)configList.get(0)).setIsDefault(true);

            }            
        }
        catch (Throwable ex)
        {
            // Any failure, including the casts above, is only printed. Configurations added before
            // it stay in configList, and the caller gets no signal.
            ex.printStackTrace();
        }
    }
	
	 /** 
     * Implementation of abstract method declared in SCA Entity Config
     * to validate the entered attribute values
     */
	 @Override
	 protected void validateConfig() 
     throws JMException, IOException
     {
		//do nothing;
     }
	/** 
     * Implementation of abstract method declared in SCA Entity Config
     * to update the attribute values
     */
    @Override
    protected void updateConfig() 
      throws JMException, IOException
    {
    	//do nothing
    }
    /**
     * Finds the first configuration whose RealmName equals the given name and asks the identity
     * config MBean to remove it, returning the server's Boolean. Returns false with no connection,
     * with no match, or on any exception. A configuration with a null realm never matches, and
     * with duplicate realm names only the first one found is removed.
     */
    public boolean deleteConfiguration(String realmName)
    {
    	try
    	{
            MBeanServerConnection masConnection = getMasConn();
            if(masConnection == null)
           	    return false;
            ObjectName [] configurations = (ObjectName [])masConnection.getAttribute(_identityConfigObjectName, "Configurations");
            // Each realm name is read with its own getAttribute call. A null Configurations array
            // throws at its length and ends in the catch, giving false.
            for(int i  =0; i < configurations.length; i++)
            {
            	String realmName1 = (String)masConnection.getAttribute(configurations[i], "RealmName");
    
            	// A configuration with a null realm is skipped.
            	if(realmName1 != null && realmName1.equals(realmName))
            	{	
            		// use this object to delete
            		System.out.println("*******DEBUG::about to delete:"+realmName);
            		// A null reply would throw when unboxed below, and the method would then
            		// return false through the catch.
            		Boolean deleted = (Boolean)masConnection.invoke(_identityConfigObjectName, "removeConfiguration", new Object[]{configurations[i]} , new String[]{"javax.management.ObjectName" });
            		return deleted.booleanValue();
            	}
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    	return false;
    	
        }
    /**
     * Creates a configuration on the server inside a configuration session and returns a model
     * object built from the new configuration's attributes, or null on any failure. The result is
     * never added to configList. It is built with the four-argument constructor, so its JPS flag
     * stays false whatever its providers are.
     */
    public IdentityServiceConfigurations addNewConfiguration()
    {
        Map<String, String> props = new HashMap<String, String>();

        props.put("type", "ConfigurationSessionManager");
        // Builds the session manager MBean name in the oracle.as.jmx domain, with the single key
        // type=ConfigurationSessionManager.
        ObjectName sessionManagerON = JMXUtil.createObjectName("oracle.as.jmx", props, false);

        // Declared outside the inner try so that the finally block can tell whether a session was
        // created.
        ObjectName sessionON = null;
    	List providerList =  new ArrayList();
    	try
        {

            try
            {
            	MBeanServerConnection masConn = getMasConn();
                // This return happens before any session exists, so the finally block has nothing
                // to commit.
                if(masConn == null)
               	    return null;
                // The calls run in the order create session, join session, create configuration.
                // The finally block then commits the session.
                sessionON = (ObjectName)JMXUtil.invokeOperation(masConn, 
                                                                 sessionManagerON, 
                                                                 "createSession", 
                                                                 new Object[] { }, 
                                                                 new String[] {});
            
                /* Join the session. */
                JMXUtil.invokeOperation(getMasConn(),
                                        sessionON,
                                        "joinSession",
                                        new Object[] { },
                                        new String[] { });
            	MBeanServerConnection masConnection = getMasConn();
            	System.out.println("*******DEBUG::About to create configuration, masConnection:"+masConnection);
                // createConfiguration takes no arguments and returns the new configuration's MBean
                // name. That configuration's attributes are read back below.
                ObjectName configuration =  (ObjectName)masConnection.invoke(_identityConfigObjectName,
                                        "createConfiguration",
                                        new Object[] { },
                                        new String[] { });
                
                String    displayName    = (String)masConnection.getAttribute(configuration, "DisplayName");
                String    realmName      = (String)masConnection.getAttribute(configuration, "RealmName");
                // Default is unboxed here, so a null value throws. The session is still committed,
                // and the method returns null.
                boolean    isDefault      = ((Boolean)masConnection.getAttribute(configuration, "Default")).booleanValue();
                ObjectName [] providers   = (ObjectName [])masConnection.getAttribute(configuration, "Providers");
                // One remote getAttribute call per attribute, unlike the bulk reads in readConfig.
                // A null array means the configuration has no providers to read.
                for(int j = 0; providers != null && j < providers.length; j++)
                {
                	String providerName    = (String)masConnection.getAttribute(providers[j], "Name");
                	String providerType    = (String)masConnection.getAttribute(providers[j], "ProviderType");
                	String service         = (String)masConnection.getAttribute(providers[j], "Service");
                	String className       = (String)masConnection.getAttribute(providers[j], "ClassName");
                	ObjectName connection  = (ObjectName)masConnection.getAttribute(providers[j], "Connection");
                	if(connection != null)
                	{
                        String url = (String)masConnection.getAttribute(connection, "Url");
                        String bindDn = (String)masConnection.getAttribute(connection, "Binddn");
                        String password = (String)masConnection.getAttribute(connection, "Password");
	                	providerList.add(new ConfigProviders(providerType,
	                			providerName,
	                			service,
	                			className,
	                			new ProviderConnection(url,
	                								   bindDn,
	                								   password),
	                			new ProviderUserControls()));
                	}
                	else
                	{
	                	providerList.add(new ConfigProviders(providerType,
	                			providerName,
	                			service,
	                			className,
	                			new ProviderConnection(),
	                			new ProviderUserControls()));
                	}
                	
                }
            	
            	// The four-argument constructor keeps providerList itself as the new object's
            	// provider list.
            	return (new IdentityServiceConfigurations(displayName, realmName, isDefault, providerList));
            	
            }   
            finally
            {
                // Once a session exists, the commit runs whether the try returned or threw. If the
                // commit itself throws, that exception replaces the pending return value, and the
                // method returns null through the catches.
                if (sessionON != null)
                {
                    JMXUtil.invokeOperation(getMasConn(),
                                            sessionON,
                                            "commitSession",
                                            new Object[] { },
                                            new String[] { });
                }
            }
        }
        catch (JMException je)
        {
            // JMX errors and any other throwable are printed the same way, and the method falls
            // through to return null.
            System.out.println(je);
        }
        catch(Throwable ex)
        {
        	System.out.println(ex);
 	}
		return null;
    	
    }
    public List getConfigurations()
    {
    	// Returns the live list. Changes made by the caller are seen here and by the single-entry
    	// default check in a later readConfig.
    	return configList;
    }

}
