/*
 * Holds a key store's type and path as plain strings, both null until set. Nothing here checks or
 * opens the path.
 */
package oracle.sysman.emai.model.irm.pojo;

/**
 * POJO for key store settings.
 *
 */
public class KeyStoreSettings {
    
    private String keyStoreType;
    private String keyStorePath;

    public void setKeyStoreType(String keyStoreType) {
        this.keyStoreType = keyStoreType;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public void setKeyStorePath(String keyStorePath) {
        this.keyStorePath = keyStorePath;
    }

    public String getKeyStorePath() {
        return keyStorePath;
    }
}
