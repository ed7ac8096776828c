package oracle.sysman.eml.jobs.create;

import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;

/**
 * An object of this class is used to store the various display modes of all the tabs.
 * The Display modes are: 
 * - 1 for view only mode
 * - 2 for edit mode
 * - 0 for unavailable or invisible mode
 */
public class DisplayFlags
{
	// logger
	private static final Logger m_log = Logger.getLogger(DisplayFlags.class);
	
	// Buttons identifiers
	public static final int CANCEL_BUTTON = 1;
	public static final int OK_BUTTON = 2;
	public static final int SUBMIT_BUTTON = 4;
	public static final int SAVE_BUTTON = 8;
	public static final int CONTINUE_BUTTON = 16;
	public static final int EDIT_BUTTON = 32;
	
	// Key for matrix table
	public static final String SEPARATOR = ":";
	/**
	 * The table builders run during class initialization, before the NONE, VIEW and EDIT lines
	 * below. That works only because those are compile-time constants inlined into the builders;
	 * any field a builder reads that is not such a constant must be declared above this line.
	 */
	private static final HashMap s_displayModes = getDisplayMatrixTable();
	private static final HashMap s_caDisplayModes = getCADisplayMatrixTable();
	
	// Display Flags 
	public static final int NONE = 0;
	public static final int VIEW = 1;
	public static final int EDIT = 2;
	
	// keys for matrix table
	public static final String KEY_SUPER_FULL = "superfull";
	public static final String KEY_SUPER_USER = "superuser";
	public static final String KEY_FULL = "full";
	
	public static final String KEY_EDIT = "edit";
	
	public static final String KEY_CREATE_LIKE = "createlike";
	public static final String KEY_VIEW = "view";
	/**
	 * Also used for the CA context "userCA", so CA library keys share this segment.
	 */
	public static final String KEY_LIBRABY= "library";
	public static final String KEY_TRUE = "true";
	public static final String KEY_FALSE = "false";
	public static final String KEY_ACTIVE= "active";
	public static final String KEY_EXPIRED = "expired";	
	
	private int m_generalPageMode;
	private int m_paramPageMode;
	private int m_credsPageMode;
	private int m_accessPageMode;
	private int m_schedulePageMode;
	private int m_tasksPageMode;
	private int m_taskGenPageMode;
	private int m_buttonsToDisplay;
	
	/**
	 * Constructor. All modes and buttons default to NONE.
	 */
	DisplayFlags()
	{
	}
	
	/**
	 * Constructor.
	 *  
	 * @param generalPageMode
	 * @param paramPageMode
	 * @param credsPageMode
	 * @param accessPageMode
	 * @param schedulePageMode
	 * @param buttonsToDisplay
	 */
	DisplayFlags(int generalPageMode, 
						int paramPageMode,
						int credsPageMode,
						int accessPageMode,
						int schedulePageMode,
						int buttonsToDisplay)
	{
		m_generalPageMode = generalPageMode;
		m_paramPageMode = paramPageMode;
		m_credsPageMode = credsPageMode;
		m_accessPageMode = accessPageMode;
		m_schedulePageMode = schedulePageMode;
		m_buttonsToDisplay = buttonsToDisplay;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param generalPageMode
	 * @param paramPageMode
	 * @param credsPageMode
	 * @param accessPageMode
	 * @param schedulePageMode
	 * @param tasksPageMode
	 * @param taskGenPageMode
	 * @param buttonsToDisplay
	 */
	DisplayFlags(int generalPageMode, 
						int paramPageMode,
						int credsPageMode,
						int accessPageMode,
						int schedulePageMode,
						int tasksPageMode,
						int taskGenPageMode,
						int buttonsToDisplay)
	{
		m_generalPageMode = generalPageMode;
		m_tasksPageMode = tasksPageMode;
		m_accessPageMode = accessPageMode;
		m_schedulePageMode = schedulePageMode;
		m_taskGenPageMode = taskGenPageMode;
		m_paramPageMode = paramPageMode;
		m_credsPageMode = credsPageMode;
		m_buttonsToDisplay = buttonsToDisplay;
	}
	
	/**
	 * Get buttons to display (bit mask of button identifiers)
	 * 
	 * @return int
	 */
	public int getButtonsToDisplay()
	{
		return m_buttonsToDisplay;
	}
	
	/**
	 * Get display mode for the General page 
	 *  
	 * @return int
	 */
	public int getGeneralPageMode()
	{
		return m_generalPageMode;
	}
	
	/**
	 * Get display mode for the Parameters page
	 * 
	 * @return int
	 */
	public int getParamPageMode()
	{
		return m_paramPageMode;
	}
	/**
	 * Get display mode for the Credentials page   
	 * @return int
	 */
	public int getCredsPageMode()
	{
		return m_credsPageMode;
	}
	
	/**
	 * Get display mode for the Access page   
	 * 
	 * @return int
	 */
	public int getAccessPageMode()
	{
		return m_accessPageMode;
	}

	/**
	 * Get display mode for the Schedule page   
	 * 
	 * @return int
	 */
	public int getSchedulePageMode()
	{
		return m_schedulePageMode;
	}
	
	/**
	 * Get display mode for the Tasks page   
	 * 
	 * @return int
	 */
	public int getTasksPageMode()
	{
		return m_tasksPageMode;
	}
	
	/**
	 * Get display mode for the task generation page   
	 * 
	 * @return int
	 */	
	
	public int getTaskGenPageMode()
	{
		return m_taskGenPageMode;
	}	
	
	/**
	 * get Display Matrix Table
	 * 
	 * @return HashMap
	 */
	public static HashMap getDisplayModes()
	{
		return s_displayModes;
	}
	/**
	 * 
	 * @return the display mode for CA related jobs
	 */
	
	public static HashMap getCADisplayModes()
	{
		return s_caDisplayModes;
	}
	
	
	/**
	 * Get Display flags according to user type and action.
	 * Note that user type must be already set before calling this method.
	 *  
	 * For a corrective action the CA display modes are used, otherwise the display mode is related 
	 * to job creation for different Job Types 
	 *
	 * @param flagsBean
	 * @return DisplayFlags
	 */
	public static DisplayFlags getDisplayFlags(FlagsBean flagsBean)

	{
		// Never returns null. A corrective action that yields no CA flags falls through to the job
		// rules, and if those also give nothing, a flags object with everything NONE is returned.
		// The FlagsBean must have a non-null action and context type, because both are compared
		// with equals.
		DisplayFlags retDispFlags = null; 
		if(flagsBean.isCorrectiveAction())
		{
			retDispFlags = getCADisplayFlags(flagsBean);	
		}		
		// fall back to the job display modes when no CA display mode was found
		if(retDispFlags == null)
		{
			retDispFlags = getJobDisplayFlags(flagsBean);
		}
		if(retDispFlags == null)
		{
			retDispFlags = new DisplayFlags();
		}
		return retDispFlags;
	}
	
	/**
	 * initialise and returns a Hashmap of all the different display modes based on different input parameters for 
	 * FlagsBean 
	 * 
	 * @return HashMap
	 */
	private static HashMap getDisplayMatrixTable()
	{
		// Define the correspondence matrix between keyword and display mode
		// The key is built with the following keywords
		// - userType : owner, view, full, superuser, accessGranter
		// - action category : edit
		// - context type : library, active, expired
		// - job can be edited or not
		// - UI type 
		
		// Declare and init the key for the displayModes HashMap
		
		HashMap displayModes = new HashMap();

		// Add Display modes		
		// action category = EDIT AND context Type = ACTIVE AND job can be edited AND default UI
		displayModes.put("owner:edit:active:true:true", new DisplayFlags(EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:active:true:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:active:true:true", new DisplayFlags(EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:active:true:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));		
		
		// action category = EDIT AND context Type = LIBRARY AND job can be edited AND default UI
		displayModes.put("owner:edit:library:true:true", new DisplayFlags(EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:library:true:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("accessGranter:edit:library:true:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("full:edit:library:true:true", new DisplayFlags(EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,EDIT,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("superuser:edit:library:true:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		
		// action category = EDIT AND context Type = LIBRARY AND job can be edited AND not default UI
		displayModes.put("owner:edit:library:true:false", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:library:true:false", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:library:true:false", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:library:true:false", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));		
		
		// action category = EDIT AND context Type = LIBRARY AND job can NOT be edited AND default UI
		displayModes.put("owner:edit:library:false:true", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:library:false:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:library:false:true", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:library:false:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));		
		
		// action category = EDIT AND context Type = LIBRARY AND job can NOT be edited AND not default UI
		displayModes.put("owner:edit:library:false:false", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:library:false:false", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:library:false:false", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:library:false:false", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		
		// action category = EDIT AND context Type = EXPIRED AND job can be edited AND default UI
		displayModes.put("owner:edit:expired:true:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:expired:true:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("full:edit:expired:true:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:expired:true:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));

		// action category = EDIT AND context Type = EXPIRED AND job can NOT be edited AND default UI
		displayModes.put("owner:edit:expired:false:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:expired:false:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:expired:false:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));			
		displayModes.put("superuser:edit:expired:false:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));
	
		// action category = EDIT AND context Type = ACTIVE AND job can NOT be edited AND default UI
		displayModes.put("owner:edit:active:false:true", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:active:false:true", new DisplayFlags(VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,VIEW,OK_BUTTON));
		displayModes.put("full:edit:active:false:true", new DisplayFlags(VIEW,VIEW,EDIT,EDIT,EDIT,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:active:false:true", new DisplayFlags(VIEW,VIEW,VIEW,EDIT,VIEW,VIEW,VIEW,EDIT_BUTTON + CANCEL_BUTTON));		
 
		// action category = EDIT AND context ACTIVE AND job can be edited AND not default UI
		displayModes.put("owner:edit:active:true:false", new DisplayFlags(VIEW,NONE,EDIT,EDIT,EDIT,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:active:true:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("full:edit:active:true:false", new DisplayFlags(VIEW,NONE,EDIT,EDIT,EDIT,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:active:true:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));		
		
		// action category = EDIT AND context ACTIVE AND job can NOT be edited AND not default UI
		displayModes.put("owner:edit:active:false:false", new DisplayFlags(VIEW,NONE,EDIT,EDIT,EDIT,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:active:false:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("full:edit:active:false:false", new DisplayFlags(VIEW,NONE,EDIT,EDIT,EDIT,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:active:false:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));		
 
		// action category = EDIT AND context EXPIRED AND job can be edited AND not default UI
		displayModes.put("owner:edit:expired:true:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:expired:true:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("full:edit:expired:true:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("superuser:edit:expired:true:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		
		// action category = EDIT AND context EXPIRED AND job can NOT be edited AND not default UI
		displayModes.put("owner:edit:expired:false:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:expired:false:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("full:edit:expired:false:false", new DisplayFlags(VIEW,NONE,VIEW,VIEW,VIEW,NONE,NONE,OK_BUTTON));
		displayModes.put("superuser:edit:expired:false:false", new DisplayFlags(VIEW,NONE,VIEW,EDIT,VIEW,NONE,NONE,EDIT_BUTTON + CANCEL_BUTTON));
		
		// corrective action jobs from targets
		displayModes.put("superuser:edit:msTargetCA:true:false", new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, EDIT, EDIT, CANCEL_BUTTON | CONTINUE_BUTTON));
		displayModes.put("owner:edit:msTargetCA:true:false", new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, EDIT, EDIT, CANCEL_BUTTON | CONTINUE_BUTTON));
		displayModes.put("full:edit:msTargetCA:true:false", new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, EDIT, EDIT, CANCEL_BUTTON | CONTINUE_BUTTON));
		
		return displayModes;
	}
	
	/**
	 * 
	 * @param flagsBean
	 * @return the default display flag for non CA related jobs 
	 */
	
	private static DisplayFlags getJobDisplayFlags(FlagsBean flagsBean) 
	{			
		// A new editable job in the active context gets Save, Submit and Cancel: 8 | 4 | 1 = 13.
		if( flagsBean.getAction().equals("createNew") && (flagsBean.isDefaultUI())
				&& flagsBean.getCanEdit() && flagsBean.getCtxType().equals("ctxActive"))
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SAVE_BUTTON|DisplayFlags.SUBMIT_BUTTON
					|DisplayFlags.CANCEL_BUTTON);
		}
		if( flagsBean.getAction().equals("createNew") && flagsBean.isDefaultUI()
				&& flagsBean.getCanEdit() && flagsBean.getCtxType().equals("ctxLibrary"))
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SAVE_BUTTON|DisplayFlags.CANCEL_BUTTON);
		}

		// Not editable but still creatable in the active context: Submit and Cancel only, with no
		// Save.
		if( flagsBean.getAction().equals("createNew") && flagsBean.isDefaultUI()
				&& !flagsBean.getCanEdit() && flagsBean.getCtxType().equals("ctxActive"))
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SUBMIT_BUTTON 
					| DisplayFlags.CANCEL_BUTTON);
		}
		// createLike ignores the can-edit flag. In the library context it gets Save, and in the
		// active context it gets Submit.
		if( flagsBean.getAction().equals("createLike") && flagsBean.isDefaultUI()
				&& flagsBean.getCtxType().equals("ctxLibrary"))
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SAVE_BUTTON
					| DisplayFlags.CANCEL_BUTTON);
		}
		if( flagsBean.getAction().equals("createLike") && flagsBean.isDefaultUI()
				&& flagsBean.getCtxType().equals("ctxActive"))
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SUBMIT_BUTTON
					| DisplayFlags.CANCEL_BUTTON);
		}
		if( flagsBean.getAction().equals("copyToLibrary") && flagsBean.isDefaultUI())
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SAVE_BUTTON
					| DisplayFlags.CANCEL_BUTTON);
		}
		
		if( flagsBean.getAction().equals("submitLibraryJob") && flagsBean.isDefaultUI())
		{
			return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,DisplayFlags.SUBMIT_BUTTON 
					| DisplayFlags.CANCEL_BUTTON);
		}
		
		// A viewJob that is either default UI or not editable is fully read-only. Only the
		// remaining case, non-default UI and editable, reaches the next branch, which hides the
		// parameters page.
		if( flagsBean.getAction().equals("viewJob") && (flagsBean.isDefaultUI() || !flagsBean.getCanEdit()))
		{
			return new DisplayFlags( DisplayFlags.VIEW, DisplayFlags.VIEW
					,DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.OK_BUTTON);
		}
		
		else if( flagsBean.getAction().equals("viewJob") && !flagsBean.isDefaultUI())
		{
			// parameters are hidden outside of the default UI
			return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.NONE
					,DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.OK_BUTTON);
		}

		// Get user type
		String key = flagsBean.getUserType().toString();
		
		// For SUPER_USER, finally retrieve  the right display flags
		if (KEY_SUPER_FULL.equals(key))
		{
			// An expired job maps the super-full user to the superuser rows, which allow editing
			// only the Access page. A non-expired job maps it to the full rows.
			key = flagsBean.getExpired() ? KEY_SUPER_USER : KEY_FULL;
		}
		
		// Action category
		if (flagsBean.getAction().equals("createNew") || flagsBean.getAction().equals("editJob"))
		{
			key += SEPARATOR + KEY_EDIT;
		}
		else if (JobUtil.isCreateLikeAction(flagsBean.getAction()))
		{
			key += SEPARATOR + KEY_CREATE_LIKE;
		}
		else if (flagsBean.getAction().equals("viewJob"))
		{
			key += SEPARATOR + KEY_VIEW;
		}
		
		// Context type
		if (flagsBean.getCtxType().equals("ctxLibrary"))
		{
			key += SEPARATOR + KEY_LIBRABY;
		}
		else if (flagsBean.getCtxType().equals("ctxActive") && !flagsBean.getExpired())
		{
			key += SEPARATOR + KEY_ACTIVE;
		}
		else if (flagsBean.getCtxType().equals("ctxActive") && flagsBean.getExpired())
		{
			key += SEPARATOR + KEY_EXPIRED;
		}
		
		// Job can be edited or not
		if (flagsBean.getCanEdit())
		{
			key += SEPARATOR + KEY_TRUE;
		}
		else
		{
			key += SEPARATOR + KEY_FALSE;
		}
		
		// Job UI type
		if (flagsBean.isDefaultUI())
		{
			key += SEPARATOR + KEY_TRUE;
		}
		else
		{
			key += SEPARATOR + KEY_FALSE;
		}
	
		// set the associated display modes
		DisplayFlags retObj = (DisplayFlags)DisplayFlags.getDisplayModes().get(key);
		
		// Finally check target privileges
		retObj = checkTargetPrivileges(flagsBean, retObj);

		return retObj;
	}
	
	/**
	 * initialise and returns a Hashmap of all the different display modes based on different input parameters for 
	 * FlagsBean for different jobs corresponding to CA 
	 * 
	 * @return HashMap
	 */
	private static HashMap getCADisplayMatrixTable()
	{
		// Define the correspondence matrix between keyword and display mode
		// The key is built with the following keywords
		// - userType : owner, view, full, superuser
		// - action category : edit
		// - context type : library, msTargetCA, msTemplateCA
		// - job can be edited or not
		// - UI type 
		
		// Declare and init the key for the displayModes HashMap
		
		HashMap displayModes = new HashMap();	
		// The schedule page is NONE throughout this table.
		displayModes.put("owner:edit:library:true:true", new DisplayFlags(EDIT,
						EDIT,EDIT,EDIT,NONE,EDIT,EDIT, SAVE_BUTTON+CANCEL_BUTTON));
		displayModes.put("view:edit:library:true:true", new DisplayFlags(VIEW,VIEW,
				VIEW,VIEW,NONE,VIEW,VIEW, OK_BUTTON));
		displayModes.put("full:edit:library:true:true", new DisplayFlags(EDIT,EDIT,
				EDIT,EDIT,NONE,EDIT,EDIT, SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:library:true:true", new DisplayFlags(EDIT,
				EDIT,EDIT,EDIT,NONE,EDIT,EDIT, SAVE_BUTTON + CANCEL_BUTTON));		
		
		displayModes.put("owner:edit:library:false:true", new DisplayFlags(VIEW,VIEW,
				EDIT,EDIT,NONE,VIEW,VIEW, SAVE_BUTTON + CANCEL_BUTTON));
		displayModes.put("view:edit:library:false:true", new DisplayFlags(VIEW,VIEW,
				VIEW,VIEW,NONE,VIEW,VIEW, OK_BUTTON));
		displayModes.put("full:edit:library:false:true", new DisplayFlags(VIEW,VIEW,
				EDIT,EDIT,NONE,VIEW,VIEW, SAVE_BUTTON + CANCEL_BUTTON));			
		displayModes.put("superuser:edit:library:false:true", new DisplayFlags(VIEW,VIEW,
				VIEW,EDIT,NONE,VIEW,VIEW, SAVE_BUTTON + CANCEL_BUTTON));	
		
		// corrective actions from targets
		
		displayModes.put("superuser:edit:msTargetCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("superuser:edit:msTargetCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("superuser:edit:msTargetCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("superuser:edit:msTargetCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("owner:edit:msTargetCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("owner:edit:msTargetCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("owner:edit:msTargetCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("owner:edit:msTargetCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		
		//For Full user
		displayModes.put("full:edit:msTargetCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("full:edit:msTargetCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("full:edit:msTargetCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("full:edit:msTargetCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		
		displayModes.put("view:edit:msTargetCA:true:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTargetCA:true:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTargetCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTargetCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		//for template corrective actions
		displayModes.put("superuser:edit:msTemplateCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("superuser:edit:msTemplateCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("superuser:edit:msTemplateCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("superuser:edit:msTemplateCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("owner:edit:msTemplateCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("owner:edit:msTemplateCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("owner:edit:msTemplateCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("owner:edit:msTemplateCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		//For Full user
		displayModes.put("full:edit:msTemplateCA:true:false",
				new DisplayFlags(VIEW,VIEW,EDIT,NONE, NONE, VIEW, VIEW, CONTINUE_BUTTON | CANCEL_BUTTON));
		displayModes.put("full:edit:msTemplateCA:true:true",
				new DisplayFlags(EDIT,EDIT,EDIT,NONE, NONE, EDIT, EDIT, CONTINUE_BUTTON | SAVE_BUTTON | CANCEL_BUTTON));
		displayModes.put("full:edit:msTemplateCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("full:edit:msTemplateCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		
		displayModes.put("view:edit:msTemplateCA:true:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTemplateCA:true:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTemplateCA:false:true",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		displayModes.put("view:edit:msTemplateCA:false:false",
				new DisplayFlags(VIEW,VIEW,VIEW,NONE, NONE, VIEW, VIEW, OK_BUTTON));
		
		return displayModes;
	}
	
	/**
	 * 
	 * @param flagsBean
	 * 
	 * @return DisplayFlags
	 */
	private static DisplayFlags getCADisplayFlags(FlagsBean flagsBean)
	{
		// Each default-UI context has fixed answers for specific actions and returns immediately.
		// Actions not listed there, and every non-default UI, fall through to the table lookup.
		DisplayFlags retObj = null;
		// msTargetCA context
		if(flagsBean.getCtxType().equals("msTargetCA") && flagsBean.isDefaultUI())
		{
			if(flagsBean.getAction().equals("createNew") ||
					flagsBean.getAction().equals("createLike")
					|| flagsBean.getAction().equals("copyToLibrary"))
			{
				return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,								
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.EDIT,DisplayFlags.EDIT,
										DisplayFlags.CONTINUE_BUTTON|DisplayFlags.CANCEL_BUTTON);	
			}
			else if (flagsBean.getAction().equals("viewJob"))
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW,DisplayFlags.VIEW,
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.VIEW,	DisplayFlags.VIEW,
										DisplayFlags.OK_BUTTON);
			}
			
		}		
		
		// msTemplateCA context
		if(flagsBean.getCtxType().equals("msTemplateCA") && flagsBean.isDefaultUI())
		{
			if(flagsBean.getAction().equals("createNew") ||
					flagsBean.getAction().equals("createLike")
					|| flagsBean.getAction().equals("copyToLibrary"))
			{
				return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.EDIT,DisplayFlags.EDIT,
										DisplayFlags.CONTINUE_BUTTON|DisplayFlags.CANCEL_BUTTON);
			}
			else if (flagsBean.getAction().equals("viewJob"))
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW,DisplayFlags.VIEW,
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.VIEW,	DisplayFlags.VIEW,
										DisplayFlags.OK_BUTTON);
			}
		}
		
		// via target page
		if(flagsBean.getCtxType().equals("targetCA") && flagsBean.isDefaultUI())
		{
			// This must stay before the general editJob branch below. Otherwise an edit of a
			// reference CA would get the variant that shows the parameters page.
			if(flagsBean.getAction().equals("editJob") && flagsBean.isReferenceCA())
			{
				return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.NONE, DisplayFlags.EDIT, DisplayFlags.NONE,DisplayFlags.NONE, 
										DisplayFlags.EDIT,DisplayFlags.EDIT,
										DisplayFlags.CANCEL_BUTTON|DisplayFlags.OK_BUTTON);				
			}
			else if(flagsBean.getAction().equals("createNew") ||
					flagsBean.getAction().equals("createLike")
					|| flagsBean.getAction().equals("copyToLibrary")
					|| flagsBean.getAction().equals("editJob"))		
			{
				return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT, 
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.EDIT,DisplayFlags.EDIT,
										DisplayFlags.CANCEL_BUTTON|DisplayFlags.OK_BUTTON);
			}
			else if (flagsBean.getAction().equals("viewJob"))
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW,DisplayFlags.VIEW,
										DisplayFlags.NONE,DisplayFlags.NONE, DisplayFlags.VIEW,	DisplayFlags.VIEW,
										DisplayFlags.OK_BUTTON);
			}
		}
		
		// via user library page
		if(flagsBean.getCtxType().equals("userCA") && flagsBean.isDefaultUI())
		{
			if(flagsBean.getAction().equals("createLike") 
					||flagsBean.getAction().equals("createNextVersion"))
			{
				return new DisplayFlags(DisplayFlags.EDIT, DisplayFlags.EDIT, DisplayFlags.EDIT,	
										DisplayFlags.EDIT,DisplayFlags.EDIT, DisplayFlags.EDIT,DisplayFlags.EDIT,
										DisplayFlags.SAVE_BUTTON|DisplayFlags.CANCEL_BUTTON);				
			}				
			else if(flagsBean.getAction().equals("editJob") && flagsBean.isPublished() 
					&& ((flagsBean.getUserType()==FlagsBean.UserType.USER_TYPE_OWNER ||flagsBean.getUserType()==FlagsBean.UserType.USER_TYPE_SUPER )))
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, 
										DisplayFlags.EDIT,DisplayFlags.NONE, DisplayFlags.VIEW, DisplayFlags.VIEW,
										DisplayFlags.SAVE_BUTTON|DisplayFlags.CANCEL_BUTTON);							
			}
			else if(flagsBean.getAction().equals("editJob")
					 &&  flagsBean.isPublished() && (flagsBean.getUserType()==FlagsBean.UserType.USER_TYPE_FULL))					
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW,
										DisplayFlags.VIEW,DisplayFlags.NONE, DisplayFlags.VIEW,DisplayFlags.VIEW,
										DisplayFlags.SAVE_BUTTON|DisplayFlags.CANCEL_BUTTON);							
			}
			else if(flagsBean.getAction().equals("viewJob"))
			{
				return new DisplayFlags(DisplayFlags.VIEW, DisplayFlags.VIEW, DisplayFlags.VIEW, 
										DisplayFlags.VIEW,DisplayFlags.NONE, DisplayFlags.VIEW,	DisplayFlags.VIEW,
										DisplayFlags.OK_BUTTON);			
			}
		}		
		
		// A "targetCA" context adds no context segment to the key, so the lookup misses and null
		// is returned.
		String key = getCADisplayFlagKey(flagsBean);
		
		// set the associated display modes
		retObj = (DisplayFlags)DisplayFlags.getCADisplayModes().get(key);
		
		// Finally check target privileges
		retObj = checkTargetPrivileges(flagsBean, retObj);
		
		return retObj;
	}
	
	/**
	 * Prepare the key for retrieving the Display Flags from the CA hash table
	 * 
	 * @param flagsBean
	 * @return the key
	 */
	private static String getCADisplayFlagKey(FlagsBean flagsBean)
	{
		// Get user type
		String key = flagsBean.getUserType().toString();
		
		// For SUPER_USER, finally retrieve  the right display flags
		if (key.equals(KEY_SUPER_FULL))
		{
			key = flagsBean.getExpired() ? KEY_SUPER_USER : KEY_FULL;
		}
		
		// Action category
		if (flagsBean.getAction().equals("createNew") || flagsBean.getAction().equals("editJob"))
		{
			key += SEPARATOR + KEY_EDIT;
		}
		else if (JobUtil.isCreateLikeAction(flagsBean.getAction()))
		{
			key += SEPARATOR + KEY_CREATE_LIKE;
		}
		else if (flagsBean.getAction().equals("viewJob"))
		{
			key += SEPARATOR + KEY_VIEW;
		}
		
		// Context type
		if (flagsBean.getCtxType().equals("userCA"))
		{
			key += SEPARATOR + KEY_LIBRABY;
		}
		if (flagsBean.getCtxType().equals("msTargetCA"))
		{
			key += SEPARATOR + "msTargetCA";
		}
		if (flagsBean.getCtxType().equals("msTemplateCA"))
		{
			key += SEPARATOR + "msTemplateCA";
		}
		// Job can be edited or not
		if (flagsBean.getCanEdit())
		{
			key += SEPARATOR + KEY_TRUE;
		}
		else
		{
			key += SEPARATOR + KEY_FALSE;
		}
		
		// Job UI type
		if (flagsBean.isDefaultUI())
		{
			key += SEPARATOR + KEY_TRUE;
		}
		else
		{
			key += SEPARATOR + KEY_FALSE;
		}
	
		//Display key used to access the hashmap
		if (m_log.isFinestEnabled())
		{ 
			m_log.finest("Key used to access the Display Flag :"+key);
		}
		
		return key;
	}
	
	/**
	 * Check if the user has privileges on targets of the job ( for edit Job action only )
	 * 
	 * @param flagsBean
	 * @param displayFlags
	 * 
	 * @return DisplayFlags
	 */
	private static DisplayFlags checkTargetPrivileges(FlagsBean flagsBean, DisplayFlags displayFlags)
	{
		DisplayFlags retObj = displayFlags; 
		// check if user has view_on_target
		if(retObj != null && flagsBean.getAction().equals("editJob") && !flagsBean.hasViewOnTargets())
		{
			// Every visible page becomes VIEW and hidden pages stay NONE, so a page is never made
			// visible here.
			int general, parameter, credential, schedule, access, tasks, taskGen, showButtons;
			general = retObj.getGeneralPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			parameter = retObj.getParamPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			credential = retObj.getCredsPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;		
			schedule = retObj.getSchedulePageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			access = retObj.getAccessPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			tasks = retObj.getTasksPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			taskGen = retObj.getTaskGenPageMode() == DisplayFlags.NONE ? DisplayFlags.NONE : DisplayFlags.VIEW;
			showButtons = retObj.getButtonsToDisplay();
			// Clears the Edit button bit, e.g. a mask of 33 (Edit + Cancel) becomes 1 (Cancel). A
			// mask without that bit is left as is.
			showButtons  &= ~DisplayFlags.EDIT_BUTTON;
			// library job
			if (flagsBean.getCtxType().equals("ctxLibrary"))
			{
				// For library jobs Save is removed as well, so a mask of 9 (Save + Cancel) becomes
				// 1.
				showButtons  &= ~DisplayFlags.SAVE_BUTTON;
			}
			// Passes access before schedule to match the constructor's parameter order. The local
			// variables are declared in a different order.
			retObj = new DisplayFlags(general, parameter, credential, access, schedule, tasks, taskGen, showButtons);
		}
		
		return retObj;
	}
}
