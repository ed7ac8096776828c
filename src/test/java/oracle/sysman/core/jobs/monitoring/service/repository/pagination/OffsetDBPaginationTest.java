/*
 * Drives OffsetDBPagination with maps of request parameters and with statements that do nothing,
 * so the row converter alone decides each page's items. A new pagination object is built per
 * request: the first from a limit, later ones from a page token taken from the previous result.
 * The checks show that tokens carry the direction, the offset and the original query parameters
 * from one request to the next.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Offset paging of the job monitoring lists: a full page links to the next one, whose token
 * brings the offset back; a short page is the last, and its previous link pages backward.
 */
public class OffsetDBPaginationTest
{
  /** A statement whose query gives no rows of its own: the converter supplies the page. */
  private static PreparedStatement statement()
  {
    // Every method of this proxy returns null. The converters here ignore the result set they are
    // handed.
    return (PreparedStatement) Proxy.newProxyInstance(OffsetDBPaginationTest.class.getClassLoader(),
      new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> null);
  }

  private static Map<String, List<String>> params(String name, String value)
  {
    Map<String, List<String>> params = new HashMap<String, List<String>>();
    params.put(name, Collections.singletonList(value));
    return params;
  }

  @Test
  public void pagesForwardAndBack() throws Exception
  {
    // With limit 2 and two items returned, the page is full, so it gets a next link; a first page
    // has no previous link.
    OffsetDBPagination first = new OffsetDBPagination(params("limit", "2"));
    PaginatedResourceListResult<String> page1 =
      first.getPaginatedResult(p -> statement(), p -> statement(), (p, rs) -> Arrays.asList("a", "b"));
    Assert.assertEquals(page1.getItems(), Arrays.asList("a", "b"));
    Assert.assertNull(page1.getPreviousPage());
    Assert.assertNotNull(page1.getNextPage());

    // The token alone rebuilds the state: forward, with offset 2, the first offset 0 plus the
    // limit 2.
    OffsetDBPagination second = new OffsetDBPagination(params("page", page1.getNextPage()));
    Assert.assertTrue(second.isForward());
    Assert.assertEquals(second.getOffset(), 2L);
    PaginatedResourceListResult<String> page2 =
      second.getPaginatedResult(p -> statement(), p -> statement(), (p, rs) -> Arrays.asList("c"));
    // One item against the limit of 2 carried in the token makes this the last page, so there is
    // no next link.
    Assert.assertNull(page2.getNextPage());

    // Stepping back from offset 2 with limit 2 gives offset 0, marked as backward.
    OffsetDBPagination back = new OffsetDBPagination(params("page", page2.getPreviousPage()));
    Assert.assertFalse(back.isForward());
    Assert.assertEquals(back.getOffset(), 0L);
  }

  @Test
  public void theNextPageKeepsAFilterHoldingAnAmpersand() throws Exception
  {
    Map<String, List<String>> request = params("limit", "2");
    // The token keeps the other request parameters. An ampersand inside a value must come back as
    // part of that value, not start a new parameter.
    request.put("jobName", Collections.singletonList("backup&purge"));
    OffsetDBPagination first = new OffsetDBPagination(request);
    PaginatedResourceListResult<String> page1 =
      first.getPaginatedResult(p -> statement(), p -> statement(), (p, rs) -> Arrays.asList("a", "b"));

    OffsetDBPagination second = new OffsetDBPagination(params("page", page1.getNextPage()));
    Assert.assertEquals(second.getQueryParams("jobName"), Arrays.asList("backup&purge"));
  }
}
