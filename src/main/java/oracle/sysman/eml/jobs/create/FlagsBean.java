package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.eml.jobs.JobUtil;

/**
 * Helper class holds boolean flags. Plays role of <b>Data Transfer Object</b> in MVC.
 * Routine getter/setter methods for flags.
 *
 */
public class FlagsBean {

	/***************************************************************************************
	 * Flags used for Dirty Check 
	 **************************************************************************************/
	public static final int DESCRIPTION          = 1;
	/**
	 * Each flag is a distinct power of two, so several can be OR-ed into one int and tested bit by
	 * bit; a new flag must take the next unused power (256).
	 */
	public static final int TARGETS              = 2;
	public static final int TASKS                = 4;
	public static final int PARAMETERS           = 8;
	public static final int CREDENTIALS          = 16;
	public static final int SCHEDULE             = 32;
	public static final int ACCESS               = 64;
	public static final int CREATENOTIFICATION   = 128;

    /**
     * Check if is one from corrective actions
     * @return Indicate if CA
     */
    public boolean isCorrectiveAction() {
        // Only these four context strings count as corrective actions; a null context matches none
        // of them and gives false.
        final String ctx = m_ctxType;
        return "userCA".equals(ctx) || "msTargetCA".equals(ctx) || "msTemplateCA".equals(ctx) || "targetCA".equals(ctx);
    }

	/**
	 * Kind of access the current user has to the job.
	 */
	public enum UserType
	{
		/**
		 * The label of each constant matters: getUserCanEdit tests whether it contains "full", so
		 * SUPER_FULL and FULL pass that test and the other labels must not contain "full".
		 */
		USER_TYPE_OWNER("owner"),
		USER_TYPE_SUPER("superuser"),
		USER_TYPE_SUPER_FULL("superfull"),
		USER_TYPE_FULL("full"),
		USER_TYPE_ACCESS_GRANTER("accessGranter"),
		USER_TYPE_VIEW("view");
		
		/**
		 * toString returns this label, not the constant name.
		 */
		private String userType;
		
		UserType(String userType) { this.userType = userType; }
		private String getUserType() { return this.userType; }
		
		@Override
		public String toString() { 
			return getUserType();
		}
	}
	
	
	private String  m_action               = "createNew";
	/**
	 * The context string chooses the corrective-action, library and credential rules below; each
	 * rule compares it with fixed literals.
	 */
	private String  m_ctxType              = "ctxActive";
	private String  m_type                 = "TypeJob";
	private boolean m_canEdit              = false;
	private boolean m_expired              = false;
	private boolean m_defaultUI            = true;
	/**
	 * Until a user type is set, the user is treated as view-only, so isOwner and isSuperUser both
	 * return false.
	 */
	private UserType m_userType			   = UserType.USER_TYPE_VIEW;
	private boolean m_isInfoDisplayed;
	private boolean m_bReassigned          = false;
	private boolean m_bViewOnTargets       = true;    //used in view mode to know whether targets editable
	private boolean m_usingCredUsages  = false;
	private boolean m_published;

	private boolean m_referenceCA;
    /**
     * Bit set of the dirty-check flags above, filled by change and read by isChanged.
     */
    private int m_changedElements;
    
	/**
	 * Credentials are not copied for non-owners in create-like actions
	 * @return whether credentials are copied
	 */
	public boolean isCredsCopied() {
		// True for the owner in every action, and for non-owners only when the action is not
		// create-like.
		return (isOwner() || !JobUtil.isCreateLikeAction(m_action)) ? true : false;
	}	
	
	/**
	 * Non-owners editing or viewing a job do not use the current override credentials
	 * @return whether current override credentials are used
	 */
	public boolean useCurrentOverrideCreds() {
	    // m_action must not be null here, or equals throws; false only for a non-owner in editJob
	    // or viewJob.
	    return !isOwner() && (m_action.equals("editJob") || m_action.equals("viewJob")) ?
	            	false : true;
	}
	
	/**
	 * Non-owners editing a target CA drop its credentials
	 * @return whether CA credentials are dropped
	 */
	public boolean dropCACredentials() {
	    // True only when all three hold: the action is editJob, the context is a target corrective
	    // action, and the user is not the owner. m_action and m_ctxType must not be null.
	    return m_action.equals("editJob") && (m_ctxType.equals("msTargetCA") || m_ctxType.equals("targetCA"))
	            	&& !isOwner();
	}
	
	/**
	 * 
	 * Set action flag
	 * @param action action string
	 */
	public void setAction(String action) { m_action = action;}
	
	/**
	 * 
	 * Get action flag
	 * @return action string
	 */
	public String getAction() { return m_action;}
	
	/**
	 * 
	 * Set user context
	 * @param ctxType context type overall to define where UI invoked
	 */
	public void setCtxType(String ctxType) { m_ctxType = ctxType;}
	
	/**
	 * 
	 * Get user context
	 * @return user context
	 */
	public String getCtxType() { return m_ctxType;}
	
	/**
	 * 
	 * Set can edit flag
	 * @param canEdit can edit flag
	 */
	public void setCanEdit(boolean canEdit) { m_canEdit = canEdit;}

	/**
	 * 
	 * Get can edit flag
	 * @return can edit flag
	 */
	public boolean getCanEdit() { return m_canEdit;}


	/**
	 * Flag indicating job expired
	 * @param expired expired flag indicating job 
	 */
	public void setExpired(boolean expired) { m_expired = expired;}
	
	/**
	 * Flag indicating job expired
	 * @return expired flag 
	 */
	public boolean getExpired() { return m_expired;}
	
	/**
	 * 
	 * Set default UI flag
	 * @param defaultUI old or new
	 */
	public void setDefaultUI(boolean defaultUI) { m_defaultUI = defaultUI;}

	
	/**
	 * Get defaultUI flag
	 * @return default UI flag
	 */
    public boolean isDefaultUI() { return m_defaultUI;}

    /**
	 * 
	 * Set user type
	 * @param userType type of user
	 */
	public void setUserType(UserType userType) { m_userType = userType;}
	
	/**
	 * 
	 * Get user type
	 * @return type of user
	 */
	public UserType getUserType() { return m_userType;}

	/**
	 *
	 * Get user privilege to edit job
	 * @return user can edit
	 */
	public boolean getUserCanEdit()
	{
	    //Library CA => user could be a super-user
		if (isLibraryCA()) {
			// For a library corrective action a plain super-user may also edit; elsewhere SUPER
			// needs the full variant, which passes through its "full" label.
			return (isOwner() || isSuperUser() || m_userType.toString().contains("full"));
		} else {
			return (isOwner() || m_userType.toString().contains("full")); 
		}
	}

	/**
	 * Flag indicating extra info is shown
	 * @return is info displayed flag
	 */
	public boolean getIsInfoDisplayed() { return m_isInfoDisplayed;}
	
	/**
	 * 
	 * Set is info displayed flag
	 * @param isInfoDisplayed is info displayed flag
	 */
	public void setIsInfoDisplayed(boolean isInfoDisplayed) {
		this.m_isInfoDisplayed = isInfoDisplayed;
	}
	
	/**
	 * Get flag defining that job was reassigned
	 * @return reassigned flag
	 * */
	public boolean isReassigned() { return m_bReassigned;}
	
	/**
	 * 
	 * Set flag defining that job was reassigned
	 * @param b reassigned flag
	 */
	public void setReassigned(boolean b) { this.m_bReassigned = b;}

	/**
	 * Used in view mode to know whether targets editable
	 * @return view on targets flag
	 */
    public boolean hasViewOnTargets() {
    	return m_bViewOnTargets;
    }

    /** 
     * Used in view mode to know whether targets editable
     * @param bViewOnTargets view on targets flag
     */
    public void setViewOnTargets(boolean bViewOnTargets) {
    	this.m_bViewOnTargets=  bViewOnTargets;
    }
    
    /**
     * Job type spec
     * @param type
     */
    public void setType(String type) {
        this.m_type = type;
    }
    
    /**
     * Job type spec
     * @return Job type
     */
    public String getType() {
        return this.m_type;
    }

	/**
	 * Check is Super
	 * @return Is Super-User
	 */
	public boolean isSuperUser()
	{
		// Both the plain and the full super-user types count.
		return (m_userType == UserType.USER_TYPE_SUPER || m_userType == UserType.USER_TYPE_SUPER_FULL); 
	}

	/**
	 * Check is Owner
	 * @return Is Job Owner
	 */
	public boolean isOwner()
	{
		return (m_userType == UserType.USER_TYPE_OWNER); 
	}

	/**
	 * Mark data as changed
	 * @param element Data element type
	 */
	public void change(int element)
	{
		// OR-ing keeps bits already marked; nothing here clears them once set.
		m_changedElements |= element;
	}

	/**
	 * Check if data changed
	 * @param element Data element type
	 */
	public boolean isChanged(int element)
	{
		// With several bits passed, all must be marked: after change(DESCRIPTION),
		// isChanged(DESCRIPTION | TARGETS), that is 3, gives 1 & 3 = 1, not 3, so false.
		return (m_changedElements & element) == element;
	}
	
	/**
	 * Validates if the operation is valid for the current jobtype, 
	 * to figure out, we use DisplayFlags
	 * @param event operation  to be performed by user. 
	 * @return if operation is valid for current jobtype
	 * 
	 */
    public boolean isOperationValid(final String event)
    {
    	boolean bValid=true;
    	
    	// With no display flags every event is valid, and so is any event other than the three
    	// named.
    	DisplayFlags dispFlags=DisplayFlags.getDisplayFlags(this);
    	if(dispFlags!=null)
    	{
    		// button bits: 4 = submit, 0x20 = edit, 8 = save to library
    		int showButtons = dispFlags.getButtonsToDisplay();
    		// Each event needs its own button bit set, e.g. buttons 0x24 allow submit and edit but
    		// not saveToLibrary.
    		if("submit".equals(event))
    			bValid= ((showButtons&4)==4);
    		else
    			if("edit".equals(event))
    				bValid= ((showButtons&0x20)==32);
    			else
    				if("saveToLibrary".equals(event))  	
    					bValid= ((showButtons&8)==8);
    	}
    	return bValid;
    }

    /**
     * Set credential usages flag
     * @param usingCredUsages
     */
	public void setUsingCredUsages(boolean usingCredUsages) {
        m_usingCredUsages = usingCredUsages;
	}

	/**
	 * Validity check
	 * @return Is Using Credentials Usages usage flag
	 */
    public boolean isUsingCredUsages() {
        return m_usingCredUsages;
    }

	/**
     * 
     * @return true if its a library CA
     */
    public boolean isLibraryCA(){
        // Null-tolerant compare, unlike the equals calls above.
        return LangUtil.nonNullEquals("userCA", m_ctxType);
    }
    
    /**
	 * Set user type. Tries in a prioritized manner:
	 * owner, then superfull, full, super, access granter, else view
	 * @param conn   : The database connection
	 * @param sourceJobOwner                    : The job owner
	 * @param username                          : The current user
	 * @param editableByCurrentUser             : Is it claim act as "full"
	 * @param isSuperUser                       : isSuper
	 * @throws                                  : SQLException
	 */
	public void setUserType(final Connection conn, final String sourceJobOwner, final String username,
			final boolean editableByCurrentUser, final boolean isSuperUser) throws SQLException
	{
		// Order sets priority: ownership wins over every grant, and editable plus super gives
		// SUPER_FULL before FULL or SUPER alone.
		if(sourceJobOwner != null && sourceJobOwner.equals(username))
		{
			setUserType(FlagsBean.UserType.USER_TYPE_OWNER);
		}
		else
		{
			// The parameter isSuperUser shadows the method of the same name; here it is the
			// caller's value.
			if(editableByCurrentUser && isSuperUser)
			{
				setUserType(FlagsBean.UserType.USER_TYPE_SUPER_FULL);
			}
			else if(editableByCurrentUser)
			{
				setUserType(FlagsBean.UserType.USER_TYPE_FULL);
			}
			else if(isSuperUser)
			{
				setUserType(FlagsBean.UserType.USER_TYPE_SUPER);
			}
			// check what privileges the user has
			else if(JobUtil.getUserPrivileges(conn) != null)
			{
				// Any non-null privilege result, whatever its content, makes the user an access
				// granter; the database is queried only when no earlier case matched.
				setUserType(FlagsBean.UserType.USER_TYPE_ACCESS_GRANTER);
			}
			else
			{
				setUserType(FlagsBean.UserType.USER_TYPE_VIEW);
			}
		}
	}

	/**
	 * Indicates whether current job is published
	 * @param published publish flag
	 */
	public void setPublished(boolean published) {
		m_published = published;
	}

	/**
	 * Returns published flag for current job
	 * @return  publish flag
	 */
	public boolean isPublished() {
		return m_published;
	}

    public void setReferenceCA(boolean referenceCA) {
        m_referenceCA = referenceCA;
    }

    public boolean isReferenceCA() {
        return m_referenceCA;
    }

    @Override
    public String toString() {
        // The entries run together with no separators between them.
        final StringBuilder sb = new StringBuilder();
        sb.append("Action            = " + m_action);
        sb.append("Reassigned        = " + m_bReassigned);
        sb.append("viewOntarget      = " + m_bViewOnTargets);
        sb.append("canEdit           = " + m_canEdit);
        sb.append("ChnagedElements   = " + m_changedElements);
        sb.append("ctxType           = " + m_ctxType);
        sb.append("defaultUI         = " + m_defaultUI);
        sb.append("expired           = " + m_expired);
        sb.append("isInfoDisplayed   = " + m_isInfoDisplayed);
        sb.append("published         = " + m_published);
        sb.append("userTpe           = " + m_userType);
        sb.append("usingCredUsage    = " + m_usingCredUsages);
        return sb.toString();
    }
}
