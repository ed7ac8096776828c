package oracle.sysman.emo.adm.osm;

/**
 * An automatic storage management instance of the storage pages, with the checks of the values
 * read for it.
 */
public class OsmInstance
{
  /**
   * Whether the value holds more than blanks.
   */
  public static boolean isValidString(String value)
  {
    return value != null && value.trim().length() > 0;
  }
}
