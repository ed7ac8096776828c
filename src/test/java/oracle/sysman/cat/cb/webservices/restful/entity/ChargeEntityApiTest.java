package oracle.sysman.cat.cb.webservices.restful.entity;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import oracle.sysman.cat.cb.webservices.restful.entity.model.ChargeEntityDataProvider;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntitiesItemDetails;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.SearchChargeEntityDetails;
import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargeEntityApiTest
{
  /**
   * The chargeback entities of the running console below websvcs/restful, with data=dummy: the
   * resource builds its sample page from the page token and the limit.
   */
  @Test
  public void dummyEntitiesStartAtThePageTokensOffset() throws Exception
  {
    String page = java.util.Base64.getEncoder().encodeToString("offset:3".getBytes(StandardCharsets.UTF_8));
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/chargeEntities?data=dummy&limit=2&page=" + page);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 200, body);
    assertTrue(body.contains("\"entityId\" : \"3\"") && body.contains("\"entityId\" : \"4\""), body);
    assertTrue(body.contains("\"count\" : 2"), body);
    assertTrue(body.contains("page=b2Zmc2V0OjU"), body); // next page: offset:5
  }

  /**
   * A charge search on a server whose default locale writes decimals with a comma: the amounts
   * are still rounded to two decimals, not refused.
   */
  @Test
  public void searchUnderACommaDecimalLocaleRoundsTheAmounts() throws Exception
  {
    Locale saved = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
      SearchChargeEntityDetails search = new SearchChargeEntityDetails();
      search.setChargeEntitiesItemDetails(new ChargeEntitiesItemDetails[0]);
      search.setRecoveryCost(10.456);
      ChargeEntity report = ChargeEntityDataProvider.searchChargeEntities(null, search);
      assertEquals(report.getRecoveryCost(), 10.46);
      assertEquals(report.getTotalCharge(), 0.0);
    }
    finally
    {
      Locale.setDefault(saved);
    }
  }
}
