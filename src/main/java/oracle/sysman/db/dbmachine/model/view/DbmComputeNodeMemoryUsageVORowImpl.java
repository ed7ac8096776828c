package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row class for compute node memory usage. It has nine attributes, reached by typed accessors or
 * by index through AttributesEnum.
 */
public class DbmComputeNodeMemoryUsageVORowImpl extends EMViewRowImpl {
  /**
   * Attribute indexes come from constant order, which must follow the view definition. Moving a
   * constant changes which accessor an index reaches.
   */
  public static enum AttributesEnum
  {
    Value 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj)  { return obj.getValue(); }
      // The value is cast to the declared attribute type, so a wrong type throws
      // ClassCastException.
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setValue((oracle.jbo.domain.Number)value); }
    }
    ,DatabaseName 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getDatabaseName(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setDatabaseName((String)value); }
    }
    ,DatabaseType 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getDatabaseType(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setDatabaseType((String)value); }
    }
    ,DbInstName 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getDbInstName(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setDbInstName((String)value); }
    }
    ,SortOrder 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getSortOrder(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setSortOrder((oracle.jbo.domain.Number)value); }
    }
    ,HostName 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getHostName(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setHostName((String)value); }
    }
    ,BeginUnum 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getBeginUnum(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setBeginUnum((oracle.jbo.domain.Number)value); }
    }
    ,RackId 
    {
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getRackId(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setRackId((String)value); }
    }
    ,Slot 
    {
      // Slot reads are computed from BeginUnum, while writes go to the stored Slot attribute,
      // which get never returns.
      public Object get(DbmComputeNodeMemoryUsageVORowImpl obj) { return obj.getSlot(); }
      public void put(DbmComputeNodeMemoryUsageVORowImpl obj, Object value) { obj.setSlot((String)value); }
    }

    ;
    
    public abstract Object get(DbmComputeNodeMemoryUsageVORowImpl object);
    public abstract void put(DbmComputeNodeMemoryUsageVORowImpl object, Object value); 
  
    /**
     * The index equals firstIndex plus ordinal, for example RackId, the eighth constant, is index
     * 7.
     */
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * This is one past the last handled index: 0 + 9 = 9.
     */
    public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    /**
     * Returns the values of the enumeration without cloning them (as opposed to the values()) method.
     */
    public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
    
    private static AttributesEnum[] vals = null;
    /**
     * The offset is 0, so ordinals map straight to attribute indexes.
     */
    private static int firstIndex = 0;  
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
   * These are fixed at class load from enum ordinals.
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
      
    // A null BeginUnum throws NullPointerException, and intValue drops any fraction.
    int num = ((getBeginUnum())).intValue();
    // The label uses the client's locale.
    Locale loc = NLSUtil.getClientLocale();
    // A missing bundle throws MissingResourceException. The bundle is fetched on each call.
    ResourceBundle bundle = java.util.ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",  loc);
    // BeginUnum fills argument {0} of the SLOT pattern, with locale number formatting.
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
    // Only indexes 0 to 8 dispatch through the enum, and others go to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
    {
      // The index minus firstIndex selects the constant from staticValues() in ordinal order.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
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
    // This is the same range check as the getter path, so set and get cover the same attributes.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
