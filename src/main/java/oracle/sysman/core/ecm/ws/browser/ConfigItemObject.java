/*
 * Represents one named config item. Its rows are ListOfNameValue entries, and its nested items are
 * reached through childItems, which holds ConfigItemObject instances again. The name is written as
 * an XML attribute, through the annotated getter.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshalled order of the properties. Every name listed must match a
 * getter/setter pair below, or JAXB rejects the class, so renaming an accessor means updating this
 * list.
 */
@XmlType(name="", namespace="", propOrder={"name", "row", "childItems"})
public class ConfigItemObject
{
  private String            name                    = null;
  private List<ListOfNameValue> row                 = null;
  private ChildConfigNode   childItems              = null;
  public ConfigItemObject()
  {
  }
  public void setRow(List<ListOfNameValue> ciItem)
  {
    this.row = ciItem;
  }
  public List<ListOfNameValue> getRow()
  {
    return this.row;
  }
  public void setName(String ciItemName)
  {
    this.name = ciItemName;
  }
  public @XmlAttribute
  String getName()
  {
    return name;
  }
  public void setChildItems(ChildConfigNode childItems)
  {
    this.childItems = childItems;
  }
  public ChildConfigNode getChildItems()
  {
    return childItems;
  }
}
