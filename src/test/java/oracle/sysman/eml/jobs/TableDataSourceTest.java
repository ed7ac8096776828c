package oracle.sysman.eml.jobs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.testng.annotations.Test;

public class TableDataSourceTest
{
  private static Map<String, String> row(String name, String owner)
  {
    Map<String, String> row = new HashMap<String, String>();
    row.put("jobName", name);
    row.put("jobOwner", owner);
    return row;
  }

  /** A page index left over from a longer list shows an empty page instead of failing. */
  @Test
  public void staleRowIndexGivesAnEmptyPage()
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    rows.add(row("a", "SYSMAN"));
    TableDataSource table = new TableDataSource("jobs", rows);

    table.setIndexValue("26");

    assertTrue(table.getTableData().isEmpty());
  }

  /** Rows with no value in the sorted column keep their order among themselves. */
  @Test
  public void rowsWithoutValueKeepTheirOrderOnSort()
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    rows.add(row("first", null));
    rows.add(row("second", null));
    rows.add(row("third", "ADMIN"));
    TableDataSource table = new TableDataSource("jobs", rows);
    table.setStringComparator("jobOwner", Locale.ENGLISH);

    table.sort("jobOwner", true);

    assertEquals(rows.get(0).get("jobName"), "first");
    assertEquals(rows.get(1).get("jobName"), "second");
    assertEquals(rows.get(2).get("jobName"), "third");
  }
}
