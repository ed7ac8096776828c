/*
 * Holds one row of a view of manual violations and serves its eighteen attributes to the framework
 * through an index table. The framework calls getAttrInvokeAccessor and setAttrInvokeAccessor with
 * an attribute index, and AttributesEnum routes that index to a typed getter or to a raw slot
 * write. Rule name and recommendation are looked up in a message bundle for the session locale by
 * their NLSID attributes, and fall back to the stored column values. The severity label is built
 * the same way from a second bundle keyed by the numeric severity. The bundle field is shared by
 * these three getters and is reloaded on every call.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A row in the framework's attribute model; each attribute lives in a slot addressed by the index
 * that AttributesEnum computes.
 */
public class CSManualViolsVORowImpl
  extends EMViewRowImpl
{
  /**
   * Maps each attribute slot to accessor code. The order of the constants fixes the slot numbers,
   * so reordering, inserting or removing a constant shifts every index constant below and the slot
   * each accessor reaches.
   */
  public enum AttributesEnum
  {
    RuleNameTransient
    {
      // Each get calls the typed getter rather than reading the slot. So framework reads of
      // RuleName, Recommendation and SeverityUI return the localized text, while the other
      // attributes return their stored value.
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRuleNameTransient(); }
      // Each put writes the raw slot directly; no constant runs extra logic on write.
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RecommendationTransient
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRecommendationTransient(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RuleName
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRuleName(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    TargetName
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getTargetName(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    Severity
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getSeverity(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    Recommendation
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRecommendation(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    TargetType
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getTargetType(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RootCsGuid
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRootCsGuid(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    EventInstanceId
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getEventInstanceId(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    EventSeqId
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getEventSeqId(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    Keywords
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getKeywords(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    LifecycleStatus
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getLifecycleStatus(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    TargetGuid
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getTargetGuid(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RuleNameNlsid
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRuleNameNlsid(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RecommendationNlsid
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRecommendationNlsid(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    ViolationGuid
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getViolationGuid(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    SeverityUI
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getSeverityUI(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    RuleSeverityListVO1
    {
      public Object get(CSManualViolsVORowImpl obj) {return obj.getRuleSeverityListVO1(); }
      public void put(CSManualViolsVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    };
    
    
    /**
     * Called by getAttrInvokeAccessor once it has picked the constant for an incoming index.
     */
    public abstract Object get(CSManualViolsVORowImpl obj);

    /**
     * Called by setAttrInvokeAccessor for an index inside this enum's range.
     */
    public abstract void put(CSManualViolsVORowImpl obj, Object value);

    public int index()
    {
      // The slot number is the base plus the position in the declaration. With a base of 0,
      // RuleName at ordinal 2 gets index 2, and RuleSeverityListVO1 at ordinal 17 gets index 17.
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Gives the first index past this enum's range. With a base of 0 and 18 constants this is
      // 18, so valid indexes are 0 to 17.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() builds a new array on each call, so the result is cached on the first use and
      // reused for every dispatch.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    /**
     * The base slot for this class's attributes. Every index constant and the range checks in the
     * dispatch methods are derived from it.
     */
    private static int firstIndex = 0;
  }


  /**
   * Overwritten by getRuleName, getRecommendation and getSeverityUI with whichever bundle each of
   * them loads. It can hold either of two different bundles, so code should not read it expecting
   * a particular one.
   */
  private ResourceBundle complianceRscBundle = null;
  private static Logger logger = Logger.getLogger(CSManualViolsVORowImpl.class); 

  /**
   * Computed once when the class is initialized, from the enum ordinals; for example
   * RULENAMETRANSIENT is 0 and RULESEVERITYLISTVO1 is 17.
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
  public static final int VIOLATIONGUID = AttributesEnum.ViolationGuid.index();
  public static final int SEVERITYUI = AttributesEnum.SeverityUI.index();
  public static final int RULESEVERITYLISTVO1 = AttributesEnum.RuleSeverityListVO1.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CSManualViolsVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RuleName
   * @return the RuleName
   */
  public String getRuleName()
  {
      
    // The bundle is resolved against the locale of the current session, so two sessions with
    // different locales get the rule name in their own language.
    complianceRscBundle= ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    // Stays null unless a localized string is found, and that null is what selects the fallback
    // below.
    String nlsValue = null;

    // Rows with no NLSID skip the lookup and go straight to the stored name.
    if (getRuleNameNlsid() != null) {
    	try{
	    	  nlsValue = complianceRscBundle.getString(getRuleNameNlsid());
    	}catch (MissingResourceException e)
    	{
    		// A missing key is logged and not rethrown. nlsValue stays null and the stored rule
    		// name is returned instead.
    		logger.severe("MissingResourceException for NLSID : " + getRuleNameNlsid());
    	}
    }
    if (nlsValue != null) {
    	return nlsValue;
    }
       
    // Reads the slot directly instead of going through the accessor dispatch. Dispatch for
    // RULENAME calls this same getter, so routing through it here would call back into this
    // method.
    return (String)getAttributeInternal(RULENAME);
  }


  /**
   * Gets the attribute value for the calculated attribute TargetName
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }


  /**
   * Gets the attribute value for the calculated attribute Severity
   * @return the Severity
   */
  public oracle.jbo.domain.Number getSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
  }


  /**
   * Gets the attribute value for the calculated attribute Recommendation
   * @return the Recommendation
   */
  public String getRecommendation()
  {
    // Same locale-bound lookup as getRuleName, using the same bundle name, but keyed by
    // RecommendationNlsid.
    complianceRscBundle= ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    
    String nlsValue = null;

    // A null NLSID means there is nothing to look up, and the stored recommendation is used.
    if (getRecommendationNlsid() != null) {
    	try{
    		nlsValue = complianceRscBundle.getString(getRecommendationNlsid());
    	}catch (MissingResourceException e)
    	{
    		// A missing key only produces a log entry; the method then falls through to the stored
    		// text.
    		logger.severe("MissingResourceException for NLSID : " + getRecommendationNlsid());
    	}
    }
    if (nlsValue != null) {
    	return nlsValue;
    }
    
    // A direct slot read, for the same reason as in getRuleName: it avoids re-entering this getter
    // through the accessor dispatch.
    return (String)getAttributeInternal(RECOMMENDATION);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Gets the attribute value for the calculated attribute EventInstanceId
   * @return the EventInstanceId
   */
  public Raw getEventInstanceId()
  {
    return (Raw)getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * Gets the attribute value for the calculated attribute EventSeqId
   * @return the EventSeqId
   */
  public Raw getEventSeqId()
  {
    return (Raw)getAttributeInternal(EVENTSEQID);
  }

  /**
   * Gets the attribute value for the calculated attribute Keywords
   * @return the Keywords
   */
  public String getKeywords()
  {
    return (String)getAttributeInternal(KEYWORDS);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStatus
   * @return the LifecycleStatus
   */
  public String getLifecycleStatus()
  {
    return (String)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleNameNlsid
   * @return the RuleNameNlsid
   */
  public String getRuleNameNlsid()
  {
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**
   * Gets the attribute value for the calculated attribute RecommendationNlsid
   * @return the RecommendationNlsid
   */
  public String getRecommendationNlsid()
  {
    return (String)getAttributeInternal(RECOMMENDATIONNLSID);
  }

  /**
   * Gets the attribute value for the calculated attribute ViolationGuid
   * @return the ViolationGuid
   */
  public Raw getViolationGuid()
  {
    return (Raw)getAttributeInternal(VIOLATIONGUID);
  }
  

  /**
   * Returns the localized label for the severity code, or the stored SeverityUI value for unknown codes.
   */
  public String getSeverityUI(){
	  // Severity labels come from a different bundle than rule names, loaded for the session
	  // locale. Loading it replaces the shared field.
	  complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
      String severity = null;
      // The switch uses only the integer part of the severity Number.
      switch (getSeverity().intValue()) {
      
      // Code 20 maps to the key SEVERITY_WARNING, 25 to SEVERITY_CRITICAL and 18 to
      // SEVERITY_MINOR_WARNING. Any other code leaves severity null.
      case 20:
    	 
    	  severity = complianceRscBundle.getString("SEVERITY_WARNING");
    	  break;
      case 25:
    	  severity = complianceRscBundle.getString("SEVERITY_CRITICAL");
    	  break;
      case 18 :  
          severity = complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
  		break;
      }
      // A null here means the code matched no case, so the stored SeverityUI value is used. For
      // example, code 30 returns the stored label unchanged.
      if (severity != null) {
    	return severity;
      }
	  return (String)getAttributeInternal(SEVERITYUI);
	  
  }

  /**
   * Gets the view accessor <code>RowSet</code> RuleSeverityListVO1.
   */
  public RowSet getRuleSeverityListVO1()
  {
    // The slot for RuleSeverityListVO1 holds a RowSet rather than a scalar, so the cast is to
    // RowSet.
    return (RowSet)getAttributeInternal(RULESEVERITYLISTVO1);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleNameTransient
   * @return the RuleNameTransient
   */
  public String getRuleNameTransient()
  {
    return (String)getAttributeInternal(RULENAMETRANSIENT);
  }

  /**
   * Gets the attribute value for the calculated attribute RecommendationTransient
   * @return the RecommendationTransient
   */
  public String getRecommendationTransient()
  {
    return (String)getAttributeInternal(RECOMMENDATIONTRANSIENT);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex up to, but not including, count belong to this row class; with
    // a base of 0 that is 0 to 17.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting the base turns a slot number into an array position; index 5 selects
      // Recommendation, whose get returns the localized text.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the range go to the parent class unchanged.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // The same range check as for reads, so reads and writes agree on which slots this class
    // handles.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // After the write the method returns, so the parent accessor is not also called for the same
      // index.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    // Writes to indexes outside the range are left to the parent class.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
