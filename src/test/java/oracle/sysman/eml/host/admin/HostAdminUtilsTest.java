/*
 * The first test passes a dynamic-proxy credential reference by name whose methods all return null
 * except its reference type, and expects no credential back. The second test uses a JMockit MockUp
 * on AgentProxy: the constructor does nothing, overrideUserInfo runs for real and signals once the
 * second user is set, and executePerlCheck records the user on the instance it runs on. Two
 * threads check the same host with different users, and the first check is held inside
 * executePerlCheck until the second user is set, or one second passes. The test expects each check
 * to have run with its own user.
 */
package oracle.sysman.eml.host.admin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import mockit.Invocation;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The host user name and password read from a credential reference, and the host credentials that
 * the Linux administration check runs with.
 */
public class HostAdminUtilsTest
{
  @Test
  public void aNamedCredentialThatIsNoLongerSavedGivesNoUserNameOrPassword()
  {
    // a reference by name whose credential is no longer in the store
    InvocationHandler noSavedCredential = new InvocationHandler()
    {
      // Every method but getCredReferenceType returns null, so any lookup of the saved credential
      // finds nothing.
      public Object invoke(Object proxy, Method method, Object[] args)
      {
        if (method.getName().equals("getCredReferenceType"))
        {
          return EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME;
        }
        return null;
      }
    };
    // The proxy implements the by-name subinterface, so a check on the reference's class also sees
    // a by-name reference.
    EMCredentialReference reference = (EMCredentialReference) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] { EMCredentialReferenceForCredName.class },
        noSavedCredential);

    Assert.assertNull(HostAdminUtils.getCredentialFromCredentialReference(reference, "host1.example.com"));
  }

  @Test
  public void aSecondUserOfTheSameHostDoesNotReplaceTheCredentialsOfACheckThatRuns() throws Exception
  {
    // firstRunning opens when the first check reaches executePerlCheck; secondSet opens once the
    // second user's credentials have been applied.
    final CountDownLatch firstRunning = new CountDownLatch(1);
    final CountDownLatch secondSet = new CountDownLatch(1);
    // Synchronized, because both threads append to it.
    final List<String> usersRun = Collections.synchronizedList(new ArrayList<String>());
    // Made accessible so each check's private m_user can be read from the instance that runs it.
    final Field user = AgentProxy.class.getDeclaredField("m_user");
    user.setAccessible(true);
    new MockUp<AgentProxy>()
    {
      // An empty constructor body, so the real constructor never runs with the null context and
      // request passed in.
      @Mock
      void $init(ServletContext servletContext, HttpServletRequest request, String targetName,
                 String targetType, String targetUser, String targetPassword,
                 EMCredentialReference emCredReference, boolean useNGCredentialsFramework)
      {
      }

      @Mock
      void overrideUserInfo(Invocation inv, String user, String password, EMCredentialReference ref)
      {
        // The real method runs first, so when the latch opens the second user is already stored.
        inv.proceed();
        if (user.equals("bob"))
        {
          secondSet.countDown();
        }
      }

      @Mock
      String executePerlCheck(Invocation inv, ArrayList command, HttpServletRequest request) throws Exception
      {
        // Only the first call sees the latch still closed and waits. The wait is bounded, so the
        // test cannot hang if the second user is never set.
        if (firstRunning.getCount() > 0)
        {
          firstRunning.countDown();
          secondSet.await(1, TimeUnit.SECONDS);
        }
        // If both checks shared an instance whose user the second call replaced, this entry would
        // hold the second user for both.
        usersRun.add((String) user.get(inv.getInvokedInstance()));
        return "";
      }
    };
    Thread second = new Thread(() -> {
      try
      {
        firstRunning.await();
      }
      catch (InterruptedException e)
      {
        // If interrupted, the second check never runs and the recorded list falls short of two
        // users.
        return;
      }
      HostAdminUtils.isLinuxPatchavailable(hostCreds("bob"), null, null, "host2.example.com", "host");
    });
    second.start();

    HostAdminUtils.isLinuxPatchavailable(hostCreds("alice"), null, null, "host2.example.com", "host");
    second.join();

    Assert.assertEquals(usersRun, Arrays.asList("alice", "bob"));
  }

  /**
   * Each user gets a password derived from their name, so the two credential sets differ in both
   * fields.
   */
  private static RfsMsgBean hostCreds(String user)
  {
    RfsMsgBean creds = new RfsMsgBean();
    creds.setHostUserName(user);
    creds.setHostPassword(user + "_pw");
    return creds;
  }
}
