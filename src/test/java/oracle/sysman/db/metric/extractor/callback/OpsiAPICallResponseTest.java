/*
 * Checks that OpsiAPICallResponse.toString renders status, entity and headers in a fixed JSON-like
 * template, after the setters replace the values given to the constructor.
 */
package oracle.sysman.db.metric.extractor.callback;

import org.testng.AssertJUnit;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class OpsiAPICallResponseTest {

  private OpsiAPICallResponse instance;

  public OpsiAPICallResponseTest() {
  }

  @BeforeClass
  public void setUp() throws Exception {
  }

  @AfterClass
  public void tearDown() throws Exception {
  }

  @Test
  public void testToString() {

    // The entity appears without quotes, and null headers print as the word null.
    String expectingStr = "{\"status\": 200, \"result\": responseStr, \"header\": null}";
    // Starting from status 500 and then setting 200 shows that the setter's value, not the
    // constructor's, is printed.
    instance = new OpsiAPICallResponse(500, null, null);
    String expectingPayload = "responseStr";
    instance.setStatus(200);
    instance.setEntity(expectingPayload);
    instance.setResponseHeaders(null);

    String payload = instance.toString();
    AssertJUnit.assertEquals(payload, expectingStr);
  }
}
