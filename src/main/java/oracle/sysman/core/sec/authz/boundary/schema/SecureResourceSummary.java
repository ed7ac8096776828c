/*
 * Converts secure resource models into a flat summary of id, name, type, type display name, owner
 * and propagation policy, either one at a time or as a list. Only the propagation policy is marked
 * to be omitted from JSON when null. It carries no privileges, unlike
 * SecureResourcePrivilegeSummary.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.SecResourceModel;

public class SecureResourceSummary
{
  private String id;
  private String name;
  private String type;
  private String typeDisplayName;
  @JsonInclude(Include.NON_NULL)
  private String propagationPolicy;
  private String owner;

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setTypeDisplayName(String typeDisplayName)
  {
    this.typeDisplayName = typeDisplayName;
  }

  public String getTypeDisplayName()
  {
    return typeDisplayName;
  }

  public void setPropagationPolicy(String propagationPolicy)
  {
    this.propagationPolicy = propagationPolicy;
  }

  public String getPropagationPolicy()
  {
    return propagationPolicy;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  /**
   * Copies the six fields straight from the model; a null model throws NullPointerException on the
   * first read.
   */
  public static SecureResourceSummary from(SecResourceModel secObj)
  {
    SecureResourceSummary resource = new SecureResourceSummary();
    resource.id = secObj.getId();
    resource.name = secObj.getName();
    resource.type = secObj.getType();
    resource.typeDisplayName = secObj.getTypeDisplayName();
    resource.owner = secObj.getOwner();
    resource.propagationPolicy = secObj.getPropagationPolicy();
    return resource;
  }

  /**
   * Returns null for a null list, so callers can tell no input from an empty result, where an
   * empty list maps to an empty list; elements keep their input order and duplicates.
   */
  public static List<SecureResourceSummary> from(List<SecResourceModel> secObjs)
  {
    List<SecureResourceSummary> secObjResources = null;
    if (secObjs != null)
    {
      secObjResources = new ArrayList<>();
      for (SecResourceModel secObj : secObjs)
      {
        secObjResources.add(from(secObj));
      }
    }
    return secObjResources;
  }
}
