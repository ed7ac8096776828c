package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The root bundle of the j2ee_application target type's display strings, which has none of its
 * own; j2ee_applicationMsg_en falls back to it.
 */
public class j2ee_applicationMsg extends ListResourceBundle
{
  static final Object[][] contents = {
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
