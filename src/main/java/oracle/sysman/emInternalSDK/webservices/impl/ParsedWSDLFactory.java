package oracle.sysman.emInternalSDK.webservices.impl;

import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * This class serves to create a parser instance that understands
 * how to extract information from WSDL files.
 */
public abstract class  ParsedWSDLFactory
{

    /**
     * A system property with this name can name another factory class, which must have a public
     * no-argument constructor.
     */
    private static final String FACTORY_IMPL_PROP_NAME =
            "oracle.sysman.emInternalSDK.webservices.api.DefaultFactory";

    private static final String DEFAULT_IMPL_CLASS =
            "oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactoryImpl";

    /**
     * Factory method to create parsed WSDL object
     * @return new instance of parsed WSDL
     */
    public static ParsedWSDLFactory newInstance() throws SoapTestException
    {
        Class factoryImplClass = null;
        ParsedWSDLFactory parser = null;
        String classname = null;
        try 
        {
            classname = System.getProperty(FACTORY_IMPL_PROP_NAME);

            if (classname == null) 
            {
                classname = DEFAULT_IMPL_CLASS;
            }
        
            // Any failure to load or instantiate the class is rethrown as SoapTestException. A
            // class that is not a ParsedWSDLFactory fails the cast with ClassCastException, which
            // is not wrapped.
            factoryImplClass = Class.forName(classname);
            parser = (ParsedWSDLFactory)factoryImplClass.newInstance();
        } 
        catch (ClassNotFoundException ex) 
        {
            throw new SoapTestException(ex);
        } 
        catch (InstantiationException ex) 
        {
            throw new SoapTestException(ex);
        } 
        catch (IllegalAccessException ex) 
        {
            throw new SoapTestException(ex);
        }
        return parser;
    } // end method

    /**
     * Delegate method to set the proxy
     * @param proxyhost the proxy hostname
     * @param proxyport the proxy port
     */
    public void setHttpProxy(String proxyhost, int proxyport)
    {
        // Stored only; it takes effect on later getParsedWSDL calls. A null or blank host means no
        // proxy.
        this.proxyHost = proxyhost;
        this.proxyPort = proxyport;
    }

    /**
     * method to parse the supplied WSDL
     * @param URL the wsdl to parse
     * @return parsed WSDL representation
     */
    public abstract ParsedWSDL getParsedWSDL(String URL) throws SoapTestException;

    public abstract ParsedWSDL getParsedWSDL(String URL, String username, String password) throws SoapTestException;

    protected String  proxyHost;
    protected int     proxyPort;
    
} // end class
