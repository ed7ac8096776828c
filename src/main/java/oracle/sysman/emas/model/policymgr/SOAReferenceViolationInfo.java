/*
 * Violation record for subject type 8. Given a resource pattern, it splits the pattern on '/' and
 * fills the domain and server from tokens 1 and 2. The application, composite, revision, service
 * reference and client port names come from positions around a 'REFERENCEs' marker. Anything it
 * cannot locate keeps its brace placeholder.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SOAReferenceViolationInfo extends PolicyViolationInfo {

    String m_appName = "{app}";
    String m_compositeName = "{composite}";
    String m_revision = "{revision}";
    String m_serviceRefName = "{serviceRef}";
    String m_clientPortName = "{port}";

    /** constructor */
    public SOAReferenceViolationInfo() {
        
        // Built this way, the resource pattern is null and no parsing happens.
        super(8);
    }

    /** constructor */
    public SOAReferenceViolationInfo(String patternName) {
        
        super(8);
        
        setResourcePattern(patternName);
        // Parsing happens only at construction; changing the pattern afterwards does not update
        // the derived names.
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
                // Case-insensitive match; with no match refIndex runs past the end and the
                // marker-relative fields keep their defaults.
                if ( token.equalsIgnoreCase("REFERENCEs")) {
                    break;
                }
            }
            // Token 0 is not used, so a pattern that starts with '/' leaves the empty leading
            // token there. A short pattern throws here, and the swallowed exception leaves the
            // later names as placeholders.
            setDomainName((String)tokens.get(1));
            setServerName((String)tokens.get(2));
            if ( refIndex >= tokens.size() )
                return;
            // Reads three tokens before the marker, skipping the one just before it, and the
            // tokens 1 and 3 places after it. For 'a/d/s/p/c/r/x/REFERENCEs/f/y/t' the marker is
            // at 7, giving app p, composite c, revision r, reference f and port t.
            setAppName((String)tokens.get(refIndex-4));
            setCompositeName((String)tokens.get(refIndex-3));
            setRevision((String)tokens.get(refIndex-2));
            setServiceRefName((String)tokens.get(refIndex+1));
    
            // When the pattern ends before marker+3, this read throws and the port keeps '{port}',
            // while the reference name above is already set.
            setClientPortName((String)tokens.get(refIndex+3));
            
        } catch ( Exception ex ) {
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(" a SOAReferenceViolationInfo[");
        buf.append(",\tAppName: "+getAppName());
        buf.append(",\tCompositeName: "+getCompositeName());
        buf.append(",\tRevision: "+getRevision());
        buf.append(",\tServiceRefName: "+getServiceRefName());
        buf.append(",\tClientPortName: "+getClientPortName()+"] (" + getResourcePattern() + ")");
        
        return buf.toString();
    }
}
