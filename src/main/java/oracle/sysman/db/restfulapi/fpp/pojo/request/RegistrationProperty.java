package oracle.sysman.db.restfulapi.fpp.pojo.request;

/**
 * RegistrationProperty
 * Enum to keep a list of all the required and optional properties for registering
 * a fpp server.
 */
public enum RegistrationProperty
{
  /**
   * Each constant maps to a field of ServerRegistrationProperties.
   */
  REST_URL,
  AGENT_CREDENTIAL;

  private RegistrationProperty()
  {
  }
}
