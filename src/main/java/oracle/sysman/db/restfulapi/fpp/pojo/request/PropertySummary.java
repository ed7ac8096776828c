package oracle.sysman.db.restfulapi.fpp.pojo.request;

import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;

/**
 * PropertySummary
 * POJO Class to hold one registration property of an FPP server or client: its name, value and type.
 */
public class PropertySummary extends FPPRegistrationModel
{
  private String name;
  private String value;
  private String type;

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

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }
}
