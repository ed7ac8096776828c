/*
 * Collects, for one policy, an attachment count, a total violation count, one list of violation
 * records for each of seven subject kinds, and a list of backtracing records. The seven violation
 * lists start null, and their getters create them empty on first use. The add and remove helpers
 * go through those getters, so callers can append without calling a setter first. The count
 * methods read the fields directly and report 0 while a list is still null. reset returns the
 * counts and the seven lists to that starting state but keeps the policy name and the backtracing
 * records.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.List;

public class PolicyUsageInfo {

    String m_policyName = null;
    
    /**
     * Both counts are plain values set by callers. Nothing here recomputes them from list sizes,
     * so they can differ from the sum of the per-kind counts.
     */
    int m_attachmentCount = 0;
    int m_totalViolationCount = 0;
    
    /**
     * Each list below stays null until a getter, an add or remove helper, or a setter assigns it.
     * A setter keeps the caller's list object itself, so later changes through either reference
     * are seen by both. Passing null returns the list to the lazy state.
     */
    List<SOAComponentViolationInfo> m_soaCompViolations = null;
    List<SOAReferenceViolationInfo> m_soaRefViolations = null;
    List<SOAServiceViolationInfo> m_soaServiceViolations = null;
    List<WebServiceEndpointViolationInfo> m_wsEndpointViolations = null;
    List<ServiceRefViolationInfo> m_serviceRefViolations = null;
    List<ServiceConnViolationInfo> m_serviceConnViolations = null;
    List<CallbackClientViolationInfo> m_callbackClientViolations = null;
    /**
     * Unlike the violation lists, this list is never created on demand, and reset does not clear
     * it.
     */
    List<BacktracingRecord> m_backtracingRecords = null;

    /** constructor */
    public PolicyUsageInfo( String strValue ) {
        // The name is stored as given, null included. No other field is set, so both counts are 0
        // and every list starts null.
        m_policyName = strValue;
    }

    public String getPolicyName() {
        return m_policyName;
    }
    
    public void setPolicyName(String strValue) {
        m_policyName = strValue;
    }
    
    public int getAttachmentCount() {
        return m_attachmentCount;
    }
    
    public void setAttachmentCount(int count) {
        m_attachmentCount = count;
    }
    
    public int getTotalViolationCount() {
        return m_totalViolationCount;
    }
    
    public void setTotalViolationCount(int count) {
        m_totalViolationCount = count;
    }
    
    public void setSoaComponentViolations( List<SOAComponentViolationInfo> list ) {
        m_soaCompViolations = list;
    }
    
    /**
     * Because a null field is replaced with a new list on read, this getter never returns null.
     * The same list object comes back on later calls until a setter or reset replaces it.
     */
    public List<SOAComponentViolationInfo> getSoaComponentViolations() {
        if ( m_soaCompViolations == null )
            m_soaCompViolations = new ArrayList();
        return m_soaCompViolations;
    }
    
    /**
     * Reads the field directly rather than calling the getter, so asking for a count does not
     * allocate an empty list. For example, after reset this returns 0 and the field stays null.
     */
    public int getSoaComponentViolationCount() {
        if ( m_soaCompViolations == null )
            return 0;
        else
            return m_soaCompViolations.size();
    }
    
    public void setSoaReferenceViolations( List<SOAReferenceViolationInfo> list ) {
        m_soaRefViolations = list;
    }
    
    public List<SOAReferenceViolationInfo> getSoaReferenceViolations() {
        if ( m_soaRefViolations == null )
            m_soaRefViolations = new ArrayList();
        return m_soaRefViolations;
    }
    
    public int getSoaReferenceViolationCount() {
        if ( m_soaRefViolations == null )
            return 0;
        else
            return m_soaRefViolations.size();
    }
    
    public void setSoaServiceViolations( List<SOAServiceViolationInfo> list ) {
        m_soaServiceViolations = list;
    }
    
    public List<SOAServiceViolationInfo> getSoaServiceViolations() {
        if ( m_soaServiceViolations == null )
            m_soaServiceViolations = new ArrayList();
        return m_soaServiceViolations;
    }
    
    public int getSoaServiceViolationCount() {
        if ( m_soaServiceViolations == null )
            return 0;
        else
            return m_soaServiceViolations.size();
    }
    
    public void setWebServiceEndpointViolations( List<WebServiceEndpointViolationInfo> list ) {
        m_wsEndpointViolations = list;
    }
    
    public List<WebServiceEndpointViolationInfo> getWebServiceEndpointViolations() {
        if ( m_wsEndpointViolations == null )
            m_wsEndpointViolations = new ArrayList();
        return m_wsEndpointViolations;
    }
    
    public int getWebServiceEndpointViolationCount() {
        if ( m_wsEndpointViolations == null )
            return 0;
        else
            return m_wsEndpointViolations.size();
    }
    
    public void setServiceRefViolations( List<ServiceRefViolationInfo> list ) {
        m_serviceRefViolations = list;
    }
    
    public List<ServiceRefViolationInfo> getServiceRefViolations() {
        if ( m_serviceRefViolations == null )
            m_serviceRefViolations = new ArrayList();
        return m_serviceRefViolations;
    }
    
    public int getServiceRefViolationCount() {
        if ( m_serviceRefViolations == null )
            return 0;
        else
            return m_serviceRefViolations.size();
    }
    
    /**
     * Appends through the getter, so the first add on a null list creates it. Duplicates are kept:
     * adding the same record twice counts it twice.
     */
    public void addServiceRefViolationInfo( ServiceRefViolationInfo info ) {
        getServiceRefViolations().add(info);
    }
    
    /**
     * Removes only the first element equal to info under its equals method. If info is absent
     * nothing changes, though the getter call still creates an empty list when the field was null.
     */
    public void removeServiceRefViolationInfo( ServiceRefViolationInfo info ) {
        if ( getServiceRefViolations().contains(info) ) {
            getServiceRefViolations().remove(info);
        }
    }
    
    public void setServiceConnViolations( List<ServiceConnViolationInfo> list ) {
        m_serviceConnViolations = list;
    }
    
    public List<ServiceConnViolationInfo> getServiceConnViolations() {
        if ( m_serviceConnViolations == null )
            m_serviceConnViolations = new ArrayList();
        return m_serviceConnViolations;
    }
    
    public int getServiceConnViolationCount() {
        if ( m_serviceConnViolations == null )
            return 0;
        else
            return m_serviceConnViolations.size();
    }
    
    public void setCallbackClientViolations( List<CallbackClientViolationInfo> list ) {
        m_callbackClientViolations = list;
    }
    
    public List<CallbackClientViolationInfo> getCallbackClientViolations() {
        if ( m_callbackClientViolations == null )
            m_callbackClientViolations = new ArrayList();
        return m_callbackClientViolations;
    }
    
    public int getCallbackClientViolationCount() {
        if ( m_callbackClientViolations == null )
            return 0;
        else
            return m_callbackClientViolations.size();
    }
    
    public void addServiceConnViolationInfo( ServiceConnViolationInfo info ) {
        getServiceConnViolations().add(info);
    }
    
    public void removeServiceConnViolationInfo( ServiceConnViolationInfo info ) {
        if ( getServiceConnViolations().contains(info) ) {
            getServiceConnViolations().remove(info);
        }
    }
    
    public void addWebServiceEndpointViolationInfo( WebServiceEndpointViolationInfo info ) {
        getWebServiceEndpointViolations().add(info);
    }
    
    public void removeWebServiceEndpointViolationInfo( WebServiceEndpointViolationInfo info ) {
        if ( getWebServiceEndpointViolations().contains(info) ) {
            getWebServiceEndpointViolations().remove(info);
        }
    }
    
    public void addSOAServiceViolationInfo( SOAServiceViolationInfo info ) {
        getSoaServiceViolations().add(info);
    }
    
    public void removeSOAServiceViolationInfo( SOAServiceViolationInfo info ) {
        if ( getSoaServiceViolations().contains(info) ) {
            getSoaServiceViolations().remove(info);
        }
    }
    
    public void addSOAComponentViolationInfo( SOAComponentViolationInfo info ) {
        getSoaComponentViolations().add(info);
    }
    
    public void removeSOAComponentViolationInfo( SOAComponentViolationInfo info ) {
        if ( getSoaComponentViolations().contains(info) ) {
            getSoaComponentViolations().remove(info);
        }
    }
    
    public void addSOAReferenceViolationInfo( SOAReferenceViolationInfo info ) {
        getSoaReferenceViolations().add(info);
    }
    
    public void removeSOAReferenceViolationInfo( SOAReferenceViolationInfo info ) {
        if ( getSoaReferenceViolations().contains(info) ) {
            getSoaReferenceViolations().remove(info);
        }
    }
    
    public void addCallbackClientViolationInfo( CallbackClientViolationInfo info ) {
        getCallbackClientViolations().add(info);
    }
    
    public void removeCallbackClientViolationInfo( CallbackClientViolationInfo info ) {
        if ( getCallbackClientViolations().contains(info) ) {
            getCallbackClientViolations().remove(info);
        }
    }
    
    public void setBacktracingRecords( List<BacktracingRecord> backtracingData ) {
        m_backtracingRecords = backtracingData;
    }
    
    /**
     * May return null, since this getter does not create a list; callers must check before
     * iterating.
     */
    public List<BacktracingRecord> getBacktracingRecords() {
        return m_backtracingRecords;
    }
    
    /**
     * Clears the counts and the seven violation lists; the policy name and the backtracing records
     * are left as they were.
     */
    public void reset() {
        m_attachmentCount = 0;
        m_totalViolationCount = 0;
        
        // Setting the fields to null detaches the old lists rather than emptying them. A list
        // obtained earlier from a getter keeps its contents, and later adds go to a fresh list.
        m_soaCompViolations = null;
        m_soaRefViolations = null;
        m_soaServiceViolations = null;
        m_wsEndpointViolations = null;
        m_serviceConnViolations = null;
        m_serviceRefViolations = null;
        m_callbackClientViolations = null;
    }
}
