package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSearchCriteriaEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class joining saved search, per user link and search criteria entities, in entity slots 0, 1
 * and 2.
 */
public class ImportSavedSearchVORowImpl extends EMViewRowImpl
{
  public static final int ENTITY_EMJOBSAVEDSEARCHEO = 0;
  public static final int ENTITY_EMJOBUSERSAVEDSEARCHEO = 1;
  public static final int ENTITY_EMJOBSEARCHCRITERIAEO = 2;
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * Slot order runs SearchName 0 through SearchDisplayName 7; reordering constants shifts every
     * index constant below.
     */
    SearchName {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getSearchName();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setSearchName((String)value);
    }
  }
    ,
    SearchId {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getSearchId();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setSearchId((BigDecimal)value);
    }
  }
    ,
    SearchId1 {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getSearchId1();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setSearchId1((BigDecimal)value);
    }
  }
    ,
    UserName {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getUserName();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setUserName((String)value);
    }
  }
    ,
    SearchId2 {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getSearchId2();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setSearchId2((BigDecimal)value);
    }
  }
    ,
    CriteriaName {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getCriteriaName();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setCriteriaName((String)value);
    }
  }
    ,
    CriteriaValue {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getCriteriaValue();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      obj.setCriteriaValue((String)value);
    }
  }
    ,
    SearchDisplayName {
    public Object get(ImportSavedSearchVORowImpl obj)
    {
      return obj.getSearchDisplayName();
    }
      
    public void put(ImportSavedSearchVORowImpl obj, Object value)
    {
      // SearchDisplayName has no public setter, so the value goes straight into its slot.
      obj.setAttributeInternal(index(), value);
    }
  }
    ;
    /**
     * Lazily cached values() array, shared by all lookups after the first.
     */
    static AttributesEnum[] vals = null;;
    private static final int firstIndex = 0;
    
    public abstract Object get(ImportSavedSearchVORowImpl object);
    
    public abstract void put(ImportSavedSearchVORowImpl object, Object value);
    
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
  public static final int SEARCHID1 = AttributesEnum.SearchId1.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  public static final int SEARCHID2 = AttributesEnum.SearchId2.index();
  public static final int CRITERIANAME = AttributesEnum.CriteriaName.index();
  public static final int CRITERIAVALUE = AttributesEnum.CriteriaValue.index();
  public static final int SEARCHDISPLAYNAME = AttributesEnum.SearchDisplayName.index();
  
  /**
   * This is the default constructor (do not remove)
   */
  public ImportSavedSearchVORowImpl()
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
   * Gets the associated <code>Entity</code> EmJobSearchCriteriaEO
   * @return EmJobSearchCriteriaEO
   */
  public EmJobSearchCriteriaEOImpl getEmJobSearchCriteriaEO()
  {
    return (EmJobSearchCriteriaEOImpl)getEntity(ENTITY_EMJOBSEARCHCRITERIAEO);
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
   * Gets the attribute value for the attribute SearchId1
   * @return the SearchId1
   */
  public BigDecimal getSearchId1()
  {
    return (BigDecimal)getAttributeInternal(SEARCHID1);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute SearchId1
   * @param value value to set the SearchId1
   */
  public void setSearchId1(BigDecimal value)
  {
    setAttributeInternal(SEARCHID1, value);
  }
  
  /**
   * Gets the attribute value for the attribute UserName
   * @return the UserName
   */
  public String getUserName()
  {
    return (String)getAttributeInternal(USERNAME);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute UserName
   * @param value value to set the UserName
   */
  public void setUserName(String value)
  {
    setAttributeInternal(USERNAME, value);
  }
  
  /**
   * Gets the attribute value for the attribute SearchId2
   * @return the SearchId2
   */
  public BigDecimal getSearchId2()
  {
    return (BigDecimal)getAttributeInternal(SEARCHID2);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute SearchId2
   * @param value value to set the SearchId2
   */
  public void setSearchId2(BigDecimal value)
  {
    setAttributeInternal(SEARCHID2, value);
  }
  
  /**
   * Gets the display names of the '#'-separated criteria in CriteriaName, joined by " | "
   * @return the CriteriaName
   */
public String getCriteriaName()
  {
    // Each '#'-separated part is trimmed and mapped to the display string of its criteria node
    // type; a null stored value throws on split.
    final StringBuffer convertedCriteriaNames = new StringBuffer();
	String[] criteriaNames = ((String)getAttributeInternal(CRITERIANAME)).split("#");
    int i=0;
    for (String criteriaName: criteriaNames) {
      convertedCriteriaNames.append(SearchCriteria.generateSearchCriteria(criteriaName.trim(),"").getNodeType().getString());
      // The separator goes between entries only, so "A#B" gives "nameA | nameB" with no trailing
      // bar.
      if (i < criteriaNames.length-1) {
        convertedCriteriaNames.append(" | ");
      }
      i++;
    }
    return convertedCriteriaNames.toString();
  }
  
  /**
   * Sets <code>value</code> as the attribute value for the attribute CriteriaName
   * @param value value to set the CriteriaName
   */
  public void setCriteriaName(String value)
  {
    setAttributeInternal(CRITERIANAME, value);
  }
  
  /**
   * Gets the UI form of the '#'-separated criteria values in CriteriaValue, joined by " | "
   * @return the CriteriaValue
   */  
  public String getCriteriaValue()
  {
    final StringBuffer convertedCriteriaValues = new StringBuffer();
    // Values and names are split in parallel; the value at position i is paired with the name at
    // position i.
    String[] criteriaValues = ((String)getAttributeInternal(CRITERIAVALUE)).split("#", -1);
    String[] criteriaNames = ((String)getAttributeInternal(CRITERIANAME)).split("#");
    int i=0;
    // Loops over names but reads values by the same index, so fewer values than names throws
    // ArrayIndexOutOfBoundsException.
    for (String criteriaName: criteriaNames) {
      // The name is passed untrimmed here, unlike in getCriteriaName, while the value is trimmed
      // only for the conversion.
      final SearchCriteria searchCriteria = SearchCriteria.generateSearchCriteria(criteriaName, criteriaValues[i]);
      convertedCriteriaValues.append(searchCriteria.convertInternalCriteriaToUiCriteria(criteriaValues[i].trim()));
      // The separator test uses the count of names, so the separator goes between entries only.
      if (i < criteriaNames.length-1) {
        convertedCriteriaValues.append(" | ");
      }
      i++;
    }
    return convertedCriteriaValues.toString();
  }

  
  /**
   * Sets <code>value</code> as the attribute value for the attribute CriteriaValue
   * @param value value to set the CriteriaValue
   */
  public void setCriteriaValue(String value)
  {
    setAttributeInternal(CRITERIAVALUE, value);
  }
  
  /**
   * Gets the attribute value for the attribute SearchDisplayName
   * @return the SearchDisplayName
   */
  public String getSearchDisplayName()
  {
    return (String)getAttributeInternal(SEARCHDISPLAYNAME);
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
    // Indices 0 through 7 resolve through the enum, so reading CriteriaName or CriteriaValue by
    // index returns the converted display text.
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
    // Writes to indices 0 through 7 go through the typed setters; other indices go to the parent
    // class.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
