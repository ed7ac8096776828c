package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the ICS target popup view. Attribute indexes come from the order of
 * AttributesEnum.
 */
public class PopupEventsByTargetInICSVORowImpl extends EMViewRowImpl {
	/**
	 * This is reassigned on every getRuleDname call for the current session locale.
	 */
	private ResourceBundle complianceRscBundle = null;
	private static Logger logger = Logger.getLogger(PopupEventsByTargetInICSVORowImpl.class);

	/**
	 * Declaration order defines the attribute indexes. Moving a constant changes the index of
	 * every attribute after it.
	 */
	public enum AttributesEnum {
		IcsGuid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getIcsGuid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				// IcsGuid is typed as String, unlike the other GUID attributes, which are Raw. A
				// Raw value put here fails the cast.
				obj.setIcsGuid((String)value);
			}
		}
		,
		IcsRqsGuid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getIcsRqsGuid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				// IcsRqsGuid is also typed as String, so it needs a String value.
				obj.setIcsRqsGuid((String)value);
			}
		}
		,
		RuleGuid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRuleGuid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRuleGuid((Raw)value);
			}
		}
		,
		RuleRqsGuid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRuleRqsGuid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRuleRqsGuid((Raw)value);
			}
		}
		,
		TargetGuid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw)value);
			}
		}
		,
		TargetName {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setTargetName((String)value);
			}
		}
		,
		Severity {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getSeverity();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setSeverity((oracle.jbo.domain.Number)value);
			}
		}
		,
		RuleDname {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRuleDname();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRuleDname((String)value);
			}
		}
		,
		RuleIname {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRuleIname();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRuleIname((String)value);
			}
		}
		,
		RationaleNlsid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRationaleNlsid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRationaleNlsid((String)value);
			}
		}
		,
		RuleDnameNlsid {
			public Object get(PopupEventsByTargetInICSVORowImpl obj) {
				return obj.getRuleDnameNlsid();
			}

			public void put(PopupEventsByTargetInICSVORowImpl obj, Object value) {
				obj.setRuleDnameNlsid((String)value);
			}
		}
		/**
		 * There are eleven constants, so count() is 11 and the valid indexes are 0 to 10.
		 */
		;
		/**
		 * This is cached on first call to staticValues() and shared by all rows.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(PopupEventsByTargetInICSVORowImpl object);

		public abstract void put(PopupEventsByTargetInICSVORowImpl object, Object value);

		public int index() {
			// With firstIndex 0, RuleDname, at ordinal 7, gets index 7.
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// Returns 0 + 11 = 11. This is the exclusive upper bound used by the dispatch methods.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}return vals;
		}

	}
	/**This is the default constructor.
	 */
	public PopupEventsByTargetInICSVORowImpl() {
	}

	/**Gets the attribute value for IcsGuid, using the alias name IcsGuid.
	 */
	public String getIcsGuid() {
		return (String)getAttributeInternal(ICSGUID);
	}

	/**Sets <code>value</code> as attribute value for IcsGuid.
	 */
	public void setIcsGuid(String value) {
		setAttributeInternal(ICSGUID, value);
	}

	/**Gets the attribute value for IcsRqsGuid, using the alias name IcsRqsGuid.
	 */
	public String getIcsRqsGuid() {
		return (String)getAttributeInternal(ICSRQSGUID);
	}

	/**Sets <code>value</code> as attribute value for IcsRqsGuid.
	 */
	public void setIcsRqsGuid(String value) {
		setAttributeInternal(ICSRQSGUID, value);
	}

	/**Gets the attribute value for RuleGuid, using the alias name RuleGuid.
	 */
	public Raw getRuleGuid() {
		return (Raw)getAttributeInternal(RULEGUID);
	}

	/**Sets <code>value</code> as attribute value for RuleGuid.
	 */
	public void setRuleGuid(Raw value) {
		setAttributeInternal(RULEGUID, value);
	}

	/**Gets the attribute value for RuleRqsGuid, using the alias name RuleRqsGuid.
	 */
	public Raw getRuleRqsGuid() {
		return (Raw)getAttributeInternal(RULERQSGUID);
	}

	/**Sets <code>value</code> as attribute value for RuleRqsGuid.
	 */
	public void setRuleRqsGuid(Raw value) {
		setAttributeInternal(RULERQSGUID, value);
	}

	/**Gets the attribute value for TargetGuid, using the alias name TargetGuid.
	 */
	public Raw getTargetGuid() {
		return (Raw)getAttributeInternal(TARGETGUID);
	}

	/**Sets <code>value</code> as attribute value for TargetGuid.
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**Gets the attribute value for TargetName, using the alias name TargetName.
	 */
	public String getTargetName() {
		return (String)getAttributeInternal(TARGETNAME);
	}

	/**Sets <code>value</code> as attribute value for TargetName.
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**Gets the attribute value for Severity, using the alias name Severity.
	 */
	public oracle.jbo.domain.Number getSeverity() {
		return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
	}

	/**Sets <code>value</code> as attribute value for Severity.
	 */
	public void setSeverity(oracle.jbo.domain.Number value) {
		setAttributeInternal(SEVERITY, value);
	}

	/**Gets the translated rule name for RuleDnameNlsid, falling back to the attribute value for RuleDname.
	 */
	public String getRuleDname() {

	// The bundle is resolved per call for the session locale. A MissingResourceException for the
	// bundle itself propagates to the caller.
	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	// Rows with no NLS id skip translation and return the stored name.
	if(getRuleDnameNlsid()!=null){
		try {
			// An unknown key throws and gets logged below. nlsValue stays null, so the stored name
			// is used instead.
			nlsValue = complianceRscBundle.getString(
					getRuleDnameNlsid());
		}
		catch (MissingResourceException e) {
			logger.severe("MissingResourceException for NLSID : "+getRuleDnameNlsid(),new Object[0]);
		}
	}
		// If no translation was found, the stored RULEDNAME attribute is returned, and it can be
		// null.
		if(nlsValue!=null)
				return nlsValue;
	else
				return (String)getAttributeInternal(RULEDNAME);

	}

	/**Sets <code>value</code> as attribute value for RuleDname.
	 */
	public void setRuleDname(String value) {
		setAttributeInternal(RULEDNAME, value);
	}

	/**Gets the attribute value for RuleIname, using the alias name RuleIname.
	 */
	public String getRuleIname() {
		return (String)getAttributeInternal(RULEINAME);
	}

	/**Sets <code>value</code> as attribute value for RuleIname.
	 */
	public void setRuleIname(String value) {
		setAttributeInternal(RULEINAME, value);
	}

	/**Gets the attribute value for RationaleNlsid, using the alias name RationaleNlsid.
	 */
	public String getRationaleNlsid() {
		return (String)getAttributeInternal(RATIONALENLSID);
	}

	/**Sets <code>value</code> as attribute value for RationaleNlsid.
	 */
	public void setRationaleNlsid(String value) {
		setAttributeInternal(RATIONALENLSID, value);
	}

	/**Gets the attribute value for RuleDnameNlsid, using the alias name RuleDnameNlsid.
	 */
	public String getRuleDnameNlsid() {
		return (String)getAttributeInternal(RULEDNAMENLSID);
	}

	/**Sets <code>value</code> as attribute value for RuleDnameNlsid.
	 */
	public void setRuleDnameNlsid(String value) {
		setAttributeInternal(RULEDNAMENLSID, value);
	}

	/**getAttrInvokeAccessor: dispatches attribute reads to the typed getters of AttributesEnum.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Only indexes from 0 to 10 are served by the enum. Anything else falls through to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The typed getter is used, so reading by index still yields the translated rule name.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**setAttrInvokeAccessor: dispatches attribute writes to the typed setters of AttributesEnum.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes in this range are handled by the enum's typed setters.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The value must match the attribute's Java type, otherwise the cast inside put
			// throws.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
			return;
		}
	}

	/**
	 * These are derived from the enum order at class load, so they always match the dispatch
	 * positions.
	 */
	public static final int ICSGUID = AttributesEnum.IcsGuid.index();

	public static final int ICSRQSGUID = AttributesEnum.IcsRqsGuid.index();

	public static final int RULEGUID = AttributesEnum.RuleGuid.index();

	public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();

	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

	public static final int TARGETNAME = AttributesEnum.TargetName.index();

	public static final int SEVERITY = AttributesEnum.Severity.index();

	public static final int RULEDNAME = AttributesEnum.RuleDname.index();

	public static final int RULEINAME = AttributesEnum.RuleIname.index();

	public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();

	public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();

}
