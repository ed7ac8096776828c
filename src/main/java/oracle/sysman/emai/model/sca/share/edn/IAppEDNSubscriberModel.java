package oracle.sysman.emai.model.sca.share.edn;

/**
 * This interface defines all methods an application must implement (depending
 * on the application's view technology) in order to provide event handling for
 * the {@link EDNSubscriberModel}.
 */
public interface IAppEDNSubscriberModel
{

  /**
   * Handle error during EDN connection.
   * The implementation depends on a view technology.
   * @param anException The thrown exception.
   */
  void handleGetEDNConnectionError(Exception anException);

  /**
   * Handle error during the subscription retrieval.
   * The implementation depends on a view technology.
   * @param anException The thrown eception.
   */
  void handleGetSubscriptionListError(Exception anException);

}
