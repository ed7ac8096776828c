/*
 * Checks the feature tests of XaModelUtil on version strings, make-model text and admin
 * interfaces. The cell helper builds an oracle_exadata target and adds a releaseVersion instance
 * property only when a version is given. A null version therefore gives a cell with no such
 * property.
 */
package oracle.sysman.db.exadata.model.util;

import java.util.Arrays;
import java.util.Collections;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** The Exadata pages' feature checks: versions number by number, flash-only cells, agent credentials. */
public class XaModelUtilTest
{
  private static TargetInstance cell(String name, String releaseVersion)
  {
    TargetInstance cell = new TargetInstance("oracle_exadata", name);
    if (releaseVersion != null)
    {
      cell.addProperty(new TargetProperty("releaseVersion", releaseVersion, "INSTANCE"));
    }
    return cell;
  }

  @Test
  public void everyCellMustReachTheVersionNumberByNumber()
  {
    XaModelUtil.CompOp atLeast = XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL;
    assertTrue(XaModelUtil.isExadataStorageServerVersion(
      Arrays.asList(cell("c1", "12.1.2.10.0"), cell("c2", "12.1.2.2")), "12.1.2.2.0", atLeast));
    // One cell at 12.1.2.1.9 fails the whole list, even though the other cell is at 19.1.
    assertFalse(XaModelUtil.isExadataStorageServerVersion(
      Arrays.asList(cell("c1", "19.1.0.0.0"), cell("c2", "12.1.2.1.9")), "12.1.2.2.0", atLeast));
    assertFalse(XaModelUtil.isExadataStorageServerVersion(
      Collections.singletonList(cell("c1", null)), "12.1.2.2.0", atLeast));
    // Agent plugin versions follow the same every-item rule, and 13.1.0.0.0 is below 13.2.2.0.0.
    assertFalse(XaModelUtil.isAgentExadataPluginVersion(
      Arrays.asList("13.2.2.0.0", "13.1.0.0.0"), "13.2.2.0.0", atLeast));
  }

  @Test
  public void extremeFlashCellsAreFlashOnlyAndCellCliNeedsTheAgentsCredentials()
  {
    assertTrue(XaModelUtil.isMakeModelFlashOnly("Oracle Corporation ORACLE SERVER X6-2L_EXTREME_FLASH"));
    assertFalse(XaModelUtil.isMakeModelFlashOnly("Oracle Corporation ORACLE SERVER X6-2L_HIGH_CAPACITY"));
    assertFalse(XaModelUtil.isMakeModelFlashOnly(null));
    assertTrue(XaModelUtil.isAgentCredRequiredForCellAdmin(Arrays.asList("ExaCLI", "cellcli")));
    assertFalse(XaModelUtil.isAgentCredRequiredForCellAdmin(Arrays.asList("ExaCLI", "RESTAPI")));
  }
}
