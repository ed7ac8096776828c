/*
 * Command-line client that connects to a server's JMX endpoint and prints an XML summary of how
 * one security store is configured. main reads the endpoint URL and store purpose from the
 * arguments and the credentials from standard input, then opens a connection with getConnection.
 * It then builds the JpsConfig MBean name with queryWLSJpsObjectName, reads the default context
 * with getDefaultContext, and passes both to fetchStoreProviderInfo. fetchStoreProviderInfo
 * invokes getServiceConfig and turns the returned composite data into a StoreInfo fragment.
 * getStoreTypesMap supplies the table that maps provider classes to a store type.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

public class StoreProviderInfoEMDClient
{
    public final static String POLICYSTOREPROVIDER_XML = "oracle.security.jps.internal.policystore.xml.XmlPolicyStoreProvider";
    public final static String IDSTOREPROVIDER_XML = "oracle.security.jps.internal.idstore.xml.XmlIdentityStoreProvider";

    public final static String POLICYSTOREPROVIDER_LDAP = "oracle.security.jps.internal.policystore.ldap.LdapPolicyStoreProvider";
    public final static String IDSTOREPROVIDER_LDAP = "oracle.security.jps.internal.idstore.ldap.LdapIdentityStoreProvider";

    public final static String CREDSTOREPROVIDER_SSP = "oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider";
    public final static String CREDSTOREPROVIDER_LDAP = "oracle.security.jps.internal.credstore.ldap.LdapCredentialStoreProvider";

    public final static String STORETYPE_XML = "XML";
    public final static String STORETYPE_LDAP = "LDAP";
    public final static String STORETYPE_SSP = "SSP";

    /* The JpsConfig MBean available in WebLogic */
    public final static String WLS_JPS_CONFIGMBEAN = "JpsConfig";
    /* The ObjectName domain of the JPS MBean for WebLogic */
    public final static String WLS_JPS_URL = "com.oracle.jps";

    public static void main(String[] args)
    {
        try
        {
            // A missing argument throws ArrayIndexOutOfBoundsException here, which only the outer
            // catch handles by printing a stack trace.
            String jmxServiceUrl = args[0];
            String storeType = args[1];
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            // Username and password are read as the first two lines of standard input. At end of
            // input readLine returns null, and Hashtable.put then throws NullPointerException in
            // getConnection, which reaches the outer catch rather than the HTML branch.
            String username = br.readLine();
            String password = br.readLine();

            boolean error = false;

            String result = null;

            MBeanServerConnection conn = null;
            // A failed connection is reported as an HTML-wrapped error on stderr, and execution
            // stops there.
            try {
                conn = getConnection(username, password, jmxServiceUrl);
            } catch (IOException e) {
                System.err.println("<html>");
                System.err.println("ERROR: Failed to connect to JMXService URL at "+jmxServiceUrl+"<br></br>");
                System.err.println("Exception trace is below.<br></br>");
                e.printStackTrace();
                System.err.println("</html>");
                return;
            }


            ObjectName jpsConfigObj = queryWLSJpsObjectName(conn, WLS_JPS_CONFIGMBEAN);
            String context = getDefaultContext(conn, jpsConfigObj);

            String scope = "WebLogic Domain";
            // A null context from getDefaultContext is passed on unchanged as the first argument
            // to getServiceConfig.
            String info = fetchStoreProviderInfo(conn, jpsConfigObj,context, storeType, scope);
            // info is null only when storeType is empty, so an empty second argument prints
            // nothing and exits normally.
            if(info != null){
                System.out.println("SUCCESS:"+info);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds an XML fragment describing the service instance configured for
     * the given store type in the given context.
     *
     * @return the fragment, or null when no store type is given
     * @throws Exception
     */
     public static String fetchStoreProviderInfo(MBeanServerConnection mbconn, ObjectName objName, String defaultCtx,String storeType, String scope)
        throws Exception
    {
        String result = null;
        if (storeType != null && !storeType.equals(""))
        {
            Map<String, String> mapStoreTypes = getStoreTypesMap();
            StringBuffer out = new StringBuffer();

            CompositeData srvInst = null;
            // The MBean operation is looked up by name and by the two String parameter types, so
            // the signature array must match the argument array. A null result means no service
            // instance is configured and selects the Configured false branch.
            srvInst = (CompositeData) mbconn.invoke(objName, "getServiceConfig", new Object[] { defaultCtx, storeType }, new String[] { "java.lang.String", "java.lang.String" });

            out.append("<StoreInfo>");
            if (srvInst != null)
            {
            
                CompositeData srvPrv = (CompositeData) srvInst.get("provider");
                CompositeData props = (CompositeData) srvInst.get("props");

                out.append("<Location>");
                // StringBuffer.append(Object) writes "null" for a missing item, so absent values
                // appear as the text null inside the element.
                out.append(srvInst.get("location"));
                out.append("</Location>");

                out.append("<ServiceInstanceName>");
                out.append(srvInst.get("name"));
                out.append("</ServiceInstanceName>");

                out.append("<StorePurpose>");
                out.append(storeType);
                out.append("</StorePurpose>");

                if (srvPrv != null)
                {
                    out.append("<ProviderName>");
                    out.append(srvPrv.get("name"));
                    out.append("</ProviderName>");

                    out.append("<ProviderDescription>");
                    out.append(srvPrv.get("description"));
                    out.append("</ProviderDescription>");

                    String provClass = (String) srvPrv.get("class");

                    out.append("<ProviderClass>");
                    out.append(provClass);
                    out.append("</ProviderClass>");

                    // Example: a provider class equal to POLICYSTOREPROVIDER_LDAP maps to "LDAP",
                    // giving <StoreType>LDAP</StoreType>. A class not in the map gives null, and
                    // the element is left out.
                    String stType = mapStoreTypes.get(provClass);
                    if (stType != null)
                    {
                        out.append("<StoreType>");
                        out.append(stType);
                        out.append("</StoreType>");
                    }
                    out.append("<ProviderType>");
                    out.append(srvPrv.get("type"));
                    out.append("</ProviderType>");
                }

                if (props != null)
                {
                    CompositeData[] opts = (CompositeData[]) props.get("options");
                    if (opts != null)
                    {
                        // Only the keys subscriber.name, location and ldap.url are written, and
                        // any other key is skipped. Options with a null key or value are dropped,
                        // and a key that repeats produces its element once per occurrence, in
                        // array order.
                        for (CompositeData opt : opts)
                        {
                            String key = (String) opt.get("Key");

                            if (key != null)
                            {
                                String val = (String) opt.get("Value");

                                if (val != null)
                                {
                                    if (key.equals("subscriber.name"))
                                    {
                                        out.append("<RealName>");
                                        out.append(val);
                                        out.append("</RealName>");
                                    }
                                    else if (key.equals("location"))
                                    {
                                        out.append("<SubscriberLocation>");
                                        out.append(val);
                                        out.append("</SubscriberLocation>");
                                    }
                                    else if (key.equals("ldap.url"))
                                    {
                                        out.append("<LDAPUrl>");
                                        out.append(val);
                                        out.append("</LDAPUrl>");
                                    }
                                }
                            }
                        }
                    }
                }

                out.append("<Scope>");
                out.append(scope);
                out.append("</Scope>");


                // Configured is true whenever a service instance came back, even if its provider
                // or props were missing.
                out.append("<Configured>");
                out.append("true");
                out.append("</Configured>");
            }
            else
            {               
                out.append("<Configured>");
                out.append("false");
                out.append("</Configured>");
            }


            out.append("</StoreInfo>");

            return out.toString();
        }
        return result;
    }


    /**
     * Maps the known JPS store provider classes to their store type.
     **/
    public static Map<String, String> getStoreTypesMap()
    {
        // A new map is built on each call, so callers may change it freely. The six keys are
        // distinct, so no entry overwrites another.
        Map<String, String> mapStoreTypes = new HashMap<String, String>();

        mapStoreTypes.put(POLICYSTOREPROVIDER_XML, STORETYPE_XML);
        mapStoreTypes.put(IDSTOREPROVIDER_XML, STORETYPE_XML);
        mapStoreTypes.put(POLICYSTOREPROVIDER_LDAP, STORETYPE_LDAP);
        mapStoreTypes.put(IDSTOREPROVIDER_LDAP, STORETYPE_LDAP);
        mapStoreTypes.put(CREDSTOREPROVIDER_SSP, STORETYPE_SSP);
        mapStoreTypes.put(CREDSTOREPROVIDER_LDAP, STORETYPE_LDAP);

        return mapStoreTypes;
    }

   
	public static ObjectName queryWLSJpsObjectName(MBeanServerConnection mbconn, String strObjName) throws Exception {
		
		// The name is built from the JPS domain and a type key, for example
		// com.oracle.jps:type=JpsConfig. It is created locally, and the connection is not
		// contacted.
		ObjectName obj = new ObjectName(WLS_JPS_URL, "type",strObjName);
		return obj;
	}

	
	public static String getDefaultContext(MBeanServerConnection conn, ObjectName objName) throws Exception{
		String defContext = null;
		// The DefaultContext attribute is a composite, and only its name item is returned. When
		// the attribute is null, the result is null.
		CompositeData defaultCtx = (CompositeData) conn.getAttribute(objName, "DefaultContext");
		if(defaultCtx !=null){
			defContext = (String) defaultCtx.get("name");
		}
		return defContext;
	}

	
    public static MBeanServerConnection getConnection(String username, String password, String serviceUrl) throws Exception{
		
		JMXServiceURL serviceURL = new JMXServiceURL(serviceUrl);	

		// The principal and credentials travel in the environment map passed to the connector
		// factory. The protocol provider packages entry tells JMXConnectorFactory which package to
		// search for the client provider that handles the URL's protocol.
		Hashtable env = new Hashtable();
		env.put(Context.SECURITY_PRINCIPAL, username);
		env.put(Context.SECURITY_CREDENTIALS, password);
		env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");

		JMXConnector connector = JMXConnectorFactory.connect(serviceURL, env);
		// The connector itself is not returned, so callers get only the connection view.
		MBeanServerConnection connection = connector.getMBeanServerConnection();						
		
		return connection;
	}
}
