package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row listing violation context column definitions for a rule. There are only getters; writes by
 * index go directly to the attribute slots.
 */
public class RuleViolCtxtDefVORowImpl extends EMViewRowImpl
  {
  /**
   * Enumeration defining column names.
   */
  public static enum AttributesEnum
  {
    /**
     * Every put here writes the raw slot through setAttributeInternal with no cast, so the stored
     * type is not checked at this point.
     */
    RuleGuid
    {
      public Object get(RuleViolCtxtDefVORowImpl obj)
      {
        return obj.getRuleGuid();
      }
      public void put(RuleViolCtxtDefVORowImpl obj, Object value)
      { obj.setAttributeInternal(index(), value); }
    }
    ,
    ColumnIname
    {
      public Object get(RuleViolCtxtDefVORowImpl obj)
      {
        return obj.getColumnIname();
      }
      public void put(RuleViolCtxtDefVORowImpl obj, Object value)
      { obj.setAttributeInternal(index(), value); }
    }
    ,
    ColumnDname
    {
      public Object get(RuleViolCtxtDefVORowImpl obj)
      {
        return obj.getColumnDname();
      }
      public void put(RuleViolCtxtDefVORowImpl obj, Object value)
      { obj.setAttributeInternal(index(), value); }
    }
    ,
    ColumnDnameNlsid
    {
      public Object get(RuleViolCtxtDefVORowImpl obj)
      {
        return obj.getColumnDnameNlsid();
      }
      public void put(RuleViolCtxtDefVORowImpl obj, Object value)
      { obj.setAttributeInternal(index(), value); }
    }
    ,
    /**
     * Slot index is the ordinal, so reordering these constants changes COLUMNTYPE and the other
     * constants below.
     */
    ColumnType
    {
      public Object get(RuleViolCtxtDefVORowImpl obj)
      {
        return obj.getColumnType();
      }
      public void put(RuleViolCtxtDefVORowImpl obj, Object value)
      { obj.setAttributeInternal(index(), value); }
    }
    
    ;


    private static RuleViolCtxtDefVORowImpl.AttributesEnum[] vals = null;          
    /**
     * Zero, so slots run 0 to 4 and count() is 5.
     */
    private static int firstIndex = 0;                                          
    
    public int index() 
    {                                             
      return AttributesEnum.firstIndex() + ordinal();                           
    }                                                                           
    public static int firstIndex()                                              
    {                                          
      return firstIndex;                                                        
    }                                                                           
    public static int count()                               
    {                                                                           
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }                                                                           
    public static RuleViolCtxtDefVORowImpl.AttributesEnum[] staticValues()    
    {                                                                           
      if (vals == null)                                                         
      {                                                                         
        vals = RuleViolCtxtDefVORowImpl.AttributesEnum.values();
      }                                                                         
      return vals;                                                              
    }                                                                           
    public abstract Object get(RuleViolCtxtDefVORowImpl object);
    public abstract void put(RuleViolCtxtDefVORowImpl object, Object value);
  }

  public static final int RULEGUID= AttributesEnum.RuleGuid.index();
  public static final int COLUMNINAME= AttributesEnum.ColumnIname.index();
  public static final int COLUMNDNAME= AttributesEnum.ColumnDname.index();
  public static final int COLUMNDNAMENLSID= AttributesEnum.ColumnDnameNlsid.index();
  public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public RuleViolCtxtDefVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }





  /**
   * Gets the attribute value for the calculated attribute ColumnIname.
   * @return the ColumnIname
   */
  public String getColumnIname()
  {
    return (String) getAttributeInternal(COLUMNINAME);
  }





  /**
   * Gets the attribute value for the calculated attribute ColumnDname.
   * @return the ColumnDname
   */
  public String getColumnDname()
  {
    return (String) getAttributeInternal(COLUMNDNAME);
  }





  /**
   * Gets the attribute value for the calculated attribute ColumnDnameNlsid.
   * @return the ColumnDnameNlsid
   */
  public String getColumnDnameNlsid()
  {
    return (String) getAttributeInternal(COLUMNDNAMENLSID);
  }





  /**
   * Gets the attribute value for the calculated attribute ColumnType.
   * @return the ColumnType
   */
  public Number getColumnType()
  {
    // ColumnType is read as a Number; the cast fails if the slot holds another type.
    return (Number) getAttributeInternal(COLUMNTYPE);
  }





  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws 
    Exception 
  {
    // Only indices 0 to 4 are dispatched to the enum; all others go to the superclass.
    if (index >= RuleViolCtxtDefVORowImpl.AttributesEnum.firstIndex()
         && index < RuleViolCtxtDefVORowImpl.AttributesEnum.count())
    {
      return RuleViolCtxtDefVORowImpl.AttributesEnum.staticValues()[index -
                                                                       RuleViolCtxtDefVORowImpl.AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, 
                                       Object value, 
                                       AttributeDefImpl attrDef) throws 
    Exception 
  {
    if (index >= RuleViolCtxtDefVORowImpl.AttributesEnum.firstIndex()
        && index < RuleViolCtxtDefVORowImpl.AttributesEnum.count())
    {
      // Writes the raw slot through the enum's put, as this row has no typed setters.
      RuleViolCtxtDefVORowImpl.AttributesEnum.staticValues()[index - 
                                                                RuleViolCtxtDefVORowImpl.AttributesEnum.firstIndex()].put(this,
                                                                                                          value);
      // Returning here keeps a handled index from also reaching the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
