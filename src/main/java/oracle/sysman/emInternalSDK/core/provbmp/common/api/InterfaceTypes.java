/*
 * Maps the three network interface roles to display strings, and maps them back through
 * getFromString.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * Enum for Interface Types i.e Bonding Master, Bonding Slave or Non Bonding
 */
public enum InterfaceTypes {

    BONDING_MASTER(){
        private String value = "Bonding Master";

        public String getValue() {
            return value;
        }
    },
    BONDING_SLAVE(){
        private String value = "Bonding Slave";

        public String getValue() {
            return value;
        }
    },
    NON_BONDING(){
        private String value = "Non Bonding";

        public String getValue() {
            return value;
        }
    };
    
    private String value;

    public abstract String getValue();

    /**
     * Matching is exact and case-sensitive, so "bonding master" returns null, as any other
     * unmatched string does. A null argument throws NullPointerException.
     */
    public static InterfaceTypes getFromString(String interfaceType){
        if(interfaceType.equals(BONDING_MASTER.getValue())){
            return BONDING_MASTER;
        }else if(interfaceType.equals(BONDING_SLAVE.getValue())){
            return BONDING_SLAVE;
        }else if(interfaceType.equals(NON_BONDING.getValue())){
            return NON_BONDING;
        }
        return null;
    }
}
