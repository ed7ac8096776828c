package oracle.sysman.eml.chronos.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * What the push of a target's transactions adds to the beacons' collections, and the status of
 * each transaction at each beacon that the push leaves.
 */
public class TransactionCollectionHelper
{
  private static final String GET_TARGET_TZ =
    "SELECT timezone_region FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  /**
   * A beacon other than the target itself collects on the target's behalf: its collections name
   * the target and are taken in the target's time zone region. No beacons, no target, or a
   * failed read of the target are parser errors (EMPTY_BCN_LIST, NULL_TARGET, SQL_EXCEPTION).
   */
  public static void addCollectionProperties(Connection conn, Beacon[] beacons,
                                             String targetName, String targetType)
    throws TxnDBObjectParserException
  {
    if (beacons == null || beacons.length == 0)
      throw new TxnDBObjectParserException(TxnDBObjectParserException.EMPTY_BCN_LIST);
    if (targetName == null || targetType == null)
      throw new TxnDBObjectParserException(TxnDBObjectParserException.NULL_TARGET);
    String tz = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_TARGET_TZ);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
        tz = rs.getString(1);
    }
    catch (SQLException ex)
    {
      throw new TxnDBObjectParserException(TxnDBObjectParserException.SQL_EXCEPTION);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    for (int i = 0; i < beacons.length; i++)
    {
      if (targetName.equals(beacons[i].getName()) && targetType.equals(beacons[i].getType()))
        continue;
      List items = beacons[i].getCollList();
      for (int j = 0; j < items.size(); j++)
        ((BeaconCollectionItem)items.get(j)).setProxyCollProps(targetName, targetType, tz);
    }
  }

  /**
   * The status of each transaction (id to TransactionData) at each beacon, as the attributes of
   * MGMT_BCN_TXN_STATUS: bcn_guid, txn_guid, in_sync (1 or 0), error message.
   */
  public static Object[] getBeaconStatusArray(Beacon[] beacons, Map txnDataHash)
  {
    List ret = new ArrayList();
    for (int i = 0; i < beacons.length; i++)
    {
      for (Iterator it = txnDataHash.values().iterator(); it.hasNext(); )
      {
        TransactionData txn = (TransactionData)it.next();
        ret.add(new Object[] { beacons[i].getId(), txn.getId(),
                               new Integer(beacons[i].inSync() ? 1 : 0), beacons[i].getErrMsg() });
      }
    }
    return ret.toArray();
  }
}
