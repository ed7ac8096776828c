package oracle.sysman.db.gefcore.pojo.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.db.gefcore.pojo.util.OCIUtils": its main reads an empty text as a JSON
 * object, so it ends with the parser's exception.
 */
public class OCIUtilsTest
{
  @Test
  public void mainRefusesTheEmptyText() throws Exception
  {
    ProgramRun r = ProgramRun.run(OCIUtils.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("JSONException: A JSONObject text must begin with '{'"), r.output);
  }
}
