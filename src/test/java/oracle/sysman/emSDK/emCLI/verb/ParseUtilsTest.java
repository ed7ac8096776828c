/*
 * Tests parsing of the table printer format spec and of name:value pair lists. The key helper
 * resets a shared error buffer before each parse, so each check of err sees only the last call's
 * messages. A null key means the spec was refused, and the reason is written to the error stream.
 */
package oracle.sysman.emSDK.emCLI.verb;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

import org.testng.annotations.Test;

public class ParseUtilsTest
{
  /**
   * Shared by the key helper and the pair test; it is reset before each parse.
   */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  private TablePrinterKey key(boolean script, String format)
  {
    err.reset();
    return ParseUtils.createTablePrinterKey(script, format, null, Locale.ENGLISH, new PrintStream(err, true));
  }

  @Test
  public void formatKeysMayBeAbbreviated()
  {
    // "column_sep" is resolved to the full column separator key, because no other key starts with
    // it.
    TablePrinterKey k = key(false, "name:script;column_sep:|");
    assertEquals(k.get(TablePrinterKey.NAME), "script");
    assertEquals(k.get(TablePrinterKey.COLUMN_SEPARATOR), "|");
    // With no format given, script mode yields the script printer and otherwise the pretty one.
    assertEquals(key(true, null).get(TablePrinterKey.NAME), "script");
    assertEquals(key(false, null).get(TablePrinterKey.NAME), "pretty");
  }

  @Test
  public void badFormatsAreReported()
  {
    // The csv name is refused together with the script flag.
    assertNull(key(true, "name:csv"));
    assertTrue(err.toString().contains("cannot be specified when -script"), err.toString());
    // "so" is refused because it starts more than one key name, even though the rest of the spec
    // is valid.
    assertNull(key(false, "so:x;name:script"));
    assertTrue(err.toString().contains("ambiguous key name \"so\""), err.toString());
    assertNull(key(false, "name:fancy"));
    assertTrue(err.toString().contains("must match one of"), err.toString());
    // row_separator is only allowed with certain printer names, and csv is not one of them.
    assertNull(key(false, "name:csv;row_separator:x"));
    assertTrue(err.toString().contains("can only be specified when"), err.toString());
    // Once any format is given, the name key is required.
    assertNull(key(false, "column_separator:x"));
    assertTrue(err.toString().contains("missing the required key \"name\""), err.toString());
  }

  @Test
  public void inputFilePairsSplitAtTheFirstColon()
  {
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), Locale.ENGLISH);
    err.reset();
    ParameterParseUtils ppu = new ParameterParseUtils(new PrintStream(err, true), rb);
    // Each entry splits at its first colon only, so the value keeps "C:/data/f.txt". "bad" has no
    // colon, so it is reported and skipped, which leaves two pairs.
    ArrayList pairs = ppu.parsePairList("input_file", "tag:C:/data/f.txt;bad;other:g.txt");
    assertEquals(pairs.size(), 2);
    assertEquals(((NVPair) pairs.get(0)).getValue(), "C:/data/f.txt");
    assertEquals(((NVPair) pairs.get(1)).getName(), "other");
    assertTrue(err.toString().contains("Invalid value for parameter \"input_file\": \"bad\""), err.toString());
  }
}
