package oracle.sysman.eml.beacon.util;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;

import org.apache.log4j.Category;

/**
 * Pushes to each beacon's agent the collections listed on the beacon: an item to add is saved
 * on the agent for the beacon, an item to remove is saved disabled. Each beacon records whether
 * it is in sync, else the error that stopped its push.
 */
public class BeaconPush
{
  private static final Category m_log = Category.getInstance(BeaconPush.class);

  /** Pushes the collections of the beacons (beacon id to Beacon). */
  public static void push(Map beacons, Locale locale)
  {
    for (Iterator it = beacons.values().iterator(); it.hasNext(); )
    {
      Beacon bcn = (Beacon)it.next();
      try
      {
        EMDClient client = EMDClient.createRemoteEMDClient(bcn.getEmdUrl());
        List items = bcn.getCollList();
        for (int i = 0; i < items.size(); i++)
        {
          BeaconCollectionItem item = (BeaconCollectionItem)items.get(i);
          item.setDisabled(!item.getIsAddCollection());
          client.setCollectionItem(bcn.getType(), bcn.getName(), item);
        }
        bcn.setPushStatus(true, null);
      }
      catch (Exception ex)
      {
        m_log.error("Push to beacon " + bcn.getName() + " failed", ex);
        bcn.setPushStatus(false, ex.getLocalizedMessage());
      }
    }
  }
}
