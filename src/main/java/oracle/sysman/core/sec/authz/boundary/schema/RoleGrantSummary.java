/*
 * Represents one granted role, converted from a RoleGrantModel, with a single self link pointing
 * to that role. A list overload maps each model in order and keeps null as null. Fields written by
 * from are set directly, bypassing setters that only store values anyway. Only isWithAdmin and
 * owner are marked to be omitted from JSON when null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;

public class RoleGrantSummary
{
  private String              id;
  private String              name;
  private String              type;
  private String              description;
  private Boolean             isPrivate;

  @JsonInclude(Include.NON_NULL)
  private Boolean             isWithAdmin;

  @JsonInclude(Include.NON_NULL)
  private String              owner;

  /**
   * Keyed by relation name; from fills only "self".
   */
  private Map<String, Link>   links;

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

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setIsPrivate(Boolean isPrivate)
  {
    this.isPrivate = isPrivate;
  }

  public Boolean getIsPrivate()
  {
    return isPrivate;
  }

  public void setIsWithAdmin(Boolean isWithAdmin)
  {
    this.isWithAdmin = isWithAdmin;
  }

  public Boolean getIsWithAdmin()
  {
    return isWithAdmin;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setLinks(Map<String, Link> links)
  {
    this.links = links;
  }

  public Map<String, Link> getLinks()
  {
    return links;
  }

  /**
   * Expects a non-null grant. The link uses the grant's id with RoleController's getRole path, so
   * it points at the getRole endpoint for the granted role.
   */
  public static RoleGrantSummary from(RoleGrantModel grant)
  {
    RoleGrantSummary resource = new RoleGrantSummary();
    resource.id = grant.getId();
    resource.name = grant.getName();
    resource.type = grant.getType();
    resource.description = grant.getDescription();
    resource.isPrivate = grant.getIsPrivate();
    resource.isWithAdmin = grant.getIsWithAdmin();
    resource.owner = grant.getOwner();
    resource.description = grant.getDescription();

    // Add link
    String roleLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "getRole").build(
        grant.getId()).toString();
    // A new map is made per summary, so summaries never share link maps.
    resource.links = new HashMap<>();
    resource.links.put("self", new Link(roleLink));

    return resource;
  }

  /**
   * Returns null, not an empty list, when grants is null, which lets NON_NULL fields drop out; an
   * empty input gives an empty list. Order and duplicates are kept, so two entries for the same
   * role give two summaries. A null element throws NullPointerException once its fields are read.
   */
  public static List<RoleGrantSummary> from(List<RoleGrantModel> grants)
  {
    List<RoleGrantSummary> grantResources = null;
    if (grants != null)
    {
      grantResources = new ArrayList<>();
      for (RoleGrantModel grant : grants)
      {
        grantResources.add(from(grant));
      }
    }
    return grantResources;
  }
}
