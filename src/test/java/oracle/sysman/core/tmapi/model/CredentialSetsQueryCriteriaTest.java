package oracle.sysman.core.tmapi.model;

import static org.testng.Assert.assertEquals;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.testng.annotations.Test;

public class CredentialSetsQueryCriteriaTest
{
  /**
   * A client follows the next link of a list of credential sets: the page token that comes back
   * in its query string, decoded as a query parameter, gives the same criteria again.
   */
  @Test
  public void nextPageLinkGivesBackItsCriteria() throws Exception
  {
    CredentialSetsQueryCriteria criteria = new CredentialSetsQueryCriteria();
    criteria.setTargetType("host");
    criteria.setSetName(Arrays.asList("ホスト資格証明"));
    criteria.setLimit(20);
    criteria.setOffset(20);
    String token = CredentialSetsQueryCriteria.encodePage(criteria);
    CredentialSetCollection sets = new CredentialSetCollection(new ArrayList<CredentialSetSummary>(),
        "/em/api/targetTypes/host/credentialSets", token, null, token, null);

    String next = sets.getLinks().get("next").getHref();
    String page = URLDecoder.decode(next.substring(next.indexOf("page=") + 5), "UTF-8");
    CredentialSetsQueryCriteria decoded = CredentialSetsQueryCriteria.decodePage(page);

    assertEquals(decoded.getTargetType(), "host");
    assertEquals(decoded.getSetName(), criteria.getSetName());
    assertEquals(decoded.getOffset(), Integer.valueOf(20));
  }
}
