package oracle.sysman.core.security.uimodel.view.audit;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmAuditLogDetailsROVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and their accessors.
     */
    public enum AttributesEnum {
        AuditGuid {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditGuid();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditGuid((String)value);
            }
        },
        OperationTimestampUtc {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getOperationTimestampUtc();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setOperationTimestampUtc((Timestamp)value);
            }
        },
        InitiatorNwAddress {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getInitiatorNwAddress();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setInitiatorNwAddress((String)value);
            }
        },
        InitiatorAuthType {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getInitiatorAuthType();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setInitiatorAuthType((String)value);
            }
        },
        UpstreamCompName {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getUpstreamCompName();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setUpstreamCompName((String)value);
            }
        },
        OriginatorHostId {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getOriginatorHostId();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setOriginatorHostId((String)value);
            }
        },
        OriginatorNwAddress {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getOriginatorNwAddress();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setOriginatorNwAddress((String)value);
            }
        },
        OriginatorInstId {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getOriginatorInstId();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setOriginatorInstId((String)value);
            }
        },
        ObjectType {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getObjectType();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setObjectType((String)value);
            }
        },
        ObjectName {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getObjectName();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setObjectName((String)value);
            }
        },
        ObjectOwner {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getObjectOwner();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setObjectOwner((String)value);
            }
        },
        AuditColumnName1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName1((String)value);
            }
        },
        AuditColumnValue1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue1((String)value);
            }
        },
        AuditColumnName2 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName2();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName2((String)value);
            }
        },
        AuditColumnValue2 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue2();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue2((String)value);
            }
        },
        AuditColumnName3 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName3();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName3((String)value);
            }
        },
        AuditColumnValue3 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue3();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue3((String)value);
            }
        },
        AuditColumnName4 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName4();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName4((String)value);
            }
        },
        AuditColumnValue4 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue4();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue4((String)value);
            }
        },
        AuditColumnName5 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName5();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName5((String)value);
            }
        },
        AuditColumnValue5 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue5();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue5((String)value);
            }
        },
        AuditColumnName6 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName6();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName6((String)value);
            }
        },
        AuditColumnValue6 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue6();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue6((String)value);
            }
        },
        AuditColumnName7 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName7();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName7((String)value);
            }
        },
        AuditColumnValue7 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue7();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue7((String)value);
            }
        },
        AuditColumnName8 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName8();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName8((String)value);
            }
        },
        AuditColumnValue8 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue8();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue8((String)value);
            }
        },
        AuditColumnName9 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName9();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName9((String)value);
            }
        },
        AuditColumnValue9 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue9();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue9((String)value);
            }
        },
        AuditColumnName10 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName10();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName10((String)value);
            }
        },
        AuditColumnValue10 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue10();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue10((String)value);
            }
        },
        AuditColumnName11 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName11();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName11((String)value);
            }
        },
        AuditColumnValue11 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue11();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue11((String)value);
            }
        },
        AuditColumnName12 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName12();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName12((String)value);
            }
        },
        AuditColumnValue12 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue12();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue12((String)value);
            }
        },
        AuditColumnName13 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName13();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName13((String)value);
            }
        },
        AuditColumnValue13 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue13();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue13((String)value);
            }
        },
        AuditColumnName14 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName14();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName14((String)value);
            }
        },
        AuditColumnValue14 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue14();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue14((String)value);
            }
        },
        AuditColumnName15 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnName15();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnName15((String)value);
            }
        },
        AuditColumnValue15 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditColumnValue15();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditColumnValue15((String)value);
            }
        },
        AuditClobName1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditClobName1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditClobName1((String)value);
            }
        },
        AuditClobValue1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditClobValue1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditClobValue1((Clob)value);
            }
        },
        CaName1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaName1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaName1((String)value);
            }
        },
        CaValue1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaValue1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaValue1((String)value);
            }
        },
        CaName2 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaName2();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaName2((String)value);
            }
        },
        CaValue2 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaValue2();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaValue2((String)value);
            }
        },
        CaName3 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaName3();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaName3((String)value);
            }
        },
        CaValue3 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getCaValue3();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setCaValue3((String)value);
            }
        },
        LengthAAuditClobValue1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getLengthAAuditClobValue1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setLengthAAuditClobValue1((BigDecimal)value);
            }
        },
        AuditClobData1 {
            @Override
            public Object get(EmAuditLogDetailsROVORowImpl object) {
                return object.getAuditClobData1();
            }

            @Override
            public void put(EmAuditLogDetailsROVORowImpl object, Object value) {
                object.setAuditClobData1((String)value);
            }
        };
        /**
         * Holds the result of values() after the first call to staticValues(). Each values() call
         * returns a new array, so caching spares one copy per attribute access. Two threads
         * calling first at once may each build an array, but both arrays hold the same constants.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute in this row's attribute numbering. At 0, each attribute's
         * index equals its enum ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmAuditLogDetailsROVORowImpl object);

        public abstract void put(EmAuditLogDetailsROVORowImpl object, Object value);

        /**
         * Attribute index is firstIndex plus ordinal. For example, AuditGuid is 0, ObjectOwner is
         * 10, AuditColumnName1 is 11 and AuditClobData1 is 50. Because the index comes from
         * declaration order, reordering, inserting or removing a constant shifts every later index
         * and the static constants built from them.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return EmAuditLogDetailsROVORowImpl.AttributesEnum.firstIndex;
        }

        /**
         * One past the highest attribute index handled here: 0 + 51 constants = 51. The accessor
         * dispatch uses this as its exclusive upper bound.
         */
        public static int count() {
            return EmAuditLogDetailsROVORowImpl.AttributesEnum.firstIndex() +
                EmAuditLogDetailsROVORowImpl.AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = EmAuditLogDetailsROVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are read once, when the class initializes, from the enum ordinals. The
     * getters and setters pass them to getAttributeInternal and setAttributeInternal, so each one
     * must line up with the attribute at the same position in the row's definition.
     */
    public static final int AUDITGUID = AttributesEnum.AuditGuid.index();
    public static final int OPERATIONTIMESTAMPUTC = AttributesEnum.OperationTimestampUtc.index();
    public static final int INITIATORNWADDRESS = AttributesEnum.InitiatorNwAddress.index();
    public static final int INITIATORAUTHTYPE = AttributesEnum.InitiatorAuthType.index();
    public static final int UPSTREAMCOMPNAME = AttributesEnum.UpstreamCompName.index();
    public static final int ORIGINATORHOSTID = AttributesEnum.OriginatorHostId.index();
    public static final int ORIGINATORNWADDRESS = AttributesEnum.OriginatorNwAddress.index();
    public static final int ORIGINATORINSTID = AttributesEnum.OriginatorInstId.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int OBJECTNAME = AttributesEnum.ObjectName.index();
    public static final int OBJECTOWNER = AttributesEnum.ObjectOwner.index();
    public static final int AUDITCOLUMNNAME1 = AttributesEnum.AuditColumnName1.index();
    public static final int AUDITCOLUMNVALUE1 = AttributesEnum.AuditColumnValue1.index();
    public static final int AUDITCOLUMNNAME2 = AttributesEnum.AuditColumnName2.index();
    public static final int AUDITCOLUMNVALUE2 = AttributesEnum.AuditColumnValue2.index();
    public static final int AUDITCOLUMNNAME3 = AttributesEnum.AuditColumnName3.index();
    public static final int AUDITCOLUMNVALUE3 = AttributesEnum.AuditColumnValue3.index();
    public static final int AUDITCOLUMNNAME4 = AttributesEnum.AuditColumnName4.index();
    public static final int AUDITCOLUMNVALUE4 = AttributesEnum.AuditColumnValue4.index();
    public static final int AUDITCOLUMNNAME5 = AttributesEnum.AuditColumnName5.index();
    public static final int AUDITCOLUMNVALUE5 = AttributesEnum.AuditColumnValue5.index();
    public static final int AUDITCOLUMNNAME6 = AttributesEnum.AuditColumnName6.index();
    public static final int AUDITCOLUMNVALUE6 = AttributesEnum.AuditColumnValue6.index();
    public static final int AUDITCOLUMNNAME7 = AttributesEnum.AuditColumnName7.index();
    public static final int AUDITCOLUMNVALUE7 = AttributesEnum.AuditColumnValue7.index();
    public static final int AUDITCOLUMNNAME8 = AttributesEnum.AuditColumnName8.index();
    public static final int AUDITCOLUMNVALUE8 = AttributesEnum.AuditColumnValue8.index();
    public static final int AUDITCOLUMNNAME9 = AttributesEnum.AuditColumnName9.index();
    public static final int AUDITCOLUMNVALUE9 = AttributesEnum.AuditColumnValue9.index();
    public static final int AUDITCOLUMNNAME10 = AttributesEnum.AuditColumnName10.index();
    public static final int AUDITCOLUMNVALUE10 = AttributesEnum.AuditColumnValue10.index();
    public static final int AUDITCOLUMNNAME11 = AttributesEnum.AuditColumnName11.index();
    public static final int AUDITCOLUMNVALUE11 = AttributesEnum.AuditColumnValue11.index();
    public static final int AUDITCOLUMNNAME12 = AttributesEnum.AuditColumnName12.index();
    public static final int AUDITCOLUMNVALUE12 = AttributesEnum.AuditColumnValue12.index();
    public static final int AUDITCOLUMNNAME13 = AttributesEnum.AuditColumnName13.index();
    public static final int AUDITCOLUMNVALUE13 = AttributesEnum.AuditColumnValue13.index();
    public static final int AUDITCOLUMNNAME14 = AttributesEnum.AuditColumnName14.index();
    public static final int AUDITCOLUMNVALUE14 = AttributesEnum.AuditColumnValue14.index();
    public static final int AUDITCOLUMNNAME15 = AttributesEnum.AuditColumnName15.index();
    public static final int AUDITCOLUMNVALUE15 = AttributesEnum.AuditColumnValue15.index();
    public static final int AUDITCLOBNAME1 = AttributesEnum.AuditClobName1.index();
    public static final int AUDITCLOBVALUE1 = AttributesEnum.AuditClobValue1.index();
    public static final int CANAME1 = AttributesEnum.CaName1.index();
    public static final int CAVALUE1 = AttributesEnum.CaValue1.index();
    public static final int CANAME2 = AttributesEnum.CaName2.index();
    public static final int CAVALUE2 = AttributesEnum.CaValue2.index();
    public static final int CANAME3 = AttributesEnum.CaName3.index();
    public static final int CAVALUE3 = AttributesEnum.CaValue3.index();
    public static final int LENGTHAAUDITCLOBVALUE1 = AttributesEnum.LengthAAuditClobValue1.index();
    public static final int AUDITCLOBDATA1 = AttributesEnum.AuditClobData1.index();

    /**
     * This is the default constructor.
     */
    public EmAuditLogDetailsROVORowImpl() {
    }

    /**
     * Gets the attribute value for AuditGuid.
     * @return the AuditGuid
     */
    public String getAuditGuid() {
        return (String)getAttributeInternal(AUDITGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditGuid.
     * @param value value to set the AuditGuid
     */
    public void setAuditGuid(String value) {
        setAttributeInternal(AUDITGUID, value);
    }

    /**
     * Gets the attribute value for OperationTimestampUtc.
     * @return the OperationTimestampUtc
     */
    public Timestamp getOperationTimestampUtc() {
        return (Timestamp)getAttributeInternal(OPERATIONTIMESTAMPUTC);
    }

    /**
     * Sets <code>value</code> as attribute value for OperationTimestampUtc.
     * @param value value to set the OperationTimestampUtc
     */
    public void setOperationTimestampUtc(Timestamp value) {
        setAttributeInternal(OPERATIONTIMESTAMPUTC, value);
    }

    /**
     * Gets the attribute value for InitiatorNwAddress.
     * @return the InitiatorNwAddress
     */
    public String getInitiatorNwAddress() {
        return (String)getAttributeInternal(INITIATORNWADDRESS);
    }

    /**
     * Sets <code>value</code> as attribute value for InitiatorNwAddress.
     * @param value value to set the InitiatorNwAddress
     */
    public void setInitiatorNwAddress(String value) {
        setAttributeInternal(INITIATORNWADDRESS, value);
    }

    /**
     * Gets the attribute value for InitiatorAuthType.
     * @return the InitiatorAuthType
     */
    public String getInitiatorAuthType() {
        return (String)getAttributeInternal(INITIATORAUTHTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for InitiatorAuthType.
     * @param value value to set the InitiatorAuthType
     */
    public void setInitiatorAuthType(String value) {
        setAttributeInternal(INITIATORAUTHTYPE, value);
    }

    /**
     * Gets the attribute value for UpstreamCompName.
     * @return the UpstreamCompName
     */
    public String getUpstreamCompName() {
        return (String)getAttributeInternal(UPSTREAMCOMPNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for UpstreamCompName.
     * @param value value to set the UpstreamCompName
     */
    public void setUpstreamCompName(String value) {
        setAttributeInternal(UPSTREAMCOMPNAME, value);
    }

    /**
     * Gets the attribute value for OriginatorHostId.
     * @return the OriginatorHostId
     */
    public String getOriginatorHostId() {
        return (String)getAttributeInternal(ORIGINATORHOSTID);
    }

    /**
     * Sets <code>value</code> as attribute value for OriginatorHostId.
     * @param value value to set the OriginatorHostId
     */
    public void setOriginatorHostId(String value) {
        setAttributeInternal(ORIGINATORHOSTID, value);
    }

    /**
     * Gets the attribute value for OriginatorNwAddress.
     * @return the OriginatorNwAddress
     */
    public String getOriginatorNwAddress() {
        return (String)getAttributeInternal(ORIGINATORNWADDRESS);
    }

    /**
     * Sets <code>value</code> as attribute value for OriginatorNwAddress.
     * @param value value to set the OriginatorNwAddress
     */
    public void setOriginatorNwAddress(String value) {
        setAttributeInternal(ORIGINATORNWADDRESS, value);
    }

    /**
     * Gets the attribute value for OriginatorInstId.
     * @return the OriginatorInstId
     */
    public String getOriginatorInstId() {
        return (String)getAttributeInternal(ORIGINATORINSTID);
    }

    /**
     * Sets <code>value</code> as attribute value for OriginatorInstId.
     * @param value value to set the OriginatorInstId
     */
    public void setOriginatorInstId(String value) {
        setAttributeInternal(ORIGINATORINSTID, value);
    }

    /**
     * Gets the attribute value for ObjectType.
     * @return the ObjectType
     */
    public String getObjectType() {
        return (String)getAttributeInternal(OBJECTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ObjectType.
     * @param value value to set the ObjectType
     */
    public void setObjectType(String value) {
        setAttributeInternal(OBJECTTYPE, value);
    }

    /**
     * Gets the attribute value for ObjectName.
     * @return the ObjectName
     */
    public String getObjectName() {
        return (String)getAttributeInternal(OBJECTNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ObjectName.
     * @param value value to set the ObjectName
     */
    public void setObjectName(String value) {
        setAttributeInternal(OBJECTNAME, value);
    }

    /**
     * Gets the attribute value for ObjectOwner.
     * @return the ObjectOwner
     */
    public String getObjectOwner() {
        return (String)getAttributeInternal(OBJECTOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for ObjectOwner.
     * @param value value to set the ObjectOwner
     */
    public void setObjectOwner(String value) {
        setAttributeInternal(OBJECTOWNER, value);
    }

    /**
     * Gets the attribute value for AuditColumnName1.
     * @return the AuditColumnName1
     */
    public String getAuditColumnName1() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME1);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName1.
     * @param value value to set the AuditColumnName1
     */
    public void setAuditColumnName1(String value) {
        setAttributeInternal(AUDITCOLUMNNAME1, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue1.
     * @return the AuditColumnValue1
     */
    public String getAuditColumnValue1() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE1);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue1.
     * @param value value to set the AuditColumnValue1
     */
    public void setAuditColumnValue1(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE1, value);
    }

    /**
     * Gets the attribute value for AuditColumnName2.
     * @return the AuditColumnName2
     */
    public String getAuditColumnName2() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME2);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName2.
     * @param value value to set the AuditColumnName2
     */
    public void setAuditColumnName2(String value) {
        setAttributeInternal(AUDITCOLUMNNAME2, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue2.
     * @return the AuditColumnValue2
     */
    public String getAuditColumnValue2() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE2);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue2.
     * @param value value to set the AuditColumnValue2
     */
    public void setAuditColumnValue2(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE2, value);
    }

    /**
     * Gets the attribute value for AuditColumnName3.
     * @return the AuditColumnName3
     */
    public String getAuditColumnName3() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME3);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName3.
     * @param value value to set the AuditColumnName3
     */
    public void setAuditColumnName3(String value) {
        setAttributeInternal(AUDITCOLUMNNAME3, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue3.
     * @return the AuditColumnValue3
     */
    public String getAuditColumnValue3() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE3);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue3.
     * @param value value to set the AuditColumnValue3
     */
    public void setAuditColumnValue3(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE3, value);
    }

    /**
     * Gets the attribute value for AuditColumnName4.
     * @return the AuditColumnName4
     */
    public String getAuditColumnName4() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME4);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName4.
     * @param value value to set the AuditColumnName4
     */
    public void setAuditColumnName4(String value) {
        setAttributeInternal(AUDITCOLUMNNAME4, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue4.
     * @return the AuditColumnValue4
     */
    public String getAuditColumnValue4() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE4);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue4.
     * @param value value to set the AuditColumnValue4
     */
    public void setAuditColumnValue4(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE4, value);
    }

    /**
     * Gets the attribute value for AuditColumnName5.
     * @return the AuditColumnName5
     */
    public String getAuditColumnName5() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME5);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName5.
     * @param value value to set the AuditColumnName5
     */
    public void setAuditColumnName5(String value) {
        setAttributeInternal(AUDITCOLUMNNAME5, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue5.
     * @return the AuditColumnValue5
     */
    public String getAuditColumnValue5() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE5);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue5.
     * @param value value to set the AuditColumnValue5
     */
    public void setAuditColumnValue5(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE5, value);
    }

    /**
     * Gets the attribute value for AuditColumnName6.
     * @return the AuditColumnName6
     */
    public String getAuditColumnName6() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME6);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName6.
     * @param value value to set the AuditColumnName6
     */
    public void setAuditColumnName6(String value) {
        setAttributeInternal(AUDITCOLUMNNAME6, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue6.
     * @return the AuditColumnValue6
     */
    public String getAuditColumnValue6() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE6);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue6.
     * @param value value to set the AuditColumnValue6
     */
    public void setAuditColumnValue6(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE6, value);
    }

    /**
     * Gets the attribute value for AuditColumnName7.
     * @return the AuditColumnName7
     */
    public String getAuditColumnName7() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME7);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName7.
     * @param value value to set the AuditColumnName7
     */
    public void setAuditColumnName7(String value) {
        setAttributeInternal(AUDITCOLUMNNAME7, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue7.
     * @return the AuditColumnValue7
     */
    public String getAuditColumnValue7() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE7);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue7.
     * @param value value to set the AuditColumnValue7
     */
    public void setAuditColumnValue7(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE7, value);
    }

    /**
     * Gets the attribute value for AuditColumnName8.
     * @return the AuditColumnName8
     */
    public String getAuditColumnName8() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME8);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName8.
     * @param value value to set the AuditColumnName8
     */
    public void setAuditColumnName8(String value) {
        setAttributeInternal(AUDITCOLUMNNAME8, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue8.
     * @return the AuditColumnValue8
     */
    public String getAuditColumnValue8() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE8);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue8.
     * @param value value to set the AuditColumnValue8
     */
    public void setAuditColumnValue8(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE8, value);
    }

    /**
     * Gets the attribute value for AuditColumnName9.
     * @return the AuditColumnName9
     */
    public String getAuditColumnName9() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME9);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName9.
     * @param value value to set the AuditColumnName9
     */
    public void setAuditColumnName9(String value) {
        setAttributeInternal(AUDITCOLUMNNAME9, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue9.
     * @return the AuditColumnValue9
     */
    public String getAuditColumnValue9() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE9);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue9.
     * @param value value to set the AuditColumnValue9
     */
    public void setAuditColumnValue9(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE9, value);
    }

    /**
     * Gets the attribute value for AuditColumnName10.
     * @return the AuditColumnName10
     */
    public String getAuditColumnName10() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME10);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName10.
     * @param value value to set the AuditColumnName10
     */
    public void setAuditColumnName10(String value) {
        setAttributeInternal(AUDITCOLUMNNAME10, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue10.
     * @return the AuditColumnValue10
     */
    public String getAuditColumnValue10() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE10);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue10.
     * @param value value to set the AuditColumnValue10
     */
    public void setAuditColumnValue10(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE10, value);
    }

    /**
     * Gets the attribute value for AuditColumnName11.
     * @return the AuditColumnName11
     */
    public String getAuditColumnName11() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME11);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName11.
     * @param value value to set the AuditColumnName11
     */
    public void setAuditColumnName11(String value) {
        setAttributeInternal(AUDITCOLUMNNAME11, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue11.
     * @return the AuditColumnValue11
     */
    public String getAuditColumnValue11() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE11);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue11.
     * @param value value to set the AuditColumnValue11
     */
    public void setAuditColumnValue11(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE11, value);
    }

    /**
     * Gets the attribute value for AuditColumnName12.
     * @return the AuditColumnName12
     */
    public String getAuditColumnName12() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME12);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName12.
     * @param value value to set the AuditColumnName12
     */
    public void setAuditColumnName12(String value) {
        setAttributeInternal(AUDITCOLUMNNAME12, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue12.
     * @return the AuditColumnValue12
     */
    public String getAuditColumnValue12() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE12);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue12.
     * @param value value to set the AuditColumnValue12
     */
    public void setAuditColumnValue12(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE12, value);
    }

    /**
     * Gets the attribute value for AuditColumnName13.
     * @return the AuditColumnName13
     */
    public String getAuditColumnName13() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME13);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName13.
     * @param value value to set the AuditColumnName13
     */
    public void setAuditColumnName13(String value) {
        setAttributeInternal(AUDITCOLUMNNAME13, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue13.
     * @return the AuditColumnValue13
     */
    public String getAuditColumnValue13() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE13);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue13.
     * @param value value to set the AuditColumnValue13
     */
    public void setAuditColumnValue13(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE13, value);
    }

    /**
     * Gets the attribute value for AuditColumnName14.
     * @return the AuditColumnName14
     */
    public String getAuditColumnName14() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME14);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName14.
     * @param value value to set the AuditColumnName14
     */
    public void setAuditColumnName14(String value) {
        setAttributeInternal(AUDITCOLUMNNAME14, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue14.
     * @return the AuditColumnValue14
     */
    public String getAuditColumnValue14() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE14);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue14.
     * @param value value to set the AuditColumnValue14
     */
    public void setAuditColumnValue14(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE14, value);
    }

    /**
     * Gets the attribute value for AuditColumnName15.
     * @return the AuditColumnName15
     */
    public String getAuditColumnName15() {
        return (String)getAttributeInternal(AUDITCOLUMNNAME15);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnName15.
     * @param value value to set the AuditColumnName15
     */
    public void setAuditColumnName15(String value) {
        setAttributeInternal(AUDITCOLUMNNAME15, value);
    }

    /**
     * Gets the attribute value for AuditColumnValue15.
     * @return the AuditColumnValue15
     */
    public String getAuditColumnValue15() {
        return (String)getAttributeInternal(AUDITCOLUMNVALUE15);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditColumnValue15.
     * @param value value to set the AuditColumnValue15
     */
    public void setAuditColumnValue15(String value) {
        setAttributeInternal(AUDITCOLUMNVALUE15, value);
    }

    /**
     * Gets the attribute value for AuditClobName1.
     * @return the AuditClobName1
     */
    public String getAuditClobName1() {
        return (String)getAttributeInternal(AUDITCLOBNAME1);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditClobName1.
     * @param value value to set the AuditClobName1
     */
    public void setAuditClobName1(String value) {
        setAttributeInternal(AUDITCLOBNAME1, value);
    }

    /**
     * Gets the attribute value for AuditClobValue1.
     * @return the AuditClobValue1
     */
    public Clob getAuditClobValue1() {
        return (Clob)getAttributeInternal(AUDITCLOBVALUE1);
    }

    /**
     * Sets <code>value</code> as attribute value for AuditClobValue1.
     * @param value value to set the AuditClobValue1
     */
    public void setAuditClobValue1(Clob value) {
        setAttributeInternal(AUDITCLOBVALUE1, value);
    }

    /**
     * Gets the attribute value for CaName1.
     * @return the CaName1
     */
    public String getCaName1() {
        return (String)getAttributeInternal(CANAME1);
    }

    /**
     * Sets <code>value</code> as attribute value for CaName1.
     * @param value value to set the CaName1
     */
    public void setCaName1(String value) {
        setAttributeInternal(CANAME1, value);
    }

    /**
     * Gets the attribute value for CaValue1.
     * @return the CaValue1
     */
    public String getCaValue1() {
        return (String)getAttributeInternal(CAVALUE1);
    }

    /**
     * Sets <code>value</code> as attribute value for CaValue1.
     * @param value value to set the CaValue1
     */
    public void setCaValue1(String value) {
        setAttributeInternal(CAVALUE1, value);
    }

    /**
     * Gets the attribute value for CaName2.
     * @return the CaName2
     */
    public String getCaName2() {
        return (String)getAttributeInternal(CANAME2);
    }

    /**
     * Sets <code>value</code> as attribute value for CaName2.
     * @param value value to set the CaName2
     */
    public void setCaName2(String value) {
        setAttributeInternal(CANAME2, value);
    }

    /**
     * Gets the attribute value for CaValue2.
     * @return the CaValue2
     */
    public String getCaValue2() {
        return (String)getAttributeInternal(CAVALUE2);
    }

    /**
     * Sets <code>value</code> as attribute value for CaValue2.
     * @param value value to set the CaValue2
     */
    public void setCaValue2(String value) {
        setAttributeInternal(CAVALUE2, value);
    }

    /**
     * Gets the attribute value for CaName3.
     * @return the CaName3
     */
    public String getCaName3() {
        return (String)getAttributeInternal(CANAME3);
    }

    /**
     * Sets <code>value</code> as attribute value for CaName3.
     * @param value value to set the CaName3
     */
    public void setCaName3(String value) {
        setAttributeInternal(CANAME3, value);
    }

    /**
     * Gets the attribute value for CaValue3.
     * @return the CaValue3
     */
    public String getCaValue3() {
        return (String)getAttributeInternal(CAVALUE3);
    }

    /**
     * Sets <code>value</code> as attribute value for CaValue3.
     * @param value value to set the CaValue3
     */
    public void setCaValue3(String value) {
        setAttributeInternal(CAVALUE3, value);
    }

    /**
     * Gets the attribute value for LengthAAuditClobValue1.
     * @return the LengthAAuditClobValue1
     */
    public BigDecimal getLengthAAuditClobValue1() {
        return (BigDecimal)getAttributeInternal(LENGTHAAUDITCLOBVALUE1);
    }

    /**
     * Sets <code>value</code> as attribute value for LengthAAuditClobValue1.
     * @param value value to set the LengthAAuditClobValue1
     */
    public void setLengthAAuditClobValue1(BigDecimal value) {
        setAttributeInternal(LENGTHAAUDITCLOBVALUE1, value);
    }

    /**
     * Reads up to the first 4000 characters of AuditClobValue1; longer values
     * get a suffix stating the full length.
     * @return the text read, or null when there is no named, non-empty clob
     */
    public String getAuditClobData1() {
        // Stays null unless a clob is named, its recorded length is positive and the first read
        // completes.
        String clobVal = null;
        BufferedReader reader = null;
        String clobName = getAuditClobName1();
        Clob cbv = getAuditClobValue1();
        // The length comes from its own attribute rather than from the Clob, so the truncation
        // notice reports that stored figure.
        BigDecimal clobLength = getLengthAAuditClobValue1();
        // Without a recorded length, nothing is read and null is returned, even if a Clob is
        // present.
        if (clobLength != null) {
            // BigDecimal.intValue drops any fractional part. A length beyond the int range does
            // not keep its numeric value.
            int size = clobLength.intValue();
            String suffix = "";
            // Both a clob name and a positive length are required. A zero or negative length
            // returns null without touching the Clob.
            if (clobName != null && size > 0) {
                StringBuffer cbv1 = new StringBuffer("");
                // This one value is both the reader buffer size and the display limit. The fixed
                // 4000 in the suffix text below has to change with it.
                int actual_buf_size = 4000;
                int offset = 1;
                try {
                    reader = new BufferedReader(cbv.getCharacterStream(), actual_buf_size);
                    char[] cbuf = new char[actual_buf_size];
                    // Only one read is made, so the result holds at most 4000 characters. A stream
                    // may also return fewer than requested in a single read.
                    int bytes_read = reader.read(cbuf, 0, actual_buf_size);
                    cbv1.append(new String(cbuf, 0, bytes_read));
                    // offset advances past the characters read but is not used after this point.
                    offset += bytes_read;
                    // The reader is closed only on the success path. If the read throws, it is not
                    // closed here.
                    reader.close();
                    clobVal = cbv1.toString();
                } catch (Exception e) {
                    // a failed read leaves clobVal unset
                }
                // The check uses the recorded length, not the characters actually read. For
                // example, a size of 4500 appends "...(Showing 4000 of 4500)", while a size of
                // exactly 4000 appends nothing.
                if (size > actual_buf_size && clobVal != null) {
                    suffix = "...(Showing 4000 of " + size + ")";
                    clobVal = clobVal + suffix;
                }
            }
        }
        return clobVal;
    }

    /**
     * Sets <code>value</code> as attribute value for AuditClobData1.
     * @param value value to set the AuditClobData1
     */
    public void setAuditClobData1(String value) {
        setAttributeInternal(AUDITCLOBDATA1, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor of this row's attributes.
     * @param index attribute index
     * @return the attribute value
     * @throws Exception thrown by the implementation
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to, but not including, count (0 to 50) go to this row's enum
        // accessors. Any other index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The enum position is the index minus firstIndex. For example, index 12 maps to
            // AuditColumnValue1.
            return EmAuditLogDetailsROVORowImpl.AttributesEnum.staticValues()[index -
                                                                              AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of this row's attributes.
     * @param index attribute index
     * @param value value to set the attribute
     * @throws Exception thrown by the implementation
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range as the getter dispatch. Each put casts the value to its attribute's
        // declared type, so a value of the wrong type fails with ClassCastException instead of
        // being stored.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            EmAuditLogDetailsROVORowImpl.AttributesEnum.staticValues()[index -
                                                                       AttributesEnum.firstIndex()].put(this,
                                                                                                        value);
            // Returning here keeps an attribute this row handles from also being passed to the
            // superclass setter.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
