/*
 * Adds sort and paging settings (orderBy, offset and limit) to the inherited filter lists, and is
 * the parent of ComplianceSummaryEngSysPojo and ComplianceDetailPojo. The no-argument constructor
 * defaults to offset 0 and limit 500 with no ordering. The three-argument form leaves the filter
 * lists null; the six-argument form passes them up. Equals, hashCode and toString use only the
 * three paging fields, so requests that differ only in filters compare equal.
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
@JsonDeserialize(as=ComplianceSummaryPojo.class)
public class ComplianceSummaryPojo extends CompliancePojo
{

  String orderBy;
  Integer offset;
  Integer limit;


  public ComplianceSummaryPojo()
  {
    this.orderBy = null;
    // These defaults reach every subclass constructor that calls super() implicitly, such as the
    // no-argument detail, evaluation and violation constructors.
    this.offset  = new Integer("0");
    this.limit   = new Integer("500");
  }

  /**
   * Offset and limit are stored as given and may be null, since no defaults are applied here.
   */
  public ComplianceSummaryPojo(String orderBy, Integer offset, Integer limit)
  {
    this.orderBy = orderBy;
    this.offset  = offset;
    this.limit   = limit;
  }
  
  public ComplianceSummaryPojo(String orderBy, Integer offset, Integer limit, 
        List<String> argTargetType, List<String> severity, List<TargetProperty> propList)
  {
    super(argTargetType,severity,propList);
    this.orderBy = orderBy;
    this.offset = offset;
    this.limit = limit;
  }


  public String getOrderBy()
  {
    return orderBy;
  }

  public void setOrderBy(String orderBy)
  {
    this.orderBy = orderBy;
  }

  public Integer getOffset()
  {
    return offset;
  }

  public void setOffset(Integer offset)
  {
    this.offset = offset;
  }

  public Integer getLimit()
  {
    return limit;
  }

  public void setLimit(Integer limit)
  {
    this.limit = limit;
  }

  @Override
  public int hashCode()
  {
    int hash = 3;
    // With the default values the steps give 3 × 71 = 213, then 213 × 71 + 0 = 15,123, then 15,123
    // × 71 + 500 = 1,074,233, because an Integer hashes to its own value.
    hash = 71 * hash + Objects.hashCode(this.orderBy);
    hash = 71 * hash + Objects.hashCode(this.offset);
    hash = 71 * hash + Objects.hashCode(this.limit);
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
    final ComplianceSummaryPojo other = (ComplianceSummaryPojo) obj;
    if (!Objects.equals(this.orderBy, other.orderBy))
    {
      return false;
    }
    if (!Objects.equals(this.offset, other.offset))
    {
      return false;
    }
    if (!Objects.equals(this.limit, other.limit))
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
    return "ComplianceSummary{orderBy=" + (orderBy==null?"null":orderBy) 
                            + ", offset=" + (offset==null?"null":offset) 
                            + ", limit=" + (limit==null?"null":limit) + '}';
  }

}
