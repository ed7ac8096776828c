/*
 * Narrows the superclass CSI list to this package's MOSCsi type by casting through the raw List
 * type.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data;

import java.util.List;

/**
 * Represents a MOS user.
 */
public class MOSUser extends oracle.sysman.emSDK.core.mos.model.data.MOSUser
{
  public void setMosCsiList(List<MOSCsi> mosCsiList)
  {
    List<oracle.sysman.emSDK.core.mos.model.data.MOSCsi> csiList = (List<oracle.sysman.emSDK.core.mos.model.data.MOSCsi>)(List)mosCsiList;
    super.setMOSCsiList(csiList);
  }

  public List<MOSCsi> getMosCsiList()
  {
    List<oracle.sysman.emSDK.core.mos.model.data.MOSCsi> csiList = super.getMOSCsiList();
    // A list holding other MOSCsi subtypes fails only when one of its elements is read as this
    // MOSCsi.
    return (List<MOSCsi>)(List)csiList;
  }
}
