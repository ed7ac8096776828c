package oracle.sysman.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle of texts shared by the console's pages, looked up by key. No text of these messages stands in the
 * project, so each key is its own text.
 */
public class CommonResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"CANCEL_BUTTON", "CANCEL_BUTTON"},
    {"CONFIRMATION", "CONFIRMATION"},
    {"CONTINUE", "CONTINUE"},
    {"DURATION_SEC_FMT", "DURATION_SEC_FMT"},
    {"GENERIC_EXCEPTION_MSG", "GENERIC_EXCEPTION_MSG"},
    {"HOST", "HOST"},
    {"LOCATION_ACCESS_LOG_MSG", "LOCATION_ACCESS_LOG_MSG"},
    {"LOCATION_EMOMS_TRACE_MSG", "LOCATION_EMOMS_TRACE_MSG"},
    {"LOCATION_OMS_DIAG_LOG_MSG", "LOCATION_OMS_DIAG_LOG_MSG"},
    {"NAME", "NAME"},
    {"NO", "NO"},
    {"PARENT_NAME", "PARENT_NAME"},
    {"PARSE_ERROR_MESSAGE", "PARSE_ERROR_MESSAGE"},
    {"REMOVE", "REMOVE"},
    {"TYPE", "TYPE"},
    {"YES", "YES"},
  };
}
