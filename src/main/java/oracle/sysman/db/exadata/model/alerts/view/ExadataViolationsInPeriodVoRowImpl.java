package oracle.sysman.db.exadata.model.alerts.view;

import java.math.BigDecimal;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the in-period violations query. Attribute indexes follow the enum order, so reordering
 * the constants changes which column each accessor reads.
 */
public class ExadataViolationsInPeriodVoRowImpl extends EMViewRowImpl  {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    KeyValue {
      public Object get(ExadataViolationsInPeriodVoRowImpl obj) {
        return obj.getKeyValue();
      }

      public void put(ExadataViolationsInPeriodVoRowImpl obj, Object value) {
        obj.setKeyValue((String)value);
      }
    },
    CollectionTimestamp {
      public Object get(ExadataViolationsInPeriodVoRowImpl obj) {
        return obj.getCollectionTimestamp();
      }

      public void put(ExadataViolationsInPeriodVoRowImpl obj, Object value) {
        obj.setCollectionTimestamp((Date)value);
      }
    },
    ViolationLevel {
      public Object get(ExadataViolationsInPeriodVoRowImpl obj) {
        return obj.getViolationLevel();
      }

      public void put(ExadataViolationsInPeriodVoRowImpl obj, Object value) {
        obj.setViolationLevel((BigDecimal)value);
      }
    };
    /**
     * Filled lazily by staticValues(); the race is harmless because values() always gives equal
     * contents.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero because this row declares no inherited attributes; each index is firstIndex plus
     * ordinal, so KeyValue 0, CollectionTimestamp 1, ViolationLevel 2.
     */
    private static int firstIndex = 0;

    public abstract Object get(ExadataViolationsInPeriodVoRowImpl object);
    public abstract void put(ExadataViolationsInPeriodVoRowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * With firstIndex 0 and three constants this is 3, the exclusive upper bound used by the
     * accessor dispatch.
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
   * These constants must match the attribute order in the view definition or getters return the
   * wrong column.
   */
  public static final int KEYVALUE = AttributesEnum.KeyValue.index();
  public static final int COLLECTIONTIMESTAMP = AttributesEnum.CollectionTimestamp.index();
  public static final int VIOLATIONLEVEL = AttributesEnum.ViolationLevel.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ExadataViolationsInPeriodVoRowImpl() {
  }

  /**
   * Gets the attribute value for KeyValue, using the alias name KeyValue.
   * @return the value of KeyValue
   */
  public String getKeyValue() {
    return (String)getAttributeInternal(KEYVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for KeyValue.
   * @param value value to set the KeyValue
   */
  public void setKeyValue(String value) {
    setAttributeInternal(KEYVALUE, value);
  }

  /**
   * Gets the attribute value for CollectionTimestamp, using the alias name CollectionTimestamp.
   * @return the value of CollectionTimestamp
   */
  public Date getCollectionTimestamp() {
    return (Date)getAttributeInternal(COLLECTIONTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollectionTimestamp.
   * @param value value to set the CollectionTimestamp
   */
  public void setCollectionTimestamp(Date value) {
    setAttributeInternal(COLLECTIONTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for ViolationLevel, using the alias name ViolationLevel.
   * @return the value of ViolationLevel
   */
  public BigDecimal getViolationLevel() {
    return (BigDecimal)getAttributeInternal(VIOLATIONLEVEL);
  }

  /**
   * Sets <code>value</code> as the attribute value for ViolationLevel.
   * @param value value to set the ViolationLevel
   */
  public void setViolationLevel(BigDecimal value) {
    setAttributeInternal(VIOLATIONLEVEL, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 2 go through the enum; any other index falls back to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}
