/*
 * Lists the RAID levels as constants, each with its own body that overrides getValue to return a
 * label such as "Raid 5". getFromString maps a label back to its constant.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

public enum RaidLevel {

    ZERO {

        private String value = "Raid 0";

        @Override
        public String getValue() {
            return this.value;
        }
    }, ONE {

        private String value = "Raid 1";

        @Override
        public String getValue() {
            return this.value;
        }
    }, FIVE {

        private String value = "Raid 5";

        @Override
        public String getValue() {
            return this.value;
        }
    }, SIX {

        private String value = "Raid 6";

        @Override
        public String getValue() {
            return this.value;
        }
    };

    public abstract String getValue();
    private String value;
    
    private RaidLevel() {
	}
    
    /**
     * Returns the RaidLevel whose value matches the given string, or null if none matches
     * @param value - the RaidLevel value, e.g. "Raid 1"
     */
    public static RaidLevel getFromString(String value) {    
    	// Tests each label in turn with the constant's label on the left of equals, so a null
    	// argument falls through to null instead of throwing. For example, "Raid 6" returns SIX.
    	if(ZERO.getValue().equals(value)) {
    		return ZERO;
    	}
    	if(ONE.getValue().equals(value)) {
    		return ONE;
    	}
    	if(FIVE.getValue().equals(value)) {
    		return FIVE;
    	}
    	if(SIX.getValue().equals(value)) {
    		return SIX;
    	}
    	return null;
    	
    }
}
