/*
 * Holds the outcome of an operation on one entity: the entity, any exception raised for it, and a
 * broken code and reason; EntityManager.setCorrelationAttributes returns an array of these.
 */
package oracle.sysman.emSDK.core.target;

public class EntityResult {

    private ManageableEntity m_entity;
    private Exception m_exception;
    /**
     * Stays 0, with the reason null, until the setters are called, since the constructor sets
     * neither.
     */
    private int m_brokenCode;
    private String m_brokenReason;

    public EntityResult(ManageableEntity entity, Exception exception) {
        m_entity = entity;
        m_exception = exception;
    }

    public void setException(Exception exception) {
        m_exception = exception;
    }

    public Exception getException() {
        return m_exception;
    }

    public ManageableEntity getEntity() {
        return m_entity;
    }

    public int getBrokenCode() {
        return m_brokenCode;
    }

    public String getBrokenReason() {
        return m_brokenReason;
    }

    public void setBrokenCode(int brokenCode) {
        m_brokenCode = brokenCode;
    }

    public void setBrokenReason(String brokenReason) {
        m_brokenReason = brokenReason;
    }

}
