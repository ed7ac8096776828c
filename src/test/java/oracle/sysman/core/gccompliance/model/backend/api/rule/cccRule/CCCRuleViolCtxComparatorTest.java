/*
 * Checks that CCCRuleViolCtxComparator orders violation context rows by their ColumnPosition
 * attribute, and that it treats two nulls as equal.
 */
package oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;

import org.testng.annotations.Test;

public class CCCRuleViolCtxComparatorTest
{
  private static Row row(int position)
  {
    // A bare ViewRowImpl is enough, because the comparator reads only ColumnPosition.
    ViewRowImpl row = new ViewRowImpl();
    row.setAttribute("ColumnPosition", new Number(position));
    return row;
  }

  @Test
  public void testSortsViolationContextByColumnPosition()
  {
    Row[] rows = { row(3), row(1), row(2) };
    Arrays.sort(rows, new CCCRuleViolCtxComparator());
    for (int i = 0; i < rows.length; i++)
    {
      // After sorting, the row at index i holds position i + 1.
      assertEquals(rows[i].getAttribute("ColumnPosition"), new Number(i + 1));
    }
    // Two null rows compare as equal rather than failing.
    assertEquals(new CCCRuleViolCtxComparator().compare(null, null), 0);
  }
}
