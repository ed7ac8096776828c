/*
 * Violation record for subject type 9, built the same way as the other SOA records. The resource
 * pattern is split on '/', tokens 1 and 2 give the domain and server, and a case-insensitive
 * 'SERVICEs' marker anchors the application, composite, revision, service and port names.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SOAServiceViolationInfo extends PolicyViolationInfo {

    String m_appName = "{app}";
    String m_compositeName = "{composite}";
    String m_revision = "{revision}";
    String m_serviceName = "{serviceName}";
    String m_portName = "{port}";

    /** constructor */
    public SOAServiceViolationInfo() {
        
        // This form sets no pattern and parses nothing, leaving every name at its placeholder.
        super(9);
    }

    /** constructor */
    public SOAServiceViolationInfo(String rscName) {
        
        super(9);
        
        setResourcePattern(rscName);
        // The only place parsing runs; setResourcePattern alone does not refill the names.
        setupFields();
    }

    public void setAppName(String strValue) {
        m_appName = strValue;
    }

    public String getAppName() {
        return m_appName;
    }

    public void setCompositeName(String strValue) {
        m_compositeName = strValue;
    }

    public String getCompositeName() {
        return m_compositeName;
    }
    
    public void setRevision(String strValue) {
        m_revision = strValue;
    }

    public String getRevision() {
        return m_revision;
    }

    public void setServiceName(String strValue) {
        m_serviceName = strValue;
    }

    public String getServiceName() {
        return m_serviceName;
    }
    
    public void setPortName(String strValue) {
        m_portName = strValue;
    }

    public String getPortName() {
        return m_portName;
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
                // Case-insensitive; with no marker refIndex equals the token count and the
                // marker-relative fields keep their placeholders.
                if ( token.equalsIgnoreCase("SERVICEs")) {
                    break;
                }
            }
            // Patterns with fewer than three tokens throw on one of these reads. The exception is
            // swallowed, and the names not yet set keep their placeholders.
            setDomainName((String)tokens.get(1));
            setServerName((String)tokens.get(2));
            if ( refIndex >= tokens.size() )
                return;
            // For 'a/d/s/p/c/r/x/SERVICEs/v/y/t' the marker sits at 7, so the app is p, composite
            // c, revision r, service v and port t; the tokens at 6 and 9 are skipped. A marker
            // before index 4 throws before any of these names is set.
            setAppName((String)tokens.get(refIndex-4));
            setCompositeName((String)tokens.get(refIndex-3));
            setRevision((String)tokens.get(refIndex-2));
            setServiceName((String)tokens.get(refIndex+1));
    
            // If fewer than three tokens follow the marker, this read fails and the port keeps
            // '{port}', while the service name may already be filled.
            setPortName((String)tokens.get(refIndex+3));
            
        } catch ( Exception ex ) {
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(" a SOAServiceViolationInfo[");
        buf.append(",\tAppName: "+getAppName());
        buf.append(",\tCompositeName: "+getCompositeName());
        buf.append(",\tRevision: "+getRevision());
        buf.append(",\tServiceName: "+getServiceName());
        buf.append(",\tPortName: "+getPortName()+"] (" + getResourcePattern() + ")");
        
        return buf.toString();
    }
}
