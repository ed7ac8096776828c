/*
 * Row interface declaring a String getter and setter pair for each of seven attributes:
 * TargetType, PublishedEmPg, LinkName, Description, ResourceBundle, NameNlsid and DescNlsid, and
 * nothing else.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.Row;

public interface TopoAltViewVORow extends Row
{
  public String getTargetType();

  public void setTargetType(String value);

  public String getPublishedEmPg();

  public void setPublishedEmPg(String value);


  public String getLinkName();

  public void setLinkName(String value);

  public String getDescription();

  public void setDescription(String value);

  public String getResourceBundle();

  public void setResourceBundle(String value);

  public String getNameNlsid();

  public void setNameNlsid(String value);

  public String getDescNlsid();

  public void setDescNlsid(String value);


}
