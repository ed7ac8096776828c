package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of the violations view, where rule name, recommendation, severity and target type are turned
 * into display text for the session locale.
 */
public class CSViolationsVORowImpl extends EMViewRowImpl
{
  /**
   * Reassigned on every localized getter call, so it holds whichever bundle was loaded last,
   * either the proxy messages or the model messages.
   */
  private ResourceBundle complianceRscBundle = null;
  
  private static Logger logger = Logger.getLogger(CSViolationsVORowImpl.class);

  /**
   * Maps each attribute position to its accessor; the declaration order must match the attribute
   * order of the view definition, because index() is derived from ordinal().
   */
  public static enum AttributesEnum
  {
    RuleNameTransient
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleNameTransient();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRuleNameTransient((String) value);
      }
    }
    ,
    RecommendationTransient
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRecommendationTransient();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRecommendationTransient((String) value);
      }
    }
    ,
    RuleName
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleName();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRuleName((String) value);
      }
    }
    ,
    TargetName
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setTargetName((String) value);
      }
    }
    ,
    Severity
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setSeverity((oracle.jbo.domain.Number) value);
      }
    }
    ,
    Recommendation
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRecommendation();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRecommendation((String) value);
      }
    }
    ,
    TargetType
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    }
    ,
    RootCsGuid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    EventInstanceId
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getEventInstanceId();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setEventInstanceId((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    EventSeqId
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getEventSeqId();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setEventSeqId((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    Keywords
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getKeywords();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setKeywords((String) value);
      }
    }
    ,
    LifecycleStatus
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getLifecycleStatus();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setLifecycleStatus((String) value);
      }
    }
    ,
    TargetGuid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setTargetGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    RuleNameNlsid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleNameNlsid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRuleNameNlsid((String) value);
      }
    }
    ,
    RecommendationNlsid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRecommendationNlsid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRecommendationNlsid((String) value);
      }
    }
    ,
    RuleGuid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRuleGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    RqsGuid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRqsGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    Message
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getMessage();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setMessage((String) value);
      }
    }
    ,
    NvlRmMessageNvlRemMessageRRuleDname
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getNvlRmMessageNvlRemMessageRRuleDname();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setNvlRmMessageNvlRemMessageRRuleDname((String) value);
      }
    }
    ,
    NvlFmMessageNvlFemMessageRFixtext
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getNvlFmMessageNvlFemMessageRFixtext();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setNvlFmMessageNvlFemMessageRFixtext((String) value);
      }
    }
    ,
    RuleIname
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleIname();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setRuleIname((String) value);
      }
    }
    ,
    FixtextNlsid
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getFixtextNlsid();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setFixtextNlsid((String) value);
      }
    }
    ,
    TargetTypeDisplayName
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getTargetTypeDisplayName();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setTargetTypeDisplayName((String) value);
      }
    }
    ,
    SeverityDisplay
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getSeverityDisplay();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setSeverityDisplay((String) value);
      }
    }
    ,
    /**
     * The two accessor entries below have no typed setter, so put writes straight through
     * setAttributeInternal at their own index.
     */
    MgmtTargetTypesVO1
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getMgmtTargetTypesVO1();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    RuleSeverityListVO1
    {
      public Object get(CSViolationsVORowImpl obj)
      {
        return obj.getRuleSeverityListVO1();
      }

      public void put(CSViolationsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Filled lazily by staticValues(); values() returns a fresh array each call, so caching avoids
     * a copy on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 here, so index() equals ordinal(); e.g. RuleName at ordinal 2 has index 2 and
     * count() is 26.
     */
    private static int firstIndex = 0;

    public abstract Object get(CSViolationsVORowImpl object);

    public abstract void put(CSViolationsVORowImpl object, Object value);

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
      // Exclusive upper bound used by the accessor dispatch below.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants depend on enum order; reordering the enum shifts every index used by
   * getAttributeInternal and setAttributeInternal.
   */
  public static final int RULENAMETRANSIENT = AttributesEnum.RuleNameTransient.index();
  public static final int RECOMMENDATIONTRANSIENT = AttributesEnum.RecommendationTransient.index();
  public static final int RULENAME = AttributesEnum.RuleName.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int RECOMMENDATION = AttributesEnum.Recommendation.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int KEYWORDS = AttributesEnum.Keywords.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
  public static final int RECOMMENDATIONNLSID = AttributesEnum.RecommendationNlsid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int NVLRMMESSAGENVLREMMESSAGERRULEDNAME = AttributesEnum.NvlRmMessageNvlRemMessageRRuleDname.index();
  public static final int NVLFMMESSAGENVLFEMMESSAGERFIXTEXT = AttributesEnum.NvlFmMessageNvlFemMessageRFixtext.index();
  public static final int RULEINAME = AttributesEnum.RuleIname.index();
  public static final int FIXTEXTNLSID = AttributesEnum.FixtextNlsid.index();
  public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();
  public static final int SEVERITYDISPLAY = AttributesEnum.SeverityDisplay.index();
  public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
  public static final int RULESEVERITYLISTVO1 = AttributesEnum.RuleSeverityListVO1.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CSViolationsVORowImpl()
  {
  }

  /**
   * Gets the value of the RuleName attribute.
   * 
   * @return
   *          The NLSID version of RuleName.
   */
  public String getRuleName()
  {
    // Get the resource bundle of the class
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    
    // The translated text is preferred; the database value is the fallback when the NLSID is null
    // or has no bundle key.
    String nlsValue = null;
    if (this.getRuleNameNlsid()!=null) {
    	try {
    		// getString throws MissingResourceException for an unknown key, so a missing key is
    		// logged and falls back instead of failing the row.
    		nlsValue = complianceRscBundle.getString(this.getRuleNameNlsid());
    	} catch (MissingResourceException e) {
    		logger.severe("MissingResourceException for NLSID : " + this.getRuleNameNlsid(), new Object[0]);
    	}
    } 
    
    // A bundle entry that exists wins even when the database value differs.
    if (nlsValue!=null) {
    	return nlsValue;
    } else {
    	// NLS not found. Return anyway the value on DB
        return (String) getAttributeInternal(RULENAME);
    }
  }

  /**
   * Sets <code>value</code> as the RuleName attribute value.
   */
  public void setRuleName(String value)
  {
    // Stores the raw database value; getRuleName may still return the translated text rather than
    // this value.
    setAttributeInternal(RULENAME, value);
  }

  /**
   * Gets the value of the NvlRmMessageNvlRemMessageRRuleDname attribute.
   * 
   * @return
   *          The NvlRmMessageNvlRemMessageRRuleDname attribute
   */
  public String getNvlRmMessageNvlRemMessageRRuleDname()
  {
    return (String) getAttributeInternal(NVLRMMESSAGENVLREMMESSAGERRULEDNAME);
  }

  /**
   * Sets <code>value</code> as the NvlRmMessageNvlRemMessageRRuleDname attribute value.
   */
  public void setNvlRmMessageNvlRemMessageRRuleDname(String value)
  {
    setAttributeInternal(NVLRMMESSAGENVLREMMESSAGERRULEDNAME, value);
  }

  /**
   * Gets the value of the RuleIname attribute.
   * 
   * @return
   *          The iname
   */
  public String getRuleIname()
  {
    return (String) getAttributeInternal(RULEINAME);
  }

  /**
   * Sets <code>value</code> as the RuleIname attribute value.
   */
  public void setRuleIname(String value)
  {
    setAttributeInternal(RULEINAME, value);
  }

  /**
   * Gets the value of the TargetName attribute.
   * 
   * @return
   *          The TargetName
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the TargetName attribute value.
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the value of the severity attribute.
   * 
   * @return
   *          the severity attribute
   */
  public oracle.jbo.domain.Number getSeverity()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the severity attribute value.
   */
  public void setSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the value of the Recommendation attribute.
   * 
   * @return
   *          The NLSID version of Recommendation.
   */
  public String getRecommendation()
  {
	  // Get the resource bundle of the class
	    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
	    
	    // Same lookup order as getRuleName: translated text by NLSID first, database value
	    // otherwise.
	    String nlsValue = null;
	    if (this.getRecommendationNlsid()!=null) {
	    	try {
	    		// A key missing from the bundle only logs at severe level; the stored
	    		// recommendation is returned.
	    		nlsValue = complianceRscBundle.getString(this.getRecommendationNlsid());
	    	} catch (MissingResourceException e) {
	    		logger.severe("MissingResourceException for NLSID : " + this.getRecommendationNlsid(), new Object[0]);
	    	}
	    } 
	    
	    if (nlsValue!=null) {
	    	return nlsValue;
	    } else {
	    	// NLS not found. Return anyway the value on DB
	        return (String) getAttributeInternal(RECOMMENDATION);
	    }
  
  }

  /**
   * Sets <code>value</code> as the Recommendation attribute value.
   */
  public void setRecommendation(String value)
  {
    setAttributeInternal(RECOMMENDATION, value);
  }

  /**
   * Gets the value of the NvlFmMessageNvlFemMessageRFixtext attribute.
   * 
   * @return
   *          The FixText message retrieved from DB
   */
  public String getNvlFmMessageNvlFemMessageRFixtext()
  {
    return (String) getAttributeInternal(NVLFMMESSAGENVLFEMMESSAGERFIXTEXT);
  }

  /**
   * Sets <code>value</code> as the NvlFmMessageNvlFemMessageRFixtext attribute value.
   */
  public void setNvlFmMessageNvlFemMessageRFixtext(String value)
  {
    setAttributeInternal(NVLFMMESSAGENVLFEMMESSAGERFIXTEXT, value);
  }

  /**
   * Gets the value of the FixtextNlsid attribute.
   * 
   * @return
   *          The FixText message nlsid
   */
  public String getFixtextNlsid()
  {
    return (String) getAttributeInternal(FIXTEXTNLSID);
  }

  /**
   * Sets <code>value</code> as the FixtextNlsid attribute value.
   */
  public void setFixtextNlsid(String value)
  {
    setAttributeInternal(FIXTEXTNLSID, value);
  }

  /**
   * Gets the value of the TargetTypeDisplayName attribute.
   * 
   * @return
   *          The target type display name
   */
  public String getTargetTypeDisplayName()
  {
    // Computed on each call from the target type; the value stored by setTargetTypeDisplayName is
    // never read here.
    String tgtLabel = null;
    
    // Attempt to Localized the target type. Otherwise use the internal target type name
    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
    // A null label falls back to the internal target type name, so the result is null only if the
    // target type is null.
    if (tgtLabel == null)
      tgtLabel = this.getTargetType();
    
    return tgtLabel;
  }

  /**
   * Sets <code>value</code> as the TargetTypeDisplayName attribute value.
   */
  public void setTargetTypeDisplayName(String value)
  {
    setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
  }

  /**
   * Gets the value of the SeverityDisplay attribute.
   * 
   * @return
   *          The Severity Display
   */
  public String getSeverityDisplay()
  {
	// Uses a different bundle from rule name and recommendation; the field is overwritten with it.
	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // A null Severity raises a NullPointerException here, since intValue() is called with no
    // check.
    return ComplianceUtil.getSeverityString(this.getSeverity().intValue(), complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the SeverityDisplay attribute value.
   */
  public void setSeverityDisplay(String value)
  {
    // The stored value is ignored by getSeverityDisplay, which always recomputes it.
    setAttributeInternal(SEVERITYDISPLAY, value);
  }

  /**
   * Gets the value of the RuleNameTransient attribute.
   * 
   * @return
   *          The RuleNameTransient attribute
   */
  public String getRuleNameTransient()
  {
    return (String) getAttributeInternal(RULENAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as the RuleNameTransient attribute value.
   */
  public void setRuleNameTransient(String value)
  {
    setAttributeInternal(RULENAMETRANSIENT, value);
  }

  /**
   * Gets the value of the RecommendationTransient attribute.
   * 
   * @return
   *          The RecommendationTransient attribute
   */
  public String getRecommendationTransient()
  {
    return (String) getAttributeInternal(RECOMMENDATIONTRANSIENT);
  }

  /**
   * Sets <code>value</code> as the RecommendationTransient attribute value.
   */
  public void setRecommendationTransient(String value)
  {
    setAttributeInternal(RECOMMENDATIONTRANSIENT, value);
  }

  /**
   * Gets the associated <code>RowSet</code> object.
   * 
   * @return
   *          The associated <code>RowSet</code> object.
   */
  public RowSet getMgmtTargetTypesVO1()
  {
    // The result is a row set of detail rows, not a scalar, so it has no setter; the enum's put
    // writes it by index.
    return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
  }

  /**
   * Gets the associated <code>RowSet</code> object.
   * 
   * @return
   *          The associated <code>RowSet</code> object.
   */
  public RowSet getRuleSeverityListVO1()
  {
    return (RowSet) getAttributeInternal(RULESEVERITYLISTVO1);
  }

  /**
   * Gets the value of the message attribute.
   * 
   * @return
   *          the message attribute
   */
  public String getMessage()
  {
    return (String) getAttributeInternal(MESSAGE);
  }

  /**
   * Sets <code>value</code> as the message attribute value.
   */
  public void setMessage(String value)
  {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the value of the targetType attribute.
   * 
   * @return
   *          the targetType attribute
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the targetType attribute value.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the value of the rootCsGuid attribute.
   * 
   * @return
   *          the rootCsGuid attribute
   */
  public oracle.jbo.domain.Raw getRootCsGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the rootCsGuid attribute value.
   */
  public void setRootCsGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the value of the eventInstanceId attribute.
   * 
   * @return
   *          the eventInstanceId attribute
   */
  public oracle.jbo.domain.Raw getEventInstanceId()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * Sets <code>value</code> as the eventInstanceId attribute value.
   */
  public void setEventInstanceId(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(EVENTINSTANCEID, value);
  }

  /**
   * Gets the value of the eventSeqId attribute.
   * 
   * @return
   *          the eventSeqId attribute
   */
  public oracle.jbo.domain.Raw getEventSeqId()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as the eventSeqId attribute value.
   */
  public void setEventSeqId(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the value of the keywords attribute.
   * 
   * @return
   *          the keywords attribute
   */
  public String getKeywords()
  {
    return (String) getAttributeInternal(KEYWORDS);
  }

  /**
   * Sets <code>value</code> as the keywords attribute value.
   */
  public void setKeywords(String value)
  {
    setAttributeInternal(KEYWORDS, value);
  }

  /**
   * Gets the value of the lifecycleStatus attribute.
   * 
   * @return
   *          the lifecycleStatus attribute
   */
  public String getLifecycleStatus()
  {
    return (String) getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as the lifecycleStatus attribute value.
   */
  public void setLifecycleStatus(String value)
  {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the value of the targetGuid attribute.
   * 
   * @return
   *          the targetGuid attribute
   */
  public oracle.jbo.domain.Raw getTargetGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the targetGuid attribute value.
   */
  public void setTargetGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the value of the ruleNameNlsid attribute.
   * 
   * @return
   *          the ruleNameNlsid attribute
   */
  public String getRuleNameNlsid()
  {
    return (String) getAttributeInternal(RULENAMENLSID);
  }

  /**
   * Sets <code>value</code> as the ruleNameNlsid attribute value.
   */
  public void setRuleNameNlsid(String value)
  {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * Gets the value of the recommendationNlsid attribute.
   * 
   * @return
   *          the recommendationNlsid attribute
   */
  public String getRecommendationNlsid()
  {
    return (String) getAttributeInternal(RECOMMENDATIONNLSID);
  }

  /**
   * Sets <code>value</code> as the recommendationNlsid attribute value.
   */
  public void setRecommendationNlsid(String value)
  {
    setAttributeInternal(RECOMMENDATIONNLSID, value);
  }

  /**
   * Gets the value of the ruleGuid attribute.
   * 
   * @return
   *          the ruleGuid attribute
   */
  public oracle.jbo.domain.Raw getRuleGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the ruleGuid attribute value.
   */
  public void setRuleGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the value of the rqsGuid attribute.
   * 
   * @return
   *          the rqsGuid attribute
   */
  public oracle.jbo.domain.Raw getRqsGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the rqsGuid attribute value.
   */
  public void setRqsGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value through the accessor of the matching AttributesEnum entry.
   * 
   * @param index
   *          the index identifying the attribute
   * @return
   *          the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the enum range go through the typed getters, so the localized getters apply on
    // generic attribute reads too.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // Subtracting firstIndex turns the attribute index into the array position.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the enum range go to the framework's default handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets the attribute value through the accessor of the matching AttributesEnum entry.
   * 
   * @param index
   *          the index identifying the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter, so generic writes reach the typed setters.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the framework does not set the value a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
