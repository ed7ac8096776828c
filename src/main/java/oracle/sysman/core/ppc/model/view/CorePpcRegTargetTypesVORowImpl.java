/*
 * Exposes one row of a view over target types and gives it typed accessors for nine attributes:
 * seven scalar values and two one-to-many association accessors. The nested enum fixes each
 * attribute's index from its declaration order, and the int constants copy those indexes. The
 * generic accessor hooks at the bottom use the enum to route an index to the typed getter or
 * setter, while the typed methods read and write slots directly by constant. The localized name is
 * not returned as stored: it is computed from the session locale and several other attributes of
 * this row. Rows draw on two entity usages, at positions 0 and 1.
 */
package oracle.sysman.core.ppc.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CorePpcRegTargetTypesVORowImpl extends
    EMViewRowImpl {
  /**
   * Each constant binds one attribute slot to a getter and a setter, so the generic hooks can
   * reach the typed methods by index; the order of the constants is the order of the indexes, so
   * reordering or inserting one shifts every index after it.
   */
  public enum AttributesEnum {
    TargetTypeId {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTargetTypeId();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTargetTypeId((Number) value);
      }
    },
    TargetType {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTargetType((String) value);
      }
    },
    TargetType1 {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTargetType1();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTargetType1((String) value);
      }
    },
    TypeDisplayName {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTypeDisplayName((String) value);
      }
    },
    TypeDisplayNlsid {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTypeDisplayNlsid();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTypeDisplayNlsid((String) value);
      }
    },
    TypeResourceBundle {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getTypeResourceBundle();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setTypeResourceBundle((String) value);
      }
    },
    LocalizedName {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getLocalizedName();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setLocalizedName((String) value);
      }
    },
    CorePpcRegTgtTypeMetrics {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getCorePpcRegTgtTypeMetrics();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        // The association has no typed setter, so the value is written straight into this
        // constant's slot, here index 7.
        obj.setAttributeInternal(index(), value);
      }
    },
    CorePpcPolicies {
      public Object get(
        CorePpcRegTargetTypesVORowImpl obj) {
        return obj.getCorePpcPolicies();
      }

      public void put(
        CorePpcRegTargetTypesVORowImpl obj,
        Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Filled lazily by staticValues and reused afterwards, so values() is not copied again on each
     * lookup.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With this at 0, every index equals the ordinal, so TargetTypeId is 0 and CorePpcPolicies is
     * 8.
     */
    private static int firstIndex = 0;

    public int index() {
      // Example: LocalizedName has ordinal 6, so its index is 0 + 6 = 6.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public abstract Object get(
      CorePpcRegTargetTypesVORowImpl object);

    public abstract void put(
      CorePpcRegTargetTypesVORowImpl object,
      Object value);

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index handled here: 0 + 9 = 9, so indexes 0 to 8 belong to this enum.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These two constants repeat the values of COREPPCREGTGTTYPEMETRICS (7) and COREPPCPOLICIES (8);
   * both names resolve to the same slots, and the association getters below use these ones.
   */
  public static final int EMPPCREGTGTTYPEMETRICS =
    AttributesEnum.CorePpcRegTgtTypeMetrics.index();
  public static final int EMPPCPOLICIES =
    AttributesEnum.CorePpcPolicies.index();
  public static final int TARGETTYPEID =
    AttributesEnum.TargetTypeId.index();
  public static final int TARGETTYPE =
    AttributesEnum.TargetType.index();
  public static final int TARGETTYPE1 =
    AttributesEnum.TargetType1.index();
  public static final int TYPEDISPLAYNAME =
    AttributesEnum.TypeDisplayName.index();
  public static final int TYPEDISPLAYNLSID =
    AttributesEnum.TypeDisplayNlsid.index();
  public static final int TYPERESOURCEBUNDLE =
    AttributesEnum.TypeResourceBundle.index();
  public static final int LOCALIZEDNAME =
    AttributesEnum.LocalizedName.index();
  public static final int COREPPCREGTGTTYPEMETRICS =
    AttributesEnum.CorePpcRegTgtTypeMetrics.index();
  public static final int COREPPCPOLICIES =
    AttributesEnum.CorePpcPolicies.index();

  /**
 * 
This is the default constructor.
   */
  public CorePpcRegTargetTypesVORowImpl() {
  }

  /**
 * 
Gets entity objects.
   */
  public EMEntityImpl getCorePpcRegTargetTypesEO() {
    // Entity usage 0 supplies the transaction that getLocalizedName reads the session locale from.
    return (EMEntityImpl) getEntity(0);
  }

  public EMEntityImpl getManagementEntityTypeEO() {
    // Entity usage 1 is the second entity joined into this row.
    return (EMEntityImpl) getEntity(1);
  }

  /**
 * 
Gets TargetTypeId attribute value.
   */
  public Number getTargetTypeId() {
    return (Number) getAttributeInternal(TARGETTYPEID);
  }

  /**
 * 
Sets TargetTypeId attribute value.
   */
  public void setTargetTypeId(
    Number value) {
    setAttributeInternal(TARGETTYPEID, value);
  }

  /**
 * 
Gets TargetType attribute value.
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
 * 
Sets TargetType attribute value.
   */
  public void setTargetType(
    String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
 * 
Gets TargetType1 attribute value.
   */
  public String getTargetType1() {
    return (String) getAttributeInternal(TARGETTYPE1);
  }

  /**
 * 
Sets TargetType1 attribute value.
   */
  public void setTargetType1(
    String value) {
    setAttributeInternal(TARGETTYPE1, value);
  }

  /**
 * 
Gets TypeDisplayName attribute value.
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
 * 
Sets TypeDisplayName attribute value.
   */
  public void setTypeDisplayName(
    String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
 * 
Gets TypeDisplayNlsid attribute value.
   */
  public String getTypeDisplayNlsid() {
    return (String) getAttributeInternal(TYPEDISPLAYNLSID);
  }

  /**
 * 
Sets TypeDisplayNlsid attribute value.
   */
  public void setTypeDisplayNlsid(
    String value) {
    setAttributeInternal(TYPEDISPLAYNLSID, value);
  }

  /**
 * 
Gets TypeResourceBundle attribute value.
   */
  public String getTypeResourceBundle() {
    return (String) getAttributeInternal(TYPERESOURCEBUNDLE);
  }

  /**
 * 
Sets TypeResourceBundle attribute value.
   */
  public void setTypeResourceBundle(
    String value) {
    setAttributeInternal(TYPERESOURCEBUNDLE, value);
  }

  /**
 * 
Gets LocalizedName attribute value.
   */
  public String getLocalizedName() {
    // The result comes from PpcUtil.localizeTargetType, given the session locale, the target type,
    // the display NLS id, the resource bundle and the raw stored LOCALIZEDNAME value as its last
    // argument; the stored value is not returned directly, and the call reaches through entity 0,
    // so that entity must be present.
    return PpcUtil.localizeTargetType(getCorePpcRegTargetTypesEO().getDBTransaction().getSession().getLocale(),getTargetType(),
                                                                                 getTypeDisplayNlsid(),
                                                                                 getTypeResourceBundle(),
                                                                                 (String)getAttributeInternal(LOCALIZEDNAME));
  }

  /**
 * 
Sets LocalizedName attribute value.
   */
  public void setLocalizedName(
    String value) {
    setAttributeInternal(LOCALIZEDNAME, value);
  }

  /**
 * 
Gets CorePpcRegTgtTypeMetrics (One To Many) association accessor.
   */
  public RowIterator getCorePpcRegTgtTypeMetrics() {
    // Yields an iterator over the detail rows of the association held in slot 7, not a copy stored
    // in this row.
    return (RowIterator) getAttributeInternal(EMPPCREGTGTTYPEMETRICS);
  }

  /**
 * 
Gets CorePpcPolicies (One To Many) association accessor.
   */
  public RowIterator getCorePpcPolicies() {
    // Same as above for slot 8.
    return (RowIterator) getAttributeInternal(EMPPCPOLICIES);
  }

  @Override
  protected Object getAttrInvokeAccessor(
    int index,
    AttributeDefImpl attrDef) throws Exception {
    // Only indexes from 0 up to, but not including, count() (9) are dispatched through the enum;
    // for example, index 6 maps to staticValues()[6] and so to getLocalizedName.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Any index outside 0 to 8 is left to the superclass handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  @Override
  protected void setAttrInvokeAccessor(
    int index,
    Object value,
    AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // they are equal.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling an attribute the enum has already
      // written.
      return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
