package oracle.sysman.core.mext.uimodel.view;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.AttributeList;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.common.EmMextColumnsVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextColumnsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

public class EmMextColumnsVORowImpl extends EMViewRowImpl implements EmMextColumnsVORow {

	private static final String DEFAULT_NOKEY_MSGID = "EMAGENT_DEFAULT_MESSAGE";
	private static final String DEFAULT_KEY_MSGID = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	private static final String DEFAULT_NOKEY_CLR_MSGID = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	private static final String DEFAULT_KEY_CLR_MSGID = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

	private String m_defaultMsgNoKey;
	private String m_defaultMsg;
	private String m_defaultClearMsgNoKey;
	private String m_defaultClearMsg;

	public static enum AttributesEnum {
		ClearMessage {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getClearMessage();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setClearMessage((String) value);
			}
		},
		ColumnDisplayName {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnDisplayName();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnDisplayName((String) value);
			}
		},
		ColumnIndex {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnIndex();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnIndex((oracle.jbo.domain.Number) value);
			}
		},
		ColumnName {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnName();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnName((String) value);
			}
		},
		ComputeExpr {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getComputeExpr();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setComputeExpr((String) value);
			}
		},
		CriticalThreshold {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getCriticalThreshold();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setCriticalThreshold((String) value);
			}
		},
		IsKey {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getIsKey();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setIsKey((oracle.jbo.domain.Number) value);
			}
		},
		ManuallyClear {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getManuallyClear();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setManuallyClear((oracle.jbo.domain.Number) value);
			}
		},
		Message {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getMessage();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setMessage((String) value);
			}
		},
		MetricCategory {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getMetricCategory();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setMetricCategory((String) value);
			}
		},
		MextVersionId {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getMextVersionId();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setMextVersionId((oracle.jbo.domain.Number) value);
			}
		},
		NumOccurances {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getNumOccurances();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setNumOccurances((oracle.jbo.domain.Number) value);
			}
		},
		WarningThreshold {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getWarningThreshold();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setWarningThreshold((String) value);
			}
		},
		OperatorLovSwitch {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getOperatorLovSwitch();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setOperatorLovSwitch((String) value);
			}
		},
		ValueType {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getValueType();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setValueType((oracle.jbo.domain.Number) value);
			}
		},
		NewColumn {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getNewColumn();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setNewColumn((oracle.jbo.domain.Number) value);
			}
		},
		ComparisonOperator {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getComparisonOperator();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setComparisonOperator((oracle.jbo.domain.Number) value);
			}
		},
		ClearMessageNlsid {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getClearMessageNlsid();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setClearMessageNlsid((String) value);
			}
		},
		MessageNlsid {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getMessageNlsid();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setMessageNlsid((String) value);
			}
		},
		ColumnUnit {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnUnit();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnUnit((String) value);
			}
		},
		CriticalKeyThreshold {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getCriticalKeyThreshold();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setCriticalKeyThreshold((String) value);
			}
		},
		WarningKeyThreshold {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getWarningKeyThreshold();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setWarningKeyThreshold((String) value);
			}
		},
		HasKeyColumn {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getHasKeyColumn();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setHasKeyColumn((Boolean) value);
			}
		},
		NewCondition {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getNewCondition();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setNewCondition((oracle.jbo.domain.Number) value);
			}
		},
		Transient11 {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getTransient11();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setTransient11((oracle.jbo.domain.Number) value);
			}
		},
		ColumnUnitNlsid {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnUnitNlsid();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnUnitNlsid((String) value);
			}
		},
		ColumnDisplayNameNlsid {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getColumnDisplayNameNlsid();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setColumnDisplayNameNlsid((String) value);
			}
		},
		OtherColumnUnit {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getOtherColumnUnit();
			}

			// There is no typed setter for this attribute, so it is stored directly by index.
			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		OtherColumnUnitStr {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getOtherColumnUnitStr();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextLibrary {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextLibrary();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextColumnsValueTypeLOV {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextColumnsValueTypeLOV();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextColumnsColumnTypeLOV {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextColumnsColumnTypeLOV();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextColumnsOperatorLOV {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextColumnsOperatorLOV();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextBooleanLovVO {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextBooleanLovVO();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextFunctionCategoryLovVo {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextFunctionCategoryLovVo();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EmMextFunctionUnitLovVo {
			public Object get(EmMextColumnsVORowImpl obj) {
				return obj.getEmMextFunctionUnitLovVo();
			}

			public void put(EmMextColumnsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};
		/**
		 * A lazy cache of values(), so the array is not copied on each call. The unsynchronized
		 * init is harmless because every call yields equal contents.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(EmMextColumnsVORowImpl object);

		public abstract void put(EmMextColumnsVORowImpl object, Object value);

		/**
		 * The attribute index is the ordinal plus firstIndex. The enum order must therefore match
		 * the attribute order of the view definition; reordering constants remaps every index.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index handled here. Example: firstIndex 0 and 36 constants give 36.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	ResourceBundle m_rb = null;

	/**
	 * Scans every column of the parent mext, including this row. It throws if the parent link is
	 * null or if any column's IsKey is null.
	 */
	private boolean hasKeyColumn() {
		EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl) this.getEmMextLibrary();
		RowIterator iter = mext.getEmMextColumns();
		while (iter.hasNext()) {
			EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl) iter.next();
			if (column.getIsKey().booleanValue())
				return true;
		}
		return false;
	}

	/**
	 * Counts key columns among the parent's columns. This is the same scan as hasKeyColumn, so the
	 * same null preconditions apply.
	 */
	private int getNumKeyColumns() {
		int count = 0;
		EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl) this.getEmMextLibrary();
		RowIterator iter = mext.getEmMextColumns();
		while (iter.hasNext()) {
			EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl) iter.next();
			if (column.getIsKey().booleanValue())
				count++;
		}
		return count;
	}

	/**
	 * These index constants depend on AttributesEnum order and stay fixed after class
	 * initialization.
	 */
	public static final int CLEARMESSAGE = AttributesEnum.ClearMessage.index();

	public static final int COLUMNDISPLAYNAME = AttributesEnum.ColumnDisplayName.index();

	public static final int COLUMNINDEX = AttributesEnum.ColumnIndex.index();

	public static final int COLUMNNAME = AttributesEnum.ColumnName.index();

	public static final int COMPUTEEXPR = AttributesEnum.ComputeExpr.index();

	public static final int CRITICALTHRESHOLD = AttributesEnum.CriticalThreshold.index();

	public static final int ISKEY = AttributesEnum.IsKey.index();

	public static final int MANUALLYCLEAR = AttributesEnum.ManuallyClear.index();

	public static final int MESSAGE = AttributesEnum.Message.index();

	public static final int METRICCATEGORY = AttributesEnum.MetricCategory.index();

	public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();

	public static final int NUMOCCURANCES = AttributesEnum.NumOccurances.index();

	public static final int WARNINGTHRESHOLD = AttributesEnum.WarningThreshold.index();

	public static final int OPERATORLOVSWITCH = AttributesEnum.OperatorLovSwitch.index();

	public static final int VALUETYPE = AttributesEnum.ValueType.index();

	public static final int NEWCOLUMN = AttributesEnum.NewColumn.index();

	public static final int COMPARISONOPERATOR = AttributesEnum.ComparisonOperator.index();

	public static final int CLEARMESSAGENLSID = AttributesEnum.ClearMessageNlsid.index();

	public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();

	public static final int COLUMNUNIT = AttributesEnum.ColumnUnit.index();

	public static final int CRITICALKEYTHRESHOLD = AttributesEnum.CriticalKeyThreshold.index();

	public static final int WARNINGKEYTHRESHOLD = AttributesEnum.WarningKeyThreshold.index();

	public static final int HASKEYCOLUMN = AttributesEnum.HasKeyColumn.index();

	public static final int NEWCONDITION = AttributesEnum.NewCondition.index();

	public static final int TRANSIENT11 = AttributesEnum.Transient11.index();

	public static final int COLUMNUNITNLSID = AttributesEnum.ColumnUnitNlsid.index();

	public static final int COLUMNDISPLAYNAMENLSID = AttributesEnum.ColumnDisplayNameNlsid.index();

	public static final int OTHERCOLUMNUNIT = AttributesEnum.OtherColumnUnit.index();

	public static final int OTHERCOLUMNUNITSTR = AttributesEnum.OtherColumnUnitStr.index();

	public static final int EMMEXTLIBRARY = AttributesEnum.EmMextLibrary.index();

	public static final int EMMEXTCOLUMNSVALUETYPELOV = AttributesEnum.EmMextColumnsValueTypeLOV.index();

	public static final int EMMEXTCOLUMNSCOLUMNTYPELOV = AttributesEnum.EmMextColumnsColumnTypeLOV.index();

	public static final int EMMEXTCOLUMNSOPERATORLOV = AttributesEnum.EmMextColumnsOperatorLOV.index();

	public static final int EMMEXTBOOLEANLOVVO = AttributesEnum.EmMextBooleanLovVO.index();

	public static final int EMMEXTFUNCTIONCATEGORYLOVVO = AttributesEnum.EmMextFunctionCategoryLovVo.index();

	public static final int EMMEXTFUNCTIONUNITLOVVO = AttributesEnum.EmMextFunctionUnitLovVo.index();

	/**
	 * This is the default constructor.
	 */
	public EmMextColumnsVORowImpl() {
		checkDefaultMsgInit();
	}

	/**
	 * Resolves the four default messages from the resource bundle. If any key is missing the
	 * exception is swallowed, and the fields not yet set stay null. Callers then store or compare
	 * against null defaults.
	 */
	private void checkDefaultMsgInit() {
		// Checks only the clear messages. The guard holds only on the first call per instance,
		// since the constructor is the sole caller.
		if ((m_defaultClearMsg == null) || (m_defaultClearMsgNoKey == null)) {
			try {
				String rsc = "oracle.sysman.eml.rsc.gen.oracle_emdMsg";
				m_defaultMsgNoKey = MextUiModelUtil.resolveString(true, "EMAGENT_DEFAULT_MESSAGE", rsc,
						new String[] { "%columnName%", "%value%" });
				m_defaultMsg = MextUiModelUtil.resolveString(true, "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", rsc,
						new String[] { "%columnName%", "%keyValue%", "%value%" });
				m_defaultClearMsgNoKey = MextUiModelUtil.resolveString(true, "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", rsc,
						new String[] { "%columnName%" });
				m_defaultClearMsg = MextUiModelUtil.resolveString(true, "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY",
						rsc, new String[] { "%columnName%", "%keyValue%" });
			} catch (MissingResourceException e) {
			}
		}
	}

	/**
	 * @param attrs
	 *          the attribute list to create with
	 */
	protected void create(AttributeList attrs) {
		super.create(attrs);
	}

	/**
	 * Sets the default alert and clear messages, and their NLS ids, of a new
	 * column depending on whether the mext has a key column.
	 */
	public void initializeRow() {

		if (this.hasKeyColumn()) {
			this.setAttributeInternal(MESSAGE, m_defaultMsg);
			this.setMessageNlsid(DEFAULT_KEY_MSGID);
			this.setAttributeInternal(CLEARMESSAGE, m_defaultClearMsg);
			this.setClearMessageNlsid(DEFAULT_KEY_CLR_MSGID);
			// Both branches start with manual clear off.
			this.setAttributeInternal(MANUALLYCLEAR, new oracle.jbo.domain.Number(0));
		} else {
			this.setAttributeInternal(MESSAGE, m_defaultMsgNoKey);
			this.setMessageNlsid(DEFAULT_NOKEY_MSGID);
			this.setAttributeInternal(CLEARMESSAGE, m_defaultClearMsgNoKey);
			this.setClearMessageNlsid(DEFAULT_NOKEY_CLR_MSGID);
			this.setAttributeInternal(MANUALLYCLEAR, new oracle.jbo.domain.Number(0));
		}
	}

	/**
	 * Keeps default alert and clear messages in step when this column's key flag changes from
	 * oldVal to newVal. It must be called before the new flag is stored, because getNumKeyColumns
	 * still counts the old state and the change is applied by hand.
	 */
	public void updateMsgAndClrMsg(Integer oldVal, Integer newVal) {
		// Any pair other than 0 to 1 decrements, including 1 to 1 or 0 to 0. Example: two key
		// columns and a 1 to 0 change give 1.
		int numKeyColumns = getNumKeyColumns();
		if ((oldVal.intValue() == 0) && (newVal.intValue() == 1))
			numKeyColumns++;
		else
			numKeyColumns--;
		// Two or more keys remain after the change, so the mext still has keys and only this
		// column's defaults are reset to the key form.
		if (numKeyColumns >= 2) {
			// Does not need to do anything if accepting last change
			if (newVal.intValue() == 0) {
				this.setAttributeInternal(MESSAGE, m_defaultMsg);
				this.setAttributeInternal(CLEARMESSAGE, m_defaultClearMsg);
				this.setAttributeInternal(MESSAGENLSID, DEFAULT_KEY_MSGID);
				this.setAttributeInternal(CLEARMESSAGENLSID, DEFAULT_KEY_CLR_MSGID);
			}
		} else if (numKeyColumns == 1) {
			// Only this column's message is reset here; other columns keep their nlsids, and their
			// getters already return the key defaults.
			if ((oldVal.intValue() == 1) && (newVal.intValue() == 0)) {
				this.setAttributeInternal(MESSAGE, m_defaultMsg);
				this.setAttributeInternal(CLEARMESSAGE, m_defaultClearMsg);
				this.setAttributeInternal(MESSAGENLSID, DEFAULT_KEY_MSGID);
				this.setAttributeInternal(CLEARMESSAGENLSID, DEFAULT_KEY_CLR_MSGID);
			} else {
				// Only key for this column. Therefore other column are still no
				// key column
				// Need to update other columns
				EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl) this.getEmMextLibrary();
				RowIterator iter = mext.getEmMextColumns();
				while (iter.hasNext()) {
					EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl) iter.next();
					// The nlsid is checked before setMessage, which itself recomputes the nlsid
					// from hasKeyColumn. The explicit set afterwards forces the key id.
					if (column.getMessageNlsid() != null) {
						column.setMessage(m_defaultMsg);
						column.setMessageNlsid(DEFAULT_KEY_MSGID);
					}
					if (column.getClearMessageNlsid() != null) {
						column.setClearMessage(m_defaultClearMsg);
						column.setClearMessageNlsid(DEFAULT_KEY_CLR_MSGID);
					}
				}
			}
		} else {
			// All columns are no key column
			EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl) this.getEmMextLibrary();
			RowIterator iter = mext.getEmMextColumns();
			while (iter.hasNext()) {
				EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl) iter.next();
				if (column.getMessageNlsid() != null) {
					column.setMessage(m_defaultMsgNoKey);
					column.setMessageNlsid(DEFAULT_NOKEY_MSGID);
				}
				if (column.getClearMessageNlsid() != null) {
					column.setClearMessage(m_defaultClearMsgNoKey);
					column.setClearMessageNlsid(DEFAULT_NOKEY_CLR_MSGID);
				}
			}
		}
	}

	/**
	 * Gets EmMextColumns entity object.
	 * 
	 * @return the EmMextColumns
	 */
	public EmMextColumnsEOImpl getEmMextColumns() {
		return (EmMextColumnsEOImpl) getEntity(0);
	}

	/**
	 * Gets the attribute value for the calculated attribute ClearMessage.
	 * 
	 * @return the ClearMessage
	 */
	public String getClearMessage() {
		// If this is a custom clear msg, the nlsid is null (set when user
		// edits clear msg)
		// Otherwise we need to return the clear msg which is corresponding to
		// whether or not this mext has a key col and the locale
		if (getClearMessageNlsid() == null)
			return ((String) getAttributeInternal(CLEARMESSAGE));
		else if (this.hasKeyColumn())
			return m_defaultClearMsg;
		else
			return m_defaultClearMsgNoKey;
	}

	/**
	 * Sets <code>value</code> as attribute value for ClearMessage.
	 * 
	 * @param value
	 *          value to set the ClearMessage
	 */
	public void setClearMessage(String value) {
		if (value == null) {
			return;
		} else {
			this.setAttributeInternal(CLEARMESSAGE, value);
			// NLSID needs to update depending on if the value is custom or not
			if (this.hasKeyColumn()) {
				boolean isCustomClearMsg = !value.equals(m_defaultClearMsg);
				setClearMessageNlsid(isCustomClearMsg ? null : DEFAULT_KEY_CLR_MSGID);
			} else {
				boolean isCustomClearMsg = !value.equals(m_defaultClearMsgNoKey);
				setClearMessageNlsid(isCustomClearMsg ? null : DEFAULT_NOKEY_CLR_MSGID);
			}
		}
	}

	/**
	 * Returns the localized label when an nlsid exists and the lookup succeeds. On a null result
	 * or any exception it falls back to the stored name.
	 */
	public String getColumnDisplayName() {
		String columnDisplayName = null;
		if (getColumnDisplayNameNlsid() != null) {
			try {
				columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(
						getEmMextLibrary().getTargetType(), null, getColumnDisplayNameNlsid());
			} catch (Exception ex) {
			}
		}

		if (columnDisplayName == null) {
			columnDisplayName = (String) getAttributeInternal(COLUMNDISPLAYNAME);
		}

		return columnDisplayName;
	}

	public void setColumnDisplayName(String value) {
		this.setAttributeInternal(COLUMNDISPLAYNAME, value);
	}

	/**
	 * Returns true only for a non-blank unit whose unit details carry no UNIT_NLS_ID. A blank unit
	 * gives false. The stored attribute is never read.
	 */
	public Boolean getOtherColumnUnit() {
		Boolean otherColumnUnit = false;

		String columnUnit = getColumnUnit();
		if ((columnUnit == null) || (columnUnit.trim().length() == 0)) {
			otherColumnUnit = false;
		} else {
			Map<String, String> unitDetails = MextUtil.getColumnUnitDetails(getColumnUnit());
			String columnNlsID = unitDetails.get("UNIT_NLS_ID");

			if ((columnNlsID == null) || (columnNlsID.trim().length() == 0)) {
				otherColumnUnit = true;
			} else {
				otherColumnUnit = false;
			}
		}

		return otherColumnUnit;
	}

	public void setOtherColumnUnit(Boolean value) {
		this.setAttributeInternal(OTHERCOLUMNUNIT, value);
	}

	/**
	 * For the unit "Other" (any case) this returns the unit nlsid. For a non-blank unit without
	 * UNIT_NLS_ID it returns the unit itself. Otherwise it returns null.
	 */
	public String getOtherColumnUnitStr() {
		String otherColumnUnitStr = null;
		String columnUnit = getColumnUnit();
		if ((columnUnit == null) || (columnUnit.trim().length() == 0)) {
			otherColumnUnitStr = null;
		} else {
			if (columnUnit.equalsIgnoreCase("Other")) {
				otherColumnUnitStr = getColumnUnitNlsid();
			} else {
				Map<String, String> unitDetails = MextUtil.getColumnUnitDetails(getColumnUnit());
				String columnNlsID = unitDetails.get("UNIT_NLS_ID");

				if ((columnNlsID == null) || (columnNlsID.trim().length() == 0)) {
					otherColumnUnitStr = getColumnUnit();
				}
			}
		}
		return otherColumnUnitStr;
	}

	public void setOtherColumnUnitStr(String value) {
		this.setAttributeInternal(OTHERCOLUMNUNITSTR, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ColumnIndex.
	 * 
	 * @return the ColumnIndex
	 */
	public oracle.jbo.domain.Number getColumnIndex() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLUMNINDEX);
	}

	/**
	 * Sets <code>value</code> as attribute value for ColumnIndex.
	 * 
	 * @param value
	 *          value to set the ColumnIndex
	 */
	public void setColumnIndex(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLUMNINDEX, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ColumnName.
	 * 
	 * @return the ColumnName
	 */
	public String getColumnName() {
		return (String) getAttributeInternal(COLUMNNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for ColumnName.
	 * 
	 * @param value
	 *          value to set the ColumnName
	 */
	public void setColumnName(String value) {
		setAttributeInternal(COLUMNNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComputeExpr.
	 * 
	 * @return the ComputeExpr
	 */
	public String getComputeExpr() {
		return (String) getAttributeInternal(COMPUTEEXPR);
	}

	/**
	 * Sets <code>value</code> as attribute value for ComputeExpr.
	 * 
	 * @param value
	 *          value to set the ComputeExpr
	 */
	public void setComputeExpr(String value) {
		setAttributeInternal(COMPUTEEXPR, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CriticalThreshold.
	 * 
	 * @return the CriticalThreshold
	 */
	public String getCriticalThreshold() {
		return (String) getAttributeInternal(CRITICALTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for CriticalThreshold.
	 * 
	 * @param value
	 *          value to set the CriticalThreshold
	 */
	public void setCriticalThreshold(String value) {
		setAttributeInternal(CRITICALTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IsKey.
	 * 
	 * @return the IsKey
	 */
	public oracle.jbo.domain.Number getIsKey() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISKEY);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsKey.
	 * 
	 * @param value
	 *          value to set the IsKey
	 */
	public void setIsKey(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISKEY, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ManuallyClear.
	 * 
	 * @return the ManuallyClear
	 */
	public oracle.jbo.domain.Number getManuallyClear() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MANUALLYCLEAR);
	}

	/**
	 * Sets <code>value</code> as attribute value for ManuallyClear.
	 * 
	 * @param value
	 *          value to set the ManuallyClear
	 */
	public void setManuallyClear(oracle.jbo.domain.Number value) {
		setAttributeInternal(MANUALLYCLEAR, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Message.
	 * 
	 * @return the Message
	 */
	public String getMessage() {
		// If this is a custom alert msg, the nlsid is null (set when
		// user
		// edits alert msg)
		// Otherwise we need to return the alert msg which is corresponding to
		// whether or not this mext has a key col and the locale
		if (getMessageNlsid() == null)
			return ((String) getAttributeInternal(MESSAGE));
		else if (this.hasKeyColumn())
			return m_defaultMsg;
		else
			return m_defaultMsgNoKey;
	}

	/**
	 * Sets <code>value</code> as attribute value for Message.
	 * 
	 * @param value
	 *          value to set the Message
	 */
	public void setMessage(String value) {
		if (value == null) {
			return;
		} else {
			this.setAttributeInternal(MESSAGE, value);
			// NLSID needs to update depending on if the value is custom or not
			if (this.hasKeyColumn()) {
				boolean isCustomAlertMsg = !value.equals(m_defaultMsg);
				setMessageNlsid(isCustomAlertMsg ? null : DEFAULT_KEY_MSGID);
			} else {
				boolean isCustomAlertMsg = !value.equals(m_defaultMsgNoKey);
				setMessageNlsid(isCustomAlertMsg ? null : DEFAULT_NOKEY_MSGID);
			}
		}
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricCategory.
	 * 
	 * @return the MetricCategory
	 */
	public String getMetricCategory() {
		return (String) getAttributeInternal(METRICCATEGORY);
	}

	/**
	 * Sets <code>value</code> as attribute value for MetricCategory.
	 * 
	 * @param value
	 *          value to set the MetricCategory
	 */
	public void setMetricCategory(String value) {
		setAttributeInternal(METRICCATEGORY, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MextVersionId.
	 * 
	 * @return the MextVersionId
	 */
	public oracle.jbo.domain.Number getMextVersionId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MEXTVERSIONID);
	}

	/**
	 * Sets <code>value</code> as attribute value for MextVersionId.
	 * 
	 * @param value
	 *          value to set the MextVersionId
	 */
	public void setMextVersionId(oracle.jbo.domain.Number value) {
		setAttributeInternal(MEXTVERSIONID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute NumOccurances.
	 * 
	 * @return the NumOccurances
	 */
	public oracle.jbo.domain.Number getNumOccurances() {
		return (oracle.jbo.domain.Number) getAttributeInternal(NUMOCCURANCES);
	}

	/**
	 * Sets <code>value</code> as attribute value for NumOccurances.
	 * 
	 * @param value
	 *          value to set the NumOccurances
	 */
	public void setNumOccurances(oracle.jbo.domain.Number value) {
		setAttributeInternal(NUMOCCURANCES, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute WarningThreshold.
	 * 
	 * @return the WarningThreshold
	 */
	public String getWarningThreshold() {
		return (String) getAttributeInternal(WARNINGTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for WarningThreshold.
	 * 
	 * @param value
	 *          value to set the WarningThreshold
	 */
	public void setWarningThreshold(String value) {
		setAttributeInternal(WARNINGTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute OperatorLovSwitch.
	 * 
	 * @return the OperatorLovSwitch
	 */
	public String getOperatorLovSwitch() {
		return (String) getAttributeInternal(OPERATORLOVSWITCH);
	}

	/**
	 * Sets <code>value</code> as attribute value for OperatorLovSwitch.
	 * 
	 * @param value
	 *          value to set the OperatorLovSwitch
	 */
	public void setOperatorLovSwitch(String value) {
		setAttributeInternal(OPERATORLOVSWITCH, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ValueType.
	 * 
	 * @return the ValueType
	 */
	public oracle.jbo.domain.Number getValueType() {
		return (oracle.jbo.domain.Number) getAttributeInternal(VALUETYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for ValueType.
	 * 
	 * @param value
	 *          value to set the ValueType
	 */
	public void setValueType(oracle.jbo.domain.Number value) {
		setAttributeInternal(VALUETYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute NewColumn.
	 * 
	 * @return the NewColumn
	 */
	public oracle.jbo.domain.Number getNewColumn() {
		return (oracle.jbo.domain.Number) getAttributeInternal(NEWCOLUMN);
	}

	/**
	 * Sets <code>value</code> as attribute value for NewColumn.
	 * 
	 * @param value
	 *          value to set the NewColumn
	 */
	public void setNewColumn(oracle.jbo.domain.Number value) {
		setAttributeInternal(NEWCOLUMN, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComparisonOperator.
	 * 
	 * @return the ComparisonOperator
	 */
	public oracle.jbo.domain.Number getComparisonOperator() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COMPARISONOPERATOR);
	}

	/**
	 * Sets <code>value</code> as attribute value for ComparisonOperator.
	 * 
	 * @param value
	 *          value to set the ComparisonOperator
	 */
	public void setComparisonOperator(oracle.jbo.domain.Number value) {
		setAttributeInternal(COMPARISONOPERATOR, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ClearMessageNlsid.
	 * 
	 * @return the ClearMessageNlsid
	 */
	public String getClearMessageNlsid() {
		return (String) getAttributeInternal(CLEARMESSAGENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for ClearMessageNlsid.
	 * 
	 * @param value
	 *          value to set the ClearMessageNlsid
	 */
	public void setClearMessageNlsid(String value) {
		setAttributeInternal(CLEARMESSAGENLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MessageNlsid.
	 * 
	 * @return the MessageNlsid
	 */
	public String getMessageNlsid() {
		return (String) getAttributeInternal(MESSAGENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for MessageNlsid.
	 * 
	 * @param value
	 *          value to set the MessageNlsid
	 */
	public void setMessageNlsid(String value) {
		setAttributeInternal(MESSAGENLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ColumnUnit.
	 * 
	 * @return the ColumnUnit
	 */
	public String getColumnUnit() {
		return (String) getAttributeInternal(COLUMNUNIT);
	}

	/**
	 * Sets <code>value</code> as attribute value for ColumnUnit.
	 * 
	 * @param value
	 *          value to set the ColumnUnit
	 */
	public void setColumnUnit(String value) {
		setAttributeInternal(COLUMNUNIT, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CriticalKeyThreshold.
	 * 
	 * @return the CriticalKeyThreshold
	 */
	public String getCriticalKeyThreshold() {
		return (String) getAttributeInternal(CRITICALKEYTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for CriticalKeyThreshold.
	 * 
	 * @param value
	 *          value to set the CriticalKeyThreshold
	 */
	public void setCriticalKeyThreshold(String value) {
		setAttributeInternal(CRITICALKEYTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute WarningKeyThreshold.
	 * 
	 * @return the WarningKeyThreshold
	 */
	public String getWarningKeyThreshold() {
		return (String) getAttributeInternal(WARNINGKEYTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for WarningKeyThreshold.
	 * 
	 * @param value
	 *          value to set the WarningKeyThreshold
	 */
	public void setWarningKeyThreshold(String value) {
		setAttributeInternal(WARNINGKEYTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute HasKeyColumn.
	 * 
	 * @return the HasKeyColumn
	 */
	public Boolean getHasKeyColumn() {
		return hasKeyColumn();
	}

	/**
	 * Sets <code>value</code> as attribute value for HasKeyColumn.
	 * 
	 * @param value
	 *          value to set the HasKeyColumn
	 */
	public void setHasKeyColumn(Boolean value) {
		setAttributeInternal(HASKEYCOLUMN, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute NewCondition.
	 * 
	 * @return the NewCondition
	 */
	public oracle.jbo.domain.Number getNewCondition() {
		return (oracle.jbo.domain.Number) getAttributeInternal(NEWCONDITION);
	}

	/**
	 * Sets <code>value</code> as attribute value for NewCondition.
	 * 
	 * @param value
	 *          value to set the NewCondition
	 */
	public void setNewCondition(oracle.jbo.domain.Number value) {
		setAttributeInternal(NEWCONDITION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Transient11.
	 * 
	 * @return the Transient11
	 */
	public oracle.jbo.domain.Number getTransient11() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TRANSIENT11);
	}

	/**
	 * Sets <code>value</code> as attribute value for Transient11.
	 * 
	 * @param value
	 *          value to set the Transient11
	 */
	public void setTransient11(oracle.jbo.domain.Number value) {
		setAttributeInternal(TRANSIENT11, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ColumnUnitNlsid.
	 * 
	 * @return the ColumnUnitNlsid
	 */
	public String getColumnUnitNlsid() {
		return (String) getAttributeInternal(COLUMNUNITNLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for ColumnUnitNlsid.
	 * 
	 * @param value
	 *          value to set the ColumnUnitNlsid
	 */
	public void setColumnUnitNlsid(String value) {
		setAttributeInternal(COLUMNUNITNLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute
	 * ColumnDisplayNameNlsid.
	 * 
	 * @return the ColumnDisplayNameNlsid
	 */
	public String getColumnDisplayNameNlsid() {
		return (String) getAttributeInternal(COLUMNDISPLAYNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for ColumnDisplayNameNlsid.
	 * 
	 * @param value
	 *          value to set the ColumnDisplayNameNlsid
	 */
	public void setColumnDisplayNameNlsid(String value) {
		setAttributeInternal(COLUMNDISPLAYNAMENLSID, value);
	}

	/**
	 * Gets the associated <code>Row</code> using master-detail link
	 * EmMextLibrary.
	 */
	public EmMextLibraryVORowImpl getEmMextLibrary() {
		return (EmMextLibraryVORowImpl) getAttributeInternal(EMMEXTLIBRARY);
	}

	/**
	 * Sets the master-detail link EmMextLibrary between the
	 * EmMextColumnsVORowImpl object and the EmMextLibraryVORowImpl object.
	 */
	public void setEmMextLibrary(Row value) {
		setAttributeInternal(EMMEXTLIBRARY, value);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextColumnsValueTypeLOV.
	 */
	public RowSet getEmMextColumnsValueTypeLOV() {
		return (RowSet) getAttributeInternal(EMMEXTCOLUMNSVALUETYPELOV);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextColumnsColumnTypeLOV.
	 */
	public RowSet getEmMextColumnsColumnTypeLOV() {
		return (RowSet) getAttributeInternal(EMMEXTCOLUMNSCOLUMNTYPELOV);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextColumnsOperatorLOV.
	 */
	public RowSet getEmMextColumnsOperatorLOV() {
		return (RowSet) getAttributeInternal(EMMEXTCOLUMNSOPERATORLOV);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextBooleanLovVO.
	 */
	public RowSet getEmMextBooleanLovVO() {
		return (RowSet) getAttributeInternal(EMMEXTBOOLEANLOVVO);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextFunctionCategoryLovVo.
	 */
	public RowSet getEmMextFunctionCategoryLovVo() {
		return (RowSet) getAttributeInternal(EMMEXTFUNCTIONCATEGORYLOVVO);
	}

	/**
	 * Gets the associated <code>RowSet</code> using master-detail link
	 * EmMextFunctionUnitLovVo.
	 */
	public RowSet getEmMextFunctionUnitLovVo() {
		return (RowSet) getAttributeInternal(EMMEXTFUNCTIONUNITLOVVO);
	}

	/**
	 * getAttrInvokeAccessor: invokes the getter of the attribute at the given
	 * index.
	 * 
	 * @param index
	 *          the index identifying the attribute
	 * @param attrDef
	 *          the attribute
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indices in [firstIndex, count) go to the enum's typed accessors; the rest go to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: invokes the setter of the attribute at the given
	 * index.
	 * 
	 * @param index
	 *          the index identifying the attribute
	 * @param value
	 *          the value to assign to the attribute
	 * @param attrDef
	 *          the attribute
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// The same range rule as getAttrInvokeAccessor, so writes go through the custom setters
		// (for example the null-ignoring message setters).
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
