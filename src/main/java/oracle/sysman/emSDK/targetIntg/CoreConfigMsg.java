package oracle.sysman.emSDK.targetIntg;

import java.util.ListResourceBundle;

/**
 * Messages of the console configuration editing tools.
 */
public class CoreConfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static private final Object[][] contents =
  {
    { "NO_END_TAG", "The closing tag {0} was not found in {1}" },
  };
}
