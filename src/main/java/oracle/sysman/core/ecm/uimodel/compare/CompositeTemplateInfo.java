package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Number;

import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Class to hold the current instance's composite template information.
 * NOTE: this datastructure is for performing delta DB operations
 */
public class CompositeTemplateInfo implements Cloneable
{
  /**
   * Sentinel stored as the match property when none is chosen. The getters also return it for an
   * empty or null property, so callers never see null or an empty string.
   */
  public static final String NO_MATCH_PROP = "___noprop___"; //key used when the user selects the no-match-property

  /**
   * Codes produced by the evaluate methods in MemberTemplateDetails. DB_NOOP (0) is the default
   * for every member until a current value differs from the original.
   */
  public static final int DB_INSERT = 1;
  public static final int DB_UPDATE = 2;
  public static final int DB_DELETE = 3;
  public static final int DB_NOOP = 0;

  /**
   * Sentinel template id (-1) meaning "no template". Every comparison against it uses intValue(),
   * not equals().
   */
  private static final Number NO_TEMPLATE = new Number(-1);

  private Number rootTemplateId;

  private Map<String, MemberTemplateDetails> memberDetailsMap = new HashMap(5);

  private String noMatchPropNLS;

  /**
   * Returns NO_TEMPLATE both for an unknown member type and for a member with no id, so the result
   * is never null.
   */
  public Number getCurrentMemberTemplateId(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    Number templateId = details!= null ? details.getCurrentTemplateId() : null;
    return templateId == null ? NO_TEMPLATE : templateId;
  }

  /**
   * The member type must already be registered, through addMemberType or one of the setOriginal*
   * methods. Otherwise details is null and this throws NullPointerException. The same precondition
   * applies to the other setCurrent* setters and the *DbOperation getters.
   */
  public void setCurrentMemberTemplateId(String memberType, Number templateId)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    details.setCurrentTemplateId(templateId == null ? NO_TEMPLATE : templateId);
  }

  public String getCurrentMemberTargetMatchProperty(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    String property = details != null ? details.getCurrentTargetMatchProperty() : null;
    // An empty string is normalised to NO_MATCH_PROP, just like null or an unknown member type.
    return property != null && !property.isEmpty() ? property : NO_MATCH_PROP;
  }

  public void setCurrentMemberTargetMatchProperty(String memberType, String property)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    details.setCurrentTargetMatchProperty(property);
  }

  public String getPreviousMemberTargetMatchProperty(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    String property = details != null ? details.getPrevTargetMatchPropertyFromUI() : null;
    return property != null && !property.isEmpty() ? property : NO_MATCH_PROP;
  }

  public boolean getCurrentMemberIsIgnoreAll(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    // An unknown member reads as false here, although a new MemberTemplateDetails defaults to
    // true.
    boolean isIgnoreAll = details != null ? details.getCurrentIsIgnoreAll() : false; //default for unknown member is false
    return isIgnoreAll;
  }

  public void setCurrentMemberIsIgnoreAll(String memberType, boolean isIgnoreAll)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    details.setCurrentIsIgnoreAll(isIgnoreAll);
  }

  public Number getOriginalMemberTemplateId(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    Number templateId = details != null ? details.getOriginalTemplateId() : null;
    return templateId == null ? NO_TEMPLATE : templateId;
  }

  public String getOriginalMemberTargetMatchProperty(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    String property = details!= null ? details.getOriginalTargetMatchProperty() : null;
    return property != null && !property.isEmpty() ? property : NO_MATCH_PROP;
  }

  public boolean getOriginalMemberIsIgnoreAll(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    boolean isIgnoreAll = details!= null ? details.getOriginalIsIgnoreAll() : false;
    return isIgnoreAll ;
  }

  public void addMemberType(String memberType)
  {
    // Replaces any existing entry for this type, discarding its original and current values.
    memberDetailsMap.put(memberType, new MemberTemplateDetails(memberType)); //initially set all member-types to isIgnoreAll for initial creation
  }

  /**
   * Creates the entry on demand, so loading DB values does not require addMemberType first.
   */
  public void setOriginalMemberTemplateId(String memberType, Number memberTemplateId)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details == null)
    {
      details = new MemberTemplateDetails(memberType);
      memberDetailsMap.put(memberType, details);
    }
    // Original and current are set to the same value, so the template-id operation evaluates to
    // DB_NOOP right after loading.
    memberTemplateId = memberTemplateId == null ? NO_TEMPLATE : memberTemplateId;
    details.setOriginalTemplateId(memberTemplateId);
    details.setCurrentTemplateId(memberTemplateId);
  }

  public void setOriginalMemberTemplateName(String memberType, String memberTemplateName)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details == null)
    {
      details = new MemberTemplateDetails(memberType);
      memberDetailsMap.put(memberType, details);
    }
    details.setOriginalTemplateName(memberTemplateName);
    details.setCurrentTemplateName(memberTemplateName);
  }

  public void setOriginalMemberTargetMatchProperty(String memberType, String propertyName)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details == null)
    {
      details = new MemberTemplateDetails(memberType);
      memberDetailsMap.put(memberType, details);
    }
    // The original is set before the current value because setCurrentTargetMatchProperty evaluates
    // against the original. Reversing the two calls would leave a spurious UPDATE, INSERT or
    // DELETE.
    details.setOriginalTargetMatchProperty(propertyName); //setting current, as well
    details.setCurrentTargetMatchProperty(propertyName);
  }

  public void setCurrentMemberTargetMatchPropertyNLS(String memberType, String propertyNameNLS)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details == null)
    {
      details = new MemberTemplateDetails(memberType);
      memberDetailsMap.put(memberType, details);
    }
    details.setCurrentTargetMatchPropertyNLS(propertyNameNLS);
  }


  public void setOriginalMemberIsIgnoreAll(String memberType, boolean isIgnoreAll)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details == null)
    {
      details = new MemberTemplateDetails(memberType);
      memberDetailsMap.put(memberType, details);
    }
    // Here the current setter runs after the original, so the ignore-all operation ends as
    // DB_NOOP. With true it also moves any current match property into the "previous" slot.
    details.setOriginalIsIgnoreAll(isIgnoreAll);
    details.setCurrentIsIgnoreAll(isIgnoreAll);
  }

  public void setRootTemplateId(Number rootTemplateId)
  {
    this.rootTemplateId = rootTemplateId;
  }

  public Number getRootTemplateId()
  {
    return rootTemplateId;
  }

  public int getTemplateIdDbOperation(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    return details.getTemplateIdDbOperation();
  }

  public int getMatchRuleDbOperation(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    return details.getMatchRuleDbOperation();
  }

  public int getIsIgnoreAllDbOperation(String memberType)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    return details.getIsIgnoreAllDbOperation();
  }

  /**
   * Returns set of member-types that require a DB insert of the template-id
   * @return
   */
  public String[] getMemberTypesForTemplateIdDbInsert()
  {
    ArrayList<String> memberTypes = new ArrayList();

    for (Iterator<String> iter = memberDetailsMap.keySet().iterator(); iter.hasNext();)
    {
      String memberType = iter.next();
      // Only DB_INSERT counts. Updates and deletes of template ids are not listed here.
      if (getTemplateIdDbOperation(memberType) == CompositeTemplateInfo.DB_INSERT)
        memberTypes.add(memberType);
    }
    return memberTypes.toArray(new String[memberTypes.size()]);
  }

  /**
   * Lists each member type at most once, even when both its match rule and its ignore-all flag
   * need an insert.
   */
  public String[] getMemberTypesForMatchRuleAndIgnoreAllDbInsert()
  {
    ArrayList<String> memberTypes = new ArrayList();

    for (Iterator<String> iter = memberDetailsMap.keySet().iterator(); iter.hasNext();)
    {
      String memberType = iter.next();
      if (getMatchRuleDbOperation(memberType) == CompositeTemplateInfo.DB_INSERT)
        memberTypes.add(memberType);
      else if (getIsIgnoreAllDbOperation(memberType) == DB_INSERT)
        memberTypes.add(memberType);
    }
    return memberTypes.toArray(new String[memberTypes.size()]);
  }

  /**
   * Method return Set details for memeber target-type. This will return a list of MemberTemplateDetails data structures, which can be used to show UI model
   * @return List instance of MemberTemplateDetails, for all member target-types
   */
  public List<MemberTemplateDetails> getMemberTemplateDetails()
  {
    ArrayList<MemberTemplateDetails> memberDetailsList = new ArrayList();
    for (Iterator<String> iter = memberDetailsMap.keySet().iterator(); iter.hasNext();)
    {
      String memberType = iter.next();
      memberDetailsList.add(memberDetailsMap.get(memberType));
    }

    // Sorting uses compareTo, which compares getMemberTypeNLS() values ignoring case. This can
    // trigger the lazy lookup of each translated label.
    Collections.sort(memberDetailsList); //order the members by their NLS translated names, using the Collections.sort()
    return memberDetailsList;
  }


  public void setMemberTemplates(String memberType, Map<String, Number> memberTemplates)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details != null)
      details.setMemberTemplates(memberTemplates);
  }

  public Map<String, Number> getMemberTemplates(String memberType)
  {
    // Returns an empty immutable map for an unknown member type, never null.
    Map<String, Number> memberTemplates = Collections.emptyMap();
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details != null)
      memberTemplates = details.getMemberTemplates();
    return memberTemplates;
  }


  public void setMemberTargetProps(String memberType, Map<String, String> memberTargetProps)
  {
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details != null)
      details.setMemberTargetProps(memberTargetProps);
  }

  public Map<String, String> getMemberTargetProps(String memberType)
  {
    Map<String, String> memberTargetProps = Collections.emptyMap();
    MemberTemplateDetails details = memberDetailsMap.get(memberType);
    if(details != null)
      memberTargetProps = details.getMemberTargetProps();
    return memberTargetProps;
  }

  //the same no-match-property label is used for every member-type
  public void setNoMatchPropertyNLS(String noMatchPropNLS)
  {
    this.noMatchPropNLS = noMatchPropNLS;
  }

  public Map<String, MemberTemplateDetails> getMemberDetailsMap()
  {
    return memberDetailsMap;
  }

  /**
   * The no-match label is kept, because it does not depend on any member.
   */
  public void clear()
  {
    memberDetailsMap.clear();
    rootTemplateId = null;
  }

  /**
   * Builds new member entries through MemberTemplateDetails.clone. That method copies only the
   * current UI values, so the originals in the copy stay at their defaults (NO_TEMPLATE,
   * NO_MATCH_PROP, true), and its DB operations are computed against those defaults.
   * noMatchPropNLS is not copied.
   */
  public Object clone() throws CloneNotSupportedException
  {
    CompositeTemplateInfo compositeTemplate = new CompositeTemplateInfo();
    compositeTemplate.setRootTemplateId(getRootTemplateId());

    Map<String, MemberTemplateDetails> memberTemplateMap = new HashMap();
    for (Iterator<String> iter = memberDetailsMap.keySet().iterator(); iter.hasNext();)
    {
      String memberTargetType = iter.next();
      memberTemplateMap.put(memberTargetType, ( MemberTemplateDetails)memberDetailsMap.get(memberTargetType).clone());
    }

    compositeTemplate.memberDetailsMap = memberTemplateMap;
    return compositeTemplate;
  }


  /**
   * Models information associated with a composite template member's DB configuration, along with the current user-specified opitons from the UI
   */
  public class MemberTemplateDetails implements Comparable<MemberTemplateDetails>, Cloneable
  {
    private static final String NO_TEMPLATE_ID = "NO_COMPARISON_TEMPLATE";
    /**
     * Resolved once per instance, when the instance is created.
     */
    private final String NO_TEMPLATE_LABEL = EcmModelNLSUtil.getUiModelString(NO_TEMPLATE_ID);
    private Number templateIdFromDB = NO_TEMPLATE;
    private Number templateIdFromUI = NO_TEMPLATE;

    private String templateNameFromDB = NO_TEMPLATE_LABEL;  //overloading NO_TEMPLATE for the templateName
    private String templateNameFromUI = NO_TEMPLATE_LABEL;  //overloading NO_TEMPLATE for the templateName

    private int templateIdDbOperation = CompositeTemplateInfo.DB_NOOP; //no operation-nothing needs to be done to the DB
    private int matchRuleDbOperation = CompositeTemplateInfo.DB_NOOP; //no operation-nothing needs to be done to the DB
    private int isIgnoreAllDbOperation = CompositeTemplateInfo.DB_NOOP; //no operation-nothing needs to be done to the DB

    private String targetMatchPropertyFromDB = NO_MATCH_PROP;
    private String targetMatchPropertyFromUI = NO_MATCH_PROP;

    private String targetMatchPropertyNLS; // translated value for target-match-property
    /**
     * Restored into the current property when ignore-all goes back to false.
     * setOriginalTargetMatchProperty seeds it with the DB value.
     */
    private String prevTargetMatchPropertyFromUI = NO_MATCH_PROP;   // we're storing this here so that if user has previously set the match property, when the isIgnoreAll flag is re-set to false, we'll re-set the match-property to what the user previously set it to
    private String prevTargetMatchPropNLS;

    /**
     * Both flags default to true, so a new member starts as ignore-all with no match property, and
     * its operation is DB_NOOP.
     */
    private boolean isIgnoreAllFromDB = true; //default is true
    private boolean isIgnoreAllFromUI = true; //default is true

    private String memberType;
    private String memberTypeNLS; //translated value for the target-type

    /**
     * Reverse lookup tables: template name to id, and translated label to property. They start
     * empty, so name and label lookups find nothing until they are set.
     */
    private Map<String, Number> memberTemplates = Collections.emptyMap();
    private Map<String, String> memberTargetProps = Collections.emptyMap();

    // compares only the current UI settings
    public boolean equals(Object o)
    {
      if ((o == null) || getClass() != o.getClass())
      {
        return false;
      }
      else
      {
        MemberTemplateDetails ref = (MemberTemplateDetails) o;
        return (((getCurrentIsIgnoreAll() == ref.getCurrentIsIgnoreAll())
        && (getCurrentTargetMatchProperty().equals(ref.getCurrentTargetMatchProperty()))
        && (getCurrentTemplateId().intValue() == ref.getCurrentTemplateId().intValue())));
      }
    }

    public Object clone() throws CloneNotSupportedException
    {
      // Uses the no-arg constructor, so memberType, originals and lookup maps are not carried
      // over. Each setter call here re-runs its DB-operation evaluation.
      MemberTemplateDetails clone = new MemberTemplateDetails();
      clone.setCurrentIsIgnoreAll(this.getCurrentIsIgnoreAll());
      clone.setCurrentTargetMatchProperty(this.getCurrentTargetMatchProperty());
      clone.setCurrentTemplateId(this.getCurrentTemplateId());
      clone.setCurrentTemplateName(this.getCurrentTemplateName());
      return clone;
    }

    public MemberTemplateDetails()
    {
    }

    public MemberTemplateDetails(String memberType)
    {
      setMemberType(memberType);
    }

    public Number getOriginalTemplateId()
    {
      return templateIdFromDB;
    }

    public void setOriginalTemplateId(Number templateId)
    {
      this.templateIdFromDB = templateId;
    }

    public Number getCurrentTemplateId()
    {
      return templateIdFromUI;
    }

    /**
     * The operation is re-evaluated before the name lookup. If no template in memberTemplates has
     * this id, the current name keeps its previous value.
     */
    public void setCurrentTemplateId(Number templateId)
    {
      this.templateIdFromUI = templateId;
      evaluateTemplateIdDbOperation();

      //look through memberTemplates for the name (key) of the template whose id (value) matches templateId
      Iterator iter = memberTemplates.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry e = (Map.Entry)iter.next();
        // Matching uses Number.equals on the map value, unlike the intValue() comparisons used
        // elsewhere.
        if (e.getValue().equals(templateId))
        {
          setCurrentTemplateName((String)e.getKey());
          break;
        }
      }
    }

    public String getOriginalTemplateName()
    {
      return templateNameFromDB;
    }

    public void setOriginalTemplateName(String templateName)
    {
      templateNameFromDB= templateName;
    }

    public String getCurrentTemplateName()
    {
      return templateNameFromUI;
    }

    /**
     * Setting the name alone also re-evaluates the id operation, even though the outcome depends
     * only on the ids.
     */
    public void setCurrentTemplateName(String templateName)
    {
      templateNameFromUI = templateName;
      evaluateTemplateIdDbOperation();
    }

    public void setOriginalTargetMatchProperty(String propertyName)
    {
      // A null DB value is stored as NO_MATCH_PROP. The "previous" UI value is seeded with it so
      // that clearing ignore-all later restores the DB setting.
      String propName = propertyName == null ? NO_MATCH_PROP : propertyName;
      this.targetMatchPropertyFromDB = propName;
      this.prevTargetMatchPropertyFromUI = propName; //set here, in-case user re-sets isIgnorall to false
    }

    public String getOriginalTargetMatchProperty()
    {
      return targetMatchPropertyFromDB;
    }

    public void setCurrentTargetMatchProperty(String propertyName)
    {
      // Null becomes NO_MATCH_PROP before the evaluation. The label lookup below uses the raw
      // argument, so with null no label is found and the translated value is left unchanged.
      this.targetMatchPropertyFromUI = propertyName == null ? NO_MATCH_PROP : propertyName;
      evaluateTargetMatchRuleDbOperation();

   //look through memberTargetProps to retrieve the NLS value for the configured match-rule
      Iterator iter = memberTargetProps.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry e = (Map.Entry)iter.next();
        if (e.getValue().equals(propertyName))
        {
          setCurrentTargetMatchPropertyNLS((String)e.getKey());
          break;
        }
      }
    }

    public String getCurrentTargetMatchProperty()
    {
      return targetMatchPropertyFromUI;
    }

    public void setCurrentTargetMatchPropertyNLS(String propertyNameNLS)
    {
      targetMatchPropertyNLS = propertyNameNLS;
    }

    public String getCurrentTargetMatchPropertyNLS()
    {
      return targetMatchPropertyNLS;
    }

    public void setOriginalIsIgnoreAll(boolean isIgnoreAll)
    {
      this.isIgnoreAllFromDB = isIgnoreAll;
    }

    public boolean getOriginalIsIgnoreAll()
    {
      return isIgnoreAllFromDB;
    }

    /**
     * Order matters here. The ignore-all operation is evaluated while the old match property is
     * still current. So going from false to true with a property set yields DB_UPDATE, and going
     * from false to true with no property set yields DB_DELETE.
     */
    public void setCurrentIsIgnoreAll(boolean isIgnoreAll)
    {
      boolean isPropChanged = false; //indicates--after setting this flag--if the match-property was changed
      boolean wasIgnoreAll = this.isIgnoreAllFromUI;
      this.isIgnoreAllFromUI = isIgnoreAll;

      evaluateIsIgnoreAllDbOperation();

      // Switching to true stashes a real property and its label before blanking them. If the
      // property is already NO_MATCH_PROP, the stash is left as it was.
      if (isIgnoreAll && !targetMatchPropertyFromUI.equals(NO_MATCH_PROP))
      {//target is being set to ignore all, so track the previous setting, in-case user sets isIgorned back to false
        this.prevTargetMatchPropertyFromUI = targetMatchPropertyFromUI;
        targetMatchPropertyFromUI = NO_MATCH_PROP;

        this.prevTargetMatchPropNLS = targetMatchPropertyNLS; // pickup the NLS prop as well

        targetMatchPropertyNLS = noMatchPropNLS; // reset NLS to a flatted string when this gets set to TRUE

        evaluateTargetMatchRuleDbOperation();
        isPropChanged = true;
      }

      // Runs only when ignore-all changes from true to false. It then replaces the current
      // property with the stashed one, so a property set while ignore-all was already false is
      // kept.
      if (!isIgnoreAll && wasIgnoreAll)
      {//user is resetting ignore all to false, so reset the prev Target Match Property, in-case it was previously set
        targetMatchPropertyFromUI = prevTargetMatchPropertyFromUI;

        // when isIgnoreAll is changed, from TRUE to FALSE, we have to set NLS value
        targetMatchPropertyNLS = (targetMatchPropertyFromUI.equals(NO_MATCH_PROP)) ? noMatchPropNLS : prevTargetMatchPropNLS;

        evaluateTargetMatchRuleDbOperation();
        isPropChanged = true;
      }
    }

    public boolean getCurrentIsIgnoreAll()
    {
      return isIgnoreAllFromUI;
    }

    /**
     * Inverse view of ignore-all: comparing configurations means not ignoring all.
     */
    public void setCurrentIsCompareConfigurations(boolean isCompareConfigurations)
    {
      setCurrentIsIgnoreAll(!isCompareConfigurations);
    }

    public boolean getCurrentIsCompareConfigurations()
    {
      return !isIgnoreAllFromUI;
    }

    /**
     * Returns the corresponding DB operation (insert, update,delete, or noop) for the currently selected templateId for this member
     * @see CompositeTemplateInfo#DB_INSERT
     * @see CompositeTemplateInfo#DB_UPDATE
     * @see CompositeTemplateInfo#DB_DELETE
     * @see CompositeTemplateInfo#DB_NOOP
     * @return
     */
    public int getTemplateIdDbOperation()
    {
      return templateIdDbOperation;
    }

    /**
     * Evaluates user-opertions to determine if an insert needs to be performed into the database, or simply a delete or an update
     */
    private void evaluateTemplateIdDbOperation()
    {
      // For example, DB -1 and UI 5 gives INSERT; DB 5 and UI 7 gives UPDATE; DB 5 and UI -1 gives
      // DELETE; equal ids give NOOP. The final else branch is reached only in the DELETE case.
      boolean isOrigNoTemplate = templateIdFromDB.intValue() == NO_TEMPLATE.intValue();
      boolean isCurrentNoTemplate = templateIdFromUI.intValue() == NO_TEMPLATE.intValue();

      boolean isNoop = templateIdFromDB.intValue() == templateIdFromUI.intValue();
      boolean isUpdate = !isNoop && !isOrigNoTemplate && !isCurrentNoTemplate;
      boolean isInsert = !isNoop && !isUpdate && isOrigNoTemplate && !isCurrentNoTemplate;
      if (isNoop)
      {
        templateIdDbOperation = CompositeTemplateInfo.DB_NOOP;
      }
      else if (isUpdate)
      {
        templateIdDbOperation = CompositeTemplateInfo.DB_UPDATE;
      }
      else if (isInsert)
      {
        templateIdDbOperation = CompositeTemplateInfo.DB_INSERT;
      }
      else
      {
        templateIdDbOperation = CompositeTemplateInfo.DB_DELETE;
      }
    }


    public void setMatchRuleDbOperation(int matchRuleDbOperation)
    {
      this.matchRuleDbOperation = matchRuleDbOperation;
    }

    /**
     * Returns the corresponding DB operation (insert, update,delete, or noop) for the match rule
     * @see CompositeTemplateInfo#DB_INSERT
     * @see CompositeTemplateInfo#DB_UPDATE
     * @see CompositeTemplateInfo#DB_DELETE
     * @see CompositeTemplateInfo#DB_NOOP
     * @return
     */
    public int getMatchRuleDbOperation()
    {
      return matchRuleDbOperation;
    }

    /**
     * Evaluates user-opertions to determine if an insert needs to be performed into the database, or simply a delete or an update
     */
    private void evaluateTargetMatchRuleDbOperation()
    {
      // The same decision table as for template ids, with NO_MATCH_PROP as the "absent" value. For
      // example, DB sentinel and UI "host" gives INSERT.
      boolean isOrigNoMatchProperty = targetMatchPropertyFromDB.equals(NO_MATCH_PROP);
      boolean isCurrentNoMatchProperty = targetMatchPropertyFromUI.equals(NO_MATCH_PROP);

      // The no-op test ignores case, but the sentinel tests do not. So "Host" against "host" is a
      // NOOP.
      boolean isNoop = targetMatchPropertyFromDB.equalsIgnoreCase(targetMatchPropertyFromUI);
      boolean isUpdate = !isNoop && !isOrigNoMatchProperty && !isCurrentNoMatchProperty;
      boolean isInsert = !isNoop && !isUpdate && isOrigNoMatchProperty && !isCurrentNoMatchProperty;
      if (isNoop)
      {
        matchRuleDbOperation = CompositeTemplateInfo.DB_NOOP;
      }
      else if (isUpdate)
      {
        matchRuleDbOperation = CompositeTemplateInfo.DB_UPDATE;
      }
      else if (isInsert)
      {
        matchRuleDbOperation = CompositeTemplateInfo.DB_INSERT;
      }
      else
      {
        matchRuleDbOperation = CompositeTemplateInfo.DB_DELETE;
      }
    }

    public void setIsIgnoreAllDbOperation(int isIgnoreAllDbOperation)
    {
      this.isIgnoreAllDbOperation = isIgnoreAllDbOperation;
    }

    public int getIsIgnoreAllDbOperation()
    {
      return isIgnoreAllDbOperation;
    }


    private void evaluateIsIgnoreAllDbOperation()
    {
      // DB true and UI false gives INSERT. DB false and UI true gives DELETE if no property is
      // current, otherwise UPDATE. Unequal flags with UI true and a property set can only reach
      // the final branch.
      boolean isNoop = isIgnoreAllFromDB == isIgnoreAllFromUI;
      boolean isInsert = !isNoop && !isIgnoreAllFromUI;
      boolean isDelete = !isNoop && isIgnoreAllFromUI && targetMatchPropertyFromUI.equals(NO_MATCH_PROP);
      if (isNoop)
      {
        isIgnoreAllDbOperation = CompositeTemplateInfo.DB_NOOP;
      }
      else if (isInsert)
      {
        isIgnoreAllDbOperation = CompositeTemplateInfo.DB_INSERT; // changing from TRUE to FALSE
      }
      else if (isDelete)
      {
        isIgnoreAllDbOperation = CompositeTemplateInfo.DB_DELETE; // changing from FALSE to TRUE
      }
      else
      {
        isIgnoreAllDbOperation = CompositeTemplateInfo.DB_UPDATE; // changing from FALSE to TRUE while a match property is still set
      }
    }

    public String getPrevTargetMatchPropertyFromUI()
    {
      return prevTargetMatchPropertyFromUI;
    }

    public void setMemberType(String memberType)
    {
      this.memberType = memberType;
    }

    public String getMemberType()
    {
      return memberType;
    }

    public void setMemberTemplates(Map<String, Number> memberTemplates)
    {
      this.memberTemplates = memberTemplates;
    }

    public Map<String, Number> getMemberTemplates()
    {
      return memberTemplates;
    }

    public void setMemberTargetProps(Map<String, String> memberTargetProps)
    {
      this.memberTargetProps = memberTargetProps;
    }

    public Map<String, String> getMemberTargetProps()
    {
      return memberTargetProps;
    }

    public void setMemberTypeNLS(String memberTypeNLS)
    {
      this.memberTypeNLS = memberTypeNLS;
    }

    public String getMemberTypeNLS()
    {
      // The result is cached on first call. Later changes to memberType do not refresh a label
      // that has already been computed. When no localized label exists, the raw type name is used.
      if (memberTypeNLS == null) // if target-type isn't translated, then go with it as-is
        memberTypeNLS = (TargetMetricUtil.getLocalizedTargetTypeLabel(memberType) == null)? memberType : TargetMetricUtil.getLocalizedTargetTypeLabel(memberType);
      return memberTypeNLS;
    }


    /**
     * Sort members by strings returned from getMemberTypeNLS()
     * @param o
     * @return
     */
    public int compareTo(MemberTemplateDetails o)
    {
      // Comparison ignores case and uses the translated labels, so two types with the same label
      // compare as equal.
      return getMemberTypeNLS().compareToIgnoreCase(o.getMemberTypeNLS());
    }
  }
}
