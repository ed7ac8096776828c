/*
 * Wraps a credential-store segment bean so a target's credentials can be edited and then read back
 * as a reference. The constructor stores the instance name, target name and type, then
 * initializeData creates a fresh segment bean and configures it. The configuration is edit mode,
 * the TARGETS stripe, a default activity, new credentials allowed and always saved. Input settings
 * are applied last. Most other methods forward one value to that segment bean, so none of them may
 * be called before it exists. getCredentialReference returns whatever credential the segment
 * currently holds.
 */
package oracle.sysman.core.infiniband.ui.admin.model;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

public class IBAdminCredentialBean 
{
	/**
	 * Stays null until createEmCredsSegmentBean runs. Every forwarding setter dereferences it, so
	 * calling one before it exists throws NullPointerException.
	 */
	private EMCredsSegmentBean emCredsSegmentBean = null;
	private String targetName = null;
	private String targetType = null;
	private String instanceName = null;

	// Constructor
	public IBAdminCredentialBean(String instanceName, String targetName, String targetType) 
	throws EMCredentialException
	{
		super();
		this.instanceName = instanceName;
		this.targetName = targetName;
		this.targetType = targetType;
		// Runs inside the constructor, so any EMCredentialException from applying settings means
		// no object is returned.
		initializeData();
	}
	
	public void initializeData()
	throws EMCredentialException
	{
		// Must come first, because each call below goes through the newly created segment bean.
		// Calling initializeData again discards the previous segment bean and anything entered in
		// it.
		createEmCredsSegmentBean(this.instanceName);

	    this.emCredsSegmentBean.setTitle("");
	    // Unlike the lines around it, this sets only the authenticating type, without a target
	    // name.
	    emCredsSegmentBean.setAuthenticatingTargetType(this.targetType);
	    this.emCredsSegmentBean.setTarget(this.targetName, this.targetType);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		setActivity(activity);
		setStripeName("TARGETS");
		setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		setNewCredAllowed(true);
		// Called directly on the segment bean because this class has no wrapper for it.
		this.emCredsSegmentBean.setAlwaysSaveNewCred(true);
		
	    // The following allows the user to directly create new credentials
	    if(this.instanceName.equalsIgnoreCase("unavail_creds_region"))
	    {
		    // instanceName must be non-null here, since equalsIgnoreCase is called on it. For any
		    // other instance name both search options keep the segment bean's own defaults.
		    setSearchByCredName(false);
		    setSearchByCredSet(false);
	    }
	    
	    // Called last, after every setting above is on the segment bean. Its EMCredentialException
	    // propagates out of initializeData.
	    setApplyInputChanges();
	}
	
	public void setSupportedCredTypes(String[] credTypes)
	{
	  this.emCredsSegmentBean.setSupportedCredTypes(credTypes);
	}

	public void setTitle(String title)
	{
		  this.emCredsSegmentBean.setTitle(title);
	}

	public void setApplyInputChanges()
	throws EMCredentialException
	{
		this.emCredsSegmentBean.applyInputSettings();
	}

	public void createEmCredsSegmentBean(String instName)
	{
		this.emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(instName);
	}

	public EMCredsSegmentBean getEmCredsSegmentBean()
	{
		return this.emCredsSegmentBean;
	}

	public void setStripeName(String m_stripeName) 
	{
		this.emCredsSegmentBean.setStripeName(m_stripeName);
	}

	public void setActivity(EMActivity m_activity) 
	{
		this.emCredsSegmentBean.setActivity(m_activity);
	}

	public void setMode(EMCredsSegmentBean.CredSegmentMode m_mode) 
	{
		this.emCredsSegmentBean.setMode(m_mode);
	}

	private void setNewCredAllowed(boolean m_newCredAllowed) 
	{
		emCredsSegmentBean.setNewCredAllowed(m_newCredAllowed);
	}

	public void setSearchByCredSet(boolean m_searchByCredSet) 
	{
		this.emCredsSegmentBean.setSearchByCredSet(m_searchByCredSet);
	}

	public void setSearchByCredName(boolean m_searchByCredName) 
	{
		this.emCredsSegmentBean.setSearchByCredName(m_searchByCredName);
	}

	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * Updates only this field. The segment bean keeps the old target until initializeData runs
	 * again and builds a new one.
	 */
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}
	
	public String getTargetType()
	{
		return this.targetType;
	}
	
	public void setInstanceName(String instName)
	{
		this.instanceName = instName;
	}
	
	public String getInstanceName()
	{
		return this.instanceName;
	}

	/**
	 * Delegates to the current segment bean, so the result reflects what was entered since the
	 * last initializeData.
	 */
	public EMCredentialReference getCredentialReference() 
	throws EMCredentialException
	{
		EMCredentialReference cred = null;

		cred = emCredsSegmentBean.getCredentialReference();
	    return cred;
	}

}
