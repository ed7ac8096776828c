/*
 * Gives typed access to one patch row's fifteen attributes, among them the patch uid as a Raw, ids
 * as oracle.jbo.domain Number and names, types and versions as strings, all kept in the row's
 * attribute storage. AttributesEnum ties each attribute index to a getter and setter, and the two
 * invoke-accessor overrides send any index in its range through that pair, leaving other indexes
 * to the parent row class. Two accessor pairs share one attribute each, so a write through either
 * name changes what both return.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class GcPcPatchesVORowImpl extends EMViewRowImpl
{
  public Raw getPatchUid()
  {
    // Cast to Raw; a value of another type in this slot throws ClassCastException here.
    return (Raw) getAttributeInternal(PATCHUID);
  }

  public void setPatchUid(Raw value)
  {
    setAttributeInternal(PATCHUID, value);
  }

  /**
   * Cast to the oracle.jbo.domain Number type; the other numeric getters cast the same way.
   */
  public Number getPatchId()
  {
    return (Number) getAttributeInternal(PATCHID);
  }

  public void setPatchId(Number value)
  {
    setAttributeInternal(PATCHID, value);
  }

  public String getPatchType()
  {
    return (String) getAttributeInternal(PATCHTYPE);
  }

  public void setPatchType(String value)
  {
    setAttributeInternal(PATCHTYPE, value);
  }

  public String getAbstract1()
  {
    return (String) getAttributeInternal(ABSTRACT1);
  }

  public void setAbstract1(String value)
  {
    setAttributeInternal(ABSTRACT1, value);
  }

  public String getPatchName()
  {
    return (String) getAttributeInternal(PATCHNAME);
  }

  public void setPatchName(String value)
  {
    setAttributeInternal(PATCHNAME, value);
  }

  public String getPlatformName()
  {
    return (String) getAttributeInternal(PLATFORMNAME);
  }

  public void setPlatformName(String value)
  {
    setAttributeInternal(PLATFORMNAME, value);
  }

  public String getEmOsName()
  {
    return (String) getAttributeInternal(EMOSNAME);
  }

  public void setEmOsName(String value)
  {
    setAttributeInternal(EMOSNAME, value);
  }

  /**
   * Reads the same TARGETTYPE slot as getTargetType, so the two getters always return the same
   * value and either setter changes both.
   */
  public String getTargettype()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * AttributesEnum's put for TargetType calls setTargetType, not this method, though both write
   * the same slot.
   */
  public void setTargettype(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  public Number getProductId()
  {
    return (Number) getAttributeInternal(PRODUCTID);
  }

  public void setProductId(Number value)
  {
    setAttributeInternal(PRODUCTID, value);
  }

  public String getProductName()
  {
    return (String) getAttributeInternal(PRODUCTNAME);
  }

  public void setProductName(String value)
  {
    setAttributeInternal(PRODUCTNAME, value);
  }

  public Number getReleaseId()
  {
    return (Number) getAttributeInternal(RELEASEID);
  }

  public void setReleaseId(Number value)
  {
    setAttributeInternal(RELEASEID, value);
  }

  public String getTargetVersion()
  {
    return (String) getAttributeInternal(TARGETVERSION);
  }

  public void setTargetVersion(String value)
  {
    setAttributeInternal(TARGETVERSION, value);
  }

  /**
   * Another name for the TARGETVERSION slot, index 10; it returns exactly what getTargetVersion
   * returns.
   */
  public String getTargetversion()
  {
    return (String) getAttributeInternal(TARGETVERSION);
  }

  /**
   * Writes the same slot as setTargetVersion; AttributesEnum's put for TargetVersion calls
   * setTargetVersion, not this method.
   */
  public void setTargetversion(String value)
  {
    setAttributeInternal(TARGETVERSION, value);
  }

  public Number getClassificationId()
  {
    return (Number) getAttributeInternal(CLASSIFICATIONID);
  }

  public void setClassificationId(Number value)
  {
    setAttributeInternal(CLASSIFICATIONID, value);
  }

  public String getClassification()
  {
    return (String) getAttributeInternal(CLASSIFICATION);
  }

  public void setClassification(String value)
  {
    setAttributeInternal(CLASSIFICATION, value);
  }

  /**
   * Its slot is index 5, fixed by the PlatformId constant's place in AttributesEnum, not by where
   * this method sits among the accessors.
   */
  public Number getPlatformId()
  {
    return (Number) getAttributeInternal(PLATFORMID);
  }

  public void setPlatformId(Number value)
  {
    setAttributeInternal(PLATFORMID, value);
  }

  /**
   * This camel-case pair is the one AttributesEnum uses for the TargetType attribute.
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * This is the default constructor (do not remove).
   */
  public GcPcPatchesVORowImpl()
  {
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Valid indexes run from firstIndex, 0, to count() minus one, 14; for example index 10 maps to
    // TargetVersion and calls getTargetVersion, while 15 falls through to the parent.
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count())
    {
      // Subtracting firstIndex turns the attribute index into a position in the cached constants
      // array; with firstIndex 0 the two are equal.
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
       * setAttrInvokeAccessor: generated method. Do not modify.
       */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count())
    {
      // Each constant's put casts the value to its attribute's type before calling the setter, so
      // a wrongly typed value fails here with ClassCastException.
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps a handled write from also reaching the parent implementation.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order sets each index: PatchUid 0, PatchName 1, PatchId 2 and so on up to TargetType
   * 14; moving or adding a constant shifts every index after it and with it the static index
   * fields below.
   */
  public enum AttributesEnum
  {
    PatchUid {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPatchUid();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPatchUid((Raw) value);
      }
    },
    PatchName {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPatchName();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPatchName((String) value);
      }
    },
    PatchId {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPatchId();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPatchId((Number) value);
      }
    },
    PatchType {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPatchType();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPatchType((String) value);
      }
    },
    Abstract1 {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getAbstract1();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setAbstract1((String) value);
      }
    },
    PlatformId {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPlatformId();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPlatformId((Number) value);
      }
    },
    PlatformName {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getPlatformName();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setPlatformName((String) value);
      }
    },
    ProductId {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getProductId();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setProductId((Number) value);
      }
    },
    ProductName {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getProductName();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setProductName((String) value);
      }
    },
    ReleaseId {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getReleaseId();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setReleaseId((Number) value);
      }
    },
    /**
     * Ordinal 10, so TARGETVERSION is 10; get and put use getTargetVersion and setTargetVersion,
     * not the lowercase-v pair.
     */
    TargetVersion {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getTargetVersion();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setTargetVersion((String) value);
      }
    },
    ClassificationId {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getClassificationId();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setClassificationId((Number) value);
      }
    },
    Classification {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getClassification();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setClassification((String) value);
      }
    },
    EmOsName {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getEmOsName();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setEmOsName((String) value);
      }
    },
    /**
     * Last constant, ordinal 14; its get and put use the camel-case TargetType pair, which shares
     * the slot with getTargettype and setTargettype.
     */
    TargetType {
      public Object get(GcPcPatchesVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(GcPcPatchesVORowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    };

    public abstract Object get(GcPcPatchesVORowImpl object);

    public abstract void put(GcPcPatchesVORowImpl object, Object value);

    /**
     * Adds firstIndex to the ordinal; for example ClassificationId has ordinal 11 and so index 11.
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
     * Returns one past the last valid index: 0 + 15 = 15.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values() on first call so each lookup reuses the same array instead of a fresh clone.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    /**
     * firstIndex is 0, so every attribute index equals its constant's ordinal.
     */
    private static int firstIndex = 0;
    private static AttributesEnum[] vals = null;
  };

  /**
   * Set when the row class loads, from the enum order: PATCHUID is 0, and the fields below follow
   * the same order up to TARGETTYPE.
   */
  public static final int PATCHUID = AttributesEnum.PatchUid.index();

  public static final int PATCHNAME = AttributesEnum.PatchName.index();

  public static final int PATCHID = AttributesEnum.PatchId.index();

  public static final int PATCHTYPE = AttributesEnum.PatchType.index();

  public static final int ABSTRACT1 = AttributesEnum.Abstract1.index();

  public static final int PLATFORMID = AttributesEnum.PlatformId.index();

  public static final int PLATFORMNAME = AttributesEnum.PlatformName.index();

  public static final int PRODUCTID = AttributesEnum.ProductId.index();

  public static final int PRODUCTNAME = AttributesEnum.ProductName.index();

  public static final int RELEASEID = AttributesEnum.ReleaseId.index();

  public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();

  public static final int CLASSIFICATIONID =
    AttributesEnum.ClassificationId.index();

  public static final int CLASSIFICATION =
    AttributesEnum.Classification.index();

  public static final int EMOSNAME = AttributesEnum.EmOsName.index();

  /**
   * 14, the last valid index, one less than count().
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
}
