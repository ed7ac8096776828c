package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for a view whose attribute indexes come from AttributesEnum. getRuleDname returns a
 * locale-specific label when one exists and the stored value otherwise.
 */
public class PopupCritViolsByTargetInCSVORowImpl extends EMViewRowImpl {

    private static Logger logger = Logger.getLogger(PopupCritViolsByTargetInCSVORowImpl.class);
    /**
     * Overwritten on every getRuleDname call, so it only holds the bundle for the most recent
     * session locale.
     */
    private ResourceBundle complianceRscBundle   = null;

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		/**
		 * Declaration order is significant: index() is firstIndex + ordinal, so reordering or
		 * inserting constants shifts every attribute index. The order must match the attribute
		 * order of the view definition, not the order of the getters below.
		 */
		CsGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getCsGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				// A value of the wrong type fails here with ClassCastException before it reaches
				// setAttributeInternal.
				obj.setCsGuid((String) value);
			}
		},
		CsRqsGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getCsRqsGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setCsRqsGuid((String) value);
			}
		},
		RuleGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRuleGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRuleGuid((Raw) value);
			}
		},
		RuleRqsGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRuleRqsGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRuleRqsGuid((Raw) value);
			}
		},
		TargetGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		RootCsGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRootCsGuid((Raw) value);
			}
		},
		Severity {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getSeverity();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setSeverity((Number) value);
			}
		},
		RuleDname {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRuleDname();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRuleDname((String) value);
			}
		},
		RuleIname {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRuleIname();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRuleIname((String) value);
			}
		},
		RationaleNlsid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRationaleNlsid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRationaleNlsid((String) value);
			}
		},
		TotalViolations {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getTotalViolations();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setTotalViolations((Number) value);
			}
		},
		BindTargetGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getBindTargetGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setBindTargetGuid((String) value);
			}
		},
		BindRootTargetName {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getBindRootTargetName();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setBindRootTargetName((String) value);
			}
		},
		BindRootTargetType {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getBindRootTargetType();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setBindRootTargetType((String) value);
			}
		},
		RuleDnameNlsid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRuleDnameNlsid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setRuleDnameNlsid((String) value);
			}
		},
		TargetName {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				obj.setTargetName((String) value);
			}
		},
		RqsGuid {
			public Object get(PopupCritViolsByTargetInCSVORowImpl obj) {
				return obj.getRqsGuid();
			}

			public void put(PopupCritViolsByTargetInCSVORowImpl obj,
					Object value) {
				// RqsGuid is the last constant, ordinal 16, so its index is 16 and count() returns
				// 17.
				obj.setRqsGuid((Raw) value);
			}
		};
		/**
		 * Filled on first use. Without synchronization two threads may each store an array from
		 * values(), but both arrays hold the same constants, so either result is equivalent.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * With 0, an attribute's index equals its enum ordinal, for example CsGuid 0 and Severity
		 * 6.
		 */
		private static int firstIndex = 0;

		public abstract Object get(PopupCritViolsByTargetInCSVORowImpl object);

		public abstract void put(PopupCritViolsByTargetInCSVORowImpl object,
				Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the highest index, used as the exclusive upper bound in the accessor dispatch.
		 */
		public static int count() {
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Computed once at class initialization from the enum order. Keep these in step with
	 * AttributesEnum rather than hard-coding numbers.
	 */
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int CSRQSGUID = AttributesEnum.CsRqsGuid.index();
	public static final int RULEGUID = AttributesEnum.RuleGuid.index();
	public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int SEVERITY = AttributesEnum.Severity.index();
	public static final int RULEDNAME = AttributesEnum.RuleDname.index();
	public static final int RULEINAME = AttributesEnum.RuleIname.index();
	public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
	public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();
	public static final int BINDTARGETGUID = AttributesEnum.BindTargetGuid.index();
	public static final int BINDROOTTARGETNAME = AttributesEnum.BindRootTargetName.index();
	public static final int BINDROOTTARGETTYPE = AttributesEnum.BindRootTargetType.index();
	public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();


	/**
	 * This is the default constructor (do not remove).
	 */
	public PopupCritViolsByTargetInCSVORowImpl() {
	}

	/**
	 * Gets the attribute value using the alias name CsGuid.
	 * @return the CsGuid
	 */
	public String getCsGuid() {
		return (String) getAttributeInternal(CSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name CsGuid.
	 * @param value value to set the CsGuid
	 */
	public void setCsGuid(String value) {
		setAttributeInternal(CSGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name CsRqsGuid.
	 * @return the CsRqsGuid
	 */
	public String getCsRqsGuid() {
		return (String) getAttributeInternal(CSRQSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name CsRqsGuid.
	 * @param value value to set the CsRqsGuid
	 */
	public void setCsRqsGuid(String value) {
		setAttributeInternal(CSRQSGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name RuleGuid.
	 * @return the RuleGuid
	 */
	public Raw getRuleGuid() {
		return (Raw) getAttributeInternal(RULEGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RuleGuid.
	 * @param value value to set the RuleGuid
	 */
	public void setRuleGuid(Raw value) {
		setAttributeInternal(RULEGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name RuleRqsGuid.
	 * @return the RuleRqsGuid
	 */
	public Raw getRuleRqsGuid() {
		return (Raw) getAttributeInternal(RULERQSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RuleRqsGuid.
	 * @param value value to set the RuleRqsGuid
	 */
	public void setRuleRqsGuid(Raw value) {
		setAttributeInternal(RULERQSGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name TargetGuid.
	 * @return the TargetGuid
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name TargetGuid.
	 * @param value value to set the TargetGuid
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name TargetName.
	 * @return the TargetName
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name TargetName.
	 * @param value value to set the TargetName
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for the Number using the alias name Severity.
	 * @return the Severity
	 */
	public Number getSeverity() {
		return (Number) getAttributeInternal(SEVERITY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the Number using the alias name Severity.
	 * @param value value to set the Severity
	 */
	public void setSeverity(Number value) {
		setAttributeInternal(SEVERITY, value);
	}

	/**
	 * If the RuleDnameNlsid has a value, the value will be fetched
	 * directly from resource bundle and returned at runtime.
	 * @return the RuleDname
	 */
	public String getRuleDname() {
		//Pick up the bundle matching the locale of the current session
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
						this.getApplicationModule().getSession()
								.getLocale());

		// Stays null when there is no NLS id or the key is missing from the bundle. Either case
		// falls through to the stored RuleDname.
		String nlsValue = null;
		// The NLS id is read again from the row for each use. A null id skips the bundle lookup
		// entirely.
		if (getRuleDnameNlsid() != null) {
			try {
				// getString throws MissingResourceException for an unknown key, and that case is
				// caught below. The getBundle call above sits outside the try, so a bundle that
				// cannot be found at all propagates to the caller.
				nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
			} catch (MissingResourceException e) {
				// Message not found in resource bundle
				logger.severe(
						"MissingResourceException for NLSID : "
								+ getRuleDnameNlsid(), new Object[] {});
			}
		}

		// return NLS value if it is found and has been loaded into variable
		if (nlsValue != null) {
			// A translated label takes precedence over the RuleDname column whenever the key
			// resolves.
			return nlsValue;
		}

		// If a resource cannot be found, return the value
		return (String) getAttributeInternal(RULEDNAME);

	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RuleDname.
	 * @param value value to set the RuleDname
	 */
	public void setRuleDname(String value) {
		setAttributeInternal(RULEDNAME, value);
	}

	/**
	 * Gets the attribute value using the alias name RuleIname.
	 * @return the RuleIname
	 */
	public String getRuleIname() {
		return (String) getAttributeInternal(RULEINAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RuleIname.
	 * @param value value to set the RuleIname
	 */
	public void setRuleIname(String value) {
		setAttributeInternal(RULEINAME, value);
	}

	/**
	 * Gets the attribute value using the alias name RationaleNlsid.
	 * @return the RationaleNlsid
	 */
	public String getRationaleNlsid() {
		return (String) getAttributeInternal(RATIONALENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RationaleNlsid.
	 * @param value value to set the RationaleNlsid
	 */
	public void setRationaleNlsid(String value) {
		setAttributeInternal(RATIONALENLSID, value);
	}

	/**
	 * Gets the attribute value for the Number using the alias name TotalViolations.
	 * @return the TotalViolations
	 */
	public Number getTotalViolations() {
		return (Number) getAttributeInternal(TOTALVIOLATIONS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the Number using the alias name TotalViolations.
	 * @param value value to set the TotalViolations
	 */
	public void setTotalViolations(Number value) {
		setAttributeInternal(TOTALVIOLATIONS, value);
	}

	/**
	 * Gets the attribute value using the alias name BindTargetGuid.
	 * @return the BindTargetGuid
	 */
	public String getBindTargetGuid() {
		return (String) getAttributeInternal(BINDTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name BindTargetGuid.
	 * @param value value to set the BindTargetGuid
	 */
	public void setBindTargetGuid(String value) {
		setAttributeInternal(BINDTARGETGUID, value);
	}

	/**
	 * Gets the attribute value using the alias name BindRootTargetName.
	 * @return the BindRootTargetName
	 */
	public String getBindRootTargetName() {
		return (String) getAttributeInternal(BINDROOTTARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name BindRootTargetName.
	 * @param value value to set the BindRootTargetName
	 */
	public void setBindRootTargetName(String value) {
		setAttributeInternal(BINDROOTTARGETNAME, value);
	}

	/**
	 * Gets the attribute value using the alias name BindRootTargetType.
	 * @return the BindRootTargetType
	 */
	public String getBindRootTargetType() {
		return (String) getAttributeInternal(BINDROOTTARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name BindRootTargetType.
	 * @param value value to set the BindRootTargetType
	 */
	public void setBindRootTargetType(String value) {
		setAttributeInternal(BINDROOTTARGETTYPE, value);
	}

	/**
	 * Gets the attribute value using the alias name RuleDnameNlsid.
	 * @return the RuleDnameNlsid
	 */
	public String getRuleDnameNlsid() {
		return (String) getAttributeInternal(RULEDNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RuleDnameNlsid.
	 * @param value value to set the RuleDnameNlsid
	 */
	public void setRuleDnameNlsid(String value) {
		setAttributeInternal(RULEDNAMENLSID, value);
	}

	/**
	 * Gets the attribute value using the alias name RqsGuid.
	 * @return the RqsGuid
	 */
	public Raw getRqsGuid() {
		return (Raw) getAttributeInternal(RQSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value using the alias name RqsGuid.
	 * @param value value to set the RqsGuid
	 */
	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}
	
	 /**
     * Gets the attribute value using the alias name RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value using the alias name RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 16 belong to this class's enum and go to the typed getters, which
		// means getRuleDname's localization also applies to generic attribute reads. Any other
		// index is delegated to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			// Subtracting firstIndex turns the attribute index back into an array position. With
			// firstIndex 0, index 7 maps to RuleDname.
			return AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Uses the same range check as the read path, so generic writes also go through the typed
		// setters and their casts.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].put(this, value);
			// Return early so a handled index is not passed on to the superclass as well.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
