/*
 * Extends the detail query with one severity string plus exadataGuid and csGuid. The shorter
 * constructor fills the detail chain and severityForViolation. The longer one delegates to it and
 * then adds the two GUIDs, which otherwise remain null. Equality and hashing consider only the
 * three fields declared here, not the inherited identifiers, paging or filters, so objects compare
 * equal whenever these three match. toString is inherited from ComplianceDetailPojo.
 */
package oracle.sysman.core.compliance.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as=ComplianceViolationPojo.class)
public class ComplianceViolationPojo extends ComplianceDetailPojo
{
  /**
   * Separate from the inherited severity list; this field holds a single string.
   */
  String severityForViolation;
  String exadataGuid;
  String csGuid;



  public ComplianceViolationPojo()
  {
    
  }

  public ComplianceViolationPojo(String severityForViolation, String csgGuid, String rootGuid, String targetGuid,
          List<String> targetNames, List<String> csNames, String orderBy, 
          Integer offset, Integer limit, List<String> argTargetType, 
          List<String> severity, List<TargetProperty> propList)
  {
    super(csgGuid, rootGuid, targetGuid, targetNames, csNames, orderBy, 
          offset, limit, argTargetType, severity, propList);
    this.severityForViolation = severityForViolation;
  }

  /**
   * Unlike the matching ComplianceEvalPojo constructor, this overload takes exadataGuid and csGuid
   * first, ahead of severityForViolation, so positional arguments must follow this order.
   */
  public ComplianceViolationPojo(String exadataGuid, String csGuid, String severityForViolation, String csgGuid, 
          String rootGuid, String targetGuid, List<String> targetNames, 
          List<String> csNames, String orderBy, Integer offset, 
          Integer limit, List<String> argTargetType, 
          List<String> severity, List<TargetProperty> propList)
  {
    // Delegating first lets the shorter constructor set the detail fields and severityForViolation
    // before the two GUIDs are added.
    this(severityForViolation, csgGuid, rootGuid, targetGuid, targetNames, 
      csNames, orderBy, offset, limit, argTargetType, severity, propList);
    this.exadataGuid = exadataGuid;
    this.csGuid = csGuid;
  }


  
  public String getSeverityForViolation()
  {
    return severityForViolation;
  }

  public void setSeverityForViolation(String severityForViolation)
  {
    this.severityForViolation = severityForViolation;
  }
  
  public String getExadataGuid()
  {
    return exadataGuid;
  }

  public void setExadataGuid(String exadataGuid)
  {
    this.exadataGuid = exadataGuid;
  }

  public String getCsGuid() 
  {
    return csGuid;
  }

  public void setCsGuid(String csGuid) 
  {
    this.csGuid = csGuid;
  }

  @Override
  public int hashCode()
  {
    // Uses the same three fields as equals, so equal objects always hash alike. With all three
    // null the result is 7 × 19 × 19 × 19 = 48,013.
    int hash = 7;
    hash = 19 * hash + Objects.hashCode(this.severityForViolation);
    hash = 19 * hash + Objects.hashCode(this.exadataGuid);
    hash = 19 * hash + Objects.hashCode(this.csGuid);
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
    final ComplianceViolationPojo other = (ComplianceViolationPojo) obj;
    if (!Objects.equals(this.severityForViolation, other.severityForViolation))
    {
      return false;
    }
    if (!Objects.equals(this.exadataGuid, other.exadataGuid))
    {
      return false;
    }
    if (!Objects.equals(this.csGuid, other.csGuid))
    {
      return false;
    }
    return true;
  }

}
