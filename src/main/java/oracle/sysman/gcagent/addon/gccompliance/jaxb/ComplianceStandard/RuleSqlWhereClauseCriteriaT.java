/*
 * Holds one SQL WHERE clause as raw text for a rule criterion. The getter and setter pass the
 * string through unchanged, with no parsing, quoting or validation, and a null value leaves the
 * WhereClause element out when marshalled.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleSqlWhereClauseCriteriaT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleSqlWhereClauseCriteriaT")
public class RuleSqlWhereClauseCriteriaT {
  @XmlElement(name = "WhereClause")
  protected String whereClause;

  public String getWhereClause() {
    return whereClause;
  }

  public void setWhereClause(String value) {
    this.whereClause = value;
  }
}
