/*
 * Lists the three property data types and binds each to its lowercase XML text, which value
 * returns and fromValue maps back to the constant.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "propertyDataType")
@XmlEnum
public enum PropertyDataType {

  @XmlEnumValue("string")
  STRING("string"),
  @XmlEnumValue("list")
  LIST("list"),
  @XmlEnumValue("map")
  MAP("map");
  private final String value;
  private static final long serialVersionUID = 1L;

  PropertyDataType(String v) {

    value = v;
  }

  public String value() {

    return value;
  }

  /**
   * Matching is exact and case-sensitive, so "String", null or any other text throws
   * IllegalArgumentException.
   */
  public static PropertyDataType fromValue(String v) {

    for (PropertyDataType c : PropertyDataType.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

}
