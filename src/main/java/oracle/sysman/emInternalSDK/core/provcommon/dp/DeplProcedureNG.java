package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ComponentStep;
import oracle.sysman.emSDK.core.job.procedure.DirectiveStep;
import oracle.sysman.emSDK.core.job.procedure.HostCommandStep;
import oracle.sysman.emSDK.core.job.procedure.JobStep;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 *
 * This API offers access to the Procedure.
 * One can get a list of all the variables defined or
 * setting the desired value to a variable.
 */

public class DeplProcedureNG
{

    /**
     * Holds the procedure manager, used only by submit to hand the filled configuration over.
     */
    private ProcedureManager procMgr;
    /**
     * Taken from the session's interview context when the object is built, so every getter
     * reflects the procedure current at that time.
     */
    private Procedure proc;
    /**
     * Lazily filled caches; each stays null until its getter first runs and is then reused, so
     * later changes to the procedure are not seen.
     */
    private List<VariableDef> vars;
    private List<TargetListDef> tgtLists;
    private List<Step> steps;
    /**
     * Null, not empty, when no step is enabled, because getSteps only assigns a list that has
     * entries.
     */
    private List<Step> enabledSteps;

    /**
     * The logger is registered under the DeplProcedure class, so output from this class appears
     * under that category.
     */
    private static final org.apache.log4j.Category LOGGER = org.apache.log4j.Category.getInstance(oracle.sysman.emInternalSDK.core.provcommon.dp.DeplProcedure.class);


    /**
     *
     * Constructor.
     * @param request HttpServRequest argument
     */
    public DeplProcedureNG(HttpServletRequest request)
    {
        Connection conn = ProvCommonUtil.getConnection(request);
        procMgr = ProcedureManagerFactory.instance(conn).getManager();

        // The session must hold an "intwCtx" attribute; without it the next line throws a
        // NullPointerException.
        InterviewContext intwCtx = (InterviewContext)request.getSession().getAttribute("intwCtx");

        proc = intwCtx.getCurrentProcedure();

        tgtLists = null;

    }

    /**
     * Get name of this procedure.
     * @return Name of the deployment procedure
     */
    public String getName()
    {
        return proc.getName();
    }

    /**
     * Get the type of this procedure.
     * @return Name of the dep proc type
     */
    public String getType()
    {
        ProcedureType aType;
        aType = proc.getProcedureType();
        return aType.getName();
    }

    /**
     * Get the GUID of this dep procedure
     * @return GUID
     */

    public String getGUID()
    {
        return proc.getGUID();
    }

    public List<TargetListDef> getTargetLists()
    {
        // Cached on first call, like the variable definitions below.
        if (tgtLists == null) tgtLists=proc.getTargetListDefs();
        return tgtLists;
    }

    /**
     * Get all variables defined in the deployment procedure
     * @return List containing the variables
     */
    public List<VariableDef> getVariables()
    {
        if (vars == null)
        vars=proc.getVariableDefs();
        return vars;
    }

    /**
     * Get all the steps present in the depl proc
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the steps
     */
    public List<Step> getSteps(boolean enabledOnly)
    {
        // Builds both caches in one pass, but only while steps is still null; if the procedure has
        // steps and none is enabled, every call rebuilds, yet enabledSteps stays null.
        if (steps == null)
        {
            List<Step> allList = new ArrayList<Step>();
            List<Step> enabledList = new ArrayList<Step>();

            List<Step> allSteps = proc.getSteps();

            // A procedure with no step list leaves both caches unset and returns null whatever
            // enabledOnly asks for.
            if (allSteps == null) return null;

            Step oneStep = null;

            Iterator<Step> iterator = allSteps.iterator();
            while (iterator.hasNext())
            {
                Step aStep = iterator.next();

                StepType sType = aStep.getStepType();

                Object typedStep;

                // Each branch casts to the subtype named by the step type, so a step whose type
                // and class disagree fails here with a ClassCastException.
                if (sType == StepType.PARALLEL_PHASE_STEP || sType == StepType.ROLLING_PHASE_STEP)
                {
                    Phase asPhase = (Phase)aStep;
                    typedStep = asPhase;
                }
                else if (sType == StepType.JOB_STEP)
                {
                    JobStep asJobStep = (JobStep)aStep;
                    typedStep = asJobStep;
                }
                else if (sType == StepType.HOST_COMMAND_STEP)
                {
                    HostCommandStep asHostCommandStep = (HostCommandStep)aStep;
                    typedStep = asHostCommandStep;
                }
                else if (sType == StepType.DIRECTIVE_STEP)
                {
                    DirectiveStep asDirectiveStep = (DirectiveStep)aStep;
                    typedStep = asDirectiveStep;
                }
                else if (sType == StepType.GENERIC_COMPONENT_STEP)
                {
                    ComponentStep asComponentStep = (ComponentStep)aStep;
                    typedStep = asComponentStep;
                }
                else
                {
                    typedStep = aStep;
                }

                allList.add((Step)typedStep);

                // Keeps the procedure's order in both lists; the enabled list is a subsequence of
                // the full one.
                if (((Step)typedStep).isEnabled())
                    enabledList.add((Step)typedStep);

            }

            // An empty procedure leaves steps null, so callers see null rather than an empty list.
            if (allList.size() > 0)
                steps = allList;

            if (enabledList.size() > 0)
                enabledSteps = enabledList;

        }

        // Either result may be null, as the two checks above show.
        return enabledOnly? enabledSteps : steps;
    }

    /**
     * Get all the phases present in the depl proc
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the phases, or null if there are none
     */
    public List<Phase> getPhases(boolean enabledOnly)
    {
        List<Phase> retVal = new ArrayList<Phase>();

        // Fills the caches if needed; the filter methods below all rely on this and then test for
        // null.
        if (steps == null)
            getSteps(false);

        List<Step> stepsList = enabledOnly? enabledSteps : steps;

        // Null covers no steps, no enabled steps and, after the loop, no phases at all; an empty
        // list is never returned.
        if (stepsList == null || stepsList.isEmpty()) return null;

        Iterator<Step> iterator = stepsList.iterator();
        while (iterator.hasNext())
        {
            Step aStep = iterator.next();

            if (aStep instanceof Phase)
                retVal.add((Phase)aStep);
        }

        if (retVal.isEmpty()) return null;
        else return retVal;
    }

    /**
     * Get all the job steps present in the depl proc
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the job steps, or null if there are none
     */
    public List<JobStep> getJobSteps(boolean enabledOnly)
    {
        List<JobStep> retVal = new ArrayList<JobStep>();

        if (steps == null)
            getSteps(false);

        List<Step> list = enabledOnly? enabledSteps : steps;

        // Same null rules as getPhases: no source list, or no match, gives null.
        if (list == null) return null;

        Iterator<Step> iterator = list.iterator();
        while (iterator.hasNext())
        {
            Step aStep = iterator.next();

            if (aStep instanceof JobStep)
                retVal.add((JobStep)aStep);
        }

        if (retVal.isEmpty()) return null;
        else return retVal;
    }

    /**
     * Get all the steps present in the depl proc excluding the phases
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the steps except phases, or null if there are none
     */
    public List<Step> getAllSteps(boolean enabledOnly)
    {
        List<Step> retVal = new ArrayList<Step>();

        if (steps == null)
            getSteps(false);

        List<Step> list = enabledOnly? enabledSteps : steps;
        if (list == null) return null;

        Iterator<Step> iterator = list.iterator();
        while (iterator.hasNext())
        {
            Step aStep = iterator.next();

            // Phase entries are dropped, but the steps inside a phase are not unpacked, so only
            // the top-level non-phase steps are returned.
            if (!(aStep instanceof Phase))
                retVal.add(aStep);
        }

        if (retVal.isEmpty()) return null;
        else return retVal;
    }

    /**
     * Get all the component steps present in the depl proc
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the generic component steps, or null if there are none
     */

    public List<ComponentStep> getComponentSteps(boolean enabledOnly)
    {
        List<ComponentStep> retVal = new ArrayList<ComponentStep>();

        if (steps == null)
            getSteps(false);

        List<Step> list = enabledOnly? enabledSteps : steps;
        if (list == null) return null;

        Iterator<Step> iterator = list.iterator();
        while (iterator.hasNext())
        {
            Step aStep = iterator.next();

            if (aStep instanceof ComponentStep)
                retVal.add((ComponentStep)aStep);
        }

        if (retVal.isEmpty()) return null;
        else return retVal;
    }

    /**
     * Get all the directive steps present in the depl proc
     * @param enabledOnly Should we include only the enabled steps
     * @return a list of all the directive steps, or null if there are none
     */

    public List<DirectiveStep> getDirectiveSteps(boolean enabledOnly)
    {
        List<DirectiveStep> retVal = new ArrayList<DirectiveStep>();

        if (steps == null)
            getSteps(false);

        List<Step> list = enabledOnly? enabledSteps : steps;
        if (list == null) return null;

        Iterator<Step> iterator = list.iterator();
        while (iterator.hasNext())
        {
            Step aStep = iterator.next();

            if (aStep instanceof DirectiveStep)
                retVal.add((DirectiveStep)aStep);
        }

        if (retVal.isEmpty()) return null;
        else return retVal;
    }


    /**
     * Returns null without submitting when the session has no interview context; instanceName is
     * not used.
     */
    public String submit(Map subData, Schedule sch, HttpServletRequest request, String instanceName) throws SQLException, PAFException
    {
        LOGGER.debug("DeplProcedureNG: sumbit: enter");

        String ret = null;

        InterviewContext intwCtx = (InterviewContext)request.getSession().getAttribute("intwCtx");
        if(intwCtx != null){
            LOGGER.debug("DeplProcedureNG: sumbit: intwCtx is not null");

            ProcedureConfiguration pc = intwCtx.getConfiguration();

            // The schedule and the values are written into the session's configuration before it
            // is submitted, so that object is changed even when submission fails.
            pc.setSchedule(sch);

            ConfigData config = pc.getConfigData();

            setValueToConfigData(subData, config);

            ret = procMgr.submitProcedure(pc);

            LOGGER.debug("DeplProcedureNG: sumbit: ret: " + ret);
        }

        return ret;
    }

    public String submit(Map subData, Schedule sch, HttpServletRequest request) throws PAFException, SQLException
    {
        return submit(subData, sch, request, null);
    }

    /**
     * Sets all the data present in the Map to  Variables and Targets defined in the DP
     * @param subData The data that is obtained from the UI
     * @param configData
     * @throws java.sql.SQLException
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
     */
    public void setValueToConfigData(Map subData, ConfigData configData) throws SQLException, PAFException
    {
        LOGGER.debug("DeplProcedureNG.setValueToConfigData :  Method Entry");

        printRuntimeData(subData);


        // Order matters: procedure variables first, then target lists, then the unbound variables
        // of enabled component and directive steps, so a later call can overwrite a value with the
        // same name.
        setDPVariableValue(configData, getVariables(), subData);

        // Global credentials come from the "KEY_CREDREFS_MAP" entry; a non-map value there fails
        // with a ClassCastException, and a missing entry gives null, meaning only per-target
        // credentials apply.
        Map<String, EMCredentialReference> creds = (Map<String, EMCredentialReference>)subData.get("KEY_CREDREFS_MAP");

        populateTargetLists(configData, getTargetLists(), subData, creds);

        // Only enabled steps count; a disabled step's unbound variables stay unset.
        List<ComponentStep> compSteps = getComponentSteps(true);        // all enabled componet steps

        // set unbound variables for component steps
        if (compSteps != null)
        {
            for (ComponentStep dcs: compSteps)
            {
                setDPVariableValue(configData, dcs.getUnboundVariableDefs(), subData);
            }
        }

        List<DirectiveStep> dirSteps = getDirectiveSteps(true);        // all enabled directive steps

        // set unbound variables for directive steps
        if (dirSteps != null)
        {
            for (DirectiveStep dcs: dirSteps)
            {
                setDPVariableValue(configData, dcs.getUnboundVariableDefs(), subData);
            }

        }

        LOGGER.debug("DeplProcedureNG.setValueToConfigData :  Method Exit");

    }

    /**
     *
     * @param configData a {@link oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData} object
     * @param varList a {@link java.util.List} object
     * @param subData a {@link java.util.Map} object
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException if any.
     */
    public void setDPVariableValue(ConfigData configData, List<VariableDef> varList, Map subData) throws LockedVariableException
    {
        LOGGER.debug("DeplProcedureNG.setDPVariableValue :  Method Entry");

        // A null configData or subData makes this a no-op, but a null varList throws a
        // NullPointerException.
        if(null != configData && null != subData)
        {
            Iterator<VariableDef> ite = varList.iterator();
            while (ite.hasNext())
            {
                 VariableDef vd = ite.next();

                 Object mappedValue = subData.get(vd.getName());

                 // A variable missing from subData, or mapped to null, is set to the empty string
                 // rather than skipped, so it overwrites any earlier value. Non-string values go
                 // through String.valueOf, for example Boolean.TRUE becomes "true".
                 String strValue = mappedValue != null ? String.valueOf(mappedValue) : "";

                 LOGGER.debug("DeplProcedureNG.setDPVariableValue: strValue: " + strValue);

                 LOGGER.debug("DeplProcedureNG.setDPVariableValue: vd.getName: " + vd.getName());

                 // Always passes lock as false.
                 setStringValueToDPVariable(configData, vd.getName(), strValue, false);
            }
            LOGGER.debug("DeplProcedureNG.setDPVariableValue :  Method Exit");
        }

    }

    /**
     *
     * @param configData a {@link oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData} object
     * @param variableName a {@link java.lang.String} object
     * @param value a {@link java.lang.String} object
     * @param lock a boolean
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException if any.
     */
    public void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
    {
        ProvCommonProcedureUtil.setStringValueToDPVariable(configData, variableName, value, lock);

    }

    /**
     * This method helps set the value of the given String to a given property in the Target
     * @param tgt : The Target
     * @param propertyName: Name of the Property
     * @param value: A String value
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException
     */
    public void setStringValueToTgtProperty(Target tgt, String propertyName, String value) throws LockedVariableException
    {
        ProvCommonProcedureUtil.setTargetProperty(tgt, propertyName, value);
    }


     /**
     * Sets all the target data that is passed to the actual target that is associated with the DP. The function
     * will be called from the setValueToConfigData
     * @param configData The dp for which the data has to be set.
     * @param tgtLists List of the Targets that has to be set
     * @param dataMap  The actual data that has to be set. This data is obtained from the UI. The
     * list of the target that are passed to the UI will be got from the Deployment procedure. So we have
     * have to match the name of the target to a name in the Deployment procedure Object. Also in taken
     * care all the properties present in this Unbounded Target list is set to the given value except those
     * properties that has a default value set. For those, the default value is set implictly to DP Target and
     * hence such properties should not be passed in the list.
     * @param globalCreds : credentials of the form FieldName -> EMCredentialReference. EMCredentialReference is already saved to the Credstore permanent storage so that its id is known.
     * @exception SQLException
     * @throws PAFException
     */
    private void populateTargetLists(ConfigData configData, List<TargetListDef> tgtLists, Map dataMap, Map<String, EMCredentialReference> globalCreds) throws SQLException, PAFException
    {
        LOGGER.debug("DeplProcedureNG.populateTargetLists :  Method Entry");
        EMCredentialService cs;
        Connection conn;

        // Any null argument skips the whole list; this is also how the recursion ends for target
        // definitions with no nested lists.
        if (tgtLists != null && configData != null && dataMap != null)
        {
            cs = EMSecurityContext.getSecurityContext().getCredentialService();
            conn = EMSecurityContext.getSecurityContext().getConnection();

            for (TargetListDef tgtDef: tgtLists)
            {
                // The target list is looked up by the definition's name, so configData must
                // contain a list for each definition passed in.
                TargetList pafTgtList = configData.getTargetList(tgtDef.getName());

                LOGGER.debug("DeplProcedureNG.populateTargetLists: tgtDef:" + tgtDef.getName());

                // A definition with no entry in the data map is skipped; any other value must be a
                // DeplTargetList, or the cast below fails.
                if (dataMap.get(tgtDef.getName()) == null)
                    continue;

                List tgts = ((DeplTargetList)dataMap.get(tgtDef.getName())).getTargets();

                LOGGER.debug("DeplProcedureNG.populateTargetLists: tgts:" + tgts);

                if (tgts != null && tgts.size() > 0)
                {
                    Iterator allTgts = tgts.iterator();

                    while(allTgts.hasNext())
                    {
                        DeplTarget aTgt = (DeplTarget)allTgts.next();
                        Target pafTgt = pafTgtList.createTarget();
                        pafTgt.setName(aTgt.getTargetName());
                        pafTgt.setType(aTgt.getType());

                        // Per-target credential maps override the global map key by key; see
                        // combine.
                        Map<String, EMCredentialReference> allCreds = combine(globalCreds, aTgt.getCredMaps());

                        if (allCreds != null)
                        {
                            List<CredentialUsageDef> credUsageDefs = tgtDef.getCredentialUsageDefs();

                            if (credUsageDefs != null)
                                for (CredentialUsageDef credUsage: credUsageDefs)
                                {
                                    LOGGER.debug("DeplProcedureNG.populateTargetLists: credUsage:" + credUsage.getUsage());

                                    // Only usages declared on the target list definition are
                                    // looked up; other keys in the credential map are ignored.
                                    EMCredentialReference ref = allCreds.get(credUsage.getUsage());
                                    if (ref != null)
                                    {
                                        try
                                        {
                                            if(ref instanceof EMCredentialReferenceForCredSet)
                                            {
                                                EMCredentialReferenceForCredSet credSetRef = (EMCredentialReferenceForCredSet)ref;

                                                // A credential set reference is given this target's
                                                // name and saved before use, so one shared reference
                                                // is changed and saved again for each target.
                                                credSetRef.setTargetName(aTgt.getTargetName());

                                                LOGGER.debug("DeplProcedureNG.getTargetName: " + aTgt.getTargetName());

                                                cs.saveCredentialReference(conn, credSetRef);

                                                pafTgt.addCredential(credUsage.getUsage(), credSetRef);

                                            }
                                            else
                                                pafTgt.addCredential(credUsage.getUsage(), ref);

                                        }
                                        catch(CredentialException e)
                                        {
                                            LOGGER.debug("DeplProcedureNG.populateTargetLists: addCredential failed: " + e.getMessage());
                                            e.printStackTrace();
                                        } catch (EMCredentialException e)
                                        {
                                            LOGGER.debug("DeplProcedureNG.populateTargetLists: setTargetName failed: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        }

                        // populate the sub target list
                        populateTargetLists(configData, tgtDef.getTargetListDefs(), aTgt.getData(), globalCreds);

                        // Every data key except nested DeplTargetList entries is written as a
                        // target property; any other value that is neither Boolean nor String
                        // fails the cast below.
                        Iterator allKeys = aTgt.getData().keySet().iterator();
                        while (allKeys.hasNext())
                        {
                            String aKey = (String)allKeys.next();

                            LOGGER.debug("DeplProcedureNG.populateTargetLists: aKey:" + aKey);

                            Object  bval = aTgt.getData().get(aKey);

                            if (bval instanceof DeplTargetList)
                                continue;

                            String value = null;

                            if(bval instanceof Boolean){

                                value = bval.toString();

                            }
                            else
                            {
                                // Strings are trimmed and null becomes the empty string, for
                                // example " abc " is stored as "abc".
                                value = (bval == null) ? "" : ((String) bval).trim();

                            }

                            LOGGER.debug("DeplProcedureNG.populateTargetLists: aValue:" + value);

                            // Logs the property's value type only when debugging is on and the
                            // property exists.
                            if (LOGGER.isDebugEnabled() && pafTgt.getProperty(aKey) != null)
                                LOGGER.debug("DeplProcedureNG.populateTargetLists: aValueP:" + pafTgt.getProperty(aKey).getValueType().toString());

                            setStringValueToTgtProperty(pafTgt, aKey, value);

                        }

                        // The target is added only after its credentials and properties are set.
                        pafTgtList.add(pafTgt);
                    }
                }
            }
            LOGGER.debug("DeplProcedureNG.populateTargetLists :  Method Exit");
        }
    }

    // combines the two credential sets. if some of the contents are overlapped, overrideCreds wins
    private Map<String, EMCredentialReference> combine(Map<String, EMCredentialReference> globalCreds, Map<String, EMCredentialReference> overrideCreds)
    {
        // When one side is null the other map is returned as is, not copied.
        if (overrideCreds == null)
            return globalCreds;

        if (globalCreds == null)
            return overrideCreds;

        // A new map is built so neither input changes; override entries go in first, so global
        // entries fill only missing keys. For example, global {A:g1, B:g2} and override {B:o2}
        // give {A:g1, B:o2}.
        Map<String, EMCredentialReference> ret = new HashMap<String, EMCredentialReference>();
        ret.putAll(overrideCreds);

        Set<String> keys = globalCreds.keySet();
        if (keys != null)
        {
            for (String key: keys)
            {
                if (!(ret.containsKey(key)))
                {
                    ret.put(key, globalCreds.get(key));
                }
            }
        }
        return ret;
    }

    /**
     *
     *  Gets the resource bundle of the procedure type of this
     *  Deployment Procedure.
     * @param req Current request object
     * @return Resource bundle of the procedure type
     */
    public ResourceBundle getRBForProcType(HttpServletRequest req)
    {

        ProcedureType aType = proc.getProcedureType();
        String rbClass = aType.getResourceBundleClass();

        return NLSUtil.getBundle(rbClass, req);
    }

    /**
     * Get the value of the given custom attribute of this procedure
     * @return Header
     */
    public String getHeader(String header)
    {
        return proc.getCustomAttributeValue(header);
    }

    /**
     * Get the platforms supported by the DP
     * @return List of Supported Platforms
     */
   public List getSupportedPlatforms()
   {
       // Throws a NullPointerException if the "supportedPlatform" attribute is absent; entries are
       // not trimmed here.
       return Arrays.asList(proc.getCustomAttributeValue("supportedPlatform").split(","));
   }

   public String getPlatformDirectory(String platForm)
   {
       List platformList = getSupportedPlatforms();

       // Directories match platforms by position, for example platforms "a, b" and directories
       // "d1,d2" give d2 for "b". A shorter directory list gives null for the extra platforms.
       List dirList = Arrays.asList(proc.getCustomAttributeValue("platformDirectories").split(","));

       for(int i=0; i<platformList.size(); i++)
       {
           String dpPlatform = (String)platformList.get(i);

           // The platform entry and the returned directory are trimmed; the argument is
           // compared as it is.
           if(dpPlatform != null && dpPlatform.trim().equals(platForm))
           {
                if(dirList.size() > i)
                    return ((String)dirList.get(i)).trim();
           }
       }

       return null;
   }

   /**
    * Reads the dpType custom attribute of the DP
    * @return the DP type
    */
    public String getDPType()
    {
        return proc.getCustomAttributeValue("dpType");
    }

     //utility function which prints all key value pairs in the Map passed into it.
    private String printRuntimeData(Map runtimeData)
    {
     StringBuffer sb = new StringBuffer();

     if(runtimeData != null)
     {
        Iterator ite = runtimeData.keySet().iterator();

        sb.append("\n*** Starting the print of the Runtime Data ***");
       	while(ite.hasNext())
        {
       	 Object key = ite.next();

       	 Object value = runtimeData.get(key);

       	 // values of password keys are masked
       	 if(key != null  && key instanceof String && ((String)key).toUpperCase().indexOf("PASSWORD") == -1)
         {
       	     sb.append("\n ** For Key = " + key + " value in Map is = " + value + "**");
       	 }
       	 else
		 {
		    String temp = (value == null)  ? "NULL VALUE" : "A VALID VALUE";
        	sb.append("\n ** For Key = " + key + " value in Map is = " + temp + "**");

		}
       }
        sb.append("\n*** Print of the Runtime Data completed ***\n");
     }

    // The text is built even when debug logging is off, and the result is not used by the caller.
    LOGGER.debug(sb.toString());

    return sb.toString();
    }

       /**
       * checks if variable name passed in as arg matches a var
       * defined in DP.
       * @param varName name to match
       * @return boolean flag
       */
         public boolean isVariableDefined(String varName){

          boolean def = false;


          LOGGER.debug("Finding if Variable Def with name exists: " + varName);
          List<VariableDef> defs = this.getVariables();

          VariableDef var = null;


          if(defs != null){
              for(int i=0; i<defs.size(); i++){
              var = defs.get(i);
              if(var != null){
                   LOGGER.debug("Checking Variable Def with name: " + var.getName());
                   // Keeps scanning after a match; the result is true if any definition has
                   // exactly this name, and names are case sensitive.
                   if(var.getName() != null && var.getName().equals(varName)){
                       LOGGER.debug("Variable Def matched");
                       def = true;
                   }
              }
              else{
                  LOGGER.debug("Variable Def in arr is NULL: " + i);
              }

              }
           }
          else{
               LOGGER.debug("Variable Def arr is NULL");
           }

          LOGGER.debug("Varible def match found in DP?" + def);
          return def;
          }

}
