package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import static org.testng.Assert.assertEquals;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

public class AdmTest
{
  @Mocked
  UriInfo uriInfo;

  /**
   * A model made by copying another one keeps the model's own link as its self link, not the
   * copy action's path.
   */
  @Test
  public void copiedModelStoresItsOwnSelfLink()
  {
    new Expectations()
    {{
      uriInfo.getRequestUriBuilder(); result = UriBuilder.fromUri("/em/api/dms/adms/5/actions/copy");
      uriInfo.getAbsolutePath(); result = URI.create("/em/api/dms/adms/5/actions/copy");
    }};
    Adm adm = new Adm();
    adm.setId("7");

    adm.addAndGetSelfLink(uriInfo);

    assertEquals(adm.getLinks().get("self").getHref(), "/em/api/dms/adms/7");
  }
}
