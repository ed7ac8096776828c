/*
 * Checks how PolicyAccessUtil turns a parsed policy into the flat list of WSAssertion nodes that
 * the attachment pages show, and how it reports a policy usage validation that fails at the MBean
 * server. The first two tests parse a policy document with the reader from getPolicyReader(1).
 * They pass it along with a Policy bean of the same name, which the top-level assertions must take
 * as their parent. The third test sends every MBean server call through a proxy placed on the
 * per-request connection, and removes that connection again in a finally block.
 */
package oracle.sysman.emas.model.wsm.policy.external;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.policyAttachment.WSAssertion;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The assertion tree of a policy as the attachment pages show it: the policy's own assertions are
 * nodes of type 1, an "Or" of assertions type 5, and what an assertion holds type 2, each with its
 * parent.
 */
public class PolicyAccessUtilTest
{
  /**
   * One top-level assertion followed by an ExactlyOne that holds two more, so the flat list should
   * read: the top-level one, the Or node, then its two members in document order, four entries in
   * all. Username and Saml carry a category attribute and X509 does not, and only X509 carries the
   * Silent flag, so both a present and an absent value are seen.
   */
  private static final String POLICY =
    "<wsp:Policy xmlns:wsp='http://schemas.xmlsoap.org/ws/2004/09/policy'"
    + " xmlns:orawsp='http://schemas.oracle.com/ws/2006/01/policy'"
    + " xmlns:sp='http://schemas.oracle.com/ws/2006/01/securitypolicy' Name='oracle/test_policy'>"
    + "<sp:wss-username-token orawsp:name='Username' orawsp:category='security/authentication'/>"
    + "<wsp:ExactlyOne>"
    + "<sp:wss11-saml-token orawsp:name='Saml' orawsp:category='security'/>"
    + "<sp:wss10-x509-token orawsp:name='X509' orawsp:Silent='true'/>"
    + "</wsp:ExactlyOne>"
    + "</wsp:Policy>";

  @Test
  public void givesEachAssertionItsNodeTypeAndParent() throws Exception
  {
    IPolicy iPolicy = PolicySerializerDeSerializerFactory.getPolicyReader(1).parsePolicy(POLICY);
    // The test checks this bean only by identity, as the parent that the top-level assertions must
    // point to.
    Policy policy = new Policy("oracle/test_policy", null, null, null, null, null, null, null, null, true, null, true);

    List<WSAssertion> assertions = PolicyAccessUtil.getAssertions(iPolicy, policy);

    // Four entries and not three: ExactlyOne becomes a node of its own and is listed before the
    // assertions it holds.
    Assert.assertEquals(assertions.size(), 4);
    WSAssertion username = assertions.get(0);
    Assert.assertEquals(username.getName(), "Username");
    Assert.assertEquals(username.getCategory(), "security/authentication");
    Assert.assertEquals(username.getLocalQName(), "wss-username-token");
    Assert.assertEquals(username.getNodeType(), 1);
    // assertSame, so the parent must be the very bean that was passed in.
    Assert.assertSame(username.getParent(), policy);

    WSAssertion or = assertions.get(1);
    // ExactlyOne is named Or in the tree; the test does not check its parent.
    Assert.assertEquals(or.getName(), "Or");
    Assert.assertEquals(or.getNodeType(), 5);

    WSAssertion saml = assertions.get(2);
    Assert.assertEquals(saml.getName(), "Saml");
    Assert.assertEquals(saml.getNodeType(), 2);
    // A member of the ExactlyOne points to the Or node itself and takes type 2, where a top-level
    // assertion takes type 1.
    Assert.assertSame(saml.getParent(), or);
    WSAssertion x509 = assertions.get(3);
    // A missing category attribute comes back as the empty string, not null.
    Assert.assertEquals(x509.getCategory(), "");
    Assert.assertTrue(x509.getIsSilent());
  }

  @Test
  public void namesAnAssertionWithoutANameAssertion1() throws Exception
  {
    // An assertion with no name attribute at all, as the only one in its policy.
    IPolicy iPolicy = PolicySerializerDeSerializerFactory.getPolicyReader(1).parsePolicy(
      "<wsp:Policy xmlns:wsp='http://schemas.xmlsoap.org/ws/2004/09/policy'"
      + " xmlns:sp='http://schemas.oracle.com/ws/2006/01/securitypolicy' Name='oracle/unnamed_policy'>"
      + "<sp:wss-username-token/></wsp:Policy>");
    Policy policy = new Policy("oracle/unnamed_policy", null, null, null, null, null, null, null, null, true, null, true);

    List<WSAssertion> assertions = PolicyAccessUtil.getAssertions(iPolicy, policy);

    Assert.assertEquals(assertions.get(0).getName(), "Assertion1");
  }

  /**
   * A validation call that fails at the MBean server is reported, not answered as if the service
   * had found nothing wrong with the policies.
   */
  @Test
  public void reportsAFailedPolicyUsageValidation() throws Exception
  {
    // The proxy answers queryNames with one engine name so that the lookup finds its MBean. Every
    // other call, including the one that runs the validation, fails with an IOException.
    MBeanServerConnection conn = (MBeanServerConnection) Proxy.newProxyInstance(
      PolicyAccessUtilTest.class.getClassLoader(), new Class<?>[] { MBeanServerConnection.class },
      (p, m, a) -> {
        if ("queryNames".equals(m.getName()))
          return Collections.singleton(new ObjectName("oracle.wsm:name=WSMAlgorithmProcessor,type=Engine"));
        throw new IOException("The connection was closed");
      });
    // The validation reaches the MBean server through this per-request connection, so the failing
    // proxy is what it gets.
    PerRequestMASConnection.getInstance().setMasConn(conn);
    try
    {
      RuntimeException e = Assert.expectThrows(RuntimeException.class,
        () -> PolicyAccessUtil.validatePolicyUsage("resource/pattern", Arrays.asList("oracle/test_policy")));
      // The IOException must come back as the cause, so the failure is wrapped and passed on, not
      // turned into an answer that no policy has a problem.
      Assert.assertTrue(e.getCause() instanceof IOException);
    }
    finally
    {
      // Closing in finally keeps the failing proxy from staying the per-request connection for
      // later tests.
      PerRequestMASConnection.getInstance().closeMasConn();
    }
  }
}
