package oracle.sysman.core.sec.config.omr;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * The TLS configuration of the management server's connection to its repository: the trust store
 * (which it must have), and optionally a key store, the stores' passwords and types. It is kept in
 * emgc.properties under the long names of NamedProperty, the passwords in a credential store
 * under the same names.
 */
public class SecureOMRConfig {
  private final String trustStore;
  private final Optional<String> trustStorePassword;
  private final Optional<String> trustStoreType;
  private final Optional<String> keyStore;
  private final Optional<String> keyStorePassword;
  private final Optional<String> keyStoreType;

  private SecureOMRConfig(Builder b) {
    trustStore = b.trustStore;
    trustStorePassword = Optional.ofNullable(b.trustStorePassword);
    trustStoreType = Optional.ofNullable(b.trustStoreType);
    keyStore = Optional.ofNullable(b.keyStore);
    keyStorePassword = Optional.ofNullable(b.keyStorePassword);
    keyStoreType = Optional.ofNullable(b.keyStoreType);
  }

  /**
   * Reads the configuration: the stores and their types from the properties file, each password
   * from the file or, where the file has none, from the credential store. Returns null when the
   * file is missing or names no store, that is when the connection is not secured.
   */
  public static SecureOMRConfig load(Supplier<Path> propertiesFile, Supplier<CredentialStore> credentialStore) {
    Path file = propertiesFile.get();
    if (file == null || !Files.isRegularFile(file)) {
      return null;
    }
    Properties props = new Properties();
    try (InputStream in = Files.newInputStream(file)) {
      props.load(in);
    } catch (IOException e) {
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR), e);
    }
    String trust = props.getProperty(NamedProperty.TRUSTSTORE.getLongName());
    String key = props.getProperty(NamedProperty.KEYSTORE.getLongName());
    if (trust == null && key == null) {
      return null;
    }
    CredentialStore store = null;
    Builder b = new Builder().trustStore(trust).keyStore(key)
        .trustStoreType(props.getProperty(NamedProperty.TRUSTSTORE_TYPE.getLongName()))
        .keyStoreType(props.getProperty(NamedProperty.KEYSTORE_TYPE.getLongName()));
    String trustPwd = props.getProperty(NamedProperty.TRUSTSTORE_PASSWORD.getLongName());
    if (trustPwd == null) {
      store = credentialStore.get();
      trustPwd = store.get(NamedProperty.TRUSTSTORE_PASSWORD.getLongName());
    }
    String keyPwd = props.getProperty(NamedProperty.KEYSTORE_PASSWORD.getLongName());
    if (keyPwd == null && key != null) {
      if (store == null) {
        store = credentialStore.get();
      }
      keyPwd = store.get(NamedProperty.KEYSTORE_PASSWORD.getLongName());
    }
    return b.trustStorePassword(trustPwd).keyStorePassword(keyPwd).build();
  }

  /**
   * The JDBC driver's connection properties for this configuration; absent parts are left out.
   */
  public Properties toJdbcProperties() {
    Properties p = new Properties();
    p.setProperty(JDBCProperties.TRUSTSTORE.toString(), trustStore);
    trustStorePassword.ifPresent(v -> p.setProperty(JDBCProperties.TRUSTSTORE_PASSWORD.toString(), v));
    trustStoreType.ifPresent(v -> p.setProperty(JDBCProperties.TRUSTSTORE_TYPE.toString(), v));
    keyStore.ifPresent(v -> p.setProperty(JDBCProperties.KEYSTORE.toString(), v));
    keyStorePassword.ifPresent(v -> p.setProperty(JDBCProperties.KEYSTORE_PASSWORD.toString(), v));
    keyStoreType.ifPresent(v -> p.setProperty(JDBCProperties.KEYSTORE_TYPE.toString(), v));
    return p;
  }

  public String getTrustStore() {
    return trustStore;
  }

  public Optional<String> getTrustStorePassword() {
    return trustStorePassword;
  }

  public Optional<String> getTrustStoreType() {
    return trustStoreType;
  }

  public Optional<String> getKeyStore() {
    return keyStore;
  }

  public Optional<String> getKeyStorePassword() {
    return keyStorePassword;
  }

  public Optional<String> getKeyStoreType() {
    return keyStoreType;
  }

  /**
   * Builds a configuration; a trust store is required.
   */
  public static class Builder {
    private String trustStore;
    private String trustStorePassword;
    private String trustStoreType;
    private String keyStore;
    private String keyStorePassword;
    private String keyStoreType;

    public Builder trustStore(String v) { trustStore = v; return this; }

    public Builder trustStorePassword(String v) { trustStorePassword = v; return this; }

    public Builder trustStoreType(String v) { trustStoreType = v; return this; }

    public Builder keyStore(String v) { keyStore = v; return this; }

    public Builder keyStorePassword(String v) { keyStorePassword = v; return this; }

    public Builder keyStoreType(String v) { keyStoreType = v; return this; }

    public SecureOMRConfig build() {
      if (trustStore == null || trustStore.isEmpty()) {
        throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR)
            + " (no trust store)");
      }
      return new SecureOMRConfig(this);
    }
  }
}
