package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the homogeneous rule view; each attribute index comes from the ordinal of its
 * AttributesEnum constant.
 */
@SuppressWarnings("oracle.jdevimpl.va.fw.jbo.JboExceptionInspector")
public class GcPcPlanHomogeneousRuleVORowImpl extends EMViewRowImpl {
    /**
     * These indexes follow the declaration order of AttributesEnum, so reordering its constants
     * shifts every index and every accessor that uses one.
     */
    public static final int PLANGUID = AttributesEnum.PlanGuid.index();
    public static final int PLANTYPE = AttributesEnum.PlanType.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int CREATEDBYNAME = AttributesEnum.CreatedByName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
    public static final int PLATFORMID = AttributesEnum.PlatformId.index();
    public static final int PLATFORMNAME = AttributesEnum.PlatformName.index();
    public static final int MEMBEROF = AttributesEnum.MemberOf.index();
    public static final int NOTMEMBEROF = AttributesEnum.NotMemberOf.index();
    public static final int CSRULESQL = AttributesEnum.CsRuleSql.index();

    /**
     * This is the default constructor (do not remove).
     */
    public GcPcPlanHomogeneousRuleVORowImpl() {
    }


    /**
     * Gets PLAN_GUID attribute value.
     * @return the PLAN_GUID
     */
    public Raw getPlanGuid() {
        // The cast assumes the view definition types PLAN_GUID as Raw; a different type fails here
        // at runtime.
        return (Raw)getAttributeInternal(PLANGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for PLAN_GUID.
     * @param value value to set the PLAN_GUID
     */
    public void setPlanGuid(Raw value) {
        setAttributeInternal(PLANGUID, value);
    }

    /**
     * Gets PLAN_TYPE attribute value.
     * @return the PLAN_TYPE
     */
    public String getPlanType() {
        return (String)getAttributeInternal(PLANTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for PLAN_TYPE.
     * @param value value to set the PLAN_TYPE
     */
    public void setPlanType(String value) {
        setAttributeInternal(PLANTYPE, value);
    }

    /**
     * Gets NAME attribute value.
     * @return the NAME
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for NAME.
     * @param value value to set the NAME
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets DESCRIPTION attribute value.
     * @return the DESCRIPTION
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION.
     * @param value value to set the DESCRIPTION
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets CREATED_BY_NAME attribute value.
     * @return the CREATED_BY_NAME
     */
    public String getCreatedByName() {
        return (String)getAttributeInternal(CREATEDBYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for CREATED_BY_NAME.
     * @param value value to set the CREATED_BY_NAME
     */
    public void setCreatedByName(String value) {
        setAttributeInternal(CREATEDBYNAME, value);
    }

    /**
     * Gets TARGET_TYPE attribute value.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_TYPE.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets TARGET_VERSION attribute value.
     * @return the TARGET_VERSION
     */
    public String getTargetVersion() {
        return (String)getAttributeInternal(TARGETVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_VERSION.
     * @param value value to set the TARGET_VERSION
     */
    public void setTargetVersion(String value) {
        setAttributeInternal(TARGETVERSION, value);
    }

    /**
     * Gets PLATFORM_ID attribute value.
     * @return the PLATFORM_ID
     */
    public Number getPlatformId() {
        // Cast to oracle.jbo.domain.Number, matching the import, not java.lang.Number.
        return (Number)getAttributeInternal(PLATFORMID);
    }

    /**
     * Sets <code>value</code> as attribute value for PLATFORM_ID.
     * @param value value to set the PLATFORM_ID
     */
    public void setPlatformId(Number value) {
        setAttributeInternal(PLATFORMID, value);
    }

    /**
     * Gets PLATFORM_NAME attribute value.
     * @return the PLATFORM_NAME
     */
    public String getPlatformName() {
        return (String)getAttributeInternal(PLATFORMNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PLATFORM_NAME.
     * @param value value to set the PLATFORM_NAME
     */
    public void setPlatformName(String value) {
        setAttributeInternal(PLATFORMNAME, value);
    }

    /**
     * Gets MEMBER_OF attribute value.
     * @return the MEMBER_OF
     */
    public String getMemberOf() {
        return (String)getAttributeInternal(MEMBEROF);
    }

    /**
     * Sets <code>value</code> as attribute value for MEMBER_OF.
     * @param value value to set the MEMBER_OF
     */
    public void setMemberOf(String value) {
        setAttributeInternal(MEMBEROF, value);
    }

    /**
     * Gets NOT_MEMBER_OF attribute value.
     * @return the NOT_MEMBER_OF
     */
    public String getNotMemberOf() {
        return (String)getAttributeInternal(NOTMEMBEROF);
    }

    /**
     * Sets <code>value</code> as attribute value for NOT_MEMBER_OF.
     * @param value value to set the NOT_MEMBER_OF
     */
    public void setNotMemberOf(String value) {
        setAttributeInternal(NOTMEMBEROF, value);
    }

    /**
     * Gets CS_RULE_SQL attribute value.
     * @return the CS_RULE_SQL
     */
    public String getCsRuleSql() {
        // CS_RULE_SQL holds SQL text as a plain String attribute; this class does not check or
        // parse it.
        return (String)getAttributeInternal(CSRULESQL);
    }

    /**
     * Sets <code>value</code> as attribute value for CS_RULE_SQL.
     * @param value value to set the CS_RULE_SQL
     */
    public void setCsRuleSql(String value) {
        setAttributeInternal(CSRULESQL, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this row's own attributes to their
     * accessors; other indexes go to the super class.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) belong to this enum. With firstIndex 0 and 12
        // constants, indexes 0 to 11 dispatch here and anything else goes to the super class.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index into the enum array position; with
            // firstIndex 0 they are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's own attributes to their
     * accessors; other indexes go to the super class.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the read path, so reads and writes always cover the same indexes.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The put casts the Object to the attribute's type, so a value of the wrong type
            // throws ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors. Each constant reads
     * and writes its attribute through the row's getFoo() and setFoo(Foo value) methods.
     */
    public enum AttributesEnum {
        /**
         * The declaration order of these constants defines the attribute indexes and must match
         * the attribute order in the view definition.
         */
        PlanGuid {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getPlanGuid();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setPlanGuid((Raw)value);
            }
        },
        PlanType {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getPlanType();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setPlanType((String)value);
            }
        },
        Name {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getName();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        },
        Description {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        },
        CreatedByName {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getCreatedByName();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setCreatedByName((String)value);
            }
        },
        TargetType {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        TargetVersion {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getTargetVersion();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setTargetVersion((String)value);
            }
        },
        PlatformId {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getPlatformId();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setPlatformId((Number)value);
            }
        },
        PlatformName {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getPlatformName();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setPlatformName((String)value);
            }
        },
        MemberOf {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getMemberOf();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setMemberOf((String)value);
            }
        },
        NotMemberOf {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getNotMemberOf();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setNotMemberOf((String)value);
            }
        },
        CsRuleSql {
            public Object get(GcPcPlanHomogeneousRuleVORowImpl obj) {
                return obj.getCsRuleSql();
            }

            public void put(GcPcPlanHomogeneousRuleVORowImpl obj, Object value) {
                obj.setCsRuleSql((String)value);
            }
        };

        public abstract Object get(GcPcPlanHomogeneousRuleVORowImpl object);

        public abstract void put(GcPcPlanHomogeneousRuleVORowImpl object,
                                 Object value);

        /**
         * Example: with firstIndex 0, PlatformId (ordinal 7) has index 7.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of this enum's indexes: firstIndex plus the number of constants,
         * 12 here.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * values() is cached lazily because every call clones a new array. Two threads may each
         * fill the cache, but both store equal contents.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Zero means this row has no inherited attributes ahead of its own; the range checks and
         * index() depend on this offset.
         */
        private static int firstIndex = 0;
    }
}
