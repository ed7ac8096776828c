package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The broker configuration of a 9i standby: the broker knows each database by its site name.
 */
public class CreateStandbyConfig9i extends CreateStandbyConfig
{
  public CreateStandbyConfig9i(EMConnection prmySess, int createType, String selectedDest, ResourceBundle bundle)
  {
    super(prmySess, createType, selectedDest, bundle);
  }

  protected String getBrokerName(DBInfo db)
  {
    return db.getBrokerName();
  }
}
