package oracle.sysman.db.restfulapi.goldimage.util;

import static org.testng.Assert.assertEquals;

import java.net.URI;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;

import org.testng.annotations.Test;

/**
 * The paging links of a gold image or FPP listing, built from the request's own query parameters.
 */
public class PaginationUtilTest
{
  @Mocked
  UriInfo uriInfo;

  /** A query value with a space is carried into the links encoded, so the link stays one URL. */
  @Test
  public void queryValueWithSpaceIsEncodedInLinks() throws Exception
  {
    final MultivaluedMap<String, String> params = new MultivaluedHashMap<>();
    params.add("targetName", "db home 1");
    new Expectations()
    {{
      uriInfo.getAbsolutePath(); result = new URI("http://localhost/em/api/fppServers");
      uriInfo.getQueryParameters(); result = params;
    }};
    QueryCriteria queryCriteria = new QueryCriteria();
    queryCriteria.setLimit(20);
    queryCriteria.setOffset(0);
    queryCriteria.setTotal(5);

    String self = PaginationUtil.buildLinks(queryCriteria, uriInfo).getSelf().getHref();

    assertEquals(self, "/em/api/fppServers?targetName=db+home+1&page="
                       + PaginationUtil.buildEncodedPageOffset(0) + "&limit=20");
  }
}
