package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.text.NumberFormat;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.cat.common.model.utility.SPECUtility;

public class TargetUsageChartVORowImpl extends EMViewRowImpl {



    // INNER CLASS - Generated ordinal access to attributes
    public enum AttributesEnum {
        CatTargetGuid {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setCatTargetGuid((String) value);
            }
        },
        ItemId {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getItemId();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setItemId((BigDecimal) value);
            }
        },
        KeyPart1 {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getKeyPart1();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setKeyPart1((String) value);
            }
        },
        ItemDisplayName {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getItemDisplayName();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setItemDisplayName((String) value);
            }
        },
        DisplayNameNlsid {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setDisplayNameNlsid((String) value);
            }
        },
        Unit {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getUnit();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setUnit((String) value);
            }
        },
        UnitNlsid {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getUnitNlsid();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setUnitNlsid((String) value);
            }
        },
        DayDate {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getDayDate();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setDayDate((Date) value);
            }
        },
        ValueAverage {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getValueAverage();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setValueAverage((BigDecimal) value);
            }
        },
        TargetName {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetType {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        },
        ItemType {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getItemType();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setItemType((String) value);
            }
        },
        DataType {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getDataType();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setDataType((String) value);
            }
        },
        StringValue {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getStringValue();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setStringValue((String) value);
            }
        },
        TargetTypeDisplayName {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getTargetTypeDisplayName();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setTargetTypeDisplayName((String) value);
            }
        },
        ValueAverageVal {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getValueAverageVal();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setValueAverageVal((String) value);
            }
        },
        ItemDisplayNameValue {
            public Object get(TargetUsageChartVORowImpl obj) {
                return obj.getItemDisplayNameValue();
            }

            public void put(TargetUsageChartVORowImpl obj, Object value) {
                obj.setItemDisplayNameValue((String) value);
            }
        };

        /**
         * The values() array is cached lazily so that each accessor dispatch does not clone a new
         * array. The unsynchronized initialization can race, but every thread stores an equal
         * array, so the result is the same.
         */
        private static AttributesEnum[] vals = null;
        /**
         * All attributes here start at index 0, as this class has no inherited attributes; with 17
         * constants, count() is 17.
         */
        private static int firstIndex = 0;

        public abstract Object get(TargetUsageChartVORowImpl object);

        public abstract void put(TargetUsageChartVORowImpl object, Object value);

        /**
         * The flat attribute index is used by getAttributeInternal and setAttributeInternal; for
         * example ValueAverage, ordinal 8, has index 8.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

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

    public static int getCATTARGETGUID() {
        return CATTARGETGUID;
    }

    public static int getITEMID() {
        return ITEMID;
    }

    public static int getKEYPART1() {
        return KEYPART1;
    }

    public static int getITEMDISPLAYNAME() {
        return ITEMDISPLAYNAME;
    }

    public static int getDISPLAYNAMENLSID() {
        return DISPLAYNAMENLSID;
    }

    public static int getUNIT() {
        return UNIT;
    }

    public static int getUNITNLSID() {
        return UNITNLSID;
    }

    public static int getDAYDATE() {
        return DAYDATE;
    }

    public static int getVALUEAVERAGE() {
        return VALUEAVERAGE;
    }

    public static int getTARGETNAME() {
        return TARGETNAME;
    }

    public static int getTARGETTYPE() {
        return TARGETTYPE;
    }

    public static int getTARGETTYPEDISPLAYNAME() {
        return TARGETTYPEDISPLAYNAME;
    }

    public static int getITEMDISPLAYNAMEVALUE() {
        return ITEMDISPLAYNAMEVALUE;
    }
    /**
     * These constants are computed once when the class is initialized and depend on the enum
     * order, so they shift whenever the enum is reordered.
     */
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int ITEMID = AttributesEnum.ItemId.index();
    public static final int KEYPART1 = AttributesEnum.KeyPart1.index();
    public static final int ITEMDISPLAYNAME = AttributesEnum.ItemDisplayName.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int UNIT = AttributesEnum.Unit.index();
    public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();
    public static final int DAYDATE = AttributesEnum.DayDate.index();
    public static final int VALUEAVERAGE = AttributesEnum.ValueAverage.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ITEMTYPE = AttributesEnum.ItemType.index();
    public static final int DATATYPE = AttributesEnum.DataType.index();
    public static final int STRINGVALUE = AttributesEnum.StringValue.index();
    public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();
    public static final int VALUEAVERAGEVAL = AttributesEnum.ValueAverageVal.index();
    public static final int ITEMDISPLAYNAMEVALUE = AttributesEnum.ItemDisplayNameValue.index();

    /**
     * This is the default constructor.
     */
    public TargetUsageChartVORowImpl() {
    }

    /**
     * Gets the attribute value for CATTARGETGUID using the alias name CatTargetGuid.
     * @return the CATTARGETGUID
     */
    public String getCatTargetGuid() {
        return (String) getAttributeInternal(CATTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CATTARGETGUID using the alias name CatTargetGuid.
     * @param value value to set the CATTARGETGUID
     */
    public void setCatTargetGuid(String value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**
     * Gets the attribute value for ITEMID using the alias name ItemId.
     * @return the ITEMID
     */
    public BigDecimal getItemId() {
        return (BigDecimal) getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as attribute value for ITEMID using the alias name ItemId.
     * @param value value to set the ITEMID
     */
    public void setItemId(BigDecimal value) {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * Gets the attribute value for KEYPART1 using the alias name KeyPart1.
     * @return the KEYPART1
     */
    public String getKeyPart1() {
        return (String) getAttributeInternal(KEYPART1);
    }

    /**
     * Sets <code>value</code> as attribute value for KEYPART1 using the alias name KeyPart1.
     * @param value value to set the KEYPART1
     */
    public void setKeyPart1(String value) {
        setAttributeInternal(KEYPART1, value);
    }

    /**
     * Gets the attribute value for ITEMDISPLAYNAME using the alias name ItemDisplayName.
     * @return the ITEMDISPLAYNAME
     */
    public String getItemDisplayName() {
        return (String) getAttributeInternal(ITEMDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ITEMDISPLAYNAME using the alias name ItemDisplayName.
     * @param value value to set the ITEMDISPLAYNAME
     */
    public void setItemDisplayName(String value) {
        setAttributeInternal(ITEMDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for DISPLAYNAMENLSID using the alias name DisplayNameNlsid.
     * @return the DISPLAYNAMENLSID
     */
    public String getDisplayNameNlsid() {
        return (String) getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAYNAMENLSID using the alias name DisplayNameNlsid.
     * @param value value to set the DISPLAYNAMENLSID
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the display label for UNIT, resolved from UNITNLSID for the target type.
     * @return the localized UNIT
     */
    public String getUnit() {
      // The returned value is the label that CbaUiModelUtil resolves from the target type, the
      // UNITNLSID key and the raw UNIT fallback, not the stored UNIT. setUnit still writes the raw
      // value, so a set followed by a get may not round-trip.
      return CbaUiModelUtil.getEntityDisplayLabel(getTargetType(), (String) getAttributeInternal(UNITNLSID),
        (String) getAttributeInternal(UNIT));
    }

    /**
     * Sets <code>value</code> as attribute value for UNIT using the alias name Unit.
     * @param value value to set the UNIT
     */
    public void setUnit(String value) {
        setAttributeInternal(UNIT, value);
    }

    /**
     * Gets the attribute value for UNITNLSID using the alias name UnitNlsid.
     * @return the UNITNLSID
     */
    public String getUnitNlsid() {
        return (String) getAttributeInternal(UNITNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for UNITNLSID using the alias name UnitNlsid.
     * @param value value to set the UNITNLSID
     */
    public void setUnitNlsid(String value) {
        setAttributeInternal(UNITNLSID, value);
    }

    /**
     * Gets the attribute value for DAYDATE using the alias name DayDate.
     * @return the DAYDATE
     */
    public Date getDayDate() {
        return (Date) getAttributeInternal(DAYDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for DAYDATE using the alias name DayDate.
     * @param value value to set the DAYDATE
     */
    public void setDayDate(Date value) {
        setAttributeInternal(DAYDATE, value);
    }

    /**
     * Gets the attribute value for VALUEAVERAGE using the alias name ValueAverage.
     * @return the VALUEAVERAGE
     */
    public BigDecimal getValueAverage() {
        return (BigDecimal) getAttributeInternal(VALUEAVERAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for VALUEAVERAGE using the alias name ValueAverage.
     * @param value value to set the VALUEAVERAGE
     */
    public void setValueAverage(BigDecimal value) {
        setAttributeInternal(VALUEAVERAGE, value);
    }

    /**
     * Gets the attribute value for TARGETNAME using the alias name TargetName.
     * @return the TARGETNAME
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETNAME using the alias name TargetName.
     * @param value value to set the TARGETNAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TARGETTYPE using the alias name TargetType.
     * @return the TARGETTYPE
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETTYPE using the alias name TargetType.
     * @param value value to set the TARGETTYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for ITEMTYPE using the alias name ItemType.
     * @return the ITEMTYPE
     */
    public String getItemType() {
        return (String) getAttributeInternal(ITEMTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ITEMTYPE using the alias name ItemType.
     * @param value value to set the ITEMTYPE
     */
    public void setItemType(String value) {
        setAttributeInternal(ITEMTYPE, value);
    }

    /**
     * Gets the attribute value for DATATYPE using the alias name DataType.
     * @return the DATATYPE
     */
    public String getDataType() {
        return (String) getAttributeInternal(DATATYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for DATATYPE using the alias name DataType.
     * @param value value to set the DATATYPE
     */
    public void setDataType(String value) {
        setAttributeInternal(DATATYPE, value);
    }

    /**
     * Gets the attribute value for STRINGVALUE using the alias name StringValue.
     * @return the STRINGVALUE
     */
    public String getStringValue() {
        return (String) getAttributeInternal(STRINGVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for STRINGVALUE using the alias name StringValue.
     * @param value value to set the STRINGVALUE
     */
    public void setStringValue(String value) {
        setAttributeInternal(STRINGVALUE, value);
    }

    /**
     * Gets the attribute value for TARGETTYPEDISPLAYNAME using the alias name TargetTypeDisplayName.
     * @return the TARGETTYPEDISPLAYNAME
     */
    public String getTargetTypeDisplayName() {
        return (String) getAttributeInternal(TARGETTYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETTYPEDISPLAYNAME using the alias name TargetTypeDisplayName.
     * @param value value to set the TARGETTYPEDISPLAYNAME
     */
    public void setTargetTypeDisplayName(String value) {
        setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
    }

    /**
     * Gets VALUEAVERAGE formatted with four fraction digits in the current locale; for "spec"
     * config items the key part name is appended.
     * @return the formatted VALUEAVERAGE, or null if there is none
     */
    public String getValueAverageVal() {
      // KEYPART1, UNIT and ITEMTYPE are read straight from the row storage through
      // getAttributeInternal, so overriding their getters does not change what this method sees.
      String ret = (String)getAttributeInternal(KEYPART1);     
      String unit = (String)getAttributeInternal(UNIT);
      String itemType = (String)getAttributeInternal(ITEMTYPE);
      
      // A null average yields null, not a formatted zero, so the chart can tell a missing value
      // apart from 0.
      if(getAttributeInternal(VALUEAVERAGE) == null) {
        return null;
      }

      BigDecimal ret1 = (BigDecimal)getAttributeInternal(VALUEAVERAGE);
      // A new NumberFormat is built on every call for the locale of the current execution context;
      // NumberFormat is not thread-safe, so it must not be cached and shared across requests
      // without care.
      NumberFormat nf = NumberFormat.getInstance(EMExecutionContext.getExecutionContext().getLocale());
      // Setting both the minimum and maximum fraction digits to 4 fixes the output at exactly four
      // decimals, rounding with the format's default half-even mode. In an English locale 12.5
      // becomes "12.5000", 3.14159 becomes "3.1416" and 1234 becomes "1,234.0000"; grouping and
      // separators follow the locale.
      nf.setMaximumFractionDigits(4);
      nf.setMinimumFractionDigits(4);
      String retVal = nf.format(ret1);
      // The key part name is appended only when the item type is exactly "config" and the raw UNIT
      // is exactly "spec", compared case-sensitively; the unit != null test is redundant with
      // "spec".equals(unit) but harmless. The raw UNIT attribute is read here, not getUnit(), so
      // the localized label never takes part in this test.
      if(unit != null && "config".equals(itemType) && "spec".equals(unit)) {
         retVal = retVal + SPECUtility.getKeyPartName(ret);
      }
      return retVal;
    }

    /**
     * Sets <code>value</code> as attribute value for VALUEAVERAGEVAL using the alias name ValueAverageVal.
     * @param value value to set the VALUEAVERAGEVAL
     */
    public void setValueAverageVal(String value) {
        setAttributeInternal(VALUEAVERAGEVAL, value);
    }

    /**
     * Gets the display label for the item, resolved from DISPLAYNAMENLSID for the target type.
     * @return the localized ITEMDISPLAYNAME
     */
    public String getItemDisplayNameValue() {
        // This is computed on every read from the target type, DISPLAYNAMENLSID and
        // ITEMDISPLAYNAME; the value stored by setItemDisplayNameValue is never read back by this
        // getter.
        return CbaUiModelUtil.getEntityDisplayLabel(getTargetType(), getDisplayNameNlsid(), getItemDisplayName());
    }

    /**
     * Sets <code>value</code> as attribute value for ITEMDISPLAYNAMEVALUE using the alias name ItemDisplayNameValue.
     * @param value value to set the ITEMDISPLAYNAMEVALUE
     */
    public void setItemDisplayNameValue(String value) {
        setAttributeInternal(ITEMDISPLAYNAMEVALUE, value);
    }

    /**
     * @param index index of the attribute whose value is required
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices in [firstIndex, count) are dispatched through the enum to the typed getters, so
        // derived getters such as getUnit and getValueAverageVal run on framework reads too. Any
        // other index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        } else {

            return super.getAttrInvokeAccessor(index, attrDef);

        }
    }

    /**
     * @param index index of the attribute whose value is required
     * @param value value to form to set onto the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

            // The put cast is unchecked: a value of the wrong type, such as a String passed for
            // ItemId, throws ClassCastException from the enum constant.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        } else {

            super.setAttrInvokeAccessor(index, value, attrDef);

        }
    }
}
