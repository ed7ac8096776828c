package oracle.sysman.emWebservices.inbound.jobs;

import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class TargetListTest
{
  /** A nested target list sent without its optional targets element maps to an empty list. */
  @Test
  public void nestedListWithoutTargetsMapsToAnEmptyList() throws Exception
  {
    TargetList nested = new TargetList();
    nested.setName("standby");

    TargetListImpl mapped = TargetList.mapToInternalDPTargetListImpl(nested, null, new StringBuffer("tl.0."));

    assertEquals(mapped.size(), 0);
  }
}
