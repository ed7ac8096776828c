/*
 * Holds one name and value pair of a metric row's key, bound to XML by JAXB through its fields in
 * the order name, then value. Both fields may be null. equals and hashCode compare both fields and
 * treat null alike, so instances work as keys in hash maps and sets.
 */
package oracle.sysman.emx.service.metricDataService;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One key column of a metric data row key: the column's name and its value.
 */
@XmlRootElement(name="metricKeyValue", namespace="oracle.sysman.emx.MetricDataService")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="metricKeyValue", namespace="oracle.sysman.emx.MetricDataService", propOrder = {
  "name",
  "value"
})
public class MetricKeyValue
{
  // The element sits in no namespace, unlike the type itself, and the schema marks it required.
  // The field still starts null until set.
  @XmlElement(name="name", namespace="", required=true)
  private String                    name;

  @XmlElement(name="value", namespace="")
  private String                    value;

  /**
   * Constructor.
   */
  public MetricKeyValue()
  {
    // JAXB needs this no-argument constructor to create the object before it fills the fields.
    name = null;
    value = null;
  }

  /**
   * Constructor.
   */
  public MetricKeyValue(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public int hashCode()
  {
    // Example: a null name and a null value hash to 0, and name "a" with a null value gives 97 *
    // 31 = 3007.
    return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
  }

  // Columns are equal when their names and values are.
  public boolean equals(Object obj)
  {
    if(!(obj instanceof MetricKeyValue))
      return false;
    MetricKeyValue mkv = (MetricKeyValue)obj;
    // Each side is compared null-safely, so two all-null instances are equal.
    return (name == null ? mkv.name == null : name.equals(mkv.name)) &&
           (value == null ? mkv.value == null : value.equals(mkv.value));
  }
}
