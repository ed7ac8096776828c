package oracle.sysman.emas.model.iam.oid.jremtool;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.LdapContext;

import mockit.Mock;
import mockit.MockUp;

import org.testng.annotations.Test;

/**
 * The replication tool reads the directory's replication status from the BER value of the
 * search response's control.
 */
public class OidReplContextTest
{
  private static BasicControl control(int... bytes)
  {
    byte[] value = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++)
      value[i] = (byte) bytes[i];
    return new BasicControl("2.16.840.1.113894.1.8.23", false, value);
  }

  @Test
  public void readsTheLastCountOnlyWhenTheValueStartsWithAnInteger()
  {
    assertEquals(OidReplContext.getCountVal(control(0x02, 0x02, 0x01, 0x2c)), 300L);
    assertEquals(OidReplContext.getCountVal(control(0x04, 0x01, 'x')), 0L);
    assertEquals(OidReplContext.getCountVal(control()), 0L);
  }

  @Test
  public void decodesEachElementOfTheResponseByItsTag()
  {
    // a sequence of an integer, a string, a boolean and an enumeration
    BasicControl lCtrl = control(0x30, 0x0d, 0x02, 0x01, 0x05, 0x04, 0x02, 'o', 'k',
                                 0x01, 0x01, 0xff, 0x0a, 0x01, 0x03);
    assertEquals(OidReplContext.getDecodedResponse(lCtrl), "{ [I] 5 [S] ok [B] true [E] 3");
  }

  @Test
  public void stopsAtAValueThatCannotBeDecoded()
  {
    // the string claims more bytes than the value holds: what was read before stays
    assertEquals(OidReplContext.getDecodedResponse(control(0x02, 0x01, 0x07, 0x04, 0x09, 'a')), " [I] 7");
  }

  @Test
  public void readsTheTransportAndApplyChangeNumbersOfTheAgreement() throws Exception
  {
    // the directory servers are recorded here: the supplier's agreement entry holds the last
    // change numbers, and every change log count is 0
    new MockUp<OidReplContext>()
    {
      @Mock
      void $init(String host, int port, String dn, String pwd, boolean isReplBind)
      {
      }
    };
    final LdapContext lSupplierCtx = (LdapContext) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] { LdapContext.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args) throws NamingException
          {
            // the only call is the search of the agreement entry
            BasicAttributes lAttrs = new BasicAttributes(true);
            lAttrs.put("orcllastappliedchangenumber;transport$s1$c1", "100");
            lAttrs.put("orcllastappliedchangenumber;apply$s1$c1", "40");
            return new BasicAttribute("rows", new SearchResult((String) args[0], null, lAttrs)).getAll();
          }
        });
    new MockUp<OidReplica>()
    {
      @Mock
      LdapContext getDirContext()
      {
        return lSupplierCtx;
      }

      @Mock
      long getNumLogs(String filter)
      {
        return 0;
      }
    };
    OidReplica lSupplier = new OidReplica();
    lSupplier.setReplicaID("s1");
    OidReplica lConsumer = new OidReplica();
    lConsumer.setReplicaID("c1");
    OidFanoutReplAgreement lAgrmt = new OidFanoutReplAgreement();
    lAgrmt.setAgreementDN("orclagreementid=a1,orclreplicaid=s1,cn=replication configuration");

    OidChgNum lStat = new OidReplContext("oidhost", 3060, "cn=orcladmin", "pw", false).getQueueStat(lSupplier, lConsumer, lAgrmt);

    assertEquals(lStat.getLastAppliedChangeNumberTransport(), 100L);
    assertEquals(lStat.getLastAppliedChangeNumberApply(), 40L);
  }
}
