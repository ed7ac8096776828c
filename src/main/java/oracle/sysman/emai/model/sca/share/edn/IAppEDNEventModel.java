package oracle.sysman.emai.model.sca.share.edn;

import oracle.sysman.emai.model.sca.share.IAppModel;

/**
 * This interface defines all methods an application must implement (depending
 * on the application's view technology) in order to provide event handling for
 * EDN events.
 */
public interface IAppEDNEventModel extends IAppModel
{

  /**
   * Handle error during EDN connection.
   * The implementation depends on a view technology.
   * @param anException The thrown exception.
   */
  void handleGetEDNConnectionError(Exception anException);

  /**
   * Handle error during the event list retrieval.
   * The implementation depends on a view technology.
   * @param anException The thrown eception.
   */
  void handleGetEventListError(Exception anException);

}
