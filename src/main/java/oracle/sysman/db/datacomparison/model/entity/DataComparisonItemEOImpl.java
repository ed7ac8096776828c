package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Contains information about unique items in a data comparison that are
 * part of the same data comparison definition.
 * 
 * If the candidate schema or object name is not set on the comparison item,
 * then a default derived from the reference schema and object name is used.
 */
public class DataComparisonItemEOImpl extends EMEntityImpl
{
  private static EMEntityDefImpl mDefinitionObject;
  
  /**
   * If the override candidate object flag is set, then candidate SCHEMA
   * and CANDIDATE_OBJECT_NAME are used.
   */
  public static final int FLAG_OVERRIDE_CANDIDATE_OBJECT = 0x01;
  /**
   * Indicates that data be obtained as of a timestamp.
   */
  public static final int FLAG_COMPARE_AS_OF_TIMESTAMP   = 0x02;
  /**
   * Indicates that data be obtained as of a SCN.
   */
  public static final int FLAG_COMPARE_AS_OF_SCN         = 0x04;

  /**
   * Each constant's ordinal plus firstIndex gives the attribute index, so the declaration order
   * must match the attribute order in the entity definition. Reordering or inserting constants
   * shifts every index constant below.
   */
  public enum AttributesEnum {
    ComparisonId
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getComparisonId();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setComparisonId((Number)value);
      }
    }
    ,
    ItemId
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getItemId();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setItemId((Number)value);
      }
    }
    ,
    Flags
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getFlags();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setFlags((Number)value);
      }
    }
    ,
    ReferenceSchema
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getReferenceSchema();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setReferenceSchema((String)value);
      }
    }
    ,
    ReferenceObjectName
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getReferenceObjectName();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setReferenceObjectName((String)value);
      }
    }
    ,
    CandidateSchema
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCandidateSchema();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCandidateSchema((String)value);
      }
    }
    ,
    CandidateObjectName
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCandidateObjectName();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCandidateObjectName((String)value);
      }
    }
    ,
    IndexSchema
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getIndexSchema();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setIndexSchema((String)value);
      }
    }
    ,
    IndexName
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getIndexName();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setIndexName((String)value);
      }
    }
    ,
    WhereClause
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getWhereClause();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setWhereClause((String)value);
      }
    }
    ,
    MaxNumBuckets
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getMaxNumBuckets();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setMaxNumBuckets((Number)value);
      }
    }
    ,
    MinRowsInBucket
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getMinRowsInBucket();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setMinRowsInBucket((Number)value);
      }
    }
    ,
    AsOfTimestamp
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getAsOfTimestamp();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setAsOfTimestamp((Timestamp)value);
      }
    }
    ,
    ReferenceScn
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getReferenceScn();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setReferenceScn((Number)value);
      }
    }
    ,
    CandidateScn
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCandidateScn();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCandidateScn((Number)value);
      }
    }
    ,
    ReferenceObject
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getReferenceObject();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setReferenceObject((String)value);
      }
    }
    ,
    CandidateObject
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCandidateObject();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCandidateObject((String)value);
      }
    }
    ,
    ComparisonIndex
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getComparisonIndex();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setComparisonIndex((String)value);
      }
    }
    ,
    OverrideCandidateObject
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getOverrideCandidateObject();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setOverrideCandidateObject((Boolean)value);
      }
    }
    ,
    CompareCurrentData
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCompareCurrentData();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCompareCurrentData((Boolean)value);
      }
    }
    ,
    CompareAsOfTimestamp
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCompareAsOfTimestamp();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCompareAsOfTimestamp((Boolean)value);
      }
    }
    ,
    CompareAsOfSCN
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getCompareAsOfSCN();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setCompareAsOfSCN((Boolean)value);
      }
    }
    ,
    DefaultCandidateObject
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDefaultCandidateObject();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setDefaultCandidateObject((String)value);
      }
    }
    ,

    DataComparisonDefinition
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDataComparisonDefinition();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setDataComparisonDefinition((DataComparisonDefinitionEOImpl)value);
      }
    }
    ,
    DataComparison
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDataComparison();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setDataComparison((DataComparisonEOImpl)value);
      }
    }
    ,
    DataComparisonColumn
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDataComparisonColumn();
      }

      // Accessor rows have no typed setter, so the value is written straight to the attribute
      // slot.
      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    DataComparisonStatement
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDataComparisonStatement();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    DataComparisonMessage
    {
      public Object get(DataComparisonItemEOImpl obj)
      {
        return obj.getDataComparisonMessage();
      }

      public void put(DataComparisonItemEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;

    /**
     * The values array is cached lazily without synchronization. A race only builds equal copies
     * of the array.
     */
    private static AttributesEnum[] vals = null; 
    private static int firstIndex = 0;

    public abstract Object get(DataComparisonItemEOImpl obj);
    public abstract void put(DataComparisonItemEOImpl obj, Object value);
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
      // This is one past the last index handled by the enum. With firstIndex 0 and 29 constants it
      // returns 29.
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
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
   * Same index as COMPARISONID.
   */
  public static final int ComparisonId          = AttributesEnum.ComparisonId.index();

  /**
   * ComparisonId and COMPARISONID resolve to the same index. getComparisonId and setComparisonId
   * use the mixed-case name.
   */
  public static final int COMPARISONID          = AttributesEnum.ComparisonId.index();
  public static final int ITEMID                = AttributesEnum.ItemId.index();
  public static final int FLAGS                 = AttributesEnum.Flags.index();
  public static final int REFERENCESCHEMA       = AttributesEnum.ReferenceSchema.index();
  public static final int REFERENCEOBJECTNAME   = AttributesEnum.ReferenceObjectName.index();
  public static final int CANDIDATESCHEMA       = AttributesEnum.CandidateSchema.index();
  public static final int CANDIDATEOBJECTNAME   = AttributesEnum.CandidateObjectName.index();
  public static final int INDEXSCHEMA           = AttributesEnum.IndexSchema.index();
  public static final int INDEXNAME             = AttributesEnum.IndexName.index();
  public static final int WHERECLAUSE           = AttributesEnum.WhereClause.index();
  public static final int MAXNUMBUCKETS         = AttributesEnum.MaxNumBuckets.index();
  public static final int MINROWSINBUCKET       = AttributesEnum.MinRowsInBucket.index();
  public static final int ASOFTIMESTAMP         = AttributesEnum.AsOfTimestamp.index();
  public static final int REFERENCESCN          = AttributesEnum.ReferenceScn.index();
  public static final int CANDIDATESCN          = AttributesEnum.CandidateScn.index();
  /**
   * Provides a view of the reference schema and object concatenated.
   */
  public static final int REFERENCEOBJECT       = AttributesEnum.ReferenceObject.index();
  /**
   * Provides a view of the candidate schema and object concatenated.
   */     
  public static final int CANDIDATEOBJECT       = AttributesEnum.CandidateObject.index();
  /**
   * Provides a view of the schema and index concatenated.     
   */
  public static final int COMPARISONINDEX       = AttributesEnum.ComparisonIndex.index();
  /**
   * Support custom UI cases in cases where no EntityMetaBindings exist or to map UI behavior, 
   * such as enabling and disabling fields.
   */
  public static final int OVERRIDECANDIDATEOBJECT = AttributesEnum.OverrideCandidateObject.index();

  /**
   * Support custom UI cases in cases where no EntityMetaBindings exist or to map UI behavior, 
   * such as enabling and disabling fields.
   */
  public static final int COMPARECURRENTDATA    = AttributesEnum.CompareCurrentData.index();

  public static final int COMPAREASOFTIMESTAMP  = AttributesEnum.CompareAsOfTimestamp.index();
  public static final int COMPAREASOFSCN        = AttributesEnum.CompareAsOfSCN.index();
  /**
   * Support custom UI cases in cases where no EntityMetaBindings exist or to map UI behavior, 
   * such as enabling and disabling fields.
   */
  public static final int DEFAULTCANDIDATEOBJECT = AttributesEnum.DefaultCandidateObject.index();
  public static final int DATACOMPARISONDEFINITION = AttributesEnum.DataComparisonDefinition.index();
  public static final int DATACOMPARISON        = AttributesEnum.DataComparison.index();
  public static final int DATACOMPARISONCOLUMN  =  AttributesEnum.DataComparisonColumn.index();
  public static final int DATACOMPARISONSTATEMENT  = AttributesEnum.DataComparisonStatement.index();
  public static final int DATACOMPARISONMESSAGE = AttributesEnum.DataComparisonMessage.index();

  public DataComparisonItemEOImpl()
  {
  }

  /**
   * Add primary key generation logic to EO's that use sequence numbers
   */
  protected void initDefaults() 
  {

    // The new ItemId is drawn from the database sequence and marked as changed, so it is written
    // with the insert. Each call to initDefaults consumes one sequence value, even if the row is
    // never posted.
    super.initDefaults();
    SequenceImpl seq = new SequenceImpl("MGMT_CM_DC_ITEM_ID_SEQ", getDBTransaction());
    populateAttributeAsChanged(ITEMID, seq.getSequenceNumber());
  }

  /**
   * Gets EMEntityDefImpl object, the development time representation of this EO.
   */
  public synchronized static EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      // The definition is looked up by name once and then cached in a static field. The
      // synchronized modifier keeps concurrent first calls from racing on that assignment.
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonItemEO");
    }
    return mDefinitionObject;
  }

   /**
   * Gets the attribute value for ComparisonId, using the alias name ComparisonId.
   * @return the value of ComparisonId
   */
  public Number getComparisonId()
  {
    return (Number)getAttributeInternal(ComparisonId);
  }

  /**
   * Sets <code>value</code> as attribute value for ComparisonId.
   * @param value value to set the ComparisonId
   */
  public void setComparisonId(Number value)
  {
    setAttributeInternal(ComparisonId, value);
  }

  /**
   * Gets the attribute value for ItemId, using the alias name ItemId.
   * @return the value of ItemId
   */
  public Number getItemId()
  {
    return (Number)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as attribute value for ItemId.
   * @param value value to set the ItemId
   */
  public void setItemId(Number value)
  {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Can contain flags to align the item with the definition item,
   * such as, explicitly specifying candidate and index information.      
   */
  public Number getFlags()
  {
    return (Number)getAttributeInternal(FLAGS);
  }

  public void setFlags(Number value)
  {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Contains the reference schema of the item definition.   
   */
  public String getReferenceSchema()
  {
    return (String)getAttributeInternal(REFERENCESCHEMA);
  }

  public void setReferenceSchema(String value)
  {
    // Identifier setters pass input through identifierAsLiteral before storing it, so the stored
    // values are in that normalized form and not the raw user text.
    value = DataComparisonAMImpl.identifierAsLiteral(value);
    setAttributeInternal(REFERENCESCHEMA, value);
  }

  /**
   * Contains the reference object name of the item definition.  
   */
  public String getReferenceObjectName()
  {
    return (String)getAttributeInternal(REFERENCEOBJECTNAME);
  }

  public void setReferenceObjectName(String value)
  {
    value = DataComparisonAMImpl.identifierAsLiteral(value);
    setAttributeInternal(REFERENCEOBJECTNAME, value);
  }

  /**
   * Contains the candidate schema of the item. Falls back to the
   * default candidate schema if not set.
   */
  public String getCandidateSchema()
  {
    // A null stored candidate schema means "use the default", so this getter never hands back null
    // unless the default is also null.
    String   value = (String)getAttributeInternal(CANDIDATESCHEMA);
    if (value == null)
      value = getDefaultCandidateSchema();
    return value;
  }

  
  /**
   * The default candidate schema is the mapped candidate schema of the first schema-map row whose
   * reference schema equals this item's reference schema, and otherwise the reference schema
   * itself. It returns null when the reference schema is null. getDataComparison() must return a
   * row here, or the iterator lookup fails.
   */
  public String getDefaultCandidateSchema()
  {
    String refSchema = getReferenceSchema();
    if (refSchema == null)
      return refSchema;
    
    DataComparisonEOImpl dcEOImpl = getDataComparison();
    // Check for matching schema
    RowIterator ri = dcEOImpl.getDataComparisonSchemaMap();
    // The iterator is shared through the association accessor, so it is reset before scanning to
    // avoid starting from wherever an earlier caller left it.
    ri.reset();
    while (ri.hasNext())
    {
      DataComparisonSchemaMapEOImpl dcSMEOImpl = (DataComparisonSchemaMapEOImpl)ri.next();
      String refSchemaInMap = dcSMEOImpl.getReferenceSchema();
      // The comparison uses exact String equality, so the stored schema names have to be in the
      // same form that identifierAsLiteral produced on input.
      if (refSchema.equals(refSchemaInMap))
      {
        String candSchema = dcSMEOImpl.getCandidateSchema();
        if (ri instanceof RowSetIterator)
          ((RowSetIterator)ri).closeRowSetIterator();
        return candSchema;
      }
    }
    // The iterator is closed here when the loop finds no match; the early return inside the loop
    // closes it before returning.
    if (ri instanceof RowSetIterator)
      ((RowSetIterator)ri).closeRowSetIterator();

    return refSchema;
  }
  
  public void setCandidateSchema(String value)
  {
    value = DataComparisonAMImpl.identifierAsLiteral(value);
    setAttributeInternal(CANDIDATESCHEMA, value);
  }

  /**
   * Contains the candidate object name of the item. Falls back to
   * the reference object name if not set.
   */
  public String getCandidateObjectName()
  {
    // As with the schema, a null stored name falls back to the reference object name.
    String value = (String)getAttributeInternal(CANDIDATEOBJECTNAME);
    if (value == null)
      value = getDefaultCandidateObjectName();
    return value;
  }
  
  public String getDefaultCandidateObjectName()
  {
    return getReferenceObjectName();
  }

  public void setCandidateObjectName(String value)
  {
    value = DataComparisonAMImpl.identifierAsLiteral(value);
    setAttributeInternal(CANDIDATEOBJECTNAME, value);
  }

  /**
   * Contains the schema of the index used to extract data. 
   */
  public String getIndexSchema()
  {
    return (String)getAttributeInternal(INDEXSCHEMA);
  }

  public void setIndexSchema(String value)
  {
    value = DataComparisonAMImpl.identifierAsLiteral(value);
    setAttributeInternal(INDEXSCHEMA, value);
  }

  /**
   * Contains the index name used to extract data. 
   */
  public String getIndexName()
  {
    return (String)getAttributeInternal(INDEXNAME);
  }

  public void setIndexName(String value)
  {
    value = DataComparisonAMImpl.identifierAsLiteral(value);

    setAttributeInternal(INDEXNAME, value);
  }

  /**
   * Contains the optional where clause used to 
   * restrict data to compare. 
   */
  public String getWhereClause()
  {
    return (String)getAttributeInternal(WHERECLAUSE);
  }

  /**
   * Unlike the identifier setters, the where clause is stored exactly as given.
   */
  public void setWhereClause(String value)
  {
    setAttributeInternal(WHERECLAUSE, value);
  }

  /**
   * The maximum number of allowed buckets for this item.    
   */
  public Number getMaxNumBuckets()
  {
    return (Number)getAttributeInternal(MAXNUMBUCKETS);
  }

  public void setMaxNumBuckets(Number value)
  {
    setAttributeInternal(MAXNUMBUCKETS, value);
  }

  /**
   * The minimal number of rows in each bucket for this item.    
   */
  public Number getMinRowsInBucket()
  {
    return (Number)getAttributeInternal(MINROWSINBUCKET);
  }

  public void setMinRowsInBucket(Number value)
  {
    setAttributeInternal(MINROWSINBUCKET, value);
  }

  /**
   * Optional timestamp to determine the point in time 
   * as of which the data of the object must be retrieved.
   */     
  public Timestamp getAsOfTimestamp()
  {
    return (Timestamp)getAttributeInternal(ASOFTIMESTAMP);
  }

  public void setAsOfTimestamp(Timestamp value)
  {
    setAttributeInternal(ASOFTIMESTAMP, value);
  }

  /**
   * Optional SCN to determine the point in time as of 
   * which the reference data must be retrieved.
   */     
  public Number getReferenceScn()
  {
    return (Number)getAttributeInternal(REFERENCESCN);
  }

  public void setReferenceScn(Number value)
  {
    setAttributeInternal(REFERENCESCN, value);
  }

  /**
   * Optional SCN to determine the point in time as of 
   * which the candidate data must be retrieved.
   */
  public Number getCandidateScn()
  {
    return (Number)getAttributeInternal(CANDIDATESCN);
  }

  public void setCandidateScn(Number value)
  {
    setAttributeInternal(CANDIDATESCN, value);
  }

  /**
   * The result is built as enquoted schema, then "." and the enquoted object name. It is the empty
   * string when both parts are null, and it starts with "." when only the schema is null.
   * getCandidateObject, getDefaultCandidateObject and getComparisonIndex follow the same rules.
   */
  public String getReferenceObject()
  {
    String value = "";
    if (getReferenceSchema() != null)
    {
      value = DataComparisonAMImpl.enquote(getReferenceSchema());
    }
    if (getReferenceObjectName() != null)
    {
      value += "." + DataComparisonAMImpl.enquote(getReferenceObjectName());
    }
    return value;
  }

  /**
   * The value is split into its schema and object parts, and each part goes through its own
   * setter, so both parts are normalized by identifierAsLiteral.
   */
  public void setReferenceObject(String value)
  {
    String schemaName = DataComparisonAMImpl.getSchemaPart(value);
    String objectName = DataComparisonAMImpl.getObjectPart(value);
    setReferenceSchema(schemaName);
    setReferenceObjectName(objectName);
  }

  public String getCandidateObject()
  {
    String   value = "";
    if (getCandidateSchema() != null)
    {
      value = DataComparisonAMImpl.enquote(getCandidateSchema());
    }
    if (getCandidateObjectName() != null)
    {
      value += "." + DataComparisonAMImpl.enquote(getCandidateObjectName());
    }
    return value;
  }

  public String getDefaultCandidateObject()
  {
    String   value = "";
    if (getDefaultCandidateSchema() != null)
    {
      value = DataComparisonAMImpl.enquote(getDefaultCandidateSchema());
    }
    if (getDefaultCandidateObjectName() != null)
    {
      value += "." + DataComparisonAMImpl.enquote(getDefaultCandidateObjectName());
    }
    return value;
  }

  /**
   * Passing null sets both candidate parts from whatever getSchemaPart and getObjectPart return
   * for null. setOverrideCandidateObject relies on this call to reset the candidate to its
   * defaults.
   */
  public void setCandidateObject(String value)
  {
    String schemaName = DataComparisonAMImpl.getSchemaPart(value);
    String objectName = DataComparisonAMImpl.getObjectPart(value);
    setCandidateSchema(schemaName);
    setCandidateObjectName(objectName);
  }

  public String getComparisonIndex()
  {
    String   value = "";
    if (getIndexSchema() != null)
    {
      value = DataComparisonAMImpl.enquote(getIndexSchema());
    }
    if (getIndexName() != null)
    {
      value += "." + DataComparisonAMImpl.enquote(getIndexName());
    }
    return value;
  }

  public void setComparisonIndex(String value)
  {
    String   schema = DataComparisonAMImpl.getSchemaPart(value);
    String   indexName = DataComparisonAMImpl.getObjectPart(value);

    setIndexSchema(schema);
    setIndexName(indexName);
  }

  public Boolean getOverrideCandidateObject()
  {
    // getFlags() is unboxed with no null check, so FLAGS must hold a value before any of the flag
    // accessors run; a null FLAGS throws here.
    int flags = getFlags().intValue();
    return ((flags & FLAG_OVERRIDE_CANDIDATE_OBJECT) > 0);
  }

  public void setOverrideCandidateObject(Boolean override)
  {
    int flags = getFlags().intValue();

    // Each flag setter rewrites FLAGS only when the bit actually changes, so setting the current
    // value leaves the attribute unmodified. Turning the override off also clears the stored
    // candidate schema and object name, so the getters fall back to the derived defaults again.
    // Example: flags 0x07 with override false gives 0x07 & ~0x01 = 0x06, then the candidate parts
    // are set from null.
    if (override && !getOverrideCandidateObject())
      setFlags(new Number(flags | FLAG_OVERRIDE_CANDIDATE_OBJECT));
    else if (!override && getOverrideCandidateObject())
    {
      setFlags(new Number(flags & (~FLAG_OVERRIDE_CANDIDATE_OBJECT)));
      setCandidateObject(null);
    }
  }

  public Boolean getCompareCurrentData()
  {
    return (!getCompareAsOfTimestamp() && !getCompareAsOfSCN());
  }

  public void setCompareCurrentData(Boolean compareCurrent)
  {
    // Choosing current data clears both point-in-time bits, and the getter reports current data
    // only when neither bit is set. Passing false changes nothing, because there is no single mode
    // to fall back to; the caller must set the timestamp or SCN flag itself.
    if (compareCurrent && getCompareAsOfTimestamp())
      setCompareAsOfTimestamp(false);

    if (compareCurrent && getCompareAsOfSCN())
      setCompareAsOfSCN(false);
 
  }

  public Boolean getCompareAsOfTimestamp()
  {
    int flags = getFlags().intValue();
    return ((flags & FLAG_COMPARE_AS_OF_TIMESTAMP) > 0);
  }

  public void setCompareAsOfTimestamp(Boolean value)
  {
    int flags = getFlags().intValue();

    // The timestamp and SCN bits are independent here, so setting one does not clear the other.
    // Example: flags 0x04 with value true gives 0x04 | 0x02 = 0x06.
    if (value && !getCompareAsOfTimestamp())
    {
      setFlags(new Number(flags | FLAG_COMPARE_AS_OF_TIMESTAMP));
    }
    else if (!value && getCompareAsOfTimestamp())
    {
      setFlags(new Number(flags & (~FLAG_COMPARE_AS_OF_TIMESTAMP)));
    }
  }

  public Boolean getCompareAsOfSCN()
  {
    int flags = getFlags().intValue();
    return ((flags & FLAG_COMPARE_AS_OF_SCN) > 0);
  }

  public void setCompareAsOfSCN(Boolean value)
  {
    int flags = getFlags().intValue();

    if (value && !getCompareAsOfSCN())
    {
      setFlags(new Number(flags | FLAG_COMPARE_AS_OF_SCN));
    }
    else if (!value && getCompareAsOfSCN())
    {
      setFlags(new Number(flags & (~FLAG_COMPARE_AS_OF_SCN)));
    }
  }

  /**
   * DefaultCandidateObject has an enum slot so generic attribute writes resolve, but writes are
   * dropped.
   */
  public void setDefaultCandidateObject(String value)
  {
    /* ignore - the default candidate object is derived, not stored */
  }

  /**
   * Gets attribute value for the logical alias attributeName using the alias type
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range are sent to the typed accessors so that the getter fallbacks
    // and flag logic apply. Any other index is handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
    (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets <code>value</code> as attribute value for attributeName using the alias name attributeName.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) &&
    (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated entity DataComparisonDefinitionEOImpl.
   */
  public DataComparisonDefinitionEOImpl getDataComparisonDefinition()
  {
    return (DataComparisonDefinitionEOImpl)getAttributeInternal(DATACOMPARISONDEFINITION);
  }

  /**
   * Sets <code>value</code> as the associated entity DataComparisonDefinitionEOImpl.
   */
  public void setDataComparisonDefinition(DataComparisonDefinitionEOImpl value)
  {
    setAttributeInternal(DATACOMPARISONDEFINITION, value);
  }

  /**
   * Gets the associated entity DataComparisonEOImpl.
   */
  public DataComparisonEOImpl getDataComparison()
  {
    return (DataComparisonEOImpl)getAttributeInternal(DATACOMPARISON);
  }

  /**
   * Sets <code>value</code> as the associated entity DataComparisonEOImpl.
   */
  public void setDataComparison(DataComparisonEOImpl value)
  {
    setAttributeInternal(DATACOMPARISON, value);
  }

  /**
   * Get the associated entity DataComparisonColumnEOImpl.
   */
  public RowIterator getDataComparisonColumn()
  {
    return (RowIterator)getAttributeInternal(DATACOMPARISONCOLUMN);
  }

  /**
   * Get the associated entity DataComparisonStatementEOImpl.
   */
  public RowIterator getDataComparisonStatement()
  {
    return (RowIterator)getAttributeInternal(DATACOMPARISONSTATEMENT);
  }

  /**
   * Get the associated entity DataComparisonMessageEOImpl.
   */
  public RowIterator getDataComparisonMessage()
  {
    return (RowIterator)getAttributeInternal(DATACOMPARISONMESSAGE);
  }

  /**
   * The key order is comparisonId first, then itemId, and it has to match the order of the primary
   * key attributes.
   */
  public static Key createPrimaryKey(Number comparisonId, Number itemId)
  {
    return new Key(new Object [] {comparisonId, itemId});   
  }
}
