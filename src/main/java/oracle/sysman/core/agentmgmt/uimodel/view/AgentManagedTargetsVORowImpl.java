package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the managed-targets view; each attribute is read and written by its index in the
 * row's attribute list, so that order must match the view definition.
 */
public class AgentManagedTargetsVORowImpl extends EMViewRowImpl 
{

    /**
     * Enum constant order fixes attribute indexes: index() is firstIndex plus ordinal, so
     * TargetGuid is 0, UnbrokenTargets 1, BrokenTargets 2. Reordering or inserting a constant
     * shifts every index after it.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get( AgentManagedTargetsVORowImpl obj )   { return obj.getAttributeInternal( index() ); }
            public void put( AgentManagedTargetsVORowImpl obj, Object value )   { obj.setAttributeInternal( index(), value ); }
        }
        ,UnbrokenTargets {
            public Object get( AgentManagedTargetsVORowImpl obj )   { return obj.getAttributeInternal( index() ); }
            public void put( AgentManagedTargetsVORowImpl obj, Object value )   { obj.setAttributeInternal( index(), value ); }
        }
        ,BrokenTargets {
            public Object get( AgentManagedTargetsVORowImpl obj )   { return obj.getAttributeInternal( index() ); }
            public void put( AgentManagedTargetsVORowImpl obj, Object value )   { obj.setAttributeInternal( index(), value ); }
        };
        /**
         * Cached result of values(), filled on first use by staticValues(); this class has no
         * accessor overrides that consult it.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get( AgentManagedTargetsVORowImpl obj );
        public abstract void put( AgentManagedTargetsVORowImpl obj, Object value );

        public int index() { return firstIndex() + ordinal(); }
        public static final int firstIndex() { return firstIndex; }
        /**
         * Number of attributes covered by this enum; with firstIndex 0 and three constants this is
         * 3.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        public static final AttributesEnum[] staticValues() {
            if ( vals == null ) vals = AttributesEnum.values();
            return vals;
        }
    }
    /**
     * Index constants are read once at class load from the enum, so they always agree with the
     * constant order above.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int UNBROKENTARGETS = AttributesEnum.UnbrokenTargets.index();
    public static final int BROKENTARGETS = AttributesEnum.BrokenTargets.index();
    

    /**This is the default constructor (do not remove).
     */
    public AgentManagedTargetsVORowImpl()
    {
    }



    /**Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid()
    {
        // The cast fails with ClassCastException if the stored value is not a Raw; a null value is
        // returned as null.
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute UnbrokenTargets.
     * @return the UnbrokenTargets
     */
    public Number getUnbrokenTargets()
    {
        return (Number)getAttributeInternal(UNBROKENTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for UnbrokenTargets.
     * @param value value to set the UnbrokenTargets
     */
    public void setUnbrokenTargets(Number value)
    {
        setAttributeInternal(UNBROKENTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute BrokenTargets.
     * @return the BrokenTargets
     */
    public Number getBrokenTargets()
    {
        return (Number)getAttributeInternal(BROKENTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for BrokenTargets.
     * @param value value to set the BrokenTargets
     */
    public void setBrokenTargets(Number value)
    {
        setAttributeInternal(BROKENTARGETS, value);
    }
    



}
