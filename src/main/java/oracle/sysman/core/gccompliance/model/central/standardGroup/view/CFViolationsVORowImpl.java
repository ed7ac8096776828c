package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**  Row of the view object 'oracle.sysman.core.gccompliance.model.central.standardGroup.view.CFViolationsVO'.
 *   Rule names and recommendations are localized through
 *   ResourceBundle-oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg
 *   The severity display text is localized through
 *   ResourceBundle-oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
*/
public class CFViolationsVORowImpl extends EMViewRowImpl {

	/**
	 * Reassigned on every call to getRuleName, getRecommendation and getSeverityDisplay, so it
	 * holds whichever bundle was loaded last. Read it only right after the assignment that sets
	 * it.
	 */
	private ResourceBundle complianceRscBundle = null;
  
  /**
   * Shared by all rows. It records NLSIDs that have no entry in the proxy message bundle.
   */
  private static Logger logger = Logger.getLogger(CFViolationsVORowImpl.class);
  
  /**
    * default constructor for ViewRowImpl
    */
  public CFViolationsVORowImpl()
  {
    super();
  }

    /**
     * Each index is the enum constant's ordinal plus AttributesEnum.firstIndex(). For example,
     * with firstIndex 0, RULENAME is 2 and TARGETNAME is 3. Reordering the enum constants
     * renumbers every one of these.
     */
    public static final int RULENAMETRANSIENT=AttributesEnum.RuleNameTransient.index();
    public static final int RECOMMENDATIONTRANSIENT=AttributesEnum.RecommendationTransient.index();
    public static final int RULENAME=AttributesEnum.RuleName.index();
    public static final int TARGETNAME=AttributesEnum.TargetName.index();
    public static final int SEVERITY=AttributesEnum.Severity.index();
    public static final int RECOMMENDATION=AttributesEnum.Recommendation.index();
    public static final int TARGETTYPE=AttributesEnum.TargetType.index();
    public static final int CSGGUID=AttributesEnum.CsgGuid.index();
    public static final int EVENTINSTANCEID=AttributesEnum.EventInstanceId.index();
    public static final int EVENTSEQID=AttributesEnum.EventSeqId.index();
    public static final int KEYWORDS=AttributesEnum.Keywords.index();
    public static final int LIFECYCLESTATUS=AttributesEnum.LifecycleStatus.index();
    public static final int TARGETGUID=AttributesEnum.TargetGuid.index();
    public static final int RULENAMENLSID=AttributesEnum.RuleNameNlsid.index();
    public static final int RECOMMENDATIONNLSID=AttributesEnum.RecommendationNlsid.index();
    public static final int SEVERITYDISPLAY=AttributesEnum.SeverityDisplay.index();
    public static final int RULESEVERITYLISTVO1=AttributesEnum.RuleSeverityListVO1.index();
    public static final int MGMTTARGETTYPESVO1=AttributesEnum.MgmtTargetTypesVO1.index();

  /**
   * Looks up the rule name in ResourceBundle oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg
   * by its NLSID and falls back to the stored value when there is no localized text.
   *
   * @return the Name for this CFViolationsVORowImpl.
   */
  public String getRuleName() {
    // The bundle is looked up each time with the session locale, so a change of locale within the
    // session shows up on the next read.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                  getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // A null NLSID skips the lookup, and the stored column value is returned.
    if(getRuleNameNlsid() != null){
        try {
            nlsValue = complianceRscBundle.getString(getRuleNameNlsid());
            } catch (MissingResourceException e){
                // A missing key is logged and not thrown. The getter then falls back to the stored
                // rule name.
                logger.severe("MissingResourceException for NLSID : " + getRuleNameNlsid());
            }
      }
    // An NLSID that resolves to a localized string always wins over the RULENAME attribute.
    if(nlsValue != null)
        return nlsValue;
    else
      return (String)getAttributeInternal(RULENAME);
  }
	
  /**
   * @param value value to set the Name
   */
  public void setRuleName(String value) {
    setAttributeInternal(RULENAME, value);
  }

  /**
   * @return the Target Name for this CFViolationsVORowImpl.
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * @param value value to set the Target Name
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * @return the Severity for this CFViolationsVORowImpl.
   */
  public oracle.jbo.domain.Number getSeverity() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
  }

  /**
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Looks up the recommendation in ResourceBundle oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg
   * by its NLSID and falls back to the stored value when there is no localized text.
   * 
   * @return the Recommendation for this CFViolationsVORowImpl.
   */
  public String getRecommendation() {
    // This is the same lookup-then-fallback rule as getRuleName, applied to the recommendation
    // NLSID.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                  getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if(getRecommendationNlsid() != null){
        try {
            nlsValue = complianceRscBundle.getString(getRecommendationNlsid());
            } catch (MissingResourceException e){
                // A missing key is only logged. The stored RECOMMENDATION value is returned
                // instead.
                logger.severe("MissingResourceException for NLSID : " + getRecommendationNlsid());
            }
      }
    if(nlsValue != null)
        return nlsValue;
    else
      return (String)getAttributeInternal(RECOMMENDATION);
  }

  /**
   * @param value value to set the Recommendation
   */
  public void setRecommendation(String value) {
    setAttributeInternal(RECOMMENDATION, value);
  }

  /**
   * @return the Target Type for this CFViolationsVORowImpl.
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * @param value value to set the Target Type
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * @return the Csg Guid for this CFViolationsVORowImpl.
   */
  public String getCsgGuid() {
    return (String)getAttributeInternal(CSGGUID);
  }

  /**
   * @param value value to set the Csg Guid
   */
  public void setCsgGuid(String value) {
    setAttributeInternal(CSGGUID, value);
  }

  /**
   * @return the Event Instance Id for this CFViolationsVORowImpl.
   */
  public Raw getEventInstanceId() {
    return (Raw)getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * @param value value to set the Event Instance Id
   */
  public void setEventInstanceId(Raw value) {
    setAttributeInternal(EVENTINSTANCEID, value);
  }

  /**
   * @return the Event Seq Id for this CFViolationsVORowImpl.
   */
  public Raw getEventSeqId() {
    return (Raw)getAttributeInternal(EVENTSEQID);
  }

  /**
   * @param value value to set the Event Seq Id
   */
  public void setEventSeqId(Raw value) {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * @return the Keywords for this CFViolationsVORowImpl.
   */
  public String getKeywords() {
    return (String)getAttributeInternal(KEYWORDS);
  }

  /**
   * @param value value to set the Keywords
   */
  public void setKeywords(String value) {
    setAttributeInternal(KEYWORDS, value);
  }

  /**
   * @return the Lifecycle Status for this CFViolationsVORowImpl.
   */
  public String getLifecycleStatus() {
    return (String)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * @param value value to set the Lifecycle Status
   */
  public void setLifecycleStatus(String value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * @return the Target Guid for this CFViolationsVORowImpl.
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * @param value value to set the Target Guid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * @return the Rule Name Nlsid for this CFViolationsVORowImpl.
   */
  public String getRuleNameNlsid() {
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**
   * @param value value to set the Rule Name Nlsid
   */
  public void setRuleNameNlsid(String value) {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * @return the Recommendation Nlsid for this CFViolationsVORowImpl.
   */
  public String getRecommendationNlsid() {
    return (String)getAttributeInternal(RECOMMENDATIONNLSID);
  }

  /**
    * @param value value to set the Recommendation Nlsid
   */
  public void setRecommendationNlsid(String value) {
    setAttributeInternal(RECOMMENDATIONNLSID, value);
  }
  
    /**
     * Derived from Severity on every read and never taken from the SEVERITYDISPLAY slot. A null
     * Severity makes intValue() throw a NullPointerException.
     */
    public String getSeverityDisplay() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
                                                        getApplicationModule().getSession().getLocale());
        return ComplianceUtil.getSeverityString(getSeverity().intValue(), complianceRscBundle);
    }

    /**
     * The stored value is not read back, because getSeverityDisplay recomputes the text from
     * Severity.
     */
    public void setSeverityDisplay(String value) {
                setAttributeInternal(SEVERITYDISPLAY, value);
    }
   
    public String getRuleNameTransient()
    {
        return (String) getAttributeInternal(RULENAMETRANSIENT);
    }

    public void setRuleNameTransient(String value)
    {
        setAttributeInternal(RULENAMETRANSIENT, value);
    }

    public String getRecommendationTransient()
    {
        return (String) getAttributeInternal(RECOMMENDATIONTRANSIENT);
    }

    public void setRecommendationTransient(String value)
    {
        setAttributeInternal(RECOMMENDATIONTRANSIENT, value);
    }

    /**
     * Returns the rows of the view link accessor. There is no typed setter, so AttributesEnum
     * writes the slot directly.
     */
    public oracle.jbo.RowSet getRuleSeverityListVO1()
    {
        return (oracle.jbo.RowSet) getAttributeInternal(RULESEVERITYLISTVO1);
    }


    public oracle.jbo.RowSet getMgmtTargetTypesVO1()
    {
        return (oracle.jbo.RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
    }



    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of this row's attributes.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws
        Exception {
        // Indexes in [firstIndex, count) belong to this row's enum. Anything outside that range is
        // handled by the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index <
                                                       AttributesEnum.count())) {
            // The enum array position is the attribute index minus firstIndex. This requires the
            // enum order to match the attribute order of the view definition.
            return AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of this row's attributes.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws
        Exception {
        // This uses the same range check as the getter. Writes for these indexes go through the
        // typed setters, so the casts in put apply.
        if ((index >= AttributesEnum.firstIndex()) && (index <
                                                       AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Declaration order defines the attribute indexes. It must stay aligned with the view object's
     * attribute list.
     */
    public static enum AttributesEnum
    {

        RuleNameTransient {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRuleNameTransient();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRuleNameTransient((String) value);
            }

        },
        RecommendationTransient {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRecommendationTransient();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRecommendationTransient((String) value);
            }

        },
        RuleName {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRuleName();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRuleName((String) value);
            }

        },
        TargetName {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getTargetName();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setTargetName((String) value);
            }

        },
        Severity {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getSeverity();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setSeverity((oracle.jbo.domain.Number) value);
            }

        },
        Recommendation {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRecommendation();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRecommendation((String) value);
            }

        },
        TargetType {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getTargetType();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setTargetType((String) value);
            }

        },
        CsgGuid {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getCsgGuid();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setCsgGuid((String) value);
            }

        },
        EventInstanceId {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getEventInstanceId();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setEventInstanceId((Raw) value);
            }

        },
        EventSeqId {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getEventSeqId();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setEventSeqId((Raw) value);
            }

        },
        Keywords {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getKeywords();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setKeywords((String) value);
            }

        },
        LifecycleStatus {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getLifecycleStatus();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setLifecycleStatus((String) value);
            }

        },
        TargetGuid {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getTargetGuid();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setTargetGuid((Raw) value);
            }

        },
        RuleNameNlsid {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRuleNameNlsid();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRuleNameNlsid((String) value);
            }

        },
        RecommendationNlsid {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRecommendationNlsid();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setRecommendationNlsid((String) value);
            }

        },
        SeverityDisplay {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getSeverityDisplay();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setSeverityDisplay((String) value);
            }

        },
        RuleSeverityListVO1 {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getRuleSeverityListVO1();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                // Accessor attributes have no typed setter, so the value is stored directly at
                // this constant's own index.
                obj.setAttributeInternal(index(), value);
            }

        },
        MgmtTargetTypesVO1 {
           public Object get(CFViolationsVORowImpl obj){
                return obj.getMgmtTargetTypesVO1();
            }

           public void put(CFViolationsVORowImpl obj, Object value){
                obj.setAttributeInternal(index(), value);
            }

        };
        /**
         * Filled lazily with values() and then reused, which avoids copying the array on every
         * dispatch.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // Exclusive upper bound. With firstIndex 0 and 18 constants this is 18.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null) {
            vals = AttributesEnum.values();
           }
            return vals;
        }
       public abstract Object get(CFViolationsVORowImpl object);
       public abstract void put(CFViolationsVORowImpl object, Object value);
    }


}
