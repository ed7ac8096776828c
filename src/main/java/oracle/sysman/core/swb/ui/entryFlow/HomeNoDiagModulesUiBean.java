package oracle.sysman.core.swb.ui.entryFlow;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Backing bean for the entry page that decides whether a target goes straight to the SWB problems
 * page, to ADR initialization, or to the page explaining that no diagnostic modules apply.
 */
public class HomeNoDiagModulesUiBean extends EMObject
{
    /**
     * Created lazily by getDriver() from the current target name and type, so it must not be read
     * before those are set.
     */
    private CoreDriver                 driver;

    // Host of the Enterprise Manager target
    private String                     hostTargetName;

    // List of targets for which this target is runnable on
    private List<TargetInstance>       runOnTargets;

    private static Logger              s_logger = Logger.getLogger(HomeNoDiagModulesUiBean.class);

    /**
     * Gets the data necessary for this UI screen.
     */
    public void initializeData()
    {

        // Every checked failure is rethrown as an unchecked EMSystemException, so a bad target
        // aborts page setup instead of leaving a half-filled bean.
        try
        {
            //
            // Validate EM target passed in CGI
            //
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            // The host is recorded before the run-on targets load, so a failure while loading them
            // still leaves hostTargetName set.
            this.hostTargetName = targetInstance.getHost();

            // Gets runon targets
            initializeRunOnTargets();          
        }
        catch (TargetException e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_DETAIL", getTargetName(), getTargetType()),
                                        e);
        }
        catch (SQLException e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_SQL"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_SQL_DETAIL", e));
        }
        catch (DiagException e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ENTRY"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ENTRY_DETAIL", e));
        }       
    }

    /**
     * Loads runOnTargets from the driver if they are not loaded yet.
     * 
     * @throws DiagException
     * @throws TargetException
     * @throws SQLException
     */
    public void initializeRunOnTargets() throws DiagException, TargetException, SQLException
    {
        // The list acts as a cache: an empty or unset list is reloaded on each call, while a
        // non-empty one is kept as is.
        if (SwbUtil.isEmpty(this.runOnTargets))
        {
            List<String> runOnTargets = (getDriver()).getDaRunOnTargets();
            if (SwbUtil.isEmpty(runOnTargets))
            {
                // When the driver reports no run-on targets the field keeps its previous empty or
                // null value, so callers must cope with null.
                return;
            }
            this.runOnTargets = new ArrayList<TargetInstance>();
            for (String guid : runOnTargets)
            {
                // Each entry from the driver is a GUID that has to be resolved to a name and type
                // before TargetManager can look it up.
                Target target = SwbUtil.getTarget(guid);
                this.runOnTargets.add(TargetManager.getInstance().
                                      getTargetInstance(target.getTargetName(), target.getTargetType()));
            }
            // sort the targets by name
            Collections.sort(this.runOnTargets, new TargetComparator());
        }
    }

    /**
     * Gets the host name of the EM target associated with this page.
     * 
     * @return host name of the EM target associated with this page.
     */
    public String getHostTargetName()
    {
        return this.hostTargetName;
    }

    /**
     * Helper method.
     * 
     * @return List of run on targets for the primary target on this UI
     */
    public List<TargetInstance> getRunOnTargets()
    {
        return this.runOnTargets;
    }

    /**
     * Sets the list of run on targets
     * 
     * @param runOnTargets
     *            Set the list of targets
     */
    public void setRunOnTargets(List<TargetInstance> runOnTargets)
    {
        this.runOnTargets = runOnTargets;
    }

    /**
     * Navigates the user to the SWB home page if the target is supported,
     * otherwise will display why the EM target is not supported
     * 
     * @return the page to go to
     */
    public String navigateToSwbHome() throws DiagException
    {
        /**
         * First check to see if any inter page messages were passed.
         */
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        // Target type and name arrive as inter-page parameters and must be set first, because
        // getDriver() and the privilege check both depend on them.
        Map parameters = ipmBean.getParams();
        setTargetType((String)parameters.get("type"));
        setTargetName((String)parameters.get("target"));

        /*
         * Check EM privilege. If the current EM user does not have sufficient
         * privilege, stop the SWB flow.
         */
        try
        {
            // A user without the privilege gets an error message and a null outcome, which keeps
            // them on the current page.
            if (!checkEMPrivilege())
            {
                s_logger.severe("The current EM user does not have sufficient privileges to execute commands on " + 
                                getTargetName(), new Object[] {});
                SwbUtils.addErrorMessage("EM_PRIVILEGE_ERROR", getTargetName());
                return null;
            }
        }
        catch (DiagException e)
        {
            s_logger.severe("Failed to obtain driver", e);
            FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                            SwbUtils.getLocalizedString("EXCEPTION_ENTRY"),
                                            e.getMessage());
            // The message is added with a null client id, so it shows as a page-level error rather
            // than one tied to a component.
            FacesContext.getCurrentInstance().addMessage(null, fm);
            return null;
        }

        // Determine if some other module should be launched.  
        // Do this by checking runOnTargets to see if it contains a target.
        // If so then see if it is the primary target.  If not, then don't
        // launch the DIA module and tell the user why.
 
        // check to see if SWB is supported in ui Provider
        if (SwbUtils.getUiProvider(getTargetName(), getTargetType()).isSwbSupported()) 
        {
            // check to see if ADR home property is available and is valid in db, if so no need to display 
            // initializeAdrProperties pages
            String adrHome = getAdrHomeProperty();
            // A missing AdrHome property, or one whose directory exists, both lead to the problems
            // page; only a stored path that no longer exists falls through to the later checks.
            if (SwbUtil.isEmpty(adrHome) || doesAdrHomeExist(adrHome))
            {
                return SwbUtils.navigateToSwbUixPage(PageId.HOME_TAB_PROBLEMS, null,
                                                    this.getTargetName(), this.getTargetType());
            }
        }
        
        // Get the targets this target can run Diag & Resol modules against.  
        // If there is a value, then see if we should go to the module or not
        List<String> runOnTargets = (getDriver()).getDaRunOnTargets();
        // This second call to getDaRunOnTargets() does not go through the cached runOnTargets
        // field.
        if (SwbUtil.isEmpty(runOnTargets))
        {
            // Without run on targets, initialize ADR only when the target type
            // matches the DA menu name.
            String daMenuName = (getDriver()).getDaMenuName();
            // Without run-on targets, ADR setup is offered only when the target type equals the DA
            // menu name, for example type "x" with menu name "x".
            if (!SwbUtil.isEmpty(daMenuName) && (getTargetType()).equals(daMenuName))
            {
                return "goto_core-swb-initializeAdrProperties";
            }
            else
            {
                return "goto_core-swb-homeNoDiagModules";
            }
        }
                
        String targetGuid = (getDriver()).getTargetGuid();

        // When the primary target's GUID is in its own run-on list, the ADR setup page is shown;
        // otherwise the user is told why no module applies.
        if (runOnTargets.contains(targetGuid))
        {
            return "goto_core-swb-initializeAdrProperties";
        }
        else
        {
            return "goto_core-swb-homeNoDiagModules";
        }
    }

    

    /**
     * Check if the current EM user has privilege to execute command on this
     * primary target. To execute a command/operation on a target, the EM user
     * must have PERFORM_OPERATION privilege on the target.
     *
     * @return true if the EM user has privilege to perform operation; false
     *         otherwise
     *
     * @throws DiagException
     *
     */

    private boolean checkEMPrivilege() throws DiagException
    {

        // Defaults to no privilege, so a missing security context denies access.
        boolean hasPriv = false;

        //get the GUID of the target on which the operation is being done
        String targetGuid = (getDriver()).getTargetGuid();

        EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
        if (secCtxt != null)
        {
            EMAuthzService authzSvc = secCtxt != null ? secCtxt.getEMAuthzService() : null;

            // The check asks for PERFORM_OPERATION on the primary target's GUID.
            hasPriv = authzSvc.checkEMPermission(new TargetPermission(targetGuid, "PERFORM_OPERATION"));
        }

        return hasPriv;
    }

    /**
     * Get AdrHome property that is already stored in the repository.
     * 
     * @return AdrHome property that is already stored in the repository.
     * @throws DiagException 
     */
    private String getAdrHomeProperty() throws DiagException
    {
        return SwbUtil.getEmSwbProperty("AdrHome", getTargetName(), getTargetType());
    }

    /**
     * Check if the given adrHome exists or not.
     * @param adrHome
     * @return true if the given adrHome exists; false otherwise
     * @throws DiagException 
     */
    private boolean doesAdrHomeExist(String adrHome) throws DiagException
    {
        return (getDriver()).checkFileExist(adrHome);
    }
        
    /**
     * This inner class enables the sort of the target names to be done in a
     * java centric manner
     */
    private class TargetComparator implements Comparator<TargetInstance>
    {
        public int compare(TargetInstance t1, TargetInstance t2)
        {
            // Orders by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
            // before "alpha".
            return t1.getName().compareTo(t2.getName());
        }
    }
    private CoreDriver getDriver() throws DiagException
    {
        // The driver is fetched only once per bean and then reused.
        if (SwbUtil.isEmpty(this.driver))
        {
            this.driver = SwbUtils.getDriver(this.getTargetName(), this.getTargetType());
        }
        return this.driver;
    }
}
