package oracle.sysman.core.ecm.uimodel.search;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.annotations.Test;

public class OperatorTest
{
  private static int binds(String sql)
  {
    return sql.length() - sql.replace("?", "").length();
  }

  /** The program, as bin/run starts it, ends without output. */
  @Test
  public void mainPrintsNothing()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer));
    try
    {
      Operator.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals(buffer.size(), 0);
  }

  /** Null checks take no value, the between group two, a whole day two for one date, the rest one. */
  @Test
  public void bindValuesByGroup()
  {
    for (String op : Operator.nullGroup)
      assertEquals(binds(Operator.getSQL(op)), 0, op);
    for (String op : Operator.betweenGroup)
      assertEquals(binds(Operator.getSQL(op)), 2, op);
    for (String op : Operator.othersGroup)
      assertEquals(binds(Operator.getSQL(op)), op.endsWith("DATE_IS") ? 2 : 1, op);
    assertNull(Operator.getSQL(Operator.AND));
    assertNull(Operator.getSQL(null));
  }
}
