/*
 * Wraps a report as a list of Jettison JSONObject entries together with a list of strings. It
 * stands alone rather than extending the request classes. Both constructors and setters keep the
 * caller's list references as given. Equality, hashing and toString all cover exactly these two
 * lists.
 */
package oracle.sysman.core.compliance.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jettison.json.JSONObject;

@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as=ExachkReportPojo.class)
public class ExachkReportPojo 
{
  /**
   * List.equals compares element by element using each JSONObject's own equals, so entry order
   * matters.
   */
  List<JSONObject> standardReportObject;
  List<String> stdTgtList;


  public ExachkReportPojo()
  {
  
  }

  public ExachkReportPojo(List<JSONObject> standardReportObject, List<String> stdTgtList)
  {
    this.standardReportObject = standardReportObject;
    this.stdTgtList =  stdTgtList;
  }

  
  private static final Logger LOG = Logger.getLogger(ExachkReportPojo.class.getName());

  public List<JSONObject> getStandardReportObject() 
  {
    return standardReportObject;
  }

  public void setStandardReportObject(List<JSONObject> standardReportObject) 
  {
    this.standardReportObject = standardReportObject;
  }

  public List<String> getStdTgtList() 
  {
    return stdTgtList;
  }

  public void setStdTgtList( List<String> stdTgtList) 
  {
    this.stdTgtList = stdTgtList;
  }
  
  @Override
  public int hashCode()
  {
    // With both lists null the result is 7 × 43 × 43 = 12,943.
    int hash = 7;
    hash = 43 * hash + Objects.hashCode(this.standardReportObject);
    hash = 43 * hash + Objects.hashCode(this.stdTgtList);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final ExachkReportPojo other = (ExachkReportPojo) obj;
    if (!Objects.equals(this.standardReportObject, other.standardReportObject))
    {
      return false;
    }
    if (!Objects.equals(this.stdTgtList, other.stdTgtList))
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    // The lists are concatenated directly, so a null list prints as "null" without the explicit
    // checks the other classes use.
    return "ExachkReportPojo{" + "standardReportObject=" + standardReportObject + ", stdTgtList=" + stdTgtList + '}';
  }
  
}
