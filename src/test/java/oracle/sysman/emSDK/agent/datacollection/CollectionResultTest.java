/*
 * Builds small two-column table results keyed on column 0 and checks how diffResults and
 * diffResultsWithOpcode compare a current result with an earlier one, independent of row order.
 */
package oracle.sysman.emSDK.agent.datacollection;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;

import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;

import org.testng.annotations.Test;

/**
 * Change detection between two collections keyed on their first column.
 */
public class CollectionResultTest
{
  private static CollectionResult result(Object[]... rows)
  {
    // The key list holding only 0 makes the string in column 0 the row key.
    CollectionFactory factory = new CollectionFactory(null, new ArrayList<Integer>(Arrays.asList(0)));
    CollectionResult r = factory.newTableCollectionResult();
    for (Object[] values : rows)
    {
      CollectionRow row = factory.newCollectionRow();
      row.addCollectionRowColumn(new CollectionStringValue((String) values[0]));
      row.addCollectionRowColumn(new CollectionNumericValue((Integer) values[1]));
      r.addCollectionRow(row);
    }
    return r;
  }

  @Test
  public void changedAndMissingRowsAreFoundByKey()
  {
    Object[] a = { "a", 1 }, b = { "b", 2 };
    // The same rows in a different order compare as unchanged, so rows are matched by key and not
    // by position.
    assertFalse(result(a, b).diffResults(result(b, a)));
    assertTrue(result(a, b).diffResults(result(a, new Object[] { "b", 3 })));

    CollectionResult current = result(a, new Object[] { "b", 3 }, new Object[] { "c", 4 });
    assertTrue(current.diffResultsWithOpcode(result(a, b, new Object[] { "d", 5 }), new BitSet()));
    StringBuilder ops = new StringBuilder();
    for (Iterator<CollectionRow> i = current.getCollectionRow(); i.hasNext();)
    {
      CollectionRow row = i.next();
      ops.append(row.getCollectionValueIdx(0).collectionStringValue()).append('=').append(row.getOpcode()).append(' ');
    }
    // a matches the earlier result (S); b went from 2 to 3 and c is new, and both are marked U; d
    // exists only in the earlier result and is appended to current marked D.
    assertEquals(ops.toString().trim(), "a=S b=U c=U d=D");
  }
}
