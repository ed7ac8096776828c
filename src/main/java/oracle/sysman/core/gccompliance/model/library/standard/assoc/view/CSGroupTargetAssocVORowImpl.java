package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the group target association view; attributes are reached by index through
 * AttributesEnum.
 */
public class CSGroupTargetAssocVORowImpl extends EMViewRowImpl
{

  /**
   * Order here is not the same as in CSDefaultAssocDetailVORowImpl, so index constants of the two
   * row classes are not interchangeable, for example RqsGuid is 2 here and 1 there.
   */
  public enum AttributesEnum
  {
    CsGuid
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getCsGuid(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    }
    ,
    RootCsGuid
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getRootCsGuid(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
    }
    ,
    RqsGuid
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getRqsGuid(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    }
    ,
    RootTargetGuid
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getRootTargetGuid(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
    }
    ,
    TargetGuid
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getTargetGuid(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    }
    ,
    CriticalEditVersion
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getCriticalEditVersion(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setCriticalEditVersion((oracle.jbo.domain.Number)value); }
    }
    ,
    EditVersion
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getEditVersion(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setEditVersion((oracle.jbo.domain.Number)value); }
    }
    ,
    Importance
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getImportance(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setImportance((oracle.jbo.domain.Number)value); }
    }
    ,
    IsCustomized
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getIsCustomized(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setIsCustomized((oracle.jbo.domain.Number)value); }
    }
    ,
    ObjectType
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getObjectType(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setObjectType((oracle.jbo.domain.Number)value); }
    }
    ,
    Reason
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getReason(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setReason((String)value); }
    }
    ,
    Status
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getStatus(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setStatus((oracle.jbo.domain.Number)value); }
    }
    ,
    StatusCode
    {
      public Object get(CSGroupTargetAssocVORowImpl obj) { return obj.getStatusCode(); }
      public void put(CSGroupTargetAssocVORowImpl obj, Object value) { obj.setStatusCode((Integer)value); }
    }
    ;

    // Returns the attribute index of this enum element
    public int index()
    {
      // With firstIndex 0 the index equals the ordinal, CsGuid 0 through StatusCode 12.
      return firstIndex() + ordinal();
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CSGroupTargetAssocVORowImpl object);
    public abstract void put(CSGroupTargetAssocVORowImpl object, Object value);

    // Returns the attribute index just past the last element of the enum
    public static int count()
    {
      // Returns 13 for the 13 constants, the exclusive bound used by the dispatch.
      return  firstIndex() + staticValues().length ;
    }
    // Returns the attribute index of the first element of the enum
    public static int firstIndex()
    {
      return firstIndex;
    }

    // Returns the cached array of all the elements of this enum
    public static AttributesEnum[] staticValues() {
      // Caches values() so each dispatch does not build a new array; a concurrent first call only
      // fills it twice with equal contents.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Computed at class load from the enum order; reordering the enum moves these values.
   */
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**This is the default constructor.
   */
  public CSGroupTargetAssocVORowImpl()
  {
  }

  /**Gets EmCsTargetAssocEO entity object.
   */
  public EmCsTargetAssocEOImpl getEmCsTargetAssocEO()
  {
    // The row is backed by one entity usage, at index 0.
    return (EmCsTargetAssocEOImpl)getEntity(0);
  }

  /**Gets the attribute value for CsGuid using the alias name CsGuid.
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid.
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for RqsGuid using the alias name RqsGuid.
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid.
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**Gets the attribute value for TargetGuid using the alias name TargetGuid.
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   */
  public oracle.jbo.domain.Number getCriticalEditVersion()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**Sets <code>value</code> as attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   */
  public void setCriticalEditVersion(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**Gets the attribute value for EditVersion using the alias name EditVersion.
   */
  public oracle.jbo.domain.Number getEditVersion()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(EDITVERSION);
  }

  /**Sets <code>value</code> as attribute value for EditVersion using the alias name EditVersion.
   */
  public void setEditVersion(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**Gets the attribute value for Importance using the alias name Importance.
   */
  public oracle.jbo.domain.Number getImportance()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(IMPORTANCE);
  }

  /**Sets <code>value</code> as attribute value for Importance using the alias name Importance.
   */
  public void setImportance(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }

  /**Gets the attribute value for IsCustomized using the alias name IsCustomized.
   */
  public oracle.jbo.domain.Number getIsCustomized()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCUSTOMIZED);
  }

  /**Sets <code>value</code> as attribute value for IsCustomized using the alias name IsCustomized.
   */
  public void setIsCustomized(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**Gets the attribute value for ObjectType using the alias name ObjectType.
   */
  public oracle.jbo.domain.Number getObjectType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
  }

  /**Sets <code>value</code> as attribute value for ObjectType using the alias name ObjectType.
   */
  public void setObjectType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**Gets the attribute value for Reason using the alias name Reason.
   */
  public String getReason()
  {
    return (String)getAttributeInternal(REASON);
  }

  /**Sets <code>value</code> as attribute value for Reason using the alias name Reason.
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }

  /**Gets the attribute value for Status using the alias name Status.
   */
  public oracle.jbo.domain.Number getStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as attribute value for Status using the alias name Status.
   */
  public void setStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**Gets the attribute value for StatusCode using the alias name StatusCode.
   */
  public Integer getStatusCode()
  {
    return (Integer)getAttributeInternal(STATUSCODE);
  }

  /**Sets <code>value</code> as attribute value for StatusCode using the alias name StatusCode.
   */
  public void setStatusCode(Integer value)
  {
    setAttributeInternal(STATUSCODE, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside the enum range use the typed getter; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex gives the ordinal; index 11 selects Status.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range rule as the getter; others go to the superclass setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put casts to the attribute type, so a value of the wrong class throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
