/*
 * Subscriber model registered under BEAN_NAME. It supplies an EDNSubscriberModel, built with this
 * instance, as its shared model. It resolves a composite DN to its application target name through
 * the TargetUtil instance obtained for this model. It converts connection and subscription-list
 * failures into EMSystemException errors with a localized summary and the cause's message.
 */
package oracle.sysman.emai.model.sca.soainfra.edn;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.edn.IAppEDNSubscriberModel;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public class EMEDNSubscriberModel extends EMModel implements IAppEDNSubscriberModel
{
    public final static String BEAN_NAME = "viewScope.edn_subscriber_model";


  /**
   * Delegates entirely to TargetUtil, passing this model as context both when getting the utility
   * instance and when looking up the name.
   */
  public String getAppTargetName(CompositeDN compositeDN)
    {
      TargetUtil targetUtil = TargetUtil.getInstance(this);
      String appTargetName = targetUtil.getCompositeTargetName(this, compositeDN);
      return appTargetName;
    }


    protected SCASharedModel _createSharedModel() {
      return new EDNSubscriberModel(this);
    }  
  
    public void  handleGetEDNConnectionError(Exception ex)
      {
        throw new EMSystemException(MessageType.ERROR, EMResourceUtils.getEMLocalizedMessage("EDN_GET_EDN_CON_ERROR"),
                                    new LocalizedMessage(ex.getMessage()), ex);
      }


    /**
     * Always throws; the original exception is kept as the cause and its message becomes the
     * detail text.
     */
    public void  handleGetSubscriptionListError(Exception ex)
      {
        throw new EMSystemException(MessageType.ERROR, EMResourceUtils.getEMLocalizedMessage("EDN_GET_SUB_LIST_ERROR"),
                                    new LocalizedMessage(ex.getMessage()), ex);
      }


}
