package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonDefinitionEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonItemEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DataComparisonItemDefinitionVORowImpl extends EMViewRowImpl 
{


  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum 
  {
    ComparisonId 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getComparisonId();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // Each put casts to the attribute's declared type. A value of another type throws
        // ClassCastException. Null passes the cast and is stored as null.
        obj.setComparisonId((Number)value);
      }
    }

    , ItemId 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getItemId();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setItemId((Number)value);
      }
    }

    , AsOfTimestamp 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getAsOfTimestamp();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setAsOfTimestamp((Timestamp)value);
      }
    }

    , CandidateName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateName((String)value);
      }
    }

    , CandidateSchema 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateSchema();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateSchema((String)value);
      }
    }

    , CandidateScn 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateScn();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateScn((Number)value);
      }
    }

    , Flags 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getFlags();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setFlags((Number)value);
      }
    }

    , IndexName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getIndexName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setIndexName((String)value);
      }
    }

    , IndexSchema 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getIndexSchema();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setIndexSchema((String)value);
      }
    }

    , MaxNumBuckets 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getMaxNumBuckets();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setMaxNumBuckets((Number)value);
      }
    }

    , MinRowsInBucket 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getMinRowsInBucket();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setMinRowsInBucket((Number)value);
      }
    }

    , ReferenceName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceName((String)value);
      }
    }

    , ReferenceSchema 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceSchema();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceSchema((String)value);
      }
    }

    , ReferenceScn 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceScn();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceScn((Number)value);
      }
    }

    , WhereClause 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getWhereClause();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setWhereClause((String)value);
      }
    }

    , CandidateViewName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateViewName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateViewName((String)value);
      }
    }

    , CandidateViewOwner 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateViewOwner();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateViewOwner((String)value);
      }
    }

    , DbComparisonName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getDbComparisonName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setDbComparisonName((String)value);
      }
    }

    , DbComparisonOwner 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getDbComparisonOwner();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setDbComparisonOwner((String)value);
      }
    }

    , IsIdentical 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getIsIdentical();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setIsIdentical((String)value);
      }
    }

    , ProcessingState 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getProcessingState();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setProcessingState((Number)value);
      }
    }

    , ReferenceViewName 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceViewName();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceViewName((String)value);
      }
    }

    , ReferenceViewOwner 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceViewOwner();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceViewOwner((String)value);
      }
    }

    , ScanId 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getScanId();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setScanId((Number)value);
      }
    }

    , ComparisonId1 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getComparisonId1();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setComparisonId1((Number)value);
      }
    }

    , ItemId1 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getItemId1();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setItemId1((Number)value);
      }
    }

    , ReferenceObject 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceObject();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceObject((String)value);
      }
    }

    , CandidateObject 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateObject();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateObject((String)value);
      }
    }

    , ReferenceOnlyRowCount 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getReferenceOnlyRowCount();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setReferenceOnlyRowCount((Number)value);
      }
    }

    , CandidateOnlyRowCount 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getCandidateOnlyRowCount();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setCandidateOnlyRowCount((Number)value);
      }
    }

    , NonIdenticalRowCount 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getNonIdenticalRowCount();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setNonIdenticalRowCount((Number)value);
      }
    }

    , MaxMessageSeverity 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getMaxMessageSeverity();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // Routed to setMaxMessageSeverity, which ignores the value. Writes to this attribute
        // through the enum are discarded, and reads are always recomputed from the messages.
        obj.setMaxMessageSeverity((Number)value);
      }
    }

    , ColumnList 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getColumnList();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // ColumnList needs a ClobDomain. A plain String fails the cast.
        obj.setColumnList((ClobDomain)value);
      }
    }

    , ComparisonTypeEM 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getComparisonTypeEM();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // Boolean attributes need a Boolean. A String such as "Y" fails the cast.
        obj.setComparisonTypeEM((Boolean)value);
      }
    }

    , EMStoredRowid 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getEMStoredRowid();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setEMStoredRowid((Boolean)value);
      }
    }

    , EMStoredRowCount 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getEMStoredRowCount();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        obj.setEMStoredRowCount((Boolean)value);
      }
    }

    , DataComparisonMessage 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getDataComparisonMessage();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // There is no typed setter for a view accessor attribute, so the value is written straight
        // to this attribute's slot by its index.
        obj.setAttributeInternal(index(), value);
      }
    }

    , DataComparisonStatement 
    {
      @Override
      public Object get(DataComparisonItemDefinitionVORowImpl obj) 
      {
        return obj.getDataComparisonStatement();
      }
      @Override
      public void put(DataComparisonItemDefinitionVORowImpl obj, Object value) 
      {
        // Writes straight to the slot, as for DataComparisonMessage, because the accessor has no
        // typed setter.
        obj.setAttributeInternal(index(), value);
      }
    }

    ;
    /**
     * Caches the array from values(). Each call to values() builds a new array, and the accessor
     * dispatch looks it up on every attribute read and write. The lazy fill is unsynchronised, but
     * concurrent callers can only store arrays with the same contents.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(DataComparisonItemDefinitionVORowImpl object);
    public abstract void put(DataComparisonItemDefinitionVORowImpl object, Object value);

    /**
     * The attribute index is firstIndex plus the constant's position. With firstIndex 0,
     * ComparisonId is 0, MaxMessageSeverity is 31 and DataComparisonStatement is 37. The constant
     * order must therefore match the attribute order of the view definition. Inserting or moving a
     * constant shifts every later index and every index constant below.
     */
    public int index() 
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex() 
    {
      return firstIndex;
    }

    /**
     * One past the last index handled by the enum, here 0 + 38 = 38. Indexes from firstIndex() up
     * to, but not including, this value are routed to the enum.
     */
    public static int count() 
    {
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These are computed during class initialisation from the enum ordinals. They change whenever
   * the enum order changes, so code should use the constants rather than literal numbers.
   */
  public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
  public static final int ITEMID = AttributesEnum.ItemId.index();
  public static final int ASOFTIMESTAMP = AttributesEnum.AsOfTimestamp.index();
  public static final int CANDIDATENAME = AttributesEnum.CandidateName.index();
  public static final int CANDIDATESCHEMA = AttributesEnum.CandidateSchema.index();
  public static final int CANDIDATESCN = AttributesEnum.CandidateScn.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int INDEXNAME = AttributesEnum.IndexName.index();
  public static final int INDEXSCHEMA = AttributesEnum.IndexSchema.index();
  public static final int MAXNUMBUCKETS = AttributesEnum.MaxNumBuckets.index();
  public static final int MINROWSINBUCKET = AttributesEnum.MinRowsInBucket.index();
  public static final int REFERENCENAME = AttributesEnum.ReferenceName.index();
  public static final int REFERENCESCHEMA = AttributesEnum.ReferenceSchema.index();
  public static final int REFERENCESCN = AttributesEnum.ReferenceScn.index();
  public static final int WHERECLAUSE = AttributesEnum.WhereClause.index();
  public static final int CANDIDATEVIEWNAME = AttributesEnum.CandidateViewName.index();
  public static final int CANDIDATEVIEWOWNER = AttributesEnum.CandidateViewOwner.index();
  public static final int DBCOMPARISONNAME = AttributesEnum.DbComparisonName.index();
  public static final int DBCOMPARISONOWNER = AttributesEnum.DbComparisonOwner.index();
  public static final int ISIDENTICAL = AttributesEnum.IsIdentical.index();
  public static final int PROCESSINGSTATE = AttributesEnum.ProcessingState.index();
  public static final int REFERENCEVIEWNAME = AttributesEnum.ReferenceViewName.index();
  public static final int REFERENCEVIEWOWNER = AttributesEnum.ReferenceViewOwner.index();
  public static final int SCANID = AttributesEnum.ScanId.index();
  public static final int COMPARISONID1 = AttributesEnum.ComparisonId1.index();
  public static final int ITEMID1 = AttributesEnum.ItemId1.index();
  public static final int REFERENCEOBJECT = AttributesEnum.ReferenceObject.index();
  public static final int CANDIDATEOBJECT = AttributesEnum.CandidateObject.index();
  public static final int REFERENCEONLYROWCOUNT = AttributesEnum.ReferenceOnlyRowCount.index();
  public static final int CANDIDATEONLYROWCOUNT = AttributesEnum.CandidateOnlyRowCount.index();
  public static final int NONIDENTICALROWCOUNT = AttributesEnum.NonIdenticalRowCount.index();
  public static final int MAXMESSAGESEVERITY = AttributesEnum.MaxMessageSeverity.index();
  public static final int COLUMNLIST = AttributesEnum.ColumnList.index();
  public static final int COMPARISONTYPEEM = AttributesEnum.ComparisonTypeEM.index();
  public static final int EMSTOREDROWID = AttributesEnum.EMStoredRowid.index();
  public static final int EMSTOREDROWCOUNT = AttributesEnum.EMStoredRowCount.index();
  public static final int DATACOMPARISONMESSAGE = AttributesEnum.DataComparisonMessage.index();
  public static final int DATACOMPARISONSTATEMENT = AttributesEnum.DataComparisonStatement.index();

  /** 
   * This is the default constructor.
   */
  public DataComparisonItemDefinitionVORowImpl() {
  }

  /**
   * Gets DataComparisonItemEO entity object.
   */
  public DataComparisonItemEOImpl getDataComparisonItemEO() {
    // Index 0 is the first entity usage of this view row. This cast holds only while the first
    // usage is DataComparisonItemEO.
    return (DataComparisonItemEOImpl)getEntity(0);
  }

  /**
   * Gets DataComparisonDefinitionEO entity object.
   */
  public DataComparisonDefinitionEOImpl getComparisonDefinitionEO() {
    // Index 1 is the second entity usage. Reordering the entity usages in the view definition
    // breaks this cast.
    return (DataComparisonDefinitionEOImpl)getEntity(1);
  }

  /**
   * Gets the attribute value for the calculated attribute ComparisonId
   * @return the ComparisonId
   */
  public Number getComparisonId() {
    return (Number)getAttributeInternal(COMPARISONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComparisonId
   * @param value value to set the ComparisonId
   */
  public void setComparisonId(Number value) {
    setAttributeInternal(COMPARISONID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ItemId
   * @return the ItemId
   */
  public Number getItemId() {
    return (Number)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ItemId
   * @param value value to set the ItemId
   */
  public void setItemId(Number value) {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AsOfTimestamp
   * @return the AsOfTimestamp
   */
  public Timestamp getAsOfTimestamp() {
    return (Timestamp)getAttributeInternal(ASOFTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AsOfTimestamp
   * @param value value to set the AsOfTimestamp
   */
  public void setAsOfTimestamp(Timestamp value) {
    setAttributeInternal(ASOFTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateName
   * @return the CandidateName
   */
  public String getCandidateName() {
    return (String)getAttributeInternal(CANDIDATENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateName
   * @param value value to set the CandidateName
   */
  public void setCandidateName(String value) {
    setAttributeInternal(CANDIDATENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateSchema
   * @return the CandidateSchema
   */
  public String getCandidateSchema() {
    return (String)getAttributeInternal(CANDIDATESCHEMA);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateSchema
   * @param value value to set the CandidateSchema
   */
  public void setCandidateSchema(String value) {
    setAttributeInternal(CANDIDATESCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateScn
   * @return the CandidateScn
   */
  public Number getCandidateScn() {
    return (Number)getAttributeInternal(CANDIDATESCN);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateScn
   * @param value value to set the CandidateScn
   */
  public void setCandidateScn(Number value) {
    setAttributeInternal(CANDIDATESCN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Flags
   * @return the Flags
   */
  public Number getFlags() {
    return (Number)getAttributeInternal(FLAGS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Flags
   * @param value value to set the Flags
   */
  public void setFlags(Number value) {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IndexName
   * @return the IndexName
   */
  public String getIndexName() {
    return (String)getAttributeInternal(INDEXNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IndexName
   * @param value value to set the IndexName
   */
  public void setIndexName(String value) {
    setAttributeInternal(INDEXNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IndexSchema
   * @return the IndexSchema
   */
  public String getIndexSchema() {
    return (String)getAttributeInternal(INDEXSCHEMA);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IndexSchema
   * @param value value to set the IndexSchema
   */
  public void setIndexSchema(String value) {
    setAttributeInternal(INDEXSCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MaxNumBuckets
   * @return the MaxNumBuckets
   */
  public Number getMaxNumBuckets() {
    return (Number)getAttributeInternal(MAXNUMBUCKETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MaxNumBuckets
   * @param value value to set the MaxNumBuckets
   */
  public void setMaxNumBuckets(Number value) {
    setAttributeInternal(MAXNUMBUCKETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MinRowsInBucket
   * @return the MinRowsInBucket
   */
  public Number getMinRowsInBucket() {
    return (Number)getAttributeInternal(MINROWSINBUCKET);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MinRowsInBucket
   * @param value value to set the MinRowsInBucket
   */
  public void setMinRowsInBucket(Number value) {
    setAttributeInternal(MINROWSINBUCKET, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceName
   * @return the ReferenceName
   */
  public String getReferenceName() {
    return (String)getAttributeInternal(REFERENCENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceName
   * @param value value to set the ReferenceName
   */
  public void setReferenceName(String value) {
    setAttributeInternal(REFERENCENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceSchema
   * @return the ReferenceSchema
   */
  public String getReferenceSchema() {
    return (String)getAttributeInternal(REFERENCESCHEMA);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceSchema
   * @param value value to set the ReferenceSchema
   */
  public void setReferenceSchema(String value) {
    setAttributeInternal(REFERENCESCHEMA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceScn
   * @return the ReferenceScn
   */
  public Number getReferenceScn() {
    return (Number)getAttributeInternal(REFERENCESCN);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceScn
   * @param value value to set the ReferenceScn
   */
  public void setReferenceScn(Number value) {
    setAttributeInternal(REFERENCESCN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute WhereClause
   * @return the WhereClause
   */
  public String getWhereClause() {
    return (String)getAttributeInternal(WHERECLAUSE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute WhereClause
   * @param value value to set the WhereClause
   */
  public void setWhereClause(String value) {
    setAttributeInternal(WHERECLAUSE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateViewName
   * @return the CandidateViewName
   */
  public String getCandidateViewName() {
    return (String)getAttributeInternal(CANDIDATEVIEWNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateViewName
   * @param value value to set the CandidateViewName
   */
  public void setCandidateViewName(String value) {
    setAttributeInternal(CANDIDATEVIEWNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateViewOwner
   * @return the CandidateViewOwner
   */
  public String getCandidateViewOwner() {
    return (String)getAttributeInternal(CANDIDATEVIEWOWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateViewOwner
   * @param value value to set the CandidateViewOwner
   */
  public void setCandidateViewOwner(String value) {
    setAttributeInternal(CANDIDATEVIEWOWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DbComparisonName
   * @return the DbComparisonName
   */
  public String getDbComparisonName() {
    return (String)getAttributeInternal(DBCOMPARISONNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DbComparisonName
   * @param value value to set the DbComparisonName
   */
  public void setDbComparisonName(String value) {
    setAttributeInternal(DBCOMPARISONNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DbComparisonOwner
   * @return the DbComparisonOwner
   */
  public String getDbComparisonOwner() {
    return (String)getAttributeInternal(DBCOMPARISONOWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DbComparisonOwner
   * @param value value to set the DbComparisonOwner
   */
  public void setDbComparisonOwner(String value) {
    setAttributeInternal(DBCOMPARISONOWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsIdentical
   * @return the IsIdentical
   */
  public String getIsIdentical() {
    return (String)getAttributeInternal(ISIDENTICAL);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsIdentical
   * @param value value to set the IsIdentical
   */
  public void setIsIdentical(String value) {
    setAttributeInternal(ISIDENTICAL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ProcessingState
   * @return the ProcessingState
   */
  public Number getProcessingState() {
    return (Number)getAttributeInternal(PROCESSINGSTATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ProcessingState
   * @param value value to set the ProcessingState
   */
  public void setProcessingState(Number value) {
    setAttributeInternal(PROCESSINGSTATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceViewName
   * @return the ReferenceViewName
   */
  public String getReferenceViewName() {
    return (String)getAttributeInternal(REFERENCEVIEWNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceViewName
   * @param value value to set the ReferenceViewName
   */
  public void setReferenceViewName(String value) {
    setAttributeInternal(REFERENCEVIEWNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceViewOwner
   * @return the ReferenceViewOwner
   */
  public String getReferenceViewOwner() {
    return (String)getAttributeInternal(REFERENCEVIEWOWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceViewOwner
   * @param value value to set the ReferenceViewOwner
   */
  public void setReferenceViewOwner(String value) {
    setAttributeInternal(REFERENCEVIEWOWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ScanId
   * @return the ScanId
   */
  public Number getScanId() {
    return (Number)getAttributeInternal(SCANID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ScanId
   * @param value value to set the ScanId
   */
  public void setScanId(Number value) {
    setAttributeInternal(SCANID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ComparisonId1
   * @return the ComparisonId1
   */
  public Number getComparisonId1() {
    return (Number)getAttributeInternal(COMPARISONID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComparisonId1
   * @param value value to set the ComparisonId1
   */
  public void setComparisonId1(Number value) {
    setAttributeInternal(COMPARISONID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ItemId1
   * @return the ItemId1
   */
  public Number getItemId1() {
    return (Number)getAttributeInternal(ITEMID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ItemId1
   * @param value value to set the ItemId1
   */
  public void setItemId1(Number value) {
    setAttributeInternal(ITEMID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceObject
   * @return the ReferenceObject
   */
  public String getReferenceObject() {
    return (String)getAttributeInternal(REFERENCEOBJECT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceObject
   * @param value value to set the ReferenceObject
   */
  public void setReferenceObject(String value) {
    setAttributeInternal(REFERENCEOBJECT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateObject
   * @return the CandidateObject
   */
  public String getCandidateObject() {
    return (String)getAttributeInternal(CANDIDATEOBJECT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateObject
   * @param value value to set the CandidateObject
   */
  public void setCandidateObject(String value) {
    setAttributeInternal(CANDIDATEOBJECT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceOnlyRowCount
   * @return the ReferenceOnlyRowCount
   */
  public Number getReferenceOnlyRowCount() {
    return (Number)getAttributeInternal(REFERENCEONLYROWCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceOnlyRowCount
   * @param value value to set the ReferenceOnlyRowCount
   */
  public void setReferenceOnlyRowCount(Number value) {
    setAttributeInternal(REFERENCEONLYROWCOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CandidateOnlyRowCount
   * @return the CandidateOnlyRowCount
   */
  public Number getCandidateOnlyRowCount() {
    return (Number)getAttributeInternal(CANDIDATEONLYROWCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CandidateOnlyRowCount
   * @param value value to set the CandidateOnlyRowCount
   */
  public void setCandidateOnlyRowCount(Number value) {
    setAttributeInternal(CANDIDATEONLYROWCOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NonIdenticalRowCount
   * @return the NonIdenticalRowCount
   */
  public Number getNonIdenticalRowCount() {
    return (Number)getAttributeInternal(NONIDENTICALROWCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NonIdenticalRowCount
   * @param value value to set the NonIdenticalRowCount
   */
  public void setNonIdenticalRowCount(Number value) {
    setAttributeInternal(NONIDENTICALROWCOUNT, value);
  }

  /**
   * Gets the highest message severity among the DataComparisonMessage rows.
   * @return the MaxMessageSeverity
   */
  public Number getMaxMessageSeverity() {
      // Returns the largest MessageSeverity among the DataComparisonMessage rows, or null when
      // there are no rows or every severity is null. For example, severities null, 2, null, 5, 3
      // give 5.
      oracle.jbo.domain.Number result = null;
      RowIterator ri = getDataComparisonMessage();
      // The accessor's iterator is walked from its current position. Rows it has already passed
      // are not counted.
      while(ri.hasNext())
      {
          DataComparisonMessageVORowImpl dcMsgVORowImpl = (DataComparisonMessageVORowImpl) ri.next();
          oracle.jbo.domain.Number severity = dcMsgVORowImpl.getMessageSeverity();
          // While no severity has been found, each row's value replaces the result, so a leading
          // null is overwritten by the first non-null severity. After that, null severities are
          // skipped.
          if(result == null)
              result = severity;
          else if(result != null && severity != null && result.intValue() < severity.intValue())
              result = severity;
      }
    // Values are compared by intValue(), so fractions are dropped. With 2.7 and then 2.3, both
    // compare as 2, and the first one seen (2.7) is kept.
    return result;
  }

  /**
   * Ignores <code>value</code>; MaxMessageSeverity is derived from the messages.
   * @param value ignored
   */
  public void setMaxMessageSeverity(Number value) {
  }

  /**
   * Gets the attribute value for the calculated attribute ColumnList
   * @return the ColumnList
   */
  public ClobDomain getColumnList() {
    return (ClobDomain)getAttributeInternal(COLUMNLIST);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnList
   * @param value value to set the ColumnList
   */
  public void setColumnList(ClobDomain value) {
    setAttributeInternal(COLUMNLIST, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ComparisonTypeEM
   * @return the ComparisonTypeEM
   */
  public Boolean getComparisonTypeEM() {
    return (Boolean)getAttributeInternal(COMPARISONTYPEEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComparisonTypeEM
   * @param value value to set the ComparisonTypeEM
   */
  public void setComparisonTypeEM(Boolean value) {
    setAttributeInternal(COMPARISONTYPEEM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EMStoredRowid
   * @return the EMStoredRowid
   */
  public Boolean getEMStoredRowid() {
    return (Boolean)getAttributeInternal(EMSTOREDROWID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EMStoredRowid
   * @param value value to set the EMStoredRowid
   */
  public void setEMStoredRowid(Boolean value) {
    setAttributeInternal(EMSTOREDROWID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EMStoredRowCount
   * @return the EMStoredRowCount
   */
  public Boolean getEMStoredRowCount() {
    return (Boolean)getAttributeInternal(EMSTOREDROWCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EMStoredRowCount
   * @param value value to set the EMStoredRowCount
   */
  public void setEMStoredRowCount(Boolean value) {
    setAttributeInternal(EMSTOREDROWCOUNT, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> DataComparisonMessage.
   */
  public RowIterator getDataComparisonMessage() {
    // Returns the row set of the DataComparisonMessage view accessor. getMaxMessageSeverity
    // iterates over this row set.
    return (RowIterator)getAttributeInternal(DATACOMPARISONMESSAGE);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> DataComparisonStatement.
   */
  public RowIterator getDataComparisonStatement() {
    // Returns the row set of the DataComparisonStatement view accessor. It is read through its own
    // attribute index, like any other attribute.
    return (RowIterator)getAttributeInternal(DATACOMPARISONSTATEMENT);
  }


    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception 
                                           {
    // Indexes inside the enum's range are served by the enum's get, which calls the typed getter.
    // This is what makes the computed getMaxMessageSeverity take effect for generic attribute
    // reads.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the enum's range, such as attributes added to the view but not to the enum,
    // fall back to the framework's default lookup.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception 
                                       {
    // Same range test as for reads. Writes inside the range go through the enum's put, and
    // therefore through the typed setters or the no-op for MaxMessageSeverity.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return prevents the superclass from also storing the value. Without it, the write to
      // MaxMessageSeverity would no longer be ignored.
      return;
    }
    // Indexes the enum does not cover use the framework's default write path.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
