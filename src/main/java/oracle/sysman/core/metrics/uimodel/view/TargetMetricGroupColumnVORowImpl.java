package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for an ADF view object that joins a metric group entity with one of its metric columns,
 * so every row carries both the group's attributes and one column's attributes.
 */
public class TargetMetricGroupColumnVORowImpl extends EMViewRowImpl {
    /**
     * One constant per view attribute, and the declaration order is the attribute order: index()
     * is firstIndex plus ordinal, so each constant must sit at the same position as its attribute
     * in the view definition. Inserting, removing or reordering a constant shifts every later
     * index and makes getAttributeInternal read the wrong slot.
     */
    public enum AttributesEnum {
        EntityType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getEntityType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setEntityType((String) value);
            }
        },
        EntityName {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getEntityName();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setEntityName((String) value);
            }
        },
        MetricGroupName {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupName();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupName((String) value);
            }
        },
        TypeMetaVer {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getTypeMetaVer();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setTypeMetaVer((String) value);
            }
        },
        ComponentType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getComponentType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setComponentType((String) value);
            }
        },
        MetricGroupId {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupId();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupId((Number) value);
            }
        },
        UsesGenericSystem {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getUsesGenericSystem();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setUsesGenericSystem((Number) value);
            }
        },
        NumKeys {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getNumKeys();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setNumKeys((Number) value);
            }
        },
        NumNumericCols {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getNumNumericCols();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setNumNumericCols((Number) value);
            }
        },
        NumStringCols {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getNumStringCols();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setNumStringCols((Number) value);
            }
        },
        NumComponentCols {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getNumComponentCols();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setNumComponentCols((Number) value);
            }
        },
        KeyColumnNames {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getKeyColumnNames();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setKeyColumnNames((String) value);
            }
        },
        IsRepository {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsRepository();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsRepository((Number) value);
            }
        },
        IsExtension {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsExtension();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsExtension((Number) value);
            }
        },
        StorageTableName {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getStorageTableName();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setStorageTableName((String) value);
            }
        },
        MetricGroupLabel {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupLabel();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupLabel((String) value);
            }
        },
        Description {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        },
        DescriptionNlsid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        },
        KeysFromMultCols {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getKeysFromMultCols();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setKeysFromMultCols((Number) value);
            }
        },
        IsTransposed {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsTransposed();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsTransposed((Number) value);
            }
        },
        IsTestMetric {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsTestMetric();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsTestMetric((Number) value);
            }
        },
        KeyonlyThresholds {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getKeyonlyThresholds();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setKeyonlyThresholds((Number) value);
            }
        },
        IsRemote {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsRemote();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsRemote((Number) value);
            }
        },
        IsInAllMetricsPage {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsInAllMetricsPage();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsInAllMetricsPage((Number) value);
            }
        },
        IsAgentCollectable {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsAgentCollectable();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsAgentCollectable((Number) value);
            }
        },
        IsHidden {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsHidden();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsHidden((Number) value);
            }
        },
        IsRealTime {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsRealTime();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsRealTime((Number) value);
            }
        },
        IsUploadable {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsUploadable();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsUploadable((Number) value);
            }
        },
        MetricGroupLabelNlsid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupLabelNlsid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupLabelNlsid((String) value);
            }
        },
        EntityGuid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getEntityGuid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setEntityGuid((Raw) value);
            }
        },
        MetricGroupGuid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupGuid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupGuid((Raw) value);
            }
        },
        IsLongRunning {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsLongRunning();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsLongRunning((Number) value);
            }
        },
        HasPull {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getHasPull();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setHasPull((Number) value);
            }
        },
        HasPush {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getHasPush();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setHasPush((Number) value);
            }
        },
        MetricType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricType((Number) value);
            }
        },
        UsageType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getUsageType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setUsageType((Number) value);
            }
        },
        SourceType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getSourceType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setSourceType((Number) value);
            }
        },
        EntityName1 {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getEntityName1();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setEntityName1((String) value);
            }
        },
        EntityType1 {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getEntityType1();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setEntityType1((String) value);
            }
        },
        TypeMetaVer1 {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getTypeMetaVer1();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setTypeMetaVer1((String) value);
            }
        },
        MetricGroupName1 {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupName1();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupName1((String) value);
            }
        },
        MetricColumnName {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricColumnName();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricColumnName((String) value);
            }
        },
        ColumnIndex {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getColumnIndex();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setColumnIndex((Number) value);
            }
        },
        ColumnType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getColumnType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setColumnType((String) value);
            }
        },
        MetricGroupId1 {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricGroupId1();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricGroupId1((Number) value);
            }
        },
        MetricColumnId {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricColumnId();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricColumnId((Number) value);
            }
        },
        MetricColumnLabel {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricColumnLabel();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricColumnLabel((String) value);
            }
        },
        IsForSummary {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsForSummary();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsForSummary((Number) value);
            }
        },
        IsStateful {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getIsStateful();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setIsStateful((Number) value);
            }
        },
        NonThresholdedAlerts {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getNonThresholdedAlerts();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setNonThresholdedAlerts((Number) value);
            }
        },
        MetricColumnLabelNlsid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricColumnLabelNlsid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricColumnLabelNlsid((String) value);
            }
        },
        DataColumnType {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getDataColumnType();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setDataColumnType((Number) value);
            }
        },
        MetricColumnGuid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getMetricColumnGuid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setMetricColumnGuid((Raw) value);
            }
        },
        ColumnDescription {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getColumnDescription();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setColumnDescription((String) value);
            }
        },
        ColumnDescriptionNlsid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getColumnDescriptionNlsid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setColumnDescriptionNlsid((String) value);
            }
        },
        Unit {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getUnit();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setUnit((String) value);
            }
        },
        UnitNlsid {
            public Object get(TargetMetricGroupColumnVORowImpl obj) {
                return obj.getUnitNlsid();
            }

            public void put(TargetMetricGroupColumnVORowImpl obj, Object value) {
                obj.setUnitNlsid((String) value);
            }
        };
        /**
         * Lazily filled cache of values(), so the generic accessors below don't clone the constant
         * array on each call. Two threads racing here both store an equal array, so the worst case
         * is one extra copy.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Attribute index of the first constant. It is zero, so EntityType is attribute 0 and
         * UnitNlsid is attribute 57.
         */
        private static int firstIndex = 0;

        /**
         * Reads this attribute through its typed getter, so any logic in the getter, such as label
         * localization, also applies to generic by-index reads.
         */
        public abstract Object get(TargetMetricGroupColumnVORowImpl object);

        /**
         * Writes this attribute through its typed setter. The value is cast to the setter's type,
         * so a value of another type fails with a ClassCastException.
         */
        public abstract void put(TargetMetricGroupColumnVORowImpl object, Object value);

        /**
         * Absolute attribute index. With firstIndex 0, MetricGroupId, the sixth constant, gets
         * index 5.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum covers. With firstIndex 0 and 58 constants it is 58,
         * and index-based dispatch only accepts indexes below it.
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
     * The view's first entity usage, index 0, is the metric group entity. This relies on the order
     * of entity usages in the view definition.
     */
    public EMEntityImpl getTargetMetricGroupEO() {
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * The view's second entity usage, index 1, is the metric column entity. Reordering the entity
     * usages breaks both of these accessors.
     */
    public EMEntityImpl getTargetMetricColumnEO() {
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Each constant is computed from its enum's position, so these constants, the enum order and
     * the view definition's attribute order must all agree.
     */
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();

    /**This is the accessor for the entityType attribute**/
    public String getEntityType() {
        return (String) getAttributeInternal(ENTITYTYPE);
    }

    /**This is the mutator for the entityType attribute**/
    public void setEntityType(String value) {
        setAttributeInternal(ENTITYTYPE, value);
    }

    public static final int ENTITYNAME = AttributesEnum.EntityName.index();

    /**This is the accessor for the entityName attribute**/
    public String getEntityName() {
        return (String) getAttributeInternal(ENTITYNAME);
    }

    /**This is the mutator for the entityName attribute**/
    public void setEntityName(String value) {
        setAttributeInternal(ENTITYNAME, value);
    }

    public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();

    /**This is the accessor for the metricGroupName attribute**/
    public String getMetricGroupName() {
        return (String) getAttributeInternal(METRICGROUPNAME);
    }

    /**This is the mutator for the metricGroupName attribute**/
    public void setMetricGroupName(String value) {
        setAttributeInternal(METRICGROUPNAME, value);
    }

    public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();

    /**This is the accessor for the typeMetaVer attribute**/
    public String getTypeMetaVer() {
        return (String) getAttributeInternal(TYPEMETAVER);
    }

    /**This is the mutator for the typeMetaVer attribute**/
    public void setTypeMetaVer(String value) {
        setAttributeInternal(TYPEMETAVER, value);
    }

    public static final int COMPONENTTYPE = AttributesEnum.ComponentType.index();

    /**This is the accessor for the componentType attribute**/
    public String getComponentType() {
        return (String) getAttributeInternal(COMPONENTTYPE);
    }

    /**This is the mutator for the componentType attribute**/
    public void setComponentType(String value) {
        setAttributeInternal(COMPONENTTYPE, value);
    }

    public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();

    /**This is the accessor for the metricGroupId attribute**/
    public Number getMetricGroupId() {
        return (Number) getAttributeInternal(METRICGROUPID);
    }

    /**This is the mutator for the metricGroupId attribute**/
    public void setMetricGroupId(Number value) {
        setAttributeInternal(METRICGROUPID, value);
    }

    public static final int USESGENERICSYSTEM = AttributesEnum.UsesGenericSystem.index();

    /**This is the accessor for the usesGenericSystem attribute**/
    public Number getUsesGenericSystem() {
        return (Number) getAttributeInternal(USESGENERICSYSTEM);
    }

    /**This is the mutator for the usesGenericSystem attribute**/
    public void setUsesGenericSystem(Number value) {
        setAttributeInternal(USESGENERICSYSTEM, value);
    }

    public static final int NUMKEYS = AttributesEnum.NumKeys.index();

    /**This is the accessor for the numKeys attribute**/
    public Number getNumKeys() {
        return (Number) getAttributeInternal(NUMKEYS);
    }

    /**This is the mutator for the numKeys attribute**/
    public void setNumKeys(Number value) {
        setAttributeInternal(NUMKEYS, value);
    }

    public static final int NUMNUMERICCOLS = AttributesEnum.NumNumericCols.index();

    /**This is the accessor for the numNumericCols attribute**/
    public Number getNumNumericCols() {
        return (Number) getAttributeInternal(NUMNUMERICCOLS);
    }

    /**This is the mutator for the numNumericCols attribute**/
    public void setNumNumericCols(Number value) {
        setAttributeInternal(NUMNUMERICCOLS, value);
    }

    public static final int NUMSTRINGCOLS = AttributesEnum.NumStringCols.index();

    /**This is the accessor for the numStringCols attribute**/
    public Number getNumStringCols() {
        return (Number) getAttributeInternal(NUMSTRINGCOLS);
    }

    /**This is the mutator for the numStringCols attribute**/
    public void setNumStringCols(Number value) {
        setAttributeInternal(NUMSTRINGCOLS, value);
    }

    public static final int NUMCOMPONENTCOLS = AttributesEnum.NumComponentCols.index();

    /**This is the accessor for the numComponentCols attribute**/
    public Number getNumComponentCols() {
        return (Number) getAttributeInternal(NUMCOMPONENTCOLS);
    }

    /**This is the mutator for the numComponentCols attribute**/
    public void setNumComponentCols(Number value) {
        setAttributeInternal(NUMCOMPONENTCOLS, value);
    }

    public static final int KEYCOLUMNNAMES = AttributesEnum.KeyColumnNames.index();

    /**This is the accessor for the keyColumnNames attribute**/
    public String getKeyColumnNames() {
        return (String) getAttributeInternal(KEYCOLUMNNAMES);
    }

    /**This is the mutator for the keyColumnNames attribute**/
    public void setKeyColumnNames(String value) {
        setAttributeInternal(KEYCOLUMNNAMES, value);
    }

    public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();

    /**This is the accessor for the isRepository attribute**/
    public Number getIsRepository() {
        return (Number) getAttributeInternal(ISREPOSITORY);
    }

    /**This is the mutator for the isRepository attribute**/
    public void setIsRepository(Number value) {
        setAttributeInternal(ISREPOSITORY, value);
    }

    public static final int ISEXTENSION = AttributesEnum.IsExtension.index();

    /**This is the accessor for the isExtension attribute**/
    public Number getIsExtension() {
        return (Number) getAttributeInternal(ISEXTENSION);
    }

    /**This is the mutator for the isExtension attribute**/
    public void setIsExtension(Number value) {
        setAttributeInternal(ISEXTENSION, value);
    }

    public static final int STORAGETABLENAME = AttributesEnum.StorageTableName.index();

    /**This is the accessor for the storageTableName attribute**/
    public String getStorageTableName() {
        return (String) getAttributeInternal(STORAGETABLENAME);
    }

    /**This is the mutator for the storageTableName attribute**/
    public void setStorageTableName(String value) {
        setAttributeInternal(STORAGETABLENAME, value);
    }

    public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();

    /**This is the accessor for the metricGroupLabel attribute**/
    public String getMetricGroupLabel() {

        // Returns the localized label, not the stored one. The stored label, the entity type and
        // the NLS id all go to TargetMetricUtil, so the value read back can differ from what
        // setMetricGroupLabel stored.
        return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), (String) getAttributeInternal(METRICGROUPLABEL),
                                                         getMetricGroupLabelNlsid());
    }

    /**This is the mutator for the metricGroupLabel attribute**/
    public void setMetricGroupLabel(String value) {
        setAttributeInternal(METRICGROUPLABEL, value);
    }

    public static final int DESCRIPTION = AttributesEnum.Description.index();

    /**This is the accessor for the description attribute**/
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**This is the mutator for the description attribute**/
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();

    /**This is the accessor for the descriptionNlsid attribute**/
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**This is the mutator for the descriptionNlsid attribute**/
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    public static final int KEYSFROMMULTCOLS = AttributesEnum.KeysFromMultCols.index();

    /**This is the accessor for the keysFromMultCols attribute**/
    public Number getKeysFromMultCols() {
        return (Number) getAttributeInternal(KEYSFROMMULTCOLS);
    }

    /**This is the mutator for the keysFromMultCols attribute**/
    public void setKeysFromMultCols(Number value) {
        setAttributeInternal(KEYSFROMMULTCOLS, value);
    }

    public static final int ISTRANSPOSED = AttributesEnum.IsTransposed.index();

    /**This is the accessor for the isTransposed attribute**/
    public Number getIsTransposed() {
        return (Number) getAttributeInternal(ISTRANSPOSED);
    }

    /**This is the mutator for the isTransposed attribute**/
    public void setIsTransposed(Number value) {
        setAttributeInternal(ISTRANSPOSED, value);
    }

    public static final int ISTESTMETRIC = AttributesEnum.IsTestMetric.index();

    /**This is the accessor for the isTestMetric attribute**/
    public Number getIsTestMetric() {
        return (Number) getAttributeInternal(ISTESTMETRIC);
    }

    /**This is the mutator for the isTestMetric attribute**/
    public void setIsTestMetric(Number value) {
        setAttributeInternal(ISTESTMETRIC, value);
    }

    public static final int KEYONLYTHRESHOLDS = AttributesEnum.KeyonlyThresholds.index();

    /**This is the accessor for the keyonlyThresholds attribute**/
    public Number getKeyonlyThresholds() {
        return (Number) getAttributeInternal(KEYONLYTHRESHOLDS);
    }

    /**This is the mutator for the keyonlyThresholds attribute**/
    public void setKeyonlyThresholds(Number value) {
        setAttributeInternal(KEYONLYTHRESHOLDS, value);
    }

    public static final int ISREMOTE = AttributesEnum.IsRemote.index();

    /**This is the accessor for the isRemote attribute**/
    public Number getIsRemote() {
        return (Number) getAttributeInternal(ISREMOTE);
    }

    /**This is the mutator for the isRemote attribute**/
    public void setIsRemote(Number value) {
        setAttributeInternal(ISREMOTE, value);
    }

    public static final int ISINALLMETRICSPAGE = AttributesEnum.IsInAllMetricsPage.index();

    /**This is the accessor for the isInAllMetricsPage attribute**/
    public Number getIsInAllMetricsPage() {
        return (Number) getAttributeInternal(ISINALLMETRICSPAGE);
    }

    /**This is the mutator for the isInAllMetricsPage attribute**/
    public void setIsInAllMetricsPage(Number value) {
        setAttributeInternal(ISINALLMETRICSPAGE, value);
    }

    public static final int ISAGENTCOLLECTABLE = AttributesEnum.IsAgentCollectable.index();

    /**This is the accessor for the isAgentCollectable attribute**/
    public Number getIsAgentCollectable() {
        return (Number) getAttributeInternal(ISAGENTCOLLECTABLE);
    }

    /**This is the mutator for the isAgentCollectable attribute**/
    public void setIsAgentCollectable(Number value) {
        setAttributeInternal(ISAGENTCOLLECTABLE, value);
    }

    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();

    /**This is the accessor for the isHidden attribute**/
    public Number getIsHidden() {
        return (Number) getAttributeInternal(ISHIDDEN);
    }

    /**This is the mutator for the isHidden attribute**/
    public void setIsHidden(Number value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    public static final int ISREALTIME = AttributesEnum.IsRealTime.index();

    /**This is the accessor for the isRealTime attribute**/
    public Number getIsRealTime() {
        return (Number) getAttributeInternal(ISREALTIME);
    }

    /**This is the mutator for the isRealTime attribute**/
    public void setIsRealTime(Number value) {
        setAttributeInternal(ISREALTIME, value);
    }

    public static final int ISUPLOADABLE = AttributesEnum.IsUploadable.index();

    /**This is the accessor for the isUploadable attribute**/
    public Number getIsUploadable() {
        return (Number) getAttributeInternal(ISUPLOADABLE);
    }

    /**This is the mutator for the isUploadable attribute**/
    public void setIsUploadable(Number value) {
        setAttributeInternal(ISUPLOADABLE, value);
    }

    public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();

    /**This is the accessor for the metricGroupLabelNlsid attribute**/
    public String getMetricGroupLabelNlsid() {
        return (String) getAttributeInternal(METRICGROUPLABELNLSID);
    }

    /**This is the mutator for the metricGroupLabelNlsid attribute**/
    public void setMetricGroupLabelNlsid(String value) {
        setAttributeInternal(METRICGROUPLABELNLSID, value);
    }

    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();

    /**This is the accessor for the entityGuid attribute**/
    public Raw getEntityGuid() {
        return (Raw) getAttributeInternal(ENTITYGUID);
    }

    /**This is the mutator for the entityGuid attribute**/
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    public static final int METRICGROUPGUID = AttributesEnum.MetricGroupGuid.index();

    /**This is the accessor for the metricGroupGuid attribute**/
    public Raw getMetricGroupGuid() {
        return (Raw) getAttributeInternal(METRICGROUPGUID);
    }

    /**This is the mutator for the metricGroupGuid attribute**/
    public void setMetricGroupGuid(Raw value) {
        setAttributeInternal(METRICGROUPGUID, value);
    }

    public static final int ISLONGRUNNING = AttributesEnum.IsLongRunning.index();

    /**This is the accessor for the isLongRunning attribute**/
    public Number getIsLongRunning() {
        return (Number) getAttributeInternal(ISLONGRUNNING);
    }

    /**This is the mutator for the isLongRunning attribute**/
    public void setIsLongRunning(Number value) {
        setAttributeInternal(ISLONGRUNNING, value);
    }

    public static final int HASPULL = AttributesEnum.HasPull.index();

    /**This is the accessor for the hasPull attribute**/
    public Number getHasPull() {
        return (Number) getAttributeInternal(HASPULL);
    }

    /**This is the mutator for the hasPull attribute**/
    public void setHasPull(Number value) {
        setAttributeInternal(HASPULL, value);
    }

    public static final int HASPUSH = AttributesEnum.HasPush.index();

    /**This is the accessor for the hasPush attribute**/
    public Number getHasPush() {
        return (Number) getAttributeInternal(HASPUSH);
    }

    /**This is the mutator for the hasPush attribute**/
    public void setHasPush(Number value) {
        setAttributeInternal(HASPUSH, value);
    }

    public static final int METRICTYPE = AttributesEnum.MetricType.index();

    /**This is the accessor for the metricType attribute**/
    public Number getMetricType() {
        return (Number) getAttributeInternal(METRICTYPE);
    }

    /**This is the mutator for the metricType attribute**/
    public void setMetricType(Number value) {
        setAttributeInternal(METRICTYPE, value);
    }

    public static final int USAGETYPE = AttributesEnum.UsageType.index();

    /**This is the accessor for the usageType attribute**/
    public Number getUsageType() {
        return (Number) getAttributeInternal(USAGETYPE);
    }

    /**This is the mutator for the usageType attribute**/
    public void setUsageType(Number value) {
        setAttributeInternal(USAGETYPE, value);
    }

    public static final int SOURCETYPE = AttributesEnum.SourceType.index();

    /**This is the accessor for the sourceType attribute**/
    public Number getSourceType() {
        return (Number) getAttributeInternal(SOURCETYPE);
    }

    /**This is the mutator for the sourceType attribute**/
    public void setSourceType(Number value) {
        setAttributeInternal(SOURCETYPE, value);
    }

    /**
     * This and the other "1"-suffixed attributes (EntityType1, TypeMetaVer1, MetricGroupName1,
     * MetricGroupId1) come second in the enum, after the group's attributes. They have their own
     * slots apart from the unsuffixed ones.
     */
    public static final int ENTITYNAME1 = AttributesEnum.EntityName1.index();

    /**This is the accessor for the entityName1 attribute**/
    public String getEntityName1() {
        return (String) getAttributeInternal(ENTITYNAME1);
    }

    /**This is the mutator for the entityName1 attribute**/
    public void setEntityName1(String value) {
        setAttributeInternal(ENTITYNAME1, value);
    }

    public static final int ENTITYTYPE1 = AttributesEnum.EntityType1.index();

    /**This is the accessor for the entityType1 attribute**/
    public String getEntityType1() {
        return (String) getAttributeInternal(ENTITYTYPE1);
    }

    /**This is the mutator for the entityType1 attribute**/
    public void setEntityType1(String value) {
        setAttributeInternal(ENTITYTYPE1, value);
    }

    public static final int TYPEMETAVER1 = AttributesEnum.TypeMetaVer1.index();

    /**This is the accessor for the typeMetaVer1 attribute**/
    public String getTypeMetaVer1() {
        return (String) getAttributeInternal(TYPEMETAVER1);
    }

    /**This is the mutator for the typeMetaVer1 attribute**/
    public void setTypeMetaVer1(String value) {
        setAttributeInternal(TYPEMETAVER1, value);
    }

    public static final int METRICGROUPNAME1 = AttributesEnum.MetricGroupName1.index();

    /**This is the accessor for the metricGroupName1 attribute**/
    public String getMetricGroupName1() {
        return (String) getAttributeInternal(METRICGROUPNAME1);
    }

    /**This is the mutator for the metricGroupName1 attribute**/
    public void setMetricGroupName1(String value) {
        setAttributeInternal(METRICGROUPNAME1, value);
    }

    public static final int METRICCOLUMNNAME = AttributesEnum.MetricColumnName.index();

    /**This is the accessor for the metricColumnName attribute**/
    public String getMetricColumnName() {
        return (String) getAttributeInternal(METRICCOLUMNNAME);
    }

    /**This is the mutator for the metricColumnName attribute**/
    public void setMetricColumnName(String value) {
        setAttributeInternal(METRICCOLUMNNAME, value);
    }

    public static final int COLUMNINDEX = AttributesEnum.ColumnIndex.index();

    /**This is the accessor for the columnIndex attribute**/
    public Number getColumnIndex() {
        return (Number) getAttributeInternal(COLUMNINDEX);
    }

    /**This is the mutator for the columnIndex attribute**/
    public void setColumnIndex(Number value) {
        setAttributeInternal(COLUMNINDEX, value);
    }

    public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();

    /**This is the accessor for the columnType attribute**/
    public String getColumnType() {
        return (String) getAttributeInternal(COLUMNTYPE);
    }

    /**This is the mutator for the columnType attribute**/
    public void setColumnType(String value) {
        setAttributeInternal(COLUMNTYPE, value);
    }

    public static final int METRICGROUPID1 = AttributesEnum.MetricGroupId1.index();

    /**This is the accessor for the metricGroupId1 attribute**/
    public Number getMetricGroupId1() {
        return (Number) getAttributeInternal(METRICGROUPID1);
    }

    /**This is the mutator for the metricGroupId1 attribute**/
    public void setMetricGroupId1(Number value) {
        setAttributeInternal(METRICGROUPID1, value);
    }

    public static final int METRICCOLUMNID = AttributesEnum.MetricColumnId.index();

    /**This is the accessor for the metricColumnId attribute**/
    public Number getMetricColumnId() {
        return (Number) getAttributeInternal(METRICCOLUMNID);
    }

    /**This is the mutator for the metricColumnId attribute**/
    public void setMetricColumnId(Number value) {
        setAttributeInternal(METRICCOLUMNID, value);
    }

    public static final int METRICCOLUMNLABEL = AttributesEnum.MetricColumnLabel.index();

    /**This is the accessor for the metricColumnLabel attribute**/
    public String getMetricColumnLabel() {
        // Like getMetricGroupLabel, this resolves the column label through TargetMetricUtil with
        // the row's entity type and the column's NLS id, so the result is the localized text
        // rather than the raw stored label.
        String grpLocal =
            TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), (String) getAttributeInternal(METRICCOLUMNLABEL),
                                                      getMetricColumnLabelNlsid());
        return grpLocal;
    }

    /**This is the mutator for the metricColumnLabel attribute**/
    public void setMetricColumnLabel(String value) {
        setAttributeInternal(METRICCOLUMNLABEL, value);
    }

    public static final int ISFORSUMMARY = AttributesEnum.IsForSummary.index();

    /**This is the accessor for the isForSummary attribute**/
    public Number getIsForSummary() {
        return (Number) getAttributeInternal(ISFORSUMMARY);
    }

    /**This is the mutator for the isForSummary attribute**/
    public void setIsForSummary(Number value) {
        setAttributeInternal(ISFORSUMMARY, value);
    }

    public static final int ISSTATEFUL = AttributesEnum.IsStateful.index();

    /**This is the accessor for the isStateful attribute**/
    public Number getIsStateful() {
        return (Number) getAttributeInternal(ISSTATEFUL);
    }

    /**This is the mutator for the isStateful attribute**/
    public void setIsStateful(Number value) {
        setAttributeInternal(ISSTATEFUL, value);
    }

    public static final int NONTHRESHOLDEDALERTS = AttributesEnum.NonThresholdedAlerts.index();

    /**This is the accessor for the nonThresholdedAlerts attribute**/
    public Number getNonThresholdedAlerts() {
        return (Number) getAttributeInternal(NONTHRESHOLDEDALERTS);
    }

    /**This is the mutator for the nonThresholdedAlerts attribute**/
    public void setNonThresholdedAlerts(Number value) {
        setAttributeInternal(NONTHRESHOLDEDALERTS, value);
    }

    public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();

    /**This is the accessor for the metricColumnLabelNlsid attribute**/
    public String getMetricColumnLabelNlsid() {
        return (String) getAttributeInternal(METRICCOLUMNLABELNLSID);
    }

    /**This is the mutator for the metricColumnLabelNlsid attribute**/
    public void setMetricColumnLabelNlsid(String value) {
        setAttributeInternal(METRICCOLUMNLABELNLSID, value);
    }

    public static final int DATACOLUMNTYPE = AttributesEnum.DataColumnType.index();

    /**This is the accessor for the dataColumnType attribute**/
    public Number getDataColumnType() {
        return (Number) getAttributeInternal(DATACOLUMNTYPE);
    }

    /**This is the mutator for the dataColumnType attribute**/
    public void setDataColumnType(Number value) {
        setAttributeInternal(DATACOLUMNTYPE, value);
    }

    public static final int METRICCOLUMNGUID = AttributesEnum.MetricColumnGuid.index();

    /**This is the accessor for the metricColumnGuid attribute**/
    public Raw getMetricColumnGuid() {
        return (Raw) getAttributeInternal(METRICCOLUMNGUID);
    }

    /**This is the mutator for the metricColumnGuid attribute**/
    public void setMetricColumnGuid(Raw value) {
        setAttributeInternal(METRICCOLUMNGUID, value);
    }

    /**
     * This constant's name uses underscores, unlike the others, so it must be referenced by
     * exactly this name.
     */
    public static final int COLUMN_DESCRIPTION = AttributesEnum.ColumnDescription.index();

    /**This is the accessor for the columnDescription attribute**/
    public String getColumnDescription() {
        return (String) getAttributeInternal(COLUMN_DESCRIPTION);
    }

    /**This is the mutator for the columnDescription attribute**/
    public void setColumnDescription(String value) {
        setAttributeInternal(COLUMN_DESCRIPTION, value);
    }

    public static final int COLUMN_DESCRIPTION_NLSID = AttributesEnum.ColumnDescriptionNlsid.index();

    /**This is the accessor for the columnDescriptionNlsid attribute**/
    public String getColumnDescriptionNlsid() {
        return (String) getAttributeInternal(COLUMN_DESCRIPTION_NLSID);
    }

    /**This is the mutator for the columnDescriptionNlsid attribute**/
    public void setColumnDescriptionNlsid(String value) {
        setAttributeInternal(COLUMN_DESCRIPTION_NLSID, value);
    }

    /**
     * Read-only derived value with no attribute slot of its own. It combines the column
     * description and its NLS id into a localized string and isn't reached through index-based
     * dispatch.
     */
    public String getMetricColumnDescriptionLabel() {

        return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), getColumnDescription(), getColumnDescriptionNlsid());
    }

    /**
     * Reads the raw description slot directly, because getDescription returns it unlocalized, and
     * localizes it with the description NLS id. getDescription itself keeps returning the stored
     * text.
     */
    public String getMetricDescriptionLabel() {

        return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), (String) getAttributeInternal(DESCRIPTION),
                                                         getDescriptionNlsid());
    }

    public static final int UNIT = AttributesEnum.Unit.index();

    /**This is the accessor for the unit attribute**/
    public String getUnit() {
        return (String) getAttributeInternal(UNIT);
    }

    /**This is the mutator for the unit attribute**/
    public void setUnit(String value) {
        setAttributeInternal(UNIT, value);
    }

    public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();

    /**This is the accessor for the unitNlsid attribute**/
    public String getUnitNlsid() {
        return (String) getAttributeInternal(UNITNLSID);
    }

    /**This is the mutator for the unitNlsid attribute**/
    public void setUnitNlsid(String value) {
        setAttributeInternal(UNITNLSID, value);
    }

    /**
     * Indexes in this enum's range go through the typed getters, so label localization applies to
     * by-index reads too. Indexes outside it fall through to the superclass.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the absolute index back into an array position. With
            // firstIndex 0, index 11 reaches KeyColumnNames.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Same range check as the getter. Values in range go through the typed setters, which cast
     * them, and the early return keeps the superclass from setting the attribute a second time.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
