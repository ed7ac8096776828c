package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * State values for a component.
 */
public class StateType extends Enumerated {
    
    /**
     * Each CODE_ constant must equal its position in ALL_TYPES for fromCode to map correctly.
     */
    public static final int CODE_INCOMPLETE = 0;
    public static final StateType INCOMPLETE = new StateType(CODE_INCOMPLETE, ComponentRsrc.STATE_INCOMPLETE);
    
    public static final int CODE_ACTIVE = 1;
    public static final StateType ACTIVE = new StateType(CODE_ACTIVE, ComponentRsrc.STATE_ACTIVE);
    
    public static final int CODE_DELETED = 2;
    public static final StateType DELETED = new StateType(CODE_DELETED, ComponentRsrc.STATE_DELETED);
    
    public static final int CODE_INACTIVE = 3;
    public static final StateType INACTIVE = new StateType(CODE_INACTIVE, ComponentRsrc.STATE_INACTIVE);
    
    public static final int CODE_READY = 4;
    public static final StateType READY = new StateType(CODE_READY, ComponentRsrc.STATE_READY);
    
    public static final int CODE_OBSOLETED = 5;
    public static final StateType OBSOLETED = new StateType(CODE_OBSOLETED, ComponentRsrc.STATE_OBSOLETED);
    
    /**
     * A new state needs both a CODE_ constant and an entry at that index here.
     */
    private static final StateType ALL_TYPES[] = { INCOMPLETE, ACTIVE, DELETED, INACTIVE, READY, OBSOLETED };
    
    /**
     * Map a code into the corresponding typed state.
     */
    public static final StateType fromCode(int code) {
        return (StateType)Enumerated.fromCode(ALL_TYPES, code);
    }
    
    /**
     * Convert a resource key string into a typed state.
     */
    public static final StateType fromKey(String localized) {
        return (StateType)Enumerated.fromRsrcKey(ALL_TYPES, localized);
    }
    
    /**
     * Convert a string into a typed state.
     */
    public static final StateType fromString(String localized) {
        return (StateType)Enumerated.fromString(ALL_TYPES, localized);
    }
    
    /**
     * Get an array of all legal state values.
     */
    public static StateType[] getAllTypes() {
        return ALL_TYPES;
    }
    
    private StateType(int code, ResourceKey rsrc) {
        super(code, rsrc);
    }
    
    /**
     * Capitalised, so Java serialization does not call it as readResolve; readResolve below
     * delegates here so deserialized copies resolve to these constants.
     */
    protected Object ReadResolve() {
        return fromCode(_code);
    }
    
    private Object readResolve() {
        return ReadResolve();
    }
    
}
