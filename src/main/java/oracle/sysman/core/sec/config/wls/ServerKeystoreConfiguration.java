/*
 * Holds one server's keystore settings as Optional values, built either all-empty or from database
 * values, and hands a subset of them to a ContainerAdapter. The keystore type read from the
 * database is stored as keyStoreName, and that is what WlsContainerAdapter tests to choose custom
 * or demo certificates. The raw keystore and truststore bytes and the server id are available
 * through the getters but are not passed on by apply. Setters make every field mutable, and
 * getters return the held Optional and its array as they are.
 */
package oracle.sysman.core.sec.config.wls;

import static java.util.Optional.empty;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

public class ServerKeystoreConfiguration {
  private static Logger logger = Logger.getLogger(ServerKeystoreConfiguration.class.getName());

  private String serverId;
  private Optional<String> keyStoreName;
  private Optional<String> keyStoreLoc;
  /**
   * Raw store contents; the getter exposes this same array, so outside changes to it are seen here
   * too.
   */
  private Optional<byte[]> keyStore;
  private Optional<String> keyStorePassword;
  private Optional<String> privateKeyPassword;
  private Optional<String> keyStoreAlias;
  private Optional<String> trustStoreLoc;
  private Optional<byte[]> trustStore;

  /**
   * All-empty form used when the lookup fails; WlsContainerAdapter rejects it, because it requires
   * the keystore type.
   */
  public ServerKeystoreConfiguration(String containerId) {
    this.serverId = containerId;
    this.keyStoreName = empty();
    this.keyStoreLoc = empty();
    this.keyStore = empty();
    this.keyStorePassword = empty();
    this.privateKeyPassword = empty();
    this.keyStoreAlias = empty();
    this.trustStoreLoc = empty();
    this.trustStore = empty();
  }

  public ServerKeystoreConfiguration(String serverId, Optional<String> keyStoreName, Optional<String> keyStoreLoc,
      Optional<byte[]> keyStore, Optional<String> keyStorePassword, Optional<String> privateKeyPassword,
      Optional<String> keyStoreAlias, Optional<String> trustStoreLoc, Optional<byte[]> trustStore) {
    this.serverId = serverId;
    this.keyStoreName = keyStoreName;
    this.keyStoreLoc = keyStoreLoc;
    this.keyStore = keyStore;
    this.keyStorePassword = keyStorePassword;
    this.privateKeyPassword = privateKeyPassword;
    this.keyStoreAlias = keyStoreAlias;
    this.trustStoreLoc = trustStoreLoc;
    this.trustStore = trustStore;
  }

  /**
   * Apply provided server keystore configuration to the container specified through supplier
   *
   * @param containerAdapterSupplier
   *          supplier of the container adapter
   * @throws ContainerConfigurationException
   *           in case of failing to apply the configuration
   */
  public void apply(Supplier<ContainerAdapter> containerAdapterSupplier) throws ContainerConfigurationException {
    logger.info("Starting secure process");
    // The supplier is called once per apply, so each call may get a new adapter.
    ContainerAdapter container = containerAdapterSupplier.get();
    // The argument order must match the secure signature: type, store password, alias, key
    // password, truststore location, and keystore location last. All six have the same Optional
    // type, so a swap would still compile.
    container.secure(keyStoreName, keyStorePassword, keyStoreAlias, privateKeyPassword, trustStoreLoc, keyStoreLoc);
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public Optional<String> getKeyStoreName() {
    return keyStoreName;
  }

  public void setKeyStoreName(Optional<String> keyStoreName) {
    this.keyStoreName = keyStoreName;
  }

  public Optional<String> getKeyStoreLoc() {
    return keyStoreLoc;
  }

  public void setKeyStoreLoc(Optional<String> keyStoreLoc) {
    this.keyStoreLoc = keyStoreLoc;
  }

  public Optional<byte[]> getKeyStore() {
    return keyStore;
  }

  public void setKeyStore(Optional<byte[]> keyStore) {
    this.keyStore = keyStore;
  }

  public Optional<String> getKeyStorePassword() {
    return keyStorePassword;
  }

  public void setKeyStorePassword(Optional<String> keyStorePassword) {
    this.keyStorePassword = keyStorePassword;
  }

  public Optional<String> getPrivateKeyPassword() {
    return privateKeyPassword;
  }

  public void setPrivateKeyPassword(Optional<String> privateKeyPassword) {
    this.privateKeyPassword = privateKeyPassword;
  }

  public Optional<String> getKeyStoreAlias() {
    return keyStoreAlias;
  }

  public void setKeyStoreAlias(Optional<String> keyStoreAlias) {
    this.keyStoreAlias = keyStoreAlias;
  }

  public Optional<String> getTrustStoreLoc() {
    return trustStoreLoc;
  }

  public void setTrustStoreLoc(Optional<String> trustStoreLoc) {
    this.trustStoreLoc = trustStoreLoc;
  }

  public Optional<byte[]> getTrustStore() {
    return trustStore;
  }

  public void setTrustStore(Optional<byte[]> trustStore) {
    this.trustStore = trustStore;
  }
}
