package oracle.sysman.xa.provisioning;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;

/**
 * The credential segment of the virtual machine provisioning wizard for the servers, cells or
 * agents of a machine: the discovery pages' segment, with the reference that the user picked or
 * entered in it.
 */
public class ProvisionTargetsCredSegmentBean extends DbmDiscoveryTargetsCredSegmentBean
{
  public ProvisionTargetsCredSegmentBean(String instanceName, String targetType)
  {
    super(instanceName, targetType);
  }

  public EMCredentialReference getCredentialReference() throws EMCredentialException
  {
    return getEmCredsSegmentBean().getCredentialReference();
  }
}
