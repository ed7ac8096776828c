package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row mapped to a single entity, at entity index 0. Attribute indexes follow enum order:
 * TargetGuid is 0 and LicenseEditionId is 1.
 */
public class EmEcmVmLicenseEditionMapVORowImpl extends EMViewRowImpl {
    /**
     * TargetGuid entity attribute index
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    /**
     * LicenseEditionId entity attribute index
     */
    public static final int LICENSEEDITIONID = AttributesEnum.LicenseEditionId.index();


    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order defines the attribute index and must match the view definition's
         * attribute order.
         */
        TargetGuid
                {
                    public Object get (EmEcmVmLicenseEditionMapVORowImpl obj)
                    {
                        return obj.getTargetGuid ();
                    }

                    public void put (EmEcmVmLicenseEditionMapVORowImpl obj, Object value)
                    {
                        obj.setTargetGuid ((Raw) value);
                    }
                },
        LicenseEditionId
                {
                    public Object get (EmEcmVmLicenseEditionMapVORowImpl obj)
                    {
                        return obj.getLicenseEditionId ();
                    }

                    public void put (EmEcmVmLicenseEditionMapVORowImpl obj, Object value)
                    {
                        // Throws ClassCastException if the value is not an
                        // oracle.jbo.domain.Number.
                        obj.setLicenseEditionId ((oracle.jbo.domain.Number) value);
                    }
                };

        /**
         * Cached on first use so values() is not copied on each access.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get (EmEcmVmLicenseEditionMapVORowImpl object);

        public abstract void put (EmEcmVmLicenseEditionMapVORowImpl object, Object value);

        public int index ()
        {
            return AttributesEnum.firstIndex () + ordinal ();
        }

        public static int firstIndex ()
        {
            return firstIndex;
        }

        public static int count ()
        {
            // 0 + 2 = 2: the exclusive upper bound of the indexes handled here.
            return AttributesEnum.firstIndex () + AttributesEnum.staticValues ().length;
        }

        public static AttributesEnum[] staticValues ()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values ();
            }
            return vals;
        }
    }

    /**
     * This is the default constructor (do not remove).
     */
    public EmEcmVmLicenseEditionMapVORowImpl() {
    }

    // Ignores a change to state -1 while the current state is 0.
    public void setNewRowState(byte b){
        // Blocks only the change from state 0 to -1; any other target state, or any change from a
        // state other than 0, is passed to the superclass.
        if(b != -1 || this.getNewRowState() != 0){
            super.setNewRowState(b);
        }
    }

    /**
     * getEmEcmVmLicenseEditionMapEO - Accessor for the entity instance that this ViewRow is mapped to.
     * @return EMEntityImpl
     */
    public EMEntityImpl getEmEcmVmLicenseEditionMapEO() {
        // The row is backed by one entity usage, so index 0 is that usage.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * getTargetGuid - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * setTargetGuid - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * getLicenseEditionId - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public oracle.jbo.domain.Number getLicenseEditionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LICENSEEDITIONID);
    }

    /**
     * setLicenseEditionId - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setLicenseEditionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(LICENSEEDITIONID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected Object getAttrInvokeAccessor (int index,
                                            AttributeDefImpl attrDef) throws Exception
    {
        // Indexes at or above count are passed to the superclass rather than indexing past the
        // array.
        if ((index >= AttributesEnum.firstIndex ()) && (index < AttributesEnum.count ()))
        {
            return AttributesEnum.staticValues ()[index - AttributesEnum.firstIndex ()].get (this);
        }
        return super.getAttrInvokeAccessor (index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected void setAttrInvokeAccessor (int index, Object value,
                                          AttributeDefImpl attrDef) throws Exception
    {
        // The early return prevents the superclass from setting the same attribute again.
        if ((index >= AttributesEnum.firstIndex ()) && (index < AttributesEnum.count ()))
        {
            AttributesEnum.staticValues ()[index - AttributesEnum.firstIndex ()].put (this, value);
            return;
        }
        super.setAttrInvokeAccessor (index, value, attrDef);
    }
}
