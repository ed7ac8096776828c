/*
 * Holds the descriptive record of one procedure instance: instance and execution GUIDs, name,
 * status and reason code, the procedure's GUID, name, type and resource bundle, owner, lifecycle
 * dates and URL. Every field starts null and is filled through setters with no validation or
 * defaults. The only behaviour beyond plain storage is the display name, which is built against
 * the resource bundle field. So setProcRSRCBundle must run before any setProcDisplayName call that
 * constructs a new display name.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.util.Date;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;

/**
 * This is a struct which contains information about a single Procedure instance
 */

public class InstanceData
{
  /**
   * Instance and execution GUIDs are separate fields with separate setters; nothing here checks
   * that they belong together.
   */
  private String        m_sInstanceGUID;
  private String        m_sExecutionGUID;
  private String        m_sInstanceName;
  private StatusCode    m_oInstanceStatus;
  private ReasonCode    m_oReasonCode;
  private String        m_sProcedureGUID;
  private String        m_sProcedureName;
  /**
   * Set only through the two setProcDisplayName overloads; null when never set or when null is
   * passed.
   */
  private NLSedStringImpl m_sProcedureDisplayName;
  private ProcedureType m_oProcedureType;
  /**
   * Read when a display name is constructed from an ID and default; changing it later leaves an
   * already stored name bound to the old value.
   */
  private String  m_sProcedureRsrcBundle;
  private String        m_sProcedureRsrcBundleType;
  private String        m_sOwner;
  /**
   * Dates are stored and returned by reference, so mutating a Date after passing it to a setter
   * also changes what the matching getter returns.
   */
  private Date          m_dtLastUpdated;
  private Date          m_dtStarted;
  private Date          m_dtCompleted;
  private Date          m_dtCreatedOn;
  private String        m_instanceURL;

  /**
   * Constructor
   */
  public InstanceData()
  {
  }

  /**
   * 
   * @return execution GUID
   */
  public String getExecutionGUID()
  {
    return m_sExecutionGUID;
  }

  /**
   * 
   * @param p_sExecutionGUID
   */
  public void setExecutionGUID(String p_sExecutionGUID)
  {
    this.m_sExecutionGUID = p_sExecutionGUID;
  }

  /**
   * 
   * @return instance GUID
   */
  public String getInstanceGUID()
  {
    return m_sInstanceGUID;
  }

  /**
   * 
   * @param p_sRGUID
   */
  public void setInstanceGUID(String p_sRGUID)
  {
    this.m_sInstanceGUID = p_sRGUID;
  }

  /**
   * 
   * @return instance name
   */
  public String getInstanceName()
  {
    return m_sInstanceName;
  }

  /**
   * 
   * @param p_sName
   */
  public void setInstanceName(String p_sName)
  {
    this.m_sInstanceName = p_sName;
  }

  /**
   * 
   * @return instance status
   */
  public StatusCode getInstanceStatus()
  {
    return m_oInstanceStatus;
  }

  /**
   * 
   * @param p_oStatus
   */
  public void setInstanceStatus(StatusCode p_oStatus)
  {
    this.m_oInstanceStatus = p_oStatus;
  }
  
  /**
   * 
   * @return reason code
   */
  public ReasonCode getReasonCode()
  {
    return m_oReasonCode;
  }
  
  /**
   * 
   * @param p_oReason
   */
  public void setReasonCode(ReasonCode p_oReason)
  {
    this.m_oReasonCode = p_oReason;
  }

  /**
   * 
   * @return procedure GUID
   */
  public String getProcedureGUID()
  {
    return m_sProcedureGUID;
  }

  /**
   * 
   * @param p_sProcedureGUID
   */
  public void setProcedureGUID(String p_sProcedureGUID)
  {
    this.m_sProcedureGUID = p_sProcedureGUID;
  }

  /**
   * 
   * @return procedure name
   */
  public String getProcedureName()
  {
    return m_sProcedureName;
  }

  /**
   * 
   * @param p_sName
   */
  public void setProcedureName(String p_sName)
  {
    this.m_sProcedureName = p_sName;
  }

  /**
   * 
   * @return procedure display name
   */
  public NLSedString getProcDisplayName()
  {
    return m_sProcedureDisplayName;
  }

  /**
   * 
   * @param p_sNLSID
   * @param p_sDefault
   */
  public void setProcDisplayName(String p_sNLSID, String p_sDefault)
  {
    // Binds the new name to the bundle held right now; before setProcRSRCBundle has run, that
    // bundle is null.
    m_sProcedureDisplayName = new NLSedStringImpl(p_sNLSID, p_sDefault,this.m_sProcedureRsrcBundle);
  }

  /**
   * Keeps a display name that can already resolve itself and rebuilds any other against this
   * object's bundle.
   */
  public void setProcDisplayName(NLSedStringImpl p_sDisplayName){
     // Null clears the field; a name with a resolver is stored as the same object, not copied.
     if(p_sDisplayName==null || p_sDisplayName.getResolver()!=null)
     {
       m_sProcedureDisplayName=p_sDisplayName;
     }
     else
     {
       // Example: a name with ID A, default B and no resolver is replaced by new
       // NLSedStringImpl(A, B, current bundle), and the passed object itself is not kept.
       setProcDisplayName(p_sDisplayName.getID(), p_sDisplayName.getDefaultString());
     }
  }

  /**
   * 
   * @return procedure resource bundle
   */
  public String getProcRSRCBundle()
  {
    return m_sProcedureRsrcBundle;
  }

  /**
   * 
   * @param p_sRSRCBundle
   */
  public void setProcRSRCBundle(String p_sRSRCBundle )
  {
    // Does not rebuild an existing display name; only later setProcDisplayName calls use the new
    // value.
    m_sProcedureRsrcBundle = p_sRSRCBundle ;
  }

  /**
   * 
   * @param p_sProcedureRsrcBundleType the procedure resource bundle type
   */
  public void setProcRSRCBundleType(String p_sProcedureRsrcBundleType) {
    this.m_sProcedureRsrcBundleType = p_sProcedureRsrcBundleType;
  }
    
  /**
   * 
   * @return procedure resource bundle type
   */
  public String getProcRSRCBundleType() {
        return m_sProcedureRsrcBundleType;
  }
  
  public ProcedureType getProcedureType()
  {
    return this.m_oProcedureType;
  }

  public void setProcedureType(ProcedureType p_oType)
  {
    this.m_oProcedureType = p_oType;
  }

  public String getOwner()
  {
    return m_sOwner;
  }

  public void setOwner(String p_sOwner)
  {
    this.m_sOwner=p_sOwner;
  }

  public Date getLastUpdated()
  {
    return m_dtLastUpdated;
  }

  public void setLastUpdated(Date p_dtLastUpdated)
  {
    this.m_dtLastUpdated = p_dtLastUpdated;
  }

  public Date getStartedDate()
  {
    return m_dtStarted;
  }
  
  public void setStartedDate(Date p_sStarted)
  {
    this.m_dtStarted = p_sStarted;
  }

  public Date getCompletedDate()
  {
    return m_dtCompleted;
  }
  
  public void setCompletedDate(Date p_dtCompleted)
  {
    this.m_dtCompleted = p_dtCompleted;
  }

  public Date getCreatedOn()
  {
    return m_dtCreatedOn;
  }

  public void setCreatedOn(Date p_dtCreatedOn)
  {
    this.m_dtCreatedOn = p_dtCreatedOn;
  }

  public String getInstanceURL()
  {
    return m_instanceURL;
  }

  public void setInstanceURL(String m_instanceurl)
  {
    this.m_instanceURL = m_instanceurl;
  }
}
