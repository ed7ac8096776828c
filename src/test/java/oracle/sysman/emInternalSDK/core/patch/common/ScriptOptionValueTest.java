/*
 * Tests that a ScriptOptionValue built from XML, saved and then rebuilt from getValue keeps its
 * single script and that script's path.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class ScriptOptionValueTest
{
  /** The value that save() stores reads back with the same scripts. */
  @Test
  public void savedValueReadsBackItsScripts() throws Exception
  {
    ScriptOptionValue saved = new ScriptOptionValue(
      "<value><scripts><script path=\"/bin/ls\"><params/></script></scripts></value>");
    saved.save();

    // Parsing the saved text is what proves that save() wrote a form the constructor reads.
    ScriptOptionValue read = new ScriptOptionValue(saved.getValue());

    assertEquals(read.getScripts().size(), 1);
    assertEquals(read.getScripts().get(0).getPath(), "/bin/ls");
  }
}
