/*
 * Feeds a small HAR document through prepareSeleniumTiming from an in-memory stream. It checks
 * that the parsed SeleniumHar exposes the document's pages and entries, in document order, through
 * public fields.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumHar;

import org.testng.annotations.Test;

/**
 * Reads the timings of a browser test's HAR file, as the fetchlet does after a test run.
 */
public class SeleniumHarJsonUnMarshallHelperTest
{
  @Test
  public void pagesAndEntriesOfAHarFileAreRead() throws Exception
  {
    // Two pages, each with one entry linked by pageref. Entry times are given as a decimal, 55.5,
    // and as a whole number, 12, so both forms must parse into the time field.
    String har = "{\"log\":{\"version\":\"1.2\","
      + "\"pages\":[{\"id\":\"page_1\",\"title\":\"Login\",\"startedDateTime\":\"2024-01-31T09:05:07.000Z\","
      + "\"pageTimings\":{\"onContentLoad\":120,\"onLoad\":340}},"
      + "{\"id\":\"page_2\",\"title\":\"Home\",\"startedDateTime\":\"2024-01-31T09:05:09.000Z\","
      + "\"pageTimings\":{\"onContentLoad\":80,\"onLoad\":200}}],"
      + "\"entries\":[{\"pageref\":\"page_1\",\"time\":55.5,\"startedDateTime\":\"2024-01-31T09:05:07.010Z\","
      + "\"timings\":{\"blocked\":1,\"dns\":2,\"connect\":3,\"send\":4,\"wait\":40,\"receive\":5}},"
      + "{\"pageref\":\"page_2\",\"time\":12,\"startedDateTime\":\"2024-01-31T09:05:09.010Z\","
      + "\"timings\":{\"blocked\":0,\"dns\":0,\"connect\":0,\"send\":1,\"wait\":10,\"receive\":1}}]}}";
    SeleniumHar parsed = SeleniumHarJsonUnMarshallHelper.prepareSeleniumTiming(
      new ByteArrayInputStream(har.getBytes(StandardCharsets.UTF_8)));
    assertEquals(parsed.log.pages.size(), 2);
    assertEquals(parsed.log.pages.get(1).title, "Home");
    assertEquals(parsed.log.entries.size(), 2);
    // The doubles are compared exactly; 55.5 is exactly representable in binary, so no tolerance
    // is needed.
    assertEquals(parsed.log.entries.get(0).time, 55.5);
    assertEquals(parsed.log.entries.get(0).pageref, "page_1");
  }
}
