package oracle.sysman.emInternalSDK.webservices.rs.api.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;

/**
 * JAXB representation of a parameter of a REST resource or method request: its name, its value
 * and its style (header, matrix, plain, query or template), the style held by its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Param
{
  @XmlAttribute(name = "name", required = true)
  protected String name;

  @XmlAttribute(name = "value")
  protected String value;

  @XmlAttribute(name = "style", required = true)
  protected String style;

  /**
   * Param default constructor
   */
  public Param()
  {
  }

  /**
   * Param constructor
   * @param name
   * @param value
   * @param style name of a ParameterStyle
   */
  public Param(String name, String value, String style)
  {
    this.name = name;
    this.value = value;
    this.style = style;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setStyle(ParameterStyle style)
  {
    this.style = style.getStyle();
  }

  public String getStyle()
  {
    return style;
  }
}
