package oracle.sysman.emas.model.wsmmt.intg;

import java.util.Hashtable;
import java.util.List;

/**
 * The base interface definition for EM home page integration.
 */

public interface IHomePageIntg {

    /**
     * Value is stored as a Boolean; the home page reads it to decide whether the test button is
     * shown for a port.
     */
    static final String KEY_TEST_ENABLED   = "TestEnabled";
    /**
     * The string key of port name in web service object
     */
    static final String KEY_PORT_NAME = "PortName";
    /**
     * Holds the web service name; for WebLogic ports it is the part of the WseeRuntime key after
     * the last-found '!'.
     */
    static final String KEY_WEBSERVICE_NAME = "ServiceName";
    /**
     * Value is the endpoint address with "?wsdl" appended.
     */
    static final String KEY_WSDL_URL = "WsdlURL";

    /**
     * Returns the number of web services in this middleware instance.
     */
    public int getWebServicesCount();

    /**
     * Returns the outcome string to the page template navigator
     */
    public String getPageActionOutcome();

    /**
     * Returns Web Service ports in this middleware instance
     */
    public List<Hashtable<String, Object>> getWebServicePorts();
}
