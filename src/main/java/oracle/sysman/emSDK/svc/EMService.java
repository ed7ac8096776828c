package oracle.sysman.emSDK.svc;

/**
 * A process-wide service that needs no servlet context: initialized once when registered and
 * destroyed in reverse registration order (see EMServiceUtil).
 */
public interface EMService
{
  public void init() throws Exception;

  public void destroy();
}
