package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * This entity maps a CS_GUID to a snapshot type and target type, and all three attributes together
 * form the primary key.
 */
public class EmCsCcsMapEOImpl extends EMEntityImpl
{
  /**
   * This is the default constructor.
   */
  public EmCsCcsMapEOImpl()
  {
  }

  /**
   * Enum order fixes the attribute indexes, 0 to 2, and it must match the attribute order in the
   * entity definition.
   */
  public enum AttributesEnum
  {
    CsGuid
    {
      public Object get(EmCsCcsMapEOImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(EmCsCcsMapEOImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    SnapshotType
    {
      public Object get(EmCsCcsMapEOImpl obj)
      {
        return obj.getSnapshotType();
      }

      public void put(EmCsCcsMapEOImpl obj, Object value)
      {
        obj.setSnapshotType((String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(EmCsCcsMapEOImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(EmCsCcsMapEOImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ;

    public abstract Object get(EmCsCcsMapEOImpl object);

    public abstract void put(EmCsCcsMapEOImpl object, Object value);

    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      return firstIndex() + staticValues().length;
    }

    /**
     * The values() array is cached once, so the dispatch methods avoid a fresh array copy on each
     * call.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }


  /**
   * Index constants come from the enum ordinals: CSGUID is 0, SNAPSHOTTYPE is 1 and TARGETTYPE is
   * 2.
   */
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * Gets the attribute value for CS_GUID2 using the alias name CsGuid.
   * @return the CS_GUID2
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CS_GUID2 using the alias name CsGuid.
   * @param value value to set the CS_GUID2
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }


  /**
   * Gets the attribute value for snapshot_type using the alias name SnapshotType.
   * @return the snapshot_type
   */
  public String getSnapshotType()
  {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for snapshot_type using the alias name SnapshotType.
   * @param value value to set the snapshot_type
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }


  /**
   * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // In-range indexes, from 0 up to but not including 3, dispatch to the typed getters; anything
    // else is left to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Writes dispatch through put, which casts the value to the attribute's declared type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * @param csGuid key constituent
   * @param snapshotType key constituent
   * @param targetType key constituent
   *
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw csGuid, String snapshotType, String targetType)
  {
    // Key values must be given in the same order as the key attributes: csGuid, then snapshotType,
    // then targetType.
    return new Key(new Object[] { csGuid, snapshotType, targetType });
  }


  private static EmCsCcsMapEODefImpl mDefinitionObject;

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is looked up by its full name once and then cached; synchronization keeps
    // concurrent first calls from racing on the field.
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EmCsCcsMapEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity.EmCsCcsMapEO");
    }
    return mDefinitionObject;
  }
}
