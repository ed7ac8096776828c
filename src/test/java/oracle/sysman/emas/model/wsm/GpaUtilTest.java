/*
 * Registers a fake OWSM document manager MBean in a fresh MBean server, under the Repository name
 * oracle.wsm:name=WSMDocumentManager. It then asks GpaUtil for one assertion template by its full
 * path and checks the name the template is read back with.
 */
package oracle.sysman.emas.model.wsm;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;

import oracle.wsm.policy.model.IAssertionTemplate;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Assertion templates as the policy pages read them back from the OWSM document manager.
 */
public class GpaUtilTest
{
  /**
   * For Documents to register as a standard MBean, this interface must be public and named after
   * the class plus "MBean".
   */
  public interface DocumentsMBean
  {
    boolean isVersioningSupported();

    TabularData retrieveDocuments(String searchExpression, TabularData flags) throws Exception;
  }

  /** A document manager holding two templates: a path gives that template, the pattern all. */
  public static class Documents implements DocumentsMBean
  {
    public boolean isVersioningSupported()
    {
      return false;
    }

    /**
     * Answers either the exact path of a held template, which gives that one template, or the
     * pattern "assertiontemplates::%", which gives both. The table is built with
     * GpaUtil.getTabularDataFromMap, so it has the layout GpaUtil itself produces.
     */
    public TabularData retrieveDocuments(String searchExpression, TabularData flags) throws Exception
    {
      Map<String, String> documents = new HashMap<String, String>();
      for (String name : new String[] { "/assertiontemplates/oracle/http_basic_auth",
                                        "/assertiontemplates/oracle/wss_saml_token" })
      {
        if (searchExpression.equals(name) || searchExpression.equals("assertiontemplates::%"))
          documents.put(name, "<AssertionTemplate name='" + name + "'/>");
      }
      return GpaUtil.getTabularDataFromMap(documents);
    }
  }

  @Test
  public void findsATemplateByItsFullPath() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    server.registerMBean(new Documents(), new ObjectName("oracle.wsm:name=WSMDocumentManager,type=Repository"));

    IAssertionTemplate template =
      GpaUtil.getAssertionTemplateFromName(server, "/assertiontemplates/oracle/wss_saml_token");

    // If GpaUtil searched with the pattern, it received both templates and had to pick the right
    // one. Either way, the name must be the full path that was asked for.
    Assert.assertEquals(template.getName(), "/assertiontemplates/oracle/wss_saml_token");
  }
}
