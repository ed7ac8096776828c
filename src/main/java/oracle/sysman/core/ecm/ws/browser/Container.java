/*
 * Represents a named node inside a file's contents, holding a list of NameValue attributes and a
 * list of child Containers, so one file can hold a tree of any depth. The name is written as an
 * XML attribute, and each list becomes repeated child elements; a null list produces none.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class Container
{
  private String            name           = null;
  private List<NameValue>   attribute      = null;
  private List<Container>   childContainer  = null;
  public Container()
  {
  }
  public void setAttribute(List<NameValue> attribute)
  {
    this.attribute = attribute;
  }
  public List<NameValue> getAttribute()
  {
    return attribute;
  }
  public void setName(String name)
  {
    this.name = name;
  }
  public @XmlAttribute
  String getName()
  {
    return name;
  }
  public void setChildContainer(List<Container> childContainer)
  {
    this.childContainer = childContainer;
  }
  public List<Container> getChildContainer()
  {
    return childContainer;
  }

}
