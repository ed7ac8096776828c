package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    View object implementation for PatchTargetTypeVO VO
// ---------------------------------------------------------------------
public class PatchTargetTypeVORowImpl extends EMViewRowImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public PatchTargetTypeVORowImpl()
  {
  }

  // Column indices.
  public enum AttributesEnum
  {
    /**
     * The attribute index is the ordinal: TargetType 0, TypeDisplayName 1, TypeDisplayNlsid 2,
     * TypeResourceBundle 3, TargetTypeGuid 4, MeClass 5. The order must match the view's attribute
     * list.
     */
    TargetType
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getTargetType();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            // put requires a String; a value of any other type makes the cast throw
            // ClassCastException.
            obj.setTargetType((String) value);
          }

        },

    TypeDisplayName
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getTypeDisplayName();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            obj.setTypeDisplayName((String) value);
          }

        },
    TypeDisplayNlsid
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getTypeDisplayNlsid();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            obj.setTypeDisplayNlsid((String) value);
          }

        },
    TypeResourceBundle
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getTypeResourceBundle();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            obj.setTypeResourceBundle((String) value);
          }

        },
    TargetTypeGuid
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getTargetTypeGuid();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            // TargetTypeGuid is the only Raw attribute in this row. All the others are Strings.
            obj.setTargetTypeGuid((Raw) value);
          }

        },
    MeClass
        {
          public Object get(PatchTargetTypeVORowImpl obj)
          {
            return obj.getMeClass();
          }

          public void put(PatchTargetTypeVORowImpl obj, Object value)
          {
            obj.setMeClass((String) value);
          }

        };

    public abstract Object get(PatchTargetTypeVORowImpl object);

    public abstract void put(PatchTargetTypeVORowImpl object, Object value);

    public int index()
    {
      // For example, TargetTypeGuid has ordinal 4 and firstIndex is 0, so its index is 4.
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This gives 0 + 6 = 6, one past MeClass, so it works as an exclusive bound.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() is cached here. The array that is returned is shared and must not be changed.
      if (vals == null)
      {
        vals = values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants come from enum order when the class loads. Reordering the enum changes them
   * all without any warning.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
  public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
  public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TypeDisplayName using the alias name TypeDisplayName.
   */
  public String getTypeDisplayName()
  {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeDisplayName using the alias name TypeDisplayName.
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for TypeDisplayNlsid using the alias name TypeDisplayNlsid.
   */
  public String getTypeDisplayNlsid()
  {
    return (String) getAttributeInternal(TYPEDISPLAYNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeDisplayNlsid using the alias name TypeDisplayNlsid.
   */
  public void setTypeDisplayNlsid(String value)
  {
    setAttributeInternal(TYPEDISPLAYNLSID, value);
  }

  /**
   * Gets the attribute value for TypeResourceBundle using the alias name TypeResourceBundle.
   */
  public String getTypeResourceBundle()
  {
    return (String) getAttributeInternal(TYPERESOURCEBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeResourceBundle using the alias name TypeResourceBundle.
   */
  public void setTypeResourceBundle(String value)
  {
    setAttributeInternal(TYPERESOURCEBUNDLE, value);
  }

  /**
   * Gets the attribute value for TargetTypeGuid using the alias name TargetTypeGuid.
   */
  public Raw getTargetTypeGuid()
  {
    return (Raw) getAttributeInternal(TARGETTYPEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetTypeGuid using the alias name TargetTypeGuid.
   */
  public void setTargetTypeGuid(Raw value)
  {
    setAttributeInternal(TARGETTYPEGUID, value);
  }

  /**
   * Gets the attribute value for MeClass using the alias name MeClass.
   */
  public String getMeClass()
  {
    return (String) getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as attribute value for MeClass using the alias name MeClass.
   */
  public void setMeClass(String value)
  {
    setAttributeInternal(MECLASS, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   *
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
      throws Exception
  {
    // Indices from 0 to 5 are served by the enum's typed getters. Anything outside that range
    // falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex maps the attribute index to its array slot.
      return AttributesEnum.staticValues()[index
          - AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   *
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef)
      throws Exception
  {
    // This uses the same bounds as the getter, so both paths cover the same set of indices.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(
          this, value);
      // Returning here keeps a handled index from also reaching the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
