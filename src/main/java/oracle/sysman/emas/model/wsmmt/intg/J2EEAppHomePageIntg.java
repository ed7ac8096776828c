package oracle.sysman.emas.model.wsmmt.intg;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.Util;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.util.Util2;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLog2Msg;

/**
 * The implementation of IHomePageIntg interface for j2eeserver/managed middleware instance. <br>
 * This implementation class could handle both JRF web services and Weblogic web services. Both
 * weblogic 10g and weblogic 11g (new run-time MBean structure) are considered here.
 *
 */
public class J2EEAppHomePageIntg implements IHomePageIntg {

    /**
     * JMX domain of the JRF and Oracle web service config MBeans; getWebServicePorts compares
     * each endpoint's domain against it.
     */
    private static String      DOMAIN_ORACLE    = "oracle.j2ee.config";
    private static String      DOMAIN_BEA       = "com.bea";
    /**
     * Attribute read in bulk from every JRF port MBean; its value plus WSDL_SUFIX forms the WSDL
     * URL.
     */
    private static String      ATTR_ORA_ENDPOINT_URI = "EndpointAddressURI";
    private static String      ATTR_BEA_URI          = "URI";
    private static String      WSDL_SUFIX            = "?wsdl";

    private EMASObject          m_emasObject = null;
    private TargetInstance m_inst = null;
    /**
     * TreeSet keeps endpoints sorted by ObjectName, so the first element, which decides the
     * base URL, is the same on every run.
     */
    private Set<ObjectName>       m_endpointSet = new TreeSet<ObjectName>();
    //Server URL used as the base of the weblogic WSDL URLs
    private String     m_baseURL = null;

    /**
     * Constructs an instance based on the passed emasObj.
     *
     * @param emasObj The EMASObject to be passed.
     */
    public J2EEAppHomePageIntg(EMASObject emasObj) {
        m_emasObject = emasObj;

        try {
            // Any failure from here on is caught below and leaves the object with no endpoints, so
            // the count is zero rather than an exception reaching the page.
            m_inst = TargetManager.getInstance().getTargetInfo(emasObj.getTargetName(), emasObj.getTargetType());
            m_endpointSet.addAll(getOracleWSPorts());
            //When the ORACLE ws endpoints can not be found then either
            //its a weblogic 11g target or no webservices.
            //if its a weblogic 11g target we need to query the server runtime
            //MBeans to get the endpoints. If there is no weblogic 11g server
            //runtime MBeans, then there are no weblogic 11g web serivces.
            m_endpointSet.addAll(getWeblogicWSPorts());
            //Setting the base URL from the first endpoint found by the previous calls
            if (m_endpointSet.size() > 0) {
                // The server URL is taken from the ServerRuntime key of the first sorted endpoint;
                // JRF names may lack that key, in which case the lookup is done with "null" as the
                // server name.
                m_baseURL = Util2.getServerURL(emasObj.getMasConn(), m_endpointSet.iterator().next())  ;
            }
        } catch (Throwable e) {
            // Whatever was added to the endpoint set before the failure is kept and still counted.
            getLogger().severe("Error when getting Web Services count", e);
        }
    }

    /**
     * @see oracle.sysman.emas.model.wsmmt.intg.IHomePageIntg#getWebServicesCount()
     */
    @Override
    public int getWebServicesCount() {
        return m_endpointSet.size();
    }

    //get weblogic 10g or on premise ws ports from oracle.j2ee.config domain
    private Set<ObjectName> getOracleWSPorts() {

        // Union of imported and published JRF ports; the set removes duplicates.
        Set<ObjectName> totalSet = new TreeSet<ObjectName>();
        Set<ObjectName>  jrfSet = null;
        Set<ObjectName>  providerSet = null;

        //query for the WSPorts imported into target
        String queryString = DOMAIN_ORACLE + ":J2EEApplication="
                + Util2.getAppRuntimeNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName()) + ",Location="
                + Util2.getServerNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName())
                + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,*";
        jrfSet = Util2.queryNames(m_emasObject.getMasConn(), queryString);

        // The J2EEApplication key form found nothing, so the query is retried with the Application
        // key form.
        if (jrfSet.size() == 0) {//For 11g
            queryString = DOMAIN_ORACLE + ":Application="
                    + Util2.getAppRuntimeNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName()) + ",Location="
                    + Util2.getServerNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName())
                    + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,*";
            jrfSet = Util2.queryNames(m_emasObject.getMasConn(), queryString);
        }

        if (jrfSet.size() > 0) {
            totalSet.addAll(jrfSet) ;
        }

        //query for published web services
        queryString = DOMAIN_ORACLE + ":Application="
                + Util2.getAppRuntimeNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName()) + ",Location="
                + Util2.getServerNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName())
                + ",type=WebServicesConfig.ProviderConfig.ProviderPortConfig,wsconfigtype=ProviderPortConfig,*";
        // Published provider ports are always queried, whatever the first two queries returned.
        providerSet = Util2.queryNames(m_emasObject.getMasConn(), queryString);

        if (providerSet.size() > 0) {
            totalSet.addAll(providerSet) ;
        }

        return totalSet;
    }

    //get weblogic 11g web service ports from com.bea domain
    private Set<ObjectName>  getWeblogicWSPorts() {

        // The WseeRuntime=* wildcard matches ports of every web service in the application on this
        // server.
        String queryString = DOMAIN_BEA + ":ServerRuntime="
                + Util2.getServerNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName())
                + ",ApplicationRuntime="
                + Util2.getAppRuntimeNameForJeeAppTarget(m_emasObject.getTargetType(), m_emasObject.getTargetName())
                + ",Type=WseePortRuntime,WseeRuntime=*,*";
        // queryNames never returns null, so callers may use size() directly.
        return Util2.queryNames(m_emasObject.getMasConn(), queryString);


    }

    /**
     * @see oracle.sysman.emas.model.wsmmt.intg.IHomePageIntg#getPageActionOutcome()
     */
    @Override
    public String getPageActionOutcome() {
        return "goto_as/wsmmt/j2eeAppWebServicesSummary";
    }

    /**
     * @see oracle.sysman.emas.model.wsmmt.intg.IHomePageIntg#getWebServicePorts()
     */
    @Override
    public List<Hashtable<String, Object>> getWebServicePorts() {

        ArrayList<Hashtable<String, Object>> list = new ArrayList<Hashtable<String, Object>>();

        // No endpoints gives an empty list, never null.
        if (m_endpointSet.size() == 0) {
            return list;
        }

        //Each endpoint is read according to its own domain.
        ArrayList<ObjectName> oraNames = new ArrayList<ObjectName>();
        ArrayList<ObjectName> beaNames = new ArrayList<ObjectName>();
        for (ObjectName objName : m_endpointSet) {
            if (objName.getDomain().equals(DOMAIN_ORACLE)) {
                oraNames.add(objName);
            } else {
                beaNames.add(objName);
            }
        }

        if (oraNames.size() > 0) {
            //weblogic 10g/oracle ws
            list.addAll(getORAWebServicePorts(oraNames.toArray(new ObjectName[0])));
        }
        if (beaNames.size() > 0) {
            //Weblogic 11g ws
            list.addAll(getBEAWebServicePorts(beaNames.toArray(new ObjectName[0])));
        }

        return list;
    }

    private ArrayList<Hashtable<String, Object>>  getORAWebServicePorts(ObjectName[] objNames) {

        ArrayList<Hashtable<String, Object>> list = new ArrayList<Hashtable<String, Object>>();

        String wsType=null;
        Map<String, Object>[] bulkResult = null;
        try{
            // Fetches the endpoint URI of all ports in one call; each result map carries
            // "Result:ObjectName" and "Result:ReturnValue".
            bulkResult = Util.getAttribute(m_emasObject.getMasConn(), objNames,ATTR_ORA_ENDPOINT_URI);
        }catch (Exception e){
            Util2.getLogger().severe(e.getLocalizedMessage(), e);
        }
        // When the bulk read fails, no ports are listed, not even their names.
        if (bulkResult == null) {
            return list;
        }
        for (int i=0; i < bulkResult.length; i++) {
            Hashtable<String, Object> properties = new Hashtable<String, Object>();
            //default enable setting for the test button
            //at EndpointSection pages
            properties.put(KEY_TEST_ENABLED, true);

            properties.put(KEY_PORT_NAME, (((ObjectName)bulkResult[i].get("Result:ObjectName")).getKeyProperty("name")));
            wsType = (((ObjectName)bulkResult[i].get("Result:ObjectName")).getKeyProperty("wsconfigtype"));
            // The service name sits under a different key for imported ports
            // (WebServicePortConfig) and for published ports (ProviderPortConfig); any other type
            // leaves the service name out.
            if (wsType.equals("WebServicePortConfig")) {
                properties.put(KEY_WEBSERVICE_NAME, (((ObjectName)bulkResult[i].get("Result:ObjectName")).getKeyProperty("WebServicesConfig.WebServiceConfig")));
            } else if (wsType.equals("ProviderPortConfig")) {
                properties.put(KEY_WEBSERVICE_NAME, (((ObjectName)bulkResult[i].get("Result:ObjectName")).getKeyProperty("WebServicesConfig.ProviderConfig")));
            }
            // A null return value gives the string "null?wsdl".
            properties.put(KEY_WSDL_URL, (String)bulkResult[i].get("Result:ReturnValue") + WSDL_SUFIX);
            properties.put(KEY_TEST_ENABLED, Boolean.TRUE);

            list.add(properties);
        }

        return list;
    }

    private ArrayList<Hashtable<String, Object>>  getBEAWebServicePorts(ObjectName[] objNames) {

        ArrayList<Hashtable<String, Object>> list = new ArrayList<Hashtable<String, Object>>();

        String name = null;
        String serviceName = null;
        String appName = null;
        String serverName = null;
        ObjectName webServceObjectName = null;
        String uri = null;
        int index=0;
        String shortName = null;

        // Unlike the JRF path, each port here costs two further MBean calls: one query and one
        // attribute read.
        for (int i=0; i < objNames.length; i++) {
            Hashtable<String, Object> properties = new Hashtable<String, Object>();
            uri = null;
            name = objNames[i].getKeyProperty("Name");
            serviceName = objNames[i].getKeyProperty("WseeRuntime");
            appName = objNames[i].getKeyProperty("ApplicationRuntime");
            serverName = objNames[i].getKeyProperty("ServerRuntime");

            //default enable setting for the test button
            //at EndpointSection pages
            properties.put(KEY_TEST_ENABLED, true);

            properties.put(KEY_PORT_NAME, name);

            //we need to parse serviceName for weblogic 11g
            index = serviceName.indexOf('!');
            if(index < 0) {
                shortName = serviceName;
            } else {
                shortName = serviceName.substring(index+1, serviceName.length());
            }

            properties.put(KEY_WEBSERVICE_NAME, shortName);

            //We are searching for the webservice uri
            webServceObjectName = Util2.getObjectName(m_emasObject.getMasConn(), DOMAIN_BEA + ":ServerRuntime=" + serverName
                    + ",Name=" + serviceName + ",ApplicationRuntime=" + appName + ",Type=WseeRuntime,*");
            // uri is reset for each port, so a port whose runtime is missing or unreadable
            // gets no WSDL URL.
            try{
                if(webServceObjectName!=null){
                    uri=(String) m_emasObject.getMasConn().getAttribute(webServceObjectName, ATTR_BEA_URI);
                }
            }catch (Exception e){
                Util2.getLogger().severe(e.getLocalizedMessage(), e);
            }
            // A null m_baseURL is added to the URL as the text "null".
            if (uri != null) {
                properties.put(KEY_WSDL_URL, m_baseURL + uri + WSDL_SUFIX);
            }

            list.add(properties);
        }
        return list;
    }

    private Logger getLogger() {
        // The logger is named after this class's package and uses the WsmmtLog2Msg resource
        // bundle.
        return Logger.getLogger(this.getClass().getPackage().getName(), WsmmtLog2Msg.class.getName());
    }
}
