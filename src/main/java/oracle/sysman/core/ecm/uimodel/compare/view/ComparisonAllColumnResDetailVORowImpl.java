package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.ComparisonResultAMImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
One row of the detailed comparison result for a compared column.
 */
public class ComparisonAllColumnResDetailVORowImpl extends EMViewRowImpl {

  /**
   * Each constant is the attribute's position in the row, taken from AttributesEnum, so reordering
   * the enum constants shifts every index and must match the attribute order the view object
   * defines.
   */
  public static final int          STATUS                     = AttributesEnum.Status.index();
  public static final int          UINAME                     = AttributesEnum.UiName.index();
  public static final int          LEFTVALUE                  = AttributesEnum.LeftValue.index();
  public static final int          RIGHTVALUE                 = AttributesEnum.RightValue.index();
  public static final int          COLUMNTYPE                 = AttributesEnum.ColumnType.index();
  public static final int          COLUMNNAME                 = AttributesEnum.ColumnName.index();
  public static final int          COMPDELTAENTRYID           = AttributesEnum.CompDeltaEntryId.index();
  public static final int          COLORDER                   = AttributesEnum.ColOrder.index();
  public static final int          METADATAID                 = AttributesEnum.MetadataId.index();
  public static final int          TABLENAME                  = AttributesEnum.TableName.index();
  public static final int          TARGETTYPE                 = AttributesEnum.TargetType.index();
  public static final int          SNAPSHOTTYPE               = AttributesEnum.SnapshotType.index();
  public static final int          ISKEY                      = AttributesEnum.IsKey.index();
  public static final int          TRANSLATEDLEFTVAL          = AttributesEnum.TranslatedLeftVal.index();
  public static final int          TRANSLATEDRIGHTVAL         = AttributesEnum.TranslatedRightVal.index();
  public static final int          TRANSLATEDUICOLUMNNAME     = AttributesEnum.TranslatedUiColumnName.index();


  /**
   * This is the default constructor (do not remove)
   */
  public ComparisonAllColumnResDetailVORowImpl() {
  }

  /**
   * Gets status attribute
   * @return the status
   */
  public String getStatus() {
    return (String) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for status
   * @param value value to set the status
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets uiName attribute
   * @return the uiname
   */
  public String getUiName() {
    return (String) getAttributeInternal(UINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for uiName
   * @param value value to set the uiname
   */
  public void setUiName(String value) {
    setAttributeInternal(UINAME, value);
  }

  /**
   * Gets leftValue attribute
   * @return the leftvalue
   */
  public String getLeftValue() {
    return (String) getAttributeInternal(LEFTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for leftValue
   * @param value value to set the leftvalue
   */
  public void setLeftValue(String value) {
    setAttributeInternal(LEFTVALUE, value);
  }

  /**
   * Gets rightValue attribute
   * @return the rightvalue
   */
  public String getRightValue() {
    return (String) getAttributeInternal(RIGHTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for rightValue
   * @param value value to set the rightvalue
   */
  public void setRightValue(String value) {
    setAttributeInternal(RIGHTVALUE, value);
  }

  /**
   * Gets columnType attribute
   * @return the columntype
   */
  public String getColumnType() {
    return (String) getAttributeInternal(COLUMNTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for columnType
   * @param value value to set the columntype
   */
  public void setColumnType(String value) {
    setAttributeInternal(COLUMNTYPE, value);
  }

  /**
   * Gets columnName attribute
   * @return the columnname
   */
  public String getColumnName() {
    return (String) getAttributeInternal(COLUMNNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for columnName
   * @param value value to set the columnname
   */
  public void setColumnName(String value) {
    setAttributeInternal(COLUMNNAME, value);
  }

  /**
   * Gets compDeltaEntryId attribute
   * @return the compdeltaentryid
   */
  public Number getCompDeltaEntryId() {
    return (Number) getAttributeInternal(COMPDELTAENTRYID);
  }

  /**
   * Sets <code>value</code> as attribute value for compDeltaEntryId
   * @param value value to set the compdeltaentryid
   */
  public void setCompDeltaEntryId(Number value) {
    setAttributeInternal(COMPDELTAENTRYID, value);
  }

  /**
   * Gets colOrder attribute
   * @return the colorder
   */
  public Number getColOrder() {
    return (Number) getAttributeInternal(COLORDER);
  }

  /**
   * Sets <code>value</code> as attribute value for colOrder
   * @param value value to set the colorder
   */
  public void setColOrder(Number value) {
    setAttributeInternal(COLORDER, value);
  }

  /**
   * Gets metadataId attribute
   * @return the metadataid
   */
  public Raw getMetadataId() {
    return (Raw) getAttributeInternal(METADATAID);
  }

  /**
   * Sets <code>value</code> as attribute value for metadataId
   * @param value value to set the metadataid
   */
  public void setMetadataId(Raw value) {
    setAttributeInternal(METADATAID, value);
  }

  /**
   * Gets tableName attribute
   * @return the tablename
   */
  public String getTableName() {
    return (String) getAttributeInternal(TABLENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for tableName
   * @param value value to set the tablename
   */
  public void setTableName(String value) {
    setAttributeInternal(TABLENAME, value);
  }

  /**
   * Gets targetType attribute
   * @return the targettype
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for targetType
   * @param value value to set the targettype
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets snapshotType attribute
   * @return the snapshottype
   */
  public String getSnapshotType() {
    return (String) getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for snapshotType
   * @param value value to set the snapshotType
   */
  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets isKey attribute
   * @return the iskey
   */
  public String getIsKey() {
    return (String) getAttributeInternal(ISKEY);
  }

  /**
   * Sets <code>value</code> as attribute value for iskey
   * @param value value to set the iskey
   */
  public void setIsKey(String value) {
    setAttributeInternal(ISKEY, value);
  }

  /**
   * Gets translatedLeftVal attribute, translating and caching the left value on first access
   * @return the translatedLeftVal
   */
  public String getTranslatedLeftVal() {
    // A non-null stored value is treated as already translated and returned as is, so translation
    // runs at most once per row unless the attribute is reset to null.
    String translatedLeftVal = (String) getAttributeInternal(TRANSLATEDLEFTVAL);
    if (translatedLeftVal != null) {
      return translatedLeftVal;
    } else {
      // The raw left value is the fallback; it is cached unchanged when the row is not a
      // property-name column or the value is null or blank.
      translatedLeftVal = getLeftValue();
      ComparisonResultAMImpl amImpl = (ComparisonResultAMImpl) getApplicationModule();
      // Only the PROPERTY_NAME column of EM_TPROPS_ECM_VIEW is translated, keyed by the row's
      // target type; blank values are skipped so no lookup is made for whitespace.
      if (("EM_TPROPS_ECM_VIEW").equals(this.getTableName()) && ("PROPERTY_NAME".equals(this.getColumnName())) && (translatedLeftVal != null)
          && (translatedLeftVal.trim().length() > 0)) {
        translatedLeftVal = EcmModelNLSUtil.getTranslatedTargetPropertyName(amImpl, this.getTargetType(), translatedLeftVal);
      }
      // The result is stored through the setter so later reads take the early-return path; if the
      // left value is null, null is stored and the next call repeats the work.
      setTranslatedLeftVal(translatedLeftVal);
    }
    // Reads back the stored attribute rather than the local variable, so the caller sees whatever
    // setAttributeInternal kept.
    return (String) getAttributeInternal(TRANSLATEDLEFTVAL);
  }

  /**
   * Sets <code>value</code> as attribute value for translatedLeftVal
   * @param value value to set the translatedLeftVal
   */
  public void setTranslatedLeftVal(String value) {
    setAttributeInternal(TRANSLATEDLEFTVAL, value);
  }

  /**
   * Gets translatedRightVal attribute, translating and caching the right value on first access
   * @return the translatedRightVal
   */
  public String getTranslatedRightVal() {
    // Same caching rule as the left value: a non-null stored value skips translation.
    String translatedRightVal = (String) getAttributeInternal(TRANSLATEDRIGHTVAL);
    if (translatedRightVal != null) {
      return translatedRightVal;
    } else {
      translatedRightVal = getRightValue();
      ComparisonResultAMImpl amImpl = (ComparisonResultAMImpl) getApplicationModule();
      // Mirrors the left-value rule: only PROPERTY_NAME in EM_TPROPS_ECM_VIEW with a non-blank
      // value is translated by target type.
      if (("EM_TPROPS_ECM_VIEW").equals(this.getTableName()) && ("PROPERTY_NAME".equals(this.getColumnName())) && (translatedRightVal != null)
          && (translatedRightVal.trim().length() > 0)) {
        translatedRightVal = EcmModelNLSUtil.getTranslatedTargetPropertyName(amImpl, this.getTargetType(), translatedRightVal);
      }
      // A null right value stays uncached, so each access of such a row recomputes it.
      setTranslatedRightVal(translatedRightVal);
    }
    return (String) getAttributeInternal(TRANSLATEDRIGHTVAL);
  }

  /**
   * Sets <code>value</code> as attribute value for translatedRightVal
   * @param value value to set the translatedRightVal
   */
  public void setTranslatedRightVal(String value) {
    setAttributeInternal(TRANSLATEDRIGHTVAL, value);
  }

  /**
   * Gets translatedUiColumnName attribute, translating and caching the UI name on first access
   * @return the translatedUiColumnName
   */
  public String getTranslatedUiColumnName() {
    // A non-null stored name is returned without another translation lookup.
    String translatedUiColumnName = (String) getAttributeInternal(TRANSLATEDUICOLUMNNAME);
    if (translatedUiColumnName != null) {
      return translatedUiColumnName;
    } else {
      translatedUiColumnName = getUiName();
      ComparisonResultAMImpl amImpl = (ComparisonResultAMImpl) getApplicationModule();
      // Unlike the value getters, any non-blank UI name is translated, whatever the table or
      // column; null or blank names are cached as they are.
      if ((translatedUiColumnName != null) && (translatedUiColumnName.trim().length() > 0)) {
        // The lookup is keyed by target type, snapshot type, table and column, with the
        // untranslated UI name passed as the last argument.
        translatedUiColumnName = EcmModelNLSUtil.getTranslatedColumnName(amImpl, this.getTargetType(), this.getSnapshotType(), this.getTableName(),
                                                                         this.getColumnName(), translatedUiColumnName);
      }
      setTranslatedUiColumnName(translatedUiColumnName);
    }
    return (String) getAttributeInternal(TRANSLATEDUICOLUMNNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for translatedUiColumnName
   * @param value value to set the translatedUiColumnName
   */
  public void setTranslatedUiColumnName(String value) {
    setAttributeInternal(TRANSLATEDUICOLUMNNAME, value);
  }

  /**
   * @param index index of the attribute in Attribute Array
   * @return the attribute at mentioned index
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside this row's attribute range go through the enum so the translating getters
    // run; for example with firstIndex 0 and 16 constants, indexes 0 to 15 are handled here and
    // others fall to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute in Attribute Array
   * @param value value to set at the mentioned index in the row
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Writes inside the range go through the typed setters, so a value of the wrong type fails
    // with a ClassCastException in the enum's put.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Maps each attribute index to its typed getter and setter; constant order defines the index
   * values used by the row constants above.
   */
  public enum AttributesEnum {
    Status {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setStatus((String) value);
      }
    },
    UiName {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getUiName();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setUiName((String) value);
      }
    },
    LeftValue {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getLeftValue();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setLeftValue((String) value);
      }
    },
    RightValue {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getRightValue();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setRightValue((String) value);
      }
    },
    ColumnType {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getColumnType();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setColumnType((String) value);
      }
    },
    ColumnName {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getColumnName();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setColumnName((String) value);
      }
    },
    CompDeltaEntryId {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getCompDeltaEntryId();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setCompDeltaEntryId((Number) value);
      }
    },
    ColOrder {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getColOrder();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setColOrder((Number) value);
      }
    },
    MetadataId {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getMetadataId();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setMetadataId((Raw) value);
      }
    },
    TableName {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getTableName();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setTableName((String) value);
      }
    },
    TargetType {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    },
    SnapshotType {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getSnapshotType();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setSnapshotType((String) value);
      }
    },
    IsKey {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getIsKey();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setIsKey((String) value);
      }
    },
    TranslatedLeftVal {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getTranslatedLeftVal();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setTranslatedLeftVal((String) value);
      }
    },
    TranslatedRightVal {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getTranslatedRightVal();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setTranslatedRightVal((String) value);
      }
    },
    TranslatedUiColumnName {
      public Object get(ComparisonAllColumnResDetailVORowImpl obj) {
        return obj.getTranslatedUiColumnName();
      }

      public void put(ComparisonAllColumnResDetailVORowImpl obj, Object value) {
        obj.setTranslatedUiColumnName((String) value);
      }
    };
    /**
     * Cached copy of values(), since values() builds a new array on each call; lazy filling is
     * unsynchronized but every thread computes the same contents.
     */
    private static AttributesEnum[] vals       = null;
    /**
     * Always 0 here, so each index equals the constant's ordinal.
     */
    private static int              firstIndex = 0;

    public abstract Object get(ComparisonAllColumnResDetailVORowImpl object);

    public abstract void put(ComparisonAllColumnResDetailVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled by this enum, used as the exclusive upper bound in the
     * accessor checks.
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
}
