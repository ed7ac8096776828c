/*
 * Looks up a stored named credential and keeps its database user name and password for callers to
 * read after doWork runs. The credential name, and optionally its owner, come from the config
 * property read in doWork. Without that property nothing is looked up and the fields keep their
 * values.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.misc.EMWork;

public class EMLoginCredWork implements EMWork {
	private String user;
	private String password;
	
  public EMLoginCredWork()
  {
  }

  @Override
  public void doWork() throws Exception {
		ConfigManager mgr = ConfigManager.getInstance();
		String oraCreds = mgr.getProperty("oracle.sysman.db.hybrid.emCreds");
		
		if(oraCreds == null) {
			return;
		}
		
    /* retrieve stored credentials */
    EMCredentialReference emCredRef = null;
    EMCredential creds = null;
    String sCredName;
    String sCredOwner;
    
    // A value of the form "NAME:OWNER" splits into name and owner, and only the first two parts
    // are used; a value with no colon is taken as the name, owned by the current EM user.
    if (oraCreds.indexOf(":") != -1)
    {
      String[] credStringArray = oraCreds.split(":");
      sCredName = credStringArray[0];
      sCredOwner = credStringArray[1];
    }
    else
    {
    	sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      sCredName = oraCreds;
    }

    emCredRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
        		sCredOwner,
            sCredName,
            null,
            EMCredentialObjectFactory.createDefaultActivity());

    creds = emCredRef.getCredential();
    String user = new String(creds.getAttributeValue("DBUserName"));
    String password = new String(creds.getAttributeValue("DBPassword"));

    // The pair is kept only when neither value is blank; otherwise the earlier user and password
    // stay as they were.
    if ((user !=null) && (!user.trim().isEmpty()))
    {
      if ((password !=null) && (!password.trim().isEmpty()))
      {
        this.user = user;
        this.password = password;
      }
    }
  }

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

}
