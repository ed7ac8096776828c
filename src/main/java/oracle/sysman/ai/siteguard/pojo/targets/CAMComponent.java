/*
 * Models a server entry flagged as a component, carrying its own component target type and an
 * optional collocated domain name on top of everything WLSServer holds. Each constructor runs a
 * parent constructor first, then turns the component flag on and the admin flag off.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

public class CAMComponent extends WLSServer
{
  private String camComponentTargetType=null;
  /**
   * Null until setCollocatedWlsDomainName is called, because neither constructor sets it.
   */
  private String collocatedWlsDomainName=null;

  public CAMComponent(String camComponentTargetType)
  {
    super();
    // This must come after super(), since both WLSServer constructors set isCamComponent to false.
    isCamComponent=true;
    isAdminServer=false;
    this.camComponentTargetType=camComponentTargetType;
  }

  public CAMComponent(String name, String domainHome, String mwHome, int adminPort, String targetHostName, String camComponentTargetType)
  {
    super(name, false, domainHome, mwHome, adminPort, targetHostName);
    isCamComponent=true;
    isAdminServer=false;
    this.camComponentTargetType=camComponentTargetType;
  }

  public void setCamComponentTargetType(String camComponentTargetType)
  {
    this.camComponentTargetType=camComponentTargetType;
  }

  public String getCamComponentTargetType()
  {
    return camComponentTargetType;
  }

  public void setCollocatedWlsDomainName(String collocatedWlsDomainName)
  {
    this.collocatedWlsDomainName = collocatedWlsDomainName;
  }
  
  public String getCollocatedWlsDomainName()
  {
    return collocatedWlsDomainName;
  }
}
