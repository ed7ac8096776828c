package oracle.sysman.db.restfulapi.goldimage.service;

/**
 * Creation types for exapatch gold image versions.
 */
public enum ExapatchGoldImageVersionCreationTypes {
    DBNODE,
    STORAGE,
    SWITCH,
    MIXED;
}
