package oracle.sysman.core.sec.config.omr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
  private String trustStore;
  private final Optional<String> trustStorePassword;
  private final Optional<String> trustStoreType;
  private Optional<String> keyStore;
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

  /** Points the configuration at another copy of the trust store (the staged one). */
  public void updateTrustStore(String path) {
    trustStore = path;
  }

  /** Points the configuration at another copy of the key store (the staged one). */
  public void updateKeyStore(String path) {
    keyStore = Optional.ofNullable(path);
  }

  /**
   * Writes the configuration where load reads it: the stores and their types into the properties
   * file (its other entries kept), the passwords into the credential store.
   */
  public void store(Supplier<Path> propertiesFile, Supplier<CredentialStore> credentialStore) {
    Properties props = readProperties(propertiesFile.get());
    props.setProperty(NamedProperty.TRUSTSTORE.getLongName(), trustStore);
    keyStore.ifPresent(v -> props.setProperty(NamedProperty.KEYSTORE.getLongName(), v));
    trustStoreType.ifPresent(v -> props.setProperty(NamedProperty.TRUSTSTORE_TYPE.getLongName(), v));
    keyStoreType.ifPresent(v -> props.setProperty(NamedProperty.KEYSTORE_TYPE.getLongName(), v));
    props.remove(NamedProperty.TRUSTSTORE_PASSWORD.getLongName());
    props.remove(NamedProperty.KEYSTORE_PASSWORD.getLongName());
    writeProperties(propertiesFile.get(), props);
    if (trustStorePassword.isPresent() || keyStorePassword.isPresent()) {
      CredentialStore store = credentialStore.get();
      trustStorePassword.ifPresent(v -> store.store(NamedProperty.TRUSTSTORE_PASSWORD.getLongName(), v));
      keyStorePassword.ifPresent(v -> store.store(NamedProperty.KEYSTORE_PASSWORD.getLongName(), v));
    }
  }

  /**
   * Removes the configuration: its entries from the properties file and the credential store's
   * folder.
   */
  public void delete(Supplier<Path> propertiesFile, Supplier<Path> credentialStoreDir) {
    Path file = propertiesFile.get();
    Properties props = readProperties(file);
    for (NamedProperty p : NamedProperty.allOfNamedProperties) {
      props.remove(p.getLongName());
    }
    writeProperties(file, props);
    Path dir = credentialStoreDir.get();
    try {
      if (dir != null && Files.exists(dir)) {
        try (java.util.stream.Stream<Path> paths = Files.walk(dir)) {
          for (Path p : (Iterable<Path>) paths.sorted(java.util.Comparator.reverseOrder())::iterator) {
            Files.delete(p);
          }
        }
      }
    } catch (IOException e) {
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR), e);
    }
  }

  private static Properties readProperties(Path file) {
    Properties props = new Properties();
    if (Files.isRegularFile(file)) {
      try (InputStream in = Files.newInputStream(file)) {
        props.load(in);
      } catch (IOException e) {
        throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR), e);
      }
    }
    return props;
  }

  private static void writeProperties(Path file, Properties props) {
    try (OutputStream out = Files.newOutputStream(file)) {
      props.store(out, null);
    } catch (IOException e) {
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR), e);
    }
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
