/*
 * Builds an HTTP test for the service svc1 and a beacon of version 1.0 whose agent URL points at
 * port 1 on localhost. The first test checks the single collection populateCollections gives that
 * beacon: its name, metric, schedule, add flag and proxy target. The second populates the same
 * way, pushes through BeaconPush, and expects the beacon to be left out of sync with an error
 * message, since no agent answers.
 */
package oracle.sysman.eml.chronos.data;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.eml.beacon.util.BeaconPush;

import org.testng.annotations.Test;

/**
 * An HTTP test's collections for its beacons, as the push of the test builds them, and the push
 * to an agent that can't be reached.
 */
public class TxnDBEMDPushObjTest
{
  /**
   * The agent URL uses port 1, where no agent is expected to listen, so any push to this beacon
   * fails to connect.
   */
  private static Beacon beacon(String id, String version)
  {
    Beacon bcn = new Beacon();
    bcn.setId(id);
    bcn.setName("bcn_" + id);
    bcn.setType("oracle_beacon");
    bcn.setVersion(version);
    bcn.setEmdUrl("https://localhost:1/emd/main/");
    return bcn;
  }

  /**
   * The collection interval of 10 set here is what the first test expects back as the schedule's
   * time length.
   */
  private static TransactionData httpTest() throws Exception
  {
    TransactionData txn = new TransactionData("svc1", "generic_service");
    txn.setTargetId("T1");
    txn.setId("TXN1");
    txn.setName("login");
    txn.setType("HTTP");
    txn.setCollectionInterval(new Integer(10));
    return txn;
  }

  @Test
  public void anOldBeaconGetsTheTestsHttpCollectionOnTheTargetsBehalf() throws Exception
  {
    TxnDBEMDPushObj push = new TxnDBEMDPushObj(httpTest());
    // Version 1.0 makes this the old beacon the test name refers to.
    Beacon bcn = beacon("B1", "1.0");

    assertTrue(push.populateCollections(new Beacon[] { bcn }, true, null));

    List items = bcn.getCollList();
    assertEquals(items.size(), 1);
    BeaconCollectionItem item = (BeaconCollectionItem)items.get(0);
    // The collection name is the test id followed by the beacon id: "TXN1" + "B1" gives "TXN1B1".
    assertEquals(item.getCollName(), "TXN1B1");
    assertNotNull(item.getMetricColl("http_response"));
    assertEquals(((IntervalSchedule)item.getSchedule().getScheduleable()).getTimeLength(), 10);
    assertTrue(item.getIsAddCollection());
    java.io.StringWriter xml = new java.io.StringWriter();
    item.printXml(new oracle.sysman.emSDK.xml.XmlPrintWriter(xml, true));
    // The printed XML names svc1, the service the test belongs to, as proxy target, so the
    // collection runs on the target's behalf.
    assertTrue(xml.toString().contains("PROXY_TARGET_NAME=\"svc1\""), xml.toString());
  }

  @Test
  public void aPushThatCantReachTheAgentLeavesTheBeaconOutOfSync() throws Exception
  {
    TxnDBEMDPushObj push = new TxnDBEMDPushObj(httpTest());
    Beacon bcn = beacon("B1", "1.0");
    // Populating first gives the beacon a collection to push.
    push.populateCollections(new Beacon[] { bcn }, true, null);
    HashMap beacons = new HashMap();
    beacons.put(bcn.getId(), bcn);

    // The push cannot connect to port 1; the beacon is expected to end out of sync and to carry
    // the resulting error message.
    BeaconPush.push(beacons, Locale.US);

    assertFalse(bcn.inSync());
    assertNotNull(bcn.getErrMsg());
  }
}
