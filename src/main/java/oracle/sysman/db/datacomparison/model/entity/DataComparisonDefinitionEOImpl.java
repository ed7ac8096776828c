package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one data comparison definition, keyed by comparison id and item id. Besides the
 * persistent columns it exposes three Boolean attributes that are views of single bits in
 * ProcessingFlags, so writes to them change ProcessingFlags and nothing else.
 */
public class DataComparisonDefinitionEOImpl extends EMEntityImpl 
{


  /**
   * Same index as COMPARISONID below; both come from the enum ordinal, so either name reaches the
   * same attribute slot.
   */
  public static final int ComparisonId = AttributesEnum.ComparisonId.index();
  /**
   * Bit flags kept in the ProcessingFlags attribute:
   *
   *       0x01 : the data comparison is performed at EM level.
   *       0x02 : the rowids are stored in an EM table.
   *       0x04 : the row counts are stored by EM.
   * 
   **/
  public static final int PROCESSING_FLAG_COMPARISON_TYPE_EM = 0x01;
  /**
   * Flags must stay distinct powers of two so that OR and AND-NOT on one flag leave the others
   * untouched.
   */
  public static final int PROCESSING_FLAG_EM_STORED_ROWID = 0x02;
  public static final int PROCESSING_FLAG_EM_STORED_ROW_COUNT = 0x04;

  /**
   * Constant order is the attribute index order: index() is firstIndex plus ordinal, and the
   * dispatch methods look up a constant by position. Inserting, removing or reordering a constant
   * shifts every later index, and the order has to keep matching the entity definition.
   */
  public enum AttributesEnum
  {
    ComparisonId {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getComparisonId();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setComparisonId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    ItemId {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getItemId();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setItemId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    ProcessingState {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getProcessingState();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setProcessingState((oracle.jbo.domain.Number)value);
      }
    }
    ,
    DbComparisonOwner {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getDbComparisonOwner();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setDbComparisonOwner((String)value);
      }
    }
    ,
    DbComparisonName {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getDbComparisonName();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setDbComparisonName((String)value);
      }
    }
    ,
    ReferenceViewOwner {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getReferenceViewOwner();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setReferenceViewOwner((String)value);
      }
    }
    ,
    ReferenceViewName {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getReferenceViewName();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setReferenceViewName((String)value);
      }
    }
    ,
    CandidateViewOwner {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getCandidateViewOwner();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setCandidateViewOwner((String)value);
      }
    }
    ,
    CandidateViewName {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getCandidateViewName();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setCandidateViewName((String)value);
      }
    }
    ,
    ScanId {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getScanId();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setScanId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    IsIdentical {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getIsIdentical();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setIsIdentical((String)value);
      }
    }
    ,
    CandidateOnlyRowCount {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getCandidateOnlyRowCount();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setCandidateOnlyRowCount((oracle.jbo.domain.Number)value);
      }
    }
    ,
    NonIdenticalRowCount {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getNonIdenticalRowCount();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setNonIdenticalRowCount((oracle.jbo.domain.Number)value);
      }
    }
    ,
    ReferenceOnlyRowCount {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getReferenceOnlyRowCount();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setReferenceOnlyRowCount((oracle.jbo.domain.Number)value);
      }
    }
    ,
    ColumnList {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getColumnList();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setColumnList((ClobDomain)value);
      }
    }
    ,
    ProcessingFlags {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getProcessingFlags();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setProcessingFlags((oracle.jbo.domain.Number)value);
      }
    }
    ,
    /**
     * The three Boolean constants below are stored only as bits of ProcessingFlags; put goes
     * through the bit setters, so a null value fails on unboxing.
     */
    ComparisonTypeEM {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getComparisonTypeEM();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setComparisonTypeEM((Boolean)value);
      }
    }
    ,
    EMStoredRowid {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getEMStoredRowid();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setEMStoredRowid((Boolean)value);
      }
    }
    ,
    EMStoredRowCount {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getEMStoredRowCount();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setEMStoredRowCount((Boolean)value);
      }
    }
    ,
    DataComparisonItem {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getDataComparisonItem();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setDataComparisonItem((DataComparisonItemEOImpl)value);
      }
    }
    ,
    DataComparisonItem1 {
      public Object get(DataComparisonDefinitionEOImpl obj) {
        return obj.getDataComparisonItem1();
      }

      public void put(DataComparisonDefinitionEOImpl obj, Object value) {
        obj.setDataComparisonItem1((DataComparisonItemEOImpl)value);
      }
    }
    ;
    /**
     * Caches values() so lookups do not clone the array on every call. The lazy fill has no lock,
     * but any thread that races here builds an equal array.
     */
    private static AttributesEnum[] vals = null;;
    /**
     * Always zero, so indexes run 0 through count() minus one with no attributes ahead of these.
     */
    private static int firstIndex = 0;

    public abstract Object get(DataComparisonDefinitionEOImpl object);
    public abstract void put(DataComparisonDefinitionEOImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index, for example 0 plus 21 constants gives 21; callers test index
     * < count().
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
  public static final int ITEMID = AttributesEnum.ItemId.index();
  public static final int PROCESSINGSTATE = AttributesEnum.ProcessingState.index();
  public static final int DBCOMPARISONOWNER = AttributesEnum.DbComparisonOwner.index();
  public static final int DBCOMPARISONNAME = AttributesEnum.DbComparisonName.index();
  public static final int REFERENCEVIEWOWNER = AttributesEnum.ReferenceViewOwner.index();
  public static final int REFERENCEVIEWNAME = AttributesEnum.ReferenceViewName.index();
  public static final int CANDIDATEVIEWOWNER = AttributesEnum.CandidateViewOwner.index();
  public static final int CANDIDATEVIEWNAME = AttributesEnum.CandidateViewName.index();
  public static final int SCANID = AttributesEnum.ScanId.index();
  public static final int ISIDENTICAL = AttributesEnum.IsIdentical.index();
  public static final int CANDIDATEONLYROWCOUNT = AttributesEnum.CandidateOnlyRowCount.index();
  public static final int NONIDENTICALROWCOUNT = AttributesEnum.NonIdenticalRowCount.index();
  public static final int REFERENCEONLYROWCOUNT = AttributesEnum.ReferenceOnlyRowCount.index();
  public static final int COLUMNLIST = AttributesEnum.ColumnList.index();
  public static final int PROCESSINGFLAGS = AttributesEnum.ProcessingFlags.index();
  public static final int COMPARISONTYPEEM = AttributesEnum.ComparisonTypeEM.index();
  public static final int EMSTOREDROWID = AttributesEnum.EMStoredRowid.index();
  public static final int EMSTOREDROWCOUNT = AttributesEnum.EMStoredRowCount.index();
  public static final int DATACOMPARISONITEM = AttributesEnum.DataComparisonItem.index();
  public static final int DATACOMPARISONITEM1 = AttributesEnum.DataComparisonItem1.index();

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public DataComparisonDefinitionEOImpl()
  {
  }

  /**
   * Gets the definition object for this entity.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // Looked up once and then reused; the method is synchronized so concurrent first calls do not
    // race on the field.
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonDefinitionEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for ComparisonId, using the alias name ComparisonId.
   * @return the value of ComparisonId
   */
  public oracle.jbo.domain.Number getComparisonId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ComparisonId);
  }

  /**
   * Sets <code>value</code> as attribute value for ComparisonId using the alias name ComparisonId.
   * @param value value to set the ComparisonId
   */
  public void setComparisonId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ComparisonId, value);
  }

  /**
   * Gets the attribute value for ItemId, using the alias name ItemId.
   * @return the value of ItemId
   */
  public oracle.jbo.domain.Number getItemId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as attribute value for ItemId using the alias name ItemId.
   * @param value value to set the ItemId
   */
  public void setItemId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Gets the attribute value for ProcessingState, using the alias name ProcessingState.
   * @return the value of ProcessingState
   */
  public oracle.jbo.domain.Number getProcessingState()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PROCESSINGSTATE);
  }

  /**
   * Sets <code>value</code> as attribute value for ProcessingState using the alias name ProcessingState.
   * @param value value to set the ProcessingState
   */
  public void setProcessingState(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PROCESSINGSTATE, value);
  }

  /**
   * Gets the attribute value for DbComparisonOwner, using the alias name DbComparisonOwner.
   * @return the value of DbComparisonOwner
   */
  public String getDbComparisonOwner()
  {
    return (String)getAttributeInternal(DBCOMPARISONOWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for DbComparisonOwner using the alias name DbComparisonOwner.
   * @param value value to set the DbComparisonOwner
   */
  public void setDbComparisonOwner(String value)
  {
    setAttributeInternal(DBCOMPARISONOWNER, value);
  }

  /**
   * Gets the attribute value for DbComparisonName, using the alias name DbComparisonName.
   * @return the value of DbComparisonName
   */
  public String getDbComparisonName()
  {
    return (String)getAttributeInternal(DBCOMPARISONNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DbComparisonName using the alias name DbComparisonName.
   * @param value value to set the DbComparisonName
   */
  public void setDbComparisonName(String value)
  {
    setAttributeInternal(DBCOMPARISONNAME, value);
  }

  /**
   * Gets the attribute value for ReferenceViewOwner, using the alias name ReferenceViewOwner.
   * @return the value of ReferenceViewOwner
   */
  public String getReferenceViewOwner()
  {
    return (String)getAttributeInternal(REFERENCEVIEWOWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for ReferenceViewOwner using the alias name ReferenceViewOwner.
   * @param value value to set the ReferenceViewOwner
   */
  public void setReferenceViewOwner(String value)
  {
    setAttributeInternal(REFERENCEVIEWOWNER, value);
  }

  /**
   * Gets the attribute value for ReferenceViewName, using the alias name ReferenceViewName.
   * @return the value of ReferenceViewName
   */
  public String getReferenceViewName()
  {
    return (String)getAttributeInternal(REFERENCEVIEWNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ReferenceViewName using the alias name ReferenceViewName.
   * @param value value to set the ReferenceViewName
   */
  public void setReferenceViewName(String value)
  {
    setAttributeInternal(REFERENCEVIEWNAME, value);
  }

  /**
   * Gets the attribute value for CandidateViewOwner, using the alias name CandidateViewOwner.
   * @return the value of CandidateViewOwner
   */
  public String getCandidateViewOwner()
  {
    return (String)getAttributeInternal(CANDIDATEVIEWOWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for CandidateViewOwner using the alias name CandidateViewOwner.
   * @param value value to set the CandidateViewOwner
   */
  public void setCandidateViewOwner(String value)
  {
    setAttributeInternal(CANDIDATEVIEWOWNER, value);
  }

  /**
   * Gets the attribute value for CandidateViewName, using the alias name CandidateViewName.
   * @return the value of CandidateViewName
   */
  public String getCandidateViewName()
  {
    return (String)getAttributeInternal(CANDIDATEVIEWNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CandidateViewName using the alias name CandidateViewName.
   * @param value value to set the CandidateViewName
   */
  public void setCandidateViewName(String value)
  {
    setAttributeInternal(CANDIDATEVIEWNAME, value);
  }

  /**
   * Gets the attribute value for ScanId, using the alias name ScanId.
   * @return the value of ScanId
   */
  public oracle.jbo.domain.Number getScanId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SCANID);
  }

  /**
   * Sets <code>value</code> as attribute value for ScanId using the alias name ScanId.
   * @param value value to set the ScanId
   */
  public void setScanId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SCANID, value);
  }

  /**
   * Gets the attribute value for IsIdentical, using the alias name IsIdentical.
   * @return the value of IsIdentical
   */
  public String getIsIdentical()
  {
    return (String)getAttributeInternal(ISIDENTICAL);
  }

  /**
   * Sets <code>value</code> as attribute value for IsIdentical using the alias name IsIdentical.
   * @param value value to set the IsIdentical
   */
  public void setIsIdentical(String value)
  {
    setAttributeInternal(ISIDENTICAL, value);
  }

  /**
   * Gets the attribute value for CandidateOnlyRowCount, using the alias name CandidateOnlyRowCount.
   * @return the value of CandidateOnlyRowCount
   */
  public oracle.jbo.domain.Number getCandidateOnlyRowCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CANDIDATEONLYROWCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for CandidateOnlyRowCount using the alias name CandidateOnlyRowCount.
   * @param value value to set the CandidateOnlyRowCount
   */
  public void setCandidateOnlyRowCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CANDIDATEONLYROWCOUNT, value);
  }

  /**
   * Gets the attribute value for NonIdenticalRowCount, using the alias name NonIdenticalRowCount.
   * @return the value of NonIdenticalRowCount
   */
  public oracle.jbo.domain.Number getNonIdenticalRowCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NONIDENTICALROWCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for NonIdenticalRowCount using the alias name NonIdenticalRowCount.
   * @param value value to set the NonIdenticalRowCount
   */
  public void setNonIdenticalRowCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NONIDENTICALROWCOUNT, value);
  }

  /**
   * Gets the attribute value for ReferenceOnlyRowCount, using the alias name ReferenceOnlyRowCount.
   * @return the value of ReferenceOnlyRowCount
   */
  public oracle.jbo.domain.Number getReferenceOnlyRowCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(REFERENCEONLYROWCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for ReferenceOnlyRowCount using the alias name ReferenceOnlyRowCount.
   * @param value value to set the ReferenceOnlyRowCount
   */
  public void setReferenceOnlyRowCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(REFERENCEONLYROWCOUNT, value);
  }

  /**
   * Gets the attribute value for ColumnList, using the alias name ColumnList.
   * @return the value of ColumnList
   */
  public ClobDomain getColumnList()
  {
    return (ClobDomain)getAttributeInternal(COLUMNLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for ColumnList using the alias name ColumnList.
   * @param value value to set the ColumnList
   */
  public void setColumnList(ClobDomain value)
  {
    setAttributeInternal(COLUMNLIST, value);
  }

  /**
   * Gets the attribute value for ProcessingFlags, using the alias name ProcessingFlags.
   * @return the value of ProcessingFlags
   */
  public oracle.jbo.domain.Number getProcessingFlags()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PROCESSINGFLAGS);
  }

  /**
   * Sets <code>value</code> as attribute value for ProcessingFlags using the alias name ProcessingFlags.
   * @param value value to set the ProcessingFlags
   */
  public void setProcessingFlags(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PROCESSINGFLAGS, value);
  }


  /**
   * Gets the virtual attribute value ComparisonTypeEM
   * @return boolean
   */
  public Boolean getComparisonTypeEM()
  {
    // Fails with NullPointerException when ProcessingFlags is null, so every flag getter and
    // setter needs that attribute set first, for example to 0 on create.
    int processingFlag = this.getProcessingFlags().intValue();
    // Masks one bit. With flags 5 (0x01|0x04) this is true, and the rowid check returns false.
    return (processingFlag & PROCESSING_FLAG_COMPARISON_TYPE_EM) > 0;
  }


    /**
   * Sets <code>value</code> as attribute value for ComparisonTypeEM
   * @param value value to set the ComparisonTypeEM
   */
  public void setComparisonTypeEM(Boolean value)
  {
    int processingFlag = this.getProcessingFlags().intValue();
    // Writes only when the bit really changes, so setting the value it already has leaves the row
    // unmodified. A null value throws on unboxing.
    if (value && !this.getComparisonTypeEM()) 
    {
      // OR sets only this bit. For example 4 becomes 5.
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag | PROCESSING_FLAG_COMPARISON_TYPE_EM));
    } 
    else if (!value && this.getComparisonTypeEM()) 
    {
      // AND with the complement clears only this bit. For example 7 becomes 6.
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag & ~PROCESSING_FLAG_COMPARISON_TYPE_EM));
    }
  }


  /**
   * Gets the virtual attribute value ComparisonTypeDBMS
   * @return boolean
   */
  public Boolean getComparisonTypeDBMS()
  {
    // The DBMS type is not its own bit; it is the clear state of the EM type bit, so a row is
    // always exactly one of the two.
    return !getComparisonTypeEM();
  }


    /**
   * Gets the virtual attribute value EMStoredRowid
   * @return boolean
   */
  public Boolean getEMStoredRowid()
  {
   
    // Same null precondition on ProcessingFlags as the comparison type getter.
    int processingFlag = this.getProcessingFlags().intValue();
    return (processingFlag & PROCESSING_FLAG_EM_STORED_ROWID) > 0;

  }


  /**
   * Sets <code>value</code> as attribute value for EMStoredRowid
   */
  public void setEMStoredRowid(Boolean value)
  {
    int processingFlag = this.getProcessingFlags().intValue();
    // Change only on a real transition. For example flags 1 with true gives 3, and flags 3 with
    // false gives 1.
    if (value && !this.getEMStoredRowid()) 
    {
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag | PROCESSING_FLAG_EM_STORED_ROWID));
    } 
    else if (!value && this.getEMStoredRowid()) 
    {
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag & ~PROCESSING_FLAG_EM_STORED_ROWID));
    }

  }

    /**
   * Gets the virtual attribute value EMStoredRowCount
   * @return boolean
   */
  public Boolean getEMStoredRowCount()
  {
   
    // Same null precondition on ProcessingFlags as the other flag getters.
    int processingFlag = this.getProcessingFlags().intValue();
    return (processingFlag & PROCESSING_FLAG_EM_STORED_ROW_COUNT) > 0;

  }


  /**
   * Sets <code>value</code> as attribute value for EMStoredRowCount
   */
  public void setEMStoredRowCount(Boolean value)
  {
    int processingFlag = this.getProcessingFlags().intValue();
    // Change only on a real transition. For example flags 3 with true gives 7, and flags 7 with
    // false gives 3.
    if (value && !this.getEMStoredRowCount()) 
    {
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag | PROCESSING_FLAG_EM_STORED_ROW_COUNT));
    } 
    else if (!value && this.getEMStoredRowCount()) 
    {
      this.setProcessingFlags(new oracle.jbo.domain.Number(processingFlag & ~PROCESSING_FLAG_EM_STORED_ROW_COUNT));
    }

  }



 /**
   * getAttrInvokeAccessor: dispatches attribute reads through AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range go to the typed accessors, so the virtual flag attributes go
    // through their bit logic. Anything outside the range goes to the framework default.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into the enum position, which is the same
      // as the index while firstIndex is 0.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes through AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Return right after the typed setter so the framework default does not store the value a
      // second time.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated entity DataComparisonItemEO.
   */
  public DataComparisonItemEOImpl getDataComparisonItem()
  {
    return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM);
  }

  /**
   * Sets <code>value</code> as the associated entity DataComparisonItemEO.
   */
  public void setDataComparisonItem(DataComparisonItemEOImpl value)
  {
    setAttributeInternal(DATACOMPARISONITEM, value);
  }

  /**
   * Gets the associated entity DataComparisonItemEO.
   */
  public DataComparisonItemEOImpl getDataComparisonItem1()
  {
    return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM1);
  }

  /**
   * Sets <code>value</code> as the associated entity DataComparisonItemEO.
   */
  public void setDataComparisonItem1(DataComparisonItemEOImpl value)
  {
    setAttributeInternal(DATACOMPARISONITEM1, value);
  }

    /**
   * createPrimaryKey: builds the primary key from the comparison id and item id.
   */
  public static Key createPrimaryKey(oracle.jbo.domain.Number comparisonId, oracle.jbo.domain.Number itemId)
  {
    // Key values must be in primary key attribute order: comparison id, then item id.
    return new Key(new Object[]
      {
        comparisonId, itemId
      }
    );
  }
    /**
   * Entity create logic.
   * @param attributeList list of attribute names/values to initialize the row
   */
  protected void create(AttributeList attributeList)
  {
    super.create(attributeList);
  }
     /**
   * Entity remove logic.
   */
  public void remove()
  {
    super.remove();
  }
}
