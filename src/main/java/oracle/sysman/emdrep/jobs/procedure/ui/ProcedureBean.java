/*
 * Holds one job procedure while it is viewed or edited in the UI, and tracks whether the user has
 * changed it. The procedure is either loaded by GUID through PAFDataSource or passed in directly.
 * Each constructor then builds the credential-usage, steps-table, variables and target-list
 * sub-beans, each given this bean as its owner. Setters compare the incoming value with the
 * procedure's current one and raise the changed flag only on a difference. setProcedureAction
 * swaps in a cloned procedure for the create-new, create-like or edit modes. saveProcedure writes
 * the procedure through PAFDataSource and clears the flag, and the can* checks combine privileges
 * with procedure state to decide which actions are allowed.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.types.TargetListUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.eml.license.LicenseMsg;

import org.apache.log4j.Category;

public class ProcedureBean 
{
  private static final Category LOGGER = Category.getInstance(ProcedureBean.class);
  
  //
  // member data
  //
  private ProcedureImpl m_oProcedure = null;

  //
  // sub-beans
  //
  private VariablesBean   m_variablesBean   = null;
  private TargetListsBean m_targetListsBean = null;
  private StepsTableBean  m_stepsTableBean  = null;
  private CredUsagesBean m_credUsagesBean = null;
  
  /**
   * Cleared by the constructors and by saveProcedure; raised by setters, setIsChanged, deleteStep,
   * and the create modes of setProcedureAction.
   */
  private boolean m_bIsChanged;    // True if anything was changed
  /**
   * One of "createNew", "createLike" or "edit" once setProcedureAction has run, else null; the
   * inMode checks compare against these exact strings.
   */
  private String m_sProcedureAction;
  private Locale m_locale = null;
  /**
   * Set only by setProcedureAction, so it stays null until a mode has been chosen.
   */
  private String m_pageHeader;

  //
  // static strings
  //
  private static final String STATUS_DISABLED_IMAGE = "/em/images/criticalind_status.gif";
  private static final String STATUS_ENABLED_IMAGE =   "/em/images/okind_status.gif";
  private static final String INFO_IMAGE =   "/em/images/info.png";
  private static final String DISABLED_STYLE = "OraFieldTextDisabled";
  private static final String ENABLED_STYLE = "OraFieldText";
  private static final String BLOCK_NAME= "blockName";
  private static final String BLOCK_TEXT= "blockText";
  private static final String PROCEDURE_GUID= "guid";
   
  List<Map> m_blockOptions = null;
  List<BlockType> m_blocks = null;
  //
  // public methods 
  //
  public ProcedureBean(String guid, Locale locale)
  {
    m_oProcedure = new ProcedureImpl();
    m_locale = locale;
    
    // With an empty GUID nothing is loaded, and the bean keeps the fresh ProcedureImpl created
    // above.
    if(!JCLUtil.isEmpty(guid)){
      initializeProcedure(guid);
    } else {
      LOGGER.error("Received an empty GUID");
    }
    m_bIsChanged = false;
    
    // The sub-beans are created only after m_oProcedure is in place, so each receives an owner
    // whose procedure is already set.
    initCredUsagesBean();
    initStepsTableBean();
    initVariablesBean();
    initTargetListsBean();
  }
  
  public ProcedureBean(ProcedureImpl procedure, Locale locale) 
  {
    m_oProcedure = procedure;
    m_bIsChanged = false;
    m_locale = locale;
    
    // Same sub-bean set-up as the GUID constructor, done after the passed-in procedure is stored.
    initCredUsagesBean();
    initStepsTableBean();
    initVariablesBean();
    initTargetListsBean();
  }

  private void initCredUsagesBean()
  {
    m_credUsagesBean = new CredUsagesBean(this);
  }
  
  public void initTargetListsBean() {
    m_targetListsBean = new TargetListsBean(this);
  }
  
  public void initVariablesBean() {
    m_variablesBean = new VariablesBean(this);
  }
    
  public void initStepsTableBean()
  {
    m_stepsTableBean = new StepsTableBean(this);
  }
  
  public ProcedureImpl getProcedure() { 
    return m_oProcedure; 	
  }  

  public Locale getLocale() { 
	  return m_locale; 
  }

  public void resetLocale(Locale locale) { 
	  m_locale = locale; 
  }

  public String getTranslatedName() {
    return getTranslatedName(m_locale);
  }
  
  public String getTranslatedName(Locale locale) {
    // Resolves the display name for the given locale; the no-argument overload uses the bean's
    // current locale.
    return m_oProcedure.getDisplayName().getString(locale);
  }
  
  public char getTranslatedNamePromptAccessKey() { 
	  return getAccessKey(m_locale, "PA_NAME_EDIT_INPUT_PROMPT"); 
  }
  
  /**
   * Looks up the localized prompt and uses its first character as the access key; for example, a
   * prompt "Name" gives 'N'.
   */
  public char getAccessKey(Locale locale, String promptID)
  {
    String prompt = PAUtil.getPAResourceString(locale, promptID);
    char key = prompt.charAt(0);
    return key;
  }
  
  public void setProcedureName(String name) { 
    // An empty name is ignored entirely, so the display name cannot be cleared through this
    // setter. Any other name is compared with the translation for the bean's locale before it is
    // stored.
    if(!JCLUtil.isEmpty(name)) {
      if(name != null && !name.equals(getTranslatedName()))
        m_bIsChanged = true;
        
      m_oProcedure.setDisplayName(name); 
    }
  }
  
  public String getStagingArea()  {
    return m_oProcedure.getStagingArea();
  }
  
  public char getStagingAreaPromptAccessKey() { 
	  return getAccessKey(m_locale, "PA_STAGING_AREA_EDIT_INPUT_PROMPT"); 
  }
  
  public void setStagingArea(String path)  
  {
    // Either test marks a change: a new value that differs from the stored one, or null replacing
    // a non-null value. The value is stored whether or not it changed.
    if(path != null && !path.equals(m_oProcedure.getStagingArea()))
      m_bIsChanged = true;
    
    if(path == null &&  m_oProcedure.getStagingArea() != null)
      m_bIsChanged = true;
      
    m_oProcedure.setStagingArea(path); 
  }
  
  public String getNoteMessage()  {
    return m_oProcedure.getNoteMessage();
  }
  
  public char getNoteMessagePromptAccessKey()  
  { 
	  return getAccessKey(m_locale, "PA_TARGETS_NOTES_CH"); 
  }
  
  public void setNoteMessage(String message)  
  {
    // Same change rule as setStagingArea: a differing value or a null replacing a non-null one
    // raises the flag.
    if(message != null && !message.equals(m_oProcedure.getNoteMessage())) 
      m_bIsChanged = true;
    
    if(message == null && m_oProcedure.getNoteMessage() != null)
        m_bIsChanged = true;
      
    m_oProcedure.setNoteMessage(message); 	
  }
  
  public String getGUID() {
    return m_oProcedure.getGUID();	
  }
  
  public String getTranslatedDescription() {
    return getTranslatedDescription(m_locale);	
  }
  
  public String getTranslatedDescription(Locale locale) {
    return m_oProcedure.getDescription().getString(locale);	
  }
  
  public char getTranslatedDescriptionPromptAccessKey() { 
	  return getAccessKey(m_locale, "PA_DESC_EDIT_INPUT_PROMPT"); 
  }
  
  public void setProcedureDescription(String description) {
    // A null description never raises the flag, but it is still passed on to the procedure.
    if(description != null && !description.equals(getTranslatedDescription()))
      m_bIsChanged = true;
    
    m_oProcedure.setDescription(description);
  }
  
  public ProcedureType getType() {
    return m_oProcedure.getProcedureType();
  }

  public String getTypeDescription() {
    return PAUtil.translate(m_locale, 
                            m_oProcedure.getProcedureType().getResourceBundleClass(), 
                            m_oProcedure.getProcedureType().getDescription());
  }

  public String getCreatedBy() {
    String oracleUser = null;
    if(m_oProcedure != null) {
      oracleUser = m_oProcedure.getCreatedBy();
      // Procedures flagged as Oracle-shipped show a localized label in place of the stored creator
      // name.
      if(m_oProcedure.isOracle())
        oracleUser = PAUtil.getPAResourceString(m_locale, "PA_ORACLE_CORP_USER");
    }
    
    return oracleUser;
  }
  public String getVersion() {
      return m_oProcedure.getVersion();	
  }
  
  public String getLastUpdated() {
    return PAUtil.formatDate(m_locale, m_oProcedure.getLastUpdated());	
  }
  
  public String getLicensePacks() {
    final String LICENSE_PACKS_SEPARATOR = ",";
    // The stored value is a comma-separated list of message keys into the LicenseMsg bundle.
    String nlsMsgKeys = m_oProcedure.getLicensePacks();
    
    if(JCLUtil.isEmpty(nlsMsgKeys))
      return null;
    
    StringBuffer licensePacks = new StringBuffer();
    String[] nlsMsgTokens = nlsMsgKeys.split(LICENSE_PACKS_SEPARATOR);
    
    // Keys that resolve to empty text are skipped; for example, "A,B" where only A has text yields
    // the single description for A.
    for(String nlsMsgKey : nlsMsgTokens)
    {
      String licenseDesc = NLSUtil.getResourceString(LicenseMsg.class.getName(), nlsMsgKey);
      if(!JCLUtil.isEmpty(licenseDesc))
        licensePacks.append(licenseDesc).append(LICENSE_PACKS_SEPARATOR);
    }
    
    // Returns null when no key resolved. Otherwise the trailing separator left by the loop is
    // dropped, so descriptions d1 and d2 give "d1,d2".
    if(licensePacks.length() == 0)
      return null;
    else
      return licensePacks.substring(0, licensePacks.length() - 1);
  }
  
  public boolean getIsNotificationEnabled() {
    return m_oProcedure.getNotificationEnabled();	
  }
  
  public char getNotificationPromptAccessKey() {
      return getAccessKey(m_locale, "PA_NOTIFICATION_PROMPT"); 
  }

  public String getNotificationPrependString() {
    return m_oProcedure.getPrependString();
  }
  
  public char getNotificationPrependStringPromptAccessKey() {
      return getAccessKey(m_locale, "PA_NOTIFICATION_PREPEND_INPUT_PROMPT"); 
  }
  
  public Vector getNotificationStatusList() {
    return m_oProcedure.getNotificationStatusList();	
  }
  
  public char getNotificationStatusListPromptAccessKey() {
      return getAccessKey(m_locale, "PA_NOTIFICATION_STATUS_LIST_PROMPT"); 
  }
  
  public String getProcedureHelpset() { 
    if(m_oProcedure != null)
      return m_oProcedure.getHelpSet();
    else
      return null;
  }
  
  public boolean getIsHelpTopicAvailable() {
    // Help is treated as available only when the procedure exists and has a help set.
    return getProcedureHelpset() != null;  
  }
  
  public String getHelpTopicLink() {
    return PAUtil.getHelpTopicLink(getProcedureHelpset());  
  }
  
  
  
  public void setIsChanged() {
   m_bIsChanged = true;
  }
  
  public boolean isChanged() { 
    return m_bIsChanged;
  }

  public String getProcedureAction() {
   return m_sProcedureAction;  
  }
  
  public void setProcedureAction(String action, HttpServletRequest request) {
    // Repeating the current action returns early, so the procedure is not cloned again and the
    // name prefix is not applied twice.
    if(JCLUtil.stringEquals(m_sProcedureAction, action)) {
      LOGGER.warn("Shouldn't be setting the same action on the same procedure bean");
      return;
    }
    m_sProcedureAction = action;
    // Both create modes mark the bean changed and switch to clone() (the edit mode uses
    // cloneWithSameGUID). The new display name wraps the old one, read in the request's locale
    // rather than m_locale. Any other action string is stored but changes nothing else.
    if("createLike".equals(action))
    {
      m_bIsChanged = true;
      m_oProcedure = (ProcedureImpl)m_oProcedure.clone();
      String newDisplayName = PAUtil.PATranslate(request, "COPY_OF", m_oProcedure.getDisplayName().getString(request.getLocale()));
      m_pageHeader = PAUtil.PATranslate(request, "PA_CREATE_LIKE_HDR");
      m_oProcedure.setDisplayName(newDisplayName);
    }
    else if("createNew".equals(action))
    {
      m_bIsChanged = true;
      m_oProcedure = (ProcedureImpl)m_oProcedure.clone();
      String newDisplayName = PAUtil.PATranslate(request, "NEW_PROC", m_oProcedure.getDisplayName().getString(request.getLocale()));
      m_pageHeader = PAUtil.PATranslate(request, "PA_CREATE_NEW_HDR");
      m_oProcedure.setDisplayName(newDisplayName);
    }
    else if("edit".equals(action))
    {
      // Edit mode keeps the GUID and leaves the changed flag alone, so an untouched edit still
      // reports no changes.
      m_pageHeader = PAUtil.PATranslate(request, "PA_EDIT_HDR");
      m_oProcedure = m_oProcedure.cloneWithSameGUID();
    }
  }

  public String getPageHeader() {
	  return m_pageHeader;
  }

  // private methods
  private void initializeProcedure(String guid)
  {
    LOGGER.debug("initializeProcedure for GUID=" + guid);
    try {
      // On success the loaded procedure replaces the fresh one. If the load throws, the error is
      // logged and the previous procedure remains.
      ProcedureImpl cachedProcedure = PAFDataSource.instance().getProcedure(guid);
      
      m_oProcedure = cachedProcedure;
      m_bIsChanged = false;
    } catch (Throwable t) {
      LOGGER.error("failed to initialize procedure", t);
    }
  }

  public SimpleTreeData getTreeDataFromProcedure( PageInfo pageInfo, boolean showLinks, boolean edit) {
  	return getTreeDataFromProcedure (pageInfo, showLinks, edit,null);
  }
  
  /**
   * @param blockType null if the blocks present in this procedure are not needed
   */
  public SimpleTreeData getTreeDataFromProcedure( PageInfo pageInfo, boolean showLinks, boolean edit, BlockType blockType ) {
    // Tree building is delegated to the steps-table sub-bean; blockType may be null, as the
    // two-argument overload passes.
    return m_stepsTableBean.getTreeDataFromProcedure(pageInfo, showLinks, edit,blockType);
  }
  
  public void setStepEnabled(String guid, boolean isEnabled) {
    StepImpl step = m_oProcedure.getStep(guid);
    if(step != null) {
      // The previous value is read from the "enabled" attribute. If that attribute is null, any
      // new value counts as a change. An unknown GUID does nothing.
      Boolean bPrev  = (Boolean)step.getAttributeValue("enabled");
      if(!(Boolean.valueOf(isEnabled)).equals(bPrev))
        m_bIsChanged = true;

      step.setEnabled(isEnabled);
    }
  }

  public void deleteStep(String guid) 
  { 
    //we always remove from the parent
    StepImpl step = m_oProcedure.getStep(guid);
    if(step != null) {
      // A step is removed from its parent phase when it has one, otherwise from the procedure's
      // top-level steps. An unknown GUID leaves both the procedure and the flag untouched.
      PhaseImpl parent = (PhaseImpl)step.getParent();
      if(parent != null) {
        parent.removeStep(guid);
      } else {
        //remove from procedure level
        m_oProcedure.removeStep(guid);
      }
      m_bIsChanged = true;
    }
  }

  public void setSetupEnvironmentVariables(String environmentVariables) {
    
    //if a blank string was set, set it to null
    if(environmentVariables != null && environmentVariables.length() == 0)
      environmentVariables = null;

    if(environmentVariables != null && !environmentVariables.equals(m_oProcedure.getSetupEnv()))
      m_bIsChanged = true;
    else if(environmentVariables == null && m_oProcedure.getSetupEnv() != null)
      m_bIsChanged = true;
    
    m_oProcedure.setSetupEnv(environmentVariables);
  }
  
  public String getSetupEnvironmentVariables() {
    return m_oProcedure.getSetupEnv();	
  }

  public void setNotificationEnabled(boolean isEnabled) {
    // The XOR is true only when the new and current values differ, and only then is the value
    // stored and the flag raised.
    if(isEnabled ^ m_oProcedure.getNotificationEnabled()) {
      m_bIsChanged = true;
      m_oProcedure.setNotificationEnabled(isEnabled);
    }
  }

  public void setNotificationPrependString(String prependString) {
    // The value is stored only when it changed: null replacing a non-null value, or a non-null
    // value that differs. Otherwise the procedure is left alone.
    if(getNotificationPrependString() != null && prependString == null ||
       prependString != null && !prependString.equals(getNotificationPrependString())) {
      m_bIsChanged = true;
      m_oProcedure.setPrependString(prependString);
    }
  }

  public void setNotificationStatusList(Vector statusList) {
    if(statusList != null)
    {
      // Builds a code list with a trailing semicolon after each code; for example, codes 1 and 5
      // give "1;5;". That string is compared with the stored string form. An empty list gives "",
      // and a null list is ignored.
      String statusListStr = "";
      for(int i = 0; i < statusList.size(); i++)
      {
        StatusCode sc = (StatusCode)statusList.get(i);
        statusListStr += String.valueOf(sc.getCode()) + ";";
      }
      
      if(!statusListStr.equals(m_oProcedure.getNotificationStatusListString()))
      {
        m_bIsChanged = true;
        m_oProcedure.setNotificationStatusList(statusListStr);
      }
    }
  }
  
  public boolean saveProcedure() throws ValidationException, SQLException {
    LOGGER.debug("begin ProcedureBean.saveChanges");
    
    //when saving a procedure, the oracle attribute becomes false
    m_oProcedure.setOracle(false);
    
    PAFDataSource.instance().saveProcedure(m_oProcedure);
    // Reached only when the save does not throw; a failed save leaves the changed flag set.
    m_bIsChanged  = false;
    return true;
  }

  /**
   * Iterates the target list definitions nested under the phase's own target list definition.
   */
  public static Iterator getTargetListsInPhase(PhaseImpl phase) {
    TargetListDef targetList = phase.getTargetListDef();
    return targetList.getTargetListDefs().iterator();            
  }
  
  /**
   * Builds a map from each reachable TargetListDef to the phase that owns it, or to null for lists
   * that no phase claims. Insertion order runs from the nearest scope out to the procedure, and it
   * is preserved.
   */
  private Map getAvailableTargetLists(String guid, boolean isInclusive) {
    //use a linked hashmap so that the ordering of the target lists gets persisted..
    //this is useful for when we compile the list of available target lists to pass to a step.
    LinkedHashMap targetLists = new LinkedHashMap();
    
    //targetLists() will have a key and a value. The value is a phase (impl), which indicates 
    //the phase in which the TL resides in.
    
    if(getGUID().equals(guid)) {
      //we know we are on the procedure level, so simply return the procdefs of the procedure
    }
    else {
      // For a GUID that is neither the procedure nor a known step, only the procedure-level lists
      // are returned.
      StepImpl thisStep = (StepImpl)m_oProcedure.getStep(guid);
      
      if(thisStep == null) {
        LOGGER.warn("The specified step was not found in the procedure");
      }
      else
      {
        //from phase
        if(thisStep instanceof PhaseImpl && !(thisStep instanceof GroupImpl) && isInclusive)
        {
          PhaseImpl currPhase =(PhaseImpl)thisStep;
          addTargetLists(getTargetListsInPhase(currPhase), targetLists);
          targetLists.put(currPhase.getTargetListDef(), currPhase);
        }
        
        // The parent phase's lists are added the same way, and its own definition is mapped to the
        // parent phase.
        PhaseImpl currPhase = (PhaseImpl)thisStep.getParentPhase();
        if(currPhase != null)
        {
          addTargetLists(getTargetListsInPhase(currPhase), targetLists);
          targetLists.put(currPhase.getTargetListDef(), currPhase);
        }
        //from the parent group of a step that is not a group itself
        if(!(thisStep instanceof GroupImpl) && thisStep.getGroup() != null)
        {
          GroupImpl currGroup = (GroupImpl)thisStep.getGroup();
          addTargetLists(currGroup.getTargetListDefs().iterator(), targetLists);
        }
        //from the group itself
        if(thisStep instanceof GroupImpl) 
        {
          GroupImpl currGroup = (GroupImpl)thisStep;
          addTargetLists(currGroup.getTargetListDefs().iterator(), targetLists);
        }
      }
    }

    // Procedure-level lists come last. Because addTargetLists skips existing keys, a definition
    // already mapped to a phase keeps that phase.
    addTargetLists(m_oProcedure.getTargetListDefs().iterator(), targetLists);
    
    return targetLists;
  }  

  private void addTargetLists(Iterator targetListsInPhase, Map targetLists) {
    while(targetListsInPhase.hasNext())
    {
      TargetListDef element = (TargetListDef) targetListsInPhase.next();
      // The key check stops a later, wider scope from resetting a phase mapping back to null.
      if(!targetLists.containsKey(element)) {
        targetLists.put(element, null);
      }
    }
  }

  private List targetListMappingToTargetListUIList
                                       (Map targetLists)
  {
    List result = new Vector();

    Iterator iter = targetLists.keySet().iterator();
    while(iter.hasNext()){
      // Keys are cast to TargetListDefImpl, and each value becomes the owning phase on the UI
      // element. Elements that report themselves in use are dropped, while the map's order is
      // kept.
      TargetListDefImpl currDef = (TargetListDefImpl) iter.next();
      
      TargetListUI element = new TargetListUI(currDef, getType());    
      element.setInUseBy((PhaseImpl)targetLists.get(currDef));
      
      //don't add target lists that are in use
      if(!element.isInUse())
        result.add(element);
    }
    return result;
  }
  
  public List    getAvailableUITargetListsForChild(String parentGuid, StepBean stepBean) {
    return targetListMappingToTargetListUIList(
    		getAvailableTargetListsForChild(parentGuid, stepBean));
  }

  public Map getAvailableTargetListsForChild(String parentGuid, StepBean stepBean){
  	// Always inclusive, so a phase's own lists are offered to its children.
  	Map map = getAvailableTargetLists(parentGuid, true) ;
    
    //stepBean is used to add the current steps TL in the list of available TLs.
    //Without adding the current TL in the list of available TLs, a step's TL can not be viewed on the
    //current step's edit page.
    stepBean.addCurrentTargetListToChoices(map);
    return map;
  }
  
  public TargetListsBean getTargetListsBean()
  {
    return  m_targetListsBean;
  }
  
   public VariablesBean getVariablesBean()
  {
    return  m_variablesBean;
  }
  
  
  private String getProcFamilyGUID()
  {
    return m_oProcedure.getProcFamilyGUID();
  }
  
  private boolean isOOBProcedure()
  {
    return m_oProcedure.isOracle();
  }
  
  private boolean isUserProcedure()
  {
    return !isOOBProcedure(); 
  }
  
  public boolean getIsUDDProcedure()
  {
    return m_oProcedure.isUDDProcedure();
  }
  
  public boolean canEdit()
  {
    boolean canEdit = false;
    
    // Editing needs all of these: a user (not Oracle-shipped) procedure, the designer role, full
    // permission on the procedure family, and a procedure that is neither deprecated nor obsolete.
    canEdit = isUserProcedure() && PAFPrivilegeUtil.isPAFDesigner() &&
           PAFPrivilegeUtil.hasFullDPPermission(getProcFamilyGUID()) && !m_oProcedure.isDeprecated() && !m_oProcedure.isObsolete(); 
          
    return canEdit;
  }
  
  public boolean canCreateLike()
  {
    boolean canCreateLike = false;
    
    // Oracle-shipped procedures need only the designer role plus the state checks. User procedures
    // also need launch permission on the family.
    canCreateLike = PAFPrivilegeUtil.isPAFDesigner() && !m_oProcedure.isBroken() && !m_oProcedure.isDeprecated() 
                    && !m_oProcedure.isObsolete() &&
                    (PAFPrivilegeUtil.hasLaunchDPPermission(getProcFamilyGUID()) || isOOBProcedure()); //OOB only needs Designer role.
        
    return canCreateLike;
  }
  
  public boolean canRevert()
  {
    // Reverting is allowed under exactly the same conditions as editing.
    return canEdit();
  }
  
  public boolean canLaunch()
  {
    //OOB procedures only need Designer role
    if(!m_oProcedure.isBroken() && !m_oProcedure.isObsolete())
    {
      if(isOOBProcedure() && PAFPrivilegeUtil.isPAFDesigner())
        return true;
        
      //the only other case is that we need Operator role + Launch on proc family.
      boolean hasDirectPrivilege = PAFPrivilegeUtil.isPAFOperator() &&
                                 PAFPrivilegeUtil.hasLaunchDPPermission(getProcFamilyGUID());
      
      return hasDirectPrivilege;
    }
    else
      return false;
  }

  public StepsTableBean getStepsTableBean() { return m_stepsTableBean; }
  
  public CredUsagesBean getCredUsagesBean() { return m_credUsagesBean; }
  
  public boolean inCreateNewMode() {
    return inMode("createNew");
  }

  public boolean inCreateLikeMode() {
    return inMode("createLike");
  }

  public boolean inEditMode() {
    return inMode("edit");
  }
  
  private boolean inMode(String modeName) {
    // A null action matches no mode.
    return getProcedureAction() != null && getProcedureAction().equals(modeName);
  }
  

}
