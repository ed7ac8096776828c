package oracle.sysman.emSDK.tgt.home;

import java.util.ArrayList;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The model of a target's home page, as the home page's alert and incident tables read it.
 */
public interface HomePageModel
{
  /**
   * Whether the target is monitored by an agent on another host.
   */
  boolean getRemotelyMonitored();

  /**
   * Whether the target's host is itself managed.
   */
  boolean getEmManagedHost();

  /**
   * The key columns (HomeAlertKeyInfo) to show for an alert on a metric of several keys, from the
   * parts of its key; null to show the key as one column.
   */
  ArrayList getKeyColumns(PageInfo pageInfo, String[] keyParts);
}
