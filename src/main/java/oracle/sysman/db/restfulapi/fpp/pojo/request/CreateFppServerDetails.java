/*
 * Request body for registering one FPP server, grouping its name with a
 * ServerRegistrationProperties, a CreateRestUserDetails and a Schedule. The public no-argument
 * constructor and get/set pairs let a JSON binder fill it; each field stays null when the payload
 * omits it, and nothing here validates or copies the nested objects.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.request;

import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;

/**
 * CreateFppServerDetails
 * POJO Class to hold data of one fpp server to be registered.
 */
public class CreateFppServerDetails extends FPPRegistrationModel
{
  private String name;
  private ServerRegistrationProperties properties;
  private CreateRestUserDetails restUser;
  private Schedule schedule;

  public CreateFppServerDetails()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setProperties(ServerRegistrationProperties properties)
  {
    this.properties = properties;
  }

  public ServerRegistrationProperties getProperties()
  {
    return properties;
  }

  public void setRestUser(CreateRestUserDetails restUser)
  {
    this.restUser = restUser;
  }

  public CreateRestUserDetails getRestUser()
  {
    return restUser;
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }
}
