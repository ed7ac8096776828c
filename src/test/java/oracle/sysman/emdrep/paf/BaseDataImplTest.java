package oracle.sysman.emdrep.paf;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class BaseDataImplTest
{
  /** A list value reads the same every time, since reading leaves the stored list as it was. */
  @Test
  public void aListValueCanBeReadMoreThanOnce()
  {
    SimpleMapImpl map =
      new SimpleMapImpl(new oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl());
    map.set("ports", Arrays.asList(1521, "all"));

    List<Object> expected = Arrays.<Object>asList(1521, "all");
    assertEquals(map.get("ports"), expected);
    assertEquals(map.get("ports"), expected);
  }
}
