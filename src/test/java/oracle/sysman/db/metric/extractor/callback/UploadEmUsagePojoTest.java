/*
 * Checks that UploadEmUsagePojo.toString gives compact JSON with all three fields written as
 * strings.
 */
package oracle.sysman.db.metric.extractor.callback;

import org.testng.AssertJUnit;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class UploadEmUsagePojoTest
{
  
  @BeforeClass
  public void setUp() throws Exception
  {
  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  @Test
  public void testToString()
  {
    // The assertion is an exact string match, so it also fixes the key order and the lack of
    // whitespace.
    String expectingPayload = "{\"extractSizeBytes\":\"100000\",\"timeStartDuration\":\"2021-08-20T18:50:02.766Z\",\"timeEndDuration\":\"2021-08-20T18:50:02.766Z\"}";
    UploadEmUsagePojo instance = new UploadEmUsagePojo();
    // Long.toString turns the size into the string "100000", so it appears quoted in the JSON and
    // not as a number.
    instance.setExtractSizeBytes(Long.toString(100000));
    instance.setTimeStartDuration("2021-08-20T18:50:02.766Z");
    instance.setTimeEndDuration("2021-08-20T18:50:02.766Z");


    String payload = instance.toString();
    AssertJUnit.assertEquals(payload, expectingPayload);
  }

}
