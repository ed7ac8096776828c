/*
 * Violation record for subject type 2. When built from a resource pattern, it splits the pattern
 * on '/' and fills the domain, server, application, composite, revision and component names from
 * fixed positions. Names that cannot be located keep their brace placeholders.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SOAComponentViolationInfo extends PolicyViolationInfo {

    String m_appName = "{app}";
    String m_compositeName = "{composite}";
    String m_revision = "{revision}";
    String m_componentName = "{component}";

    /** constructor */
    public SOAComponentViolationInfo() {
        
        // This form leaves the resource pattern null and never parses, so all names stay
        // placeholders until they are set one by one.
        super(2);
    }

    /** constructor */
    public SOAComponentViolationInfo(String rscPattern) {
        
        super(2);
        
        setResourcePattern(rscPattern);
        // Parsing runs only here; a later setResourcePattern call does not refresh the derived
        // names.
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

    public void setComponentName(String strValue) {
        m_componentName = strValue;
    }

    public String getComponentName() {
        return m_componentName;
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
            // refIndex ends on the marker token, or equals the token count when there is none; in
            // that case the fields after the server name are left unset.
            for ( Iterator itr = tokens.iterator(); itr.hasNext(); refIndex++ ) {
                token = (String)itr.next();
                if ( token.equalsIgnoreCase("COMPONENTs")) {
                    break;
                }
            }
            // Token 0, the text before the first '/', is ignored. A pattern with fewer than three
            // tokens throws on one of these two reads, the exception is swallowed below, and the
            // remaining names stay placeholders.
            setDomainName((String)tokens.get(1));
            setServerName((String)tokens.get(2));
            if ( refIndex >= tokens.size() )
                return;
            // Positions are counted from the marker, skipping the token just before it. For
            // 'a/d/s/p/c/r/x/COMPONENTs/n' the marker is at 7, giving app p, composite c, revision
            // r and component n. A marker below index 4, or one that is the last token, throws
            // partway, and the names already set keep their new values.
            setAppName((String)tokens.get(refIndex-4));
            setCompositeName((String)tokens.get(refIndex-3));
            setRevision((String)tokens.get(refIndex-2));
            setComponentName((String)tokens.get(refIndex+1));
        } 
        catch ( Exception ex ) {
        }
    }

    /**
     * Lists only the four names this class parses plus the raw pattern; the domain, server and
     * counts are left out.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(" a SOAComponentViolationInfo[");
        buf.append(",\tAppName: "+getAppName());
        buf.append(",\tCompositeName: "+getCompositeName());
        buf.append(",\tRevision: "+getRevision());
        buf.append(",\tComponentName: "+getComponentName()+"] (" + getResourcePattern() + ")");
        
        return buf.toString();
    }
}
