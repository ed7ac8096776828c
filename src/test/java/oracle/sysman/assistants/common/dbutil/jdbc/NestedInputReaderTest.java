/*
 * Checks how the reader returned for an Oracle script handles an @@ line and a bulk read. On
 * reaching an @@ line it yields the named script's lines and then goes on with the including
 * script. A bulk read returns the count of characters read and then -1. Each test writes its
 * scripts into a fresh temporary directory, so the included file sits next to main.sql.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * A script read through its reader, line by line and in bulk, across an included script.
 */
public class NestedInputReaderTest
{
  /**
   * Writes text as UTF-8 into a file named name under dir, replacing any earlier content, and
   * returns that file.
   */
  private static File script(File dir, String name, String text) throws Exception
  {
    File file = new File(dir, name);
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    return file;
  }

  @Test
  public void readLineGoesOnAfterIncludedScriptEnds() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-reader").toFile();
    script(dir, "inc.sql", "inside\n");
    File main = script(dir, "main.sql", "@@inc.sql\nafter\n");
    SQLScriptReader reader = SQLScriptReader.getSQLScriptReader("ORACLE", main.getPath());
    // The @@inc.sql line itself is never returned; the included script's line comes first.
    assertEquals(reader.readLine(), "inside");
    assertEquals(reader.readLine(), "after");
    // null ends the read only after both the included script and the rest of main.sql are used up.
    assertNull(reader.readLine());
  }

  @Test
  public void bulkReadEndsWithMinusOne() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-reader").toFile();
    File main = script(dir, "main.sql", "ab\n");
    SQLScriptReader reader = SQLScriptReader.getSQLScriptReader("ORACLE", main.getPath());
    char[] buf = new char[8];
    // Three characters come back, 'a', 'b' and the newline, since the 8-char buffer has room for
    // all of them.
    assertEquals(reader.read(buf, 0, buf.length), 3);
    assertEquals(new String(buf, 0, 3), "ab\n");
    assertEquals(reader.read(buf, 0, buf.length), -1);
  }
}
