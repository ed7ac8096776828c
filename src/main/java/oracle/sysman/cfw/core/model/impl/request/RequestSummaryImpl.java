/*
 * Holds a read-mostly snapshot of one request for the RequestSummary interface, filled by one of
 * three constructors and then read through getters. All three constructors set the same core
 * fields (id, name, description, owner, status, action summary, lifetime, service instances, GUID,
 * family label, service type, parent id). The longer ones add the destination target, and the
 * longest also adds modification, submission and executable-type details. The few setters only
 * cover the name, description, id, GUID, created date and parent id, so all other fields stay as
 * the chosen constructor left them.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;

public class RequestSummaryImpl implements RequestSummary
{
  private Integer reqId;
  private String reqGuid;
  private String reqName;
  private String reqDesc;
  private String createdBy;
  private String serviceFamily;
  private String serviceType;
  /**
   * Defaults to -1 so a summary built with a null parent id still reports -1 rather than null;
   * only setParentRequestId can store null here.
   */
  private Integer parentRequestId = -1;
  private Date createdDate;
  private RequestStatus reqStatus;
  private RequestLifeTime reqLifeTime;
  /**
   * Stored and returned as the same list reference, so changes made by the caller to the list
   * passed in, or to the list returned by getServiceInstances, show in this summary.
   */
  private List<CfwServiceInstance> svcInstances;
  private RequestActionSummary action;
  private String lastModifiedDateStr;
  private String lastModifiedBy;
  private String reqType;
  private String submissionDate;
  private String shortSubmissionDate;
  /**
   * Starts true, and only the longest constructor can change it; the other two constructors leave
   * every summary marked as a request.
   */
  private boolean request = true;
  private String submissionGuid;
  private String executableType;
  private Integer viaRpe;
  private String destTargetName;
  private String destTargetType;

  
  /**
   * Leaves the modification, submission, executable-type, viaRpe and destination fields null, and
   * the request flag true. The owner argument becomes createdBy and svcFamLabel becomes
   * serviceFamily.
   */
  public RequestSummaryImpl(Integer reqId, String reqName, String reqDesc,  String owner, 
                            RequestStatus reqStatus, RequestActionSummary action,
                            RequestLifeTime reqLifeTime, List<CfwServiceInstance> svcInstances, 
                            String reqGuid,  String svcFamLabel, String executableType, Integer parentRequestId ) 
  {
    this.reqId = reqId;
    this.reqName = reqName;
    this.reqDesc = reqDesc;
    this.createdBy = owner;
    this.reqStatus = reqStatus;
    this.action = action;
    this.reqLifeTime = reqLifeTime;
    this.svcInstances = svcInstances;
    this.reqGuid = reqGuid;
    this.serviceFamily = svcFamLabel;
    this.serviceType = executableType;
    // Skipping null keeps the -1 default; for example, passing null yields getParentRequestId() ==
    // -1, while passing 42 yields 42.
    if( parentRequestId != null ) this.parentRequestId = parentRequestId;
  }
  
  /**
   * Sets every field except createdDate, which only setCreatedDate fills. The executableType
   * argument goes to serviceType, and executableTypeStr goes to the separate executableType field.
   */
  public RequestSummaryImpl(Integer reqId, String reqName, String reqDesc,  String owner, 
                            RequestStatus reqStatus, RequestActionSummary action,
                            RequestLifeTime reqLifeTime, List<CfwServiceInstance> svcInstances, 
                            String reqGuid,  String svcFamLabel, String executableType,
                            Integer parentRequestId , String lastModifiedDateStr , String lastModifiedBy,
                            String reqType, String submissionDate, Boolean isRequest,
                            String submissionGuid, String shortSubmissionDate, String executableTypeStr,
                            Integer viaRpe, String destTargetName, String destTargetType ) 
  {
    this.reqId = reqId;
    this.reqName = reqName;
    this.reqDesc = reqDesc;
    this.createdBy = owner;
    this.reqStatus = reqStatus;
    this.action = action;
    this.reqLifeTime = reqLifeTime;
    this.svcInstances = svcInstances;
    this.reqGuid = reqGuid;
    this.serviceFamily = svcFamLabel;
    this.serviceType = executableType;
    if( parentRequestId != null ) this.parentRequestId = parentRequestId;
    this.lastModifiedDateStr = lastModifiedDateStr;
    this.lastModifiedBy = lastModifiedBy;
    this.reqType = reqType;
    this.submissionDate = submissionDate;
    // Auto-unboxing the Boolean means isRequest must not be null; a null here throws
    // NullPointerException before the remaining fields are assigned.
    this.request = isRequest;
    this.submissionGuid = submissionGuid;
    this.shortSubmissionDate = shortSubmissionDate;
    this.executableType = executableTypeStr;
    this.viaRpe = viaRpe;
    this.destTargetName = destTargetName;
    this.destTargetType = destTargetType;
  }
  
  /**
   * Same as the first constructor plus the destination target name and type; executableType and
   * the submission and modification fields remain null.
   */
  public RequestSummaryImpl(Integer reqId, String reqName, String reqDesc,  String owner, 
                            RequestStatus reqStatus, RequestActionSummary action,
                            RequestLifeTime reqLifeTime, List<CfwServiceInstance> svcInstances, 
                            String reqGuid,  String svcFamLabel, String executableType,
                            Integer parentRequestId, String destTargetName, String destTargetType ) 
  {
    this.reqId = reqId;
    this.reqName = reqName;
    this.reqDesc = reqDesc;
    this.createdBy = owner;
    this.reqStatus = reqStatus;
    this.action = action;
    this.reqLifeTime = reqLifeTime;
    this.svcInstances = svcInstances;
    this.reqGuid = reqGuid;
    this.serviceFamily = svcFamLabel;
    this.serviceType = executableType;
    if( parentRequestId != null ) this.parentRequestId = parentRequestId;
    this.destTargetName = destTargetName;
    this.destTargetType = destTargetType;
  }
  public Integer getRequestId()
  {
    return reqId;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return reqName;
  }

  /**
   * @param requestName the name to set
   */
  public void setName(String requestName)
  {
    this.reqName = requestName;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return reqDesc;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description)
  {
    this.reqDesc = description;
  }

  /**
   * @return the status
   */
  public RequestStatus getStatus()
  {
    return reqStatus;
  }

  /**
   * @return the lifeTime
   */
  public RequestLifeTime getLifeTime()
  {
    return reqLifeTime;
  }

  /**
   * @return the list of service instances in the request
   */
  public List<CfwServiceInstance> getServiceInstances()
  {
    return svcInstances;
  }

  /**
   * @return the action summary of the request
   */
  public RequestActionSummary getAction()
  {
    return action;
  }

  /**
   * @param reqId the reqId to set
   */
  public void setReqId(Integer reqId)
  {
    this.reqId = reqId;
  }

  /**
   * @return the createdBy
   */
  public String getCreatedBy()
  {
    return createdBy;
  }

  /**
   * @param reqGuid the reqGuid to set
   */
  public void setReqGuid(String reqGuid)
  {
    this.reqGuid = reqGuid;
  }

  /**
   * @return the reqGuid
   */
  public String getReqGuid()
  {
    return reqGuid;
  }

  public Integer getParentRequestId()
  {
    return parentRequestId;
  }

  public String getServiceFamily()
  {
    return serviceFamily;
  }

  public String getServiceType()
  {
    return serviceType;
  }

  /**
   * No constructor sets the created date, so getCreatedDate returns null until this is called.
   */
  public void setCreatedDate(Date createdDate)
  {
    this.createdDate = createdDate;
  }

  public Date getCreatedDate()
  {
    return createdDate;
  }

  /**
   * Unlike the constructors, this assigns whatever is passed, including null, which replaces the
   * -1 default.
   */
  public void setParentRequestId(Integer parentRequestId)
  {
    this.parentRequestId = parentRequestId;
  }

  public String getLastModifiedDateStr()
  {
    return lastModifiedDateStr;
  }

  public String getLastModifiedBy()
  {
    return lastModifiedBy;
  }

  public String getReqType()
  {
    return reqType;
  }

  public String getSubmissionDate()
  {
    return submissionDate;
  }

  /**
   * Returns the primitive flag, which is true unless the longest constructor was given false.
   */
  public boolean isRequest()
  {
    return request;
  }

  public String getSubmissionGuid()
  {
    return submissionGuid;
  }

  public String getShortSubmissionDate()
  {
    return shortSubmissionDate;
  }

  /**
   * Non-null only when the longest constructor supplied executableTypeStr; compare getServiceType,
   * which every constructor fills from its executableType argument.
   */
  public String getExecutableType()
  {
    return executableType;
  }
  
  /**
   * Null unless the longest constructor was used.
   */
  public Integer getViaRpe()
  {
    return viaRpe;
  }
  
  public String getDestTargetName()
  {
    return this.destTargetName;
  }
  
  public String getDestTargetType()
  {
    return this.destTargetType;
  }
}
