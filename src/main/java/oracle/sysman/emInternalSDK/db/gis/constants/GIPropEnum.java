/*
 * Lists the property names that the gold image code reads and writes as a closed set of enum
 * constants, each carrying a string. Every constant's string equals its own name, and toString
 * returns that string, so printing or concatenating a constant yields the key text.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

public enum GIPropEnum {
    IMAGE_PROFILE_LOCATION("IMAGE_PROFILE_LOCATION"),
    IMAGE_CREATE_SOURCE("IMAGE_CREATE_SOURCE"),
    IMAGE_VERSION_HASHCODE("IMAGE_VERSION_HASHCODE"),
    CREATED_BY_GOLD_IMAGE("CREATED_BY_GOLD_IMAGE"),
    IMAGE_COMPONENT_TYPE("IMAGE_COMPONENT_TYPE"),
    CREATE_INSTANCE_GUID("CREATE_INSTANCE_GUID"),
    DELETE_INSTANCE_GUID("DELETE_INSTANCE_GUID"),
    CREATE_EXECUTION_GUID("CREATE_EXECUTION_GUID"),
    DELETE_EXECUTION_GUID("DELETE_EXECUTION_GUID"),
    HAS_GOLD_IMAGE_COMP("HAS_GOLD_IMAGE_COMP"),
    SCN("SCN"),
    BACKUP_TIME("BACKUP_TIME"),
    ARCHIVE_LOG_MODE("ARCHIVE_LOG_MODE"),
    REFRESH_ABLE("REFRESH_ABLE"),
    REQUEST_SUBMISSION_GUID("REQUEST_SUBMISSION_GUID"),
    OBSOLETED_TIME("OBSOLETED_TIME"),
    PROFILE_COMP_URN("PROFILE_COMP_URN"),
    VERSION_BUG_INFO_AVAIL("VERSION_BUG_INFO_AVAIL"),
    KEEP_ALIVE("KEEP_ALIVE"),
    IS_FPP_IMAGE("IS_FPP_IMAGE"),
    TARGET_TYPE("TARGET_TYPE"),
    SWITCH_FILE("SWITCH_FILE"),
    STORAGE_FILE("STORAGE_FILE"),
    DBNODE_FILE("DBNODE_FILE"),
    PATCHMGR_LOCATION("PATCHMGR_LOCATION"),
    PATCHMGR_FILE("PATCHMGR_FILE"),
    IMAGE_SUBTYPE("IMAGE_SUBTYPE"),
    RELEASE_VERSION("RELEASE_VERSION");

    /**
     * This is set once in the constructor and never changed.
     */
    private final String value;

    GIPropEnum(String value) {

        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * This replaces the default enum toString, so string conversion goes through getValue and uses
     * the stored string instead of name().
     */
    @Override
    public String toString() {

        return getValue();
    }
}
