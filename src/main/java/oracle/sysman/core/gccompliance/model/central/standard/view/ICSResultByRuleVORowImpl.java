package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Typed row for the rule-level compliance results view; attribute indexes come from the
 * declaration order of AttributesEnum.
 */
public class ICSResultByRuleVORowImpl extends EMViewRowImpl {
/**
 * Enumeration describing attributes, for optimized access.
 */
		
	public enum AttributesEnum {
        RootCsGuid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getRootCsGuid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setRootCsGuid((Raw)value);
            }
        }
        
        , RuleRqsGuid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getRuleRqsGuid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setRuleRqsGuid((Raw)value);
            }
        }
        
        , RuleGuid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getRuleGuid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setRuleGuid((Raw)value);
            }
        }
        
        , RuleDname 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getRuleDname();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setRuleDname((String)value);
            }
        }
        
        , NonCompliantTargets 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getNonCompliantTargets();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setNonCompliantTargets((Number)value);
            }
        }
        
        , CompliantTargets 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getCompliantTargets();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setCompliantTargets((Number)value);
            }
        }
        
        , Events 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getEvents();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setEvents((Number)value);
            }
        }
        
        , Severity 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getSeverity();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setSeverity((Number)value);
            }
        }
        
        , RuleDnameNlsid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getRuleDnameNlsid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setRuleDnameNlsid((String)value);
            }
        }
        
        , CsGuid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getCsGuid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setCsGuid((String)value);
            }
        }
        
        , CsRqsGuid 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getCsRqsGuid();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setCsRqsGuid((String)value);
            }
        }
        
        , SeverityString 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getSeverityString();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setSeverityString((String)value);
            }
        }
        
        , PopupCompliantTargets 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getPopupCompliantTargets();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                // Accessor attributes have no typed setter, so writes go straight to the stored
                // slot for this index.
                obj.setAttributeInternal(index(), value);
            }
        }
        
        , PopupEventsByRule1 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getPopupEventsByRule1();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        
        , PopupNonCompliantTargets 
        {
            public Object get(ICSResultByRuleVORowImpl obj)
            {
                return obj.getPopupNonCompliantTargets();
            }


            public void put( ICSResultByRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
;

		/**
		 * Cached copy of values(), built on first use so that lookups by index do not clone the
		 * array each time.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(ICSResultByRuleVORowImpl object);

		public abstract void put(ICSResultByRuleVORowImpl object, Object value);

		/**
		 * Attribute index is firstIndex plus ordinal; with firstIndex 0, RuleDname (ordinal 3)
		 * gets index 3.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last index handled here; with 15 constants and firstIndex 0 it is 15.
		 */
		public static int count()
		{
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
	 * Shared by both severity methods; setSeverityString loads the severity bundle itself
	 * before converting.
	 */
	private ResourceBundle complianceRscBundle = null;
	private static Logger logger = Logger.getLogger(ICSResultByRuleVORowImpl.class);

	public ICSResultByRuleVORowImpl()
	{
	}

	/**
	 * These constants are computed from the enum, so reordering the enum changes every index
	 * below.
	 */
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
	public static final int RULEGUID = AttributesEnum.RuleGuid.index();
	public static final int RULEDNAME = AttributesEnum.RuleDname.index();
	public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
	public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
	public static final int EVENTS = AttributesEnum.Events.index();
	public static final int SEVERITY = AttributesEnum.Severity.index();
	public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int CSRQSGUID = AttributesEnum.CsRqsGuid.index();
	public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();
	public static final int POPUPCOMPLIANTTARGETS = AttributesEnum.PopupCompliantTargets.index();
	public static final int POPUPEVENTSBYRULE1 = AttributesEnum.PopupEventsByRule1.index();
	public static final int POPUPNONCOMPLIANTTARGETS = AttributesEnum.PopupNonCompliantTargets.index();

	/**Gets the attribute value for CsGuid.
	 */
	public String getCsGuid()
	{
		return (String) getAttributeInternal(CSGUID);
	}

	/**Sets <code>value</code> as the attribute value for CsGuid.
	 */
	public void setCsGuid(String value)
	{
		setAttributeInternal(CSGUID, value);
	}

	/**Gets the attribute value for CsRqsGuid.
	 */
	public String getCsRqsGuid()
	{
		return (String) getAttributeInternal(CSRQSGUID);
	}

	/**Sets <code>value</code> as the attribute value for CsRqsGuid.
	 */
	public void setCsRqsGuid(String value)
	{
		setAttributeInternal(CSRQSGUID, value);
	}

	/**Gets the attribute value for the attribute RootCsGuid.
	 */
	public Raw getRootCsGuid()
	{
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	/**Sets <code>value</code> as the attribute value for the attribute RootCsGuid.
	 */
	public void setRootCsGuid(Raw value)
	{
		setAttributeInternal(ROOTCSGUID, value);
	}

	/**Gets the attribute value for the attribute RuleRqsGuid.
	 */
	public Raw getRuleRqsGuid()
	{
		return (Raw) getAttributeInternal(RULERQSGUID);
	}

	/**Sets <code>value</code> as the attribute value for the attribute RuleRqsGuid.
	 */
	public void setRuleRqsGuid(Raw value)
	{
		setAttributeInternal(RULERQSGUID, value);
	}

	/**Gets the attribute value for the attribute RuleGuid.
	 */
	public Raw getRuleGuid()
	{
		return (Raw) getAttributeInternal(RULEGUID);
	}

	/**Sets <code>value</code> as the attribute value for the attribute RuleGuid.
	 */
	public void setRuleGuid(Raw value)
	{
		setAttributeInternal(RULEGUID, value);
	}

	/**Gets the localized rule name for the NLSID, falling back to the stored RuleDname.
	 */
	public String getRuleDname()
	{
		// The bundle is looked up on every call using the session locale, so the name follows the
		// current user's language.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;

		// A null NLSID skips the lookup and goes straight to the stored name.
		if (getRuleDnameNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid(),new Object[0]);
			}
		}
		// The translated text wins over the stored name whenever the key exists.
		if (nlsValue != null) {
			return nlsValue;
		} else {
			return (String) getAttributeInternal(RULEDNAME);
		}
		 
		
	}

	/**Sets <code>value</code> as the attribute value for the attribute RuleDname.
	 */
	public void setRuleDname(String value)
	{
		setAttributeInternal(RULEDNAME, value);
	}

	/**Gets the attribute value for the attribute NonCompliantTargets.
	 */
	public Number getNonCompliantTargets()
	{
		return (Number) getAttributeInternal(NONCOMPLIANTTARGETS);
	}

	/**Sets <code>value</code> as the attribute value for the attribute NonCompliantTargets.
	 */
	public void setNonCompliantTargets(Number value)
	{
		setAttributeInternal(NONCOMPLIANTTARGETS, value);
	}

	/**Gets the attribute value for the attribute CompliantTargets.
	 */
	public Number getCompliantTargets()
	{
		return (Number) getAttributeInternal(COMPLIANTTARGETS);
	}

	/**Sets <code>value</code> as the attribute value for the attribute CompliantTargets.
	 */
	public void setCompliantTargets(Number value)
	{
		setAttributeInternal(COMPLIANTTARGETS, value);
	}

	/**Gets the attribute value for the attribute Events.
	 */
	public Number getEvents()
	{
		return (Number) getAttributeInternal(EVENTS);
	}

	/**Sets <code>value</code> as the attribute value for the attribute Events.
	 */
	public void setEvents(Number value)
	{
		setAttributeInternal(EVENTS, value);
	}

	/**Gets the attribute value for the attribute Severity.
	 */
	public Number getSeverity()
	{
		return (Number) getAttributeInternal(SEVERITY);
	}

	/**Sets <code>value</code> as the attribute value for the attribute Severity.
	 */
	public void setSeverity(Number value)
	{
		setAttributeInternal(SEVERITY, value);
	}

	/**Gets the attribute value for the attribute RuleDnameNlsid.
	 */
	public String getRuleDnameNlsid()
	{
		return (String) getAttributeInternal(RULEDNAMENLSID);
	}

	/**Sets <code>value</code> as the attribute value for the attribute RuleDnameNlsid.
	 */
	public void setRuleDnameNlsid(String value)
	{
		setAttributeInternal(RULEDNAMENLSID, value);
	}

	/**Gets the localized text for the Severity value.
	 */
	public String getSeverityString()
	{
	  Number sev = getSeverity();	
		// This loads a different bundle from getRuleDname and stores it in the same field.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",this.getApplicationModule().getSession().getLocale());                                                
    // A null Severity causes a NullPointerException at intValue.
    return ComplianceUtil.getSeverityString(sev.intValue(),complianceRscBundle );
	}

	/**Sets Severity from its localized text.
	 */
	public void setSeverityString(String value)
	{
    
	  // Converts the text back to its integer using the severity bundle; Severity is the only value
	  // stored.
	  complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",this.getApplicationModule().getSession().getLocale());
	  setSeverity(new Number(ComplianceUtil.getSeverityInt(value,complianceRscBundle)));
	}

	/**Gets the view accessor <code>RowIterator</code> PopupCompliantTargets.
	 */
	public RowIterator getPopupCompliantTargets()
	{
		return (RowIterator)getAttributeInternal(POPUPCOMPLIANTTARGETS);
	}

	/**Gets the view accessor <code>RowIterator</code> PopupEventsByRule1.
	 */
	public RowIterator getPopupEventsByRule1()
	{
		return (RowIterator)getAttributeInternal(POPUPEVENTSBYRULE1);
	}

	/**Gets the view accessor <code>RowIterator</code> PopupNonCompliantTargets.
	 */
	public RowIterator getPopupNonCompliantTargets()
	{
		return (RowIterator)getAttributeInternal(POPUPNONCOMPLIANTTARGETS);
	}

	/**Routes attribute reads in the AttributesEnum range to the typed getters.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
		throws Exception
	{
	// Indexes from firstIndex up to count minus one belong to the enum; any other index goes to
	// the superclass.
	if ((index >= AttributesEnum.firstIndex()) && 
		(index < AttributesEnum.count()))
		{
			// Subtracting firstIndex turns the attribute index into an array position, e.g. index
			// 7 with firstIndex 0 is Severity.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**Routes attribute writes in the AttributesEnum range to the typed setters.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
										 AttributeDefImpl attrDef)
		throws Exception
	{
		if ((index >= AttributesEnum.firstIndex()) && 
			(index < AttributesEnum.count()))
		{
			// Writes go through put, so typed setters, including setSeverityString, run for
			// generic attribute writes too.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
