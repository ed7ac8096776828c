/*
 * Backs one row of a metric-column view, keeping each attribute in the framework's index-addressed
 * storage. AttributesEnum ties each attribute index to a typed getter and setter.
 * getAttrInvokeAccessor and setAttrInvokeAccessor send indexed reads and writes through those
 * accessors. Several getters compute their result instead of returning the stored value: labels
 * are localized by target type, key-column names are built from the KeyColumns rows, and the
 * signature joins those names. setSelectedKeys keeps the SpKeysSelected and AllKeysSelected flags
 * in line with the key text it stores.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MetricColumnWUdmVORowImpl extends EMViewRowImpl
{
	private static final Logger s_log = Logger.getLogger(MetricColumnWUdmVORowImpl.class.getName());

	// Entity Attributes enum
	public enum AttributesEnum
	{
		/**
		 * Each constant's ordinal plus firstIndex is its attribute index, so the constants must
		 * stay in the same order as the row's attribute indices. Inserting or reordering one
		 * shifts every index constant after it, and the dispatch methods would then call the wrong
		 * accessor.
		 */
		MetricGroupId
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricGroupId();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricGroupId((Number) value);
			}
		},

		MetricGroupName
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricGroupName();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricGroupName((String) value);
			}
		},

		MetricColumnName
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricColumnName();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricColumnName((String) value);
			}
		},

		DataColumnType
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getDataColumnType();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setDataColumnType((Number) value);
			}
		},

		MetricColumnGuid
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricColumnGuid();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricColumnGuid((Raw) value);
			}
		},

		TargetType
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getTargetType();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setTargetType((String) value);
			}
		},

		MetricGroupLabel
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricGroupLabel();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricGroupLabel((String) value);
			}
		},

		MetricGroupLabelNlsid
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricGroupLabelNlsid();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricGroupLabelNlsid((String) value);
			}
		},

		MetricColumnLabel
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricColumnLabel();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricColumnLabel((String) value);
			}
		},

		MetricColumnLabelNlsid
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricColumnLabelNlsid();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricColumnLabelNlsid((String) value);
			}
		},

		NumKeys
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getNumKeys();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setNumKeys((Number) value);
			}
		},

		ColumnIndex
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getColumnIndex();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setColumnIndex((Number) value);
			}
		},

		Selected
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getSelected();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setSelected((Boolean) value);
			}
		},

		AllKeysSelected
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getAllKeysSelected();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setAllKeysSelected((Boolean) value);
			}
		},

		SpKeysSelected
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getSpKeysSelected();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setSpKeysSelected((Boolean) value);
			}
		},

		ExcludingKeys
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getExcludingKeys();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setExcludingKeys((Boolean) value);
			}
		},

		SelectedKeys
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getSelectedKeys();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setSelectedKeys((String) value);
			}
		},

		ExcludedKeys
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getExcludedKeys();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setExcludedKeys((String) value);
			}
		},

		HasKey
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getHasKey();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setHasKey((Boolean) value);
			}
		},

		KeyColumnSignature
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getKeyColumnSignature();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setKeyColumnSignature( (String) value);
			}
		},

		KeyColumnNames
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getKeyColumnNames();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				// No cast here, because the attribute holds a list rather than a single typed
				// value.
				obj.setKeyColumnNames(value);
			}
		},

		MetricColumnLocalizedLabel
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricColumnLocalizedLabel();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricColumnLocalizedLabel( (String) value);
			}
		},

		MetricGroupLocalizedLabel
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getMetricGroupLocalizedLabel();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				obj.setMetricGroupLocalizedLabel( (String) value);
			}
		},

		KeyColumns
		{
			@Override
			public Object get(MetricColumnWUdmVORowImpl obj)
			{
				return obj.getKeyColumns();
			}

			@Override
			public void put(MetricColumnWUdmVORowImpl obj, Object value)
			{
				// KeyColumns has no public setter, so the value is written straight into storage
				// at this constant's own index.
				obj.setAttributeInternal(index(), value);
			}
		};

		/**
		 * get must return the attribute's value through the row's public getter, so computed
		 * getters such as getMetricColumnLabel apply to indexed reads as well.
		 */
		public abstract Object get(MetricColumnWUdmVORowImpl object);

		public abstract void put(MetricColumnWUdmVORowImpl object, Object value);

		public int index()
		{
			// With firstIndex 0 the index equals the ordinal, for example MetricGroupId is 0,
			// SelectedKeys is 16 and KeyColumns is 23.
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		public static int count()
		{
			// Exclusive upper bound of the indices this enum handles: 0 + 24 constants = 24, so
			// valid indices are 0 to 23.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues()
		{
			// Caches values() so that each dispatch does not clone a new array. Two threads that
			// race on the first call would each store an array with equal contents.
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		/**
		 * Zero means the first constant maps to attribute index 0, with no other attributes placed
		 * before this enum's range.
		 */
		private static int firstIndex = 0;
	}

	// Accessor Index

	public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
	/**
	 * These are computed once at class initialization from the enum, so they follow constant
	 * order, for example METRICGROUPID 0, METRICGROUPNAME 1, SELECTEDKEYS 16.
	 */
	public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
	public static final int METRICCOLUMNNAME = AttributesEnum.MetricColumnName.index();
	public static final int DATACOLUMNTYPE = AttributesEnum.DataColumnType.index();
	public static final int METRICCOLUMNGUID = AttributesEnum.MetricColumnGuid.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();
	public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();
	public static final int METRICCOLUMNLABEL = AttributesEnum.MetricColumnLabel.index();
	public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();
	public static final int NUMKEYS = AttributesEnum.NumKeys.index();
	public static final int COLUMNINDEX = AttributesEnum.ColumnIndex.index();
	public static final int SELECTED = AttributesEnum.Selected.index();
	public static final int ALLKEYSSELECTED = AttributesEnum.AllKeysSelected.index();
	public static final int SPKEYSSELECTED = AttributesEnum.SpKeysSelected.index();
	public static final int EXCLUDINGKEYS = AttributesEnum.ExcludingKeys.index();
	public static final int SELECTEDKEYS = AttributesEnum.SelectedKeys.index();
	public static final int EXCLUDEDKEYS = AttributesEnum.ExcludedKeys.index();
	public static final int HASKEY = AttributesEnum.HasKey.index();
	public static final int KEYCOLUMNSIGNATURE = AttributesEnum.KeyColumnSignature.index();
	public static final int KEYCOLUMNNAMES = AttributesEnum.KeyColumnNames.index();
	public static final int METRICCOLUMNLOCALIZEDLABEL = AttributesEnum.MetricColumnLocalizedLabel.index();
	public static final int METRICGROUPLOCALIZEDLABEL = AttributesEnum.MetricGroupLocalizedLabel.index();
	
	/**
	 * Index 23, the last in the range, holds a RowIterator over the key-column rows rather than a
	 * scalar value.
	 */
	public static final int KEYCOLUMNS = AttributesEnum.KeyColumns.index();

	/**
	 * Gets the attribute value for the calculated attribute MetricGroupId
	 */
	public Number getMetricGroupId()
	{
		return (Number) getAttributeInternal(METRICGROUPID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupId
	 */
	public void setMetricGroupId(Number value)
	{
		setAttributeInternal(METRICGROUPID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricGroupName
	 */
	public String getMetricGroupName()
	{
		return (String) getAttributeInternal(METRICGROUPNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupName
	 */
	public void setMetricGroupName(String value)
	{
		setAttributeInternal(METRICGROUPNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricColumnName
	 */
	public String getMetricColumnName()
	{
		return (String) getAttributeInternal(METRICCOLUMNNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnName
	 */
	public void setMetricColumnName(String value)
	{
		setAttributeInternal(METRICCOLUMNNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute DataColumnType
	 */
	public Number getDataColumnType()
	{
		return (Number) getAttributeInternal(DATACOLUMNTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute DataColumnType
	 */
	public void setDataColumnType(Number value)
	{
		setAttributeInternal(DATACOLUMNTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricColumnGuid
	 */
	public Raw getMetricColumnGuid()
	{
		return (Raw) getAttributeInternal(METRICCOLUMNGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnGuid
	 */
	public void setMetricColumnGuid(Raw value)
	{
		setAttributeInternal(METRICCOLUMNGUID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetType
	 */
	public String getTargetType()
	{
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetType
	 */
	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricGroupLabel
	 */
	public String getMetricGroupLabel()
	{
		return (String) getAttributeInternal(METRICGROUPLABEL);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabel
	 */
	public void setMetricGroupLabel(String value)
	{
		setAttributeInternal(METRICGROUPLABEL, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricGroupLabelNlsid
	 */
	public String getMetricGroupLabelNlsid()
	{
		return (String) getAttributeInternal(METRICGROUPLABELNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabelNlsid
	 */
	public void setMetricGroupLabelNlsid(String value)
	{
		setAttributeInternal(METRICGROUPLABELNLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricColumnLabel
	 */
	public String getMetricColumnLabel()
	{
		// Returns the localized display text, not the raw stored label. Code that needs the stored
		// label must read getAttributeInternal(METRICCOLUMNLABEL) directly.
		return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), (String) getAttributeInternal(METRICCOLUMNLABEL), getMetricColumnLabelNlsid());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnLabel
	 */
	public void setMetricColumnLabel(String value)
	{
		setAttributeInternal(METRICCOLUMNLABEL, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MetricColumnLabelNlsid
	 */
	public String getMetricColumnLabelNlsid()
	{
		return (String) getAttributeInternal(METRICCOLUMNLABELNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnLabelNlsid
	 */
	public void setMetricColumnLabelNlsid(String value)
	{
		setAttributeInternal(METRICCOLUMNLABELNLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute NumKeys
	 */
	public Number getNumKeys()
	{
		return (Number) getAttributeInternal(NUMKEYS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute NumKeys
	 */
	public void setNumKeys(Number value)
	{
		setAttributeInternal(NUMKEYS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ColumnIndex
	 */
	public Number getColumnIndex()
	{
		return (Number) getAttributeInternal(COLUMNINDEX);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute ColumnIndex
	 */
	public void setColumnIndex(Number value)
	{
		setAttributeInternal(COLUMNINDEX, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Selected
	 */
	public Boolean getSelected()
	{
		return (Boolean) getAttributeInternal(SELECTED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Selected
	 */
	public void setSelected(Boolean value)
	{
		setAttributeInternal(SELECTED, value);
	}

	/**
	 * A row whose flag was never set counts as selecting all keys.
	 */
	public Boolean getAllKeysSelected()
	{
		// A null stored value becomes TRUE. It is not written back, so storage still holds null.
		if (getAttributeInternal(ALLKEYSSELECTED) == null)
			return Boolean.TRUE;
		return (Boolean)getAttributeInternal(ALLKEYSSELECTED);
	}

	public void setAllKeysSelected(Boolean value)
	{
		setAttributeInternal(ALLKEYSSELECTED, value);
	}

	public Boolean getSpKeysSelected()
	{
		// A never-set flag reads as FALSE, the counterpart of AllKeysSelected defaulting to TRUE.
		if (getAttributeInternal(SPKEYSSELECTED) == null)
			return Boolean.FALSE;
		return (Boolean)getAttributeInternal(SPKEYSSELECTED);
	}

	public void setSpKeysSelected(Boolean value)
	{
		setAttributeInternal(SPKEYSSELECTED, value);
	}

	/**
	 * Unlike the two flags above, there is no default here, so callers can receive null.
	 */
	public Boolean getExcludingKeys()
	{
		return (Boolean)getAttributeInternal(EXCLUDINGKEYS);
	}

	public void setExcludingKeys(Boolean value)
	{
		setAttributeInternal(EXCLUDINGKEYS, value);
	}

	public String getSelectedKeys()
	{
		return (String)getAttributeInternal(SELECTEDKEYS);
	}

	public void setSelectedKeys(String value)
	{
		// The key text is stored first and the two flags are then derived from it. A string of
		// only spaces counts as empty: "  " sets SpKeysSelected FALSE and AllKeysSelected TRUE,
		// while "k1" sets them TRUE and FALSE.
		setAttributeInternal(SELECTEDKEYS, value);
		if (value != null && value.trim().length() > 0) {
			setSpKeysSelected(Boolean.TRUE);
			setAllKeysSelected(Boolean.FALSE);
		}
		else {
			setSpKeysSelected(Boolean.FALSE);
			setAllKeysSelected(Boolean.TRUE);
		}
	}

	public String getExcludedKeys()
	{
		return (String)getAttributeInternal(EXCLUDEDKEYS);
	}

	public void setExcludedKeys(String value)
	{
		setAttributeInternal(EXCLUDEDKEYS, value);
	}

	/**
	 * No default is applied, so null is returned when the attribute was never set.
	 */
	public Boolean getHasKey()
	{
		return (Boolean)getAttributeInternal(HASKEY);
	}

	public void setHasKey(Boolean value)
	{
		setAttributeInternal(HASKEY, value);			
	}

	public RowIterator getKeyColumns()
	{
		// The cast assumes that the attribute at KEYCOLUMNS holds a RowIterator over the related
		// key-column rows.
		return (RowIterator)getAttributeInternal(KEYCOLUMNS);		
	}

	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Only indices 0 to 23 belong to this row's enum. Any other index is handled by the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			// Subtracting firstIndex turns the attribute index into the constant's position, so
			// index 8 calls MetricColumnLabel.get and returns the localized label.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			// A write sent here for index 16 goes through setSelectedKeys, so the SpKeysSelected
			// and AllKeysSelected flags are updated along with the key text.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the superclass from handling an attribute that the enum has
			// already written.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
	
	/**
	 * @return Returns a List<String>
	 */
	public Object getKeyColumnNames()
	{
		// The list is rebuilt from the KeyColumns rows on every call instead of being read from
		// the KEYCOLUMNNAMES slot.
		List keys = new ArrayList();
		RowIterator iter = getKeyColumns();
		// Names come out in the iterator's row order, which also sets the order of the signature
		// built from them.
		while (iter.hasNext()) {
			Row r = iter.next();
			// Reads both label attributes by name from each key-column row, not from this row.
			String column_label_NLSID = (String) r.getAttribute("MetricColumnLabelNlsid");
			String column_label = (String)r.getAttribute("MetricColumnLabel");
			// Localization uses this row's target type for every key column.
			String localizedLabel = TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), column_label, column_label_NLSID);
			keys.add(localizedLabel);
		}
		return keys;
	}

	/**
	 * @param value a List<String>
	 */
	public void setKeyColumnNames(Object value)
	{
		// Stores into the KEYCOLUMNNAMES slot, but getKeyColumnNames builds its result from
		// KeyColumns and does not read this slot.
		setAttributeInternal(KEYCOLUMNNAMES, value);
	}

	public String getMetricColumnLocalizedLabel()
	{
		// Both the label argument, already localized by getMetricColumnLabel, and the column NLS
		// id are passed to the lookup.
		return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), getMetricColumnLabel(), getMetricColumnLabelNlsid());
	}

	public void setMetricColumnLocalizedLabel(String value)
	{
		setAttributeInternal(METRICCOLUMNLOCALIZEDLABEL, value);
	}

	public String getMetricGroupLocalizedLabel()
	{
		// Unlike the column label, getMetricGroupLabel returns the raw stored value, so
		// localization happens only here.
		return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), getMetricGroupLabel(), getMetricGroupLabelNlsid());
	}

	public void setMetricGroupLocalizedLabel(String value)
	{
		setAttributeInternal(METRICGROUPLOCALIZEDLABEL, value);
	}

	public String getKeyColumnSignature()
	{
		// The counter puts a separator before each name except the first. For example
		// ["CPU","Disk","Mount"] gives "CPU;Disk;Mount", one name gives "CPU", and an empty list
		// gives "".
		int i = 0;
		String s = "";
		List keyColumnList = (List)getKeyColumnNames();
		for (Object o : keyColumnList) {
			if (i++ > 0) {
				s += ";"; 
			}
			// String concatenation turns a null name into the text "null".
			s += o;
		}
		return s;
	}

	public void setKeyColumnSignature(String value)
	{
		// The stored value has no effect on getKeyColumnSignature, which always recomputes the
		// signature from the key columns.
		setAttributeInternal(KEYCOLUMNSIGNATURE, value);
	}
}
