package oracle.sysman.core.ppc.model.view;

import oracle.jbo.RowIterator;
import oracle.sysman.core.ppc.model.entity.CorePpcPolicyGroupsEOImpl;

// ---------------------------------------------------------------------
// ---    This class is the base implementation class for the
// ---    oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsVORow view row.
// ---------------------------------------------------------------------
public class CorePpcPolicyGroupsVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{


  // ---------------------------------------------------------------------
  //    ---Attribute Name metadata
  // ---------------------------------------------------------------------
  public static final int NAME = AttributesEnum.Name.index();
  /**
   * Each constant is AttributesEnum.firstIndex() plus the enum ordinal, so it depends on the
   * enum's declaration order. With firstIndex 0, NAME is 0, CREATEDON is 1, and so on up to
   * COREPPCTGTPLCYGRPASSOCS at 16. Reordering the enum shifts every index.
   */
  public static final int CREATEDON = AttributesEnum.CreatedOn.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int ISORACLE = AttributesEnum.IsOracle.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
  public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
  public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int POLICYGROUPID = AttributesEnum.PolicyGroupId.index();
  public static final int NUMPOLICIES = AttributesEnum.NumPolicies.index();
  public static final int NUMASSOCS = AttributesEnum.NumAssocs.index();

  public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();
  public static final int LOCALIZEDDESCRIPTION = AttributesEnum.LocalizedDescription.index();

  /**
   * These two indexes come after the scalar attributes and are read as RowIterator view accessors,
   * not stored column values.
   */
  public static final int COREPPCPLCYPLCYGRPSASSOCS = AttributesEnum.CorePpcPlcyPlcyGrpsAssocs.index();
  public static final int COREPPCTGTPLCYGRPASSOCS = AttributesEnum.CorePpcTgtPlcyGrpAssocs.index();

  /**
   *    This is the default constructor (do not remove)
   */
  public CorePpcPolicyGroupsVORowImpl()
  {
  }

  /**
   *    Gets CorePpcPolicyGroups entity object.
   */
  public CorePpcPolicyGroupsEOImpl getCorePpcPolicyGroupsEO()
  {
    // Index 0 is the first entity usage of this row. The cast fails with ClassCastException if
    // that usage is not a CorePpcPolicyGroupsEOImpl.
    return (CorePpcPolicyGroupsEOImpl)getEntity(0);
  }

  /**
   *    Gets the attribute value for CreatedOn
   */
  public oracle.jbo.domain.Date getCreatedOn()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDON);
  }

  /**
   *    Sets <code>value</code> as attribute value for CreatedOn
   */
  public void setCreatedOn(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(CREATEDON, value);
  }

  /**
   *    Gets the attribute value for Description
   */
  public java.lang.String getDescription()
  {
    return (java.lang.String)getAttributeInternal(DESCRIPTION);
  }

  /**
   *    Sets <code>value</code> as attribute value for Description
   */
  public void setDescription(java.lang.String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   *    Gets the attribute value for DescriptionNlsid
   */
  public java.lang.String getDescriptionNlsid()
  {
    return (java.lang.String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   *    Sets <code>value</code> as attribute value for DescriptionNlsid
   */
  public void setDescriptionNlsid(java.lang.String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   *    Gets the attribute value for IsOracle
   */
  public java.lang.Integer getIsOracle()
  {
    // Typed as Integer, not oracle.jbo.domain.Number like the id and count attributes.
    // AttributesEnum.IsOracle.put casts to Integer, so any other type fails there.
    return (java.lang.Integer)getAttributeInternal(ISORACLE);
  }

  /**
   *    Sets <code>value</code> as attribute value for IsOracle
   */
  public void setIsOracle(java.lang.Integer value)
  {
    setAttributeInternal(ISORACLE, value);
  }

  /**
   *    Gets the attribute value for LastUpdatedBy
   */
  public java.lang.String getLastUpdatedBy()
  {
    return (java.lang.String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   *    Sets <code>value</code> as attribute value for LastUpdatedBy
   */
  public void setLastUpdatedBy(java.lang.String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   *    Gets the attribute value for LastUpdatedOn
   */
  public oracle.jbo.domain.Date getLastUpdatedOn()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDON);
  }

  /**
   *    Sets <code>value</code> as attribute value for LastUpdatedOn
   */
  public void setLastUpdatedOn(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(LASTUPDATEDON, value);
  }

  /**
   *    Gets the attribute value for Name
   */
  public java.lang.String getName()
  {
    return (java.lang.String)getAttributeInternal(NAME);
  }

  /**
   *    Sets <code>value</code> as attribute value for Name
   */
  public void setName(java.lang.String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**
   *    Gets the attribute value for NameNlsid
   */
  public java.lang.String getNameNlsid()
  {
    return (java.lang.String)getAttributeInternal(NAMENLSID);
  }

  /**
   *    Sets <code>value</code> as attribute value for NameNlsid
   */
  public void setNameNlsid(java.lang.String value)
  {
    setAttributeInternal(NAMENLSID, value);
  }

  /**
   *    Gets the attribute value for NlsBundle
   */
  public java.lang.String getNlsBundle()
  {
    return (java.lang.String)getAttributeInternal(NLSBUNDLE);
  }

  /**
   *    Sets <code>value</code> as attribute value for NlsBundle
   */
  public void setNlsBundle(java.lang.String value)
  {
    setAttributeInternal(NLSBUNDLE, value);
  }

  /**
   *    Gets the attribute value for Owner
   */
  public java.lang.String getOwner()
  {
    return (java.lang.String)getAttributeInternal(OWNER);
  }

  /**
   *    Sets <code>value</code> as attribute value for Owner
   */
  public void setOwner(java.lang.String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   *    Gets the attribute value for PolicyGroupId
   */
  public oracle.jbo.domain.Number getPolicyGroupId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYGROUPID);
  }

  /**
   *    Sets <code>value</code> as attribute value for PolicyGroupId
   */
  public void setPolicyGroupId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(POLICYGROUPID, value);
  }

  /**
   *    Gets the attribute value for NumPolicies
   */
  public oracle.jbo.domain.Number getNumPolicies()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMPOLICIES);
  }

  /**
   *    Sets <code>value</code> as attribute value for NumPolicies
   */
  public void setNumPolicies(oracle.jbo.domain.Number value)
  {
     // A value not of type Number that reaches this setter through AttributesEnum.put fails in the
     // cast before this line runs.
     setAttributeInternal(NUMPOLICIES, value);
  }

  /**
   *    Gets the attribute value for NumAssocs
   */
  public oracle.jbo.domain.Number getNumAssocs()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMASSOCS);
  }

  /**
   *    Sets <code>value</code> as attribute value for NumAssocs
   */
  public void setNumAssocs(oracle.jbo.domain.Number value)
  {
     setAttributeInternal(NUMASSOCS, value);
  }

  /**
   *    Gets the attribute value for LocalizedName
   */
  public java.lang.String getLocalizedName()
  {
     return (java.lang.String)getAttributeInternal(LOCALIZEDNAME);
  }

  /**
   *    Sets <code>value</code> as attribute value for LocalizedName
   */
  public void setLocalizedName(java.lang.String value)
  {
      setAttributeInternal(LOCALIZEDNAME, value);
  }

  /**
   *    Gets the attribute value for LocalizedDescription
   */
  public java.lang.String getLocalizedDescription()
  {
     return (java.lang.String)getAttributeInternal(LOCALIZEDDESCRIPTION);
  }

  /**
   *    Sets <code>value</code> as attribute value for LocalizedDescription
   */
  public void setLocalizedDescription(java.lang.String value)
  {
      setAttributeInternal(LOCALIZEDDESCRIPTION, value);
  }

  /**
   *    Gets the view accessor <code>RowIterator</code> CorePpcPlcyPlcyGrpsAssocs.
   */
  public RowIterator getCorePpcPlcyPlcyGrpsAssocs()
  {
    // Returns whatever the framework holds at this index, cast to RowIterator. A non-RowIterator
    // value written through put makes this cast fail.
    return (RowIterator)getAttributeInternal(COREPPCPLCYPLCYGRPSASSOCS);
  }

  /**
   *    Gets the view accessor <code>RowIterator</code> CorePpcTgtPlcyGrpAssocs.
   */
  public RowIterator getCorePpcTgtPlcyGrpAssocs()
  {
    return (RowIterator)getAttributeInternal(COREPPCTGTPLCYGRPASSOCS);
  }

  /**
   *    getAttrInvokeAccessor: dispatches reads of known attribute indexes to AttributesEnum.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) are handled here. With 17 enum constants and firstIndex
    // 0 that is 0..16. Index 17 or a negative index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position. With firstIndex
      // 0, index 5 selects LastUpdatedBy.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   *    setAttrInvokeAccessor: dispatches writes of known attribute indexes to AttributesEnum.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception
  {
    // Uses the same range as the read path, so reads and writes dispatch the same indexes.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // put casts value to the attribute's declared type, so a mismatched type throws
      // ClassCastException here instead of being stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps a handled write from also reaching the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  // ---------------------------------------------------------------------
  //    Attribute accessors, in attribute index order
  // ---------------------------------------------------------------------
  public static enum AttributesEnum
  {
     /**
      * Declaration order sets each attribute's index through ordinal(). It must match the
      * attribute order the index constants and the dispatch methods rely on.
      */
     Name
  {
public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getName(); }
public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setName((java.lang.String)value); }
},
     CreatedOn
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getCreatedOn(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setCreatedOn((oracle.jbo.domain.Date)value); }
  },
     Description
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getDescription(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setDescription((java.lang.String)value); }
  },
     DescriptionNlsid
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getDescriptionNlsid(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setDescriptionNlsid((java.lang.String)value); }
  },
     IsOracle
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getIsOracle(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setIsOracle((java.lang.Integer)value); }
  },
     LastUpdatedBy
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getLastUpdatedBy(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setLastUpdatedBy((java.lang.String)value); }
  },
     LastUpdatedOn
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getLastUpdatedOn(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setLastUpdatedOn((oracle.jbo.domain.Date)value); }
  },
     NameNlsid
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getNameNlsid(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setNameNlsid((java.lang.String)value); }
  },
     NlsBundle
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getNlsBundle(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setNlsBundle((java.lang.String)value); }
  },
     Owner
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getOwner(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setOwner((java.lang.String)value); }
  },
     PolicyGroupId
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getPolicyGroupId(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setPolicyGroupId((oracle.jbo.domain.Number)value); }
  },
     NumPolicies
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getNumPolicies(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setNumPolicies((oracle.jbo.domain.Number)value); }
  },
     NumAssocs
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getNumAssocs(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setNumAssocs((oracle.jbo.domain.Number)value); }
  },
     LocalizedName
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getLocalizedName(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setLocalizedName((java.lang.String)value); }
  },
     LocalizedDescription
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getLocalizedDescription(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setLocalizedDescription((java.lang.String)value); }
  },
     CorePpcPlcyPlcyGrpsAssocs
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getCorePpcPlcyPlcyGrpsAssocs(); }
  // There is no typed setter for this accessor, so the value is written straight to this
  // constant's own index without a cast.
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
  },
     CorePpcTgtPlcyGrpAssocs
  {
  public Object get(CorePpcPolicyGroupsVORowImpl obj) { return obj.getCorePpcTgtPlcyGrpAssocs(); }
  public void put(CorePpcPolicyGroupsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
  };

  public abstract Object get(CorePpcPolicyGroupsVORowImpl object);
  public abstract void put(CorePpcPolicyGroupsVORowImpl object, Object value);
    public int index()
    {
    // For example, with firstIndex 0, NumAssocs (ordinal 12) maps to index 12.
    return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex()
    {
    return firstIndex;
    }
    public static int count()
    {
    // Exclusive upper bound: firstIndex plus the number of constants, 0 + 17 = 17.
    return (firstIndex() + (AttributesEnum.staticValues()).length);
    }
    public static AttributesEnum[] staticValues()
    {
    // values() returns a new array on every call, so the array is cached once. Concurrent first
    // calls may each build an array, but every array holds the same constants in the same order.
    if (vals == null)
    {
    vals = AttributesEnum.values();
    }
    return vals;
    }
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the enum's ordinals are the attribute indexes unchanged. A nonzero value would
     * offset every constant and the range checks together.
     */
    private static int firstIndex = 0;
  }
}
