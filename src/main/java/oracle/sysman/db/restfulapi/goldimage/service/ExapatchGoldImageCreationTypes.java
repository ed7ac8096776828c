/*
 * Lists four exapatch creation types: DBNODE, STORAGE, SWITCH and MIXED.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

public enum ExapatchGoldImageCreationTypes {
    DBNODE,
    STORAGE,
    SWITCH,
    MIXED;
}
