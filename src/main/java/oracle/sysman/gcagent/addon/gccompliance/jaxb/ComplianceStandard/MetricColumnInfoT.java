/*
 * Describes one metric column: its name, display label, value type and key flag. All four are
 * optional child elements that JAXB reads and writes through the fields.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type MetricColumnInfoT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricColumnInfoT")
public class MetricColumnInfoT {
  @XmlElement(name = "ColumnName")
  protected String columnName;
  @XmlElement(name = "ColumnLabel")
  protected DisplayString64Def columnLabel;
  /**
   * Limited to the NumberOrString constants, so the column type text is either Number or String.
   */
  @XmlElement(name = "ColumnType")
  protected NumberOrString columnType;
  /**
   * The key flag is plain text rather than a boolean, so callers have to interpret its value
   * themselves.
   */
  @XmlElement(name = "IsKey")
  protected String isKey;

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String value) {
    this.columnName = value;
  }

  public DisplayString64Def getColumnLabel() {
    return columnLabel;
  }

  public void setColumnLabel(DisplayString64Def value) {
    this.columnLabel = value;
  }

  public NumberOrString getColumnType() {
    return columnType;
  }

  public void setColumnType(NumberOrString value) {
    this.columnType = value;
  }

  public String getIsKey() {
    return isKey;
  }

  public void setIsKey(String value) {
    this.isKey = value;
  }
}
