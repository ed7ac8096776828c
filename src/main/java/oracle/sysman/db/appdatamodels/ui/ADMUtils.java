/*
 * Declares an empty utility class with only a no-argument constructor.
 */
package oracle.sysman.db.appdatamodels.ui;

public class ADMUtils
{

  public ADMUtils()
  {
    super();
  }

}
