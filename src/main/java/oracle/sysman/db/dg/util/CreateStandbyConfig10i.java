package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The broker configuration of a 10g or later standby: the broker knows each database by its
 * unique name (its site name when it has none).
 */
public class CreateStandbyConfig10i extends CreateStandbyConfig
{
  public CreateStandbyConfig10i(EMConnection prmySess, int createType, String selectedDest, ResourceBundle bundle)
  {
    super(prmySess, createType, selectedDest, bundle);
  }

  protected String getBrokerName(DBInfo db)
  {
    return StandbyUtil.checkEmpty(db.getDbUniqueName()) ? db.getBrokerName() : db.getDbUniqueName();
  }
}
