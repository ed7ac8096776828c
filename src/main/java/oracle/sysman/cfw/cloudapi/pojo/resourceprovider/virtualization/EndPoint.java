/*
 * Carries one end point's settings as a plain bean: each field is set and read through its own
 * accessor pair with no checks or defaults, and Jackson omits any field still null from the JSON
 * it writes.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * One end point of a virtualization adapter's connection (ConnectionEntity): its URL and
 * purpose, the account that logs in and its custom parameters.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EndPoint
{
  private String url;
  private String purpose;
  private String username;
  private String password;
  private String domain;
  /**
   * Extra parameters; the setter stores the caller's list itself, so later changes to that list
   * show here.
   */
  private List<RestValueDescriptor> custom;

  /**
   * Leaves every field null, so a new end point writes as an empty object.
   */
  public EndPoint()
  {
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void setPurpose(String purpose)
  {
    this.purpose = purpose;
  }

  public String getPurpose()
  {
    return purpose;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public void setDomain(String domain)
  {
    this.domain = domain;
  }

  public String getDomain()
  {
    return domain;
  }

  public void setCustom(List<RestValueDescriptor> custom)
  {
    this.custom = custom;
  }

  public List<RestValueDescriptor> getCustom()
  {
    return custom;
  }
}
