/*
 * Pairs a property name with its list of values as two optional child elements, read and written
 * through the fields.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type PropertyItemType
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyItemType")
public class PropertyItemType {
  /**
   * The value list is a separate object and is not created on demand, so getValueList returns null
   * until a list is set or unmarshalled.
   */
  @XmlElement(name = "ValueList")
  protected ValueListType valueList;
  @XmlElement(name = "PropertyName")
  protected String propertyName;

  public ValueListType getValueList() {
    return valueList;
  }

  public void setValueList(ValueListType value) {
    this.valueList = value;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public void setPropertyName(String value) {
    this.propertyName = value;
  }
}
