/*
 * Sorts three throughput rows, one of them holding null, with the model's comparator and checks
 * the resulting order of their throughput values.
 */
package oracle.sysman.emas.model.ohs.regions;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The HTTP server's virtual hosts table: rows in decreasing order of throughput.
 */
public class VirtualHostsDetailsModelTest
{
  @Test
  public void sortsHostsWithoutAThroughputLast()
  {
    // Arrays.asList gives a fixed-size but writable list, which Collections.sort can reorder in
    // place.
    List<Map<String, Object>> rows = Arrays.asList(row(5f), row(null), row(10f));
    // MetricComparator is an inner class, so it is created through a VirtualHostsDetailsModel
    // instance.
    Collections.sort(rows, new VirtualHostsDetailsModel().new MetricComparator());
    List<Object> throughputs = new ArrayList<Object>();
    for (Map<String, Object> row : rows)
    {
      throughputs.add(row.get("request.currentThroughput"));
    }
    assertEquals(throughputs, Arrays.asList(10f, 5f, null));
  }

  private static Map<String, Object> row(Float throughput)
  {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("request.currentThroughput", throughput);
    return row;
  }
}
