/*
 * Runs the operator list of values for two value types and reads back each row's Value attribute
 * as an int, in row order. The parameter is set before each executeQuery. The second query's six
 * rows show that it replaces the first query's rows rather than adding to them.
 */
package oracle.sysman.core.mext.uimodel.view.lov;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The list of comparison operators of a metric extension's column keeps, for a value type, only
 * the operators of that type.
 */
public class EmMextColumnsOperatorLOVImplTest
{
  private static List<Integer> values(EmMextColumnsOperatorLOVImpl lov)
  {
    List<Integer> values = new ArrayList<Integer>();
    RowSetIterator rows = lov.createRowSetIterator(null);
    while (rows.hasNext())
    {
      Row row = rows.next();
      // Value arrives as oracle.jbo.domain.Number and is narrowed with intValue for comparison
      // with plain integers.
      values.add(((Number)row.getAttribute("Value")).intValue());
    }
    return values;
  }

  @Test
  public void operatorsOfTheValueType()
  {
    EmMextColumnsOperatorLOVImpl lov = new EmMextColumnsOperatorLOVImpl();
    lov.setpValueType(new Number(1));
    lov.executeQuery();
    // Type 1 keeps operators 5, 6 and 7, and getRowCount agrees with the three iterated rows.
    Assert.assertEquals(values(lov), java.util.Arrays.asList(5, 6, 7));
    Assert.assertEquals(lov.getRowCount(), 3);

    lov.setpValueType(new Number(0));
    lov.executeQuery();
    // Type 0 keeps operators 0 to 4 and 6, so operator 6 belongs to both types.
    Assert.assertEquals(values(lov), java.util.Arrays.asList(0, 1, 2, 3, 4, 6));
  }
}
