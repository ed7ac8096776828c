package oracle.sysman.db.restfulapi.discovery.beans;

import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/** The filters of an autonomous database search, as the search request reads them from its body. */
public class SearchADBFiltersTest
{
  /** A defined tag without its value refuses the search instead of searching without that tag. */
  @Test
  public void tagWithoutValueRefusesTheSearch()
  {
    String payload = "{\"definedTags\": [{\"namespace\": \"Ops\", \"tagKey\": \"env\", \"tagOperation\": \"EQUALS\","
                     + " \"tagValue\": \"prod\"}, {\"namespace\": \"Ops\", \"tagKey\": \"team\", \"tagOperation\": \"EQUALS\"}]}";
    SearchADBRequest request = new SearchADBRequest(payload, "NAMED:OCI1", "host1", "us-ashburn-1", 10, null, null, "oc1");
    assertTrue(request.isMissingParameters());
    assertTrue(request.getMissedParametersErrormessage().contains("filters setup"), request.getMissedParametersErrormessage());
    assertNull(request.getFilters());
  }
}
