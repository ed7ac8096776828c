/*
 * Carries a compliance query that narrows the summary paging and filters with three GUID strings
 * and two name lists, on top of ComplianceSummaryPojo. The full constructor passes the paging and
 * filter values up the chain and keeps the rest here. The no-argument form relies on the parent
 * defaults, so offset starts at 0 and limit at 500. Equality and hashing fold in the parent's
 * results before this class's five fields. toString reports only the paging fields.
 */
package oracle.sysman.core.compliance.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

/**
 * Null fields are left out of serialized JSON, and JSON input is always bound to this exact class.
 */
@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as=ComplianceDetailPojo.class)
public class ComplianceDetailPojo extends ComplianceSummaryPojo
{

  String csgGuid;
  String rootGuid;
  String targetGuid;
  List<String> targetNames;
  List<String> csNames;
  


  public ComplianceDetailPojo()
  {
    
  }
  
  public ComplianceDetailPojo(String csgGuid, String rootGuid, String targetGuid,
          List<String> targetNames, List<String> csNames, String orderBy, 
          Integer offset, Integer limit, List<String> argTargetType, 
          List<String> severity, List<TargetProperty> propList)
  {
    super(orderBy, offset, limit, argTargetType, severity, propList);
    this.csgGuid              = csgGuid;
    this.rootGuid             = rootGuid;
    this.targetGuid           = targetGuid;
    this.targetNames     = targetNames;
    this.csNames         = csNames;
  }


  public String getCsgGuid() 
  {
    return csgGuid;
  }

  public void setCsgGuid(String csgGuid) 
  {
    this.csgGuid = csgGuid;
  }

  public String getRootGuid() 
  {
    return rootGuid;
  }

  public void setRootGuid(String rootGuid) 
  {
    this.rootGuid = rootGuid;
  }

  public String getTargetGuid() 
  {
    return targetGuid;
  }

  public void setTargetGuid(String targetGuid) 
  {
    this.targetGuid = targetGuid;
  }

  public List<String> getTargetNames() 
  {
    return targetNames;
  }

  public void setTargetNames(List<String> targetNames) 
  {
    this.targetNames = targetNames;
  }

  public List<String> getCsNames() 
  {
    return csNames;
  }

  public void setCsNames(List<String> csNames) 
  {
    this.csNames = csNames;
  }

  @Override
  public int hashCode()
  {
    // Seeding with the parent hash ties orderBy, offset and limit into the result. The filter
    // lists never reach it, because the parent hash ignores them.
    int hash = 5 + super.hashCode();
    hash = 23 * hash + Objects.hashCode(this.csgGuid);
    hash = 23 * hash + Objects.hashCode(this.rootGuid);
    hash = 23 * hash + Objects.hashCode(this.targetGuid);
    hash = 23 * hash + Objects.hashCode(this.targetNames);
    hash = 23 * hash + Objects.hashCode(this.csNames);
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
    final ComplianceDetailPojo other = (ComplianceDetailPojo) obj;
    // The parent check runs on the same pair and compares orderBy, offset and limit. The getClass
    // test above guarantees both sides have the same runtime class there too.
    if(!super.equals(obj))
    {
      return false;
    }
    if (!Objects.equals(this.csgGuid, other.csgGuid))
    {
      return false;
    }
    if (!Objects.equals(this.rootGuid, other.rootGuid))
    {
      return false;
    }
    if (!Objects.equals(this.targetGuid, other.targetGuid))
    {
      return false;
    }
    if (!Objects.equals(this.targetNames, other.targetNames))
    {
      return false;
    }
    if (!Objects.equals(this.csNames, other.csNames))
    {
      return false;
    }
    
    return true;
  }
  
  /**
   *
   * @return toString
   */
  @Override
  public String toString()
  {
    // Uses the parent's format and label and lists only orderBy, offset and limit; the identifiers
    // and name lists never appear in the output.
    return "ComplianceSummary{orderBy=" + (orderBy==null?"null":orderBy) 
                            + ", offset=" + (offset==null?"null":offset) 
                            + ", limit=" + (limit==null?"null":limit) + '}';
  }

}
