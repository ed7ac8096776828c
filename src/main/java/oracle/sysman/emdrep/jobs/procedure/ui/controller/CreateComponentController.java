/*
 * Drives the wizard page on which a procedure step picks a software library component, either
 * keeping the one it has or choosing a new one from a searchable table. Preparing the page picks
 * an info message and a default radio-button state from the step's display and selection flags,
 * and publishes the search option lists. When a new component is being selected, it also makes
 * sure the table bean exists and re-selects the step's current component in it. Event handling
 * either changes the step's button state or copies the search filters into the table bean, then
 * runs a search or passes the event to the table and copies the chosen row into the step bean.
 * Table beans live in the session under the type followed by "_componentsTableBean", so they
 * persist between requests and are shared by the component and directive helpers.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PAComponentTableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class CreateComponentController extends PACreateBasePageHandler
{

    /**
     * Shared by the instance and static helpers; messages are logged only after checking that the
     * fine or finest level is enabled.
     */
    private static final Logger LOGGER = Logger.getLogger(CreateComponentController.class);

    static final String REQUEST_ATTRIBUTE_COMPONENT_TABLE = "componentTable";

    static final String SESSION_ATTRIBUTE_COMPONENT_TABLE = "pafComponentTable";

    /**
     * Prepares the data for the component selection page: header text,
     * info message and button state, the search option data sets and
     * the component table.
     * 
     * @param pageInfo
     *            encapsulates control information and representation for the page
     * @return A forward object to be returned by the controller
     */
    protected PageForward individualPagePrepareData(PageInfo pageInfo) throws ServletException, IOException
    {
        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // The train bean in the session holds the wizard state, and its current step is the
        // StepBean that this page reads and updates.
        CreateTrainBean createTrainBean = PAUtil.getCreateTrainBean(session);
        StepBean stepBean = createTrainBean.getCurrentStep();

        // Set specific header text
        PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, createTrainBean.getAction(),
                createTrainBean.getCurrentStep(), "PA_CREATE_COMPONENT_HDR"));

        // Set the variables data set with the available choices
        stepBean.initSWLibVariableChoices();

        // A default state is chosen only while none of the five selection flags is set. Once an
        // event has set a button state, that choice is kept when the page is shown again.
        if (!stepBean.isRetainComponent() && !stepBean.isRetainComponentVar()
                && !stepBean.isSelectNewComponent() && !stepBean.isSelectNewComponentVar()
                && !stepBean.isSelectNewComponentVarProp())
        {
            // The order of these tests decides precedence. For example, a step that can show both
            // the retain option and a new-variable option gets RETAIN with the "with var" message,
            // not SELECT_NEW.
            if (stepBean.isDisplayRetainComponentVar())
            {
                PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_COMPONENT_INFO_WITH_VAR_SET_MSG");
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN_VAR);
            }
            else if (stepBean.isDisplayRetainComponent()
                    && (stepBean.isDisplayNewComponentVar() || stepBean.isDisplayNewComponentVarProp()))
            {
                PAUtil.setInfoMsgTextResourceKey(request,
                        "PA_CREATE_COMPONENT_GETURNFROMPATH_INFO_WITH_VAR_MSG");
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN);
            }
            else if (stepBean.isDisplayNewComponentVar())
            {
                PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_COMPONENT_INFO_WITH_VAR_MSG");

                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
            }
            else if (stepBean.isDisplayNewComponentVarProp())
            {
                PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_COMPONENT_INFO_WITH_VAR_MSG");

                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
            }
            else if (stepBean.isDisplayRetainComponent())
            {
                PAUtil.setInfoMsgTextResourceKey(request,
                        "PA_CREATE_COMPONENT_GETURNFROMPATH_INFO_MSG");
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN);
            }
            else
            {
                // This is the fallback when none of the retain or variable options can be
                // displayed: plain message and SELECT_NEW.
                PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_COMPONENT_INFO_MSG");
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
            }
        }

        // Build data sets for component search options
        request.setAttribute("revisionOptions", ProcedureLibraryUtil.initializeRevisionOptions());
        // The option lists are rebuilt on every render. All lists except the revision list are
        // built for the request locale.
        request.setAttribute("typeOptions", ProcedureLibraryUtil.initializeTypeOptions(request.getLocale()));
        request.setAttribute("subTypeOptions",
                ProcedureLibraryUtil.initializeSubTypeOptions(request.getLocale()));
        request.setAttribute("maturityOptions",
                ProcedureLibraryUtil.initializeMaturityOptions(request.getLocale()));
        request.setAttribute("statusOptions",
                ProcedureLibraryUtil.initializeStatusOptions(request.getLocale()));

        request.setAttribute("subTypeRendered", new Boolean(true));
        /*
         * Update the component table.
         */
        if (stepBean.isSelectNewComponent() || stepBean.isSelectNewComponentVarProp())
        {
            // Returns the session bean, creating it and running a first search with default
            // filters if it is absent, and also publishes it as the request attribute
            // "componentsTableBean".
            PAComponentTableBean table = getComponentTableBean(request,
                    "COMP_Component");

            /*
             * Re-select the step's current component so that the table keeps
             * pointing at it. If no table bean exists yet, one is created above
             * and the component list does the initial retrieve.
             */
            reselectComponent(request);

            // getComponentTableBean sets this flag to true only when it has just created the bean.
            if (table.isAdjustDisplayedRowsAfterReselect())
            {
                table.adjustDisplayedRows();
            }
        }

        return null;
    }

    /**
     * Handles all processing for this individual page.
     * 
     * @param pageInfo
     *            encapsulates control information and representation for the page
     * @return A forward object to be returned by the controller
     */
    protected PageForward individualPageHandleEvent(PageInfo pageInfo) throws IOException, ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String path = pageInfo.getPath();
        HttpSession session = request.getSession();
        CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
        StepBean stepBean = bean.getCurrentStep();
        // Radio events that don't involve the table are handled first. In those cases no table
        // bean is looked up or created.
        String eventName = PAUtil.getEventName(pageInfo);
        PageForward pageForward = null;

        if (eventName.equals("selectedVariableChange"))
        {
            String componentVariable = PAUtil.getProperty(pageInfo, "componentVariable");
            // The chosen variable is stored directly on the step and needs no validation here.
            stepBean.setComponentVariable(componentVariable);
        }
        else if (eventName.equals("selRetainCompOption"))
        {
            // Retain Component
            stepBean.setComponentAlwaysUseLatestRevision(false);
            stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN);
        }
        else if (eventName.equals("selRetainCompVarOption"))
        {
            stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN_VAR);
        }
        else if (eventName.equals("selSelectNewCompVarOption"))
        {
            stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW_VAR);
        }
        else
        {
            // Every other event first copies the filter fields from the form into the session
            // table bean. A later search, or paging and selection inside the table, then uses the
            // values the user currently sees.
            PAComponentTableBean table = getComponentTableBean(request, "COMP_Component");

            table.setType("COMP_Component");
            table.setReferenceName(PAUtil.getProperty(pageInfo, "referenceNameInput"));
            table.setRevision(PAUtil.getProperty(pageInfo, "revisionChoice"));
            table.setSubType(PAUtil.getProperty(pageInfo, "compSubTypeChoice"));
            table.setFilename(PAUtil.getProperty(pageInfo, "filenameInput"));
            table.setMaturity(PAUtil.getProperty(pageInfo, "maturityChoice"));
            table.setStatus(PAUtil.getProperty(pageInfo, "compStatusChoice"));
            table.setAuthor(PAUtil.getProperty(pageInfo, "authorInput"));
            table.setProductName(PAUtil.getProperty(pageInfo, "productNameInput"));
            table.setAddEmptyChoice(false);

            // Choosing "select new" switches always-use-latest-revision on by default. The
            // checkbox branch below can later turn it off again.
            if (eventName.equals("selSelectNewCompOption"))
            {
                // Select New Component
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
                stepBean.setComponentAlwaysUseLatestRevision(true);
            }
            else if (eventName.equals("selSelectNewCompVarPropOption"))
            {
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW_VAR_PROP);
            }
            else if (eventName.equals("selRetainCompOption"))
            {
                // Retain Component
                stepBean.setComponentAlwaysUseLatestRevision(false);
                stepBean.setComponentButtonState(StepBean.DIR_COMP_STATE.RETAIN);
            }
            else if (eventName.equals("compSearch"))
            {
                // Also re-reads the subtype from compSubTypeChoice, and moves the table back to
                // its first row and first selection.
                doSearch(pageInfo, "COMP_Component");
            }
            else
            {
                if (stepBean.isSelectNewComponent())
                {
                    // An HTML checkbox without a value attribute submits "on" when checked and
                    // nothing when unchecked. So "on" gives true, and a missing or empty parameter
                    // gives false.
                    String useLatest = PAUtil.getProperty(pageInfo, "alwaysUseLatestRevisionCheck");
                    if (useLatest != null && useLatest.length() != 0)
                    {
                        stepBean.setComponentAlwaysUseLatestRevision(useLatest.equals("on"));
                    }
                    else
                    {
                        // checkbox is not checked
                        stepBean.setComponentAlwaysUseLatestRevision(false);
                    }
                }
                if (table != null)
                {
                    // If the table doesn't handle the event and a new component is being selected,
                    // the row chosen in the table is stored into the step bean.
                    boolean handledEvent = table.handleEvent(pageInfo);
                    if (!handledEvent && stepBean.isSelectNewComponent())
                    {
                        retainSelectedComponent(request);
                    }
                }
            }// end of other events
        }// end of other if it is not one of the radio buttons

        return pageForward;
    }

    /**
     * Runs three checks in order. First, select-new with no table row chosen. Second, select-new
     * with always-use-latest on while the chosen row is not the latest revision. Third, a variable
     * mode with no variable name. Each failure shows an error under the shared header and returns
     * false; otherwise it returns true. A missing variable reuses the component error text.
     */
    protected boolean checkRequiredFields(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
        StepBean stepBean = bean.getCurrentStep();

        // Read from the submitted selection of "componentsTable". This is null when no row was
        // chosen or no table bean exists for the type.
        Map selectedComponent = getSelectedComponent(request, "COMP_Component");

        if (stepBean.isSelectNewComponent() && selectedComponent == null)
        {
            if (LOGGER.isFineEnabled())
            {
                LOGGER.fine("No component selected.");
            }
            showErrorMessage(request, "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                    "PA_REQUIRED_FIELD_COMPONENT_ERR_MSG");
            return false;
        }
        else if (stepBean.isSelectNewComponent() && !stepBean.isSelectedComponentLatest()
                && stepBean.getComponentAlwaysUseLatestRevision())
        {
            if (LOGGER.isFineEnabled())
            {
                LOGGER.fine("Selected component is not the latest revision.");
            }
            showErrorMessage(request, "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                    "PA_REQUIRED_FIELD_COMPONENT_LATEST_REVISION_ERR_MSG");
            return false;
        }

        // a component variable must be selected
        if (stepBean.isSelectNewComponentVar() || stepBean.isSelectNewComponentVarProp())
        {
            Map<String, String> selectedVar = stepBean.getSelectedComponentVariable();
            // A null map, a missing name or an empty name all count as "no variable selected".
            if (selectedVar == null || selectedVar.get("name") == null
                    || selectedVar.get("name").length() == 0)
            {
                if (LOGGER.isFineEnabled())
                {
                    LOGGER.fine("No component selected.");
                }
                showErrorMessage(request, "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                        "PA_REQUIRED_FIELD_COMPONENT_ERR_MSG");
                return false;
            }

        }

        return true;
    }

    /**
     * Uses the component URN and fields of the step and the COMP_Component table.
     */
    static void retainSelectedComponent(HttpServletRequest request)
    {
        retainSelected(request, new RetainComponentCallbacks(),
                "COMP_Component");
    }

    /**
     * Same flow as retainSelectedComponent, but for the directive URN and the COMP_Directives
     * table.
     */
    static void retainSelectedDirective(HttpServletRequest request)
    {
        retainSelected(request, new RetainDirectiveCallbacks(),
                "COMP_Directives");
    }

    /**
     * Stores the component selected in the table of the given type in the step bean
     * and initializes its properties, if it differs from the one already stored.
     * 
     * @param request
     */
    private static void retainSelected(HttpServletRequest request,
            RetainSelectedComponentCallbacks callbacks, String type)
    {
        HttpSession session = request.getSession();
        // If no row is selected, nothing changes and no error is shown.
        Map selectedComponent = getSelectedComponent(request, type);

        if (selectedComponent != null)
        {
            try
            {
                StepBean stepBean = PAUtil.getStepBeanFromSession(session);
                // check to see if the component has already been retained
                String newUrnString = (String) selectedComponent.get("urn");
                // The step is reset only when the selected URN differs from the stored one.
                // Resubmitting the same row therefore does not re-initialize its properties.
                if (!JCLUtil.stringEquals(newUrnString, callbacks.getURN(stepBean)))
                {
                    callbacks.setComponentAndInitProperties(stepBean, selectedComponent, request);
                }
            }
            catch (Exception e)
            {
                if (LOGGER.isFinestEnabled())
                {
                    LOGGER.finest("Unable to initialize the selected component.", e);
                }
                String errorMsg = PAUtil.getResourceString(request,
                        PAResourceBundle.class.getName(),
                        "ERROR_RETAINING_COMPONENT");
                showErrorMessageDirect(request, errorMsg);
            }
        }
    }

    /**
     * Binds retainSelected to the step's component URN and component setter.
     */
    private static class RetainComponentCallbacks implements RetainSelectedComponentCallbacks
    {
        @Override
        public String getURN(StepBean stepBean)
        {
            return stepBean.getComponentURN();
        }

        @Override
        public void setComponentAndInitProperties(StepBean stepBean, Map selectedComponent,
                HttpServletRequest request) throws Exception
        {
            stepBean.setComponentAndInitProperties(selectedComponent);
        }
    }

    /**
     * Binds retainSelected to the step's directive URN and directive setter.
     */
    private static class RetainDirectiveCallbacks implements RetainSelectedComponentCallbacks
    {
        @Override
        public String getURN(StepBean stepBean)
        {
            return stepBean.getDirectiveURN();
        }

        @Override
        public void setComponentAndInitProperties(StepBean stepBean, Map selectedComponent,
                HttpServletRequest request) throws Exception
        {
            stepBean.setDirectiveAndInitProperties(selectedComponent);
        }
    }

    /**
     * Lets retainSelected read and replace either the component or the directive without
     * duplicating the compare-and-set logic.
     */
    private static interface RetainSelectedComponentCallbacks
    {
        public String getURN(StepBean stepBean);

        public void setComponentAndInitProperties(StepBean stepBean, Map selectedComponent,
                HttpServletRequest request) throws Exception;
    }

    /**
     * Get the selected component
     * 
     * @param request
     */
    static Map getSelectedComponent(HttpServletRequest request, String type)
    {
        HttpSession session = request.getSession();
        // The data set reads the submitted selection parameters of the table named
        // "componentsTable". A negative index means no row was selected.
        ServletRequestDataSet compDataSet = new ServletRequestDataSet(request,
                "componentsTable");

        int selCompIndex = SelectionUtils.getSelectedIndex(compDataSet);

        if (selCompIndex >= 0)
        {
            // The key is built the same way as in getComponentTableBean; for example, the type
            // "COMP_Component" reads "COMP_Component_componentsTableBean".
            PAComponentTableBean table = (PAComponentTableBean) session
                    .getAttribute(type + "_" + "componentsTableBean");
            if (table != null)
            {
                // The index is resolved against the rows currently displayed, not the full result
                // list, using the client locale.
                return table.getComponentFromDisplayedData(selCompIndex,
                        NLSUtil.getClientLocale(request));
            }
        }
        return null;
    }

    /**
     * Re-selects whatever URN the step already stores for its component.
     */
    static void reselectComponent(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        StepBean stepBean = PAUtil.getStepBeanFromSession(session);
        reselect(stepBean.getComponentURN(), request, "COMP_Component");
    }

    static void reselectDirective(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        StepBean stepBean = PAUtil.getStepBeanFromSession(session);
        reselect(stepBean.getDirectiveURN(), request, "COMP_Directives");
    }

    /**
     * A null URN means nothing has been chosen yet. In that case the table is neither looked up
     * nor created.
     */
    private static void reselect(String selectedComponentURN, HttpServletRequest request, String type)
    {
        HttpSession session = request.getSession();
        int index = 0;

        if (selectedComponentURN != null)
        {
            PAComponentTableBean table = getComponentTableBean(request, type);
            // setSelectedComponent takes care of repositioning the reselected component
            table.setSelectedComponent(selectedComponentURN);
        }

    }

    /**
     * @return the PAComponentTableBean of the given type, created if necessary
     */
    static protected PAComponentTableBean getComponentTableBean(HttpServletRequest request, String type)
    {
        // With no subtype and no empty choice, a newly created bean falls back to the "any"
        // subtype.
        return getComponentTableBean(request, type, null, false);
    }

    /**
     * @return the PAComponentTableBean of the given type, created if necessary
     */
    static protected PAComponentTableBean getComponentTableBean(HttpServletRequest request,
            String type, String subtype, boolean addEmptyChoice)
    {
        HttpSession session = request.getSession();
        PAComponentTableBean table = (PAComponentTableBean) session
                .getAttribute(type + "_" + "componentsTableBean");
        // Creation happens once per type per session. Later calls return the stored bean unchanged
        // and ignore the subtype and addEmptyChoice arguments.
        if (table == null)
        {
            if (subtype == null)
            {
                // set any type as default
                subtype = AnyType.getAny().getKey().toString();
            }

            table = new PAComponentTableBean("componentsTable", type, subtype,
                    null, AnyType.getAny().getKey().toString());
            table.setAddEmptyChoice(addEmptyChoice);
            // the table bean is stored in session, since between views
            // it is not always reasonable to search for the components again
            session.setAttribute(type + "_" + "componentsTableBean", table);
            setupTableComparators(request);

            // search for components with the default filter options
            table.searchForComponents(request);
            table.setAdjustDisplayedRowsAfterReselect(true);
        }// end of table bean == null
        // The attribute name is the same for every type, so the page sees whichever table bean was
        // fetched last in this request.
        request.setAttribute("componentsTableBean", table);

        return table;
    }

    /**
     * Searches again with the filters currently held by the bean. It then sets the row index to 1
     * and the selected index to 0, the first result.
     */
    static void doSearch(PageInfo pageInfo, String type, String subtype, boolean addEmptyChoice)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PAComponentTableBean table = getComponentTableBean(request, type, subtype, addEmptyChoice);
        table.searchForComponents(request);
        table.setRowIndex(1);

        // reset the selected component to the first in the result list
        table.setSelectedIndex(0);
    }

    static void doSearch(PageInfo pageInfo, String type, String subtype)
    {
        doSearch(pageInfo, type, subtype, false);
    }

    /**
     * The subtype comes from the form's compSubTypeChoice field. It only matters if this call
     * creates the bean.
     */
    static void doSearch(PageInfo pageInfo, String type)
    {
        String subtype = PAUtil.getProperty(pageInfo, "compSubTypeChoice");
        doSearch(pageInfo, type, subtype, false);
    }

    private static void setupTableComparators(HttpServletRequest request)
    {
        HttpSession session = request.getSession();

        PAComponentTableBean table = (PAComponentTableBean) session
                .getAttribute("componentsTableBean");

        NLSUtil.getClientLocale(request);
    }

    /**
     * Associate Online Help topic with this page.
     * 
     * @param request
     *            - the HttpServletRequest
     */
    protected void initializeHelpTopicLink(HttpServletRequest request)
    {
        // This topic key is the help page linked from the component selection page.
        setHelpTopic(request, "paf_cs_gc_choose_component");
    }

}
