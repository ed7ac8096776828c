/*
 * Represents one policy group row held by the framework, exposing its columns and three related
 * row sets through typed accessors. Every value lives in the inherited attribute storage and is
 * read or written by index with getAttributeInternal and setAttributeInternal. AttributesEnum
 * fixes those indexes by declaration order and pairs each index with a get and a put routine. The
 * two invoke-accessor overrides route framework calls by index into that enum. The definition
 * lookup is cached in one static field shared by all instances, and the key helper builds lookups
 * from a name and an owner.
 */
package oracle.sysman.core.ppc.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class CorePpcPolicyGroupsEOImpl extends EMEntityImpl
{
  /**
   * Cached result of getDefinitionObject; it is null until the first call, then shared by every
   * instance of this class.
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Only calls the inherited lock, so locking behaves exactly as in the parent class.
   */
  @Override
  public void lock()
  {
    super.lock();
  }

  /**
   * Passes the operation code and transaction event straight to the parent, so inserts, updates
   * and deletes follow the inherited behavior unchanged.
   */
  @Override
  protected void doDML(int operation, TransactionEvent e)
  {
    super.doDML(operation, e);
  }

  /**
   * Each constant's position sets its attribute index. index() adds the ordinal to firstIndex,
   * which is 0, so PolicyGroupId is 0, Owner is 7 and CorePpcPlcyPlcyGrpsAssocs is 13. Reordering,
   * inserting or removing constants shifts every later index and every constant built from them.
   */
  public static enum AttributesEnum {
    PolicyGroupId {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getPolicyGroupId(); }
      // PolicyGroupId has no public setter, so put writes the slot directly through
      // setAttributeInternal.
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    },
    Name {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getName(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setName((String)value); }
    },
    NameNlsid {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getNameNlsid(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setNameNlsid((String)value); }
    },
    Description {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getDescription(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setDescription((String)value); }
    },
    DescriptionNlsid {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getDescriptionNlsid(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setDescriptionNlsid((String)value); }
    },
    NlsBundle {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getNlsBundle(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setNlsBundle((String)value); }
    },
    IsOracle {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getIsOracle(); }
      // The cast means a value that is not an Integer fails here with ClassCastException rather
      // than being stored.
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setIsOracle((Integer)value); }
    },
    Owner {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getOwner(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setOwner((String)value); }
    },
    CreatedOn {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getCreatedOn(); }
      // CreatedOn, like LastUpdatedOn, has only a getter; put stores the value by index without a
      // typed setter.
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    },
    LastUpdatedOn {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getLastUpdatedOn(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    },
    LastUpdatedBy {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getLastUpdatedBy(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setLastUpdatedBy((String)value); }
    },
    CorePpcPolicies {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getCorePpcPolicies(); }
      // The three relation attributes hold RowIterator values and also have no setter, so put
      // falls back to the raw index write.
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    },
    CorePpcTgtPlcyGrpAssocs {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getCorePpcTgtPlcyGrpAssocs(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    },
    CorePpcPlcyPlcyGrpsAssocs {
      @Override
      public Object get(CorePpcPolicyGroupsEOImpl obj)                           { return obj.getCorePpcPlcyPlcyGrpsAssocs(); }
      @Override
      public void put(CorePpcPolicyGroupsEOImpl obj, Object value)               { obj.setAttributeInternal(index(), value); }
    };
    public abstract Object get(CorePpcPolicyGroupsEOImpl object);
    public abstract void put(CorePpcPolicyGroupsEOImpl object, Object value);

    public int index() { return firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * Returns one past the last index. With firstIndex 0 and fourteen constants it is 14, the
     * bound that the invoke-accessor range checks use.
     */
    public static int count() { return (firstIndex() + staticValues().length); }
    /**
     * Caches values(), because each values() call returns a new copy of the array; index lookups
     * then reuse one array.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  };
  /**
   * These constants are fixed when the class loads and must stay in step with the enum order,
   * since every getter and setter below reads or writes through them.
   */
  public static final int POLICYGROUPID = AttributesEnum.PolicyGroupId.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
  public static final int ISORACLE = AttributesEnum.IsOracle.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int CREATEDON = AttributesEnum.CreatedOn.index();
  public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int COREPPCPOLICIES = AttributesEnum.CorePpcPolicies.index();
  public static final int COREPPCTGTPLCYGRPASSOCS = AttributesEnum.CorePpcTgtPlcyGrpAssocs.index();
  public static final int COREPPCPLCYPLCYGRPSASSOCS = AttributesEnum.CorePpcPlcyPlcyGrpsAssocs.index();

  public CorePpcPolicyGroupsEOImpl()
  {
  }

  /**
   * Synchronized so that concurrent first callers perform the lookup once; later calls return the
   * cached object. The found definition is cast to EMEntityDefImpl, so a definition of another
   * type raises ClassCastException and leaves the cache null.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EMEntityDefImpl)
        EntityDefImpl.findDefObject("oracle.sysman.core.ppc.model.entity.CorePpcPolicyGroupsEO");
    }
    
    return mDefinitionObject;
  }

  /**
   * Within this class, writes to this value reach it only by index through AttributesEnum.put,
   * since no public setter exists.
   */
  public oracle.jbo.domain.Number getPolicyGroupId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYGROUPID);
  }

  public String getName()
  {
    return (String)getAttributeInternal(NAME);
  }

  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  public String getNameNlsid()
  {
    return (String)getAttributeInternal(NAMENLSID);
  }

  public void setNameNlsid(String value)
  {
    setAttributeInternal(NAMENLSID, value);
  }

  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  public String getNlsBundle()
  {
    return (String)getAttributeInternal(NLSBUNDLE);
  }

  public void setNlsBundle(String value)
  {
    setAttributeInternal(NLSBUNDLE, value);
  }

  public Integer getIsOracle()
  {
    return (Integer)getAttributeInternal(ISORACLE);
  }

  public void setIsOracle(Integer value)
  {
    setAttributeInternal(ISORACLE, value);
  }

  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  public oracle.jbo.domain.Date getCreatedOn()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDON);
  }

  public oracle.jbo.domain.Date getLastUpdatedOn()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDON);
  }

  public String getLastUpdatedBy()
  {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  public void setLastUpdatedBy(String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes from firstIndex up to count minus one map to enum constants. For example, index 7
    // selects Owner and calls getOwner, while index 14 or higher goes to the parent.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Returns right after the enum put so the parent's setter path does not also run for an
      // attribute this class handles.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Returns the row set stored in the CorePpcPolicies attribute at index 11, cast to RowIterator.
   */
  public RowIterator getCorePpcPolicies()
  {
    return (RowIterator)getAttributeInternal(COREPPCPOLICIES);
  }

  public RowIterator getCorePpcTgtPlcyGrpAssocs()
  {
    return (RowIterator)getAttributeInternal(COREPPCTGTPLCYGRPASSOCS);
  }

  public RowIterator getCorePpcPlcyPlcyGrpsAssocs()
  {
    return (RowIterator)getAttributeInternal(COREPPCPLCYPLCYGRPSASSOCS);
  }

  /**
   * Builds a two-part key with name first and owner second. Key compares values by position, so
   * callers must pass them in this order.
   */
  public static Key createPrimaryKey(String name, String owner)
  {

    return new oracle.jbo.Key(new Object[] { name, owner });
  }

  /**
   * Get the current User
   * @return current User
   */
  public String getCurrentUsername()
  {
    // Reads the user from the current execution context rather than from any attribute of this
    // row, so the result does not depend on Owner or LastUpdatedBy.
    String username = EMExecutionContext.getExecutionContext().getEMUser();
    return username;
  }
}
