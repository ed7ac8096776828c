/*
 * Static helpers that turn event, incident and problem metadata codes into localized UI labels,
 * image paths, attribute IDs and choice lists. Most lookups go through the EventMetadataManager
 * singleton and use the locale of the current EMExecutionContext, so a context must be set for the
 * calling thread. Several label methods return their raw input when the metadata has no match, so
 * the UI still shows something. Message-bundle labels go through EventMessageUtil with a named
 * bundle and a fallback string. A fixed availability table is built once at class load and shared
 * by all callers.
 */
package oracle.sysman.core.event.common.uimodel.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

public class MetadataUtil
{
  /**
   * Log records from this class are written under MetadataAMImpl's logger, not under a logger for
   * MetadataUtil.
   */
  private static final Logger s_log = Logger.getLogger(MetadataAMImpl.class);
  /**
   * Bundle that getUiModelMessage reads, and therefore also getEscalationLabel and
   * getIssueTypeLocalizedLabel.
   */
  public static final String mUiModelRBPath = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
  /**
   * Bundle that getLastComment reads its LAST_COMMENT and LAST_COMMENT_NO_USER messages from.
   */
  public static final String evtRscBundle   = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

  /**
   * getOwner treats an owner equal to this value as having no owner.
   */
  public static final String SYSTEM_USER ="<SYSTEM>";
  /**
   * AVAIL_STATE, AVAIL_STATE_NLS and APPLIES_TO are the keys of each availability map;
   * NO_HOST_AGENT, NO_AGENT and ALL are the values stored under APPLIES_TO.
   */
  static final public String AVAIL_STATE = "AVAIL_STATE";
  static final public String AVAIL_STATE_NLS = "AVAIL_STATE_NLS";
  static final public String APPLIES_TO = "APPLIES_TO";
  static final public String NO_HOST_AGENT = "NO_HOST_AGENT";
  static final public String NO_AGENT = "NO_AGENT";
  static final public String ALL = "ALL";
  /**
   * Filled once by the static block and handed out by reference, so a change made by one caller is
   * seen by every later caller.
   */
  private static ArrayList<HashMap> availList = new ArrayList<HashMap>();

  // Internal ID to indicate non-Existing item
  public static final long NON_EXISTING_ID = -1L;

  public MetadataUtil()
  {
  }

  // Initialize the Availabilities values and limitations in a list to show in UI item
  static {
    // Each entry maps AVAIL_STATE to an Integer code, AVAIL_STATE_NLS to a message key and
    // APPLIES_TO to a scope constant; list order is insertion order (0, 1, 7, 8, 3, 4, 5, 6), not
    // numeric order.
    HashMap availItem = new HashMap();
    availItem.put(AVAIL_STATE,0);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_UP");
    availItem.put(APPLIES_TO,NO_HOST_AGENT);
    availList.add(availItem);

    // A fresh map is needed for each entry because the list keeps references; reusing one map
    // would overwrite every earlier entry.
    availItem = new HashMap();
    availItem.put(AVAIL_STATE,1);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_DOWN");
    availItem.put(APPLIES_TO,NO_HOST_AGENT);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,7);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_AGENT_UNREACHABLE_START");
    availItem.put(APPLIES_TO,ALL);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,8);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_AGENT_UNREACHABLE_END");
    availItem.put(APPLIES_TO,ALL);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,3);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_BLACKOUT_START");
    availItem.put(APPLIES_TO,NO_AGENT);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,4);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_BLACKOUT_END");
    availItem.put(APPLIES_TO,NO_AGENT);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,5);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_METRIC_ERROR_START");
    availItem.put(APPLIES_TO,NO_HOST_AGENT);
    availList.add(availItem);

    availItem = new HashMap();
    availItem.put(AVAIL_STATE,6);
    availItem.put(AVAIL_STATE_NLS,"AVAIL_METRIC_ERROR_END");
    availItem.put(APPLIES_TO,NO_HOST_AGENT);
    availList.add(availItem);

  }

  /**
   * Returns the shared list itself, not a copy.
   */
  public static ArrayList<HashMap> getAvailabilities() {
    return availList;
  }
  /**
   * Every label lookup below goes through this, so labels follow the locale of the current
   * request's execution context.
   */
  private static Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }
  /**
   * Returns null when the code matches no SeverityCode.
   */
  public static String getSeverityLabel(int sevCode)
  {
    String label = null;
    SeverityCode sev = SeverityCode.getSeverityCode(sevCode);
    if (sev != null)
    {
      label = sev.getLocalizedLabel(getLocale());
    }
    return label;    
  }
  
  /**
   * Only CRITICAL, WARNING, FATAL, MINOR_WARNING and CLEAR have images; for example WARNING gives
   * /images/warning.png, and any other severity gives an empty string.
   */
  public static String getSeverityImage(int sevCode)
  {
    String img = "";
    SeverityCode sev = SeverityCode.getSeverityCode(sevCode);
    if (sev.equals(SeverityCode.CRITICAL))
    {
      img = "/images/error.png";
    }
    else if (sev.equals(SeverityCode.WARNING))
    {
      img = "/images/warning.png";
    }
    else if(sev.equals(SeverityCode.FATAL))
    {
      img = "/images/fatal_error_16x16.png";
    }
    else if(sev.equals(SeverityCode.MINOR_WARNING))
    {
      img = "/images/minor_warning_16x16.png";      
    }
    else if(sev.equals(SeverityCode.CLEAR))
    {
      img = "/images/checkmark.png";      
    }
    return img;    
  }

  /**
   * A null or unknown class name comes back unchanged, so the caller shows the raw name instead of
   * nothing.
   */
  public static String getEventClassLabel(String evtClass)
  {
    if (evtClass != null)
    {
      EventClass ev = EventMetadataManager.getInstance().getEventClass(evtClass);
      if (ev != null)
      {
        return ev.getLocalizedLabel(getLocale());
      }
    }
    return evtClass;    
  }
  
  /**
   * Same fallback as getEventClassLabel: a null or unknown source type is returned as given.
   */
  public static String getSourceObjectTypeLabel(String srcType)
  {
    if (srcType != null)
    {
      SourceObjectType src = EventMetadataManager.getInstance().getSourceObjectType(srcType);
      if (src != null)
      {
        return src.getSrcTypeLabel(getLocale());
      }
    }
    
    return srcType;    
  }  

  /**
   * Reads the label over the execution context's database connection; any SQLException is passed
   * to the caller rather than handled here.
   */
  public static String getSourceObjectSubtypeLabel(String srcType, String srcSubtype) throws SQLException
  {
    String label = null;
    label = EventMetadataManager.getInstance().getLabelForSubtypeValue(EMExecutionContext.getExecutionContext().getConnection(), srcType, srcSubtype, getLocale());
    return label;
  }
  /**
   * Uses the execution context's connection as well; a lookup failure reaches the caller as
   * SQLException.
   */
  public static String getTgtLifeCycleStatusLabel(String lifeCycleVal) throws SQLException
  {
    String label = null;
    label = TargetUtil.getNlsLifeCycleStatus(EMExecutionContext.getExecutionContext().getConnection(), getLocale(),lifeCycleVal);
    return label;
  }

  /**
   * EventUtility decodes the bitmap into categories; their labels are joined with commas and no
   * spaces, so categories labelled A and B give "A,B", and no categories give "".
   */
  public static String getLabelForCategories(long catBitMap)
  {

    // get the list of categories for this event
    List<EventCategory> catForThisEvent = EventUtility.getCategories(catBitMap);
    if (catForThisEvent == null || catForThisEvent.size() == 0)
        return "";

    String combinedLabel="";
    // iterate through the list of categories and get the label for each of the categores and
    // add it to the combinedLabel string
    Locale loc = getLocale();

    for (EventCategory cat : catForThisEvent)
    {
        combinedLabel += cat.getLocalizedLabel(loc)+",";
    }

    // Removes the trailing comma left by the loop; the string is never null here, and it is
    // non-empty whenever the loop ran.
    if (combinedLabel != null && combinedLabel.length() > 0)
        combinedLabel = combinedLabel.substring(0, combinedLabel.length() - 1);

    return combinedLabel;

  }
  
  /**
   * Unlike the bitmap overload, a null or empty list yields the localized CAT_UNCLASSIFIED label
   * (fallback "Unclassified") instead of an empty string.
   */
  public static String getLabelForCategories(List<Category> categoryList)
  {
    String combinedLabel="";
    Locale loc = getLocale();
    
    if (categoryList != null && categoryList.size() != 0)
      {
        for (Category cat : categoryList)
        {
            combinedLabel += cat.getLocalizedLabel(loc)+",";
        }
    
        if (combinedLabel != null && combinedLabel.length() > 0)
            combinedLabel = combinedLabel.substring(0, combinedLabel.length() - 1);
        return combinedLabel;
      }
    else
      return EventMessageUtil.getLocalizedLabel(loc, "CAT_UNCLASSIFIED", "Unclassified");
  }
  
 

  /**
   * Returns null when the code matches no PriorityCode.
   */
  public static String getPriorityLabel(int prCode)
  {
    String label = null;
    PriorityCode pr = PriorityCode.getPriorityCode(prCode);
    if (pr != null)
    {
      return pr.getLocalizedLabel(getLocale());
    }
    return label;    
  }

  /**
   * Linear scan of the incident states, comparing stored values with equals; a null or unmatched
   * code is returned unchanged.
   */
  public static String getIncidentResolutionStateLabel(String resCode)
  {
    List <ResolutionState>res = EventMetadataManager.getInstance().getIncidentResolutionStates();
    for(ResolutionState rs: res)
    {
      if(rs.getValue().equals(resCode))
        return rs.getLabel(getLocale());
    }
    return resCode;
  }
  
  /**
   * Same scan over the problem resolution states, with the same unchanged-code fallback.
   */
  public static String getProblemResolutionStateLabel(String resCode)
  {
    List <ResolutionState>res = EventMetadataManager.getInstance().getProblemResolutionStates();
    for(ResolutionState rs: res)
    {
      if(rs.getValue().equals(resCode))
        return rs.getLabel(getLocale());
    }
    return resCode;
  }
  
  /**
   * Level 0 uses NO_ESCALATION with no parameters; any other level uses ESC_LEVEL_LABEL with the
   * level as its only parameter. In both cases the fallback is the level as text, so level 2 falls
   * back to "2".
   */
  public static String getEscalationLabel(int escLevel)
  {
    String label = null;
    if(escLevel == 0)
    	label = getUiModelMessage("NO_ESCALATION",null,""+escLevel);
    else
    {
	String[] msgParam = {""+escLevel};
	label = getUiModelMessage("ESC_LEVEL_LABEL",msgParam,""+escLevel);
    }
    return label;
  }

  /**
   * Tries the class attribute first, then the system attribute, then the name itself. A blank
   * label counts as missing, so a class attribute with a blank label and a system attribute
   * labelled "X" gives "X".
   */
  public static String getAttributeLabel(String attrName, String evtClass)
  {
    String label = "";
    if(evtClass != null)
    {
      EventClass ev = EventMetadataManager.getInstance().getEventClass(evtClass);
      if(ev != null)
      {
        EventAttribute at = ev.getAttribute(attrName);
        if(at != null)
        {
          label = at.getLocalizedLabel(getLocale());
        }
      }
    }
    if(label.trim().length() == 0)
    {
      EventAttribute at = EventMetadataManager.getInstance().getSystemAttribute(attrName);
      if(at != null)
      {
        label = at.getLocalizedLabel(getLocale());
      }
    }
    return label.trim().length()==0?attrName:label;
  }
  /**
   * Helper method to get UI model error message, warning, etc. It
   * reads from UiModel Rsc bundle.
   *
   * @param key
   *          NLS_ID for the message
   * @param PARAMS
   *          String array of parameters required to format the message
   * @param fallBackErrMsg
   *          Fallback message or default message in case it is not found in
   *          Resource bundle.
   * @return the localized message
   */

  public static String getUiModelMessage(String key, String[] PARAMS, String fallBackErrMsg) {
      // The key is looked up in mUiModelRBPath in the context locale, and PARAMS may be null when
      // the message takes no parameters.
      return EventMessageUtil.getLocalizedLabel(getLocale(), key, mUiModelRBPath, PARAMS,
              fallBackErrMsg);
  }

  public static String getLocalizedEventMessage(String msg, String msgNlsid, String msgResbundle, String msgNlsparams)
  {
    // The argument order differs from the callee: msg moves to the end, where it serves as the
    // text used when the NLS message cannot be resolved.
    return EventMessageUtil.getLocalizedEventMessage(getLocale(), msgNlsid, msgResbundle, msgNlsparams,msg);
  }
  /**
   * Method to get system defined attribute ID.
   * @param attrName
   * @return attribute Id or NON_EXISTING_ID if system attribute does not exist.
   */
  public static long getSystemAttributeId(String attrName)
  {
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    EventAttribute at = eventMetadataManager.getSystemAttribute(attrName);
    if (at == null)
    {
      return NON_EXISTING_ID;
    }
    return at.getAttrId();
  }

  /**
   * Method to get class defined attribute ID. If not found, it look for system
   * defined attribute. If not found this time too, it returns
   * NON_EXISTING_ID.
   *
   * @param attrName
   * @param evt_Class
   * @return attribute Id
   */
  public static long getClassAttributeId(String attrName, String evt_Class)
  {
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    // The class lookup result is used directly, so evt_Class must name an event class known to the
    // metadata manager.
    EventAttribute at = eventMetadataManager.getEventClass(evt_Class).getAttribute(attrName);
    if (at == null)
    {
      return getSystemAttributeId(attrName);
    }
    return at.getAttrId();
  }

  /**
   * Get attribute Id for a given Attr Name
   *
   * @param attrName
   * @param evt_Class
   * @return attribute id or NON_EXISTING_ID if attribute does not exist
   */
  public static long getAttributeId(String attrName, String evt_Class)
  {
    EventAttribute at = null;
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    if (evt_Class != null)
    {
      // When evt_Class is null the class lookup is skipped and only system attributes are
      // searched.
      at = eventMetadataManager.getEventClass(evt_Class).getAttribute(attrName);
    }
    if (at == null)
    {
      // It is not a class attribute, look into System attribute list
      at = eventMetadataManager.getSystemAttribute(attrName);
    }
    if (at == null)
    {
      return NON_EXISTING_ID;
    }
    return at.getAttrId();
  }

  /**
   * Get EventAttribute object for List of Attribute IDs and Event_Class.
   * Currently it assumes that all the attributes are System defined attribute.
   * The return value is a LinkedHashMap, that maps attributeID to
   * EventAttribute. The order of mapping is depending on the order the
   * attribute IDs appears in input List.
   *
   * @param attrIds
   * @param evetClass
   * @return map of attribute ID to EventAttribute
   */
  public static LinkedHashMap<Long, EventAttribute> getAttributesById(List<Long> attrIds, String evetClass)
  {
    // Only system attributes are searched, and entries are inserted in getSystemAttributes()
    // order, not in attrIds order. IDs matching no system attribute are simply absent, and a
    // repeated ID yields one entry.
    LinkedHashMap<Long, EventAttribute> attrMap = new LinkedHashMap<Long, EventAttribute>();
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();

    // We search only from System defined attributes.
    List<EventAttribute> sysAttrs = eventMetadataManager.getSystemAttributes();
    for (EventAttribute at : sysAttrs)
    {
      // The ID is boxed as a Long because List.indexOf compares with equals, and attrIds holds
      // Long elements.
      int idx = attrIds.indexOf(new Long(at.getAttrId()));
      if (idx >= 0)
      {
        attrMap.put(attrIds.get(idx), at);
      }
    }
    return attrMap;
  }


  /**
   * Get EventAttribute object for AttributeId and Event_Class.
   *
   * @param attrId
   * @param evetClass
   * @return EventAttribute object or null if attribute does not exist
   */
  public static EventAttribute getAttributeById(Long attrId, String evetClass)
  {
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    // Class attributes are checked first, so a class attribute wins over a system attribute with
    // the same ID. attrId must not be null, since intValue() is called on it.
    if (evetClass != null)
    {
      // Search in Class attribute
      List<EventAttribute> clsAttrs = new ArrayList();
      // As in getClassAttributeId, a non-null evetClass must name a known event class.
      clsAttrs = eventMetadataManager.getEventClass(evetClass).getAttributes();
      for (EventAttribute at : clsAttrs)
      {
        if (at.getAttrId() == attrId.intValue())
        {
          return at;
        }
      }
    }
    // If still not found, search from System attribute
    List<EventAttribute> sysAttrs = eventMetadataManager.getSystemAttributes();
    for (EventAttribute at : sysAttrs)
    {
      if (at.getAttrId() == attrId.intValue())
      {
        return at;
      }
    }
    return null;

  }
  
  /**
   * Builds a new mutable list holding every SeverityCode in enum declaration order.
   */
  public static List<SeverityCode> getSeverities()
  {
    List<SeverityCode> sevList = new ArrayList<SeverityCode>();
    SeverityCode[] sevArr = SeverityCode.values();
    for (int i = 0; i < sevArr.length; i++)
    {
      sevList.add(sevArr[i]);
    }
    return sevList;    
  }
  
  public static String getLastComment(String comment, String user, Date date, Locale locale, String displayTZ)
  {
    String formattedComment = "";
    // A null or empty time zone falls back to NLSUtil's default. The date is formatted with
    // NLSUtil's client locale, while the message itself uses the locale argument.
    if (displayTZ == null || displayTZ.isEmpty())
      displayTZ = NLSUtil.getDefaultTimeZone();
    String formattedDate = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), date, displayTZ);
    String[] nlsParams;
    String   msgNLSID;
    String   defaultMessage;
    defaultMessage = comment;
    // A null user selects LAST_COMMENT_NO_USER with {comment, date}; otherwise LAST_COMMENT takes
    // {comment, user, date}. In both branches the raw comment is the fallback text.
    if (user == null)
    {
      String[] nlsParamsTemp = {comment, formattedDate};
      nlsParams = nlsParamsTemp;
      String msgNLSIDTemp = "LAST_COMMENT_NO_USER";
      msgNLSID = msgNLSIDTemp;
      formattedComment = EventMessageUtil.getLocalizedLabel(locale, msgNLSID, evtRscBundle, nlsParams, defaultMessage);
    }else {
      String[] nlsParamsTemp = {comment, user, formattedDate};
      nlsParams = nlsParamsTemp;
      String msgNLSIDTemp = "LAST_COMMENT";
      msgNLSID = msgNLSIDTemp;
      formattedComment = EventMessageUtil.getLocalizedLabel(locale, msgNLSID, evtRscBundle, nlsParams, defaultMessage);
    }

    return formattedComment;
  }

  /**
   * Returns the owner of the incident. Returns null if no owner.
   * @param issue IssueImpl object.
   */
  public static String getOwner(IssueImpl issue)
  {
    if (issue == null)
    {
      return null;
    }

    String lOwner = issue.getOwner();

    // The null test comes first so that length() is never called on null; null, empty and
    // "<SYSTEM>" all mean no owner.
    if ((lOwner == null) || (SYSTEM_USER.equals(lOwner)) || (lOwner.length() == 0))
    {
      lOwner = null;
    }

    return lOwner;
  }

  public static String getIssueTypeLocalizedLabel (int issueType)
  {
    String locIssueType = "";
    // Type 1 gives the INCIDENT label and type 2 the PROBLEM label; any other value gives an empty
    // string.
    switch (issueType){
      // incident
      case 1:
        locIssueType = getUiModelMessage("INCIDENT",null,"Incident");
        break;
      // problem
      case 2:
        locIssueType = getUiModelMessage("PROBLEM",null,"Problem");
        break;
    }
    return locIssueType;
  }
  
  public static List<EventAttribute> getEventClassRuleAttribs(String evtClass)
  {
    // A null or blank class name gives an immutable empty list. Any other name must resolve to an
    // event class, since getRuleAttributes is called on the result.
    if ((evtClass == null) || (evtClass.trim().length() == 0)) return java.util.Collections.emptyList();

    EventClass ec = EventMetadataManager.getInstance().getEventClass(evtClass);
    return ec.getRuleAttributes();
    
  }

  public static List<ComparableChoiceItem> getTargetLifeCycleStatusList(){
    List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
    // A SQLException is logged and not rethrown, so callers get the list as built so far, which is
    // empty when the fetch itself fails.
    try {
        List<NVPair> ls = TargetUtil.getAllLifeCycleStatuses(EMExecutionContext.getExecutionContext().getConnection(),getLocale());
        for (NVPair n : ls){
            String label= n.getName();
            // The pair's value becomes the item value and its name becomes the displayed label.
            list.add(new ComparableChoiceItem(n.getValue(),label));
        }
    } catch (SQLException e) {
        s_log.severe("Error fetching target life cycle status", e);
    }
    return list;
  }
  
  /**
   * Numeric rank for each lifecycle status, from MISSIONCRITICAL at 5 down to NONE at 0.
   */
  public static enum TargetLifeCycleStatus {
    MISSIONCRITICAL(5),PRODUCTION(4),STAGING(3),TEST(2),DEVELOPMENT(1),NONE(0);
    private final int numValue;
    TargetLifeCycleStatus(int numValue) {
            this.numValue = numValue;
    }
    public int getNumValue() {
       return numValue;
    }
  }
  
  /**
   * Matches exact, case-sensitive names; for example "Staging" gives 3, while "staging", null or
   * any unlisted name gives NONE's 0.
   */
  public static int getLifeCycleStatusNum(String status)
  {
    TargetLifeCycleStatus num = TargetLifeCycleStatus.NONE;
    if (status == null) return num.getNumValue();
    if (status.equals("MissionCritical")){
      num = TargetLifeCycleStatus.MISSIONCRITICAL;
    } 
    else if (status.equals("Production")){
      num = TargetLifeCycleStatus.PRODUCTION;
    }
    else if (status.equals("Staging")){
      num = TargetLifeCycleStatus.STAGING;
    }
    else if (status.equals("Test")){
      num = TargetLifeCycleStatus.TEST;
    }
    else if (status.equals("Development")){
      num = TargetLifeCycleStatus.DEVELOPMENT;
    }  
    return num.getNumValue();
  }
}
