/*
 * Checks that setting credentials on a Job a second time replaces the first set. Credentials are
 * built from proxies that return null for every method.
 */
package oracle.sysman.emSDK.job.model;

import static org.testng.Assert.assertSame;

import java.lang.reflect.Proxy;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.testng.annotations.Test;

public class JobTest
{
  private static EMCredentialReference credential()
  {
    // Each call returns a distinct proxy, so assertSame can tell the first credential from its
    // replacement.
    return (EMCredentialReference) Proxy.newProxyInstance(EMCredentialReference.class.getClassLoader(),
        new Class<?>[] { EMCredentialReference.class }, (proxy, method, args) -> null);
  }

  /** The credentials given to a job are replaced by the next ones set on it. */
  @Test
  public void jobCredentialsCanBeReplaced()
  {
    Job job = new Job("NIGHTLY", "OSCommand", "nightly clean-up");
    Target host = new JobTarget("h1", "host");
    CredentialData first = new CredentialData();
    first.addCredential(host, "HostCreds", credential());
    job.setJobCredentials(first);

    EMCredentialReference replacement = credential();
    CredentialData second = new CredentialData();
    second.addCredential(host, "HostCreds", replacement);
    job.setJobCredentials(second);
    // The lookup goes through the same target and credential set name used in both CredentialData
    // objects, so only the replacement may be found.
    assertSame(job.getJobCredentials().getTargetCredentials(host).get("HostCreds"), replacement);
  }
}
