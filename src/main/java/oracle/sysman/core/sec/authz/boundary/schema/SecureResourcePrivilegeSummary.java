/*
 * Converts secure resource models into the form returned to clients, adding the privileges held on
 * each resource to the id, name, type, display name, owner and propagation policy that
 * SecureResourceSummary also carries. The privileges list is the model's own SecResourcePriv list,
 * and it and the policy are dropped from JSON when null. Single and list overloads follow the same
 * null-in, null-out rule.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.SecResourcePriv;

public class SecureResourcePrivilegeSummary
{
  private String                    id;
  private String                    name;
  private String                    type;
  private String                    typeDisplayName;
  @JsonInclude(Include.NON_NULL)
  private String                    propagationPolicy;
  private String                    owner;
  @JsonInclude(Include.NON_NULL)
  private ArrayList<SecResourcePriv>  privileges;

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

  public void setPrivileges(ArrayList<SecResourcePriv> privileges)
  {
    this.privileges = privileges;
  }

  public ArrayList<SecResourcePriv> getPrivileges()
  {
    return privileges;
  }

  /**
   * Expects a non-null model; the other six fields are copied as they are, null included.
   */
  public static SecureResourcePrivilegeSummary from(SecResourceModel secObj)
  {
    SecureResourcePrivilegeSummary resource = new SecureResourcePrivilegeSummary();
    resource.id = secObj.getId();
    resource.name = secObj.getName();
    resource.type = secObj.getType();
    resource.typeDisplayName = secObj.getTypeDisplayName();
    resource.owner = secObj.getOwner();
    resource.propagationPolicy = secObj.getPropagationPolicy();
    // When the model has no privileges the field stays null and NON_NULL drops it, so clients see
    // no privileges key rather than an empty list.
    if (secObj.getPrivileges() != null)
    {
      resource.privileges = secObj.getPrivileges();
    }
    return resource;
  }

  /**
   * A null list in gives null out and an empty list gives an empty list; order and duplicates
   * follow the input.
   */
  public static List<SecureResourcePrivilegeSummary> from(List<SecResourceModel> secObjs)
  {
    List<SecureResourcePrivilegeSummary> secObjResources = null;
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
