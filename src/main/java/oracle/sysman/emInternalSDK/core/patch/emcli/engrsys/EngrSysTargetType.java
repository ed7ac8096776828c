/*
 * Maps each supported engineered-system target type string to an enum constant that also carries a
 * display name. toEnumType performs the reverse lookup, from a type string to its constant.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import oracle.sysman.emSDK.util.logging.Logger;

public enum EngrSysTargetType {
    EXADATA ("oracle_dbmachine", "Oracle Exadata Database Machine"),
    EXALOGIC ("exalogic_system", "Oracle Exalogic Elastic Cloud"),
    EXALYTICS ("exalytics_system", "Oracle Exalytics In-Memory Machine");
    
    private String targetType;
    private String displayType;
    
    private static Logger LOGGER = Logger.getLogger(EngrSysTargetType.class);
    
    private EngrSysTargetType(String targetType, String displayType){
        this.targetType = targetType;
        this.displayType = displayType;
    }
    
    public String getTargetType(){
        return this.targetType;
    }
    
    public String getDisplayType(){
        return this.displayType;
    }
    
    /**
     * Return the corresponding enum of EngrSysTargetType.
     * 
     * @param targetType The input of target type.
     * 
     * @return The corresponding enum of EngrSysTargetType, or null if none matches.
     * 
     */
    public static EngrSysTargetType toEnumType(String targetType) {
        // Scans the constants in declaration order and compares case-insensitively, so
        // "ORACLE_DBMACHINE" yields EXADATA. A null or unknown input matches nothing, since
        // equalsIgnoreCase returns false for null. In that case it is logged at info level and
        // null is returned, so callers must check for null.
        for( EngrSysTargetType v : EngrSysTargetType.values()){
            if( v.getTargetType().equalsIgnoreCase(targetType)){
                return v;
            }
        }

        LOGGER.info(String.format("Can not get corresponding engr system target type for the input value [%s].", targetType), new Object[0]);
        return null;
    }
}
