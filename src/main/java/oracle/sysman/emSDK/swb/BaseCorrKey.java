/*
 * Mutable holder for one correlation key of an incident: the incident id, flags and a name-value
 * pair. Setters fill the fields and the interface getters read them back. Unset fields keep Java
 * defaults, which are 0 for numbers and null for the name and value.
 */
package oracle.sysman.emSDK.swb;

/**
 * Abstract base for incident correlation keys
 */
public abstract class BaseCorrKey implements IDiagCorrKey {
    private long m_incidentId;
    private int m_flags;
    private String m_keyName;
    private String m_keyValue;
    
    /**
     * Default constructor
     */
    public BaseCorrKey() {
    }

    @Override
    public long getIncidentId() {
        return m_incidentId;
    }

    public void setIncidentId(long incidentId) {
        m_incidentId = incidentId;
    }

    @Override
    public int getFlags() {
        return m_flags;
    }

    public void setFlags(int flags) {
        m_flags = flags;
    }

    @Override
    public String getKeyName() {
        return m_keyName;
    }

    public void setKeyName(String keyName) {
        m_keyName = keyName;
    }

    @Override
    public String getKeyValue() {
        return m_keyValue;
    }

    public void setKeyValue(String keyValue) {
        m_keyValue = keyValue;
    }
}
