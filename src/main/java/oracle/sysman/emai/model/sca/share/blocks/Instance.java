/*
 * Defines what an instance exposes (its id) and the lookup tables that turn numeric state and
 * fault codes into display strings. The nested Types and FaultTypes classes fill the constant maps
 * when the interface is initialised, and they translate codes through those maps or through
 * literal keys. Codes outside the known range fall back to the faulted state or the system fault
 * type, except in the icon lookup, which returns null.
 */
package oracle.sysman.emai.model.sca.share.blocks;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> Basic information for an instance of a composite or business process,
 *     i.e. a running process of a composite or business process. </p>
 * 
 */
public interface Instance extends SCAEntity {
    // instance only has 1 property
    public String getId();

    // States of a transaction
    static enum STATES {
        /**
         * The numeric cases in the switches below follow this declaration order, from
         * STATE_RUNNING as 0 to STATE_STALE as 6.
         */
        STATE_RUNNING,
        STATE_RECOVERY_REQUIRED,
        STATE_COMPLETED_SUCCESSFULLY,
        STATE_FAULTED,
        STATE_TERMINATED_BY_USER,
        STATE_SUSPENDED,
        STATE_STALE,
    };

    // Types of various transaction states
    // What we display in the console.
    final static Map<STATES, String> STATES_MAP = Types.getMap();
    /**
     * The icon map has no STATE_RUNNING entry, so a running state has no icon.
     */
    final static Map<STATES, String> STATES_ICON_MAP = Types.getIconMap();

    final static class Types {
        /**
         * Called once from the STATES_MAP initializer. Each value is a display key string; for
         * example, STATE_TERMINATED_BY_USER maps to "INSTANCE_STATE_TERMINATED".
         */
        private static Map<STATES, String> getMap() {
            Map<STATES, String> map = new HashMap<STATES, String>();
            map.put(STATES.STATE_RUNNING,
                    "INSTANCE_STATE_RUNNING");
            map.put(STATES.STATE_RECOVERY_REQUIRED,
                    "INSTANCE_STATE_RECOVERY_REQUIRED");
            map.put(STATES.STATE_COMPLETED_SUCCESSFULLY,
                    "INSTANCE_STATE_COMPLETED_SUCCESSFULLY");
            map.put(STATES.STATE_FAULTED,
                    "INSTANCE_STATE_FAULTED");
            map.put(STATES.STATE_TERMINATED_BY_USER,
                    "INSTANCE_STATE_TERMINATED");
            map.put(STATES.STATE_SUSPENDED,
                    "INSTANCE_STATE_SUSPENDED");
            map.put(STATES.STATE_STALE,
                    "INSTANCE_STATE_STALE");
            return map;
        }

        private static Map<STATES, String> getIconMap() {
            // STATES_ICON_MAP holds the result of one call, but getIconForState calls this method
            // again on each lookup.
            Map<STATES, String> map = new HashMap<STATES, String>();
            map.put(STATES.STATE_RECOVERY_REQUIRED,
                    "INSTANCE_STATE_RECOVERY_REQUIRED");
            // Completed maps to "INSTANCE_STATE_COMPLETED" here but to
            // "INSTANCE_STATE_COMPLETED_SUCCESSFULLY" in the state map.
            map.put(STATES.STATE_COMPLETED_SUCCESSFULLY,
                    "INSTANCE_STATE_COMPLETED");
            map.put(STATES.STATE_FAULTED,
                    "INSTANCE_STATE_FAULTED");
            map.put(STATES.STATE_TERMINATED_BY_USER,
                    "INSTANCE_STATE_TERMINATED");
            map.put(STATES.STATE_SUSPENDED,
                    "INSTANCE_STATE_SUSPENDED");
            map.put(STATES.STATE_STALE,
                    "INSTANCE_STATE_STALE");
            return map;
        }

        /**
         * Builds a fresh icon map in each branch rather than reading STATES_ICON_MAP. Code 0 and
         * any code outside 1 to 6 return null, so getIconForState(0) gives null.
         */
        public static String getIconForState(final int state) {
            String iconName;

            switch (state) {
            case 1: //RECOVERY_REQUIRED
                iconName = getIconMap().get(STATES.STATE_RECOVERY_REQUIRED);
                break;
            case 2: //COMPLETED_SUCCESSFULLY
                iconName =
                        getIconMap().get(STATES.STATE_COMPLETED_SUCCESSFULLY);
                break;
            case 3: //FAULTED
                iconName = getIconMap().get(STATES.STATE_FAULTED);
                break;
            case 4: //TERMINATED_BY_USER
                iconName = getIconMap().get(STATES.STATE_TERMINATED_BY_USER);
                break;
            case 5: //SUSPENDED
                iconName = getIconMap().get(STATES.STATE_SUSPENDED);
                break;
            case 6: //STALE
                iconName = getIconMap().get(STATES.STATE_STALE);
                break;
            default:
                iconName = null;
            }

            return iconName;
        }

        /**
         * Unlike the icon lookup, unknown codes never yield null: getState(9) returns the faulted
         * string, the same as getState(3).
         */
        public static String getState(final int state) {
            String stateString;
            switch (state) {
            case 0: // RUNNING
                stateString = STATES_MAP.get(STATES.STATE_RUNNING);
                break;
            case 1: // RECOVERY_REQUIRED
                stateString = STATES_MAP.get(STATES.STATE_RECOVERY_REQUIRED);
                break;
            case 2: // COMPLETED_SUCCESSFULLY
                stateString =
                        STATES_MAP.get(STATES.STATE_COMPLETED_SUCCESSFULLY);
                break;
            case 3: // FAULTED
                stateString = STATES_MAP.get(STATES.STATE_FAULTED);
                break;
            case 4: // TERMINATED_BY_USER
                stateString = STATES_MAP.get(STATES.STATE_TERMINATED_BY_USER);
                break;
            case 5: // SUSPENDED
                stateString = STATES_MAP.get(STATES.STATE_SUSPENDED);
                break;
            case 6: // STALE
                stateString = STATES_MAP.get(STATES.STATE_STALE);
                break;
            default:
                stateString = STATES_MAP.get(STATES.STATE_FAULTED);
            }

            return stateString;
        }

        // Maps a state number to its resource bundle key.
        public static String getStateResourceKey(int state) {
            // These resource keys are literal strings that do not depend on STATES_MAP. Unknown
            // codes, negative ones included, map to "NORM_STATE_FAULTED".
            String key = null;

            switch (state) {
                case 0:
                    key = "NORM_STATE_RUNNING";
                    break;
                case 1:
                    key = "NORM_STATE_REC_REQD";
                    break;
                case 2:
                    key = "NORM_STATE_COMP_SUCC";
                    break;
                case 3:
                    key = "NORM_STATE_FAULTED";
                    break;
                case 4:
                    key = "NORM_STATE_TERM_USER";
                    break;
                case 5:
                    key = "NORM_STATE_SUSP";
                    break;
                case 6:
                    key = "NORM_STATE_STALE";
                    break;
                default:
                    key = "NORM_STATE_FAULTED";

            }
            return key;
        }
    }

    // Fault types
    static enum FAULTTYPE {
        /**
         * The order matches the codes used by getFaultType: FAULT_SYS is 0, FAULT_BUS is 1 and
         * FAULT_POLICY is 2.
         */
        FAULT_SYS,
        FAULT_BUS,
        FAULT_POLICY
    };

    /**
     * Filled once during interface initialisation, as a HashMap held through a final reference.
     */
    final static Map<FAULTTYPE, String> FAULTTYPE_MAP =
        FaultTypes.getFaultMap();

    final static class FaultTypes {
        private static Map<FAULTTYPE, String> getFaultMap() {
            Map<FAULTTYPE, String> map = new HashMap<FAULTTYPE, String>();
            map.put(FAULTTYPE.FAULT_SYS, "System");
            map.put(FAULTTYPE.FAULT_BUS, "Business");
            map.put(FAULTTYPE.FAULT_POLICY, "Policy");
            return map;
        }

        /**
         * Any code other than 1 or 2 reports "System", so getFaultType(-1) returns "System" just
         * as getFaultType(0) does.
         */
        public static String getFaultType(int faultType) {
            String faultString;
            switch (faultType) {
            case 0: // SYS
                faultString = FAULTTYPE_MAP.get(FAULTTYPE.FAULT_SYS);
                break;
            case 1: // BUS
                faultString = FAULTTYPE_MAP.get(FAULTTYPE.FAULT_BUS);
                break;
            case 2: // POLICY
                faultString = FAULTTYPE_MAP.get(FAULTTYPE.FAULT_POLICY);
                break;
            default:
                faultString = FAULTTYPE_MAP.get(FAULTTYPE.FAULT_SYS);
            }
            return faultString;
        }
    }
}
