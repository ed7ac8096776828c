package oracle.sysman.db.restfulapi.perf.common.pojo;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

/**
 * The next link of a paged performance collection, built from the request it answers.
 */
public class PerfBasePaginatedCollectionTest
{
  @Mocked
  HttpServletRequest req;

  /** A query value holding braces is copied into the next link as text, not read as a template. */
  @Test
  public void queryValueWithBracesKeepsNextLink() throws Exception
  {
    new Expectations()
    {{
      req.getRequestURI(); result = "/em/api/databases/0A1B/sqlTuningTasks";
      req.getParameterMap(); result = Collections.singletonMap("name", new String[] { "{tune}" });
    }};
    PerfBasePaginatedCollection<String> collection = new PerfBasePaginatedCollection<>(new ArrayList<String>(), "P2");

    collection.updateLinksFromRequest(req);

    assertEquals(collection.getLinks().get(PerfBasePaginatedCollection.LINK_NEXT).getHref(),
                 "/em/api/databases/0A1B/sqlTuningTasks?name=%7Btune%7D&page=P2");
  }
}
