/*
 * Builds a tree of credential nodes, each holding host and domain credential references plus the
 * targets that share them; a node's direct children are found by host name. The references are
 * transient, so only their GUID strings survive serialization. populateGuidFromCredentialObject
 * copies each reference's GUID throughout the tree before serialization, and
 * restoreCredentialObjectUsingGuid looks the references up again from the credential service
 * afterwards. The display getters turn references into user-facing names through the localized
 * message bundle.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;

/**
 * This class is used to associate Credential details with a target node.
 */

public class CredentialsTreeModel implements Serializable
{
  private String displayName;
  private String type;
  private String host;
  private String domainName;

  /**
   * Left out of serialization; the GUID fields carry these references across it.
   */
  private transient EMCredentialReference hostCredReference;
  private transient EMCredentialReference domainCredReference;
  private String hostCredGuid;
  private String domainCredGuid;

  /**
   * Both lists are created by the constructor and have no setters, so they start empty and only
   * grow through addChild and addTarget.
   */
  private List<CredentialsTreeModel> childList;
  private List<String> targetList;
  private boolean saveDomainCreds = false;
  private boolean saveHostCreds = false;

  public CredentialsTreeModel()
  {
    targetList = new ArrayList<String>();
    childList = new ArrayList<CredentialsTreeModel>();
  }

  /**
   * Searches direct children only and returns the first whose host equals the argument, or null;
   * host must not be null.
   */
  public CredentialsTreeModel getChild(String host)
  {
    Iterator<CredentialsTreeModel> itr = childList.iterator();
    while (itr.hasNext())
    {
      CredentialsTreeModel credModel = itr.next();
      if (host.equals(credModel.getHost()))
      {
        return credModel;
      }
    }
    return null;
  }

  public void addTarget(String target)
  {
    targetList.add(target);
  }

  public void addChild(CredentialsTreeModel child)
  {
    childList.add(child);
  }

  public List<CredentialsTreeModel> getChildList()
  {
    return childList;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }

  public void setHostCredReference(EMCredentialReference hostCredReference)
  {
    this.hostCredReference = hostCredReference;
  }

  public EMCredentialReference getHostCredReference()
  {
    return hostCredReference;
  }

  public void setDomainCredReference(EMCredentialReference domainCredReference)
  {
    this.domainCredReference = domainCredReference;
  }

  public EMCredentialReference getDomainCredReference()
  {
    return domainCredReference;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /*
   * When no display name is set, the list of targets sharing this set of
   * credentials is used as display name.
   */

  public String getDisplayName()
  {
    if (displayName != null)
      return displayName;
    else if (targetList != null)
    {
      return JavaEEDPUtil.getListAsString(targetList);
    }
    return "";
  }

  public String getHostCredentialsStr()
  {
    // Stays null when no host reference is set, and also when building the display name throws,
    // because the exception is swallowed.
    String targetUserName = null;
    try
    {
      if (hostCredReference != null)
      {
        targetUserName = JavaEEDPUtil.getCredesDisplayName(hostCredReference,
            ResourceBundle.getBundle(JavaEEProvMsg.class.getName(), NLSUtil.getClientLocale()));
      }
    }
    catch (Exception e)
    {}
    return targetUserName;
  }

  public String getDomainCredentialsStr()
  {
    // Same rules as getHostCredentialsStr, for the domain reference.
    String targetUserName = null;
    try
    {
      if (domainCredReference != null)
      {
        targetUserName = JavaEEDPUtil.getCredesDisplayName(domainCredReference,
            ResourceBundle.getBundle(JavaEEProvMsg.class.getName(), NLSUtil.getClientLocale()));
      }
    }
    catch (Exception e)
    {}
    return targetUserName;
  }

  public void setSaveDomainCreds(boolean saveDomainCreds)
  {
    this.saveDomainCreds = saveDomainCreds;
  }

  public boolean isSaveDomainCreds()
  {
    return saveDomainCreds;
  }

  public void setSaveHostCreds(boolean saveHostCreds)
  {
    this.saveHostCreds = saveHostCreds;
  }

  public boolean isSaveHostCreds()
  {
    return saveHostCreds;
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public String getDomainName()
  {
    return domainName;
  }

  public void setHostCredGuid(String hostCredGuid)
  {
    this.hostCredGuid = hostCredGuid;
  }

  public String getHostCredGuid()
  {
    return hostCredGuid;
  }

  public void setDomainCredGuid(String domainCredGuid)
  {
    this.domainCredGuid = domainCredGuid;
  }

  public String getDomainCredGuid()
  {
    return domainCredGuid;
  }

  /**
   * Recurses through every child, so calling it on the root restores the whole tree. A null GUID
   * keeps the current reference, while a GUID the service cannot resolve sets it to null.
   */
  public void restoreCredentialObjectUsingGuid()
  {
    if (domainCredGuid != null)
    {
      domainCredReference = getCredentialObject(domainCredGuid);
    }

    if (hostCredGuid != null)
    {
      hostCredReference = getCredentialObject(hostCredGuid);
    }

    for (CredentialsTreeModel cred : childList)
    {
      cred.restoreCredentialObjectUsingGuid();
    }
  }

  private EMCredentialReference getCredentialObject(String guid)
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    EMCredentialReference cref;

    try
    {
      cref = cs.getCredentialReference(guid);
    }
    catch (EMCredentialException e)
    {
      // An id the credential service cannot resolve gives a null reference; the error is logged.
      Logger.getLogger(CredentialsTreeModel.class).severe("Unable to resolve credential reference for GUID " + guid, e);
      cref = null;
    }

    return cref;
  }

  /**
   * Counterpart of restoreCredentialObjectUsingGuid: copies the GUID of each non-null reference,
   * then recurses into the children. A null reference keeps any GUID stored earlier.
   */
  public void populateGuidFromCredentialObject()
  {
    if (domainCredReference != null)
    {
      domainCredGuid = domainCredReference.getReferenceGuid();
    }

    if (hostCredReference != null)
    {
      hostCredGuid = hostCredReference.getReferenceGuid();
    }

    for (CredentialsTreeModel cred : childList)
    {
      cred.populateGuidFromCredentialObject();
    }
  }
}
