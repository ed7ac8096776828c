package oracle.sysman.emas.view.iam.dip;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

/** The table model over a list of beans, such as the profiles of a directory integration instance. */
public class DIPGenericListTest
{
  @Test
  public void tableFetchedAgainShowsAllRows()
  {
    DIPGenericList table = new DIPGenericList(Arrays.asList("a", "b", "c")) {};
    table.initialize();
    table.waitUntilAllDataFetched();

    // A re-render or refresh fetches the rows again.
    table.initialize();
    table.waitUntilAllDataFetched();

    assertEquals((List) table.getWrappedData(), Arrays.asList("c", "b", "a"));
  }
}
