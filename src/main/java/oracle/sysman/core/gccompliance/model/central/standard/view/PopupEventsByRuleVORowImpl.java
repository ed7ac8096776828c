package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the rule popup view. Each attribute index is firstIndex plus the ordinal of its
 * AttributesEnum constant, so the enum order is the attribute order of this row.
 */
public class PopupEventsByRuleVORowImpl extends EMViewRowImpl {
	/**
	 * Declaration order defines the attribute indexes. Reordering, inserting or removing a
	 * constant shifts every index after it, and the index constants below shift with it.
	 */
	public enum AttributesEnum {
		RuleIname {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRuleIname();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRuleIname((String)value);
			}
		}
		,
		RuleDname {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRuleDname();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRuleDname((String)value);
			}
		}
		,
		Severity {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getSeverity();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setSeverity((oracle.jbo.domain.Number)value);
			}
		}
		,
		RuleGuid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRuleGuid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRuleGuid((Raw)value);
			}
		}
		,
		SumTotalViolations {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getSumTotalViolations();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setSumTotalViolations((oracle.jbo.domain.Number)value);
			}
		}
		,
		RqsGuid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRqsGuid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRqsGuid((Raw)value);
			}
		}
		,
		RootCsGuid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRootCsGuid((Raw)value);
			}
		}
		,
		TargetName {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setTargetName((String)value);
			}
		}
		,
		TargetGuid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw)value);
			}
		}
		,
		LastEvaluationDate {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getLastEvaluationDate();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setLastEvaluationDate((Date)value);
			}
		}
		,
		RootTargetGuid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRootTargetGuid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRootTargetGuid((Raw)value);
			}
		}
		,
		RuleDnameNlsid {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getRuleDnameNlsid();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setRuleDnameNlsid((String)value);
			}
		}
		,
		TotalViolations {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getTotalViolations();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setTotalViolations((oracle.jbo.domain.Number)value);
			}
		}
		,
		SumTotalViolations1 {
			public Object get(PopupEventsByRuleVORowImpl obj) {
				return obj.getSumTotalViolations1();
			}

			public void put(PopupEventsByRuleVORowImpl obj, Object value) {
				obj.setSumTotalViolations1((oracle.jbo.domain.Number)value);
			}
		}
		/**
		 * The constants end here. Every constant must implement both get and put, because the
		 * dispatch methods call them by position.
		 */
		;
		/**
		 * This is filled lazily on first use, so values() is cloned only once. Callers index into
		 * this shared array and must not modify it.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * This is zero here, so index() equals ordinal(). For example, Severity is at 2 and
		 * SumTotalViolations1 is at 13.
		 */
		private static int firstIndex = 0;

		public abstract Object get(PopupEventsByRuleVORowImpl object);

		public abstract void put(PopupEventsByRuleVORowImpl object, Object value);

		public int index() {
			// For example, TotalViolations has ordinal 12, so with firstIndex 0 its index is 12.
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// This is one past the last index owned by this enum: 0 + 14 = 14. Indexes at or above
			// it belong to the superclass.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}return vals;
		}

	}
	/**
	 * The logger is shared by all rows and is used only for missing translation keys.
	 */
	private static Logger logger = Logger.getLogger(PopupEventsByRuleVORowImpl.class);
	/**
	 * This is reloaded on every getRuleDname call, so it always reflects the current session
	 * locale.
	 */
	private ResourceBundle complianceRscBundle = null;

	/**This is the default constructor.
	 */
	public PopupEventsByRuleVORowImpl() {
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

	/**Gets the translated rule name for RuleDnameNlsid, falling back to the attribute value for RuleDname.
	 */
	public String getRuleDname() {

				  // The bundle is looked up for the session locale on each call. A missing bundle
				  // throws MissingResourceException from here, and it is not caught.
				  complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
				  String nlsValue = null;
				  // A row without an NLS id never consults the bundle and goes straight to the
				  // stored name.
				  if(getRuleDnameNlsid()!=null)
				  {
					  try
					  {
						  // If the id is not a key in the bundle, getString throws. The catch
						  // below logs it and leaves nlsValue null.
						  nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
					  }
					  catch (MissingResourceException e)
					  {
						  logger.severe("MissingResourceException for NLSID : "+getRuleDnameNlsid(),new Object[0]);
					  }
				  }
				  // The translated text wins whenever one was found. Otherwise the raw RULEDNAME
				  // attribute is returned, and it may itself be null.
				  if (nlsValue != null)
					  return nlsValue;
				  else
				      return (String)getAttributeInternal(RULEDNAME);

	}

	/**Sets <code>value</code> as attribute value for RuleDname.
	 */
	public void setRuleDname(String value) {
		setAttributeInternal(RULEDNAME, value);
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

	/**Gets the attribute value for SumTotalViolations, using the alias name SumTotalViolations.
	 */
	public oracle.jbo.domain.Number getSumTotalViolations() {
		return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS);
	}

	/**Sets <code>value</code> as attribute value for SumTotalViolations.
	 */
	public void setSumTotalViolations(oracle.jbo.domain.Number value) {
		setAttributeInternal(SUMTOTALVIOLATIONS, value);
	}

	/**Gets the attribute value for RqsGuid, using the alias name RqsGuid.
	 */
	public Raw getRqsGuid() {
		return (Raw)getAttributeInternal(RQSGUID);
	}

	/**Sets <code>value</code> as attribute value for RqsGuid.
	 */
	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}

	/**Gets the attribute value for RootCsGuid, using the alias name RootCsGuid.
	 */
	public Raw getRootCsGuid() {
		return (Raw)getAttributeInternal(ROOTCSGUID);
	}

	/**Sets <code>value</code> as attribute value for RootCsGuid.
	 */
	public void setRootCsGuid(Raw value) {
		setAttributeInternal(ROOTCSGUID, value);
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

	/**Gets the attribute value for LastEvaluationDate, using the alias name LastEvaluationDate.
	 */
	public Date getLastEvaluationDate() {
		return (Date)getAttributeInternal(LASTEVALUATIONDATE);
	}

	/**Sets <code>value</code> as attribute value for LastEvaluationDate.
	 */
	public void setLastEvaluationDate(Date value) {
		setAttributeInternal(LASTEVALUATIONDATE, value);
	}

	/**Gets the attribute value for RootTargetGuid, using the alias name RootTargetGuid.
	 */
	public Raw getRootTargetGuid() {
		return (Raw)getAttributeInternal(ROOTTARGETGUID);
	}

	/**Sets <code>value</code> as attribute value for RootTargetGuid.
	 */
	public void setRootTargetGuid(Raw value) {
		setAttributeInternal(ROOTTARGETGUID, value);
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

	/**Gets the attribute value for TotalViolations, using the alias name TotalViolations.
	 */
	public oracle.jbo.domain.Number getTotalViolations() {
		return (oracle.jbo.domain.Number)getAttributeInternal(TOTALVIOLATIONS);
	}

	/**Sets <code>value</code> as attribute value for TotalViolations.
	 */
	public void setTotalViolations(oracle.jbo.domain.Number value) {
		setAttributeInternal(TOTALVIOLATIONS, value);
	}

	/**Gets the attribute value for SumTotalViolations1, using the alias name SumTotalViolations1.
	 */
	public oracle.jbo.domain.Number getSumTotalViolations1() {
		return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS1);
	}

	/**Sets <code>value</code> as attribute value for SumTotalViolations1.
	 */
	public void setSumTotalViolations1(oracle.jbo.domain.Number value) {
		setAttributeInternal(SUMTOTALVIOLATIONS1, value);
	}

	/**getAttrInvokeAccessor: dispatches attribute reads to the typed getters of AttributesEnum.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in [firstIndex, count) map to enum constants. For example, index 5 resolves to
		// staticValues()[5], which is RqsGuid.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// Reads go through the typed getter, so RuleDname is translated even when it is read
			// by index.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} else {
			// Any index outside this enum's range is left to the superclass.
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**setAttrInvokeAccessor: dispatches attribute writes to the typed setters of AttributesEnum.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Writes use the same range check as reads, so both paths agree on which indexes this
		// class owns.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The put implementations cast the value to the attribute's type. A value of the wrong
			// type throws ClassCastException here.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
			return;
		}
	}

	/**
	 * These constants are computed from the enum at class initialisation. They stay in step with
	 * the enum order, and no literal values need editing.
	 */
	public static final int RULEINAME = AttributesEnum.RuleIname.index();

	public static final int RULEDNAME = AttributesEnum.RuleDname.index();

	public static final int SEVERITY = AttributesEnum.Severity.index();

	public static final int RULEGUID = AttributesEnum.RuleGuid.index();

	public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();

	public static final int RQSGUID = AttributesEnum.RqsGuid.index();

	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

	public static final int TARGETNAME = AttributesEnum.TargetName.index();

	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

	public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();

	public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();

	public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();

	public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();

	public static final int SUMTOTALVIOLATIONS1 = AttributesEnum.SumTotalViolations1.index();

}
