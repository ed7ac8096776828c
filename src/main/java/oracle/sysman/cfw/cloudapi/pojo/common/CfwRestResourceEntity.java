/*
 * A named resource reference carrying a display name, a GUID, a numeric id and its own selfLink.
 * The constructors chain from the one-argument form: (name) sets name, (name, type) adds type, and
 * (name, description, type, guid) adds description and guid. setId(Long) keeps the number and also
 * passes its string form to the inherited String id setter.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonPropertyOrder({"id", "name", "type", "guid", "selfLink", "canonicalLink"})
@XmlRootElement(name = "cfwRestApiResourceEntity")
public class CfwRestResourceEntity extends CfwRESTfulResource
{
  private Long id;
  private String displayName;
  private String guid;
  // Shadows the selfLink in CfwRESTfulResource; the overriding accessors below read and write only
  // this one, so the parent's field stays null.
  private RESTfulBasicLink selfLink;

  public CfwRestResourceEntity()
  {
    super();
  }

  public CfwRestResourceEntity(String name, String description, String type, String guid)
  {
    this(name, type);
    this.description = description;
    this.guid = guid;
  }

  public CfwRestResourceEntity(String name, String type)
  {
    this(name);
    this.type = type;
  }

  public CfwRestResourceEntity(String name)
  {
    super();
    this.name = name;
  }


  @Override
  public void setName(String name)
  {
    this.name = name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getGuid()
  {
    return guid;
  }

  public void setId(Long id)
  {
    this.id = id;
    // Resolves to the inherited setId(String), not to this method, because the argument is a
    // String; for example, 42L sets the string id "42", and null becomes the text "null".
    setId(String.valueOf(id));
  }

  @Override
  public void setSelfLink(RESTfulBasicLink selfLink)
  {
    this.selfLink = selfLink;
  }

  @Override
  public RESTfulBasicLink getSelfLink()
  {
    return selfLink;
  }

  
}
