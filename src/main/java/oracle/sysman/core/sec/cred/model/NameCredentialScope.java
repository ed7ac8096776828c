/*
 * Lists the two named-credential scopes, each paired with its display string in the public scope
 * field.
 */
package oracle.sysman.core.sec.cred.model;

public enum NameCredentialScope {
    INSTANCE("Instance"),
    GLOBAL("Global");

    public final String scope;

    NameCredentialScope(String scope) {
        this.scope = scope;
    }
}
