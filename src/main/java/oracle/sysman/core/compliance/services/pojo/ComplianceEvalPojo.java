/*
 * Extends the detail query with a list of integer score levels and two more GUID strings. The
 * shorter constructor fills the detail chain plus scoreLevel. The longer one delegates to it and
 * then sets exadataGuid and csGuid, which otherwise stay null. The no-argument form inherits the
 * paging defaults of offset 0 and limit 500. Equality walks the superclass chain, but hashing
 * covers only the three fields declared here.
 */
package oracle.sysman.core.compliance.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

/**
 * Null fields are omitted on serialization, and deserialization always targets this class rather
 * than a parent.
 */
@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as=ComplianceEvalPojo.class)
public class ComplianceEvalPojo extends ComplianceDetailPojo
{
  List<Integer> scoreLevel;
  String exadataGuid;
  String csGuid;



  public ComplianceEvalPojo()
  {
    
  }
  
  public ComplianceEvalPojo(List<Integer> scoreLevel, String csgGuid, String rootGuid, String targetGuid,
          List<String> targetNames, List<String> csNames, String orderBy,
          Integer offset, Integer limit, List<String> argTargetType, 
          List<String> severity, List<TargetProperty> propList)
  {
    super(csgGuid, rootGuid, targetGuid, targetNames, csNames, orderBy, 
          offset, limit, argTargetType, severity, propList);
    this.scoreLevel = scoreLevel;
  }

  /**
   * This overload adds exadataGuid and csGuid as the last two parameters, after propList. Every
   * other value passes through the shorter constructor first.
   */
  public ComplianceEvalPojo(List<Integer> scoreLevel, String csgGuid, String rootGuid, String targetGuid,
          List<String> targetNames, List<String> csNames, String orderBy, 
          Integer offset, Integer limit, List<String> argTargetType, 
          List<String> severity, List<TargetProperty> propList, String exadataGuid, String csGuid)
  {
    this(scoreLevel, csgGuid, rootGuid, targetGuid, targetNames, csNames, 
         orderBy, offset, limit, argTargetType, severity, propList);
    this.exadataGuid = exadataGuid;
    this.csGuid = csGuid;
  }


  public List<Integer> getScoreLevel()
  {
    return scoreLevel;
  }

  public void setScoreLevel(List<Integer> scoreLevel)
  {
    this.scoreLevel = scoreLevel;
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
    // Starts fresh at 7 instead of mixing in the parent hash, yet stays consistent with equals,
    // since any two equal objects share these three fields. With all three null the result is 7 ×
    // 79 × 79 × 79 = 3,451,273.
    int hash = 7;
    hash = 79 * hash + Objects.hashCode(this.scoreLevel);
    hash = 79 * hash + Objects.hashCode(this.exadataGuid);
    hash = 79 * hash + Objects.hashCode(this.csGuid);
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
    final ComplianceEvalPojo other = (ComplianceEvalPojo) obj;
    // Inherited identifiers, paging and filters are compared by the detail class, then the three
    // fields declared here.
    if (!super.equals(obj))
    {
      return false;
    }
    if (!Objects.equals(this.scoreLevel, other.scoreLevel))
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
