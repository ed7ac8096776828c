package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of an ADF view object over one entity object, with the plan exposed as a related Row.
 */
public class PlanScopeTargetsVORowImpl extends EMViewRowImpl {

    /**
     * These index constants must match the ordinal order of AttributesEnum, because the accessor
     * dispatch resolves an index to an enum constant by position.
     */
    public static final int PROJECTID = 0;

    public static final int PLANID = 1;

    public static final int ORIGINALTARGETGUID = 2;

    public static final int SCOPETYPE = 3;

    public static final int PLAN = 4;

    /**
     * This is the default constructor (do not remove).
     */
    public PlanScopeTargetsVORowImpl() {
    }

    /**
     *
     * @return This view row's associated PlanScopeTargetsEO entity object.
     */
    public EMEntityImpl getPlanScopeTargetsEO() {
        // Entity slot 0 is the only backing entity this row uses.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute ProjectId.
     *
     * @return the ProjectId
     */
    public Number getProjectId() {
        return (Number) getAttributeInternal(PROJECTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ProjectId.
     *
     * @param value value to set the ProjectId
     */
    public void setProjectId(Number value) {
        setAttributeInternal(PROJECTID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PlanId.
     *
     * @return the PlanId
     */
    public Number getPlanId() {
        return (Number) getAttributeInternal(PLANID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PlanId.
     *
     * @param value value to set the PlanId
     */
    public void setPlanId(Number value) {
        setAttributeInternal(PLANID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute OriginalTargetGuid.
     *
     * @return the OriginalTargetGuid
     */
    public Raw getOriginalTargetGuid() {
        return (Raw) getAttributeInternal(ORIGINALTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute OriginalTargetGuid.
     *
     * @param value value to set the OriginalTargetGuid
     */
    public void setOriginalTargetGuid(Raw value) {
        setAttributeInternal(ORIGINALTARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ScopeType.
     *
     * @return the ScopeType
     */
    public String getScopeType() {
        return (String) getAttributeInternal(SCOPETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ScopeType.
     *
     * @param value value to set the ScopeType
     */
    public void setScopeType(String value) {
        setAttributeInternal(SCOPETYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Plan.
     *
     * @return the Plan
     */
    public Row getPlan() {
        // The Plan slot holds a Row that is read from the attribute storage, not a plain column
        // value.
        return (Row) getAttributeInternal(PLAN);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Plan.
     *
     * @param value value to set the Plan
     */
    public void setPlan(Row value) {
        setAttributeInternal(PLAN, value);
    }

    /**
     * @param index index of the desired attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum's range are served by the typed accessors. All other indexes go
        // to the base class.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the desired attribute
     * @param value the value to assign to the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes follow the same range rule as reads.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * Maps each attribute slot, by ordinal, to its accessors. Adding or reordering constants means
     * updating the index constants to match.
     */
    public static enum AttributesEnum {
        ProjectId {
            public Object get(PlanScopeTargetsVORowImpl obj) {
                return obj.getProjectId();
            }

            public void put(PlanScopeTargetsVORowImpl obj, Object value) {
                obj.setProjectId((Number) value);
            }
        },
        PlanId {
            public Object get(PlanScopeTargetsVORowImpl obj) {
                return obj.getPlanId();
            }

            public void put(PlanScopeTargetsVORowImpl obj, Object value) {
                obj.setPlanId((Number) value);
            }
        },
        OriginalTargetGuid {
            public Object get(PlanScopeTargetsVORowImpl obj) {
                return obj.getOriginalTargetGuid();
            }

            public void put(PlanScopeTargetsVORowImpl obj, Object value) {
                obj.setOriginalTargetGuid((Raw) value);
            }
        },
        ScopeType {
            public Object get(PlanScopeTargetsVORowImpl obj) {
                return obj.getScopeType();
            }

            public void put(PlanScopeTargetsVORowImpl obj, Object value) {
                obj.setScopeType((String) value);
            }
        },
        Plan {
            public Object get(PlanScopeTargetsVORowImpl obj) {
                return obj.getPlan();
            }

            public void put(PlanScopeTargetsVORowImpl obj, Object value) {
                // Plan has no typed setter here, so the value is written straight into its slot,
                // found by ordinal through index().
                obj.setAttributeInternal(index(), value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(PlanScopeTargetsVORowImpl object);

        public abstract void put(PlanScopeTargetsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            // The values() array is cached so it is not copied again on every accessor call.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
