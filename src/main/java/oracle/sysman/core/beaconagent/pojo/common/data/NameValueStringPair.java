/*
 * Immutable pair: the constructor sets both fields once and checks neither, so either may be null.
 */
package oracle.sysman.core.beaconagent.pojo.common.data;

/**
 * One name and its text value.
 */
public class NameValueStringPair
{
  private final String name;
  private final String value;

  public NameValueStringPair(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }
}
