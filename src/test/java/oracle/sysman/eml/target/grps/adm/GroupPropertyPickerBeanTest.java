/*
 * Checks that a goto request whose "value" parameter is "all" turns on show-all in the bean's page
 * data and resets the start location to zero.
 */
package oracle.sysman.eml.target.grps.adm;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.testng.annotations.Test;

public class GroupPropertyPickerBeanTest
{
  /** The property picker's "show all" link shows the whole list and records the first row. */
  @Test
  public void gotoAllShowsTheWholeList()
  {
    // The proxy answers "all" only to getParameter("value"). Every other call, including any other
    // parameter, gets null.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
      GroupPropertyPickerBeanTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
      (p, m, a) -> "getParameter".equals(m.getName()) && "value".equals(a[0]) ? "all" : null);
    GroupPropertyPickerBean bean = new GroupPropertyPickerBean();
    GenDataObjectList pageData = new GenDataObjectList();
    bean.setPageData(pageData);

    bean.doGoto(request);

    assertTrue(pageData.getShowAll());
    assertEquals(bean.getStartLocation(), Integer.valueOf(0));
  }
}
