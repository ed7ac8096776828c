/*
 * Describes a summary request scoped to one parent target, held as a string beside the inherited
 * paging and filters. Constructors that omit paging fix offset at 0, limit at 500, and orderBy and
 * the filters at null. Equality, hashing and toString look only at parentTgt, so two requests with
 * the same parent but different paging compare equal.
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
@JsonDeserialize(as=ComplianceSummaryEngSysPojo.class)
public class ComplianceSummaryEngSysPojo extends ComplianceSummaryPojo
{
  
  String parentTgt;
  public ComplianceSummaryEngSysPojo()
  {
    // Supplies the same offset and limit defaults as ComplianceSummaryPojo's no-argument
    // constructor, while the trailing nulls leave all three filter lists unset.
    super(null,new Integer("0"), new Integer("500"), null, null, null);
    this.parentTgt = null;
  }
  
  public ComplianceSummaryEngSysPojo(String parentTgt)
  {
    super(null,new Integer("0"), new Integer("500"), null, null, null);
    this.parentTgt = parentTgt;
  }
  
  /**
   * Passes null filters up, so only paging and the parent target are set.
   */
  public ComplianceSummaryEngSysPojo(String parentTgt, String orderBy, Integer offset, Integer limit)
  {
    super(orderBy, offset, limit, null, null, null);
    this.parentTgt = parentTgt;
  }
  
  public ComplianceSummaryEngSysPojo(String parentTgt, String orderBy, Integer offset, Integer limit, 
            List<String> argTargetType, List<String> severity, List<TargetProperty> propList)
  {
    super(orderBy, offset, limit, argTargetType, severity, propList);
    this.parentTgt = parentTgt;
  }

  /**
   * 
   * @return String parent target
   */
  public String getParentTgt() {
    return parentTgt;
  }

  /**
   * 
   * @param parentTgt 
   */
  public void setParentTgt(String parentTgt) {
    this.parentTgt = parentTgt;
  }

  @Override
  public int hashCode()
  {
    int hash = 7;
    // For a null parentTgt the result is 7 × 61 = 427.
    hash = 61 * hash + Objects.hashCode(this.parentTgt);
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
    final ComplianceSummaryEngSysPojo other = (ComplianceSummaryEngSysPojo) obj;
    if (!Objects.equals(this.parentTgt, other.parentTgt))
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    // Concatenation prints a null parentTgt as "null", so the output is never empty.
    return "ComplianceSummaryEngSysPojo{" + "parentTgt=" + parentTgt + '}';
  }
  
  
}
