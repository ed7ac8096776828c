package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.paf.ComponentStep;
import oracle.sysman.emSDK.core.paf.DirectiveStep;
import oracle.sysman.emSDK.core.paf.HostCommandStep;
import oracle.sysman.emSDK.core.paf.JobStep;
import oracle.sysman.emSDK.core.paf.PAFException;
import oracle.sysman.emSDK.core.paf.Phase;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureManager;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.SimpleMap;
import oracle.sysman.emSDK.core.paf.Step;
import oracle.sysman.emSDK.core.paf.StepType;
import oracle.sysman.emSDK.core.paf.Target;
import oracle.sysman.emSDK.core.paf.TargetList;
import oracle.sysman.emSDK.core.paf.TargetListDef;
import oracle.sysman.emSDK.core.paf.VariableDef;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Description
 * <pre>
 * Provides access to deployment procedure information.
 *
 *               'DeplProcedure.java'
 *
 * Description: This class is Wrapper class for oracle.sysman.emSDK.core.paf.Procedure class.
 * </pre>
 */
public class DeplProcedure
{
    private ProcedureManager procMgr; // Procedure Manager object
    private Procedure proc; // Procedure object
    private List vars;
    private List tgtLists;
    private List steps;
    private List enabledSteps;

    private static final Category LOGGER = Category.getInstance(DeplProcedure.class);

    // ------------------------------------------------------------------------------------
    // CONSTRUCTOR METHODS
    // ------------------------------------------------------------------------------------

    /**
     * Constructor
     * 
     * Protected constructor so that the user is not entitled to create this object.
     */
    protected DeplProcedure()
    {
    }

    /**
     * Constructor
     * 
     * @param aProc
     *            Procedure object.
     */
    DeplProcedure(Procedure aProc)
    {
        this.proc = aProc;
        // The procedure manager comes from the shared instance and is used to create runtime data,
        // targets and target lists. Submission instead uses the advisor's manager.
        this.procMgr = ProcedureManager.instance();
        this.tgtLists = null;
    }

    // ------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------------------

    /**
     * Returns the name of the deployment procedure.
     * 
     * @return String Name of the deployment procedure.
     */
    public String getName()
    {
        return this.proc.getName();
    }

    /**
     * Returns the type of the deployment procedure.
     * 
     * @return String Type of the deployment procedure.
     */
    public String getType()
    {
        // The procedure must have a procedure type; its name is returned.
        ProcedureType aType = this.proc.getProcedureType();
        return aType.getName();
    }

    /**
     * Returns the GUID of this deployment procedure.
     * 
     * @return String GUID.
     */
    public String getGUID()
    {
        return this.proc.getGUID();
    }

    /**
     * Returns the target lists associated with this deployment procedure.
     * 
     * @return TargetListDef[] Target lists associated with this deployment
     *         procedure.
     */
    public TargetListDef[] getTargetLists()
    {
        // Built once from the procedure and then reused. An empty result is not cached, so a
        // procedure with no target lists is read again on each call and returns null.
        if (this.tgtLists == null)
        {
            List list = new ArrayList();
            TargetListDef aTgtList = null;

            Iterator allTgtLists = this.proc.getTargetListDefs();
            while (allTgtLists.hasNext())
            {
                aTgtList = (TargetListDef) allTgtLists.next();
                list.add(aTgtList);
            }

            if (list.size() > 0)
            {
                this.tgtLists = list;
            }

        }

        if (this.tgtLists != null)
        {
            // Returns a fresh array each time, so changing the array does not alter the cached
            // list.
            return (TargetListDef[]) this.tgtLists.toArray(new TargetListDef[0]);
        }
        else
            return null;
    }

    /**
     * Returns the top level variables associated with this deployment
     * procedure.
     * 
     * @return VariableDef[] Top level variables associated with this
     *         deployment procedure.
     */
    public VariableDef[] getVariables()
    {

        // Same caching rule as target lists: only a non-empty result is kept, otherwise null is
        // returned and the next call reads again.
        if (this.vars == null)
        {

            List list = new ArrayList();
            VariableDef aVarDef = null;

            Iterator allVars = this.proc.getVariableDefs();
            while (allVars.hasNext())
            {

                aVarDef = (VariableDef) allVars.next();
                list.add(aVarDef);
            }

            if (list.size() > 0)
            {
                this.vars = list;
            }

        }

        if (this.vars != null)
        {
            return (VariableDef[]) this.vars.toArray(new VariableDef[0]);
        }
        else
            return null;
    }

    /**
     * Returns the steps associated with this deployment procedure.
     * 
     * @param enabledOnly
     * @return Step[] Steps associated with this deployment procedure.
     */
    public Step[] getSteps(boolean enabledOnly)
    {
        // Reads all steps once and splits them into all steps and enabled steps, keeping the
        // procedure's order. A list is cached only when it is non-empty.
        if (this.steps == null)
        {
            List allList = new ArrayList();
            List enabledList = new ArrayList();

            Iterator allSteps = this.proc.allSteps();
            Step oneStep = null;
            while (allSteps.hasNext())
            {
                Step aStep = (Step) allSteps.next();
                StepType sType = aStep.getType();

                // Every branch assigns the same object; the casts only check that the step really
                // has the class matching its type, and throw ClassCastException if not.
                if (sType == StepType.PARALLEL_PHASE || sType == StepType.ROLLING_PHASE)
                {
                    Phase asPhase = (Phase) aStep;
                    oneStep = asPhase;
                }
                else if (sType == StepType.JOB_STEP)
                {
                    JobStep asJobStep = (JobStep) aStep;
                    oneStep = asJobStep;
                }
                else if (sType == StepType.HOST_COMMAND_STEP)
                {
                    HostCommandStep asHostCommandStep = (HostCommandStep) aStep;
                    oneStep = asHostCommandStep;
                }
                else if (sType == StepType.DIRECTIVE_STEP)
                {
                    DirectiveStep asDirectiveStep = (DirectiveStep) aStep;
                    oneStep = asDirectiveStep;
                }
                else if (sType == StepType.GENERIC_COMPONENT_STEP)
                {
                    ComponentStep asComponentStep = (ComponentStep) aStep;
                    oneStep = asComponentStep;
                }
                else
                    oneStep = aStep;

                allList.add(oneStep);
                if (oneStep.isEnabled())
                    enabledList.add(oneStep);
            }
            if (allList.size() > 0)
            {
                this.steps = allList;
            }
            if (enabledList.size() > 0)
            {
                this.enabledSteps = enabledList;
            }
        }
        // Both lists come from the same pass, so enabled steps are always a subset of all steps,
        // in the same order.
        List list = enabledOnly ? this.enabledSteps : this.steps;
        return list != null ? (Step[]) list.toArray(new Step[0]) : new Step[0];
    }

    /**
     * This method returns only the Phase Steps associated with this deployment
     * procedure
     * 
     * @param enabledOnly
     * @return Phase[] Steps associated with the deployment procedure
     */
    public Phase[] getPhases(boolean enabledOnly)
    {
        Phase retVal[] = null;
        // Fills the step caches first so the filter below works on them; the returned array of
        // getSteps is not used.
        if (this.steps == null)
            getSteps(false);
        // Yields null when no step matched the requested set. A cached list is never empty, and an
        // empty result gives null, not an empty array.
        List stepsList = enabledOnly ? this.enabledSteps : this.steps;
        if (stepsList != null && !stepsList.isEmpty())
        {
            List phases = new ArrayList();
            for (int i = 0; i < stepsList.size(); i++)
            {
                Object step = stepsList.get(i);
                if (step instanceof Phase)
                {
                    phases.add(stepsList.get(i));
                }
            }
            if(phases.size() > 0)
            {
                retVal = (Phase[]) phases.toArray(new Phase[0]);
            }
        }
        return retVal;
    }

    /**
     * Returns the any <code>JobSteps</code> in the deployment procedure.
     * The jobs may be enabled or disabled
     * 
     * @param enabledOnly
     *  	    true for only returning enabled steps
     * 
     * @return Step[] Steps associated with this deployment procedure.
     */
    public JobStep[] getJobSteps(boolean enabledOnly)
    {
        JobStep retVal[] = null;
        if (this.steps == null)
            getSteps(false);

        // Selects by class, so a step is included whenever it is a JobStep whatever type it
        // reports.
        List list = enabledOnly ? this.enabledSteps : this.steps;
        if (list != null)
        {
            Vector aVect = new Vector(5);
            for (int i = 0; i < list.size(); i++)
            {
                Object aObj = list.get(i);
                if (aObj instanceof JobStep)
                {
                    aVect.addElement(list.get(i));
                }
            }
            if(aVect.size() > 0)
            {
                retVal = (JobStep[]) aVect.toArray(new JobStep[0]);

            }            
        }
        
        return retVal;
    }
    /**
     * Returns any <code>Steps</code> other than the <code>Phase </code>class
     * in the deployment procedure.
     * 
     * @param enabledOnly
     * @return Step[] <code>Steps</code> associated with this deployment
     *         procedure.
     */
    public Step[] getAllSteps(boolean enabledOnly)
    {
        Step retVal[] = null;
        if (this.steps == null)
            getSteps(false);
        List list = enabledOnly ? this.enabledSteps : this.steps;
        if (list != null)
        {
            Vector aVect = new Vector(5);
            for (int i = 0; i < list.size(); i++)
            {

                Object aObj = list.get(i);                
                // Despite the name, phases are left out; every other step, enabled or not as
                // asked, is kept.
                if (!(aObj instanceof Phase))
                {
                    aVect.addElement(list.get(i));
                }
            }
            if(aVect.size() > 0)
            {
                retVal = (Step[]) aVect.toArray(new Step[0]);
            }            
        }
            
        return retVal;
    }

    /**
     * Returns the component steps associated with this deployment procedure.
     * 
     * @param enabledOnly
     *            true for only returning enabled steps
     * @return ComponentStep[] Component steps associated with this deployment
     *         procedure.
     */
    public ComponentStep[] getComponentSteps(boolean enabledOnly)
    {
        ComponentStep retVal[] = null;
        if (this.steps == null)
            getSteps(false);

        List list = enabledOnly ? this.enabledSteps : this.steps;
        if (list != null)
        {
            Vector aVect = new Vector(5);
            for (int i = 0; i < list.size(); i++)
            {
                Object aObj = list.get(i);
                if (aObj instanceof ComponentStep)
                {
                    aVect.addElement(list.get(i));
                }
            }
            if(aVect.size() > 0)
            {
                retVal = (ComponentStep[]) aVect.toArray(new ComponentStep[0]);
            }
        }
        
        
        return retVal;
    }

    /**
     * Returns the directive steps associated with this deployment procedure.
     * 
     * @param enabledOnly
     *            true for only returning enabled steps
     * @return DirectiveStep[] Directive steps associated with this deployment
     *         procedure.
     */
    public DirectiveStep[] getDirectiveSteps(boolean enabledOnly)
    {
        DirectiveStep retVal[] = null;
        if (this.steps == null)
            getSteps(false);

        List list = enabledOnly ? this.enabledSteps : this.steps;
        if (list != null)
        {
            Vector aVect = new Vector(5);
            for (int i = 0; i < list.size(); i++)
            {
                Object aObj = list.get(i);
                if (aObj instanceof DirectiveStep)
                {
                    aVect.addElement(list.get(i));
                }
            }
            if(aVect.size() > 0)
            {
                retVal = (DirectiveStep[]) aVect.toArray(new DirectiveStep[0]);

            }            
        }          
        return retVal;
    }

    /**
     * Submits the execution of this deployment procedure.
     * 
     * @param subData
     *            Submission data.
     * @param sch
     *            The Schedule.
     * @param pa
     *            Provisioning advisor.
     * @param instanceName
     *            The Instance name
     * 
     * @return String The Instance ID.
     */
    public String submit(Map subData, Schedule sch, ProvisioningAdvisor pa, HttpServletRequest request, String instanceName) throws SQLException, PAFException
    {
        RuntimeData rtData = createPAFRuntimeData(subData);
        // The instance name is passed to the manager along with the GUID, schedule, runtime data
        // and request. The result is the instance ID returned by the manager.
        return pa.getProcedureManager().submitProcedure(this.proc.getGUID(), instanceName,sch, rtData, request);
    }

    /**
     * Submits the execution of this deployment procedure.
     * 
     * @param subData
     *            Submission data.
     * @param sch
     *            The Schedule.
     * @param pa
     *            Provisioning advisor.
     * @return String The Instance ID.
     */
    public String submit(Map subData, Schedule sch, ProvisioningAdvisor pa,HttpServletRequest request) throws PAFException, SQLException
    {
        RuntimeData rtData = createPAFRuntimeData(subData);
        // Same as the named variant but without an instance name, so the manager decides the
        // instance name.
        return pa.getProcedureManager().submitProcedure(this.proc.getGUID(), sch, rtData, request);
    }

    /**
     * This method constructs the PAF RuntimeData from the Map
     * 
     * @param subData
     *            Submission data.
     * @return RuntimeData Runtime Data structure for the deployment procedure.
     * @throws PAFException
     * @throws SQLException
     */
    public RuntimeData createPAFRuntimeData(Map subData) throws SQLException, PAFException
    {
        Object mappedValue = null;
        RuntimeData rtData = this.procMgr.createRuntimeData();

        // Logs the submission map before any values are bound. Keys containing PASSWORD in any
        // case are logged only as present or null.
        printRuntimeData(subData);
        
        ProvCommonDPUtil dpUtil = ProvCommonDPUtil.getInstance();

        // Get the variables of DC
        VariableDef[] topLevelVars = getVariables();
        // Every top-level variable gets a value. Those missing from subData, or mapped to null,
        // are set to an empty string rather than left unset.
        if (topLevelVars != null)
        {
            for (int i = 0; i < topLevelVars.length; i++)
            {
                // Lookup the map for any value associated for this variable
                mappedValue = subData.get(topLevelVars[i].getName());
                if (mappedValue != null)
                {
                    // Set the Variable value
                    rtData.setVariable(topLevelVars[i], mappedValue);
                }
                else
                    rtData.setVariable(topLevelVars[i], "");

            }
        }
        // Target lists are bound after the top-level variables. A target list with the same name
        // as a variable replaces it in rtData.
        populateTargetLists(rtData, getTargetLists(), subData);

        // From the DC build up the PAF RuntimeData
        // DC ---> ComponentStep -> DC Vars
        // Find all Vars of DC and recursively find all Vars in each step

        // Get the component steps of DC
        ComponentStep[] compSteps = getComponentSteps(true);

        if (compSteps != null)
        {
            for (int i = 0; i < compSteps.length; i++)
            {
                // get cs and component
                ComponentStep dcs = compSteps[i];
                VariableDef[] params = dpUtil.getUnboundParams(dcs);
                if (params != null)
                {
                    for (int j = 0; j < params.length; j++)
                    {
                        VariableDef vd = params[j];
                        Object val = subData.get(vd.getName());
                        // Unlike top-level variables, a missing value is passed through as null,
                        // not turned into an empty string.
                        rtData.setVariable(vd, val);
                    }
                }
            }
        }
        
        // Get the directive steps of DC
        DirectiveStep[] dirSteps = getDirectiveSteps(true);
        if (dirSteps != null)
        {
            for (int i = 0; i < dirSteps.length; i++)
            {
                DirectiveStep dcs = dirSteps[i];
                VariableDef[] params = dpUtil.getUnboundParams(dcs);
                if (params != null)
                {
                    for (int j = 0; j < params.length; j++)
                    {
                        VariableDef vd = params[j];
                        Object val = subData.get(vd.getName());
                        rtData.setVariable(vd, val);
                    }
                }
            }
        }

        return rtData;
    }

    /**
     * Builds one PAF target list for every definition and registers it in pafMap under the
     * definition's name. This happens even when no targets are supplied, so an empty list is still
     * bound. Each value in dataMap under that name must be a DeplTargetList; any other type fails
     * the cast.
     */
    private void populateTargetLists(SimpleMap pafMap, TargetListDef[] tgtLists, Map dataMap) throws SQLException,
            PAFException
    {
        ProvCommonDPUtil dpUtil = ProvCommonDPUtil.getInstance();
        if (tgtLists != null)
        {
            Object mappedValue = null;
            for (int i = 0; i < tgtLists.length; i++)
            {
                mappedValue = dataMap.get(tgtLists[i].getName());
                TargetList pafTgtList = this.procMgr.createTargetList(tgtLists[i]);
                pafMap.set(tgtLists[i].getName(), pafTgtList);

                List tgts = (mappedValue != null ? ((DeplTargetList) mappedValue).getTargets() : null);
                if (tgts != null && tgts.size() > 0)
                {
                    // Credentials and the credential set name are copied only when present, so
                    // earlier values on the PAF list are kept otherwise.
                    if(((DeplTargetList) mappedValue).getCredentials() != null)
                    {
                        pafTgtList.setJobCredRecord(((DeplTargetList) mappedValue).getCredentials());
                    }
                    //Set the Cred Set Name
                    if(((DeplTargetList) mappedValue).getCredentialSetName() != null)
                    {
                        pafTgtList.setCredSetName(((DeplTargetList) mappedValue).getCredentialSetName());
                    } 
                    for (Iterator allTgts = tgts.iterator(); allTgts.hasNext();)
                    {
                        DeplTarget aTgt = (DeplTarget) allTgts.next();
                        Target pafTgt = this.procMgr.createTarget();
                        pafTgt.setName(aTgt.getTargetName());
                        pafTgt.setType(aTgt.getType());  
                        if(aTgt.getCredentials() != null)
                        {
                            pafTgt.setJobCredRecord(aTgt.getCredentials());
                        }
                        //Process all nested Targets
                        populateTargetLists(pafMap, dpUtil.getNestedTargetLists(tgtLists[i]), aTgt.getData());
                        // Now lets put the target variables on the PAF Target
                        for (Iterator allKeys = aTgt.getData().keySet().iterator(); allKeys.hasNext();)
                        {
                            String aKey = (String) allKeys.next();
                            Object aValue = aTgt.getData().get(aKey);
                            // A null value is stored as an empty string, so every key in the
                            // target data appears on the PAF target.
                            if (aValue != null)
                                pafTgt.set(aKey, aValue);
                            else
                                pafTgt.set(aKey, "");

                        }

                        pafTgtList.add(pafTgt);
                    }
                    // Sets the same list object a second time after it is filled. The binding made
                    // before the loop already points at this object.
                    pafMap.set(tgtLists[i].getName(), pafTgtList);
                }
            }
        }

    }

    /**
     * This method gets the Logic to figure out the Resource Bundle Class of the
     * Deployment procedure
     * 
     * @param req
     *            The Servlet request
     * @return ResourceBundle The Resource Bundle of the Deployment Procedure
     */
    public ResourceBundle getRBForProcType(HttpServletRequest req)
    {
        // The bundle class comes from the procedure type and is resolved for the request.
        ProcedureType aType = this.proc.getProcedureType();
        String rbClass = aType.getResourceBundleClass();
        return NLSUtil.getBundle(rbClass, req);

    }

    /**
     * Returns the value for a header in the deployment procedure.
     * 
     * @return String Value for the header
     */
    public String getHeader(String header)
    {

        return this.proc.getHeader(header);
    }

    /**
     * Returns the Platform for the Deployment Procedure
     * 
     * @return list - Platform for the Procedure.
     */
    public List getSupportedPlatforms()
    {
        // The header is a comma-separated list. Entries are not trimmed here, so callers comparing
        // names should trim them.
        return Arrays.asList(this.proc.getHeader("supportedPlatform").split(","));
    }
    
    /**
     * Returns the Platform Directory for Platform 
     * 
     * @param platForm
     *            the Platform against which we want to get the directory
     * @return String the platform Directory
     */
    public String getPlatformDirectory(String platForm)
    {
        List platformList = getSupportedPlatforms();
        String dpPlatform = null;
        // Platforms and directories are matched by position. For example, with platforms "linux,
        // aix" and directories "d1,d2", asking for "aix" trims " aix" at index 1 and gives "d2".
        List dirList = Arrays.asList(this.proc.getHeader("platformDirectories").split(","));
        for (int i = 0; i < platformList.size(); i++)
        {
            dpPlatform = (String) platformList.get(i);
            if (dpPlatform != null && dpPlatform.trim().equals(platForm))
            {
                // A platform with no directory at the same index gives null. The loop then moves
                // on, so a later duplicate platform entry may still match.
                if (dirList.size() > i)
                    return ((String) dirList.get(i)).trim();
            }
        }
        return null;
    }
    
    /**
     * This method gets the DP Type defined in the Headers if any
     */
    public String getDPType()
    {
        return this.proc.getHeader("dpType");
    }    

    /**
     * This method prints the Runtime data and masks out the password values and
     * prints them to trace file
     * 
     * @param runtimeData
     *            the RuntimeData where the data is stored
     * 
     */
    private String printRuntimeData(Map runtimeData)
    {
        StringBuffer sb = new StringBuffer();
        if (runtimeData != null)
        {
            Iterator ite = runtimeData.keySet().iterator();
            sb.append("\n*** Starting the print of the Runtime Data ***");
            while (ite.hasNext())
            {
                Object key = ite.next();
                Object value = runtimeData.get(key);
                // Non-string or null keys are treated like password keys: only whether the value
                // is null is logged.
                if (key != null && key instanceof String && ((String) key).toUpperCase().indexOf("PASSWORD") == -1)
                {
                    sb.append("\n ** For Key = " + key + " value in Map is = " + value + "**");
                }
                else
                {
                    String temp = (value == null ? "NULL VALUE" : "A VALID VALUE");
                    sb.append("\n ** For Key = " + key + " value in Map is = " + temp + "**");
                }

            }
            sb.append("\n*** Print of the Runtime Data completed ***\n");
        }
        // The text is built even when debug logging is off; the return value is not used by
        // createPAFRuntimeData.
        LOGGER.debug(sb.toString());
        return sb.toString();
    }

    public Iterator getHeaderNames()
    {
        return this.proc.getHeaderNames();
    }
    
    /**
     * Checks whether a top level variable with the given name is defined in
     * this deployment procedure.
     * 
     * @param varName
     * @return true if the variable is defined
     */
    public boolean isVariableDefined(String varName)
    {
    	LOGGER.debug("Finding if Variable Def with name exists: " + varName);
    	boolean def = false;
    	
    	VariableDef [] defs = getVariables();
    	
    	if (defs != null && defs.length > 0)
    	{
    		// Does not stop at the first match, so all definitions are scanned and logged. The
    		// result is true if any name equals varName exactly. A null varName never matches.
    		for (int i = 0; i < defs.length; i++)
    		{
    			VariableDef aDef = defs [i];
    			if (aDef != null)
    			{
    				String aDefName = aDef.getName();
    				LOGGER.debug ("Checking Variable Def with name: " + aDefName);
    				if (aDefName != null && aDefName.equals (varName))
    				{
    					LOGGER.debug("Variable Def matched");
    					def = true;
    				}
    			}
    			else
    			{
    				LOGGER.debug("Variable Def in arr is NULL: " + i);
    			}
    		}
    	}
    	else
    	{
    		LOGGER.debug ("Variable Def arr is NULL");
    	}
    	
    	LOGGER.debug("Varible def match found in DP?" + def);
    	return def;
    }

}
