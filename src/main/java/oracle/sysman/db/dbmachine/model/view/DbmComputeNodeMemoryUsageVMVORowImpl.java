package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row class for the memory usage view. It has the same nine attributes as the CPU and memory rows
 * but no TargetName, so its count is 9.
 */
public class DbmComputeNodeMemoryUsageVMVORowImpl extends EMViewRowImpl {
	/**
	 * The constant order fixes the attribute indexes. It has to match the view definition, and
	 * reordering breaks the index-based dispatch.
	 */
	public static enum AttributesEnum 
	{
		Value 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getValue(); }
			// The value is cast to the declared type, and a mismatched value throws
			// ClassCastException.
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setValue((oracle.jbo.domain.Number)value); }
		}
		,DatabaseName 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getDatabaseName(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setDatabaseName((String)value); }
		}
		,DatabaseType 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getDatabaseType(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setDatabaseType((String)value); }
		}
		,DbInstName 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getDbInstName(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setDbInstName((String)value); }
		}
		,SortOrder 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getSortOrder(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setSortOrder((oracle.jbo.domain.Number)value); }
		}
		,HostName 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getHostName(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setHostName((String)value); }
		}
		,BeginUnum 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getBeginUnum(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setBeginUnum((oracle.jbo.domain.Number)value); }
		}
		,RackId 
		{
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getRackId(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setRackId((String)value); }
		}
		,Slot 
		{
			// The get side formats a label from BeginUnum and ignores the stored Slot value, while
			// put writes Slot. A value set this way is not what get returns.
			public Object get(DbmComputeNodeMemoryUsageVMVORowImpl obj) { return obj.getSlot(); }
			public void put(DbmComputeNodeMemoryUsageVMVORowImpl obj, Object value) { obj.setSlot((String)value); }
		};
		
		public abstract Object get(DbmComputeNodeMemoryUsageVMVORowImpl object);
		public abstract void put(DbmComputeNodeMemoryUsageVMVORowImpl object, Object value); 
	
		/**
		 * The index is firstIndex plus ordinal, so Slot, the ninth constant, has index 8.
		 */
		public int index() { return DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex() + ordinal(); }
		public static final int firstIndex() { return firstIndex; }
		/**
		 * The count is firstIndex plus the number of constants: 0 + 9 = 9.
		 */
		public static int count() { return DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex() + DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.staticValues().length; }
		/**
		 * Returns the values of the enumeration without cloning them (as opposed to the values()) method.
		 */
		public static final AttributesEnum[] staticValues() { if (vals == null) { vals = DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.values(); } return vals; }
		
		private static AttributesEnum[] vals = null;
		/**
		 * The offset is 0, so enum ordinals equal attribute indexes directly.
		 */
		private static final int firstIndex = 0;	
	}

	public static final int VALUE = AttributesEnum.Value.index();
	public static final int DATABASENAME = AttributesEnum.DatabaseName.index();
	public static final int DATABASETYPE = AttributesEnum.DatabaseType.index();
	public static final int DBINSTNAME = AttributesEnum.DbInstName.index();
	public static final int SORTORDER = AttributesEnum.SortOrder.index();
	public static final int HOSTNAME = AttributesEnum.HostName.index();
	public static final int BEGINUNUM = AttributesEnum.BeginUnum.index();
	public static final int RACKID = AttributesEnum.RackId.index();
	/**
	 * These are computed at class load from enum ordinals and used as the internal attribute
	 * indexes.
	 */
	public static final int SLOT = AttributesEnum.Slot.index();

	/**
	 * Gets the attribute value for Value, using the alias name Value
	 */
	public Number getValue() {
		return (Number)getAttributeInternal(VALUE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Value
	 * @param value value to set the Value
	 */
	public void setValue(Number value) {
		setAttributeInternal(VALUE, value);
	}
	
	/**
	 * Gets the attribute value for DatabaseName, using the alias name DatabaseName
	 */
	public String getDatabaseName() {
		return (String)getAttributeInternal(DATABASENAME);
	}


	/**
	 * Sets <code>value</code> as the attribute value for DatabaseName
	 * @param value value to set the DatabaseName
	 */
	public void setDatabaseName(String value) {
		setAttributeInternal(DATABASENAME, value);
	}
	
	/**
	 * Gets the attribute value for DatabaseType, using the alias name DatabaseType
	 */
	public String getDatabaseType() {
		return (String)getAttributeInternal(DATABASETYPE);
	}


	/**
	 * Sets <code>value</code> as the attribute value for DatabaseType
	 * @param value value to set the DatabaseType
	 */
	public void setDatabaseType(String value) {
		setAttributeInternal(DATABASETYPE, value);
	}
	
	/**
	 * Gets the attribute value for DbInstName, using the alias name DbInstName
	 */
	public String getDbInstName() {
		return (String)getAttributeInternal(DBINSTNAME);
	}


	/**
	 * Sets <code>value</code> as the attribute value for DbInstName
	 * @param value value to set the DbInstName
	 */
	public void setDbInstName(String value) {
		setAttributeInternal(DBINSTNAME, value);
	}
	
	/**
	 * Gets the attribute value for SortOrder, using the alias name SortOrder
	 */
	public Number getSortOrder() {
		return (Number)getAttributeInternal(SORTORDER);
	}


	/**
	 * Sets <code>value</code> as the attribute value for SortOrder
	 * @param value value to set the SortOrder
	 */
	public void setSortOrder(Number value) {
		setAttributeInternal(SORTORDER, value);
	}
	
	/**
	 * Gets the attribute value for HostName, using the alias name HostName
	 */
	public String getHostName() {
		return (String)getAttributeInternal(HOSTNAME);
	}


	/**
	 * Sets <code>value</code> as the attribute value for HostName
	 * @param value value to set the HostName
	 */
	public void setHostName(String value) {
		setAttributeInternal(HOSTNAME, value);
	}

	/**
	 * Gets the attribute value for BeginUnum, using the alias name BeginUnum
	 */
	public Number getBeginUnum() {
		return (Number)getAttributeInternal(BEGINUNUM);
	}


	/**
	 * Sets <code>value</code> as the attribute value for BeginUnum
	 * @param value value to set the BeginUnum
	 */
	public void setBeginUnum(Number value) {
		setAttributeInternal(BEGINUNUM, value);
	}

	/**
	 * Gets the attribute value for RackId, using the alias name RackId
	 */
	public String getRackId() {
		return (String)getAttributeInternal(RACKID);
	}


	/**
	 * Sets <code>value</code> as the attribute value for RackId
	 * @param value value to set the RackId
	 */
	public void setRackId(String value) {
		setAttributeInternal(RACKID, value);
	}

	/**
	 * Gets the localized slot label built from BeginUnum
	 */
	public String getSlot() {
		// A null BeginUnum throws NullPointerException. A fractional value is truncated toward
		// zero.
		int num = ((getBeginUnum())).intValue();
		// The text is formatted for the client locale rather than the server's.
		Locale loc = NLSUtil.getClientLocale();
		// If the bundle is absent this throws MissingResourceException. The lookup is repeated on
		// every call.
		ResourceBundle bundle = java.util.ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",  loc);
		// The number fills placeholder {0} of the SLOT pattern. Locale grouping may apply to large
		// values.
		String x = MessageFormat.format((bundle.getString("SLOT")),num);
		return x;
		
	}
	

	

	/**
	 * Sets <code>value</code> as the attribute value for Slot
	 * @param value value to set the Slot
	 */
	public void setSlot(String value) {
		setAttributeInternal(SLOT, value);
	}

	

	/**
	 * getAttrInvokeAccessor
	 *
	 * @param index index
	 * @param attrDef the attribute definition
	 * @return the attribute value
	 */
	protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
		// Indexes in [0, 9) are resolved through the enum, and the rest are left to the
		// superclass.
		if (index >= DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex() && index < DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.count()) 
		{
			// Subtracting firstIndex turns the attribute index back into an ordinal into
			// staticValues().
			return DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.staticValues()[index - DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor
	 *
	 * @param index index
	 * @param value value to set
	 * @param attrDef the attribute definition
	 */
	protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
		// The bounds match the get path so both directions cover the same attributes.
		if (index >= DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex() && index < DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.count()) {
			DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.staticValues()[index - DbmComputeNodeMemoryUsageVMVORowImpl.AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}
