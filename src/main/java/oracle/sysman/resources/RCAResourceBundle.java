package oracle.sysman.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle of the root cause analysis pages, looked up by key; the text of a key is the
 * one that the SDK's UI messages give it.
 */
public class RCAResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"SERVICES_IMPACTED", "Services Impacted"},
  };
}
