package oracle.sysman.cat.cpa.makeitso;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cat.cpa.model.makeitso.Destination;

import org.testng.annotations.Test;

/**
 * A composite destination as the migration planner keys its mapping by it: sources sent to the
 * same set of destinations end up under one key.
 */
public class CompositeDestinationBeanTest
{
  private static final Destination HOST1 = new DestinationBean("host1", "host", false);
  private static final Destination HOST2 = new DestinationBean("host2", "host", false);

  @Test
  public void sameDestinationsInAnotherOrderFindTheSameKey()
  {
    Map<Destination, List<String>> mapping = new LinkedHashMap<Destination, List<String>>();
    List<String> sources = Arrays.asList("db1");
    mapping.put(new CompositeDestinationBean(Arrays.asList(HOST1, HOST2), false), sources);

    assertEquals(mapping.get(new CompositeDestinationBean(Arrays.asList(HOST2, HOST1), false)), sources);
  }
}
