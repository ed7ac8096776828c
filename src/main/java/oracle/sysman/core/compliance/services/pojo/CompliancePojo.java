/*
 * Holds filter criteria as three lists: target types, severities and target properties.
 * ComplianceSummaryPojo inherits these, and the request classes built on it pass the lists up
 * through their constructors. Constructors and setters store the given list references, and
 * getters return the same objects, so mutating a returned list changes this request.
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
@JsonDeserialize(as=CompliancePojo.class)
public class CompliancePojo
{

  List<String> targetType;
  List<String> severity;
  List<TargetProperty> propList;


  public CompliancePojo()
  {
    // These nulls match the field defaults. ComplianceSummaryPojo reaches this constructor from
    // both its no-argument and three-argument forms.
    this.targetType              = null;
    this.severity          = null;
    this.propList        = null;
  }

  public CompliancePojo(List<String> targetType,
          List<String> severity, List<TargetProperty> propList)
  {
    this.targetType     = targetType;
    this.severity = severity;
    this.propList = propList;
  }


  public List<String> getTargetType()
  {
    return targetType;
  }

  public void setTargetType(List<String> targetType)
  {
    this.targetType = targetType;
  }

  public List<String> getSeverity()
  {
    return severity;
  }

  public void setSeverity(List<String> severity)
  {
    this.severity = severity;
  }

  public List<TargetProperty> getPropList()
  {
    return propList;
  }

  public void setPropList(List<TargetProperty> propList)
  {
    this.propList = propList;
  }

  @Override
  public int hashCode()
  {
    int hash = 7;
    // Null and empty lists are both skipped, so they hash alike even though equals treats null and
    // an empty list as different. With every list null or empty the hash stays 7.
    if (this.targetType!= null && !this.targetType.isEmpty())
      hash = 97 * hash + Objects.hashCode(this.targetType);
    if (this.severity!= null && !this.severity.isEmpty())
      hash = 97 * hash + Objects.hashCode(this.severity);
    if (this.propList!= null && !this.propList.isEmpty())
      hash = 97 * hash + Objects.hashCode(this.propList);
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
    final CompliancePojo other = (CompliancePojo) obj;
    // Objects.equals defers to List.equals, so element order matters and elements are compared
    // with their own equals.
    if (!Objects.equals(this.targetType, other.targetType))
    {
      return false;
    }
    if (!Objects.equals(this.severity, other.severity))
    {
      return false;
    }
    if (!Objects.equals(this.propList, other.propList))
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
    return "CompliancePojo{" 
            + "targetType=" + (targetType==null?"null":targetType) 
            + ", severity=" + (severity==null?"null":severity) 
            + ", propList=" + (propList==null?"null":propList) 
            + '}';
  }

}
