package oracle.sysman.emai.model.sca.soainfra.task;

/**
 * Holds the properties of a component config provider: Type, Name, Service,
 * Class, Connection, and UserControls
 */
public class ConfigProviders
{

    private String providerType;
    private String providerName;
    private String service;
    private String className;
    private ProviderConnection connection;
    private ProviderUserControls userControls;

    /**
     * Provider type value that marks a JPS provider.
     */
    public static final String JPS_PROVIDER_TYPE = "JPS";

    /**
     * Connection and user controls start as fresh empty objects, so the getters return non-null
     * until a setter replaces them.
     */
    public ConfigProviders()
    {
	this(null, null, null, null, new ProviderConnection(),
		new ProviderUserControls());
    }

    /**
     * @param a_providerType
     * @param a_providerName
     * @param a_service
     * @param a_className
     */
    public ConfigProviders(String a_providerType, String a_providerName,
	    String a_service, String a_className)
    {
	this(a_providerType, a_providerName, a_service, a_className,
		new ProviderConnection(), new ProviderUserControls());
    }

    /**
     * Constructor
     * 
     * @param a_providerType
     * @param a_providerName
     * @param a_service
     * @param a_className
     * @param a_connection
     * @param a_userControls
     */
    public ConfigProviders(String a_providerType, String a_providerName,
	    String a_service, String a_className,
	    ProviderConnection a_connection, ProviderUserControls a_userControls)
    {
	providerType = a_providerType;
	providerName = a_providerName;
	service = a_service;
	className = a_className;
	connection = a_connection;
	userControls = a_userControls;
    }

    /**
     * return the Provider Type
     */
    public String getProviderType()
    {
	return providerType;
    }

    /**
     * return the Provider Name
     */
    public String getProviderName()
    {
	return providerName;
    }

    /**
     * return the Service
     */
    public String getService()
    {
	return service;
    }

    /**
     * return the Classname
     */
    public String getClassName()
    {
	return className;
    }

    /**
     * return the Provider Connection
     */
    public ProviderConnection getConnection()
    {
	return connection;
    }

    /**
     * return the Provider UserControl
     */
    public ProviderUserControls getUserControls()
    {
	return userControls;
    }

    /**
     * set the Provider Type
     */
    public void setProviderType(String a_providerType)
    {
	providerType = a_providerType;
    }

    /**
     * set the Provider Name
     */
    public void setProviderName(String a_providerName)
    {
	providerName = a_providerName;
    }

    /**
     * set the Service
     */
    public void setService(String a_service)
    {
	service = a_service;
    }

    /**
     * set the Classname
     */
    public void setClassName(String a_className)
    {
	className = a_className;
    }

    /**
     * set the Connection
     */
    public void setConnection(ProviderConnection a_connection)
    {
	connection = a_connection;
    }

    /**
     * @param a_userControls
     */
    public void setUserControls(ProviderUserControls a_userControls)
    {
	userControls = a_userControls;
    }

}
