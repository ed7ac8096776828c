package oracle.sysman.emSDK.sec.targetauth;

import java.util.Map;

import oracle.sysman.core.sec.authz.SecClassUtils;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * EM Plugin TargetInfo Class
 *
 * EMTargetInfo value class to encapsulate various target details
 * required for target authorization.
 *
 * <code>
 *     m_targetName - name of target on which operation will be performed
 *     m_targetType - Type of target
 *     m_secureTargetName - the secured target against which permission(CONNECT) will be performed
 *     m_secureTargetType  - Type of secured target 
 *     m_ParentTargetName - Name of Parent target (means container target of the target)
 *     m_ParentTargetType - Type of Parent target. (for example, Host container of Oracle database Target)
 * </code>
 *
 */
public class EMTargetInfo
{

    private String m_targetName = null; // name of target on which operation will be performed
    private String m_targetType = null;       // Type of target

    private String m_secureTargetName = null; // the secured target against which permission(CONNECT) will be performed
    private String m_secureTargetType = null; // Type of secured target

    /**
     * This GUID is filled in by the constructor or on the first call to getSecureTargetGuid.
     */
    private String m_secureTargetGuid = null; // Guid of secured target, looked up lazily
    private String m_ParentTargetName = null; // Name of Parent target
    private String m_ParentTargetType = null; // Type of Parent target

    /**
     * This GUID is filled in by the constructor or on the first call to getTargetGuid.
     */
    private String m_targetGuid = null; // Guid of target, looked up lazily
    private Map m_targetProperties =null; // target properties if any 
    
    private static final Log4jLogger s_log =  LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH,
                                                                      EMTargetInfo.class);
    /**
     * Instantiates a new eM target info.
     *
     * @param p_targetName the p_target name
     * @param p_targetType the p_target type
     * @param p_secureTargetName the p_secure target name
     * @param p_secureTargetType the p_secure target type
     * @param p_targetProperties the p_target properties
     */
    public EMTargetInfo(String p_targetName,
                       String p_targetType,
                       String p_secureTargetName,
                       String p_secureTargetType,
                       Map p_targetProperties)
    { 
      m_targetName = p_targetName; 
      m_targetType = p_targetType; 
      m_secureTargetName = p_secureTargetName; 
      m_secureTargetType = p_secureTargetType; 
      m_targetProperties = p_targetProperties; 
    }

    /**
     * Instantiates a new eM target info.
     *
     * @param p_targetName the p_target name
     * @param p_targetType the p_target type
     * @param p_targetGuid the p_target guid
     * @param p_secureTargetName the p_secure target name
     * @param p_secureTargetType the p_secure target type
     * @param p_secureTargetGuid the p_secure target guid
     * @param p_parentTargetName the p_parent target name
     * @param p_parentTargetType the p_parent target type
     * @param p_targetProperties the p_target properties
     */
    public EMTargetInfo( String p_targetName,
                         String p_targetType,
                         String p_targetGuid,
                         String p_secureTargetName,
                         String p_secureTargetType,
                         String p_secureTargetGuid,
                         String p_parentTargetName,
                         String p_parentTargetType,
                         Map p_targetProperties)
    {
      // The GUIDs are assigned after the delegating constructor, because that constructor has no
      // GUID parameters.
      this(p_targetName,
             p_targetType,
             p_secureTargetName,
             p_secureTargetType,
             p_parentTargetName,
             p_parentTargetType,
             p_targetProperties);

      m_targetGuid = p_targetGuid; 
      m_secureTargetGuid = p_secureTargetGuid;
    }

    /**
     * Instantiates a new eM target info.
     *
     * @param p_targetName the p_target name
     * @param p_targetType the p_target type
     * @param p_secureTargetName the p_secure target name
     * @param p_secureTargetType the p_secure target type
     * @param p_parentTargetName the p_parent target name
     * @param p_parentTargetType the p_parent target type
     * @param p_targetProperties the p_target properties
     */
    public EMTargetInfo(String p_targetName,
                       String p_targetType,
                       String p_secureTargetName,
                       String p_secureTargetType,
                       String p_parentTargetName,
                       String p_parentTargetType,
                       Map p_targetProperties)
    {
      m_targetName = p_targetName; 
      m_targetType = p_targetType; 
      m_secureTargetName = p_secureTargetName; 
      m_secureTargetType = p_secureTargetType; 
      m_ParentTargetName = p_parentTargetName; 
      m_ParentTargetType = p_parentTargetType;
      m_targetProperties = p_targetProperties; 
    }


    /**
     * Return the target name.
     *
     * @return the target name
     */
    public String getTargetName()
    {
      return m_targetName;
    }

    /**
     * Return the target type.
     *
     * @return the target type
     */
    public String getTargetType()
    {
      return m_targetType;
    }

    /**
     * Return the  secured target name.
     *
     * @return the secure target name
     */
    public String getSecureTargetName()
    {
      return m_secureTargetName;
    }

    /**
     * Return the  secured target type.
     *
     * @return the secure target type
     */
    public String getSecureTargetType()
    {
      return m_secureTargetType;
    }

    /**
     * Return the target properties.
     *
     * @return the target properties
     */
    public Map getTargetProperties()
    {
      return m_targetProperties;
    }
    
    /**
     * Sets the parent target name.
     *
     * @param p_ParentTargetName the new parent target name
     */
    public void setParentTargetName(String p_ParentTargetName)
    {
       m_ParentTargetName = p_ParentTargetName;
    }

    /**
     * Return the parent  target name.
     *
     * @return the parent target name
     */
    public String getParentTargetName()
    {
       return m_ParentTargetName;
    }
    
    /**
     * Sets the parent target type.
     *
     * @param p_ParentTargetType the new parent target type
     */
    public void setParentTargetType(String p_ParentTargetType)
    {
       m_ParentTargetType = p_ParentTargetType;
    }

    /**
     * Return the parent  target type.
     *
     * @return the parent target type
     */
    public String getParentTargetType()
    {
       return m_ParentTargetType;
    }
    
    /** 
     * To String 
     */
    @Override
    public String toString()
    {
        // GUIDs and parent values are left out of this text, and a GUID lookup is never triggered
        // by it.
        return  " Target=" + m_targetName + " type=" + m_targetType +  " secureTarget=" + m_secureTargetName +" secureType=" + m_secureTargetType 
               + " Props=" + m_targetProperties;
    }
    
    
    /**
     * Return the Entity GUID.
     * This method will give back a target Guid whose result is cached. This saves a trip to the
     * repository.
     * @return Target's Entity Guid
     */
    public String getTargetGuid()
    {
       // A null GUID triggers a repository lookup. After a successful lookup the value is cached,
       // but after a failure it stays null, so every later call tries again.
       if(m_targetGuid == null)
       {
             // What if no guid from constructor. try getting from repository.
            if(m_targetName != null  && m_targetType != null )
            {
                 try
                 {
                   // The lookup runs on every call while the result is null, so callers in a loop
                   // may reach the repository repeatedly.
                   m_targetGuid = SecClassUtils.getTargetGuid(m_targetName,m_targetType);
                 }
                 catch(Exception e)
                 {
                     // Failures are only logged, not thrown back to the caller.
                     s_log.warn("Failed to get Entity Guid for Entity Name:" +  m_targetName + " Entity Type:"+ m_targetType);
                     s_log.debug("Exception in generating entity GUID:", e);
                 }

            }
       }
       return m_targetGuid;
    }
    /**
     * Return the secure target's Entity GUID.
     * This method will give back a target secureGuid whose result is cached. This saves a trip to the
     * repository.
     * @return Secure target's Entity Guid
     */
    public String getSecureTargetGuid()
    {
       // Same caching rule as getTargetGuid: a successful lookup is kept, while a failed one is
       // retried on the next call.
       if(m_secureTargetGuid == null)
       {
             // What if no guid from constructor. try getting from repository.
            if(m_secureTargetName != null  && m_secureTargetType != null )
            {
                 try
                 {
                   m_secureTargetGuid = SecClassUtils.getTargetGuid(m_secureTargetName,m_secureTargetType);
                 }
                 catch(Exception e)
                 {
                     // Failures are only logged, not thrown back to the caller.
                     s_log.warn("Failed to get Entity Guid for Entity Name:" +  m_secureTargetName + " Entity Type:"+ m_secureTargetType);
                     s_log.debug("Exception in generating entity Secure GUID:", e);
                 }

            }
       }
       return m_secureTargetGuid;
    }
}
