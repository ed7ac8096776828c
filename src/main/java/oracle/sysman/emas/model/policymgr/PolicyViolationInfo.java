/*
 * Holds one violation summary: the domain and server where it occurred, a numeric subject type
 * that subclasses supply through the int constructor, a resource pattern, tip and total counts,
 * and a lazily created list of details.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.List;

public class PolicyViolationInfo implements PolicyMgrConstants {

    /**
     * These brace placeholders remain until a setter replaces them. They are what readers see when
     * a subclass cannot parse the names out of the resource pattern.
     */
    String m_domainName = "{domainName}";
    String m_serverName = "{serverName}";
    
    int m_subjectTypeId = 0;
    String m_rscPattern = null;
    long m_tipVltnCount = 0;
    long m_totalVltnCount = 0;
    
    List<ViolationDetail> m_details = null;

    /** constructor */
    public PolicyViolationInfo() {
    }

    /** constructor */
    public PolicyViolationInfo( int subjectTypeId ) {
        setSubjectTypeId( subjectTypeId );
    } 
    
    public void setDomainName( String strVal ) {
        m_domainName = strVal;
    }

    public String getDomainName() {
        return m_domainName;
    }
    
    public void setServerName( String strVal ) {
        m_serverName = strVal;
    }

    public String getServerName() {
        return m_serverName;
    }

    public void setSubjectTypeId( int intValue ) {
        m_subjectTypeId = intValue;
    }

    public int getSubjectTypeId() {
        return m_subjectTypeId;
    }

    public void setResourcePattern( String strValue ) {
        m_rscPattern = strValue;
    }
    
    public String getResourcePattern() {
        return m_rscPattern;
    }

    /**
     * Setter for the value read back by getTipVltnCount. The tip and total counts are independent
     * and are never checked against each other.
     */
    public void setTipCount(long count) {
        m_tipVltnCount = count;
    }
    
    public long getTipVltnCount() {
        return m_tipVltnCount;
    }
    
    public void setTotalVltnCount(long count) {
        m_totalVltnCount = count;
    }
    
    public long getTotalVltnCount() {
        return m_totalVltnCount;
    }
    
    public void setDetails( List<ViolationDetail> list ) {
        m_details = list;
    }

    /**
     * Never returns null, because a null field is replaced with an empty list; addDetail and
     * removeDetail rely on this.
     */
    public List<ViolationDetail> getDetails() {
        if ( m_details == null )
            m_details = new ArrayList();
        return m_details;
    }
    
    public void addDetail(ViolationDetail detail) {
        getDetails().add(detail);
    }
    
    public void removeDetail(ViolationDetail detail) {
        if ( getDetails().contains(detail) ) {
            getDetails().remove(detail);
        }
    }
}
