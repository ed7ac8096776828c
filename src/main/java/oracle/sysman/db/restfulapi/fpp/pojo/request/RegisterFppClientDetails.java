package oracle.sysman.db.restfulapi.fpp.pojo.request;

import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;

/**
 * RegisterFppClientDetails
 * POJO Class to hold the client cluster to register and the FPP server it registers with.
 */
public class RegisterFppClientDetails extends FPPRegistrationModel
{
  private String clientName;
  private String serverName;

  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }

  public String getClientName()
  {
    return clientName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getServerName()
  {
    return serverName;
  }
}
