package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one name/value comparison entry of a config type. Stored attributes pass straight
 * through to the row's storage; the UIName getters instead compute display text from the raw key
 * and collection fields on every read, so their setters affect nothing a caller reads back through
 * these getters.
 */
public class ComparisonResultNameValueCITypeVORowImpl extends EMViewRowImpl {
  /**
   * Each index is firstIndex plus the enum constant's ordinal, so reordering, inserting or
   * removing an AttributesEnum constant shifts every index after it and must match the attribute
   * order of the view definition.
   */
  public static final int OVERALLSTATUS = AttributesEnum.OverallStatus.index();
  public static final int COMPDELTAENTRYID = AttributesEnum.CompDeltaEntryId.index();
  public static final int COMPDELTASNAPID = AttributesEnum.CompDeltaSnapId.index();
  public static final int COLLECTIONTYPE = AttributesEnum.CollectionType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int KEYCOL1 = AttributesEnum.KeyCol1.index();
  public static final int KEYVALUE1 = AttributesEnum.KeyValue1.index();
  public static final int KEYCOL2 = AttributesEnum.KeyCol2.index();
  public static final int KEYVALUE2 = AttributesEnum.KeyValue2.index();
  public static final int KEYCOL3 = AttributesEnum.KeyCol3.index();
  public static final int KEYVALUE3 = AttributesEnum.KeyValue3.index();
  public static final int KEYCOL4 = AttributesEnum.KeyCol4.index();
  public static final int KEYVALUE4 = AttributesEnum.KeyValue4.index();
  public static final int KEYCOL5 = AttributesEnum.KeyCol5.index();
  public static final int KEYVALUE5 = AttributesEnum.KeyValue5.index();
  public static final int KEYCOL6 = AttributesEnum.KeyCol6.index();
  public static final int KEYVALUE6 = AttributesEnum.KeyValue6.index();
  public static final int ATTRCOLUMNNAME = AttributesEnum.AttrColumnName.index();
  public static final int FIRSTATTRVALUE = AttributesEnum.FirstAttrValue.index();
  public static final int SECONDATTRVALUE = AttributesEnum.SecondAttrValue.index();
  public static final int KEYCOL1UINAME = AttributesEnum.KeyCol1UIName.index();
  public static final int KEYCOL2UINAME = AttributesEnum.KeyCol2UIName.index();
  public static final int KEYCOL3UINAME = AttributesEnum.KeyCol3UIName.index();
  public static final int KEYCOL4UINAME = AttributesEnum.KeyCol4UIName.index();
  public static final int KEYCOL5UINAME = AttributesEnum.KeyCol5UIName.index();
  public static final int KEYCOL6UINAME = AttributesEnum.KeyCol6UIName.index();
  public static final int ATTRCOLUMNUINAME = AttributesEnum.AttrColumnUIName.index();
  public static final int KEYVALUE1UINAME = AttributesEnum.KeyValue1UIName.index();

  /**
   * This is the default constructor.
   */
  public ComparisonResultNameValueCITypeVORowImpl() {
  }

  /**
   * Gets the attribute value for OverallStatus using the alias name OverallStatus.
   *
   * @return the overall status
   */
  public String getOverallStatus() {
    return (String)getAttributeInternal(OVERALLSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for OverallStatus using the alias name OverallStatus.
   *
   * @param value value to set the OverallStatus
   */
  public void setOverallStatus(String value) {
    setAttributeInternal(OVERALLSTATUS, value);
  }

  /**
   * Gets the attribute value for CompDeltaEntryId using the alias name CompDeltaEntryId.
   *
   * @return the compare delta entry id
   */
  public Number getCompDeltaEntryId() {
    return (Number)getAttributeInternal(COMPDELTAENTRYID);
  }

  /**
   * Sets <code>value</code> as attribute value for CompDeltaEntryId using the alias name CompDeltaEntryId.
   *
   * @param value value to set the CompDeltaEntryId
   */
  public void setCompDeltaEntryId(Number value) {
    setAttributeInternal(COMPDELTAENTRYID, value);
  }

  /**
   * Gets the attribute value for CompDeltaSnapId using the alias name CompDeltaSnapId.
   *
   * @return the compare delta snapshot id
   */
  public Number getCompDeltaSnapId() {
    return (Number)getAttributeInternal(COMPDELTASNAPID);
  }

  /**
   * Sets <code>value</code> as attribute value for CompDeltaSnapId using the alias name CompDeltaSnapId.
   *
   * @param value value to set the CompDeltaSnapId
   */
  public void setCompDeltaSnapId(Number value) {
    setAttributeInternal(COMPDELTASNAPID, value);
  }

  /**
   * Gets the attribute value for CollectionType using the alias name CollectionType.
   *
   * @return the collection type
   */
  public String getCollectionType() {
    return (String)getAttributeInternal(COLLECTIONTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionType using the alias name CollectionType.
   *
   * @param value value to set the CollectionType
   */
  public void setCollectionType(String value) {
    setAttributeInternal(COLLECTIONTYPE, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   *
   * @return the target type
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
   *
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for SnapshotType using the alias name SnapshotType.
   *
   * @return the snapshot type
   */
  public String getSnapshotType() {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for SnapshotType using the alias name SnapshotType.
   *
   * @param value value to set the SnapshotType
   */
  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for KeyCol1 using the alias name KeyCol1.
   *
   * @return the Key Column1
   */
  public String getKeyCol1() {
    return (String)getAttributeInternal(KEYCOL1);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol1 using the alias name KeyCol1.
   *
   * @param value value to set the KeyCol1
   */
  public void setKeyCol1(String value) {
    setAttributeInternal(KEYCOL1, value);
  }

  /**
   * Gets the attribute value for KeyValue1 using the alias name KeyValue1.
   *
   * @return the Key Value1
   */
  public String getKeyValue1() {
    return (String)getAttributeInternal(KEYVALUE1);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue1 using the alias name KeyValue1.
   *
   * @param value value to set the KeyValue1
   */
  public void setKeyValue1(String value) {
    setAttributeInternal(KEYVALUE1, value);
  }

  /**
   * Gets the attribute value for KeyCol2 using the alias name KeyCol2.
   *
   * @return the Key column2
   */
  public String getKeyCol2() {
    return (String)getAttributeInternal(KEYCOL2);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol2 using the alias name KeyCol2.
   *
   * @param value value to set the KeyCol2
   */
  public void setKeyCol2(String value) {
    setAttributeInternal(KEYCOL2, value);
  }

  /**
   * Gets the attribute value for KeyValue2 using the alias name KeyValue2.
   *
   * @return the key value2
   */
  public String getKeyValue2() {
    return (String)getAttributeInternal(KEYVALUE2);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue2 using the alias name KeyValue2.
   *
   * @param value value to set the KeyValue2
   */
  public void setKeyValue2(String value) {
    setAttributeInternal(KEYVALUE2, value);
  }

  /**
   * Gets the attribute value for KeyCol3 using the alias name KeyCol3.
   *
   * @return the Key Column3
   */
  public String getKeyCol3() {
    return (String)getAttributeInternal(KEYCOL3);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol3 using the alias name KeyCol3.
   *
   * @param value value to set the KeyCol3
   */
  public void setKeyCol3(String value) {
    setAttributeInternal(KEYCOL3, value);
  }

  /**
   * Gets the attribute value for KeyValue3 using the alias name KeyValue3.
   *
   * @return the Key value3
   */
  public String getKeyValue3() {
    return (String)getAttributeInternal(KEYVALUE3);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue3 using the alias name KeyValue3.
   *
   * @param value value to set the KeyValue3
   */
  public void setKeyValue3(String value) {
    setAttributeInternal(KEYVALUE3, value);
  }

  /**
   * Gets the attribute value for KeyCol4 using the alias name KeyCol4.
   *
   * @return the Key Column4
   */
  public String getKeyCol4() {
    return (String)getAttributeInternal(KEYCOL4);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol4 using the alias name KeyCol4.
   *
   * @param value value to set the KeyCol4
   */
  public void setKeyCol4(String value) {
    setAttributeInternal(KEYCOL4, value);
  }

  /**
   * Gets the attribute value for KeyValue4 using the alias name KeyValue4.
   *
   * @return the Key value4
   */
  public String getKeyValue4() {
    return (String)getAttributeInternal(KEYVALUE4);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue4 using the alias name KeyValue4.
   *
   * @param value value to set the KeyValue4
   */
  public void setKeyValue4(String value) {
    setAttributeInternal(KEYVALUE4, value);
  }

  /**
   * Gets the attribute value for KeyCol5 using the alias name KeyCol5.
   *
   * @return the Key column5
   */
  public String getKeyCol5() {
    return (String)getAttributeInternal(KEYCOL5);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol5 using the alias name KeyCol5.
   *
   * @param value value to set the KeyCol5
   */
  public void setKeyCol5(String value) {
    setAttributeInternal(KEYCOL5, value);
  }

  /**
   * Gets the attribute value for KeyValue5 using the alias name KeyValue5.
   *
   * @return the Key Value5
   */
  public String getKeyValue5() {
    return (String)getAttributeInternal(KEYVALUE5);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue5 using the alias name KeyValue5.
   *
   * @param value value to set the KeyValue5
   */
  public void setKeyValue5(String value) {
    setAttributeInternal(KEYVALUE5, value);
  }

  /**
   * Gets the attribute value for KeyCol6 using the alias name KeyCol6.
   *
   * @return the Key column6
   */
  public String getKeyCol6() {
    return (String)getAttributeInternal(KEYCOL6);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol6 using the alias name KeyCol6.
   *
   * @param value value to set the KeyCol6
   */
  public void setKeyCol6(String value) {
    setAttributeInternal(KEYCOL6, value);
  }

  /**
   * Gets the attribute value for KeyValue6 using the alias name KeyValue6.
   *
   * @return the Key Value6
   */
  public String getKeyValue6() {
    return (String)getAttributeInternal(KEYVALUE6);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue6 using the alias name KeyValue6.
   *
   * @param value value to set the KeyValue6
   */
  public void setKeyValue6(String value) {
    setAttributeInternal(KEYVALUE6, value);
  }

  /**
   * Gets the attribute value for AttrColumnName using the alias name AttrColumnName.
   *
   * @return the attribute column name
   */
  public String getAttrColumnName() {
    return (String)getAttributeInternal(ATTRCOLUMNNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for AttrColumnName using the alias name AttrColumnName.
   *
   * @param value value to set the AttrColumnName
   */
  public void setAttrColumnName(String value) {
    setAttributeInternal(ATTRCOLUMNNAME, value);
  }

  /**
   * Gets the attribute value for FirstAttrValue using the alias name FirstAttrValue.
   *
   * @return the first attribute value
   */
  public String getFirstAttrValue() {
    return (String)getAttributeInternal(FIRSTATTRVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for FirstAttrValue using the alias name FirstAttrValue.
   *
   * @param value value to set the FirstAttrValue
   */
  public void setFirstAttrValue(String value) {
    setAttributeInternal(FIRSTATTRVALUE, value);
  }

  /**
   * Gets the attribute value for SecondAttrValue using the alias name SecondAttrValue.
   *
   * @return the second attribute value
   */
  public String getSecondAttrValue() {
    return (String)getAttributeInternal(SECONDATTRVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for SecondAttrValue using the alias name SecondAttrValue.
   *
   * @param value value to set the SecondAttrValue
   */
  public void setSecondAttrValue(String value) {
    setAttributeInternal(SECONDATTRVALUE, value);
  }

  /**
   * Gets the attribute value for KeyCol1UIName using the alias name KeyCol1UIName.
   *
   * @return the KeyCol1UIName for the key column of the snapshot type
   */
  public String getKeyCol1UIName() {
    // A null or empty key column has no translation to look up, so the display name is null rather
    // than a lookup on an empty name.
    if (getKeyCol1() == null || getKeyCol1().isEmpty()) {
      return null;
    }

    // The raw column name is passed twice, the second time presumably as the text to fall back on
    // when no translation is found; target, snapshot and collection type scope the lookup.
    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol1(), getKeyCol1());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol1UIName using the alias name KeyCol1UIName.
   *
   * @param value value to set the KeyCol1UIName
   */
  public void setKeyCol1UIName(String value) {
    setAttributeInternal(KEYCOL1UINAME, value);
  }

  /**
   * Gets the attribute value for KeyCol2UIName using the alias name KeyCol2UIName.
   *
   * @return the KeyCol2UIName for the key column of the snapshot type
   */
  public String getKeyCol2UIName() {
    // Same rule as key column 1: null or empty yields null, otherwise the translated name scoped
    // by target, snapshot and collection type.
    if (getKeyCol2() == null || getKeyCol2().isEmpty()) {
      return null;
    }

    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol2(), getKeyCol2());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol2UIName using the alias name KeyCol2UIName.
   *
   * @param value value to set the KeyCol2UIName
   */
  public void setKeyCol2UIName(String value) {
    setAttributeInternal(KEYCOL2UINAME, value);
  }

  /**
   * Gets the attribute value for KeyCol3UIName using the alias name KeyCol3UIName.
   *
   * @return the KeyCol3UIName for the key column of the snapshot type
   */
  public String getKeyCol3UIName() {
    // Same rule as key column 1: null or empty yields null.
    if (getKeyCol3() == null || getKeyCol3().isEmpty()) {
      return null;
    }

    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol3(), getKeyCol3());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol3UIName using the alias name KeyCol3UIName.
   *
   * @param value value to set the KeyCol3UIName
   */
  public void setKeyCol3UIName(String value) {
    setAttributeInternal(KEYCOL3UINAME, value);
  }

  /**
   * Gets the attribute value for KeyCol4UIName using the alias name KeyCol4UIName.
   *
   * @return the KeyCol4UIName for the key column of the snapshot type
   */
  public String getKeyCol4UIName() {
    // Same rule as key column 1: null or empty yields null.
    if (getKeyCol4() == null || getKeyCol4().isEmpty()) {
      return null;
    }

    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol4(), getKeyCol4());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol4UIName using the alias name KeyCol4UIName.
   *
   * @param value value to set the KeyCol4UIName
   */
  public void setKeyCol4UIName(String value) {
    setAttributeInternal(KEYCOL4UINAME, value);
  }

  /**
   * Gets the attribute value for KeyCol5UIName using the alias name KeyCol5UIName.
   *
   * @return the KeyCol5UIName for the key column of the snapshot type
   */
  public String getKeyCol5UIName() {
    // Same rule as key column 1: null or empty yields null.
    if (getKeyCol5() == null || getKeyCol5().isEmpty()) {
      return null;
    }

    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol5(), getKeyCol5());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol5UIName using the alias name KeyCol5UIName.
   *
   * @param value value to set the KeyCol5UIName
   */
  public void setKeyCol5UIName(String value) {
    setAttributeInternal(KEYCOL5UINAME, value);
  }

  /**
   * Gets the attribute value for KeyCol6UIName using the alias name KeyCol6UIName.
   *
   * @return the KeyCol6UIName for the key column of the snapshot type
   */
  public String getKeyCol6UIName() {
    // Same rule as key column 1: null or empty yields null.
    if (getKeyCol6() == null || getKeyCol6().isEmpty()) {
      return null;
    }

    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getKeyCol6(), getKeyCol6());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyCol6UIName using the alias name KeyCol6UIName.
   *
   * @param value value to set the KeyCol6UIName
   */
  public void setKeyCol6UIName(String value) {
    setAttributeInternal(KEYCOL6UINAME, value);
  }

  /**
   * Gets the attribute value for AttrColumnUIName using the alias name AttrColumnUIName.
   *
   * @return the AttrColumnUIName for the attribute column of the snapshot type
   */
  public String getAttrColumnUIName() {
    // Unlike the key columns, only null is short-circuited here; an empty attribute column name
    // still goes to the translation lookup.
    if (getAttrColumnName() == null) {
      return null;
    }

    // The raw attribute column name is passed both as the name to translate and as the second
    // argument, as for the key columns.
    return EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(),
            getCollectionType(), getAttrColumnName(), getAttrColumnName());
  }

  /**
   * Sets <code>value</code> as attribute value for AttrColumnUIName using the alias name AttrColumnUIName.
   *
   * @param value value to set the AttrColumnUIName
   */
  public void setAttrColumnUIName(String value) {
    setAttributeInternal(ATTRCOLUMNUINAME, value);
  }

  /**
   * Gets the attribute value for KeyValue1UIName using the alias name KeyValue1UIName.
   *
   * @return the KeyValue1UIName, translated when it is a target property name
   */
  public String getKeyValue1UIName() {
    // It is not the target properties collection so return the key value as is.
    if (!"EM_TPROPS_ECM_VIEW".equals(getCollectionType())) {
      return getKeyValue1();
    }

    // Only a target-properties row whose first key column is PROPERTY_NAME holds a property name
    // in KeyValue1; any other key is returned untranslated.
    if (!"PROPERTY_NAME".equals(getKeyCol1())) {
      return getKeyValue1();
    }

    // Reached only for the target-properties collection keyed by PROPERTY_NAME, so KeyValue1 is
    // looked up as a target property name for this target type.
    return EcmModelNLSUtil.getTranslatedTargetPropertyName(getApplicationModule(), getTargetType(), getKeyValue1());
  }

  /**
   * Sets <code>value</code> as attribute value for KeyValue1UIName using the alias name KeyValue1UIName.
   *
   * @param value value to set the KeyValue1UIName
   */
  public void setKeyValue1UIName(String value) {
    setAttributeInternal(KEYVALUE1UINAME, value);
  }

  /**
   * Routes framework attribute reads through the typed getters, so computed UIName attributes go
   * through their getter logic instead of reading raw storage. Indexes outside this enum's range
   * fall through to the superclass.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an ordinal; with firstIndex 0,
      // index 19 maps to the twentieth constant, FirstAttrValue.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes framework attribute writes through the typed setters for indexes in this enum's range;
   * others go to the superclass.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The return stops the superclass from also handling an index this row has already set.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * One constant per attribute, in attribute index order; each get/put pair casts to the
   * attribute's Java type, so a value of the wrong type fails with ClassCastException in put.
   */
  public enum AttributesEnum {
    OverallStatus {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getOverallStatus();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setOverallStatus((String)value);
      }
    },
    CompDeltaEntryId {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getCompDeltaEntryId();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setCompDeltaEntryId((Number)value);
      }
    },
    CompDeltaSnapId {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getCompDeltaSnapId();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setCompDeltaSnapId((Number)value);
      }
    },
    CollectionType {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getCollectionType();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setCollectionType((String)value);
      }
    },
    TargetType {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    },
    SnapshotType {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getSnapshotType();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setSnapshotType((String)value);
      }
    },
    KeyCol1 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol1();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol1((String)value);
      }
    },
    KeyValue1 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue1();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue1((String)value);
      }
    },
    KeyCol2 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol2();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol2((String)value);
      }
    },
    KeyValue2 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue2();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue2((String)value);
      }
    },
    KeyCol3 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol3();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol3((String)value);
      }
    },
    KeyValue3 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue3();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue3((String)value);
      }
    },
    KeyCol4 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol4();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol4((String)value);
      }
    },
    KeyValue4 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue4();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue4((String)value);
      }
    },
    KeyCol5 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol5();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol5((String)value);
      }
    },
    KeyValue5 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue5();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue5((String)value);
      }
    },
    KeyCol6 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol6();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol6((String)value);
      }
    },
    KeyValue6 {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue6();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue6((String)value);
      }
    },
    AttrColumnName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getAttrColumnName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setAttrColumnName((String)value);
      }
    },
    FirstAttrValue {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getFirstAttrValue();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setFirstAttrValue((String)value);
      }
    },
    SecondAttrValue {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getSecondAttrValue();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setSecondAttrValue((String)value);
      }
    },
    KeyCol1UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol1UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol1UIName((String)value);
      }
    },
    KeyCol2UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol2UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol2UIName((String)value);
      }
    },
    KeyCol3UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol3UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol3UIName((String)value);
      }
    },
    KeyCol4UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol4UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol4UIName((String)value);
      }
    },
    KeyCol5UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol5UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol5UIName((String)value);
      }
    },
    KeyCol6UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyCol6UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyCol6UIName((String)value);
      }
    },
    AttrColumnUIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getAttrColumnUIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setAttrColumnUIName((String)value);
      }
    },
    KeyValue1UIName {
      public Object get(ComparisonResultNameValueCITypeVORowImpl obj) {
        return obj.getKeyValue1UIName();
      }

      public void put(ComparisonResultNameValueCITypeVORowImpl obj, Object value) {
        obj.setKeyValue1UIName((String)value);
      }
    };
    /**
     * Cached copy of values(), built on first use to avoid cloning the array on every accessor
     * call. The lazy check is unsynchronized, but concurrent callers would at worst each build an
     * equal array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 here, so every attribute index equals its constant's ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(ComparisonResultNameValueCITypeVORowImpl object);

    public abstract void put(ComparisonResultNameValueCITypeVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index, an exclusive upper bound: with firstIndex 0 and 29 constants this
      // is 29, valid indexes being 0 to 28.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }

      return vals;
    }
  }
}
