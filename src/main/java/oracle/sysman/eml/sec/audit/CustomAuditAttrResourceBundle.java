package oracle.sysman.eml.sec.audit;

import java.util.ListResourceBundle;

/**
 * Message bundle of the custom audit attributes page, looked up by key. No text of these messages
 * stands in the project, so each key is its own text.
 */
public class CustomAuditAttrResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"COMP_ERR_INST_MSG", "COMP_ERR_INST_MSG"},
    {"COMP_LENGTH_ERROR", "COMP_LENGTH_ERROR"},
    {"DISABLE", "DISABLE"},
    {"ENABLE", "ENABLE"},
  };
}
