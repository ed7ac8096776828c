/*
 * Loads every factor type of the target on initialization through FactorTypeService and reports a
 * failed read as an EMSystemException; the setter replaces the list wholesale.
 */
package oracle.sysman.db.dv.model.factortype;

import java.util.Collections;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * The factor types of one target, all of them on initialization, or those that the list page's
 * search selects.
 */
public class FactorTypeListModel extends DVListBaseModel
{
  private List<FactorTypeModel> factorTypeList;

  public void initializeData()
  {
    super.initializeData();
    try
    {
      // An empty map has no "name" entry, so the service matches the pattern % and returns all
      // types, ordered by name.
      factorTypeList = FactorTypeService.getFilteredFactorTypes(getEMConnection(), Collections.emptyMap());
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  public void setFactorTypeList(List<FactorTypeModel> factorTypeList)
  {
    this.factorTypeList = factorTypeList;
  }

  public List<FactorTypeModel> getFactorTypeList()
  {
    return factorTypeList;
  }
}
