package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class joining a saved search with its per user link; entity slots 0 and 1 follow the
 * constants below.
 */
public class ImportSavedSearchPerUserVORowImpl extends EMViewRowImpl
{
  /**
   * Entity indices must match the order of entity usages given to getEntity.
   */
  public static final int ENTITY_EMJOBSAVEDSEARCHEO = 0;
  public static final int ENTITY_EMJOBUSERSAVEDSEARCHEO = 1;
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * SearchName is slot 0 and SearchId slot 1; adding or moving constants changes those slot
     * numbers.
     */
    SearchName {
      public Object get(ImportSavedSearchPerUserVORowImpl obj)
      {
        return obj.getSearchName();
      }
      
      public void put(ImportSavedSearchPerUserVORowImpl obj, Object value)
      {
        obj.setSearchName((String)value);
      }
    }
    ,
    SearchId {
      public Object get(ImportSavedSearchPerUserVORowImpl obj)
      {
        return obj.getSearchId();
      }
      
      public void put(ImportSavedSearchPerUserVORowImpl obj, Object value)
      {
        obj.setSearchId((BigDecimal)value);
      }
    }
    ;
    /**
     * Lazily cached values() array to avoid cloning on each lookup.
     */
    private static AttributesEnum[] vals = null;;
    private static final int firstIndex = 0;
    
    public abstract Object get(ImportSavedSearchPerUserVORowImpl object);
    
    public abstract void put(ImportSavedSearchPerUserVORowImpl object, Object value);
    
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static final int firstIndex()
    {
      return firstIndex;
    }
    
    public static int count()
    {
      // With two attributes and firstIndex 0 this yields 2, the first slot not handled here.
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }
    
    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int SEARCHNAME = AttributesEnum.SearchName.index();
  public static final int SEARCHID = AttributesEnum.SearchId.index();
  
  /**
   * This is the default constructor (do not remove)
   */
  public ImportSavedSearchPerUserVORowImpl()
  {
  }
  
  /**
   * Gets the associated <code>Entity</code> EmJobSavedSearchEO
   * @return EmJobSavedSearchEO
   */
  public EmJobSavedSearchEOImpl getEmJobSavedSearchEO()
  {
    return (EmJobSavedSearchEOImpl)getEntity(ENTITY_EMJOBSAVEDSEARCHEO);
  }
  
  /**
   * Gets the associated <code>Entity</code> EmJobUserSavedSearchEO
   * @return EmJobUserSavedSearchEO
   */
  public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO()
  {
    return (EmJobUserSavedSearchEOImpl)getEntity(ENTITY_EMJOBUSERSAVEDSEARCHEO);
  }
  
  /**
   * Gets the attribute value for the attribute SearchName
   * @return the SearchName
   */
  public String getSearchName()
  {
    return (String)getAttributeInternal(SEARCHNAME);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute SearchName
   * @param value value to set the SearchName
   */
  public void setSearchName(String value)
  {
    setAttributeInternal(SEARCHNAME, value);
  }
  
  /**
   * Gets the attribute value for the attribute SearchId
   * @return the SearchId
   */
  public BigDecimal getSearchId()
  {
    return (BigDecimal)getAttributeInternal(SEARCHID);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute SearchId
   * @param value value to set the SearchId
   */
  public void setSearchId(BigDecimal value)
  {
    setAttributeInternal(SEARCHID, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indices 0 and 1 resolve through the enum; anything else is left to the parent class.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
