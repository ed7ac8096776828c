/*
 * Lists keystore kinds, each with the text getType returns; WALLET_AUTOLOGON returns "AUTOLOGON".
 */
package oracle.sysman.db.datasecurity.tde;

public enum KeystoreEnum {
    WALLET ("WALLET"),
    HSM ("HSM"),
    OKV ("OKV"),
    WALLET_AUTOLOGON ("AUTOLOGON"),
    WALLET_LOCAL_AUTOLOGIN ("LOCAL_AUTOLOGIN"),
    UNKNOWN ("UNKNOWN");

    private String type;
    KeystoreEnum (String type) {
        this.type = type;
    }
    public String getType () {
        return this.type;
    }
}
