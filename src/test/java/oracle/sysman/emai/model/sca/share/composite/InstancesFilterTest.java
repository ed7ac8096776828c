package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.List;

import mockit.Mocked;
import mockit.Verifications;

import oracle.soa.management.util.CompositeInstanceFilter;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The instances page asks the SOA server for one page of rows at a time; the search that the
 * server receives is recorded here.
 */
public class InstancesFilterTest
{
  @Mocked
  CompositeInstanceFilter search;

  @Test
  public void aLimitedSearchAsksForAPageAtMostAndStopsAtTheLimit()
  {
    InstancesFilter filter = new InstancesFilter();
    filter.setLimit(100);
    filter.getCompositeInstanceFilter(40, 20);
    filter.getCompositeInstanceFilter(90, 20);

    final List<Integer> sizes = new ArrayList<Integer>();
    new Verifications()
    {{
      search.setPageSize(withCapture(sizes));
    }};
    // Each search first takes the limit, then the size of its page.
    Assert.assertEquals(sizes.get(1).intValue(), 20);
    Assert.assertEquals(sizes.get(3).intValue(), 10);
  }
}
