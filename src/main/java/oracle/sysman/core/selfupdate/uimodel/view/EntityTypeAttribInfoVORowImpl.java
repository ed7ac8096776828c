package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of a view object whose eight attributes are reached by index through AttributesEnum; the
 * enum order fixes each attribute's index.
 */
public class EntityTypeAttribInfoVORowImpl
extends EMViewRowImpl
{
  /**
   * Maps each attribute index to its typed getter and setter; constants run in declaration order,
   * so EtName is 0 and IdentifyingAttrOrder is 7.
   */
  public enum AttributesEnum
  {
    EtName {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getEtName();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setEtName((String)value);
      }
    },
    EtVersion {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getEtVersion();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setEtVersion((String)value);
      }
    },
    IdentifyingAttrName {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIdentifyingAttrName();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setIdentifyingAttrName((String)value);
      }
    },
    IdentifyingAttrLabel {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIdentifyingAttrLabel();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setIdentifyingAttrLabel((String)value);
      }
    },
    IdentifyingAttrNlsid {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIdentifyingAttrNlsid();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setIdentifyingAttrNlsid((String)value);
      }
    },
    IdentifyingAttrDataType {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIdentifyingAttrDataType();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setIdentifyingAttrDataType((String)value);
      }
    },
    IsDataTranslatable {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIsDataTranslatable();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        // The cast throws ClassCastException if the value is not an oracle.jbo.domain.Number.
        obj.setIsDataTranslatable((oracle.jbo.domain.Number)value);
      }
    },
    IdentifyingAttrOrder {
      public Object get(EntityTypeAttribInfoVORowImpl obj) {
        return obj.getIdentifyingAttrOrder();
      }
      public void put(EntityTypeAttribInfoVORowImpl obj, Object value) {
        obj.setIdentifyingAttrOrder((oracle.jbo.domain.Number)value);
      }
    };
    /**
     * Filled lazily by staticValues() so values() is not cloned on every lookup.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute; with 0, each index equals the constant's ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(EntityTypeAttribInfoVORowImpl object);
    public abstract void put(EntityTypeAttribInfoVORowImpl object, Object value);
    /**
     * Attribute index, equal to firstIndex plus ordinal; IdentifyingAttrNlsid gives 0 + 4 = 4.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * One past the highest index handled here: 0 + 8 = 8 for this enum.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    /**
     * Unsynchronized lazy init; a race only builds an equal array twice.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Indexes used by getAttributeInternal and setAttributeInternal; reordering the enum shifts them
   * all.
   */
  public static final int ETNAME = AttributesEnum.EtName.index();
  public static final int ETVERSION = AttributesEnum.EtVersion.index();
  public static final int IDENTIFYINGATTRNAME = AttributesEnum.IdentifyingAttrName.index();
  public static final int IDENTIFYINGATTRLABEL = AttributesEnum.IdentifyingAttrLabel.index();
  public static final int IDENTIFYINGATTRNLSID = AttributesEnum.IdentifyingAttrNlsid.index();
  public static final int IDENTIFYINGATTRDATATYPE = AttributesEnum.IdentifyingAttrDataType.index();
  public static final int ISDATATRANSLATABLE = AttributesEnum.IsDataTranslatable.index();
  public static final int IDENTIFYINGATTRORDER = AttributesEnum.IdentifyingAttrOrder.index();

  /**This is the default constructor (do not remove)
   */
  public EntityTypeAttribInfoVORowImpl()
  {
  }

  /**Gets the attribute value for EtName using the alias name EtName
   */
  public String getEtName()
  {
    return (String)getAttributeInternal(ETNAME);
  }

  /**Sets <code>value</code> as the value for EtName using the alias name EtName
   */
  public void setEtName(String value)
  {
    setAttributeInternal(ETNAME, value);
  }

  /**Gets the attribute value for EtVersion using the alias name EtVersion
   */
  public String getEtVersion()
  {
    return (String)getAttributeInternal(ETVERSION);
  }

  /**Sets <code>value</code> as the value for EtVersion using the alias name EtVersion
   */
  public void setEtVersion(String value)
  {
    setAttributeInternal(ETVERSION, value);
  }

  /**Gets the attribute value for IdentifyingAttrName using the alias name IdentifyingAttrName
   */
  public String getIdentifyingAttrName()
  {
    return (String)getAttributeInternal(IDENTIFYINGATTRNAME);
  }

  /**Sets <code>value</code> as the value for IdentifyingAttrName using the alias name IdentifyingAttrName
   */
  public void setIdentifyingAttrName(String value)
  {
    setAttributeInternal(IDENTIFYINGATTRNAME, value);
  }

  /**Gets the attribute value for IdentifyingAttrLabel using the alias name IdentifyingAttrLabel
   */
  public String getIdentifyingAttrLabel()
  {
    return (String)getAttributeInternal(IDENTIFYINGATTRLABEL);
  }

  /**Sets <code>value</code> as the value for IdentifyingAttrLabel using the alias name IdentifyingAttrLabel
   */
  public void setIdentifyingAttrLabel(String value)
  {
    setAttributeInternal(IDENTIFYINGATTRLABEL, value);
  }

  /**Gets the attribute value for IdentifyingAttrNlsid using the alias name IdentifyingAttrNlsid
   */
  public String getIdentifyingAttrNlsid()
  {
    return (String)getAttributeInternal(IDENTIFYINGATTRNLSID);
  }

  /**Sets <code>value</code> as the value for IdentifyingAttrNlsid using the alias name IdentifyingAttrNlsid
   */
  public void setIdentifyingAttrNlsid(String value)
  {
    setAttributeInternal(IDENTIFYINGATTRNLSID, value);
  }

  /**Gets the attribute value for IdentifyingAttrDataType using the alias name IdentifyingAttrDataType
   */
  public String getIdentifyingAttrDataType()
  {
    return (String)getAttributeInternal(IDENTIFYINGATTRDATATYPE);
  }

  /**Sets <code>value</code> as the value for IdentifyingAttrDataType using the alias name IdentifyingAttrDataType
   */
  public void setIdentifyingAttrDataType(String value)
  {
    setAttributeInternal(IDENTIFYINGATTRDATATYPE, value);
  }

  /**Gets the attribute value for IsDataTranslatable using the alias name IsDataTranslatable
   */
  public oracle.jbo.domain.Number getIsDataTranslatable()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISDATATRANSLATABLE);
  }

  /**Sets <code>value</code> as the value for IsDataTranslatable using the alias name IsDataTranslatable
   */
  public void setIsDataTranslatable(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISDATATRANSLATABLE, value);
  }

  /**Gets the attribute value for IdentifyingAttrOrder using the alias name IdentifyingAttrOrder
   */
  public oracle.jbo.domain.Number getIdentifyingAttrOrder()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(IDENTIFYINGATTRORDER);
  }

  /**Sets <code>value</code> as the value for IdentifyingAttrOrder using the alias name IdentifyingAttrOrder
   */
  public void setIdentifyingAttrOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(IDENTIFYINGATTRORDER, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                    AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) go to the enum; any other index falls through to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                  AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter; only out-of-range indexes reach the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
