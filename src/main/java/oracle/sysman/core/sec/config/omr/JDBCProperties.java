/*
 * Maps each TLS setting to its javax.net.ssl property name, which toString returns, so a constant
 * can stand in directly where that property key string is expected.
 */
package oracle.sysman.core.sec.config.omr;

public enum JDBCProperties {
  KEYSTORE("javax.net.ssl.keyStore"),
  TRUSTSTORE("javax.net.ssl.trustStore"),
  KEYSTORE_PASSWORD("javax.net.ssl.keyStorePassword"),
  TRUSTSTORE_PASSWORD("javax.net.ssl.trustStorePassword"),
  KEYSTORE_TYPE("javax.net.ssl.keyStoreType"),
  TRUSTSTORE_TYPE("javax.net.ssl.trustStoreType");

  private String driverPropertyName;

  JDBCProperties(String driverPropertyName) {
    this.driverPropertyName = driverPropertyName;
  }

  @Override
  public String toString() {
    return this.driverPropertyName;
  }
}
