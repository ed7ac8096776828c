package oracle.sysman.emai.view.odi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.LoadPlanSearchModel;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.rsc.odi.OdiMsg;

/**
 * Backing bean for the load plan search page. It reads the search inputs from the view-scoped
 * LoadPlanSearchModel, normalises them and passes them to that model's search.
 */
public class LoadPlanSearchView
{
    private static final Logger sLog = Logger.getLogger(LoadPlanSearchView.class);

    // ------------------------------------------------------------
    // -- Member Variables

    private List<SelectItem> execAgents = new ArrayList<SelectItem>();
    /**
     * Each list is refilled in place by its getter on every call, so a list set through a setter
     * is cleared and overwritten on the next get.
     */
    private List<SelectItem> workReps   = new ArrayList<SelectItem>();
    private List<SelectItem> contexts   = new ArrayList<SelectItem>();


    // ------------------------------------------------------------
    // -- Backing Bean Action Methods


    /****************************************************************************************************
     * This method will populate selItemsList with the SelectItems corresponding to the list of objects
     * selListName.  This involves iterating over the list of objects and making the name the value and
     * then the label will then be set to the localised "ALL" text if its name is "ALL" and the name
     * otherwise.  This function will be called by all of the Managed Beans getter methods that have
     * member variables of type List<SelectItems> that need to be populated dynamically based on the data
     * from the repository.
     * @param selListNames --> A list of names of objects from the underlying repository to populate the
     * list of SelectItems with via datamember selItemsList
     * @param selItemsList --> The list of SelectItems to be populated
     ****************************************************************************************************/
    public void populateSelecttems( List<String> selListNames, List<SelectItem> selItemsList) {
        // The target list is cleared first so repeated getter calls do not pile up duplicate
        // entries. An empty name list leaves it empty.
        selItemsList.clear();
        for (String name : selListNames) {
            String label = null;
            // Only the exact value "ALL" gets a localised label, while its value stays "ALL". A
            // null name would throw here.
            if (name.equals("ALL")) {
                label = OdiUtil.getString("ALL");
            }
            else {
                label = name;
            }
            selItemsList.add(new SelectItem(name, label));
        }
    }


    /**
     ****************************************************************************************************
     * This method will go ahead and collect all the search parameters from the backing bean associated
     * with this page and then call the search method from LoadPlanSearchModel as expected.
     * @return Static navigation string in this case as input from user will be part of the model object
     * being used.
     ****************************************************************************************************/
    public String processQuery()
    {
        // Get at the required variables via the managed beans
        LoadPlanSearchModel ssm = (LoadPlanSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_loadPlanSearchModel");


        // We will allow the user to enter any data they like into the input form.  We need to normalise
        // that input prior to passing parameters to the search API in order to avoid issues.  This
        // normalisation consists of trimming all input strings and setting search parameters of type
        // Integer to 0 if the field has not been set by the user.
        String lExecAgent = normaliseInput(ssm.getCurExecAgent());
        String lLoadPlanExecName = normaliseInput(ssm.getName());
        // The work repository is passed through untrimmed, unlike the other text fields.
        String lWorkRep = ssm.getCurWorkRep();
        String lContext = normaliseInput(ssm.getCurContext());
        String lUsername = normaliseInput(ssm.getUserName());
        String lLoadPlanName = normaliseInput(ssm.getLoadPlanName());

        // Set the status list to the Object array expected by the search api.
        List<String> statusList = ssm.getCurStatusList();
        // A null status list stays null rather than becoming an empty array.
        String[] lStatusList = null;
        if(statusList != null)
        {
            lStatusList =
                statusList.toArray(new String[statusList.size()]);
        }
        String lMessage = normaliseInput(ssm.getMessage());
        String keywordsStr = normaliseInput(ssm.getKeywords());
        // convert the keywords into an array (keywords should be
        // comma separated)
        String[] lKeywords = null;
        // A field that trims to empty leaves the keywords null, not an empty array.
        if(keywordsStr != null && keywordsStr.length() > 0)
        {
            // Splitting "a, b ,c" gives "a", "b", "c" after trimming. Input such as "a,,b" yields
            // an empty keyword in the middle, and trailing commas are dropped by split.
            lKeywords = keywordsStr.split(",");
            for(int i = 0; i < lKeywords.length; ++i)
            {
                lKeywords[i] = lKeywords[i].trim();
            }
        }

        // Dates
        Date beginDate = ssm.getBeginDate();
        // Zero stands for an unset date, both here and in the range check below.
        long lBeginDate = 0l;
        if(beginDate != null)
        {
            lBeginDate = beginDate.getTime();
        }
        Date endDate = ssm.getEndDate();
        long lEndDate = 0l;
        if(endDate != null)
        {
            lEndDate = endDate.getTime();
        }
        // error check dates
        if(lBeginDate > 0l &&
           lEndDate > 0l &&
           lBeginDate > lEndDate)
        {
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR,
                                OdiMsg.class.getName(),
                                "ERROR_INVALID_DATE_RANGE",
                                null, false);
            return "goto_ai/odi/loadPlanSearch";
        }

        // additional integer values
        Integer lEssJobId = normaliseInput(ssm.getEssJobId());
        Integer lLoadPlanExecId = normaliseInput(ssm.getLoadPlanExecutionId());
        Integer lAttemptNo = normaliseInput(ssm.getAttemptNo());

        // Call the appropriate method in model to process input data and
        // perform search via bean
        ssm.processQuery( lExecAgent, lLoadPlanExecName, lContext, lUsername,
                          lStatusList, lMessage, lKeywords, lBeginDate, lEndDate,
                          lLoadPlanName, lWorkRep, lEssJobId, lLoadPlanExecId, lAttemptNo);


        // Provide the page navigation string to current page as
        // model variables will have search results.
        return "goto_ai/odi/loadPlanSearch";
    }

    // A method to open the ESS Request Search page
    public String launchEssSearchPage()
    {
        // The job id is read from page flow scope and may be null when the page was reached
        // without one.
        Map<String, Object> pfScope = AdfUtil.pageFlowScope();
        Long                curEssJobId =
            (Long) pfScope.get("curEssJobId");

        // remove curEssJobId so it is only ever set once as we do not have
        // a routine to clear it later from PFS when the user visits to
        // this page via other links.
        pfScope.remove("curEssJobId");

        // A null criteria object leaves any earlier requestSearchCriteria in page flow scope
        // untouched.
        Object rc = getEssReqSearchCriteria(curEssJobId);
        if(rc != null)
        {
            // set the criteria in the PFS
            pfScope.put("requestSearchCriteria", rc);
        }

        return "goto_ess_requestSearch";
    }

    /**
     * The criteria class is loaded by name, so no compile-time dependency on it exists. Any
     * failure to load it, create it or call its setters is logged at info level and gives null.
     */
    private Object getEssReqSearchCriteria(Long curEssJobId)
    {
        Object rcObj = null;
        try
        {
            // use reflection to grab an instance of RequestSearchCriteria
            Class<?> clz =
                Class.forName("oracle.sysman.emai.model.ess.RequestSearchCriteria");
            rcObj = clz.newInstance();
            Method methSetReqId =
                clz.getDeclaredMethod("setRequestId", Long.class);
            methSetReqId.invoke(rcObj, curEssJobId);
            Method methSetInitLoad =
                clz.getDeclaredMethod("setInitialLoad", boolean.class);
            // The setter takes a primitive boolean, so reflection unboxes Boolean.TRUE.
            methSetInitLoad.invoke(rcObj, Boolean.TRUE);
        }
        catch(Exception e)
        {
            sLog.info(OdiUtil.getString("INFO_CREATE_ESS_REQUEST_SEA_CRITERIA") +
                      e.getMessage());
        }
        return rcObj;
    }

    

    // ------------------------------------------------------------
    // -- Helper Methods

    private Integer normaliseInput(Integer aInt)
    {
        if (aInt == null)
        {
            // Turns a null Integer into 0, for example an empty id field becomes 0.
            return 0;
        }
        return aInt;

    }

    private static String normaliseInput(String str)
    {
        // Null is kept as null, and only non-null strings are trimmed.
        if( str == null)
        {
            return null;
        }
        return str.trim();
    }

    public void resetAll() {
        LoadPlanSearchModel ssm = (LoadPlanSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_loadPlanSearchModel");
        ssm.resetVals();
    }

    // ------------------------------------------------------------
    // -- Getter and Setters for member variables

    public List<SelectItem> getExecAgents() {
        // Each call refetches the names from the model, so the options follow any change to the
        // model's lists.
        LoadPlanSearchModel ssm = (LoadPlanSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_loadPlanSearchModel");
        populateSelecttems(ssm.getExecAgents(), this.execAgents);
        return execAgents;
    }

    public void setExecAgents(List<SelectItem> execAgents) {
        this.execAgents = execAgents;
    }

    public List<SelectItem> getWorkReps() {
        LoadPlanSearchModel ssm = (LoadPlanSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_loadPlanSearchModel");
        populateSelecttems(ssm.getWorkReps(), this.workReps);
        return workReps;
    }

    public void setWorkReps(List<SelectItem> workReps) {
        this.workReps = workReps;
    }

    public List<SelectItem> getContexts() {
        LoadPlanSearchModel ssm = (LoadPlanSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_loadPlanSearchModel");
        populateSelecttems(ssm.getContexts(), this.contexts);
        return contexts;
    }

    public void setContexts(List<SelectItem> contexts) {
        this.contexts = contexts;
    }
}
