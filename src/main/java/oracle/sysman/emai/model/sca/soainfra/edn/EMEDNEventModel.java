/*
 * Event-list model registered under BEAN_NAME. It supplies an EDNEventModel, built with this
 * instance, as its shared model. It turns failures passed to its two handler methods into
 * EMSystemException errors that carry a localized summary plus the cause's message. Quick links
 * are always an empty list.
 */
package oracle.sysman.emai.model.sca.soainfra.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.edn.EDNEventModel;
import oracle.sysman.emai.model.sca.share.edn.IAppEDNEventModel;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;

public class EMEDNEventModel extends EMModel implements IAppEDNEventModel
{
  /**
   * Key string for this model's bean in view scope.
   */
  public final static String BEAN_NAME = "viewScope.edn_event_model";

  protected SCASharedModel _createSharedModel() {
    return new EDNEventModel(this);
  }
    
 /**
  * Never returns normally: it always throws, keeping ex as the cause so its stack trace is
  * preserved.
  */
 public void  handleGetEventListError(Exception ex)
  {
    throw new EMSystemException(MessageType.ERROR, EMResourceUtils.getEMLocalizedMessage("EDN_GET_EVENT_LIST_ERROR"),
                                new LocalizedMessage(ex.getMessage()), ex);
  }

  public void  handleGetEDNConnectionError(Exception ex)
    {
      throw new EMSystemException(MessageType.ERROR, EMResourceUtils.getEMLocalizedMessage("EDN_GET_EDN_CON_ERROR"),
                                  new LocalizedMessage(ex.getMessage()), ex);
    }
  
  
  /**
   * A new empty mutable list is created on each call, so a caller that adds to it does not affect
   * later calls.
   */
  public  List<Map>  getQuickLinks() {
    List<Map> lst = new  ArrayList<Map>();
    return lst;
  }
}
