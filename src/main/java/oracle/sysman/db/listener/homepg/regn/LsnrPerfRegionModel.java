/*
 * Empty model class whose constructor only calls the superclass.
 */
package oracle.sysman.db.listener.homepg.regn;

public class LsnrPerfRegionModel
{
  public LsnrPerfRegionModel()
  {
    super();
  }
}
