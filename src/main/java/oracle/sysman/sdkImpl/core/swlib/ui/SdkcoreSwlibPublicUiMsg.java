package oracle.sysman.sdkImpl.core.swlib.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the software library's pages that other pages read.
 */
public class SdkcoreSwlibPublicUiMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"NOT_AVAIL_LBL", "Not Available"},
    {"BMP_DASHBOARD_PAGE_TITLE", "Bare Metal Provisioning"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
