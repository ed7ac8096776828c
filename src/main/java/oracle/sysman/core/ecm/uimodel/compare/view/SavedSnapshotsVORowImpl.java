package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SavedSnapshotsVORowImpl extends EMViewRowImpl {


  /**
   * Maps each attribute index to its typed getter and setter. The constants must stay in the same
   * order as the attributes are declared for this row, because index() is derived from ordinal();
   * inserting or reordering a constant shifts every index after it.
   */
  public static enum AttributesEnum {
    ConfigGuid {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getConfigGuid();
      }

      // Each put casts the untyped value to the attribute's Java type; a value of another type
      // throws ClassCastException, while null passes through.
      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setConfigGuid((Raw)value);
      }
    }
    ,
    SnapshotType {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getSnapshotType();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setSnapshotType((String)value);
      }
    }
    ,
    TargetName {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setTargetName((String)value);
      }
    }
    ,
    DisplayTargetName {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getDisplayTargetName();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setDisplayTargetName((String)value);
      }
    }
    ,
    TargetType {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setTargetType((String)value);
      }
    }
    ,
    DisplayTargetType {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getDisplayTargetType();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setDisplayTargetType((String)value);
      }
    }
    ,
    Description {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getDescription();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setDescription((String)value);
      }
    }
    ,
    Owner {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setOwner((String)value);
      }
    }
    ,
    CollectedTime {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getCollectedTime();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setCollectedTime((Date)value);
      }
    }
    ,
    SavedTime {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getSavedTime();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setSavedTime((Date)value);
      }
    }
    ,
    TargetGuid {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    MeClass {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getMeClass();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setMeClass((String)value);
      }
    }
    ,
    TargetType1 {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getTargetType1();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setTargetType1((String)value);
      }
    }
    ,
    CollectedBefore {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getCollectedBefore();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setCollectedBefore((Date)value);
      }
    }
    ,
    CollectedAfter {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getCollectedAfter();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setCollectedAfter((Date)value);
      }
    }
    ,
    TranslatedDisplayTargetType {
      public Object get(SavedSnapshotsVORowImpl obj) {
        return obj.getTranslatedDisplayTargetType();
      }

      public void put(SavedSnapshotsVORowImpl obj,
                      Object value) {
        obj.setTranslatedDisplayTargetType((String)value);
      }
    }
    ;

    /**
     * Cached copy of values(), filled on first use by staticValues() so repeated index lookups do
     * not clone the array each time.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Attribute index of the first enum constant; it stays 0 here, so each constant's index equals
     * its ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(SavedSnapshotsVORowImpl object);

    public abstract void put(SavedSnapshotsVORowImpl object,
                             Object value);

    /**
     * Worked example: with firstIndex 0, ConfigGuid is 0, Owner is 7 and
     * TranslatedDisplayTargetType is 15.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here: 0 + 16 = 16 with the constants shown.
     */
    public static int count() {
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
   * These constants are computed once at class load from the enum, so they always follow the enum
   * order rather than fixed numbers.
   */
  public static final int CONFIGGUID = AttributesEnum.ConfigGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int DISPLAYTARGETNAME = AttributesEnum.DisplayTargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int COLLECTEDTIME = AttributesEnum.CollectedTime.index();
  public static final int SAVEDTIME = AttributesEnum.SavedTime.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
  public static final int COLLECTEDBEFORE = AttributesEnum.CollectedBefore.index();
  public static final int COLLECTEDAFTER = AttributesEnum.CollectedAfter.index();
  public static final int TRANSLATEDDISPLAYTARGETTYPE =
    AttributesEnum.TranslatedDisplayTargetType.index();

  /**This is the default constructor
   */
  public SavedSnapshotsVORowImpl() {
  }

  /**Gets SavedSnapshots entity object.
   */
  public EMEntityImpl getSavedSnapshotsEO() {
    // Entity usage 0 is the SavedSnapshots entity and 1 the ManagementEntityType entity; the
    // indexes follow the order of the entity usages of this view.
    return (EMEntityImpl)getEntity(0);
  }

  /**Gets ManagementEntityType entity object.
   */
  public EMEntityImpl getManagementEntityTypeEO() {
    return (EMEntityImpl)getEntity(1);
  }

  /**Gets the attribute value for the calculated attribute ConfigGuid
   */
  public Raw getConfigGuid() {
    return (Raw)getAttributeInternal(CONFIGGUID);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute ConfigGuid
   */
  public void setConfigGuid(Raw value) {
    setAttributeInternal(CONFIGGUID, value);
  }

  /**Gets the attribute value for the calculated attribute SnapshotType
   */
  public String getSnapshotType() {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute SnapshotType
   */
  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**Gets the attribute value for the calculated attribute TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for the calculated attribute DisplayTargetName
   */
  public String getDisplayTargetName() {
    return (String)getAttributeInternal(DISPLAYTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayTargetName
   */
  public void setDisplayTargetName(String value) {
    setAttributeInternal(DISPLAYTARGETNAME, value);
  }

  /**Gets the attribute value for the calculated attribute TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for the calculated attribute DisplayTargetType
   */
  public String getDisplayTargetType() {
    return (String)getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayTargetType
   */
  public void setDisplayTargetType(String value) {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**Gets the attribute value for the calculated attribute Description
   */
  public String getDescription() {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute Description
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**Gets the attribute value for the calculated attribute Owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**Gets the attribute value for the calculated attribute CollectedTime
   */
  public Date getCollectedTime() {
    return (Date)getAttributeInternal(COLLECTEDTIME);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedTime
   */
  public void setCollectedTime(Date value) {
    setAttributeInternal(COLLECTEDTIME, value);
  }

  /**Gets the attribute value for the calculated attribute SavedTime
   */
  public Date getSavedTime() {
    return (Date)getAttributeInternal(SAVEDTIME);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute SavedTime
   */
  public void setSavedTime(Date value) {
    setAttributeInternal(SAVEDTIME, value);
  }

  /**Gets the attribute value for the calculated attribute TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the calculated attribute MeClass
   */
  public String getMeClass() {
    return (String)getAttributeInternal(MECLASS);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute MeClass
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }

  /**Gets the attribute value for the calculated attribute TargetType1
   */
  public String getTargetType1() {
    return (String)getAttributeInternal(TARGETTYPE1);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute TargetType1
   */
  public void setTargetType1(String value) {
    setAttributeInternal(TARGETTYPE1, value);
  }

  /**Gets the attribute value for the calculated attribute CollectedBefore
   */
  public Date getCollectedBefore() {
    return (Date)getAttributeInternal(COLLECTEDBEFORE);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedBefore
   */
  public void setCollectedBefore(Date value) {
    setAttributeInternal(COLLECTEDBEFORE, value);
  }

  /**Gets the attribute value for the calculated attribute CollectedAfter
   */
  public Date getCollectedAfter() {
    return (Date)getAttributeInternal(COLLECTEDAFTER);
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedAfter
   */
  public void setCollectedAfter(Date value) {
    setAttributeInternal(COLLECTEDAFTER, value);
  }

  /**Gets the localized label of this row's target type
   */
  public String getTranslatedDisplayTargetType() {

    // TargetType may be null for a new or unfilled row; what the label comes back as then is up to
    // TargetMetricUtil.
    return
      TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**Sets <code>value</code> as the attribute value for the calculated
   attribute TranslatedDisplayTargetType
   */
  public void setTranslatedDisplayTargetType(String value) {
    setAttributeInternal(TRANSLATEDDISPLAYTARGETTYPE, value);
  }

    /**
     * Indexes in [firstIndex, count) go straight to the enum's typed accessor, so calculated
     * getters such as getTranslatedDisplayTargetType take part in generic attribute reads; any
     * other index falls back to the framework.
     */
    protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Range check keeps the array lookup below in bounds; e.g. index 16 or -1 goes to super
    // instead.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Mirror of getAttrInvokeAccessor for writes: indexes in range call the typed setter and return,
   * so the framework's default store is skipped for them.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return here so the value is not written a second time by super.
      return;
    }
    
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
