/*
 * Holds one patch plan as a mutable bean: identity, status and audit fields, plus lists of
 * privileges, actions, patches, targets, analysis results and procedures. Each field is set and
 * read through plain accessors that store and return the caller's references as they are. The
 * nested UserPriv, Action, Message, AnalysisResult and ProcedureInfo types are the element types
 * of those lists. clone builds a new plan from the ID and a fixed set of scalar fields, and copies
 * the privilege and action lists element by element through their own clone methods, so the copy
 * shares the Date objects but not those two lists.
 */
package oracle.sysman.core.patch.emclimodel.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.sec.PCPrivUserNames;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Fields start null, or false for the booleans, and no constructor fills any list, so callers must
 * check a list getter's result for null before iterating it.
 */
public class PatchPlan implements Cloneable {
  private  String ID;
  private  String name;
  private  String type;
  private String description;
  private boolean isDeployable;
  private String planStatus;
  private  String  reviewStatus;
  private  Date conflictCheckDate; 

  private Date createdDate;
  private  String createdBy;
  private Date lastUpdatedDate;
  private  String lastUpdatedBy;
  private  boolean hasGrantPriv;
  private String userPlanPriv;
  
  private  boolean seeAllTargets;
  private  String homogeneousGroupLabel;
  
  private  Date deploymentDate;
  private String executionGUID;
  private String executionURL;
  
  /**
   * Lists from here on are held by reference: a getter hands out the same list the setter
   * received, so changes made through either side show up in the plan.
   */
  private List<UserPriv> userPrivileges;
  private List<Action> actions;
  private List<TargetedPatch> patches;
  private List<TargetedPatch> removedPatches;  
  private List<Target> targets; 
  private DeploymentOption deplOption;
  private AnalysisResult analysisResult;
  /**
   * Kept apart from analysisResult; neither setter changes the other.
   */
  private String analysisResultXml;
  private List<TargetedPatch> conflictFreePatches;
  private List<Target> impactedTargets;
  private List<ProcedureInfo> procedureInfos;
  private String targetType; 
  private List<String> targetGuids;
  private boolean isSystemPatchPlan;
  private Schedule schedule;


 
  public  void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }
  
  public  Schedule getSchedule()
  {
    return  this.schedule;      
  }

  public  void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
  
  public  String  getTargetType()
  {
    return this.targetType;      
  }


  /**
   * Names subsets of plan data such as patches, deployment options, targets and analysis results.
   */
  public enum PlanSubset {
    GENERIC_INFO,
    PATCHES,
    DEPL_OPTIONS,
    TARGETS,
    ANALYSIS_RESULTS,
    CONFLICT_FREE,
    IMPACTED_TARGETS,
    DEPL_PROC,
    USER_EDITABLE_SET,    
    ALL
  }

  /**
   * Sets only the ID; name, type and every other field stay unset until their setters run. clone
   * builds its copy through this constructor.
   */
  public PatchPlan(String ID) {
    this.ID = ID;
  }  
  
  /**
   * Leaves the ID null, so getID returns null until setID is called.
   */
  public PatchPlan(String name, String type) {
    this.name = name;
    this.type = type;
  }  

  public  void setID(String ID)
  {
    this.ID = ID;
      
  }  
  
  public  String getID()
  {
    return this.ID;
      
  }  
  
  public  void setName(String name)
  {
    this.name = name;
      
  }  
  
  public  String getName()
  {
    return this.name;
      
  }  

  public  void setType(String type)
  {
    this.type = type;
      
  }  
  
  public  String getType()
  {
    return this.type;
      
  }  
  
  public  void setDescription(String description)
  {
    this.description = description;
      
  }  
  
  
  public  String  getDescription()
  {
    return this.description;
      
  }  
  
  public  void setIsDeployable(boolean isDeployable)
  {
    this.isDeployable = isDeployable;
      
  }
  
  public  boolean isDeployable()
  {
    return this.isDeployable;
      
  }

  public void setTargetGuids(List<String> targetGuids) {
    this.targetGuids = targetGuids;
  }
  
  public List<String> getTargetGuids() {
    return targetGuids;
  }

  public  void setPlanStatus(String planStatus)
  {
    this.planStatus = planStatus;
      
  }  
  
  public  String  getPlanStatus()
  {
    return this.planStatus;
      
  }

  public  void setReviewStatus(String reviewStatus)
  {
    this.reviewStatus = reviewStatus;
      
  }  
  
  public  String  getReviewStatus()
  {
    return this.reviewStatus;
      
  }  
  
  public  void setConflictCheckDate(Date conflictCheckDate)
  {
    this.conflictCheckDate = conflictCheckDate;
      
  }  
  
  public  Date  getConflictCheckDate()
  {
    return this.conflictCheckDate;
      
  }  
  
  public  void setCreatedDate(Date createdDate)
  {
    this.createdDate = createdDate;
      
  }  
  
  public  Date  getCreatedDate()
  {
    return this.createdDate;
      
  }  
  
  public  void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
      
  }  
  
  public  String  getCreatedBy()
  {
    return this.createdBy;
      
  }

  public  void setLastUpdatedDate(Date lastUpdatedDate)
  {
    this.lastUpdatedDate = lastUpdatedDate;
      
  }  
  
  public  Date  getLastUpdatedDate()
  {
    return this.lastUpdatedDate;
      
  }  

  public  void setLastUpdatedBy(String lastUpdatedBy)
  {
    this.lastUpdatedBy = lastUpdatedBy;
      
  }
  
  public  void setIsSystemPatchPlan(boolean isSystemPatchPlan)
  {
    this.isSystemPatchPlan = isSystemPatchPlan;
  }
  
  public  boolean isIsSystemPatchPlan()
  {
    return this.isSystemPatchPlan;
      
  }


  public  String  getLastUpdatedBy()
  {
    return this.lastUpdatedBy;
      
  }
    
  public  void setHasGrantPriv(boolean hasGrantPriv)
  {
    this.hasGrantPriv = hasGrantPriv;
      
  }  
  
  public  boolean isHasGrantPriv()
  {
    return this.hasGrantPriv;      
  }
  
  public  void setUserPlanPriv(String userPlanPriv)
  {
    this.userPlanPriv = userPlanPriv;
      
  }  
  
  public  String  getUserPlanPriv()
  {
    return this.userPlanPriv;      
  }
  
  public  void setSeeAllTargets(boolean seeAllTargets)
  {
    this.seeAllTargets = seeAllTargets;
      
  }  
  
  public  boolean isSeeAllTargets()
  {
    return this.seeAllTargets;
  }
  
  public  void setHomogeneousGroupLabel(String homogeneousGroupLabel)
  {
    this.homogeneousGroupLabel = homogeneousGroupLabel;
      
  }  
  
  public  String getHomogeneousGroupLabel()
  {
    return this.homogeneousGroupLabel;      
  }  

  public  void setDeploymentDate(Date deploymentDate)
  {
    this.deploymentDate = deploymentDate;
      
  }  
  
  public  Date  getDeploymentDate()
  {
    return this.deploymentDate;      
  }

  public  void setExecutionGUID(String executionGUID)
  {
    this.executionGUID = executionGUID;      
  }  
  
  public  String getExecutionGUID()
  {
    return this.executionGUID;
  } 
  

  public  void setExecutionURL(String executionURL)
  {
    this.executionURL = executionURL;
  }  
  
  public  String getExecutionURL()
  {
    return this.executionURL;      
  } 

  public  void setUserPrivileges(List<UserPriv> userPrivileges)
  {
    this.userPrivileges = userPrivileges;      
  }  
  
  public  List<UserPriv> getUserPrivileges()
  {
    return this.userPrivileges;
  }
  
  public  void setActions(List<Action> actions)
  {
    this.actions = actions;
  }  
  
  public  List<Action> getActions()
  {
    return this.actions;      
  } 
  
  public  void setPatches(List<TargetedPatch> patches)
  {
    this.patches = patches;
  }  
  
  public  List<TargetedPatch> getPatches()
  {
    return this.patches;      
  }

  public  void setTargets(List<Target> targets)
  {
    this.targets= targets;      
  }  
  
  public  List<Target> getTargets()
  {
    return this.targets;
  }

  public  void setDeplOption(DeploymentOption deplOption)
  {
    this.deplOption = deplOption;
  }  
  
  public  DeploymentOption getDeplOption()
  {
    return this.deplOption;      
  }  

  
  public  void setAnalysisResult(AnalysisResult analysisResult)
  {
    this.analysisResult = analysisResult;      
  }  
  
  public  AnalysisResult getAnalysisResult()
  {
    return this.analysisResult;
  }

  public  void setConflictFreePatches(List<TargetedPatch> conflictFreePatches)
  {
    this.conflictFreePatches = conflictFreePatches;      
  }  
  
  public  List<TargetedPatch> getConflictFreePatches()
  {
    return this.conflictFreePatches;      
  }
  
  
  public  void setImpactedTargets(List<Target> impactedTargets)
  {
    this.impactedTargets = impactedTargets;
  }  
  
  public  List<Target> getImpactedTargets()
  {
    return this.impactedTargets;      
  }


  
  /**
   * Builds a one-line summary from six identity and status fields. Unset fields print as null
   * through string concatenation, and the boolean prints as true or false. The lists are left out,
   * so the output stays short even for large plans.
   */
  public String toString()
  {

    StringBuffer strBuf = new StringBuffer();
    
    strBuf.append("Plan Name: " + this.name);
    strBuf.append(", Plan Type: " + this.type);
    strBuf.append(", Plan ID: " + this.ID);
    strBuf.append(", Plan Status: " + this.planStatus);
    strBuf.append(", Description: " + this.description);
    strBuf.append(", Deployable: " + (this.isDeployable ? "true":"false"));
    
    return strBuf.toString();
    
  }
  
  
  /**
   * Pairs a user with one plan privilege. The user name, user type and privilege name live in
   * PCPrivUserNames, with the privilege held there as a String, while this class adds a
   * description and three flags.
   */
  public  static class UserPriv extends PCPrivUserNames implements Cloneable  {
    
    /**
     * The constant names are what gets stored: toString is not overridden here, so it yields the
     * name, and VIEW_PATCH_PLAN is stored as the string VIEW_PATCH_PLAN.
     */
    public enum   PrivName 
    {
      VIEW_PATCH_PLAN,
      FULL_PATCH_PLAN
    }
    String description;
    boolean isEditable;
    boolean isLoggedIn;
    boolean isOwner;
    
    /**
     * The flags default to false and the description to null.
     */
    public UserPriv(
      String userName,
      UserPriv.PrivName privName,
      PCPrivUserNames.PCUserTypes userType
    ) {
      super(userName, privName.toString(), userType);
    }

    public UserPriv(
      String userName,
      UserPriv.PrivName privName,
      PCPrivUserNames.PCUserTypes userType,
      boolean isEditable
    ) {
      super(userName, privName.toString(), userType);
      this.isEditable = isEditable;
    }
    
    public UserPriv(
      String userName,
      UserPriv.PrivName privName,
      PCPrivUserNames.PCUserTypes userType,
      boolean isEditable,
      boolean isLoggedIn,
      boolean isOwner      
    ) {
      super(userName, privName.toString(), userType);
      this.isEditable = isEditable;
      this.isLoggedIn = isLoggedIn;
      this.isOwner = isOwner;
    }

    /**
     * The only constructor that sets every field; clone uses it.
     */
    public UserPriv(
      String userName,
      UserPriv.PrivName privName,
      PCPrivUserNames.PCUserTypes userType,
      String description,
      boolean isEditable,
      boolean isLoggedIn,
      boolean isOwner
    ) {
      super(userName, privName.toString(), userType);
      this.description = description;
      this.isEditable = isEditable;
      this.isLoggedIn = isLoggedIn;
      this.isOwner = isOwner;
    }    

    public  void setDescription(String description)
    {
      this.description = description;
      
    }  
    
    
    public  String  getDescription()
    {
      return this.description;
      
    }  
    
    public  void setEditable(boolean isEditable)
    {
      this.isEditable = isEditable;
      
    }  
    
    
    public  boolean isEditable()
    {
      return this.isEditable;
      
    }

    public void setIsLoggedIn(boolean isLoggedIn)
    {
      this.isLoggedIn = isLoggedIn;
      
    }  
    
    public  boolean isIsLoggedIn()
    {
      return this.isLoggedIn;
      
    }
    
    public  void setIsOwner(boolean isOwner)
    {
      this.isOwner = isOwner;
      
    }  
    
    public  boolean isIsOwner()
    {
      return this.isOwner;
      
    }    

    /**
     * Stores the constant's name in the superclass and replaces any previous privilege. A null
     * argument throws NullPointerException at toString.
     */
    public  void setPrivilegeName(UserPriv.PrivName privName)
    {
      super.setPrivName(privName.toString());
    }
    
    /**
     * Converts the stored string back with valueOf. It throws IllegalArgumentException if the
     * stored name is not exactly a PrivName constant, for example text set directly through
     * setPrivName, and NullPointerException if the stored name is null.
     */
    public  UserPriv.PrivName getPrivilegeName()
    {
      return  UserPriv.PrivName.valueOf(super.getPrivName());
    }

    /**
     * Two privileges match when user name, user type and privilege name are each equal or both
     * null. Description and the three flags are ignored, so the same grant with a different
     * editable flag still counts as equal.
     */
    public boolean equals(Object object) {
  
      if (this == object) {
        return true;
      }
      
      if (!(object instanceof UserPriv)) {  
        return false;
      }

      UserPriv other = (UserPriv)object;

      if ((this.getUserName() == null) ? other.getUserName() != null : !this.getUserName().equals(other.getUserName())) {
        return false;
      }
      
      if ((this.getUserType() == null) ? other.getUserType() != null : !this.getUserType().equals(other.getUserType())) {
        return false;
      }

      if ((this.getPrivName() == null) ? other.getPrivName() != null : !this.getPrivName().equals(other.getPrivName())) {
        return false;
      }
      
      return true;
    }

    /**
     * Goes through getPrivilegeName, so it throws the same exceptions as that method when the
     * stored privilege name is not a PrivName constant.
     */
    public String toString()
    {
      return "User Name : " + super.getUserName() + ", User Type : " + super.getUserType()
      + ", Privilege :" + this.getPrivilegeName() + ", Editable : " + (this.isEditable()?"true":"false");
      
    }
    
    /**
     * Builds a fresh object with the seven-argument constructor rather than Object.clone and
     * carries every field over. The privilege name makes a round trip through PrivName, so an
     * unknown stored name fails with IllegalArgumentException rather than
     * CloneNotSupportedException.
     */
    public UserPriv clone() throws CloneNotSupportedException {
      
      UserPriv clonedUserPriv = new UserPriv(getUserName(), getPrivilegeName(),
        getUserType(), description, isEditable, isLoggedIn, isOwner);
        
      return clonedUserPriv;
    }

  }
  
  public  static class Action implements Cloneable  {
    
    private String name;
    private boolean isEnabled;
    
    public Action(
      String name,
      boolean isEnabled
    ) {
      this.name = name;
      this.isEnabled = isEnabled;
    }    

    /**
     * Defaults isEnabled to true, unlike a boolean field's default of false, so this behaves as
     * Action(name, true).
     */
    public Action(
      String name) {
      this.name = name;
      this.isEnabled = true;
    }
    public  void setName(String name)
    {
      this.name = name;
      
    }  
        
    public  String  getName()
    {
      return this.name;
      
    }

    public  void setIsEnabled(boolean isEnabled)
    {
      this.isEnabled = isEnabled;
      
    }  
        
    public  boolean isEnabled()
    {
      return this.isEnabled;
      
    }
    
    /**
     * Builds a new Action from both fields, so later changes to either object do not reach the
     * other.
     */
    public Action clone() throws CloneNotSupportedException {
      
      return new Action(this.name, this.isEnabled);
    }

    
  }
  
  /**
   * The shorter constructors fill the fields they do not take with empty strings, while the
   * no-argument constructor leaves all four null, so code reading a Message must handle both
   * cases.
   */
  public static class Message {
    
    String messageId;
    String severity;
    String text;
    String resolutionText;
    
    public Message() {
    }

    
    public Message(
      String messageId,
      String severity,
      String text,
      String resolutionText
    ) {
      
      this.messageId = messageId;
      this.severity = severity;
      this.text = text;
      this.resolutionText = resolutionText;
    }

    public Message(
      String messageId,
      String severity,
      String text
    ) {
      
      this.messageId = messageId;
      this.severity = severity;
      this.text = text;
      this.resolutionText = "";
    }

    public Message(
      String messageId,
      String severity
    ) {
      
      this.messageId = messageId;
      this.severity = severity;
      this.text = "";
      this.resolutionText = "";
    }
    
    public Message(
      String messageId
    ) {
      
      this.messageId = messageId;
      this.severity = "";
      this.text = "";
      this.resolutionText = "";
    }

    public  void setMessageId(String messageId)
    {
      this.messageId = messageId;
      
    }  
        
    public  String  getMessageId()
    {
      return this.messageId;
      
    }  

    public  void setSeverity(String severity)
    {
      this.severity = severity;
      
    }  
        
    public  String  getSeverity()
    {
      return this.severity;
      
    }

    public  void setText(String text)
    {
      this.text = text;
      
    }  
        
    public  String  getText()
    {
      return this.text;
      
    }  
    public  void setResolutionText(String resolutionText)
    {
      this.resolutionText = resolutionText;
      
    }  
        
    public  String  getResolutionText()
    {
      return this.resolutionText;
      
    }  
    
  }

  /**
   * Ties a list of messages to one OracleHome. Only the two-argument constructor sets the list;
   * the other two leave it null until setMessage is called.
   */
  public  static class AnalysisResult {
    
    OracleHome oracleHome;
    List<Message> message;
    
    public AnalysisResult(
      OracleHome oracleHome,
      List<Message> message
    ) {
      
      this.oracleHome = oracleHome;
      this.message = message;
    }

    public AnalysisResult(
      OracleHome oracleHome
    ) {
        
      this.oracleHome = oracleHome;
    }

    public AnalysisResult() {
    }


    public  OracleHome getOracleHome()
    {
      return this.oracleHome;      
    }
  
    public  void setMessage(List<Message> message)
    {
      this.message = message;
      
    }  
        
    public  List<Message>  getMessage()
    {
      return this.message;
      
    }  
    
    public  void setOracleHome(OracleHome oracleHome)
    {
      this.oracleHome = oracleHome;
        
    }
    
  
    
  }
  
  
  public  static class ProcedureInfo  {
    
    private String procedureName;
    private String owner;
    private boolean isOracle;
    private String displayName;
    private String url;
    
    public ProcedureInfo(
      String procedureName,
      String owner,
      boolean isOracle,
      String displayName,
      String url
    ) {
      this.procedureName = procedureName;
      this.owner = owner;
      this.isOracle = isOracle;
      this.displayName = displayName;
      this.url = url;
    }    

    /**
     * Leaves displayName and url null.
     */
    public ProcedureInfo(
      String procedureName,
      String owner,
      boolean isOracle
    ) {
      this.procedureName = procedureName;
      this.owner = owner;
      this.isOracle = isOracle;
    }
    
    public  void setProcedureName(String procedureName)
    {
      this.procedureName = procedureName;
      
    }  
        
    public  String  getProcedureName()
    {
      return this.procedureName;
      
    }

    public  void setOwner(String owner)
    {
      this.owner = owner;
      
    }  
        
    public  String  getOwner()
    {
      return this.owner;
      
    }

    public  void setOracle(boolean isOracle)
    {
      this.isOracle = isOracle;
      
    }  
        
    public  boolean isOracle()
    {
      return this.isOracle;
      
    }

    public  void setDisplayName(String displayName)
    {
      this.displayName = displayName;
      
    }  
        
    public  String  getDisplayName()
    {
      return this.displayName;
      
    }

    public  void setUrl(String url)
    {
      this.url = url;
      
    }  
        
    public  String  getUrl()
    {
      return this.url;
      
    }    
    
  }
  
  public void setProcedureInfos(List<ProcedureInfo> procedureInfos)
  {
    this.procedureInfos = procedureInfos; 
  } 
  
  public List<ProcedureInfo> getProcedureInfos()
  {
    return this.procedureInfos;
  }
  
  public void setAnalysisResultXml(String analysisResultXml)
  {
    this.analysisResultXml = analysisResultXml; 
  } 
  
  public String getAnalysisResultXml()
  {
    return this.analysisResultXml;
  }

  public void setRemovedPatches(List<TargetedPatch> removedPatches) {
    this.removedPatches = removedPatches;
  }
  
  public List<TargetedPatch> getRemovedPatches() {
    return this.removedPatches;
  }

  /**
   * Passes the ID through the constructor and copies the scalar fields below through setters. The
   * Date values are the same objects as in this plan, so mutating one changes both. userPlanPriv,
   * targetType, targetGuids, isSystemPatchPlan, schedule, patches, removedPatches, targets,
   * deplOption, analysisResult, analysisResultXml, conflictFreePatches, impactedTargets and
   * procedureInfos are not set and stay null or false in the copy.
   */
  public PatchPlan clone() throws CloneNotSupportedException {
    
    PatchPlan clonedPatchPlan = new PatchPlan(ID);
    clonedPatchPlan.setName(name);
    clonedPatchPlan.setType(type);
    clonedPatchPlan.setIsDeployable(isDeployable);
    clonedPatchPlan.setDescription(description);
    clonedPatchPlan.setDeploymentDate(deploymentDate);
    clonedPatchPlan.setPlanStatus(planStatus);
    clonedPatchPlan.setReviewStatus(reviewStatus);
    clonedPatchPlan.setConflictCheckDate(conflictCheckDate);
    clonedPatchPlan.setCreatedDate(createdDate);
    clonedPatchPlan.setCreatedBy(createdBy);
    clonedPatchPlan.setLastUpdatedDate(lastUpdatedDate);
    clonedPatchPlan.setLastUpdatedBy(lastUpdatedBy);
    clonedPatchPlan.setHasGrantPriv(hasGrantPriv);
    clonedPatchPlan.setHomogeneousGroupLabel(homogeneousGroupLabel);
    clonedPatchPlan.setSeeAllTargets(seeAllTargets);
    clonedPatchPlan.setExecutionGUID(executionGUID);
    clonedPatchPlan.setExecutionURL(executionURL);
    
    // A null list and an empty list both leave the copy's field null, so a plan with an empty
    // privilege list clones to one whose getUserPrivileges returns null. Each element is cloned,
    // so editing a copied UserPriv leaves the source untouched, and a failing element clone aborts
    // the whole copy.
    if (userPrivileges != null && !userPrivileges.isEmpty()) {
      List<UserPriv> userPrivList = new ArrayList<UserPriv>();
      for(UserPriv userPriv:userPrivileges) {
        userPrivList.add(userPriv.clone());
      }
      clonedPatchPlan.setUserPrivileges(userPrivList);
    }

    // Same rule for actions: a source list of two actions gives the copy a new ArrayList of two
    // new Action objects, while an empty source list yields null.
    if (actions != null && !actions.isEmpty()) {
      List<Action> actionList = new ArrayList<Action>();
      for(Action action:actions) {
        actionList.add(action.clone());
      }
      clonedPatchPlan.setActions(actionList);
    }
   
    return clonedPatchPlan;
}
}
