/*
 * Asks the repository-less data provider for the target-name column over a list that holds a
 * component ID ahead of a plain target ID. It checks that the target still gets its row. Both IDs
 * are built by TargetControlsStandards, so the test does not rely on their text format.
 */
package oracle.sysman.core.model.tgtctls.common.dataprovider;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;

import org.testng.annotations.Test;

public class RepositorylessDataProviderTest
{
  /** A component key before a target in the list does not keep the target from its data. */
  @Test
  public void targetAfterComponentKeyStillGetsData()
  {
    // Disk d1 of host h1, placed first in the list.
    String component = TargetControlsStandards.generateTargetComponentID("host", "h1", "disk", "d1");
    String target = TargetControlsStandards.generateTargetID("host", "h2");
    List<ColumnMetadata> columns =
      Collections.<ColumnMetadata>singletonList(new TargetPropertyCMD(TargetPropertyCMD.Property.TARGET_NAME));

    Map<String, Map<String, Object>> data =
      RepositorylessDataProvider.getInstance().getData(Arrays.asList(component, target), columns);

    // The whole map is the failure message, showing which keys did get data.
    assertNotNull(data.get(target), String.valueOf(data));
    // Values are keyed by the property's enum name, and h2 comes from the ID built above.
    assertEquals(data.get(target).get(TargetPropertyCMD.Property.TARGET_NAME.name()), "h2");
  }
}
