/*
 * Builds target-type infos with one version range each and compares them with the deployed list
 * (host 1.0–2.0, db from 1.0 with no upper bound). It then checks the resulting state and the
 * version text shown in the UI.
 */
package oracle.sysman.core.common.extensibility.plugin;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

import org.testng.annotations.Test;

/**
 * The comparison of a plug-in version's target types with the deployed version's, as the
 * console's plug-in deployment page shows it: new, changed (new ranges in bold) or unchanged.
 */
public class EMPluginTargetTypeInfoTest
{
  private static EMPluginTargetTypeInfo type(String name, String min, String max)
  {
    EMPluginTargetTypeInfo info = new EMPluginTargetTypeInfo(name);
    // A null maximum gives an open-ended range.
    info.addTargetTypeVersion(new TargetTypeVersionInfo(new EMPluginVersion(min),
                                                        max == null ? null : new EMPluginVersion(max), 0));
    return info;
  }

  @Test
  public void comparesWithTheDeployedVersion()
  {
    List<EMPluginTargetTypeInfo> current = Arrays.asList(type("host", "1.0", "2.0"), type("db", "1.0", null));

    EMPluginTargetTypeInfo same = type("host", "1.0", "2.0");
    // Types already deployed also get setTargetTypeVersionState, which decides the UI text. The
    // new type below gets only setState.
    same.setState(current);
    same.setTargetTypeVersionState(current);
    assertEquals(same.getState(), EMPluginTargetTypeInfo.State.UNCHANGED);
    assertEquals(same.getTargetTypeVersionsForUI(), "1.0 - 2.0");

    EMPluginTargetTypeInfo changed = type("db", "1.0", "3.0");
    changed.setState(current);
    changed.setTargetTypeVersionState(current);
    assertEquals(changed.getState(), EMPluginTargetTypeInfo.State.CHANGED);
    // A range that differs from the deployed one is shown in bold.
    assertEquals(changed.getTargetTypeVersionsForUI(), "<b>1.0 - 3.0</b>");

    EMPluginTargetTypeInfo added = type("listener", "1.0", null);
    added.setState(current);
    assertEquals(added.getState(), EMPluginTargetTypeInfo.State.NEW);
    // Matched by name only: db counts as present even though its range changed.
    assertFalse(added.hasTargetType(current));
    assertTrue(changed.hasTargetType(current));
  }
}
