package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonItemEOImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonItemVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DataComparisonItemVORowImpl extends EMViewRowImpl 
  implements DataComparisonItemVORow 
{

  /**
   * This is the default constructor (do not remove).
   */
  public DataComparisonItemVORowImpl() {
  }
  
  /**
   * Mixed-case alias of COMPARISONID; both hold the same index, and the ComparisonId accessors use
   * this one. It is declared before the other index constants but depends only on AttributesEnum,
   * so it is set correctly at class initialization.
   */
  public static final int ComparisonId         = (AttributesEnum.ComparisonId).index();



  /**
   * Gets DataComparisonItemEO entity object.
   */
  public DataComparisonItemEOImpl getDataComparisonItemEO() {
    // The entity at position 0 is the one this row is based on; the cast requires that entity to
    // be a DataComparisonItemEOImpl.
    return (DataComparisonItemEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute COMPARISONID.
   */
  public oracle.jbo.domain.Number getComparisonId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ComparisonId);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute COMPARISONID.
   */
  public void setComparisonId(oracle.jbo.domain.Number value) {
    setAttributeInternal(ComparisonId, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ITEMID.
   */
  public oracle.jbo.domain.Number getItemId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ITEMID.
   */
  public void setItemId(oracle.jbo.domain.Number value) {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FLAGS.
   */
  public oracle.jbo.domain.Number getFlags() {
    return (oracle.jbo.domain.Number)getAttributeInternal(FLAGS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute FLAGS.
   */
  public void setFlags(oracle.jbo.domain.Number value) {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute REFERENCEOBJECTSCHEMA.
   */
  public String getReferenceObjectSchema() {
    return (String)getAttributeInternal(REFERENCEOBJECTSCHEMA);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute REFERENCEOBJECTSCHEMA.
   */
  public void setReferenceObjectSchema(String value) {
    setAttributeInternal(REFERENCEOBJECTSCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute REFERENCEOBJECTNAME.
   */
  public String getReferenceObjectName() {
    return (String)getAttributeInternal(REFERENCEOBJECTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute REFERENCEOBJECTNAME.
   */
  public void setReferenceObjectName(String value) {
    setAttributeInternal(REFERENCEOBJECTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CANDIDATEOBJECTSCHEMA.
   */
  public String getCandidateObjectSchema() {
    return (String)getAttributeInternal(CANDIDATEOBJECTSCHEMA);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CANDIDATEOBJECTSCHEMA.
   */
  public void setCandidateObjectSchema(String value) {
    setAttributeInternal(CANDIDATEOBJECTSCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CANDIDATEOBJECTNAME.
   */
  public String getCandidateObjectName() {
    return (String)getAttributeInternal(CANDIDATEOBJECTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CANDIDATEOBJECTNAME.
   */
  public void setCandidateObjectName(String value) {
    setAttributeInternal(CANDIDATEOBJECTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute INDEXSCHEMA.
   */
  public String getIndexSchema() {
    return (String)getAttributeInternal(INDEXSCHEMA);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute INDEXSCHEMA.
   */
  public void setIndexSchema(String value) {
    setAttributeInternal(INDEXSCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute INDEXNAME.
   */
  public String getIndexName() {
    return (String)getAttributeInternal(INDEXNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute INDEXNAME.
   */
  public void setIndexName(String value) {
    setAttributeInternal(INDEXNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute WHERECLAUSE.
   */
  public String getWhereClause() {
    return (String)getAttributeInternal(WHERECLAUSE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute WHERECLAUSE.
   */
  public void setWhereClause(String value) {
    setAttributeInternal(WHERECLAUSE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MAXNUMBUCKETS.
   */
  public oracle.jbo.domain.Number getMaxNumBuckets() {
    return (oracle.jbo.domain.Number)getAttributeInternal(MAXNUMBUCKETS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MAXNUMBUCKETS.
   */
  public void setMaxNumBuckets(oracle.jbo.domain.Number value) {
    setAttributeInternal(MAXNUMBUCKETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MINROWSINBUCKET.
   */
  public oracle.jbo.domain.Number getMinRowsInBucket() {
    return (oracle.jbo.domain.Number)getAttributeInternal(MINROWSINBUCKET);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MINROWSINBUCKET.
   */
  public void setMinRowsInBucket(oracle.jbo.domain.Number value) {
    setAttributeInternal(MINROWSINBUCKET, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ASOFTIMESTAMP.
   */
  public Timestamp getAsOfTimestamp() {
    return (Timestamp)getAttributeInternal(ASOFTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ASOFTIMESTAMP.
   */
  public void setAsOfTimestamp(Timestamp value) {
    setAttributeInternal(ASOFTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute REFERENCESCN.
   */
  public oracle.jbo.domain.Number getReferenceScn() {
    return (oracle.jbo.domain.Number)getAttributeInternal(REFERENCESCN);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute REFERENCESCN.
   */
  public void setReferenceScn(oracle.jbo.domain.Number value) {
    setAttributeInternal(REFERENCESCN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CANDIDATESCN.
   */
  public oracle.jbo.domain.Number getCandidateScn() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CANDIDATESCN);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CANDIDATESCN.
   */
  public void setCandidateScn(oracle.jbo.domain.Number value) {
    setAttributeInternal(CANDIDATESCN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute REFERENCEOBJECT.
   */
  @Override
  public String getReferenceObject() {
    return (String)getAttributeInternal(REFERENCEOBJECT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute REFERENCEOBJECT.
   */
  @Override
  public void setReferenceObject(String value) {
    setAttributeInternal(REFERENCEOBJECT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CANDIDATEOBJECT.
   */
  public String getCandidateObject() {
    return (String)getAttributeInternal(CANDIDATEOBJECT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CANDIDATEOBJECT.
   */
  @Override
  public void setCandidateObject(String value) {
    setAttributeInternal(CANDIDATEOBJECT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute COMPARISONINDEX.
   */
  public String getComparisonIndex() {
    return (String)getAttributeInternal(COMPARISONINDEX);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute COMPARISONINDEX.
   */
  @Override
  public void setComparisonIndex(String value) {
    setAttributeInternal(COMPARISONINDEX, value);
  }

  /**
   * Returns concatenated DataComparisonColumn "ColumnName" string separated by ", " substring
   */
  public String getColumnsCSV()
  { 
    StringBuffer result = null;
    String columnName = null;
    DataComparisonColumnVORowImpl dcColVORowImpl = null;
    // Walks the detail column rows of this item in iterator order; the order of names in the
    // result follows that order.
    for (RowIterator ri = getDataComparisonColumn(); ri.hasNext(); ) 
    { 
      dcColVORowImpl = (DataComparisonColumnVORowImpl)ri.next();
      // A null column name is appended as the text "null", because that is what
      // StringBuffer.append does with a null String.
      columnName = dcColVORowImpl.getColumnName();
      // The buffer is created only once the first column is seen, so the separator goes between
      // names and never before the first. For columns A, B and C the result is "A, B, C".
      if (result == null)
      {
        result = new StringBuffer();
      }
      else
      {
        result.append(", ");
      }
      result.append(columnName);
    }
    // With no detail column rows the buffer is never created, so an empty string is returned
    // rather than null.
    return (result != null)?result.toString():"";    
  } // end of getColumnsCSV()

  /**
   * Intentionally does nothing: ColumnsCSV is always rebuilt from the detail column rows on read,
   * so a value written through the attribute accessor is discarded.
   */
  public void setColumnsCSV(String value)
  {
    // this is view calculated field so no setter is needed
  } // end of setColumnsCSV()

  /**
   * Gets the attribute value for the calculated attribute OVERRIDECANDIDATEOBJECT.
   */
  public Boolean getOverrideCandidateObject() {
    return (Boolean)getAttributeInternal(OVERRIDECANDIDATEOBJECT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute OVERRIDECANDIDATEOBJECT.
   */
  public void setOverrideCandidateObject(Boolean value) {
    setAttributeInternal(OVERRIDECANDIDATEOBJECT, value);
  }

  public Boolean getCompareCurrentData() {
    return (Boolean)getAttributeInternal(COMPARECURRENTDATA);
  }

  public void setCompareCurrentData(Boolean value) {
    setAttributeInternal(COMPARECURRENTDATA, value);
  }

  public Boolean getCompareAsOfTimestamp() {
    return (Boolean)getAttributeInternal(COMPAREASOFTIMESTAMP);
  }

  public void setCompareAsOfTimestamp(Boolean value) {
    setAttributeInternal(COMPAREASOFTIMESTAMP, value);
  }

  public Boolean getCompareAsOfSCN() {
    return (Boolean)getAttributeInternal(COMPAREASOFSCN);
  }

  public void setCompareAsOfSCN(Boolean value) {
    setAttributeInternal(COMPAREASOFSCN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DEFAULTCANDIDATEOBJECT.
   */
  public String getDefaultCandidateObject() {
    return (String)getAttributeInternal(DEFAULTCANDIDATEOBJECT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DEFAULTCANDIDATEOBJECT.
   */
  public void setDefaultCandidateObject(String value) {
    setAttributeInternal(DEFAULTCANDIDATEOBJECT, value);
  }

  /**
   * Reverses the current Yes/No value of the OverrideCandidateObject field.
   */
  @Override
  public void toggleOverrideCandidateObject() 
  {
    // reverse the boolean value of the current column
    setOverrideCandidateObject( ! getOverrideCandidateObject().booleanValue());
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link DataComparisonColumn.
   */
  public RowIterator getDataComparisonColumn() {
    // Returns the detail rows reached through the DataComparisonColumn link; getColumnsCSV
    // iterates over this result.
    return (RowIterator)getAttributeInternal(DATACOMPARISONCOLUMN);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link DataComparison.
   */
  public Row getDataComparison() {
    // Returns the master comparison row through the DataComparison link; the DB name and type
    // getters depend on this being a DataComparisonVORowImpl.
    return (Row)getAttributeInternal(DATACOMPARISON);
  }

  /**
   * Sets the master-detail link DataComparison between this object and <code>value</code> .
   */
  public void setDataComparison(Row value) {
    setAttributeInternal(DATACOMPARISON, value);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Indices from firstIndex up to count() - 1 map one-to-one onto AttributesEnum constants by
      // ordinal, so slot index - firstIndex is that attribute's constant; with firstIndex 0, index
      // 5 resolves to CandidateObjectName. Any index outside that range falls through to the
      // superclass accessor.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    // This range check must match the one in getAttrInvokeAccessor so that reads and writes agree
    // on which indices this row handles itself.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Writes go through the constant's put method, so a write of ColumnsCSV reaches
      // setColumnsCSV and is dropped, while DataComparisonColumn and DataComparison store the
      // value straight into the attribute slot.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


  /**
   * gets the Reference Database Name by grabbing the attribute value from the calculated attribute in DataComparisonVORowImpl.getReferenceDBName() method
   * @return String - the Reference Databse Name
   */
  @Override
  public String getReferenceDBName()
  {
    String referenceDBName = null;
    DataComparisonVORowImpl comparisonRow = null;
    
    // The master row is cast to DataComparisonVORowImpl, so a master of any other row class throws
    // ClassCastException here. When there is no master row, null is returned instead of a database
    // name.
    comparisonRow = (DataComparisonVORowImpl)getDataComparison();
    if (comparisonRow != null)
      referenceDBName = comparisonRow.getReferenceDBName();

    return referenceDBName;
  } // end of getReferenceDBName()


  /**
   * gets the Candidate Database Name by grabbing the attribute value from the calculated attribute in DataComparisonVORowImpl.getCandidateDBName() method
   * @return String - the Candidate Databse Name
   */
  @Override
  public String getCandidateDBName()
  {
    String candidateDBName = null;
    DataComparisonVORowImpl comparisonRow = null;

    // Returns null when this item has no master comparison row; otherwise the candidate name comes
    // from that master row.
    comparisonRow = (DataComparisonVORowImpl)getDataComparison();
    if (comparisonRow != null)
      candidateDBName = comparisonRow.getCandidateDBName();

    return candidateDBName;
  } // end of getCandidateDBName()



  /**
   * gets the Reference Database Type by grabbing the attribute value from the calculated attribute in DataComparisonVORowImpl.getReferenceType() method
   * @return String - the Reference Databse Type
   */
  @Override
  public String getReferenceDBType()
  {
    String referenceDBType = null;
    DataComparisonVORowImpl comparisonRow = null;
    
    // The reference type comes from the master row's getReferenceType; null is returned when there
    // is no master row.
    comparisonRow = (DataComparisonVORowImpl)getDataComparison();
    if (comparisonRow != null)
      referenceDBType = comparisonRow.getReferenceType();

    return referenceDBType;
  } // end of getReferenceDBType()


  /**
   * gets the Candidate Database Type by grabbing the attribute value from the calculated attribute in DataComparisonVORowImpl.getCandidateType() method
   * @return String - the Candidate Databse Type
   */
  @Override
  public String getCandidateDBType()
  {
    String candidateDBType = null;
    DataComparisonVORowImpl comparisonRow = null;
    
    // The candidate type comes from the master row's getCandidateType; null is returned when there
    // is no master row.
    comparisonRow = (DataComparisonVORowImpl)getDataComparison();
    if (comparisonRow != null)
      candidateDBType = comparisonRow.getCandidateType();

    return candidateDBType;
  } // end of getCandidateDBType()


  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    ComparisonId
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getComparisonId();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setComparisonId((oracle.jbo.domain.Number)value);
      }
    }, 
    ItemId
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getItemId();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setItemId((oracle.jbo.domain.Number)value);
      }
    }, 
    Flags
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getFlags();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setFlags((oracle.jbo.domain.Number)value);
      }
    }, 
    ReferenceObjectSchema
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getReferenceObjectSchema();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setReferenceObjectSchema((String)value);
      }
    }, 
    ReferenceObjectName
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getReferenceObjectName();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setReferenceObjectName((String)value);
      }
    }, 
    CandidateObjectSchema
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCandidateObjectSchema();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCandidateObjectSchema((String)value);
      }
    }, 
    CandidateObjectName
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCandidateObjectName();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCandidateObjectName((String)value);
      }
    }, 
    IndexSchema
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getIndexSchema();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setIndexSchema((String)value);
      }
    }, 
    IndexName
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getIndexName();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setIndexName((String)value);
      }
    }, 
    WhereClause
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getWhereClause();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setWhereClause((String)value);
      }
    }, 
    MaxNumBuckets
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getMaxNumBuckets();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setMaxNumBuckets((oracle.jbo.domain.Number)value);
      }
    }, 
    MinRowsInBucket
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getMinRowsInBucket();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setMinRowsInBucket((oracle.jbo.domain.Number)value);
      }
    }, 
    AsOfTimestamp
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getAsOfTimestamp();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setAsOfTimestamp((Timestamp)value);
      }
    }, 
    ReferenceScn
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getReferenceScn();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setReferenceScn((oracle.jbo.domain.Number)value);
      }
    }, 
    CandidateScn
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCandidateScn();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCandidateScn((oracle.jbo.domain.Number)value);
      }
    }, 
    ReferenceObject
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getReferenceObject();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setReferenceObject((String)value);
      }
    }, 
    CandidateObject
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCandidateObject();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCandidateObject((String)value);
      }
    }, 
    ComparisonIndex
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getComparisonIndex();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setComparisonIndex((String)value);
      }
    }, 
    ColumnsCSV
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getColumnsCSV();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setColumnsCSV((String)value);
      }
    }, 
    OverrideCandidateObject
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getOverrideCandidateObject();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setOverrideCandidateObject((Boolean)value);
      }
    }, 
    CompareCurrentData
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCompareCurrentData();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCompareCurrentData((Boolean)value);
      }
    }, 
    CompareAsOfTimestamp
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCompareAsOfTimestamp();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCompareAsOfTimestamp((Boolean)value);
      }
    }, 
    CompareAsOfSCN
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getCompareAsOfSCN();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setCompareAsOfSCN((Boolean)value);
      }
    }, 
    DefaultCandidateObject
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getDefaultCandidateObject();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        obj.setDefaultCandidateObject((String)value);
      }
    }, 
    DataComparisonColumn
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getDataComparisonColumn();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        // No typed setter exists for this accessor, so the value is written straight to the
        // attribute slot by its own index.
        obj.setAttributeInternal(index(), value);
      }
    }, 
    DataComparison
    {
      public Object get(DataComparisonItemVORowImpl obj)
      {
        return obj.getDataComparison();
      }

      public void put(DataComparisonItemVORowImpl obj, Object value)
      {
        // No typed setter is used here; the value goes straight into the attribute slot, the same
        // as setDataComparison.
        obj.setAttributeInternal(index(), value);
      }
    };

    /**
     * Cached result of values(), filled on the first call to staticValues().
     */
    private static AttributesEnum[] vals = null;
    /**
     * Base offset added to every ordinal; with 0, index() equals ordinal().
     */
    private static final int firstIndex = 0;
    
    public abstract Object get(DataComparisonItemVORowImpl object);
    public abstract void put(DataComparisonItemVORowImpl object, Object value);

    public int index()
    {
      // An attribute's index is its declaration position, so reordering, inserting or removing a
      // constant shifts every index after it; each constant's place must keep matching the
      // attribute order the row layout expects.
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // count() is one past the last valid index: with firstIndex 0 and 26 constants it returns
      // 26, so valid indices run from 0 to 25.
      return (firstIndex() + (staticValues().length));
    }

    public static AttributesEnum[] staticValues()
    {
      // The values array is built lazily and cached; values() hands back a fresh copy each call,
      // so caching avoids an allocation on every accessor lookup. The null check is not
      // synchronized, so concurrent first calls may each build an array, and any of them holds the
      // same constants.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }

  /**
   * These index constants are derived from AttributesEnum order, so they stay correct only as long
   * as that enum's declaration order matches the attribute layout.
   */
  public static final int COMPARISONID = (AttributesEnum.ComparisonId).index();

  public static final int ITEMID = (AttributesEnum.ItemId).index();

  public static final int FLAGS = (AttributesEnum.Flags).index();

  public static final int REFERENCEOBJECTSCHEMA = (AttributesEnum.ReferenceObjectSchema).index();

  public static final int REFERENCEOBJECTNAME = (AttributesEnum.ReferenceObjectName).index();

  public static final int CANDIDATEOBJECTSCHEMA = (AttributesEnum.CandidateObjectSchema).index();

  public static final int CANDIDATEOBJECTNAME = (AttributesEnum.CandidateObjectName).index();

  public static final int INDEXSCHEMA = (AttributesEnum.IndexSchema).index();

  public static final int INDEXNAME = (AttributesEnum.IndexName).index();

  public static final int WHERECLAUSE = (AttributesEnum.WhereClause).index();

  public static final int MAXNUMBUCKETS = (AttributesEnum.MaxNumBuckets).index();

  public static final int MINROWSINBUCKET = (AttributesEnum.MinRowsInBucket).index();

  public static final int ASOFTIMESTAMP = (AttributesEnum.AsOfTimestamp).index();

  public static final int REFERENCESCN = (AttributesEnum.ReferenceScn).index();

  public static final int CANDIDATESCN = (AttributesEnum.CandidateScn).index();

  public static final int REFERENCEOBJECT = (AttributesEnum.ReferenceObject).index();

  public static final int CANDIDATEOBJECT = (AttributesEnum.CandidateObject).index();

  public static final int COMPARISONINDEX = (AttributesEnum.ComparisonIndex).index();

  /**
   * Index of the derived ColumnsCSV attribute; writes to it through setAttrInvokeAccessor have no
   * effect.
   */
  public static final int COLUMNSCSV = (AttributesEnum.ColumnsCSV).index();

  public static final int OVERRIDECANDIDATEOBJECT = (AttributesEnum.OverrideCandidateObject).index();

  public static final int COMPARECURRENTDATA = (AttributesEnum.CompareCurrentData).index();

  public static final int COMPAREASOFTIMESTAMP = (AttributesEnum.CompareAsOfTimestamp).index();

  public static final int COMPAREASOFSCN = (AttributesEnum.CompareAsOfSCN).index();

  public static final int DEFAULTCANDIDATEOBJECT = (AttributesEnum.DefaultCandidateObject).index();

  public static final int DATACOMPARISONCOLUMN = (AttributesEnum.DataComparisonColumn).index();

  public static final int DATACOMPARISON = (AttributesEnum.DataComparison).index();

}
