/*
 * Checks that ResultColumn compares NUMERIC cells by value: 9 sorts before 10, which as text would
 * sort after it, and a null value sorts before both.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

import static org.testng.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Types;

import org.testng.annotations.Test;

public class ResultColumnTest
{
  /** Database numbers come as NUMERIC; an empty cell sorts before every number. */
  @Test
  public void numericCellsSortByValue()
  {
    ResultColumn nine = new ResultColumn("COUNT", new BigDecimal(9), Types.NUMERIC);
    ResultColumn ten = new ResultColumn("COUNT", new BigDecimal(10), Types.NUMERIC);
    ResultColumn empty = new ResultColumn("COUNT", null, Types.NUMERIC);
    assertTrue(nine.compareTo(ten) < 0);
    assertTrue(empty.compareTo(nine) < 0);
  }
}
