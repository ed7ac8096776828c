package oracle.sysman.sdkImpl.core.aslm.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the service pages that other pages read.
 */
public class SdkcoreAslmPublicUiMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"TEST_TYPE", "Test Type"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
