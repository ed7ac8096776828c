package oracle.sysman.db.exadata.model.admin;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.xa.common.TextUtil;

/**
 * Base for one directive of a database plan; every attribute is held as text, with "" meaning the
 * attribute was not given.
 */
public abstract class DbPlanDirective {

    String m_dbName = "";
    String m_diskUtilLimit = "";
    String m_role = "";
    String m_flashCache = "";
    String m_flashLog = "";
    String m_fcUsageMinLimit = "";
    String m_fcUsageSoftLimit = "";
    String m_fcUsageFixedLimit = "";
    // Default directive would be Database
    private String m_directiveType = "Database";
    String m_asmClusterName = "";

    public static final String DBPLAN_NAME_ATTR = "name";
    public static final String DBPLAN_LEVEL_ATTR = "level";
    public static final String DBPLAN_ALLOC_ATTR = "allocation";
    public static final String DBPLAN_LIMIT_ATTR = "limit";

    public static final String DBPLAN_ROLE_ATTR = "role";
    public static final String DBPLAN_FLASHCACHE_ATTR = "flashCache";
    public static final String DBPLAN_FLASHLOG_ATTR = "flashLog";
    public static final String DBPLAN_FC_MIN_ATTR = "flashCacheMin";
    public static final String DBPLAN_FC_LIMIT_ATTR = "flashCacheLimit";
    public static final String DB_FC_HARD_LIMIT_ATTR = "flashCacheSize";
    public static final String DB_DIRECTIVE_TYPE = "type";
    public static final String DBPLAN_SHARE_ATTR = "share";

    public static final String DBPLAN_ASM_CLUSTER_ATTR = "asmcluster";
    
    
    public static final int MAX_CHARS_IN_DBNAME = 30;

    /**
     * Overload taking a DbPlanDirective, so it does not override Object.equals and is chosen only
     * when the static type of the argument is DbPlanDirective.
     */
    public abstract boolean equals(DbPlanDirective otherPlanDirective);

    public void setDbName(String dbName) {
        // A null name is ignored and the previous value is kept; the instanceof test adds nothing
        // beyond the null check.
        if (dbName != null && dbName instanceof String) {
            m_dbName = dbName;
        }
    }

    public String getDbName() {
        return m_dbName;
    }

    /**
     * @param role the role to set
     */
    public void setRole(String role) {
        // Null and empty both become "", so getRole never returns null.
        if (TextUtil.isNullOrEmpty(role)) {
            m_role = "";
        }
        else {
            m_role = role;
        }
    }

    /**
     * @return the role
     */
    public String getRole() {
        return m_role;
    }

    /**
     * @param flashCache the flashCache to set
     */
    public void setFlashCacheVal (String flashCache) {
        // Stored as given, null included; getFlashCache then treats null as neither "on" nor "",
        // so it reports false.
        m_flashCache = flashCache;
    }

    public void setFlashLogVal(String flashLog) {
        m_flashLog = flashLog;
    }

    /**
     * @return the flashCache
     */
    public String getFlashCacheVal() {
        return m_flashCache;
    }

    public String getFlashLogVal() {
        return m_flashLog;
    }

    /**
     * Writes the same field as setFlashCacheVal, so the last of the two calls wins.
     */
    public void setFlashCache(boolean flashCache) {
        if (flashCache) {
            m_flashCache = "on";
        }
        else { 
            m_flashCache = "off";
        }
    }


    public boolean getFlashCache() {
        // An unset value ("") counts as on, so a directive with no flashCache attribute reports
        // flash cache enabled; any text other than "on" or "" reads as off.
        if(("on".equals(m_flashCache)) || ("".equals(m_flashCache))) {
            return true;        
        }
        else {
            return false; 
        }
    }


    public void setFlashLog(boolean flashLog) {
        if (flashLog) {
            m_flashLog = "on";
        }
        else { 
            m_flashLog = "off";
        }
    }

    public boolean getFlashLog() {
        // Same rule as getFlashCache: "" means on, anything but "on" means off.
        if(("on".equals(m_flashLog)) || ("".equals(m_flashLog))) {
            return true;        
        }
        else {
            return false; 
        }
    }

    /**
     * @param diskUtilLimit the diskUtilLimit to set
     */
    public void setDiskUtilLimit(String diskUtilLimit) {
        // Null is ignored and the previous limit is kept, unlike the flash cache limit setters,
        // which store null as given.
        if(diskUtilLimit != null) {
            m_diskUtilLimit = diskUtilLimit;
        }
    }

    /**
     * @return the diskUtilLimit
     */
    public String getDiskUtilLimit() {
        return m_diskUtilLimit;
    }

    /**
     * @param fcUsageMinLimit the fcUsageMinLimit to set
     */
    public void setFcUsageMinLimit(String fcUsageMinLimit) {
            m_fcUsageMinLimit = fcUsageMinLimit;
    }

    /**
     * @return the fcUsageMinLimit
     */
    public String getFcUsageMinLimit() {
        return m_fcUsageMinLimit;
    }

    /**
     * @param fcUsageSoftLimit the fcUsageSoftLimit to set
     */
    public void setFcUsageSoftLimit(String fcUsageSoftLimit) {
            m_fcUsageSoftLimit = fcUsageSoftLimit;
    }

    /**
     * @return the fcUsageSoftLimit
     */
    public String getFcUsageSoftLimit() {
        return m_fcUsageSoftLimit;
    }

    /**
     * @param fcUsageFixedLimit the fcUsageFixedLimit to set
     */
    public void setFcUsageFixedLimit(String fcUsageFixedLimit) {
            m_fcUsageFixedLimit = fcUsageFixedLimit;
    }

    /**
     * @return the fcUsageFixedLimit
     */
    public String getFcUsageFixedLimit() {
        return m_fcUsageFixedLimit;
    }


    /**
     * @param directivepe : the directivepe to set
     */
    public void setDirectiveType (String directivepe) {
        m_directiveType = directivepe;
    }

    /**
     * 
     * @return : string of directive type
     */
    public String getDirectiveType() {
        // Null or "" reads as "Database", so callers always get a type even after
        // setDirectiveType(null).
        if (TextUtil.isNullOrEmpty(m_directiveType)) {
            return "Database";
        }
        else {
            return m_directiveType;
        }
    }
    
    /**
     * 
     * @return : string of directive type
     */
    public String getRawDirectiveType() {
        // Returns the stored value unchanged, null or "" included, unlike getDirectiveType.
        return m_directiveType;
    }

    /**
     * Gets the assertive Min/Fixed flash cache space explicitly provided by the user
     * @return : Assertive flash cache space in Bytes
     */
    public Long getAssertiveFCSpaceDefined() {
        // Both limits are parsed as whole numbers with Long.parseLong; a value with a unit suffix
        // or spaces throws NumberFormatException.
        Long assertiveFCSpace = new Long(0);
        // The minimum limit wins: when both are set, the fixed limit is never read. With min
        // "1024" and fixed "2048" the result is 1024.
        if(!TextUtil.isNullOrEmpty(m_fcUsageMinLimit)) {
            assertiveFCSpace = Long.parseLong(m_fcUsageMinLimit);
            return assertiveFCSpace;
        }

        if(!TextUtil.isNullOrEmpty(m_fcUsageFixedLimit)) {
            assertiveFCSpace =  Long.parseLong(m_fcUsageFixedLimit);
            return assertiveFCSpace;
        }

        // Neither limit set gives 0, not null.
        return assertiveFCSpace;
    }

    /* 
     * If the directive type is database this method returns true. Otherwise return false.
     */
    public boolean isDatabaseDirective() {
        // The test ignores case, so "database" also counts. A null type reads as false here, while
        // getDirectiveType reports "Database" for it.
        if ("Database".equalsIgnoreCase(m_directiveType) || ("".equals(m_directiveType))) {
            return true;
        }
        else {
            return false;
        }
    }

    public String getAsmClusterName() {
        return m_asmClusterName;
    }

    public void setAsmClusterName(String asmClusterName) {
        m_asmClusterName = asmClusterName;
    }

    @Override
    public String toString() {
        // Plain toString always formats for hard and flash drives.
        return this.toString(IormPerfUtil.StorageTypes.CONF_HARD_FLASH_DRIVES);
    }

    /**
     * Function to get the string representation of the directive object
     */
    public abstract String toString(IormPerfUtil.StorageTypes diskSize);

    /**
     * A function to copy the content of supplied DbPlanDirective instance to the current one.
     */
    public abstract void copy(DbPlanDirective copyDBDirective);


}
