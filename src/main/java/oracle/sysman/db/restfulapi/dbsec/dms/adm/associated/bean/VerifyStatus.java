/*
 * Lists five verification states as constants without fields or methods.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

public enum VerifyStatus {
    INVALID,
    NEEDS_VERIFICATION,
    NEEDS_UPGRADE,
    VALID,
    UNKNOWN
}
