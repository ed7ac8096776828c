/*
 * Holds an engine's base address, optional credentials and a per-service map of port details, and
 * applies them to JAX-WS proxies. bindServiceProxy moves the proxy's endpoint onto the base
 * address and sets credential, session and timeout properties. The getters read the same map.
 */
package oracle.sysman.apm.utils;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/* Instance of this class represents - a collection of binding information for port-names,
 * information including services related to an APM Engine. 
 * The collection of information includes - service name to port name bindings,
 * Service name to wsdl location bindings, Service name to service location bindings.
 */
public class APMEngineContext {
    private final String m_baseAddress;
    private final String m_userName;
    private final String m_password;
    private final Map<QName, APMEngineFactory.Port> m_ports;
    /**
     * Both limits are 15 * 1000 = 15000 ms, given to the JAX-WS runtime as its connect and request
     * timeouts in bindServiceProxy.
     */
    public static final int SERVICE_CONNECT_THRESHOLD = 15*1000; /* milli-seconds */
    public static final int SERVICE_REQUEST_THRESHOLD = 15*1000; /* milli-seconds */
    
    protected APMEngineContext(String baseAddress, String userName, String password, Map<QName, APMEngineFactory.Port> ports) {
        m_baseAddress = baseAddress;
        m_userName = userName;
        m_password = password;
        // The ports map is copied, so later changes to the caller's map do not reach this context.
        m_ports = new HashMap<>(ports);
    }
    
   /**
    * Keeps the address and credentials of orig but takes a new port map.
    */
   protected APMEngineContext(APMEngineContext orig, Map<QName, APMEngineFactory.Port> ports) {
        m_baseAddress = orig.m_baseAddress;
        m_userName = orig.m_userName;
        m_password = orig.m_password;
        m_ports = new HashMap<>(ports);
    }
  
    public void bindServiceProxy(QName service, BindingProvider serviceProxy) {
        try {
            Map<String,Object> requestContext = serviceProxy.getRequestContext();

            APMEngineFactory.Port port = m_ports.get(service);

            String bUrl = port != null ? port.getLoc() : null;

            // With no stored location for the service, the proxy's current endpoint is used; if
            // that is also null, the next step fails and is rethrown as RuntimeException.
            if (bUrl == null) {
                bUrl = (String)requestContext.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
            }

            if (bUrl.startsWith("http"))
                bUrl = bUrl.replaceFirst("https?://[^/]+/",  m_baseAddress + '/');
            else
                bUrl = m_baseAddress + bUrl;

            requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, bUrl);

            String uname = null;

            uname = m_userName;
            // Credentials are set only for a non-empty user name, and the password goes with it
            // whatever its value.
            if ((uname != null) && (uname.length() > 0)) {
                requestContext.put(BindingProvider.USERNAME_PROPERTY, uname);
                requestContext.put(BindingProvider.PASSWORD_PROPERTY, m_password);
            }
            requestContext.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
            requestContext.put("com.sun.xml.ws.connect.timeout", SERVICE_CONNECT_THRESHOLD);
            requestContext.put("com.sun.xml.ws.request.timeout", SERVICE_REQUEST_THRESHOLD);
        } catch (Throwable e) {
            throw new RuntimeException("Unexpected exception when binding service proxy for " + service.getLocalPart(), e);
        }
    }
    public String getBaseAddress() {
        return m_baseAddress;
    }
    
    /**
     * getPort, getMappedService and getWsdlLoc return null for a service with no entry.
     */
    public QName getPort(QName service) {
        if (m_ports.containsKey(service)) {
            return m_ports.get(service).getPort();
        } else {
            return null;
        }
    }
    
    public QName getMappedService(QName service) {
        if (m_ports.containsKey(service)) {
            return m_ports.get(service).getService();
        } else {
            return null;
        }
    }
    
    public String getWsdlLoc(QName service) {
        if (m_ports.containsKey(service)) {
            return m_ports.get(service).getWsdl();
        } else {
            return null;
        }
    }
}
