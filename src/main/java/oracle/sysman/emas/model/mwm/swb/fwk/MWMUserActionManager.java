/*
 * Builds the user actions for incidents on one target, one action per dump registered in d_info.
 * getUserActions(long) first registers the two ILOM dumps named in the resource bundle. It then
 * wraps each map entry in an MWMDumpInfo and an MWMUserAction, and attaches the definition found
 * by getUserActionDef. The definitions are built from d_info on the first lookup with a name and
 * are then cached, so a dump added later gets no definition. getUserAction and the incident-list
 * overload both go through getUserActions(long).
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserAction;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArgDef;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionDef;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMUserActionManager extends CoreUserActionManager
{
	/**
	 * Loaded in the constructor for the client locale, and read for dump names and descriptions on
	 * every getUserActions call.
	 */
	private ResourceBundle m_bundle;
	protected String m_targetName	= null;
	protected String m_targetType	= null;
	private List<CoreUserActionDef> userActionDefs = null;
	CompositeData[]  m_dumps 		= null;
	/**
	 * Keyed by dump name, so registering the same name again replaces its description instead of
	 * adding an entry. HashMap iteration order is unspecified, so the order of actions and
	 * definitions is too.
	 */
	Map<String, 	    String> 	 d_info 		= new HashMap<String, 	String>();
	private static LoggerWrapper s_logger = LoggerWrapper.getLogger(MWMUserActionManager.class	);

	/**
	 * Also passed as the parameter count of every definition built in getUserActionDef.
	 */
	private final static int INVOCATION_ID 		= 0;
	private final static String COMPONENT_NAME = "Exalogic";
	private final static int ACTION_TYPE 		= 0;
	private final static int RESULT_TYPE 		= 0;
	private final static int STATUS 			= 0;
	private final static int SOURCE 			= 0;

	public MWMUserActionManager(final String targetName, final String targetType, final MWMDriver driver)
	{
		super(driver);
		m_targetName	=	targetName;
	   	m_targetType	=	targetType;
	   	m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", NLSUtil.getClientLocale());

	}


	/**
	 * A null list yields an empty result, and the actions of each incident are appended in list
	 * order.
	 */
	public java.util.List getUserActions(final java.util.List<Long> incidentIds) throws DiagException
	{
        List<CoreUserAction> userActions = new ArrayList<CoreUserAction> ();
		if(incidentIds != null){
			for(Long incidentId: incidentIds)
			{
				userActions.addAll(getUserActions(incidentId));
			}
		}
		return userActions;
	}

	public void addDumpInfo(final String dumpName, final String dumpDesc)
	{
		d_info.put(dumpName, dumpDesc);
	}

   	@SuppressWarnings("unchecked")
	public java.util.List getUserActions(final long incidentId) throws DiagException
    {
        List<CoreUserAction> userActions = new ArrayList<CoreUserAction> () ;
        MWMDriver driver	=	(MWMDriver) getDriver();
		try
		{
			// Runs on every call, but the same keys are put each time, so the map keeps one entry
			// per dump name.
			addDumpInfo(m_bundle.getString("DNAME_ILOM_EVENT_LOG"), m_bundle.getString("DDESC_ILOM_EVENT_LOG"));
			addDumpInfo(m_bundle.getString("DNAME_ILOM_SNAPSHOT"), m_bundle.getString("DDESC_ILOM_SNAPSHOT"));
			for(Map.Entry<String, String> entry : d_info.entrySet())
			{
				MWMDumpInfo dumpInfo		=	 new MWMDumpInfo(entry.getKey(), entry.getValue(), new ArrayList<>(), new ArrayList<>());
				// On the first pass this lookup builds the definition cache from the entries
				// already in d_info.
				MWMUserAction userAction	=	new MWMUserAction(driver, dumpInfo, incidentId, INVOCATION_ID, getUserActionDef(dumpInfo.getName()), STATUS, SOURCE, m_targetName );
				userActions.add(userAction);
			}
        }
		catch(Exception ex)
		{
	        // Any failure, such as a missing bundle key, is logged and rethrown as DiagException
	        // with the same message.
	        s_logger.error("Error in getUserActions(): ", ex);
	        throw new DiagException(ex.getMessage(), ex);
		}

        return userActions;
    }

	/**
	 * Builds the action list again for the incident and returns the first action whose name equals
	 * actionName. It returns null for a null name or no match, and invocationId is not used.
	 */
	public CoreUserAction getUserAction(final String actionName, final long incidentId, final int invocationId)
            throws DiagException
    {
 		java.util.Collection<CoreUserAction> userActions = getUserActions(incidentId);
		if(userActions != null)
		{
			for(CoreUserAction userAction : userActions)
			{
				if((actionName != null) && actionName.equals(userAction.getActionName()))
				{
					return userAction;
				}
			}
		}

        return null;
    }

	@SuppressWarnings("unchecked")
	public CoreUserActionDef getUserActionDef(final String userActionName) throws DiagException
    {
        if (userActionName != null)
        {

            // Built once. Every definition shares one empty argument list, and each definition
            // uses the dump name both as its action name and as its description, with the dump
            // description as its detail.
            if (userActionDefs == null)
            {
            	userActionDefs		=	new ArrayList<CoreUserActionDef>();
            	List<CoreUserActionArgDef> userActionArgs = new ArrayList<CoreUserActionArgDef>();

    			for(Map.Entry<String, String> entry : d_info.entrySet())
    			{
        			final MWMUserActionDef exalogicUserActionDef	=	new MWMUserActionDef(entry.getKey(),
																			   COMPONENT_NAME,
																			   entry.getKey(),
																			   entry.getValue(),
																			   userActionArgs,
																			   ACTION_TYPE,
																			   RESULT_TYPE,
																			   INVOCATION_ID);

            		userActionDefs.add(exalogicUserActionDef);
    			}

            }

            // search for user action definition with matching name
            Iterator<CoreUserActionDef> iter = userActionDefs.iterator();
            while (iter.hasNext())
            {
                CoreUserActionDef userActionDef = iter.next();
                if (userActionName.equals(userActionDef.getActionName()))
                {
                   return userActionDef;
                }
            }
            // Reached when the cache has no entry for the name, for example a dump added to d_info
            // after the cache was built.
            s_logger.warn("No user action definition found for the user action: " + userActionName);
        }
        return null;
    }

	@SuppressWarnings("unchecked")
	public String run(final String actionName, final long incidentId, final int invocationId, final java.util.List arguments)
            throws DiagException
    {
		return "";

	}

}
