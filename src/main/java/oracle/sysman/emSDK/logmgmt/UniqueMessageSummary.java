/*
 * Holds one summarized log message: its target, organization, component, module, group, ID, level,
 * type and occurrence count. The constructor passes every value through its setter, so the setters
 * hold the only assignment logic. toString always prints type, level and count, and adds each
 * optional string field only when it is non-null. equals and hashCode both build on that text and
 * then fold in the target instance, which toString never prints.
 */
package oracle.sysman.emSDK.logmgmt;

/**
 * Equality compares the rendered text, so every field that toString prints counts toward identity.
 */
public class UniqueMessageSummary {
    /**
     * Kept out of the rendered text, so equals and hashCode compare it separately; null is
     * allowed.
     */
    private TargetInstance m_targetInstance = null;    
    private String m_componentId;
    /**
     * Printed by toString, so two summaries that differ only in count are not equal.
     */
    private long m_messageCount;
    private String m_messageGroup;
    private String m_messageId;
    private int m_messageLevel;
    private MessageType m_messageType;
    private String m_moduleId;
    private String m_organizationId;
    
    /**
     * No argument is checked here; a null message type is accepted now and fails only later, in
     * toString.
     */
    public UniqueMessageSummary(TargetInstance targetInstance, String organizationId, String componentId, String moduleId, String messageGroup, 
                                String messageId, int messageLevel, MessageType messageType, long messageCount) {
        setTargetInstance(targetInstance);
        setComponentId(componentId);
        setMessageCount(messageCount);
        setMessageGroup(messageGroup);
        setMessageId(messageId);
        setMessageLevel(messageLevel);
        setMessageType(messageType);
        setModuleId(moduleId);
        setOrganizationId(organizationId);
    }


    public TargetInstance getTargetInstance() {
        return m_targetInstance;
    }

    public void setTargetInstance(TargetInstance targetInstance) {
        m_targetInstance = targetInstance;
    }
    
    public long getMessageCount(){
        return m_messageCount;
    }
    
    public String getOrganizationId() {
        return m_organizationId;
    }

    public String getComponentId() {
        return m_componentId;
    }

    public String getMessageId() {
        return m_messageId;
    }
    
    public MessageType getMessageType() {
        return m_messageType;
    }
    
    public String getMessageGroup() {
        return m_messageGroup;
    }

    public int getMessageLevel() {
        return m_messageLevel;
    }

    public String getModuleId() {
        return m_moduleId;
    }

    /**
     * Every setter changes the rendered text or the target and therefore the hash code, so a
     * summary must not be changed while it is held in a hash-based collection.
     */
    public void setComponentId(String componentId) {
        m_componentId = componentId;
    }
    
    public void setMessageCount(long messageCount){
        m_messageCount = messageCount;
    }    
    
    public void setMessageGroup(String messageGroup) {
        m_messageGroup = messageGroup;
    }

    public void setMessageId(String messageId) {
        m_messageId = messageId;
    }
    
    public void setMessageLevel(int messageLevel) {
        m_messageLevel = messageLevel;
    }

    public void setMessageType(MessageType messageType) {
        m_messageType = messageType;
    }

    public void setModuleId(String moduleId) {
        m_moduleId = moduleId;
    }

    public void setOrganizationId(String organizationId) {
        m_organizationId = organizationId;
    }

    @Override
    public String toString() { 
        StringBuffer result = new StringBuffer();
        // A null message type throws, which also breaks equals and hashCode.
        result.append("Message Type: " + m_messageType.toString());
        // Level and count are printed even when zero.
        result.append(", Message Level: " + m_messageLevel);
        result.append(", Message Count: " + m_messageCount);

        // A null field is left out, but an empty string is still printed with its label, so null
        // and "" give different text and are unequal.
        if (m_messageId != null) {
            result.append(", Message ID: "  + m_messageId);
        }
        if (m_messageGroup != null) {
            result.append(", Message Group: " + m_messageGroup);
        }
        if (m_componentId != null) {
            result.append(", Component ID: "  + m_componentId);
        }
        if (m_moduleId != null) {
            result.append(", Module ID: "  + m_moduleId);
        }
        if (m_organizationId != null) {
            result.append(", Organization ID: "  + m_organizationId);
        }
        
        return result.toString();
    }

    @Override
    public boolean equals(Object object) {
        // Returning early for the same reference skips building both strings.
        if (this == object) {
            return true;
        }
        else if (!(object instanceof UniqueMessageSummary)) {
            return false;
        }
        UniqueMessageSummary summary = (UniqueMessageSummary) object;    
        // The targets must match as well: a summary without a target only matches another
        // summary without a target.
        boolean result = toString().equals(summary.toString());
        // toString leaves out the target, so it is checked here, after the text comparison.
        if (m_targetInstance != null) {
            result = result && m_targetInstance.equals(summary.getTargetInstance());
        } else {
            result = result && summary.getTargetInstance() == null;
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        // Hash combines the text hash with the target hash, e.g. text hash 5 and no target gives
        // 85.
        int result = toString().hashCode();
        // The text hash is multiplied by 17 and the target's hash code is added, with 0 used when
        // the target is null.
        result = 17 * result + (m_targetInstance != null ? m_targetInstance.hashCode() : 0);        
        return result;
    }
}
