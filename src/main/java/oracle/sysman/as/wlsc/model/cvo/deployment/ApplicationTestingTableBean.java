package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * One test point of an application: a web module's URL on a server, or a row that says why
 * there is none.
 */
public class ApplicationTestingTableBean extends ConsoleValueObject
{
  private String link;
  private String serverName;

  public String getLink()
  {
    return link;
  }

  public void setLink(String link)
  {
    this.link = link;
  }

  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }
}
