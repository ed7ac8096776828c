/*
 * Holds the session chosen on a session details page and the install mode, which it keeps in step
 * with the "installMode" entry of the page flow scope and turns into two flags. A new instance
 * writes "NotRemoteAgent" into that scope; setInstallType or initInstall then sets the mode and
 * recomputes the flags.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.Date;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SessionDetailsPageModel
{
  private String selectedSessionId = null;
  private String installType = null;
  private boolean remoteAgent = false;
  private boolean remoteHost = false;
    
  public SessionDetailsPageModel()
  {    
	  // Only the scope entry is set; the installType field stays null until initInstall runs.
	  initinstallType();
  }

  public void setSelectedSessionId(Date dbDate)
  {
	// The Date overload stores the session id as the string ApplicationUtils makes from the date.
	String sessid = ApplicationUtils.convertDateToString(dbDate);
	System.out.println("Date - sessid = "+sessid);
	this.selectedSessionId = sessid;
  }
  
  public void setSelectedSessionId(String sessid)
  {
	System.out.println("String - sessid = "+sessid);
	this.selectedSessionId = sessid;
  }  

  public String getSelectedSessionId()
  {
    return selectedSessionId;
  }

  public void setInstallType(String installType)
  {
	// Goes through initInstall so the flags and the page flow scope stay in step with the field.
	initInstall(installType);
  }

  public String getInstallType()
  {
    return installType;
  }

  public void setRemoteAgent(boolean remoteAgent) {
    this.remoteAgent = remoteAgent;
  }

  public boolean isRemoteAgent() {
    return remoteAgent;
  }

  public void setRemoteHost(boolean remoteHost) {
    this.remoteHost = remoteHost;
  }

  public boolean isRemoteHost() {
    return remoteHost;
  }
  
  public void initInstall(String installType)
  {
	  // A null argument reloads the mode from page flow scope, keeping the current field value if
	  // that entry is absent; a non-null one is stored and written back.
	  if(installType == null)
	  {
		if(null != RequestContext.getCurrentInstance().getPageFlowScope().get("installMode"))
		  		  this.installType = RequestContext.getCurrentInstance().getPageFlowScope().get("installMode").toString();
	  }  	  
	  else
	  {
		this.installType = installType;
		RequestContext.getCurrentInstance().getPageFlowScope().put("installMode",installType);
	  }
	  
     // Case-insensitive: "RemoteAgent" sets only remoteAgent, "RemoteHost" only remoteHost, and
     // anything else, e.g. "NotRemoteAgent" or null, clears both.
     if (null != this.installType && this.installType.equalsIgnoreCase("RemoteAgent"))
     {
                 setRemoteAgent(true);
                 setRemoteHost(false);
     } else if (null != this.installType && this.installType.equalsIgnoreCase("RemoteHost")) {
                 setRemoteAgent(false);
                 setRemoteHost(true);
     } else
     {
                 setRemoteAgent(false);
                 setRemoteHost(false);

     }

  }

  
  /**
   * METHOD TO INITIALIZE THE INSTALL TYPE
  */
  private void initinstallType()
  {
	
	  RequestContext.getCurrentInstance().getPageFlowScope().put("installMode","NotRemoteAgent");  
  }



}
