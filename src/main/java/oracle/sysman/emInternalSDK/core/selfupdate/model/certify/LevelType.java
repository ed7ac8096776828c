package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

/**
 * The certification level of a product, as the level attribute of a certification states it.
 */
public final class LevelType
{
  private final String value;

  private LevelType(String value)
  {
    this.value = value;
  }

  /** The level that the attribute's text states; null for none. */
  public static LevelType fromValue(String value)
  {
    return (value == null) ? null : new LevelType(value);
  }

  /** The level's text, as the attribute states it. */
  public String value()
  {
    return value;
  }
}
