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
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.SessionSearchModel;
import oracle.sysman.emai.rsc.odi.OdiMsg;

/**
 * Backing bean for the session search page. It does the same input normalisation as the load plan
 * search, but against SessionSearchModel with origin and session id fields.
 */
public class SessionSearchView
{
    private static final Logger sLog = Logger.getLogger(SessionSearchView.class);

    // ------------------------------------------------------------
    // -- Member Variables

    private List<SelectItem> execAgents = new ArrayList<SelectItem>();
    /**
     * Each list is refilled in place by its getter on every call, so a list set through a setter
     * is overwritten on the next get.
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
        // Clearing first keeps repeated getter calls from adding duplicate options.
        selItemsList.clear();
        for (String name : selListNames) {
            String label = null;
            // Only the exact value "ALL" gets a localised label. A null name in the list would
            // throw here.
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
     * with this page and then call the search method from SessionSearchModel as expected.
     * @return Static navigation string in this case as input from user will be part of the model object
     * being used.
     ****************************************************************************************************/
    public String processQuery()
    {
        // Get at the required variables via the managed beans
        SessionSearchModel ssm = (SessionSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_sessionSearchModel");


        // We will allow the user to enter any data they like into the input form.  We need to normalise
        // that input prior to passing parameters to the search API in order to avoid issues.  This
        // normalisation consists of trimming all input strings and setting search parameters of type
        // Integer to 0 if the field has not been set by the user.
        String lExecAgent = normaliseInput(ssm.getCurExecAgent());
        String lSessionName = normaliseInput(ssm.getName());
        // The work repository is not trimmed, unlike the other strings.
        String lWorkRep = ssm.getCurWorkRep();
        String lContext = normaliseInput(ssm.getCurContext());
        String lUsername = normaliseInput(ssm.getUserName());
        String lOrigin = normaliseInput(ssm.getOrigin());

        // Set the status list to the Object array expected by the search api.
        List<String> statusList = ssm.getCurStatusList();
        // A null status list is passed on as null, not as an empty array.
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
        // Blank keyword input leaves lKeywords null.
        if(keywordsStr != null && keywordsStr.length() > 0)
        {
            // "x, y" becomes "x" and "y". Consecutive commas leave an empty keyword in the middle.
            lKeywords = keywordsStr.split(",");
            for(int i = 0; i < lKeywords.length; ++i)
            {
                lKeywords[i] = lKeywords[i].trim();
            }
        }

        // Dates
        Date beginDate = ssm.getBeginDate();
        // Zero marks an unset date.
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
            return "goto_ai/odi/sessionSearch";
        }

        // additional integer values
        Integer lEssJobId = normaliseInput(ssm.getEssJobId());
        Integer lSessionId = normaliseInput(ssm.getSessionId());

        // Call the appropriate method in model to process input data and
        // perform search via bean
        ssm.processQuery( lExecAgent, lSessionName, lContext, lUsername,
                          lStatusList, lMessage, lKeywords, lBeginDate, lEndDate,
                          lOrigin, lWorkRep, lEssJobId, lSessionId);


        // Provide the page navigation string to current page as
        // model variables will have search results.
        return "goto_ai/odi/sessionSearch";
    }

    // A method to open the ESS Request Search page
    public String launchEssSearchPage()
    {
        Map<String, Object> pfScope = AdfUtil.pageFlowScope();
        // Null when the page was opened without a job id.
        Long                curEssJobId =
            (Long) pfScope.get("curEssJobId");

        // remove curEssJobId so it is only ever set once as we do not have
        // a routine to clear it later from PFS when the user visits to
        // this page via other links.
        pfScope.remove("curEssJobId");

        // If the criteria cannot be built, the scope keeps whatever requestSearchCriteria it
        // already held.
        Object rc = getEssReqSearchCriteria(curEssJobId);
        if(rc != null)
        {
            // set the criteria in the PFS
            pfScope.put("requestSearchCriteria", rc);
        }

        return "goto_ess_requestSearch";
    }

    /**
     * Reflection avoids a compile-time dependency on the criteria class. Any exception is logged
     * at info level and null is returned.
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
            // Boolean.TRUE is unboxed for the primitive boolean parameter.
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
            // Null becomes 0.
            return 0;
        }
        return aInt;

    }

    private static String normaliseInput(String str)
    {
        // Null stays null, while other strings are trimmed.
        if( str == null)
        {
            return null;
        }
        return str.trim();
    }

    public void resetAll() {
        SessionSearchModel ssm = (SessionSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_sessionSearchModel");
        ssm.resetVals();
    }

    // ------------------------------------------------------------
    // -- Getter and Setters for member variables

    public List<SelectItem> getExecAgents() {
        // The options are rebuilt from the model on every call.
        SessionSearchModel ssm = (SessionSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_sessionSearchModel");
        populateSelecttems(ssm.getExecAgents(), this.execAgents);
        return execAgents;
    }

    public void setExecAgents(List<SelectItem> execAgents) {
        this.execAgents = execAgents;
    }

    public List<SelectItem> getWorkReps() {
        SessionSearchModel ssm = (SessionSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_sessionSearchModel");
        populateSelecttems(ssm.getWorkReps(), this.workReps);
        return workReps;
    }

    public void setWorkReps(List<SelectItem> workReps) {
        this.workReps = workReps;
    }

    public List<SelectItem> getContexts() {
        SessionSearchModel ssm = (SessionSearchModel) EMObjectUtil.getEMObject( "viewScope.odi_sessionSearchModel");
        populateSelecttems(ssm.getContexts(), this.contexts);
        return contexts;
    }

    public void setContexts(List<SelectItem> contexts) {
        this.contexts = contexts;
    }
}
