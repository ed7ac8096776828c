package oracle.sysman.core.mext.uimodel.view;

import java.sql.SQLException;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextGroupsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextVersionsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;

public class EmMextLibraryGroupsVORowImpl extends EMViewRowImpl
{
  public static enum AttributesEnum
  {
    TargetType
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ,
    Name
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getName();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setName((String)value);
      }
    }
    ,
    MeType
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getMeType();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setMeType((Number)value);
      }
    }
    ,
    Owner
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getOwner();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setOwner((String)value);
      }
    }
    ,
    LatestProdVersion
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getLatestProdVersion();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setLatestProdVersion((Number)value);
      }
    }
    ,
    MetricGroupId
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getMetricGroupId();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setMetricGroupId((Number)value);
      }
    }
    ,
    NextVersion
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getNextVersion();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setNextVersion((Number)value);
      }
    }
    ,
    MextGroupGuid
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getMextGroupGuid();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setMextGroupGuid((Raw)value);
      }
    }
    ,
    SourceIdentifier
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getSourceIdentifier();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setSourceIdentifier((String)value);
      }
    }
    ,
    OracleProvided
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getOracleProvided();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setOracleProvided((Number)value);
      }
    }
    ,
    HasCategoryProps
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getHasCategoryProps();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setHasCategoryProps((Number)value);
      }
    }
    ,
    ChildTargetType
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getChildTargetType();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setChildTargetType((String)value);
      }
    }
    ,
    /**
     * The accessor has no typed setter, so put writes the raw value through setAttributeInternal
     * at this constant's index.
     */
    EmMextLibrarysVO
    {
      public Object get(EmMextLibraryGroupsVORowImpl obj)
      {
        return obj.getEmMextLibrarysVO();
      }

      public void put(EmMextLibraryGroupsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Cached result of values(), which builds a new array on every call; filled lazily by
     * staticValues.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute of this row. All index constants and the dispatch arithmetic
     * depend on it, so changing it shifts every attribute.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmMextLibraryGroupsVORowImpl object);

    public abstract void put(EmMextLibraryGroupsVORowImpl object, Object value);

    /**
     * An attribute's index equals firstIndex plus its position in the enum, so the order of the
     * constants must match the attribute order of the view definition.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last index of this row. The dispatch methods use it as the exclusive upper
     * bound.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The check-then-assign is unsynchronized. Concurrent callers may each build an array, but
      // every one holds the same constants, so any of them is correct.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  private static Logger m_log = Logger.getLogger(EmMextLibraryGroupsVORowImpl.class);
  /**
   * These constants are computed from the enum at class load, so they follow any reordering of the
   * enum constants automatically.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int METYPE = AttributesEnum.MeType.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int LATESTPRODVERSION = AttributesEnum.LatestProdVersion.index();
  public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
  public static final int NEXTVERSION = AttributesEnum.NextVersion.index();
  public static final int MEXTGROUPGUID = AttributesEnum.MextGroupGuid.index();
  public static final int SOURCEIDENTIFIER = AttributesEnum.SourceIdentifier.index();
  public static final int ORACLEPROVIDED = AttributesEnum.OracleProvided.index();
  public static final int HASCATEGORYPROPS = AttributesEnum.HasCategoryProps.index();
  public static final int CHILDTARGETTYPE = AttributesEnum.ChildTargetType.index();
  public static final int EMMEXTLIBRARYSVO = AttributesEnum.EmMextLibrarysVO.index();

  /**Gets EmMextGroups entity object.
   */
  public EmMextGroupsEOImpl getEmMextGroups()
  {
    // The row's primary entity usage sits at position 0. createMextGroup delegates to it.
    return (EmMextGroupsEOImpl)getEntity(0);
  }

  /**Gets the attribute value for the attribute TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute Name
   */
  public String getName()
  {
    return (String)getAttributeInternal(NAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Name
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**Gets the attribute value for the attribute LatestProdVersion
   */
  public Number getLatestProdVersion()
  {
    return (Number)getAttributeInternal(LATESTPRODVERSION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LatestProdVersion
   */
  public void setLatestProdVersion(Number value)
  {
    setAttributeInternal(LATESTPRODVERSION, value);
  }

  /**Gets the attribute value for the attribute MeType
   */
  public Number getMeType()
  {
    return (Number)getAttributeInternal(METYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute MeType
   */
  public void setMeType(Number value)
  {
    setAttributeInternal(METYPE, value);
  }

  /**Gets the attribute value for the attribute Owner
   */
  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Owner
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**Gets the attribute value for the attribute MetricGroupId
   */
  public Number getMetricGroupId()
  {
    return (Number)getAttributeInternal(METRICGROUPID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute MetricGroupId
   */
  public void setMetricGroupId(Number value)
  {
    setAttributeInternal(METRICGROUPID, value);
  }

  /**Gets the attribute value for the attribute NextVersion
   */
  public Number getNextVersion()
  {
    return (Number)getAttributeInternal(NEXTVERSION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute NextVersion
   */
  public void setNextVersion(Number value)
  {
    setAttributeInternal(NEXTVERSION, value);
  }

  /**Gets the attribute value for the attribute MextGroupGuid
   */
  public Raw getMextGroupGuid()
  {
    return (Raw)getAttributeInternal(MEXTGROUPGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute MextGroupGuid
   */
  public void setMextGroupGuid(Raw value)
  {
    setAttributeInternal(MEXTGROUPGUID, value);
  }

  /**Gets the attribute value for the attribute SourceIdentifier
   */
  public String getSourceIdentifier()
  {
    return (String)getAttributeInternal(SOURCEIDENTIFIER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SourceIdentifier
   */
  public void setSourceIdentifier(String value)
  {
    setAttributeInternal(SOURCEIDENTIFIER, value);
  }

  /**Gets the attribute value for the attribute OracleProvided
   */
  public Number getOracleProvided()
  {
    return (Number)getAttributeInternal(ORACLEPROVIDED);
  }

  /**Sets <code>value</code> as the attribute value for the attribute OracleProvided
   */
  public void setOracleProvided(Number value)
  {
    setAttributeInternal(ORACLEPROVIDED, value);
  }

  /**Gets the attribute value for the attribute HasCategoryProps
   */
  public Number getHasCategoryProps()
  {
    return (Number)getAttributeInternal(HASCATEGORYPROPS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute HasCategoryProps
   */
  public void setHasCategoryProps(Number value)
  {
    setAttributeInternal(HASCATEGORYPROPS, value);
  }

  /**Gets the attribute value for the attribute ChildTargetType
   */
  public String getChildTargetType()
  {
    return (String)getAttributeInternal(CHILDTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ChildTargetType
   */
  public void setChildTargetType(String value)
  {
    setAttributeInternal(CHILDTARGETTYPE, value);
  }

  /**Gets the associated <code>RowIterator</code> EmMextLibrarysVO.
   */
  public RowIterator getEmMextLibrarysVO()
  {
    return (RowIterator)getAttributeInternal(EMMEXTLIBRARYSVO);
  }

  /**getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside this row's own attribute range go to the enum; any other index falls
    // through to the superclass, so attributes defined above this class keep their default
    // handling.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum array is zero-based while attribute indexes start at firstIndex, so the offset is
      // subtracted. With firstIndex 0, index 3 maps to Owner.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches known attribute indexes to their typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // The same range test as the getter, so reads and writes always reach the same enum constant
    // for a given index.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


    /** Checks if there is a "EDITABLE" Extensible version. 
     * @return true if there is an editable Extensible version. 
     */
    public boolean hasEditableMextVersion() {

        // The whole accessor iterator is scanned from its current position. Rows already passed by
        // an earlier caller are not revisited.
        RowIterator mextIter = getEmMextLibrarysVO();
        while (mextIter.hasNext()){
            EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)mextIter.next();
            // getStatus() is dereferenced directly, so a child row with a null status throws
            // NullPointerException rather than being skipped.
            if(mext.getStatus().equals(EmMextVersionsEOImpl.MESTATUS_EDITABLE)) {
                return true;
            }
        }
        return false;
    }

    /** checks if there is a version with the same version. 
     * @param version the version to look for
     * @return true if a version with the same number exists
     */
    public boolean hasSameMextVersion(String version) {
        // The input string is parsed as a database Number, so comparison is numeric. "2" and "2.0"
        // are expected to find the same version.
        Number mextVersion = null;
        try {
          mextVersion = new Number(version);
        } catch (SQLException e){
            throw new MextException("INVALID_MEXTVERSION", "Invalid metric extension version. ");
        }
        
        RowIterator mextIter = getEmMextLibrarysVO();
        // Returns true on the first match. An empty accessor yields false.
        while (mextIter.hasNext()) {
            EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)mextIter.next();
            // getVersion() is dereferenced, so a child row with a null version throws
            // NullPointerException.
            if (mext.getVersion().equals(mextVersion)) {
                return true;
            }
        }
        return false;
    }
    
    /** Check if the current user has full and create permission against this MEXT object.
     * Extensible elements like - groups/version/collections
     * 
	 * @param forRepository true to check the repository create permission, false for the plain create permission.
	 * @return true - if the user has full and create permission on this MextObject - else false
	 */
    public boolean hasMextObjectFullPermission(boolean forRepository) {

        // if mext group guid is null - return false
        if (getMextGroupGuid() == null) {
            m_log.warning("hasMextObjectPermission: mextGroupGuid is null for Metric Extension group: " + getTargetType() + "," +
                          getName(), new Object[] {  });
            return false;
        }
        
        // Both the create privilege, repository-level or plain depending on forRepository, and
        // full privilege on this specific group are required. The create check runs first and
        // short-circuits the per-object check.
        if (forRepository) {
            return MextCheckPermission.hasCreateRepoPermission() &&
                   MextCheckPermission.hasFullPermission(getMextGroupGuid().stringValue());
        } else {
            return MextCheckPermission.hasCreatePermission() && 
                   MextCheckPermission.hasFullPermission(getMextGroupGuid().stringValue());
        }
    }
    
    /** Check if the current user has *EDIT* and *CREATE* permission against this MEXT object.
     * Extensible elements like - groups/version/collections
     * 
     * @param forRepository true to check the repository create permission, false for the plain create permission.
     * @return true - if the user has *EDIT* and *CREATE* permission on this MextObject - else false
     */
    public boolean hasMextObjectEditPermission(boolean forRepository) {

        // if mext group guid is null - return false
        if (getMextGroupGuid() == null) {
            m_log.warning("hasMextObjectPermission: mextGroupGuid is null for Metric Extension group: " + getTargetType() + "," +
                          getName(), new Object[] {  });
            return false;
        }
        
        // Identical to hasMextObjectFullPermission except that edit rather than full privilege on
        // the group GUID is required alongside the create privilege.
        if (forRepository) {
            return MextCheckPermission.hasCreateRepoPermission() &&
                   MextCheckPermission.hasEditPermission(getMextGroupGuid().stringValue());
        } else {
            return MextCheckPermission.hasCreatePermission() && 
                   MextCheckPermission.hasEditPermission(getMextGroupGuid().stringValue());
        }
    }

    /**
     * Creation is delegated entirely to the primary entity. Any MextException it raises reaches
     * the caller unchanged.
     */
    public void createMextGroup(String mextTargetType, String mextName, Number mextType) 
        throws MextException {
        this.getEmMextGroups().createMextGroup(mextTargetType, mextName, mextType);
    }
}
