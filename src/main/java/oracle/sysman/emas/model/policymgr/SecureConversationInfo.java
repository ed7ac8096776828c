package oracle.sysman.emas.model.policymgr;

/**
 * Contains Secure Conversation parameters.
 */
public class SecureConversationInfo {

    String m_version;
    /**
     * Both entropy flags default to true; the other booleans default to false.
     */
    boolean m_requireClientEntropy = true;
    boolean m_requireServerEntropy = true;
    boolean m_requireAppliesTo = false;
    /**
     * Default include-token mode; any other string is accepted without a check.
     */
    String m_includeToken = "AlwaysToRecipient";
    boolean m_reAuthenticate = false;
    boolean m_enabled = false;
    boolean m_useDerivedKeys = false;
    /**
     * Null unless set; callers must check for null before use.
     */
    Wss10MsgSecurityInfo m_msgSecurityInfo = null;
    /**
     * Inheritance is kept both as a string and as a boolean; only the string has accessors here,
     * and setting it leaves the boolean untouched.
     */
    String m_inheritFromApp = "true";
    boolean m_inheritFromAppFlag = true;

    /** constructor */
    public SecureConversationInfo() {}

    /** @return the Version string. */
    public String getVersion() {
        return m_version;
    }

    /** sets the Version string value. */
    public void setVersion (String strVal) {
        m_version = strVal;
    }

    /** @return the 'Require Client Entropy' boolean. */
    public boolean getRequireClientEntropy() {
        return m_requireClientEntropy;
    }

    /** sets the 'Require Client Entropy' boolean value. */
    public void setRequireClientEntropy(boolean value) {
        m_requireClientEntropy = value;
    }

    /** @return the 'Require Server Entropy' boolean. */
    public boolean getRequireServerEntropy() {
        return m_requireServerEntropy;
    }

    /** sets the 'Require Server Entropy' boolean value. */
    public void setRequireServerEntropy(boolean value) {
        m_requireServerEntropy = value;
    }

    /** @return the 'Require AppliesTo' boolean. */
    public boolean getRequireAppliesTo() {
        return m_requireAppliesTo;
    }

    /** sets the 'Require AppliesTo' boolean value. */
    public void setRequireAppliesTo(boolean value) {
        m_requireAppliesTo = value;
    }

    /** 
     * @return the 'IncludeToken' string value.  
     */
    public String getIncludeToken() {
        return m_includeToken;
    }

    /** sets the 'IncludeToken' string value. */
    public void setIncludeToken(String strVal) {
        m_includeToken = strVal;
    }

    /** sets the 'reauthenticate' boolean value. */
    public void setReAuthenticate(boolean value) {
        m_reAuthenticate = value;
    }

    /** @return the 'reauthenticate' boolean. */
    public boolean getReAuthenticate() {
        return m_reAuthenticate;
    }
    
    /** @return 'isenabled' boolean. */
    public boolean getIsEnabled() {
        return m_enabled;
    }

    /** sets the 'isEnabled' boolean value. */
    public void setIsEnabled(boolean value) {
        m_enabled = value;
    }
    
    /** @return 'useDerivedKeys' boolean. */
    public boolean getUseDerivedKeys() {
        return m_useDerivedKeys;
    }

    /** sets the 'useDerivedKeys' boolean value. */
    public void setUseDerivedKeys(boolean value) {
        m_useDerivedKeys = value;
    }
    
    /** @return 'Message Security Info' object. */
    public Wss10MsgSecurityInfo getMessageSecurityInfo() {
        return m_msgSecurityInfo;
    }

    /** sets the 'Message Security Info' object. */
    public void setMessageSecurityInfo(Wss10MsgSecurityInfo info) {
        m_msgSecurityInfo = info;
    }

    /** Get the inherit-from-app string value. */
    public String getInheritFromApp() {
        return m_inheritFromApp;
    }
    
    /** Set the inherit-from-app string value. */
    public void setInheritFromApp(String strVal) {
        // Stored as given; no check restricts it to "true" or "false".
        m_inheritFromApp = strVal;
    }

}
