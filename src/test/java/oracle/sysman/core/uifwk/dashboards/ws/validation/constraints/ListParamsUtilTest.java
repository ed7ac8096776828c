package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.testng.annotations.Test;

public class ListParamsUtilTest
{
  /** A page token whose next id is the first item gives the whole list, its last item included. */
  @Test
  public void pageFromFirstItemKeepsLastItem()
  {
    List<String> list = Arrays.asList("a", "b", "c");
    DashboardsListParamsToken token = new DashboardsListParamsToken(null, null, "a", 0);
    assertEquals(ListParamsUtil.processOffset(list, token, Function.identity()), list);
  }
}
