package oracle.sysman.core.ppc.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * ViewRow class for VO CorePpcPolicyActionsVO.
*/
public class CorePpcPolicyActionsVORowImpl extends EMViewRowImpl
{
    /**
     * Constant order defines attribute indexes: PolicyId is 0, ActionId 1,
     * CorePpcPolicyActionInstances 2, and the accessors dispatch by that order.
     */
    public enum AttributesEnum
    {
        PolicyId
        {
            public Object get(CorePpcPolicyActionsVORowImpl obj)
            {
                return obj.getPolicyId();
            }

            public void put(CorePpcPolicyActionsVORowImpl obj, Object value)
            {
                obj.setPolicyId((Number) value);
            }
        }
        ,
        ActionId
        {
            public Object get(CorePpcPolicyActionsVORowImpl obj)
            {
                return obj.getActionId();
            }

            public void put(CorePpcPolicyActionsVORowImpl obj, Object value)
            {
                obj.setActionId((Number) value);
            }
        }
        ,
        CorePpcPolicyActionInstances
        {
            public Object get(CorePpcPolicyActionsVORowImpl obj)
            {
                return obj.getCorePpcPolicyActionInstances();
            }

            public void put(CorePpcPolicyActionsVORowImpl obj, Object value)
            {
                // The view link accessor has no typed setter, so the value is stored directly
                // under this constant's index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Cached values() array so dispatch avoids a fresh clone per call; unsynchronized first
         * fill is harmless.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public int index()
        {
            return firstIndex() + ordinal();
        }

        public abstract Object get(CorePpcPolicyActionsVORowImpl object);
        public abstract void put(CorePpcPolicyActionsVORowImpl object, Object value);
        public static int firstIndex()
        {
            return firstIndex;
        }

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
     * Same index as COREPPCPOLICYACTIONINSTANCES, 2; the getter for the instances accessor reads
     * through this name.
     */
    public static final int EMPPCPOLICYACTIONINSTANCES = AttributesEnum.CorePpcPolicyActionInstances.index();
    public static final int POLICYID = AttributesEnum.PolicyId.index();
    public static final int ACTIONID = AttributesEnum.ActionId.index();
    public static final int COREPPCPOLICYACTIONINSTANCES = AttributesEnum.CorePpcPolicyActionInstances.index();

    /**
     * This is the default constructor (do not remove)
     */
    public CorePpcPolicyActionsVORowImpl()
    {
    }

    /**
     * A new-row state of -1 is ignored while the current state is 0; every other request is passed
     * on unchanged.
     */
    public void setNewRowState(byte ovewiteExistingState)
    {
        // Only skip the change when an initialized state would overwrite a new row
        if (ovewiteExistingState != -1 || getNewRowState() != 0)
            super.setNewRowState(ovewiteExistingState);
    }
    /**
     * Gets the associated CorePpcPolicyActionsEO entity object.
     * @return the associated entity.
     */
    public EMEntityImpl getCorePpcPolicyActionsEO()
    {
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for PolicyId.
     * @return the PolicyId
     */
    public Number getPolicyId()
    {
        return (Number)getAttributeInternal(POLICYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyId.
     * @param value value to set the PolicyId
     */
    public void setPolicyId(Number value)
    {
        setAttributeInternal(POLICYID, value);
    }

    /**
     * Gets the attribute value for ActionId.
     * @return the ActionId
     */
    public Number getActionId()
    {
        return (Number)getAttributeInternal(ACTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ActionId.
     * @param value value to set the ActionId
     */
    public void setActionId(Number value)
    {
        setAttributeInternal(ACTIONID, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> CorePpcPolicyActionInstances.
     */
    public RowIterator getCorePpcPolicyActionInstances()
    {
        // EMPPCPOLICYACTIONINSTANCES equals COREPPCPOLICYACTIONINSTANCES, so this reads the
        // CorePpcPolicyActionInstances attribute.
        return (RowIterator)getAttributeInternal(EMPPCPOLICYACTIONINSTANCES);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.*/
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 to 2 use the enum's get; others go to the framework.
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
        // Indexes 0 to 2 use the enum's put; others go to the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

};
