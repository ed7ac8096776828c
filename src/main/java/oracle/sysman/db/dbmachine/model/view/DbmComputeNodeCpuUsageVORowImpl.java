package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row class for compute node CPU usage, with one row per database instance. Each attribute is
 * reached by a typed getter and setter and also by index through AttributesEnum. The enum order
 * has to match the attribute order of the view definition.
 */
public class DbmComputeNodeCpuUsageVORowImpl extends EMViewRowImpl 
{

  /**
   * The enum constants line up with attribute indexes by ordinal. Reordering, inserting or
   * removing a constant moves every index after it, so the dispatch would then reach the wrong
   * getter or setter.
   */
  public static enum AttributesEnum
  {
    Value 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getValue(); }
      // The value is cast to the attribute's declared type. A value of another type gives a
      // ClassCastException here, not a silent conversion.
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setValue((oracle.jbo.domain.Number)value); }
    }
    ,DatabaseName 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getDatabaseName(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setDatabaseName((String)value); }
    }
    ,DatabaseType 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getDatabaseType(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setDatabaseType((String)value); }
    }
    ,DbInstName 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getDbInstName(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setDbInstName((String)value); }
    }
    ,SortOrder 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getSortOrder(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setSortOrder((oracle.jbo.domain.Number)value); }
    }
    ,HostName 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getHostName(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setHostName((String)value); }
    }
    ,BeginUnum 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getBeginUnum(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setBeginUnum((oracle.jbo.domain.Number)value); }
    }
    ,RackId 
    {
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getRackId(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setRackId((String)value); }
    }
    ,Slot 
    {
      // The get side returns a label built from BeginUnum, not the stored Slot attribute. The put
      // side still stores into Slot, so a value written through put is not read back by get.
      public Object get(DbmComputeNodeCpuUsageVORowImpl obj) { return obj.getSlot(); }
      public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setSlot((String)value); }
    }
    ,TargetName {
        public Object get(DbmComputeNodeCpuUsageVORowImpl obj) {return obj.getTargetName();}  
        public void put(DbmComputeNodeCpuUsageVORowImpl obj, Object value) { obj.setTargetName((String)value);}
    };
    
    public abstract Object get(DbmComputeNodeCpuUsageVORowImpl object);
    public abstract void put(DbmComputeNodeCpuUsageVORowImpl object, Object value); 
  
    /**
     * The index is firstIndex plus ordinal. With firstIndex 0, TargetName (the tenth constant) has
     * index 9.
     */
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * This is one past the last index handled here. With ten constants and firstIndex 0 it is 10,
     * so indexes 0 to 9 go through the enum.
     */
    public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    /**
     * Returns the values of the enumeration without cloning them (as opposed to the values()) method.
     */
    public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
    
    private static AttributesEnum[] vals = null;
    /**
     * This is the index offset for the first attribute. It is 0 because no attributes come from a
     * superclass definition.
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
  public static final int SLOT = AttributesEnum.Slot.index();
  /**
   * These constants are fixed when the class loads, from the enum ordinals. They are the indexes
   * passed to getAttributeInternal and setAttributeInternal.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  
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
          // A null BeginUnum throws NullPointerException here. intValue truncates any fractional
          // part, so 3.7 becomes 3.
          int num = ((getBeginUnum())).intValue();
          // The label is localized for the client's locale, not the server default.
          Locale loc = NLSUtil.getClientLocale();
          // A missing bundle throws MissingResourceException, and the bundle is looked up on every
          // call.
          ResourceBundle bundle = java.util.ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",  loc);
          // The SLOT pattern gets the number as argument {0}. MessageFormat formats an int with
          // locale grouping, so 1200 may show as "1,200".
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
   * Gets the attribute value for Target name, using the alias name TargetName
   */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetName  
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }
   
  /**
   * getAttrInvokeAccessor
   *
   * @param index index
   * @param attrDef the attribute definition
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count) are handled by the enum. Any index outside that range
    // falls through to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
    {
      // The index is mapped back to a constant by subtracting firstIndex. This relies on
      // staticValues() being in ordinal order.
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
    // This uses the same range as the get side, so writes and reads dispatch through the same
    // constants.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
