package oracle.sysman.ai.siteguard.pojo.db;

public enum ScriptType {
    MOUNT("Mount"),
    UNMOUNT("UnMount"),
    PRE_SCRIPT("Pre-Script"),
    POST_SCRIPT("Post-Script"),
    GLOBAL_PRE_SCRIPT("Global-Pre-Script"),
    GLOBAL_POST_SCRIPT("Global-Post-Script"),
    STORAGE_SWITCHOVER("Storage-Switchover"),    
    STORAGE_FAILOVER("Storage-Failover"),    
    STORAGE_CREATECLONE("Storage-CreateClone"),    
    STORAGE_DELETECLONE("Storage-DeleteClone"),
    PRECHECK_SCRIPT("Precheck-Script");


    private final String value;

    ScriptType(String v) {
        value = v;
    }

    public String value() { return value; }

    /**
     * Matching ignores case; no match, or null, throws IllegalArgumentException.
     */
    public static ScriptType fromValue(String v) {
        for (ScriptType c: values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
