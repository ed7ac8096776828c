/*
 * Supplies static settings for a remote file browser: a single host entry, single selection, the
 * RFS_ALL display type and no tree view. getHostList wraps the given host in an RfbHostBean that
 * starts at the root path without restriction. It attaches the credential reference when one is
 * supplied.
 */
package oracle.sysman.emas.view.ohs;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

/**
 * Backing bean for the remote file browser.
 */
public class FilebrowserOHSBean
{
  
  public FilebrowserOHSBean()
  {
    
  }
  

  public static java.util.ArrayList getHostList(String rfbHost, EMCredentialReference rfbCredRef)
  {
    String[] arrTargetNames;
    arrTargetNames = new String[1];
    arrTargetNames[0] = rfbHost;

    // Set Credential Reference
    if(rfbCredRef != null && rfbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
    {
      try
      {
        EMCredentialReferenceForCredSet emcredRefForCredSet = (EMCredentialReferenceForCredSet)rfbCredRef;
        emcredRefForCredSet.setTargetName(rfbHost);
      }
      catch (Exception excp)
      {
        excp.printStackTrace();
      }
    }
    java.util.ArrayList listTargets = new java.util.ArrayList();
    // The array holds only rfbHost, so the loop builds exactly one bean, using the trimmed host
    // name.
    for (int i = 0; i<arrTargetNames.length; i++)
    {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
      objBean.setStartingPath("/");
      objBean.setRestrictToStartingPath(false);

      if(rfbCredRef != null)
      {
        objBean.setCredentialReference(rfbCredRef);
      }
      listTargets.add(objBean);
    }
    return listTargets;
  }


  public static String getSelectionType()
  {
    return "single";
  }


  public static String getDisplayType()
  {
    return "RFS_ALL";
  }
  
  public static boolean isShowTree()
  {
    return false;
  }  
}
