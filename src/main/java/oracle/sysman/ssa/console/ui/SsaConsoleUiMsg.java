package oracle.sysman.ssa.console.ui;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the self service portal's console pages.
 */
public class SsaConsoleUiMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {"SSA_LOGIN_PAGE_LOGOUT_MESSAGE" , "You have been logged out of the self service portal."},
  };
}
