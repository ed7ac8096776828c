package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Targets taken out of a target list. */
public class TargetListImplTest
{
  @Test
  public void removingATargetLeavesAnotherWhoseNameHashesAlike()
  {
    // "Aa" and "BB" have the same hash code.
    TargetImpl first = new TargetImpl();
    first.setName("Aa");
    first.setType("host");
    TargetImpl second = new TargetImpl();
    second.setName("BB");
    second.setType("host");
    TargetListImpl list = new TargetListImpl();
    list.add(first);
    list.add(second);

    list.remove(second);

    assertEquals(list.size(), 1);
    assertEquals(((TargetImpl)list.targets().next()).getName(), "Aa");
  }
}
