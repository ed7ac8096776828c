package oracle.sysman.db.rsc.sqla;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the SQL Access Advisor screens.
 */
public class SqlAccessMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {"CPU_TIME" , "CPU Time"},
  };
}
