package oracle.sysman.core.gccompliance.model.library.rule.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

// ---------------------------------------------------------------------
/**
 * ---------------------------------------------------------------------
 * Test Violation Table Columns Definition View Object Row
 *
 * ---------------------------------------------------------------------
 */
// ---------------------------------------------------------------------

public class TestViolationTableColumnsDefVORowImpl extends EMViewRowImpl
{


	/**
	 * Reassigned on each getColumnDname call; it holds no state between calls.
	 */
	private ResourceBundle complianceRscBundle = null;
	/**
	 * Used only to log NLS ids that have no message in the bundle.
	 */
	private static Logger logger = Logger.getLogger(TestViolationTableColumnsDefVORowImpl.class);

	// ---------------------------------------------------------------------
	/**
	 * Attribute index enum.
	 */
	// ---------------------------------------------------------------------
	public static enum AttributesEnum {


		/**
		 * Declaration order defines the attribute indexes: RuleGuid 0 through ColumnDnameNlsid 4.
		 * This order differs from RuleViolCtxtDefVORowImpl, so indexes are not interchangeable
		 * between the two rows.
		 */
		RuleGuid {
			public Object get(TestViolationTableColumnsDefVORowImpl obj) {
				return obj.getRuleGuid();
			}


			public void put(TestViolationTableColumnsDefVORowImpl obj, Object value) {
				obj.setRuleGuid((Raw)value);
			}


		},
		ColumnIname {
			public Object get(TestViolationTableColumnsDefVORowImpl obj) {
				return obj.getColumnIname();
			}


			public void put(TestViolationTableColumnsDefVORowImpl obj, Object value) {
				obj.setColumnIname((String)value);
			}


		},
		ColumnDname {
			public Object get(TestViolationTableColumnsDefVORowImpl obj) {
				return obj.getColumnDname();
			}


			public void put(TestViolationTableColumnsDefVORowImpl obj, Object value) {
				obj.setColumnDname((String)value);
			}


		},
		IsHidden {
			public Object get(TestViolationTableColumnsDefVORowImpl obj) {
				return obj.getIsHidden();
			}


			public void put(TestViolationTableColumnsDefVORowImpl obj, Object value) {
				obj.setIsHidden((oracle.jbo.domain.Number)value);
			}


		},
		ColumnDnameNlsid {
			public Object get(TestViolationTableColumnsDefVORowImpl obj) {
				return obj.getColumnDnameNlsid();
			}


			public void put(TestViolationTableColumnsDefVORowImpl obj, Object value) {
				obj.setColumnDnameNlsid((String)value);
			}


		};
		public abstract Object get(TestViolationTableColumnsDefVORowImpl object);


		public abstract void put(TestViolationTableColumnsDefVORowImpl object, Object value);


		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}


		public static int firstIndex() {

			return firstIndex;
		}


		public static int count() {
			// 0 + 5 = 5; indexes 0 to 4 are handled by this enum.
			return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
		}


		public static AttributesEnum[] staticValues() {
			// Lazy cache of values() to avoid cloning the array on every lookup.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}


		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	};

	public static final int RULEGUID = AttributesEnum.RuleGuid.index();
	public static final int COLUMNINAME = AttributesEnum.ColumnIname.index();
	public static final int COLUMNDNAME = AttributesEnum.ColumnDname.index();
	public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
	public static final int COLUMNDNAMENLSID = AttributesEnum.ColumnDnameNlsid.index();

	// ---------------------------------------------------------------------
	/**
	 * This is the default constructor.
	 */
	// ---------------------------------------------------------------------
	public TestViolationTableColumnsDefVORowImpl() {
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
	 @return the RuleGuid
	 */
	// ---------------------------------------------------------------------
	public Raw getRuleGuid() {
		return (Raw) getAttributeInternal(RULEGUID);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for RULE_GUID using the alias
	 * name RuleGuid.
	 @param value value to set the RuleGuid
	 */
	// ---------------------------------------------------------------------
	public void setRuleGuid(Raw value) {
		setAttributeInternal(RULEGUID, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for COLUMN_INAME using the alias name
	 * ColumnIname.
	 @return the ColumnIname
	 */
	// ---------------------------------------------------------------------
	public String getColumnIname() {
		return (String) getAttributeInternal(COLUMNINAME);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for COLUMN_INAME using the
	 * alias name ColumnIname.
	 @param value value to set the ColumnIname
	 */
	// ---------------------------------------------------------------------
	public void setColumnIname(String value) {
		setAttributeInternal(COLUMNINAME, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for COLUMN_DNAME using the alias name
	 * ColumnDname, localized through ColumnDnameNlsid when a message exists
	 * for it.
	 @return the ColumnDname
	 */
	// ---------------------------------------------------------------------
	public String getColumnDname() {
		// The bundle is loaded for the session locale on every call.
		complianceRscBundle = ResourceBundle
				.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
						getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		// Without an NLS id the stored display name is returned unchanged.
		if (getColumnDnameNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getColumnDnameNlsid());
			} catch (MissingResourceException mre) {
				// A missing message is logged only; the stored ColumnDname is returned instead.
				logger.severe(
						"MissingResourceException for NLSID : "
								+ getColumnDnameNlsid(), new Object[0]);
			}
		}
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(COLUMNDNAME);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for COLUMN_DNAME using the
	 * alias name ColumnDname.
	 @param value value to set the ColumnDname
	 */
	// ---------------------------------------------------------------------
	public void setColumnDname(String value) {
		setAttributeInternal(COLUMNDNAME, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for IS_HIDDEN using the alias name IsHidden.
	 @return the IsHidden
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getIsHidden() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISHIDDEN);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for IS_HIDDEN using the alias
	 * name IsHidden.
	 @param value value to set the IsHidden
	 */
	// ---------------------------------------------------------------------
	public void setIsHidden(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISHIDDEN, value);
	}

	/**
	 * Gets the message key used by getColumnDname to localize the display name.
	 */
	public String getColumnDnameNlsid() {
		return (String) getAttributeInternal(COLUMNDNAMENLSID);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for COLUMN_DNAME_NLSID using
	 * the alias name ColumnDnameNlsid.
	 @param value value to set the ColumnDnameNlsid
	 */
	// ---------------------------------------------------------------------
	public void setColumnDnameNlsid(String value) {
		setAttributeInternal(COLUMNDNAMENLSID, value);
	}

	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Enum indexes use the typed getters, so a generic read of ColumnDname returns the
		// localized text.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} // end of if ()
		else {
			return super.getAttrInvokeAccessor(index, attrDef);
		} // end of else
	}


	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Enum indexes use the typed setters; others go to the framework.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		} // end of if ()
		else {
			super.setAttrInvokeAccessor(index, value, attrDef);
			return;
		} // end of else
	}
}
