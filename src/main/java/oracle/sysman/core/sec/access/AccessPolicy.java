/*
 * Locale-bound view over an EMAccessPolicy for table display. Grantee fields and the privilege
 * list are read straight from the wrapped policy, and privilege names are turned into display
 * names in the stored locale.
 */
package oracle.sysman.core.sec.access;

import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class AccessPolicy
{
  
  public final EMAccessPolicy accessPolicy;
  public final Locale locale;

  public AccessPolicy(EMAccessPolicy policy, Locale locale)
  {
    this.accessPolicy = policy;
    this.locale = locale;
    
  }

  public String getGrantee()
  {
    return accessPolicy.getGrantee();
  }

  public int getGranteeType()
  {
    return accessPolicy.getGranteeType();
  }

  public String getTransalatedPrivileges()
  {
    final  SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();
    StringBuffer buffer = new StringBuffer();
    // Display names are joined with ', ', and the counter is compared with the size to skip the
    // separator after the last one. Example: privileges [A, B] give 'displayA, displayB', looked
    // up through the security class manager in this policy's locale.
    int size = accessPolicy.getPrivilegesList().size();
    int counter = 0;
    for (Object priv : accessPolicy.getPrivilegesList())
    {
      counter++;
      String privName = (String)priv;
      String translatedPrivilegeName = manager.getPrivilege(privName).getPrivDisplayName(locale);
      buffer.append(translatedPrivilegeName);
      if (size != counter)
      {
        buffer.append(", ");
      }
    }

    return buffer.toString();
  }

  public ArrayList getPrivilegesList()
  {
    return accessPolicy.getPrivilegesList();
  }

  public  EMAccessPolicy getAccessPolicy()
  {
    return accessPolicy;
  }

}
