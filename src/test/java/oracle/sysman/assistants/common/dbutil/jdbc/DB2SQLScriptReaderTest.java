package oracle.sysman.assistants.common.dbutil.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.testng.annotations.Test;

public class DB2SQLScriptReaderTest
{
  /** An include's argument that names an undefined variable is passed on as it was written. */
  @Test
  public void testIncludeArgumentWithUndefinedVariableStaysAsWritten()
  {
    DB2SQLScriptReader reader = new DB2SQLScriptReader(new BufferedReader(new StringReader("")));
    reader.setReplaceVariables(true);
    String[] include = new String[1];

    assertTrue(reader.isIncludeFile("!sub.sql x$UNDEFINED!", include));

    assertEquals(reader.getSubstVariablesMap().get("1"), "x$UNDEFINED");
  }
}
