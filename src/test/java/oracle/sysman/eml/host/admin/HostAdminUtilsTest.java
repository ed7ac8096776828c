package oracle.sysman.eml.host.admin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The host user name and password read from a credential reference.
 */
public class HostAdminUtilsTest
{
  @Test
  public void aNamedCredentialThatIsNoLongerSavedGivesNoUserNameOrPassword()
  {
    // a reference by name whose credential is no longer in the store
    InvocationHandler noSavedCredential = new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] args)
      {
        if (method.getName().equals("getCredReferenceType"))
        {
          return EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME;
        }
        return null;
      }
    };
    EMCredentialReference reference = (EMCredentialReference) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] { EMCredentialReferenceForCredName.class },
        noSavedCredential);

    Assert.assertNull(HostAdminUtils.getCredentialFromCredentialReference(reference, "host1.example.com"));
  }
}
