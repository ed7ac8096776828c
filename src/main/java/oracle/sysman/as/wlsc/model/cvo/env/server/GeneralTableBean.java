package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A row of a name and its value, as a server's service versions are shown.
 */
public class GeneralTableBean extends ConsoleValueObject
{
  private String value;

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
