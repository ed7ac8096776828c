package oracle.sysman.db.sensitivedbs.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the home page view. It has eleven value attributes followed by two view link accessors
 * that return row iterators, and index order follows the AttributesEnum order.
 */
public class SDBHomePageVORowImpl extends EMViewRowImpl {

    /**
     * Indexes run from TargetGuid at 0 to SDBDiscoveryDtlJob at 12, so count() is 13. Any change
     * to the order must match the view definition.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        TargetName {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        AdmCount {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getAdmCount();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                // AdmCount is the only count held as an Integer; SignaturesCount, SencolTypesCount
                // and DataProtectionsCount are Strings, so their casts differ.
                obj.setAdmCount((Integer)value);
            }
        }
        ,
        AdmNames {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getAdmNames();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setAdmNames((String)value);
            }
        }
        ,
        SignaturesCount {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSignaturesCount();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setSignaturesCount((String)value);
            }
        }
        ,
        SencolTypesCount {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSencolTypesCount();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setSencolTypesCount((String)value);
            }
        }
        ,
        DataProtectionsCount {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getDataProtectionsCount();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setDataProtectionsCount((String)value);
            }
        }
        ,
        SignaturesNames {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSignaturesNames();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setSignaturesNames((String)value);
            }
        }
        ,
        SencolTypesNames {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSencolTypesNames();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setSencolTypesNames((String)value);
            }
        }
        ,
        DataProtectionsNames {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getDataProtectionsNames();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setDataProtectionsNames((String)value);
            }
        }
        ,
        /**
         * This is a view link accessor with only a getter, so put writes the raw value through
         * setAttributeInternal.
         */
        SDBDatabaseADM {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSDBDatabaseADM();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                // The SDBDATABASEADM constant is resolved when the class is initialised, before
                // any row can call put.
                obj.setAttributeInternal(SDBDATABASEADM, value);
            }
        }
        ,
        /**
         * Like SDBDatabaseADM, this is a link accessor with no typed setter.
         */
        SDBDiscoveryDtlJob {
            public Object get(SDBHomePageVORowImpl obj) {
                return obj.getSDBDiscoveryDtlJob();
            }

            public void put(SDBHomePageVORowImpl obj, Object value) {
                obj.setAttributeInternal(SDBDISCOVERYDTLJOB, value);
            }
        }
        ;
        /**
         * Cached copy of values(), built once by staticValues so each call does not make a new
         * array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * No attributes come before this enum, so each index equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(SDBHomePageVORowImpl object);

        public abstract void put(SDBHomePageVORowImpl object, Object value);

        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns 0 + 13 = 13, the exclusive upper bound used by both accessor dispatchers.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**This is the default constructor.
     */
    public SDBHomePageVORowImpl() {
    }

    /**Gets TargetGuid using the alias name TargetGuid
     * @return TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid
     * @param value value to set as attribute value for TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets TargetName using the alias name TargetName
     * @return TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for TargetName using the alias name TargetName
     * @param value value to set as attribute value for TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets TargetType using the alias name TargetType
     * @return TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for TargetType using the alias name TargetType
     * @param value value to set as attribute value for TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets AdmCount using the alias name AdmCount
     * @return AdmCount
     */
    public Integer getAdmCount() {
        return (Integer)getAttributeInternal(ADMCOUNT);
    }

    /**Sets <code>value</code> as attribute value for AdmCount using the alias name AdmCount
     * @param value value to set as attribute value for AdmCount
     */
    public void setAdmCount(Integer value) {
        setAttributeInternal(ADMCOUNT, value);
    }

    /**Gets AdmNames using the alias name AdmNames
     * @return AdmNames
     */
    public String getAdmNames() {
        return (String)getAttributeInternal(ADMNAMES);
    }

    /**Sets <code>value</code> as attribute value for AdmNames using the alias name AdmNames
     * @param value value to set as attribute value for AdmNames
     */
    public void setAdmNames(String value) {
        setAttributeInternal(ADMNAMES, value);
    }

    /**Gets SignaturesCount using the alias name SignaturesCount
     * @return SignaturesCount
     */
    public String getSignaturesCount() {
        return (String)getAttributeInternal(SIGNATURESCOUNT);
    }

    /**Sets <code>value</code> as attribute value for SignaturesCount using the alias name SignaturesCount
     * @param value value to set as attribute value for SignaturesCount
     */
    public void setSignaturesCount(String value) {
        setAttributeInternal(SIGNATURESCOUNT, value);
    }

    /**Gets SencolTypesCount using the alias name SencolTypesCount
     * @return SencolTypesCount
     */
    public String getSencolTypesCount() {
        return (String)getAttributeInternal(SENCOLTYPESCOUNT);
    }

    /**Sets <code>value</code> as attribute value for SencolTypesCount using the alias name SencolTypesCount
     * @param value value to set as attribute value for SencolTypesCount
     */
    public void setSencolTypesCount(String value) {
        setAttributeInternal(SENCOLTYPESCOUNT, value);
    }

    /**Gets DataProtectionsCount using the alias name DataProtectionsCount
     * @return DataProtectionsCount
     */
    public String getDataProtectionsCount() {
        return (String)getAttributeInternal(DATAPROTECTIONSCOUNT);
    }

    /**Sets <code>value</code> as attribute value for DataProtectionsCount using the alias name DataProtectionsCount
     * @param value value to set as attribute value for DataProtectionsCount
     */
    public void setDataProtectionsCount(String value) {
        setAttributeInternal(DATAPROTECTIONSCOUNT, value);
    }

    /**Gets SignaturesNames using the alias name SignaturesNames
     * @return SignaturesNames
     */
    public String getSignaturesNames() {
        return (String)getAttributeInternal(SIGNATURESNAMES);
    }

    /**Sets <code>value</code> as attribute value for SignaturesNames using the alias name SignaturesNames
     * @param value value to set as attribute value for SignaturesNames
     */
    public void setSignaturesNames(String value) {
        setAttributeInternal(SIGNATURESNAMES, value);
    }

    /**Gets SencolTypesNames using the alias name SencolTypesNames
     * @return SencolTypesNames
     */
    public String getSencolTypesNames() {
        return (String)getAttributeInternal(SENCOLTYPESNAMES);
    }

    /**Sets <code>value</code> as attribute value for SencolTypesNames using the alias name SencolTypesNames
     * @param value value to set as attribute value for SencolTypesNames
     */
    public void setSencolTypesNames(String value) {
        setAttributeInternal(SENCOLTYPESNAMES, value);
    }

    /**Gets DataProtectionsNames using the alias name DataProtectionsNames
     * @return DataProtectionsNames
     */
    public String getDataProtectionsNames() {
        return (String)getAttributeInternal(DATAPROTECTIONSNAMES);
    }

    /**Sets <code>value</code> as attribute value for DataProtectionsNames using the alias name DataProtectionsNames
     * @param value value to set as attribute value for DataProtectionsNames
     */
    public void setDataProtectionsNames(String value) {
        setAttributeInternal(DATAPROTECTIONSNAMES, value);
    }

    /**Gets the associated <code>RowIterator</code> for SDBDatabaseADM
     */
    public RowIterator getSDBDatabaseADM() {
        // Returns the rows linked to this target. The cast assumes the attribute holds a
        // RowIterator, and the result is null when nothing is set.
        return (RowIterator)getAttributeInternal(SDBDATABASEADM);
    }

    /**Gets the associated <code>RowIterator</code> for SDBDiscoveryDtlJob
     */
    public RowIterator getSDBDiscoveryDtlJob() {
        return (RowIterator)getAttributeInternal(SDBDISCOVERYDTLJOB);
    }

    /**Reads attributes of this row through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Index 11 maps to SDBDatabaseADM.get, and an index of 13 or more goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**Writes attributes of this row through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Writes to either link accessor index go through setAttributeInternal rather than a
            // typed setter.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * These constants are derived from enum ordinals, so changing the enum order renumbers them.
     */
    public static final int TARGETGUID =
        AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME =
        AttributesEnum.TargetName.index();
    public static final int TARGETTYPE =
        AttributesEnum.TargetType.index();
    public static final int ADMCOUNT =
        AttributesEnum.AdmCount.index();
    public static final int ADMNAMES =
        AttributesEnum.AdmNames.index();
    public static final int SIGNATURESCOUNT =
        AttributesEnum.SignaturesCount.index();
    public static final int SENCOLTYPESCOUNT =
        AttributesEnum.SencolTypesCount.index();
    public static final int DATAPROTECTIONSCOUNT =
        AttributesEnum.DataProtectionsCount.index();
    public static final int SIGNATURESNAMES =
        AttributesEnum.SignaturesNames.index();
    public static final int SENCOLTYPESNAMES =
        AttributesEnum.SencolTypesNames.index();
    public static final int DATAPROTECTIONSNAMES =
        AttributesEnum.DataProtectionsNames.index();
    public static final int SDBDATABASEADM =
        AttributesEnum.SDBDatabaseADM.index();
    public static final int SDBDISCOVERYDTLJOB =
        AttributesEnum.SDBDiscoveryDtlJob.index();
}
