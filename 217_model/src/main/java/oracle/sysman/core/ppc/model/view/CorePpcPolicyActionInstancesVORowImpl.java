/*
 * Exposes one row of a view object over the policy action instances entity, with typed accessors
 * for its columns, two derived string attributes and two links to registered-action rows. Each
 * typed accessor reads or writes a framework attribute slot by an index constant, and those
 * constants come from AttributesEnum ordinals. The generic accessor hooks map an incoming
 * attribute index back onto an enum constant, whose get or put calls the typed method, so
 * framework-driven access and direct Java calls run the same code. StatusEnum and
 * EmActionExecIdString are computed from Status and EmActionExecId each time they are read.
 */
package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.api.inst.action.ActionStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CorePpcPolicyActionInstancesVORowImpl extends EMViewRowImpl
{
    /**
     * Declaration order fixes each attribute's index, because index() is firstIndex plus ordinal.
     * With firstIndex 0, PolicyActionInstanceId is 0, Status is 4, StatusEnum is 11 and
     * CorePpcRegActionsVO1 is 14. These indexes are passed to getAttributeInternal and
     * setAttributeInternal, so they must line up with the row's attribute definitions. Inserting
     * or reordering a constant shifts every index after it.
     */
    public enum AttributesEnum
    {
        PolicyActionInstanceId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getPolicyActionInstanceId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setPolicyActionInstanceId((Number) value);
            }
        }
        ,
        PolicyActionId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getPolicyActionId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setPolicyActionId((Number) value);
            }
        }
        ,
        PolicyInstanceId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getPolicyInstanceId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setPolicyInstanceId((Number) value);
            }
        }
        ,
        TargetGuid
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,
        Status
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getStatus();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setStatus((Number) value);
            }
        }
        ,
        CreatedOn
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getCreatedOn();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setCreatedOn((Date) value);
            }
        }
        ,
        EmActionId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getEmActionId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setEmActionId((Raw) value);
            }
        }
        ,
        EmActionExecId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getEmActionExecId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setEmActionExecId((Raw) value);
            }
        }
        ,
        EmActionType
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getEmActionType();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setEmActionType((Number) value);
            }
        }
        ,
        LastUpdatedOn
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getLastUpdatedOn();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setLastUpdatedOn((Date) value);
            }
        }
        ,
        PolicyId
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getPolicyId();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setPolicyId((Number) value);
            }
        }
        ,
        StatusEnum
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getStatusEnum();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setStatusEnum((String) value);
            }
        }
        ,
        EmActionExecIdString
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getEmActionExecIdString();
            }

            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setEmActionExecIdString((String) value);
            }
        }
        ,
        CorePpcRegActions
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getCorePpcRegActions();
            }

            // Writes the slot directly at this constant's own index instead of calling
            // setCorePpcRegActions, so the value is stored without being cast to Row.
            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CorePpcRegActionsVO1
        {
            public Object get(CorePpcPolicyActionInstancesVORowImpl obj)
            {
                return obj.getCorePpcRegActionsVO1();
            }

            // There is no typed setter for this accessor, so a put through the generic hook stores
            // the value directly at index 14.
            public void put(CorePpcPolicyActionInstancesVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Lazily filled cache of values(). values() allocates a new array on each call, so caching
         * avoids a fresh array on every accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At 0, an attribute's index equals its ordinal.
         */
        private static int firstIndex = 0;

        public int index()
        {
            return firstIndex() + ordinal();
        }

        public abstract Object get(CorePpcPolicyActionInstancesVORowImpl object);
        public abstract void put(CorePpcPolicyActionInstancesVORowImpl object, Object value);
        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Returns one past the last index this enum handles: 0 + 15 constants = 15. The accessor
         * hooks use it as an exclusive upper bound.
         */
        public static int count()
        {
            return (firstIndex() + staticValues().length);
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These are computed by a method call during class initialization, so they are not
     * compile-time constants and are not inlined into other classes. They always reflect the enum
     * order.
     */
    public static final int POLICYACTIONINSTANCEID = AttributesEnum.PolicyActionInstanceId.index();
    public static final int POLICYACTIONID = AttributesEnum.PolicyActionId.index();
    public static final int POLICYINSTANCEID = AttributesEnum.PolicyInstanceId.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int EMACTIONID = AttributesEnum.EmActionId.index();
    public static final int EMACTIONEXECID = AttributesEnum.EmActionExecId.index();
    public static final int EMACTIONTYPE = AttributesEnum.EmActionType.index();
    public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
    public static final int POLICYID = AttributesEnum.PolicyId.index();
    public static final int STATUSENUM = AttributesEnum.StatusEnum.index();
    public static final int EMACTIONEXECIDSTRING = AttributesEnum.EmActionExecIdString.index();
    public static final int COREPPCREGACTIONS = AttributesEnum.CorePpcRegActions.index();
    public static final int COREPPCREGACTIONSVO1 = AttributesEnum.CorePpcRegActionsVO1.index();


    /**
     * Returns the row's first entity usage, at position 0, cast to EMEntityImpl.
     */
    public EMEntityImpl getCorePpcPolicyActionInstancesEO()
    {
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Each typed getter casts the slot's value to the declared domain type. A null slot is
     * returned as null, and a value of another type fails the cast with ClassCastException.
     */
    public Number getPolicyActionInstanceId()
    {
        return (Number)getAttributeInternal(POLICYACTIONINSTANCEID);
    }

    public void setPolicyActionInstanceId(Number value)
    {
        setAttributeInternal(POLICYACTIONINSTANCEID, value);
    }

    public Number getPolicyActionId()
    {
        return (Number)getAttributeInternal(POLICYACTIONID);
    }

    public void setPolicyActionId(Number value)
    {
        setAttributeInternal(POLICYACTIONID, value);
    }

    public Number getPolicyInstanceId()
    {
        return (Number)getAttributeInternal(POLICYINSTANCEID);
    }

    public void setPolicyInstanceId(Number value)
    {
        setAttributeInternal(POLICYINSTANCEID, value);
    }

    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    public Number getStatus()
    {
        return (Number)getAttributeInternal(STATUS);
    }

    public void setStatus(Number value)
    {
        setAttributeInternal(STATUS, value);
    }

    public Date getCreatedOn()
    {
        return (Date)getAttributeInternal(CREATEDON);
    }

    public void setCreatedOn(Date value)
    {
        setAttributeInternal(CREATEDON, value);
    }

    public Raw getEmActionId()
    {
        return (Raw)getAttributeInternal(EMACTIONID);
    }

    public void setEmActionId(Raw value)
    {
        setAttributeInternal(EMACTIONID, value);
    }

    public Raw getEmActionExecId()
    {
        return (Raw)getAttributeInternal(EMACTIONEXECID);
    }

    public void setEmActionExecId(Raw value)
    {
        setAttributeInternal(EMACTIONEXECID, value);
    }

    public Number getEmActionType()
    {
        return (Number)getAttributeInternal(EMACTIONTYPE);
    }

    public void setEmActionType(Number value)
    {
        setAttributeInternal(EMACTIONTYPE, value);
    }

    public Date getLastUpdatedOn()
    {
        return (Date)getAttributeInternal(LASTUPDATEDON);
    }

    public void setLastUpdatedOn(Date value)
    {
        setAttributeInternal(LASTUPDATEDON, value);
    }

    public Number getPolicyId()
    {
        return (Number)getAttributeInternal(POLICYID);
    }

    public void setPolicyId(Number value)
    {
        setAttributeInternal(POLICYID, value);
    }

    /**
     * Returns the localized display value of the ActionStatus enum
     * for the Status code of this row.
     * @return the localized value of the ActionStatus enum.
     */
    public String getStatusEnum()
    {
        // Requires Status to be set, because intValue() is called on it directly. The numeric code
        // is turned into an ActionStatus, and its display name is rendered in the locale of the
        // current execution context.
        Number statusCode = getStatus();
        return ActionStatus.fromCode(statusCode.intValue()).getDisplayName(EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * getStatusEnum derives its result from Status and never reads this slot, so a value stored
     * here does not change what getStatusEnum returns.
     */
    public void setStatusEnum(String value)
    {
        setAttributeInternal(STATUSENUM, value);
    }

    /**
     * Returns EmActionExecId as a String, or null if it is not set.
     */
    public String getEmActionExecIdString()
    {
        // The attribute is read once for the null check and again for the conversion.
        if (getEmActionExecId() != null)
        {
            return getEmActionExecId().toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * As with StatusEnum, the getter recomputes from EmActionExecId, so the slot written here is
     * not what getEmActionExecIdString returns.
     */
    public void setEmActionExecIdString(String value)
    {
        setAttributeInternal(EMACTIONEXECIDSTRING, value);
    }

    /**
     * Returns the related registered-action row held at index 13. The value is cast to Row.
     */
    public Row getCorePpcRegActions()
    {
        return (Row)getAttributeInternal(COREPPCREGACTIONS);
    }

    public void setCorePpcRegActions(Row value)
    {
        setAttributeInternal(COREPPCREGACTIONS, value);
    }

    /**
     * Returns the rows held at index 14 as a RowSet. Writes reach this slot only through the
     * enum's put.
     */
    public RowSet getCorePpcRegActionsVO1()
    {
        return (RowSet)getAttributeInternal(COREPPCREGACTIONSVO1);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.*/
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes from firstIndex up to count() - 1 are dispatched to the enum. For example, index
        // 4 selects staticValues()[4], which is Status, and its get calls getStatus(). Any other
        // index is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.*/
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The early return keeps the superclass hook from also handling an index the enum
            // already wrote.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
