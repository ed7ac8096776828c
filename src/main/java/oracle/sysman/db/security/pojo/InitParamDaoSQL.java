/*
 * Holds the query and the map keys shared with InitParamDao; interface fields are implicitly
 * public, static and final.
 */
package oracle.sysman.db.security.pojo;

public interface InitParamDaoSQL{
    /**
     * Names are upper-cased in both the select list and the filter, so the returned keys match the
     * constants below whatever case the view stores.
     */
    static final String v$parameter = "select UPPER(name),value from v$parameter where UPPER(name) in " +
                                      "('O7_DICTIONARY_ACCESSIBILITY','OS_ROLES', 'MAX_ENABLED_ROLES'," +
                                      "'REMOTE_OS_ROLES','SQL92_SECURITY','OS_AUTHENT_PREFIX'," +
                                      "'REMOTE_LISTENER','REMOTE_OS_AUTHENT')";
    //parameter names as keys to HashMap
    static final String OS_ROLES = "OS_ROLES";
    static final String MAX_ENABLED_ROLES = "MAX_ENABLED_ROLES";
    static final String REMOTE_OS_AUTHENT = "REMOTE_OS_AUTHENT";
    static final String REMOTE_OS_ROLES = "REMOTE_OS_ROLES";
    static final String REMOTE_LISTENER = "REMOTE_LISTENER";
    static final String OS_AUTHENT_PREFIX = "OS_AUTHENT_PREFIX";
    static final String SQL92_SECURITY = "SQL92_SECURITY";
    static final String O7_DICTIONARY_ACCESSIBILITY = "O7_DICTIONARY_ACCESSIBILITY";
}
