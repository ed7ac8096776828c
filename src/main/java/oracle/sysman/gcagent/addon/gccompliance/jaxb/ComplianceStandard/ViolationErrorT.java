/*
 * Describes one error entry of a violation list: a numeric type, an id string and a nested list of
 * parameter strings, all filled by JAXB.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationErrorT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationErrorT")
public class ViolationErrorT {
  @XmlElement(name = "ErrorType")
  protected BigInteger errorType;
  @XmlElement(name = "ErrorNLSId")
  protected String errorNLSId;
  @XmlElement(name = "ErrorParameterList")
  protected ErrorParameterList errorParameterList;

  public BigInteger getErrorType() {
    return errorType;
  }

  public String getErrorNLSId() {
    return errorNLSId;
  }

  public ErrorParameterList getErrorParameterList() {
    return errorParameterList;
  }

  /**
   * The parameter list is its own nested element. If the ErrorParameterList element is missing,
   * the outer getter returns null; if it is present but empty, it yields an empty list.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "ErrorParameterList")
  public static class ErrorParameterList {
    @XmlElement(name = "ErrorParameter")
    protected List<String> errorParameter;

    /**
     * Creates its list on the first call; the parameters keep their document order.
     */
    public List<String> getErrorParameter() {
      if (errorParameter == null) {
        errorParameter = new ArrayList<String>();
      }
      return errorParameter;
    }
  }
}
