package oracle.sysman.db.sensitivedbs.ui;

public class SDBDiscovery extends SDBJobTaskFlow
{

  public SDBDiscoveryBean getDiscoveryBean()
  {
    // Returns null if no SDBDiscoveryBean is stored in page flow scope.
    return (SDBDiscoveryBean) SDBUiUtils.getObjectFromPageFlowScope("SDBDiscoveryBean");
  }

}
