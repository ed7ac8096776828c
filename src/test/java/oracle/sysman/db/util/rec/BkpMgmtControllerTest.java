/*
 * Drives BkpMgmtController with a PageInfo built on proxy request and session objects. The session
 * keeps its attributes in a map, and the request answers orcl for the target parameter and
 * oracle_database for any other parameter. The test checks that getBean returns the same bean
 * until resetBean and that the report bean takes the database name. It also checks that
 * populateBean fails without a database login, putting the message both in the errors table and in
 * the bean's object.
 */
package oracle.sysman.db.util.rec;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDBJobs;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

import org.testng.annotations.Test;

public class BkpMgmtControllerTest
{
  /** A request for the database orcl in a session that keeps its attributes. */
  private static PageInfo page()
  {
    // The session proxy's only state; anything the controller stores in the session lives here for
    // this one page.
    final Map<String, Object> attributes = new HashMap<String, Object>();
    final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
      new Class[] { HttpSession.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method m, Object[] args)
        {
          if (m.getName().equals("getAttribute"))
            return attributes.get(args[0]);
          if (m.getName().equals("setAttribute"))
            attributes.put((String) args[0], args[1]);
          if (m.getName().equals("removeAttribute"))
            attributes.remove(args[0]);
          // The keys are copied first, so the enumeration doesn't change if attributes are removed
          // while it is walked.
          if (m.getName().equals("getAttributeNames"))
            return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
          // Every other session method returns null, so one that returns a primitive would fail on
          // unboxing.
          return null;
        }
      });
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
      new Class[] { HttpServletRequest.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method m, Object[] args)
        {
          if (m.getName().equals("getSession"))
            return session;
          if (m.getName().equals("getLocale"))
            return Locale.US;
          // Only the name target gets orcl; every other parameter name gets oracle_database.
          if (m.getName().equals("getParameter"))
            return "target".equals(args[0]) ? "orcl" : "oracle_database";
          return null;
        }
      });
    // Only the path and the request are given; the other PageInfo arguments are null.
    return new PageInfo("/backup", null, null, null, request, null);
  }

  /**
   * A page's bean is kept in the session by its name until the page resets them; loading it
   * without a login to the database fails with the message the page shows.
   */
  @Test
  public void beansLiveInTheSessionAndLoadingNeedsALogin()
  {
    BkpMgmtController controller = new BkpMgmtController();
    PageInfo pageInfo = page();
    BkpMgmtDBJobs jobs = (BkpMgmtDBJobs) controller.getBean(pageInfo, "jobs");
    // The second call must return the bean the first one stored, not a new one.
    assertSame(controller.getBean(pageInfo, "jobs"), jobs);
    BkpMgmtReport report = (BkpMgmtReport) controller.getBean(pageInfo, "jobRpt");
    assertEquals(report.getCurrentDatabaseName(), "orcl");
    controller.resetBean(pageInfo);
    // After resetBean, the same name yields a new bean.
    assertNotSame(controller.getBean(pageInfo, "jobs"), jobs);

    // The errors table is filled by key; mainText holds the message that the page shows.
    Hashtable errors = new Hashtable();
    assertFalse(controller.populateBean(jobs, errors, pageInfo, null));
    // The message names orcl, the database taken from the request's target parameter.
    assertEquals(errors.get("mainText"), "Not logged in to orcl");
    assertEquals(jobs.getBkpMgmtObject().getErrMsg(), "Not logged in to orcl");
  }
}
