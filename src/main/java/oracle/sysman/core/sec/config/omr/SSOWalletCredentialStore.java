/*
 * Keeps named secrets in an auto-login wallet file, cwallet.sso, inside a given directory. The
 * constructor opens an existing wallet only when the directory is readable and the file is
 * present; otherwise the store stays unloaded, and the first store call creates a new auto-login
 * wallet there. The loaded flag links the two paths, since get returns null until a wallet is
 * opened or created. Wallet failures are logged with their cause and rethrown as a
 * SecureOMRConfigException with a generic message.
 */
package oracle.sysman.core.sec.config.omr;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;

public class SSOWalletCredentialStore implements CredentialStore {
  private static Logger logger = Logger.getLogger(SSOWalletCredentialStore.class.getName());
  private static final String CWALLET_SSO = "cwallet.sso";
  private final OracleWallet oracleWallet;
  private Path walletDir = null;
  private Boolean loaded = Boolean.FALSE;

  public SSOWalletCredentialStore(Path walletDir) {
    logger.fine("Inside SSOWalletCredentialStore constructor");
    oracleWallet = new OracleWallet();
    this.walletDir = walletDir;
    Path cwallet = this.walletDir.resolve(Paths.get(CWALLET_SSO));
    // A missing or unreadable directory, or a missing wallet file, only logs a warning and leaves
    // the store unloaded.
    if(walletDir.toFile().isDirectory() && walletDir.toFile().canRead()) {
      if (cwallet.toFile().exists() && cwallet.toFile().isFile()) {
        load(this.walletDir);
      } else {
        logger.warning("Wallet file doesn't exist " + cwallet);
      }
    } else {
      logger.warning("Wallet directory doesn't exist " + walletDir);
    }
  }

  private void load(Path walletFile) {
    try {
      // Opened from the directory path, not the file path, with a null password.
      oracleWallet.open(walletFile.toAbsolutePath().toString(), null);
      this.loaded = Boolean.TRUE;
    } catch (IOException ex) {
      logger.log(Level.SEVERE, "Could not process wallet file " + walletFile,  ex);
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
    }
  }

  private void init() {
    try {
      // Create an auto-login wallet and save it to the wallet directory.
      oracleWallet.createSSO();
      oracleWallet.saveAs(walletDir.toAbsolutePath().toString());
      this.loaded = Boolean.TRUE;
    } catch (IOException ex) {
      logger.log(Level.SEVERE, "Could not create wallet file " + walletDir, ex);
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
    }
  }

  @Override
  public void store(String name, String value) throws SecureOMRConfigException {
    if(!this.loaded) {
      init();
    }
    logger.info("setting property " + name);

    try {
      OracleSecretStore secretStore = oracleWallet.getSecretStore();
      secretStore.setSecret(name, value.toCharArray());
      oracleWallet.setSecretStore(secretStore);
      oracleWallet.save();
    } catch (OracleSecretStoreException | IOException ex) {
      logger.log(Level.SEVERE, "Error while writing values in wallet", ex);
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
    }
  }

  @Override
  public String get(String name) throws SecureOMRConfigException {
    logger.info("getting property " + name);
    if(!this.loaded) {
      return null;
    }
    logger.info("Already loaded. Getting value from wallet");
    try {
      OracleSecretStore secretStore = oracleWallet.getSecretStore();
      char[] secret = secretStore.getSecret(name);
      if (secret == null) {
        logger.warning(name + " not found in the secret store");
      }

      return secret != null ? new String(secret) : null;

    } catch (OracleSecretStoreException | IOException ex) {
      logger.log(Level.SEVERE, "Error while reading values from wallet", ex);
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
    }
  }
}
