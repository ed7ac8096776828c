package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.IAppEntityModel;

/**
 * Exposes composite members together with configuration access.
 */
public interface CompositeAppMembersModel extends IAppEntityModel, IAppConfigModel
{
  /**
   * @param wsdlURL The wsdl URL string.  Can be a soa config mar relative URL.  Can be null.
   * @return Returns an absolute WSDL URL string.
   */
  public String processServiceWSDL(String wsdlURL);
}
