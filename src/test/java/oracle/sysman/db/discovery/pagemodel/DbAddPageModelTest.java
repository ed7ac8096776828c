/*
 * Checks that adding a pluggable database row to the single-instance and the RAC add page models
 * appends a row whose keys match the first row's.
 */
package oracle.sysman.db.discovery.pagemodel;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class DbAddPageModelTest
{
  @Test
  public void addedPluggableRowsCarryTheColumnsOfTheFirstRow()
  {
    DbAddPageModel single = new DbAddPageModel();
    single.addPluggabledbRow();
    // Two rows after one add means each model began with one row.
    assertEquals(single.getPluggabledbsList().size(), 2);
    assertEquals(single.getPluggabledbsList().get(1).keySet(),
                 single.getPluggabledbsList().get(0).keySet());

    RACDbAddPageModel rac = new RACDbAddPageModel();
    rac.addPluggabledbRow();
    assertEquals(rac.getPluggabledbsList().size(), 2);
    assertEquals(rac.getPluggabledbsList().get(1).keySet(),
                 rac.getPluggabledbsList().get(0).keySet());
  }
}
