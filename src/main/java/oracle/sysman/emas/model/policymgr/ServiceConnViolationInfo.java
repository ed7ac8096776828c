/*
 * Violation record for subject type 22. Its resource pattern is split on '/' and read around a
 * 'WEBs' marker. The domain comes from token 1, the server and application from the two tokens
 * before the marker, and the module, service reference and client port from every second token
 * after it.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/* class for Service Connection Violation summary info */
public class ServiceConnViolationInfo extends PolicyViolationInfo {

    String m_appName = "{app}";
    String m_moduleName = "{module}";
    String m_serviceRefName = "{serviceRef}";
    String m_clientPortName = "{port}";

    /** constructor */
    public ServiceConnViolationInfo() {
        // No pattern is set here, so the names keep their placeholders until they are set
        // directly.
        super(22);
    }

    /** constructor */
    public ServiceConnViolationInfo(String rscName) {
        
        super(22);
        
        setResourcePattern(rscName);
        setupFields();
    }

    public void setAppName(String strValue) {
        m_appName = strValue;
    }

    public String getAppName() {
        return m_appName;
    }

    public void setModuleName(String strValue) {
        m_moduleName = strValue;
    }

    public String getModuleName() {
        return m_moduleName;
    }
    
    public void setServiceRefName(String strValue) {
        m_serviceRefName = strValue;
    }

    public String getServiceRefName() {
        return m_serviceRefName;
    }

    public void setClientPortName(String strValue) {
        m_clientPortName = strValue;
    }

    public String getClientPortName() {
        return m_clientPortName;
    }
    
    /* setup the individual fields from the resource name. */
    void setupFields() {
        
        // parse the resource name and find the linked-in elements
        if ( getResourcePattern() == null )
            return;
        
        try {
            List tokens = Arrays.asList(getResourcePattern().split("/"));
            int refIndex = 0;
            String token;
            for ( Iterator itr = tokens.iterator(); itr.hasNext(); refIndex++ ) {
                token = (String)itr.next();
                // Case-insensitive match on the web marker; with no match only the domain is read
                // below.
                if ( token.equalsIgnoreCase("WEBs")) {
                    break;
                }
            }
            
            // Unlike the SOA records, the server is not read from token 2, so without a marker the
            // server name stays '{serverName}'.
            setDomainName((String)tokens.get(1));
            if ( refIndex == tokens.size() )
                return;
            // For 'a/d/s/p/WEBs/m/y/f/z/t' the marker is at 4, giving app p, server s, module m,
            // reference f and port t. The application is set before the server, so a marker at
            // index 1 sets the application from token 0 and then throws on index -1.
            setAppName((String)tokens.get(refIndex-1));
            setServerName((String)tokens.get(refIndex-2));
            setModuleName((String)tokens.get(refIndex+1));
            setServiceRefName((String)tokens.get(refIndex+3));

            // Reads run in order and any out-of-range index is swallowed, so a pattern that ends
            // early keeps placeholders only for the names after the failing read.
            setClientPortName((String)tokens.get(refIndex+5));
            
        } catch ( Exception ex ) {
        }
    }

    /**
     * The output starts with the server name rather than the comma-led entry used in the SOA
     * records, and it leaves out the domain.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(" a ServiceConnViolationInfo[");
        buf.append("\tServerName: "+getServerName());
        buf.append(",\tAppName: "+getAppName());
        buf.append(",\tModuleName: "+getModuleName());
        buf.append(",\tServiceRefName: "+getServiceRefName());
        
        buf.append(",\tClientPortName: "+getClientPortName()+"] (" + getResourcePattern() + ")");
        
        return buf.toString();
    }
}
