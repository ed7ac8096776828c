package oracle.sysman.emai.model.sca.share.bpel;

/**
 * A variable of a faulted instance: its value as the user edits it, and the value it had when it
 * was read, so that only a changed value is saved.
 */
public class Variable
{
  private String name;
  private String value;
  private String valueOrg;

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

  public void setValueOrg(String valueOrg)
  {
    this.valueOrg = valueOrg;
  }

  public String getValueOrg()
  {
    return valueOrg;
  }
}
