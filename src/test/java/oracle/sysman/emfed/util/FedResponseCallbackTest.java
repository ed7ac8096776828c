package oracle.sysman.emfed.util;

import static org.testng.Assert.assertEquals;

import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;

import javax.ws.rs.core.Response;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import mockit.Expectations;
import mockit.Injectable;

import oracle.sysman.emfed.emcon.EMSiteInfo;

import org.testng.annotations.Test;

/** The local EM's handling of a remote EM site's answer to a federated request. */
public class FedResponseCallbackTest
{
  @Injectable
  Response response;

  /**
   * A site answering 200 with a body that is no JSON and no content type still gets its one
   * entry, as a failure.
   */
  @Test
  public void nonJsonAnswerWithoutContentTypeAddsFailureEntry()
  {
    new Expectations()
    {
      {
        response.getStatus();
        result = 200;
        response.readEntity(String.class);
        result = "<html><title>Maintenance</title></html>";
        response.getMediaType();
        result = null;
      }
    };
    ArrayNode results = new ObjectMapper().createArrayNode();
    CountDownLatch latch = new CountDownLatch(1);
    ResourceBundle rb = ResourceBundle.getBundle("FederationResourceBundle");

    new FedResponseCallback(latch, results, new EMSiteInfo(), "https://site/em", false, rb, "KEY_WORD_RESOURCE")
      .completed(response);

    assertEquals(latch.getCount(), 0);
    assertEquals(results.size(), 1);
    assertEquals(results.get(0).get("status").asText(), "Failure");
  }
}
