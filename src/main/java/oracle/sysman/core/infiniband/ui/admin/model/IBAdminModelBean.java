/*
 * Backs a page that runs an admin command against one target of a network and submits it as a job.
 * It loads candidate hosts, switches and cells, and keeps the user's chosen target type, target,
 * command and parameters. initializeData must run first, after targetName is set, because it
 * fetches the machine names that the host and cell lookups iterate, then defaults the type,
 * target, command and first parameter. Value-change listeners pass each new choice down the chain
 * type, target, command, and each step resets the render flags and re-defaults what lies below it.
 * processSelectedTarget then builds the one-element target list and the credential bean, which
 * fetchCreds and submitJob read. Once a job exists, it drives the results link, the redirect and
 * the navigation outcome.
 */
package oracle.sysman.core.infiniband.ui.admin.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.infiniband.ui.admin.data.IBAdminCommand;
import oracle.sysman.core.infiniband.ui.admin.data.IBAdminSelectedParameters;
import oracle.sysman.core.infiniband.ui.admin.data.ScheduleData;
import oracle.sysman.core.infiniband.ui.admin.util.IBAdminCommandUtil;
import oracle.sysman.core.infiniband.uimodel.admin.IBAdminUtil;
import oracle.sysman.core.infiniband.uimodel.admin.SubmitIBAdminJob;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *  IBAdminModelBean.java
 *  ModelBean for the IB Admin 
 *  
 */

public class IBAdminModelBean extends EMObject
{
    /**
     * Shared by all instances; submitJob uses it to record failed or empty submissions.
     */
    private final static Logger log = Logger.getLogger(IBAdminModelBean.class);

    /** Resource bundle to fetch ib admin  message strings* */
    private ResourceBundle ibAdminMsgBundle;
    /**
     * Bundle holding the page's error texts, job description, instructions and selector header; it
     * is loaded for the current locale in the constructor.
     */
    private static final String ibAdminMsgBundleName =
        "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";

    /** variable containing summary message**/
    String summaryMessage = null;

    /** Schedule object * */
    private Schedule adminSchedule;

    /** Credential Data Bean * */
    private IBAdminCredentialBean credBean;

    /**
     * Built by prepareAgentSelector and handed to the target selector; the selector returns its
     * bean through returnFromAgentSelector.
     */
    private TargetSelectorUIBean tgtSelUIBean;
    /**
     * Holds the agent URL last typed or picked; its host and port parts are copied into param2 and
     * param3 of selectedParameters.
     */
    private String agentUrl;
    /**
     * The three flags below are all set true only when the SNMP subscription command is chosen,
     * and every type, target or command change resets them to false.
     */
    private boolean renderAgentUrl;
    private boolean renderCommStr;
    private boolean scheduleImmediate;

    /** Common UI Message Bundle **/
    private ResourceBundle uiMsgBundle;
    /**
     * Loaded alongside the admin bundle, but none of the code here reads from it.
     */
    private static final String UI_MSG_BUNDLE =
        "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";

    /**
     * After processSelectedTarget this holds exactly the one selected target; the credential, port
     * and job submission code size their arrays from it.
     */
    private List<IBTargetData> selectedTargets = null;
    private IBTargetData selectedTarget = null;
    
    /**
     * param1 holds the command option, param2 and param3 the agent host and port, and param4 the
     * community string.
     */
    private IBAdminSelectedParameters selectedParameters = new IBAdminSelectedParameters();
    
    /**
     * Not a copy: it points at the same list object as one of the three per-type lists below,
     * chosen by the current target type.
     */
    private List<IBTargetData> availableTargets = null;
    private List<IBTargetData> availableHostTargets = null;
    private List<IBTargetData> availableSwitchTargets = null;
    private List<IBTargetData> availableCellTargets = null;
    

    /**
     * Filled by IBAdminCommandUtil for the selected target; its first value in iteration order
     * becomes the default command.
     */
    private Map<String, IBAdminCommand> commandsMap = null;

    private IBAdminCommand selectedCommand = null;

    /**
     * A LinkedHashMap, so keys keep the order of availableTargets when the page lists them.
     */
    private Map<String, IBTargetData> availableTargetsMap =
        new LinkedHashMap<String, IBTargetData>();

    private String selectedTargetType;
    /**
     * Network name that the switch and machine-name lookups in initializeData query by; it must be
     * set before initializeData runs.
     */
    private String targetName;

    private String jobDesc = null;
    private Job job = null;
    private String jobName = null;
    
    /**
     * isRenderJobLink overwrites this from job on every read, so a value set through the setter
     * does not last.
     */
    private boolean renderJobLink = true;

    private String snmpCommStr = "";

    private List<String> dbMachineNames;
    
    /**
     * Selected whenever the target type changes, so a command from the previous type is not kept.
     */
    private IBAdminCommand emptyCommand = new IBAdminCommand("", null, false, "");
    
    private RichPopup popup;

    /**
     * Bound input component that returnFromAgentSelector refreshes with the picked agent URL; it
     * must be bound before that callback fires.
     */
    private RichInputText agentUrlInputText;

    /**
     * Loads both bundles for the current locale and takes the default job description and the
     * error summary used in every dialog from the admin bundle.
     */
    public IBAdminModelBean()
    {
        // get the message bundle
        ibAdminMsgBundle =
            ResourceBundle.getBundle(ibAdminMsgBundleName, getLocale());
        
        this.jobDesc =
            this.ibAdminMsgBundle.getString("IB_ADMIN_JOB");
        this.summaryMessage =
            this.ibAdminMsgBundle.getString("ERROR");

        uiMsgBundle =
            ResourceBundle.getBundle(UI_MSG_BUNDLE, getLocale());
        
    }

    /**
     * Handles a new target type: it resets the flags, clears the command, points availableTargets
     * at the matching list and defaults a target. With a null event it re-applies the current
     * selectedTargetType instead.
     */
    public void chooseTargetTypeAction(ValueChangeEvent vce)
    {
        if (vce != null)
        {
            this.selectedTargetType = (String) vce.getNewValue();
        }

        // A null type stops here with an error dialog, leaving the flags and the current lists as
        // they are.
        if (this.selectedTargetType == null)
        {
            addFacesErrorMessage(this.ibAdminMsgBundle
                .getString("PLEASE_SELECT_TARGET_TYPE"),
            this.summaryMessage);
            return;
        }

        clearConditionalFlagsForTargetTypeChange();
        
        this.selectedCommand = this.emptyCommand;
        
        // Type names are matched ignoring case, so "HOST" selects the host list just like "host".
        if (this.selectedTargetType
            .equalsIgnoreCase("oracle_exadata"))
        {
            // Show the cell targets
            availableTargets = this.availableCellTargets;
        }
        else if (this.selectedTargetType
            .equalsIgnoreCase("oracle_ibswitch"))
        {
            // Need to show the switch targets
            availableTargets = this.availableSwitchTargets;
        }
        else if (this.selectedTargetType
            .equalsIgnoreCase("host"))
        {
            // Onto hosts
            availableTargets = this.availableHostTargets;
        }
        else
        {
            // Error message
            addFacesErrorMessage(this.ibAdminMsgBundle
                .getString("INVALID_TARGET_TYPE"),
            this.summaryMessage);
        }
        
        // An empty or null list gets an error dialog and no target default; otherwise the first
        // target and its commands are defaulted.
        if ((availableTargets == null) || (availableTargets.size() == 0))
        {
            addFacesErrorMessage(this.ibAdminMsgBundle
                .getString("NO_TARGETS_FETCHED"),
            this.summaryMessage);
        }
        else
        {
            defaultTargetAction();
        }
    }
    
    /**
     * Rebuilds the name map, takes the first available target and loads its commands; it does
     * nothing when availableTargets is null or empty.
     */
    private void defaultTargetAction()
    {
        if((availableTargets != null) && (availableTargets.size() >0))
        {
            this.constructAvailableTargetsMap();
            this.selectedTarget = availableTargets.get(0);
            this.fetchAndDefaultOperationsForSelectedTarget();
        }
    }
    
    

    /**
     * Function to construct a map containing all the available targets,
     * keyed by target name.
     */
    public void constructAvailableTargetsMap()
    {
        // Clearing first drops names from the previous type. If two targets share a name, the
        // later one replaces the earlier value but keeps the earlier key's position.
        this.availableTargetsMap.clear();
        if (this.availableTargets != null)
        {
            Iterator<IBTargetData> itTargetsMap =
                this.availableTargets.iterator();
            IBTargetData targetData;
            while (itTargetsMap.hasNext() == true)
            {
                targetData = itTargetsMap.next();
                this.availableTargetsMap.put(targetData.getTargetName(),
                    targetData);
            }
        }
    }

    /**
     * A null selection returns at once, so the flags and the command stay as they were.
     */
    public void selectTargetAction(ValueChangeEvent vce)
    {
        this.selectedTarget = (IBTargetData) vce.getNewValue();
        
        if(this.selectedTarget == null)
            return;
        
        clearConditionalFlagsForTargetChange();
        
        this.fetchAndDefaultOperationsForSelectedTarget();

    }


    /**
     * Loads the commands of the selected target and selects the first one in map order, then
     * defaults its first parameter.
     */
    private void fetchAndDefaultOperationsForSelectedTarget()
    {
        // If the type or the target is null, commandsMap keeps its previous contents and the first
        // of those is selected again.
        if ((this.selectedTargetType != null) && (this.selectedTarget != null))
        {
            
            IBAdminCommandUtil commandUtil = new IBAdminCommandUtil(this.selectedTarget);
            
            this.commandsMap = commandUtil.getCommands();
        }
        
        if((commandsMap != null) && (commandsMap.size() > 0))
        {
            Iterator iterator = commandsMap.values().iterator();
            if(iterator.hasNext())
            {
                IBAdminCommand command =  (IBAdminCommand)iterator.next();
                this.selectedCommand = command;
                defaultValuesForCommandParam1();
            }
        }
    }

    /**
     * Copies the first value of the command's parameter options into param1. It is skipped for a
     * null command, one with an empty display name, or one without parameters, and in those cases
     * param1 keeps its old value.
     */
    private void defaultValuesForCommandParam1()
    {
        if((selectedCommand != null) && (!selectedCommand.getDisplayName().equals("")) && (selectedCommand.isHasParameter()))
        {
            Map<String, String> paramMap = selectedCommand.getParameterOptions();
            if((paramMap != null) &&(paramMap.size() > 0))
            {
                Iterator iterator = paramMap.values().iterator();
                if(iterator.hasNext())
                {
                    String parameter = (String)iterator.next();
                    this.selectedParameters.setParam1(parameter);
                    
                }
            }
        }
    }
    
    /**
     * The three clear methods form a chain; all of them reset the same three flags.
     */
    private void clearConditionalFlagsForCommandChange()
    {
        renderAgentUrl = false;
        scheduleImmediate = false;
        renderCommStr = false;
    }
    
    private void clearConditionalFlagsForTargetChange()
    {
        clearConditionalFlagsForCommandChange();    
    }
    
    private void clearConditionalFlagsForTargetTypeChange()
    {
        clearConditionalFlagsForTargetChange();
    }

    /**
     * Resets the flags, takes the new command and defaults its param1. Only the short name "Setup
     * Switch SNMP Subscription", matched ignoring case, turns the agent URL and community string
     * inputs back on and forces an immediate schedule.
     */
    public void commandChangeListener(ValueChangeEvent vce) {

        clearConditionalFlagsForCommandChange();
        
        if(vce != null)
        {

            selectedCommand = (IBAdminCommand) vce.getNewValue();
            // getShortName is called without a null check, so the event's new value must be a
            // command object.
            String commandName = selectedCommand.getShortName();
            
            defaultValuesForCommandParam1();

            if (commandName != null && commandName.equalsIgnoreCase("Setup Switch SNMP Subscription")) {
                renderAgentUrl = true;
                scheduleImmediate = true;
                renderCommStr = true;
            }
        }
    }

    /**
     * Checks that a type and a target are chosen, builds the one-element selectedTargets list, and
     * creates the credential bean for that target. It returns false, after an error dialog, on a
     * missing choice or a credential error.
     */
    public boolean processSelectedTarget()
    {
        try
        {
            if ((this.selectedTargetType == null) ||
                (this.selectedTargetType.trim().equals("") == true))
            {
                addFacesErrorMessage(this.ibAdminMsgBundle
                    .getString("PLEASE_SELECT_TARGET_TYPE"),
                this.summaryMessage);
                return false;
            }

            if (selectedTarget == null)
            {
                addFacesErrorMessage(this.ibAdminMsgBundle
                    .getString("PLEASE_SELECT_TARGET"),
                this.summaryMessage);
                return false;
            }

            // Replaced on each call rather than appended to, so repeated calls never add a second
            // target.
            this.selectedTargets = new ArrayList<IBTargetData>();
            this.selectedTargets.add(selectedTarget);
            
            if (selectedTargets == null || selectedTargets.size() == 0)
                return false;

            if (selectedTargets.size() == 1)
            {
                // The credential bean is created for the first target's name and the selected
                // type, under the fixed set name "MULTI_ADMIN_CREDS".
                this.credBean =
                        new IBAdminCredentialBean(
                            "MULTI_ADMIN_CREDS", selectedTargets
                            .get(0).getTargetName(), selectedTargetType);
    
                this.credBean.getEmCredsSegmentBean().setInstruction(this.ibAdminMsgBundle
                    .getString("CREDS_INSTRUCTION"));
            }
        }
        catch (EMCredentialException emce)
        {
            // Credential errors are shown with the exception's text appended to its localized
            // message.
            addFacesErrorMessage(emce.getLocalizedMessage(),
                this.summaryMessage, emce);
            return false;
        }

        return true;
    }

    /**
     * initializing the data for IB Network ibAdminUI
     */
    public void initializeData()
    {
        // populate scheduleData
        this.adminSchedule = new ScheduleData().getSchedule();

        // populate dbMachineNames targets
        dbMachineNames = this.getDbMachineNameForIBNetwork();

        // Order matters: the host and cell lookups iterate dbMachineNames, which must already be
        // filled; switches are fetched by targetName directly.
        availableHostTargets = getHostTargetsForIBNetwork();
        availableCellTargets = getCellTargetsForIBNetwork();
        availableSwitchTargets = getSwitchTargetsForIBNetwork();
        // Defaults the type and target only after all three lists exist, because setDefaults reads
        // each of them.
        setDefaults();

    }

    /**
     * If no type is chosen yet, it picks host, then switch, then cell, taking the first list that
     * is not empty; then it defaults the target. It calls isEmpty on the lists, so all three must
     * be non-null.
     */
    private void setDefaults()
    {
        if (selectedTargetType == null)
        {
            if (!availableHostTargets.isEmpty())
            {
                selectedTargetType = "host";
                availableTargets = availableHostTargets;
            }
            else if (!availableSwitchTargets.isEmpty())
            {
                selectedTargetType = "oracle_ibswitch";
                availableTargets = availableSwitchTargets;
            }
            else if (!availableCellTargets.isEmpty())
            {
                selectedTargetType = "oracle_exadata";
                availableTargets = availableCellTargets;
            }
        }

        // Runs even when a type was already set; with all lists empty it leaves availableTargets
        // null and selects nothing.
        defaultTargetAction();

    }

    public void setAdminSchedule(Schedule adminSchedule)
    {
        this.adminSchedule = adminSchedule;
    }

    public Schedule getAdminSchedule()
    {
        return adminSchedule;
    }

    /**
     * @param credBean the credBean to set
     */
    public void setCredBean(IBAdminCredentialBean credBean)
    {
        this.credBean = credBean;
    }

    /**
     * @return the credBean
     */
    public IBAdminCredentialBean getCredBean()
    {
        return credBean;
    }

    /**
     * @param jobName the jobName to set
     */
    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }

    /**
     * @return the jobName
     */
    public String getJobName()
    {
        // A name is generated by IBAdminUtil on first read and then kept, so later reads return
        // the same name until the setter replaces it.
        if(jobName == null)
            jobName = IBAdminUtil.prepareJobName();
        return jobName;
    }

    private List<String> getDbMachineNameForIBNetwork()
    {
        List<String> machineNames =
            IBAdminUtil.getDBMachineNameForIBNetwork(targetName,
                getConnection());
        return machineNames;
    }

    /**
     * Fetches the switches of the network, then fills their port properties in place with one
     * extra call before returning the list.
     */
    private List<IBTargetData> getSwitchTargetsForIBNetwork()
    {
        List<IBTargetData> switchList =
            IBAdminUtil.getSwitchTargetsForIBNetwork(targetName,
                getConnection());
        IBAdminUtil.getSwitchPortProperties(switchList, getConnection());
        return switchList;
    }

    /**
     * Merges the host lists of every machine, keeping only the first target seen for each name.
     * For example, if machines A and B both report host h1, h1 appears once, in A's position. Port
     * properties are then filled for the merged list in one call.
     */
    private List<IBTargetData> getHostTargetsForIBNetwork()
    {
        List<IBTargetData> hostList = new ArrayList<IBTargetData>();
        HashSet<String> visitedHosts = new HashSet<String>();
        for (String dbMachineName : dbMachineNames)
        {
            List<IBTargetData> list =
                IBAdminUtil.getHostTargetsForIBNetwork(dbMachineName,
                    getConnection());

            for (IBTargetData target : list)
            {
                if (!visitedHosts.contains(target.getTargetName()))
                {
                    hostList.add(target);
                    visitedHosts.add(target.getTargetName());
                }
            }
        }
        IBAdminUtil.getHostPortProperties(hostList, getConnection());
        return hostList;
    }

    /**
     * Same merge as for hosts: cells reported by several machines are kept once, in first-seen
     * order, before their port properties are filled.
     */
    private List<IBTargetData> getCellTargetsForIBNetwork()
    {
        List<IBTargetData> cellList = new ArrayList<IBTargetData>();
        HashSet<String> visitedCells = new HashSet<String>();
        for (String dbMachineName : dbMachineNames)
        {
            List<IBTargetData> list =
                IBAdminUtil.getCellTargetsForIBNetwork(dbMachineName,
                    getConnection());
            for (IBTargetData target : list)
            {
                if (!visitedCells.contains(target.getTargetName()))
                {
                    cellList.add(target);
                    visitedCells.add(target.getTargetName());
                }
            }
        }
        IBAdminUtil.getCellPortProperties(cellList, getConnection());
        return cellList;
    }

    /**
     * @param selectedTargets the selectedTargets to set
     */
    public void setSelectedTargets(List<IBTargetData> selectedTargets)
    {
        this.selectedTargets = selectedTargets;
    }

    /**
     * @return the selectedTargets
     */
    public List<IBTargetData> getSelectedTargets()
    {
        return selectedTargets;
    }

    /**
     * Resolves one credential reference per selected target, builds the port array, and submits
     * the command with the current job name, description and schedule. It needs
     * processSelectedTarget to have run first, since it reads selectedTargets and credBean.
     */
    public Job submitJob(String coreCommand, String[] arguments) throws Exception
    {
        try
        {
            
            EMCredentialReference credRefs[] = fetchCreds();
            if (credRefs == null)
                return null;

            String[] exaSecurePorts = getSecurePorts();
            this.job =
                    SubmitIBAdminJob.submitJobOnTargets(jobName, jobDesc, coreCommand, arguments,
                        this.selectedTargets, credRefs, exaSecurePorts, this.adminSchedule);
            
            
            // A null job is logged and returned as null, and the page treats it as no job.
            if (this.job == null)
            {
                log.severe("Error occured while submiting the job ExadataAdmin. Job is null", new Object[0]);
                return job;
            }

        }
        catch (Exception exp)
        {
            // Any failure is logged and then rethrown unchanged to the caller.
            log.severe("Error occured while submiting the job ExadataAdmin",
                exp);
            throw (exp);
        }
        
        return job;
    }

    /**
     * Generate the link to the job results page and redirect to it
     * 
     * @return the link;
     */
    public String getJobRunsDetailPage() throws IOException
    {
        String jobDestURL = null;
        // Only when a job has been submitted
        try
        {
            if (getJob() != null)
            {
                JobResultsURLCreator urlCreator =
                    new JobResultsURLCreator(getJob().getExecutionId());
                jobDestURL =
                        urlCreator.createJobsResultsPageURL((ServletContext) FacesContext
                            .getCurrentInstance().getExternalContext()
                            .getContext());

                FacesContext.getCurrentInstance()
                    .getExternalContext().redirect(jobDestURL);
            }

        }
        catch (IOException ioexc)
        {
            // A failed redirect shows an error dialog instead of throwing; the built URL is still
            // returned.
            addFacesErrorMessage(ioexc.getLocalizedMessage() + "\n" + ioexc.getStackTrace(),
            this.summaryMessage);
        }

        return jobDestURL;
    }

    /**
     * Returns one entry per selected target, always the fixed value "22", so the array lines up
     * with selectedTargets by index.
     */
    public String[] getSecurePorts()
    {
        String[] ports = new String[selectedTargets.size()];
        for (int i = 0; i < selectedTargets.size(); i++)
        {
            ports[i] = "22";
        }

        return ports;
    }

    /**
     * @param job the job to set
     */
    public void setJob(Job job)
    {
        this.job = job;
    }

    /**
     * @return the job
     */
    public Job getJob()
    {
        return job;
    }

    /**
     * Same as fetchCreds(true), which allows new credentials to be turned into a stored reference.
     */
    public EMCredentialReference[] fetchCreds() throws EMCredentialException
    {
    	return (fetchCreds(true));
    }

    /**
     * Returns an array aligned by index with selectedTargets. For a credential set, a slot gets
     * the reference only if the target has preferred credentials; for example, with targets t1 and
     * t2 and a preferred entry only for t1, the result is [ref, null]. New credentials, when
     * saveCred is true, give every slot one shared new reference; any other type fills every slot
     * with the reference as it is.
     */
    public EMCredentialReference[] fetchCreds(boolean saveCred) throws EMCredentialException
    {
        EMCredentialReference credsRef[] =
            new EMCredentialReference[selectedTargets.size()];
        int index = 0;

        // credBean must already exist, as processSelectedTarget creates it, or this dereference
        // fails.
        EMCredentialReference emref = this.credBean.getCredentialReference();

        if (emref.getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
        {
            Map preferredCredMap =
                IBAdminUtil.getPreferredCreds(emref, selectedTargets);
            for (IBTargetData target : selectedTargets)
            {
                if((preferredCredMap != null) && (preferredCredMap.get(target.getTargetName()) != null))
                {
                    credsRef[index] = emref;
                }

                // The index advances for every target, including those without preferred
                // credentials, so each slot stays matched to its target.
                index++;
            }

        }
        else if (saveCred && (emref.getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue()))
        {
            // get new cred reference
            EMCredentialReference newCredRef =
                IBAdminUtil.getNewCredsReference(getConnection(), emref);

            for (index = 0; index < selectedTargets.size(); index++)
            {
                credsRef[index] = newCredRef;
            }

        }
        else
        {
            for (index = 0; index < selectedTargets.size(); index++)
            {
                credsRef[index] = emref;
            }
        }

        return credsRef;
    }

    /**
     * @param jobDesc the jobDesc to set
     */
    public void setJobDesc(String jobDesc)
    {
        this.jobDesc = jobDesc;
    }

    /**
     * @return the jobDesc
     */
    public String getJobDesc()
    {
        return jobDesc;
    }

    /**
     * Navigation outcome: "goto_sdk_page" once a job exists, and null otherwise, which keeps the
     * user on the current page.
     */
    public String getOutputPage()
    {
        if (this.job != null)
        {
            return "goto_sdk_page";
        }

        return null;
    }

    /**
     * Return the scheduled time in a format supported by the locale.
     * 
     * @return the formatted start time, or "immediate" if none is set
     */
    public String getScheduledTime()
    {
        String scheduleTime = "immediate";

        // adminSchedule must be set, by initializeData or the setter, before this runs; without a
        // start time the text "immediate" is returned unchanged.
        if (this.adminSchedule.getStartTime() != null)
        {
            scheduleTime =
                    NLSUtil.getFormattedDate(this.getLocale(), new Date(
                        this.adminSchedule.getStartTime().getTime()));
        }

        return scheduleTime;
    }


    /**
     * @param dbMachineNames the dbMachineNames to set
     */
    public void setDbMachineNames(List<String> dbMachineNames)
    {
        this.dbMachineNames = dbMachineNames;
    }

    /**
     * @return the dbMachineNames
     */
    public List<String> getDbMachineNames()
    {
        return dbMachineNames;
    }

    /**
     * @param availableTargets the availableTargets to set
     */
    public void setAvailableTargets(List<IBTargetData> availableTargets)
    {
        this.availableTargets = availableTargets;
    }

    /**
     * @return the availableTargets
     */
    public List<IBTargetData> getAvailableTargets()
    {
        return availableTargets;
    }

    /**
     * @param availableTargetsMap the availableTargetsMap to set
     */
    public void setAvailableTargetsMap(
        Map<String, IBTargetData> availableTargetsMap)
    {
        this.availableTargetsMap = availableTargetsMap;
    }

    /**
     * @return the availableTargetsMap
     */
    public Map<String, IBTargetData> getAvailableTargetsMap()
    {
        return availableTargetsMap;
    }

    /**
     * @param selectedTargetType the selectedTargetType to set
     */
    public void setSelectedTargetType(String selectedTargetType)
    {
        this.selectedTargetType = selectedTargetType;
    }

    /**
     * @return the selectedTargetType
     */
    public String getSelectedTargetType()
    {
        return selectedTargetType;
    }

    /**
     * @param targetName the targetName to set
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * @return the targetName
     */
    public String isTargetName()
    {
        return targetName;
    }

    public void setCommandsMap(Map<String, IBAdminCommand> commandsMap)
    {
        this.commandsMap = commandsMap;
    }

    public Map<String, IBAdminCommand> getCommandsMap()
    {
        return commandsMap;
    }

    public void setSelectedCommand(IBAdminCommand selectedCommand)
    {
        this.selectedCommand = selectedCommand;
    }

    public IBAdminCommand getSelectedCommand()
    {
        return selectedCommand;
    }

    /**
     * Adds the exception's localized message after a " - " separator; a null msg is passed on
     * unchanged.
     */
    private static void addFacesErrorMessage(String msg, String summary,
                                             Exception ex)
    {
        if (msg != null)
            msg += " - " + ex.getLocalizedMessage();
        addFacesErrorMessage(msg, summary);
    }

    /**
     * Shows a modal-style error dialog through AdfUtil, using the summary as the title text and
     * msg as the detail.
     */
    private static void addFacesErrorMessage(String msg, String summaryMsg)
    {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, msg, false);
    }

    public static FacesContext getFacesContext()
    {
        return (FacesContext.getCurrentInstance());
    }

    /**
     * Needs a current FacesContext with a view root, so it only works during a request.
     */
    public static String getRootViewComponentId()
    {
        return (getFacesContext().getViewRoot().getId());
    }

    /**
     * @param renderJobLink the renderJobLink to set
     */
    public void setRenderJobLink(boolean renderJobLink)
    {
        this.renderJobLink = renderJobLink;
    }

    /**
     * @return the renderJobLink
     */
    public boolean isRenderJobLink()
    {
        // Derived from job on each read: the link renders only after a job was submitted.
        if (this.job == null)
        {
            renderJobLink = false; 
        }
        else
        {
            renderJobLink = true;
        }

        return renderJobLink;
    }

    /**
     * @param selectedTarget the selectedTarget to set
     */
    public void setSelectedTarget(IBTargetData selectedTarget)
    {
        this.selectedTarget = selectedTarget;
    }

    /**
     * @return the selectedTarget
     */
    public IBTargetData getSelectedTarget()
    {
        return selectedTarget;
    }

    /**
     * @param popup the popup to set
     */
    public void setPopup(RichPopup popup)
    {
        this.popup = popup;
    }

    /**
     * @return the popup
     */
    public RichPopup getPopup()
    {
        return popup;
    }

    /**
     * @param selectedParameters the selectedParameters to set
     */
    public void setSelectedParameters(IBAdminSelectedParameters selectedParameters)
    {
        this.selectedParameters = selectedParameters;
    }

    /**
     * @return the selectedParameters
     */
    public IBAdminSelectedParameters getSelectedParameters()
    {
        return selectedParameters;
    }

    /**
     * prepare TargetSelector UI for agent selection
     * 
     * @param ae
     */
    public void prepareAgentSelector(ActionEvent ae)
    {
        tgtSelUIBean = new TargetSelectorUIBean();
        tgtSelUIBean.setSingleSelect(true);
        tgtSelUIBean.setSimpleSearchFilters(1);
        String pageHeader =
            this.ibAdminMsgBundle.getString("SEARCH_AND_SELECT_AGENT");
        tgtSelUIBean.setPageHeader(pageHeader);

        List<AbstractTargetSelectorColumn> columns =
            Arrays.asList(new AbstractTargetSelectorColumn[] {
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS) });
        tgtSelUIBean.setColumns(columns);

        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
        ArrayList<String> types = new ArrayList<String>();
        types.add("oracle_emd");
        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);

        tgtSelUIBean.setSearchBean(searchBean);

        TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
    }

    /**
     * create TargeteColumn from TABLE_COLUMN
     * 
     * @param col
     * @return TargeteColumn
     */
    private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col)
    {
        return (new TargetSelectorColumn(col.getDisplayName(), col));
    }

    /**
     * Splits a typed agent URL into host and port for param2 and param3; a null value clears both.
     */
    public void agentChangeListener(ValueChangeEvent vce)
    {
        if (vce.getNewValue() == null)
        {
            selectedParameters.setParam2(null);
            selectedParameters.setParam3(null);
        }
        else
        {
            agentUrl = (String) vce.getNewValue();
            if (agentUrl.matches("http.://.*:.*/.*"))
            {
                String[] arr = agentUrl.split(":");
                arr[1] = arr[1].replaceFirst("//", "");
                arr[2] = arr[2].substring(0, arr[2].indexOf("/"));
                selectedParameters.setParam2(arr[1]);
                selectedParameters.setParam3(arr[2]);
            }
            else
            {
                addFacesErrorMessage(ibAdminMsgBundle.getString("INVALID_AGENT_URL"),
                this.summaryMessage);
            }
        }
    }

    /**
     * A null value clears param4; an empty string shows an error and leaves param4 as it was.
     */
    public void commStrChangeListener(ValueChangeEvent vce)
    {
        if (vce.getNewValue() == null)
        {
            selectedParameters.setParam4(null);
        }
        else
        {
            snmpCommStr = (String) vce.getNewValue();
            if (!"".equals(snmpCommStr))
            {
                selectedParameters.setParam4(snmpCommStr);
            }
            else
                addFacesErrorMessage(ibAdminMsgBundle.getString("INVALID_COMMUNITY_STRING"),
                this.summaryMessage);
        }
    }

    /**
     * Takes the agent chosen in the target selector and fills in its host and port.
     * 
     * @param re
     * 
     */
    public void returnFromAgentSelector(ReturnEvent re)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        // A cancelled selector returns no bean, and nothing changes.
        if (bean == null)
            return;
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets != null && targets.size() > 0)
        {
            TargetSelectorTarget target = targets.get(0);
            String emdUrl = target.getEmdUrl();
            this.agentUrl = emdUrl;
            // Unlike agentChangeListener, there is no pattern check here, so the agent URL must
            // contain two colons and a slash after the port.
            String[] arr = agentUrl.split(":");
            arr[1] = arr[1].replaceFirst("//", "");
            arr[2] = arr[2].substring(0, arr[2].indexOf("/"));
            selectedParameters.setParam2(arr[1]);
            selectedParameters.setParam3(arr[2]);
            // update the display text area
            agentUrlInputText.resetValue();
            agentUrlInputText.setValue(emdUrl);

            AdfUtil.addPartialTarget(agentUrlInputText);
        }
    }

    /**
     * @param tgtSelUIBean the tgtSelUIBean to set
     */
    public void setTgtSelUIBean(TargetSelectorUIBean tgtSelUIBean)
    {
        this.tgtSelUIBean = tgtSelUIBean;
    }

    /**
     * @return the tgtSelUIBean
     */
    public TargetSelectorUIBean getTgtSelUIBean()
    {
        return tgtSelUIBean;
    }

    /**
     * @param agentUrl the agentUrl to set
     */
    public void setAgentUrl(String agentUrl)
    {
        this.agentUrl = agentUrl;
    }

    /**
     * @return the agentUrl
     */
    public String getAgentUrl()
    {
        return agentUrl;
    }

    /**
     * @param renderAgentUrl the renderAgentUrl to set
     */
    public void setRenderAgentUrl(boolean renderAgentUrl)
    {
        this.renderAgentUrl = renderAgentUrl;
    }

    /**
     * @return the renderAgentUrl
     */
    public boolean isRenderAgentUrl()
    {
        return renderAgentUrl;
    }

    /**
     * @param scheduleImmediate the scheduleImmediate to set
     */
    public void setScheduleImmediate(boolean scheduleImmediate)
    {
        this.scheduleImmediate = scheduleImmediate;
    }

    /**
     * @return the scheduleImmediate
     */
    public boolean isScheduleImmediate()
    {
        return scheduleImmediate;
    }

    /**
     * @param agentUrlInputText the agentUrlInputText to set
     */
    public void setAgentUrlInputText(RichInputText agentUrlInputText)
    {
        this.agentUrlInputText = agentUrlInputText;
    }

    /**
     * @return the agentUrlInputText
     */
    public RichInputText getAgentUrlInputText()
    {
        return agentUrlInputText;
    }

    /**
     * @param renderCommStr the renderCommStr to set
     */
    public void setRenderCommStr(boolean renderCommStr)
    {
        this.renderCommStr = renderCommStr;
    }

    /**
     * @return the renderCommStr
     */
    public boolean isRenderCommStr()
    {
        return renderCommStr;
    }

    /**
     * @param snmpCommStr the snmpCommStr to set
     */
    public void setSnmpCommStr(String snmpCommStr)
    {
        this.snmpCommStr = snmpCommStr;
    }

    /**
     * @return the snmpCommStr
     */
    public String getSnmpCommStr()
    {
        return snmpCommStr;
    }

    /**
     * @param availableHostTargets the availableHostTargets to set
     */
    public void setAvailableHostTargets(List<IBTargetData> availableHostTargets)
    {
        this.availableHostTargets = availableHostTargets;
    }

    /**
     * @return the availableHostTargets
     */
    public List<IBTargetData> getAvailableHostTargets()
    {
        return availableHostTargets;
    }

    /**
     * @param availableSwitchTargets the availableSwitchTargets to set
     */
    public void setAvailableSwitchTargets(List<IBTargetData> availableSwitchTargets)
    {
        this.availableSwitchTargets = availableSwitchTargets;
    }

    /**
     * @return the availableSwitchTargets
     */
    public List<IBTargetData> getAvailableSwitchTargets()
    {
        return availableSwitchTargets;
    }

    /**
     * @param availableCellTargets the availableCellTargets to set
     */
    public void setAvailableCellTargets(List<IBTargetData> availableCellTargets)
    {
        this.availableCellTargets = availableCellTargets;
    }

    /**
     * @return the availableCellTargets
     */
    public List<IBTargetData> getAvailableCellTargets()
    {
        return availableCellTargets;
    }

}
