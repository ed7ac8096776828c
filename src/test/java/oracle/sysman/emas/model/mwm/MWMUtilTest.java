/*
 * Checks three label helpers against English bundles so the expected strings are fixed.
 */
package oracle.sysman.emas.model.mwm;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.testng.annotations.Test;

/**
 * The labels of the middleware management pages: the status pies' slices, the storage heads'
 * state and the schematic's asset tags.
 */
public class MWMUtilTest
{
  @Test
  public void labelsEachStatusPieSliceWithItsAvailabilityAndCount()
  {
    ResourceBundle lSdk = ResourceBundle.getBundle(SDKUIMsg.class.getName(), Locale.ENGLISH);
    // The second argument picks the availability (0 Down, 1 Unknown, 2 Under Blackout, 3 Up), and
    // the first is the count shown in parentheses.
    assertEquals(MWMUtil.formatPieLabel(2, 0, lSdk), "Down(2)");
    assertEquals(MWMUtil.formatPieLabel(0, 1, lSdk), "Unknown(0)");
    assertEquals(MWMUtil.formatPieLabel(1, 2, lSdk), "Under Blackout(1)");
    assertEquals(MWMUtil.formatPieLabel(5, 3, lSdk), "Up(5)");
  }

  @Test
  public void addsTheStorageHeadsStateToItsName()
  {
    ResourceBundle lMwm = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", Locale.ENGLISH);
    // State 1 adds Active and state 0 adds Ready, in parentheses after the name.
    assertEquals(MWMUtil.combineTargetName("zfs01", 1, lMwm), "zfs01 (Active)");
    assertEquals(MWMUtil.combineTargetName("zfs02", 0, lMwm), "zfs02 (Ready)");
  }

  @Test
  public void tagsComputeNodesByTheirServersTargetTypes()
  {
    // host and COMPUTE_NODE_TYPE share the compute node tag; a type with no tag, such as a
    // WebLogic domain, gives null.
    assertEquals(MWMUtil.getTypeTag("host"), "Compute Node");
    assertEquals(MWMUtil.getTypeTag("COMPUTE_NODE_TYPE"), "Compute Node");
    assertEquals(MWMUtil.getTypeTag("oracle_ibswitch"), "InfiniBand Switch");
    assertEquals(MWMUtil.getTypeTag("weblogic_domain"), null);
  }
}
