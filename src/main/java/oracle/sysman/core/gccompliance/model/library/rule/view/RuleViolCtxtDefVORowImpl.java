package oracle.sysman.core.gccompliance.model.library.rule.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleViolCtxtDefEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

// ---------------------------------------------------------------------
/**
 * ---------------------------------------------------------------------
 * Rule Violation Context Definition View Object Row
 *
 * ---------------------------------------------------------------------
 */
// ---------------------------------------------------------------------

public class RuleViolCtxtDefVORowImpl extends EMViewRowImpl
{
 
	/**
	 * Reassigned on every call to getColumnDname and getColumnTypeString, so it holds whichever
	 * bundle was loaded last and carries no state between calls.
	 */
	private ResourceBundle complianceRscBundle = null;
	/**
	 * One logger shared by all rows of this class; it is used only to report NLS ids that have no
	 * message in the bundle.
	 */
	private static Logger logger = Logger.getLogger(RuleViolCtxtDefVORowImpl.class);

	// ---------------------------------------------------------------------
	/**
	 * Attribute index enum.
	 */
	// ---------------------------------------------------------------------
	public static enum AttributesEnum {

		/**
		 * The declaration order of these constants is the attribute index order (index =
		 * firstIndex + ordinal), so reordering, inserting or removing one changes every index
		 * constant below.
		 */
		ColumnDname {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnDname();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnDname((String)value);
			}


		},
		ColumnDnameNlsid {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnDnameNlsid();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnDnameNlsid((String)value);
			}


		},
		ColumnIname {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnIname();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnIname((String)value);
			}


		},
		ColumnPosition {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnPosition();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnPosition((oracle.jbo.domain.Number)value);
			}


		},
		ColumnType {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnType();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnType((oracle.jbo.domain.Number)value);
			}


		},
		IsHidden {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getIsHidden();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setIsHidden((oracle.jbo.domain.Number)value);
			}


		},
		IsKey {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getIsKey();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setIsKey((oracle.jbo.domain.Number)value);
			}


		},
		IsLinkEmPage {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getIsLinkEmPage();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setIsLinkEmPage((oracle.jbo.domain.Number)value);
			}


		},
		LinkEncode {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getLinkEncode();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setLinkEncode((oracle.jbo.domain.Number)value);
			}


		},
		LinkTemplate {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getLinkTemplate();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setLinkTemplate((String)value);
			}


		},
		RuleGuid {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getRuleGuid();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setRuleGuid((Raw)value);
			}


		},
		UIIskey {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getUIIskey();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setUIIskey((Boolean)value);
			}


		},
		UIIsHidden {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getUIIsHidden();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setUIIsHidden((Boolean)value);
			}


		},
		ColumnTypeString {
			public Object get(RuleViolCtxtDefVORowImpl obj) {
				return obj.getColumnTypeString();
			}


			public void put(RuleViolCtxtDefVORowImpl obj, Object value) {
				obj.setColumnTypeString((String)value);
			}


		};
		/**
		 * Reads the attribute through the row's typed getter, so computed getters such as
		 * getColumnDname and getUIIskey run on generic access too.
		 */
		public abstract Object get(RuleViolCtxtDefVORowImpl object);


		/**
		 * Writes through the typed setter; the value is cast, so a value of the wrong type fails
		 * with ClassCastException.
		 */
		public abstract void put(RuleViolCtxtDefVORowImpl object, Object value);


		/**
		 * With firstIndex 0 this equals the ordinal, e.g. ColumnPosition is 3.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}


		public static int firstIndex() {
			return firstIndex;
		}


		/**
		 * One past the last index handled here: 0 + 14 = 14 attributes, so indexes 0 to 13 go
		 * through this enum.
		 */
		public static int count() {
			return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
		}


		/**
		 * Caches values() so the array is not cloned on each lookup; unsynchronized, but a race
		 * only builds an equal array twice.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}


		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	};
	/**
	 * Index constants derived from the enum order; getAttributeInternal and setAttributeInternal
	 * must use these so they match the enum.
	 */
	public static final int COLUMNDNAME = AttributesEnum.ColumnDname.index();
	public static final int COLUMNDNAMENLSID = AttributesEnum.ColumnDnameNlsid.index();
	public static final int COLUMNINAME = AttributesEnum.ColumnIname.index();
	public static final int COLUMNPOSITION = AttributesEnum.ColumnPosition.index();
	public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();
	public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
	public static final int ISKEY = AttributesEnum.IsKey.index();
	public static final int ISLINKEMPAGE = AttributesEnum.IsLinkEmPage.index();
	public static final int LINKENCODE = AttributesEnum.LinkEncode.index();
	public static final int LINKTEMPLATE = AttributesEnum.LinkTemplate.index();
	public static final int RULEGUID = AttributesEnum.RuleGuid.index();
	public static final int UIISKEY = AttributesEnum.UIIskey.index();
	public static final int UIISHIDDEN = AttributesEnum.UIIsHidden.index();
	public static final int COLUMNTYPESTRING = AttributesEnum.ColumnTypeString.index();

	// ---------------------------------------------------------------------
	/**
	 * This is the default constructor.
	 */
	// ---------------------------------------------------------------------
	public RuleViolCtxtDefVORowImpl() {
	}


	// ---------------------------------------------------------------------
	/**
	 * Gets the driving entity object of this view row.
	 */
	// ---------------------------------------------------------------------
	public RuleViolCtxtDefEOImpl getRuleViolCtxtDefEO() {
		// The driving entity is at position 0 of the row's entity list.
		return (RuleViolCtxtDefEOImpl) getEntity(0);
	}


 
	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for the calculated attribute ColumnDname,
	 * localized through ColumnDnameNlsid when a message exists for it.
	 @return the ColumnDname
	 */
	// ---------------------------------------------------------------------
	public String getColumnDname() {
		// The bundle is looked up in the session locale on each call, so a locale change on the
		// session takes effect on the next read.
		complianceRscBundle = ResourceBundle
				.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
						getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		// With no NLS id the stored display name is returned as is.
		if (getColumnDnameNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getColumnDnameNlsid());
			} catch (MissingResourceException mre) {
				// A missing message is logged and not rethrown; nlsValue stays null so the stored
				// display name is used instead.
				logger.severe(
						"MissingResourceException for NLSID : "
								+ getColumnDnameNlsid(), new Object[0]);
			}
		}
		// A found message wins over the stored ColumnDname value.
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(COLUMNDNAME);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for ColumnDname.
	 @param value value to set the ColumnDname
	 */
	// ---------------------------------------------------------------------
	public void setColumnDname(String value) {
		setAttributeInternal(COLUMNDNAME, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for COLUMN_DNAME_NLSID using the alias name
	 * ColumnDnameNlsid.
	 @return the ColumnDnameNlsid
	 */
	// ---------------------------------------------------------------------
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
	 * Gets the attribute value for COLUMN_POSITION using the alias name
	 * ColumnPosition.
	 @return the ColumnPosition
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getColumnPosition() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLUMNPOSITION);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for COLUMN_POSITION using the
	 * alias name ColumnPosition.
	 @param value value to set the ColumnPosition
	 */
	// ---------------------------------------------------------------------
	public void setColumnPosition(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLUMNPOSITION, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for COLUMN_TYPE using the alias name ColumnType.
	 @return the ColumnType
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getColumnType() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLUMNTYPE);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for COLUMN_TYPE using the
	 * alias name ColumnType.
	 @param value value to set the ColumnType
	 */
	// ---------------------------------------------------------------------
	public void setColumnType(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLUMNTYPE, value);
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

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for IS_KEY using the alias name IsKey.
	 @return the IsKey
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getIsKey() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISKEY);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for IS_KEY using the alias
	 * name IsKey.
	 @param value value to set the IsKey
	 */
	// ---------------------------------------------------------------------
	public void setIsKey(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISKEY, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for IS_LINK_EM_PAGE using the alias name
	 * IsLinkEmPage.
	 @return the IsLinkEmPage
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getIsLinkEmPage() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISLINKEMPAGE);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for IS_LINK_EM_PAGE using the
	 * alias name IsLinkEmPage.
	 @param value value to set the IsLinkEmPage
	 */
	// ---------------------------------------------------------------------
	public void setIsLinkEmPage(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISLINKEMPAGE, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for LINK_ENCODE using the alias name LinkEncode.
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Number getLinkEncode() {
		return (oracle.jbo.domain.Number) getAttributeInternal(LINKENCODE);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for LINK_ENCODE using the
	 * alias name LinkEncode.
	 @param value value to set the LinkEncode
	 */
	// ---------------------------------------------------------------------
	public void setLinkEncode(oracle.jbo.domain.Number value) {
		setAttributeInternal(LINKENCODE, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for LINK_TEMPLATE using the alias name
	 * LinkTemplate.
	 */
	// ---------------------------------------------------------------------
	public String getLinkTemplate() {
		return (String) getAttributeInternal(LINKTEMPLATE);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for LINK_TEMPLATE using the
	 * alias name LinkTemplate.
	 @param value value to set the LinkTemplate
	 */
	// ---------------------------------------------------------------------
	public void setLinkTemplate(String value) {
		setAttributeInternal(LINKTEMPLATE, value);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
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
	 * Gets the nested transient attribute UIIskey which is the UI equivalent of
	 IS_KEY. The user is bound to the format as
	 boolean as opposed to 1 or 0 but this value has
	 no bearing
	 on how the data is stored and the underlying
	 table columns.
	 */
	// ---------------------------------------------------------------------
	public Boolean getUIIskey()
	{
		// IsKey 1 maps to true and 0 to false; any other number falls back to the stored transient
		// value. A null IsKey throws NullPointerException here.
		if ( getIsKey().intValue() == 1 )
		{
			return true;
		} else if( getIsKey().intValue() == 0 )
		{
			return false;
		} else
		{
			// Reached only when IsKey is neither 0 nor 1.
			return (Boolean) getAttributeInternal(UIISKEY);
		}

	}


	// ---------------------------------------------------------------------
	/**
	 * ---------------------------------------------------------------------
	 * Sets the nested transient attribute Corresponding to UIIskey.
	 * @param value
	 * ---------------------------------------------------------------------
	 */
	// ---------------------------------------------------------------------
	public void setUIIskey(Boolean value)
	{
		oracle.jbo.domain.Number number = null;
		// Unboxing: a null value throws NullPointerException before anything is written.
		if ( value )
		{
			number = new oracle.jbo.domain.Number(1);
			// Writes IsKey first so the persisted 1/0 column follows the UI flag; the getter reads
			// IsKey, not the transient.
			setIsKey(number);
		} else
		{
			number = new oracle.jbo.domain.Number(0);
			setIsKey(number);
		}

		// Also stores the transient so the else branch of getUIIskey has a value.
		setAttributeInternal(UIISKEY, value);

	}

	// ---------------------------------------------------------------------
	/**
	 * Gets the nested transient attribute UIIsHidden which is the UI equivalent
	 of IS_HIDDEN. The user is bound to the format as
	 boolean as opposed to 1 or 0 but this value has
	 no bearing
	 on how the data is stored and the underlying
	 table columns.
	 */
	// ---------------------------------------------------------------------
	public Boolean getUIIsHidden()
	{
		// Same mapping as getUIIskey: 1 is true, 0 is false, otherwise the stored transient; a
		// null IsHidden throws NullPointerException.
		if ( getIsHidden().intValue() == 1 )
		{
			return true;
		} else if( getIsHidden().intValue() == 0 )
		{
			return false;
		} else
		{
			return (Boolean) getAttributeInternal(UIISHIDDEN);
		}
	}


	// ---------------------------------------------------------------------
	/**
	 * ---------------------------------------------------------------------
	 * Sets the nested transient attribute Corresponding to UIIsHidden.
	 * @param value
	 * ---------------------------------------------------------------------
	 */
	// ---------------------------------------------------------------------
	public void setUIIsHidden(Boolean value)
	{
		oracle.jbo.domain.Number number = null;
		// Null value throws NullPointerException on unboxing; IsHidden is set before the
		// transient.
		if ( value )
		{
			number = new oracle.jbo.domain.Number(1);
			setIsHidden(number);
		} else
		{
			number = new oracle.jbo.domain.Number(0);
			setIsHidden(number);
		}

		setAttributeInternal(UIISHIDDEN, value);
	}

 
	// ---------------------------------------------------------------------
	/**
	 * Gets the attribute value for the calculated attribute ColumnTypeString.
	 @return the ColumnTypeString
	 */
	// ---------------------------------------------------------------------
	public String getColumnTypeString() {

		// A different bundle from getColumnDname; the type labels come from the model message
		// bundle.
		complianceRscBundle = ResourceBundle
				.getBundle(
				"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());
		String colType = null;

		// ColumnType 0 is labelled number and 1 string; a null ColumnType throws
		// NullPointerException.
		switch (getColumnType().intValue()) {

		case 0:
			// getString throws MissingResourceException if the key is absent; unlike
			// getColumnDname it is not caught here.
			colType = complianceRscBundle.getString("DATATYPE_NUMBER");
			break;
		case 1:
			colType = complianceRscBundle.getString("DATATYPE_STRING");
			break;
		default:
			// Unknown type codes give an empty label, not null.
			colType = "";
			break;

		}

		// colType is never null after the switch, so the method always returns from here.
		if (colType != null) {
			return colType;

		}
		return (String) getAttributeInternal(COLUMNTYPE);
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets <code>value</code> as attribute value for ColumnTypeString.
	 @param value value to set the ColumnTypeString
	 */
	// ---------------------------------------------------------------------
	public void setColumnTypeString(String value) {
		setAttributeInternal(COLUMNTYPESTRING, value);
	}

	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum's range go to the typed accessors; all others go to the
		// framework default.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} // end of if ()
		else {
			return super.getAttrInvokeAccessor(index, attrDef);
		} // end of else
	}


	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Same range check as the getter, so every enum attribute is written through its typed
		// setter.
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
