/*
 * Holds one global property's key and value as read from the config MBean, so it can be listed.
 */
package oracle.sysman.emas.model.security.config;

public class PropertyKeyValuePair {
  private String key;
  private String value;

  public void setKey(String param) {
      this.key = param;
  }

  public String getKey() {
      return key;
  }

  public void setValue(String param) {
      this.value = param;
  }

  public String getValue() {
      return value;
  }
}
