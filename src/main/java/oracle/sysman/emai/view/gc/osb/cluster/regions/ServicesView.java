/*
 * Backs a service search panel and its results table: it builds the query form's attribute
 * definitions, turns submitted filter criteria into a search map, checks the numeric bounds and
 * only then asks the page model to load matching service data. The page model is looked up through
 * an EL expression in page flow scope on every use, so construction and every handler need a
 * current FacesContext. A table selection stores the chosen service's entity name and type in
 * fields, which a later dialog event reads to navigate to the service home page, passing
 * parameters through the inter-page message bean.
 */
package oracle.sysman.emai.view.gc.osb.cluster.regions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emai.model.gc.osb.regions.OSBNode;
import oracle.sysman.emai.pagemodel.gc.osb.cluster.regions.ServicesPageModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Query model for the services region; field initializers call getPageModel(), so an instance can
 * only be created while the page model bean is resolvable in page flow scope.
 */
public class ServicesView extends GenericQueryModel {

    /** Bean Name to be used on the JspX pages */
    public static final String BEAN_NAME = "pageFlowScope." + "emai_view_gc_osb_cluster_regions_ServicesView";

    /** Logger for this class */
    private static Logger s_log = Logger.getLogger(ServicesView.class);

    /**
     * Entity name and type are written by serviceSelection and read by onNavClick; both stay null
     * until a row has been selected.
     */
    private String entityType;
    private String entityName;

    /**
     * Overwritten with "bea_alsb" by both selectServer and onNavClick before it is used for
     * navigation.
     */
    private String targetType;

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    //Query Model specific:
    private String[][] osbSearchObject = { { "projectNodeId", getPageModel().getRBString("OSB_PROJECT_NAME") }, { "serviceNameId", getPageModel().getRBString("OSB_SERVICE_NAME") },
                                           { "serviceTypeId", getPageModel().getRBString("SERVICE_TYPE") }, { "rowCountId", getPageModel().getRBString("ROW_COUNT") } };

    /**
     * Choice labels for the service type field on non-12c targets; createSearchCriteriaMap maps
     * these same labels back to type keys, so the two must come from the same resource strings.
     */
    private String[] svcTypes_11g = new String[] { getPageModel().getRBString("SELECT_ALL"), getPageModel().getRBString("SELECT_PROXY_SVC"),
                                                   getPageModel().getRBString("SELECT_BUSINESS_SVC") };

    /**
     * The 12c list extends the 11g one with pipeline and split-join entries, which
     * createSearchCriteriaMap translates to osb_pipeline and osb_splitjoin.
     */
    private String[] svcTypes_12c = new String[] { getPageModel().getRBString("SELECT_ALL"), getPageModel().getRBString("SELECT_PROXY_SVC"),
                                                   getPageModel().getRBString("SELECT_BUSINESS_SVC"), getPageModel().getRBString("PIPELINE_SVC"),
                                                   getPageModel().getRBString("SPLIT_JOIN_SVC") };

    private String[] compareType = new String[] { ">", "<" };

    /**
     * Field initializers run before this body, so the label arrays read by getQueryDefinition are
     * already filled when init receives the definition.
     */
    public ServicesView() {
        super();
        init(getQueryDefinition());
    }

    /**
     * The superclass handles the event first so that getFilterCriteriaList reflects the submitted
     * values; data is fetched only when validation passes, otherwise only error messages are
     * queued.
     */
    @Override
    public void processQuery(QueryEvent event) {
        super.processQuery(event);
        List<Map> filterCriteriaList = getFilterCriteriaList();
        _debug("The selected map =" + filterCriteriaList.size());
        Map searchCriteria = createSearchCriteriaMap(filterCriteriaList);
        if (validateInputParams(searchCriteria)) {
            getPageModel().getServiceData(searchCriteria);
        }
    }

    /**
     * Returns false and adds one FacesMessage per failed rule; the ValueSet flags separate an
     * absent bound from an entered zero, since both leave the double at 0.
     */
    private boolean validateInputParams(Map filterMap) {
        boolean paramsAreValid = true;
        double messagesPerMinLT = 0;
        double messagesPerMinGT = 0;
        double errorsPerMinLT = 0;
        double errorsPerMinGT = 0;
        long rowCount = 0;
        boolean messagesPerMinLTValueSet = false;
        boolean messagesPerMinGTValueSet = false;
        boolean errorsPerMinLTValueSet = false;
        boolean errorsPerMinGTValueSet = false;
        // messageId and errorId hold the lower bounds (greater-than) and messageId1 and errorId1
        // the upper bounds (less-than); values are read through toString so any Number or numeric
        // text is accepted.
        if (filterMap.get("messageId") != null) {
            messagesPerMinGT = Double.valueOf(filterMap.get("messageId").toString());
            messagesPerMinGTValueSet = true;

        }
        if (filterMap.get("messageId1") != null) {
            messagesPerMinLT = Double.valueOf(filterMap.get("messageId1").toString());
            messagesPerMinLTValueSet = true;
        }
        if (filterMap.get("errorId") != null) {
            errorsPerMinGT = Double.valueOf(filterMap.get("errorId").toString());
            errorsPerMinGTValueSet = true;
        }
        if (filterMap.get("errorId1") != null) {
            errorsPerMinLT = Double.valueOf(filterMap.get("errorId1").toString());
            errorsPerMinLTValueSet = true;
        }
        // The row count is truncated, e.g. 2.9 becomes 2; an absent row count stays 0 and passes
        // the negative check.
        if (filterMap.get("rowCountId") != null) {
            Double rowCountDouble = Double.valueOf(filterMap.get("rowCountId").toString());
            rowCount = rowCountDouble.longValue();
        }
        FacesContext context = FacesContext.getCurrentInstance();
        
        // Checks are independent, so a negative row count and a negative rate can each add a
        // message in the same request.
        if (rowCount < 0) {
            paramsAreValid = false;
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, getPageModel().getRBString("SEA_VALIDATION_ERR"), getPageModel().getRBString("RC_VALIDATION_ERR1")));
        }
        if ((messagesPerMinGT < 0 && messagesPerMinGTValueSet) || (messagesPerMinLT < 0 && messagesPerMinLTValueSet)) {
            paramsAreValid = false;
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, getPageModel().getRBString("SEA_VALIDATION_ERR"), getPageModel().getRBString("MPM_VALIDATION_ERR1")));
        }
        if ((errorsPerMinGT < 0 && errorsPerMinGTValueSet) || (errorsPerMinLT < 0 && errorsPerMinLTValueSet)) {
            paramsAreValid = false;
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, getPageModel().getRBString("SEA_VALIDATION_ERR"), getPageModel().getRBString("EPM_VALIDATION_ERR1")));
        }
        // Ordering is checked only when no negative value was found, so one bad input does not
        // also produce an ordering error; e.g. messageId 10 with messageId1 5 fails, while equal
        // bounds pass because the comparison is strict.
        if (paramsAreValid) {
            if ((messagesPerMinGT > messagesPerMinLT) && messagesPerMinGTValueSet && messagesPerMinLTValueSet) {
                paramsAreValid = false;
                context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, getPageModel().getRBString("SEA_VALIDATION_ERR"), getPageModel().getRBString("MPM_VALIDATION_ERR2")));
            }
            if ((errorsPerMinGT > errorsPerMinLT) && errorsPerMinGTValueSet && errorsPerMinLTValueSet) {
                paramsAreValid = false;
                context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, getPageModel().getRBString("SEA_VALIDATION_ERR"), getPageModel().getRBString("EPM_VALIDATION_ERR2")));
            }
        }
        return paramsAreValid;
    }

    /**
     * Flattens criteria maps, each with "name" and "value" entries, into one map keyed by field
     * id; unrecognised names are ignored and a repeated name keeps its last value.
     */
    private Map createSearchCriteriaMap(List<Map> filterCriteriaList) {
        Map filterMap = new HashMap();
        if (filterCriteriaList == null || filterCriteriaList.size() == 0) {
            return filterMap;
        }
        for (Map filterCriteria : filterCriteriaList) {
            _debug("Map =" + filterCriteria);
            if (filterCriteria.get("name").equals("projectNodeId")) {
                filterMap.put("projectNodeId", filterCriteria.get("value"));
            }
            if (filterCriteria.get("name").equals("serviceNameId")) {
                filterMap.put("serviceNameId", filterCriteria.get("value"));
            }
            // The displayed label is translated to a type key; SELECT_ALL or any unmatched label
            // becomes "NA", and a null value leaves the key out of the map entirely.
            if (filterCriteria.get("name").equals("serviceTypeId")) {
                Object serviceTypeObj = filterCriteria.get("value");
                if (serviceTypeObj != null) {
                    String serviceType = serviceTypeObj.toString();
                    String value = null;
                    // Matching is by exact string against the resource bundle text, so labels from
                    // a different locale than the one that built the choice list fall through to
                    // "NA".
                    if (serviceType.equals(getPageModel().getRBString("SELECT_PROXY_SVC"))) {
                        value = "osb_proxy_service";
                    } else if (serviceType.equals(getPageModel().getRBString("SELECT_BUSINESS_SVC"))) {
                        value = "osb_business_service";
                    } else if (serviceType.equals(getPageModel().getRBString("PIPELINE_SVC"))) {
                        value = "osb_pipeline";
                    } else if (serviceType.equals(getPageModel().getRBString("SPLIT_JOIN_SVC"))) {
                        value = "osb_splitjoin";
                    } else {
                        value = "NA";

                    }
                    filterMap.put("serviceTypeId", value);
                }
            }
            if (filterCriteria.get("name").equals("rowCountId")) {
                filterMap.put("rowCountId", filterCriteria.get("value"));
            }
            if (filterCriteria.get("name").equals("messageId")) {
                filterMap.put("messageId", filterCriteria.get("value"));
            }
            if (filterCriteria.get("name").equals("errorId")) {
                filterMap.put("errorId", filterCriteria.get("value"));
            }
            if (filterCriteria.get("name").equals("messageId1")) {
                filterMap.put("messageId1", filterCriteria.get("value"));
            }
            if (filterCriteria.get("name").equals("errorId1")) {
                filterMap.put("errorId1", filterCriteria.get("value"));
            }
        }
        return filterMap;
    }

    /**
     * Defines eight search fields in order: project and service name text boxes, a service type
     * choice, lower throughput and error bounds, a row count defaulting to 100, then the upper
     * throughput and error bounds.
     */
    @Override
    public QueryDefinition getQueryDefinition() {
        QueryDefinition qryDef = new QueryDefinition();

        _debug("SBClusterView : getQueryDefinition");
        ServicesPageModel model = getPageModel();
        boolean osbTarget12c = model.isSb12CTarget();

        // Row 0 is the project, 1 the service name, 2 the service type and 3 the row count; each
        // row pairs a field id with its label.
        String[][] searchObj = this.osbSearchObject;
        String defValue = model.getBundle().getString("SELECT_ALL");

        // Add a new attribute definition
        qryDef.addAttributeDefinition(searchObj[0][0], searchObj[0][1], String.class, ComponentType.inputText, "", false, null);

        qryDef.addAttributeDefinition(searchObj[1][0], searchObj[1][1], String.class, ComponentType.inputText, "", false, null);

        // The choice list offered depends on whether the page model reports a 12c target; the
        // default shown is the SELECT_ALL text from the model's bundle.
        if (osbTarget12c) {
            qryDef.addAttributeDefinition(searchObj[2][0], searchObj[2][1], String.class, ComponentType.selectOneChoice, defValue, true, this.svcTypes_12c);
        } else {
            qryDef.addAttributeDefinition(searchObj[2][0], searchObj[2][1], String.class, ComponentType.selectOneChoice, defValue, true, this.svcTypes_11g);
        }

        // These ids must match the keys read by createSearchCriteriaMap and validateInputParams,
        // or entered bounds would be dropped from the search.
        qryDef.addAttributeDefinition("messageId", getPageModel().getRBString("THROUGHPUT_CHECK"), Number.class, ComponentType.inputNumberSpinbox, "", false, null);

        qryDef.addAttributeDefinition("errorId", getPageModel().getRBString("ERROR_RATE_CHECK"), Number.class, ComponentType.inputNumberSpinbox, "", false, null);

        qryDef.addAttributeDefinition(searchObj[3][0], searchObj[3][1], Number.class, ComponentType.inputNumberSpinbox, 100, false, null);

        qryDef.addAttributeDefinition("messageId1", getPageModel().getRBString("THROUGHPUT_CHECK1"), Number.class, ComponentType.inputNumberSpinbox, "", false, null);
        qryDef.addAttributeDefinition("errorId1", getPageModel().getRBString("ERROR_RATE_CHECK1"), Number.class, ComponentType.inputNumberSpinbox, "", false, null);

        _debug("SBClusterView : getQueryDefinition : " + qryDef);

        return qryDef;
    }

    /* log the message */
    @Override
    public void _debug(String msg) {
        // Writes only when finest logging is enabled, though callers still build the message
        // string first.
        if (s_log.isFinestEnabled()) {
            s_log.finest(msg);
        }
    }

    /**
     * Resolves the bean afresh on every call rather than caching it, so it always reflects the
     * current page flow scope.
     */
    private ServicesPageModel getPageModel() {
        String expression = "#{pageFlowScope.emai_pagemodel_gc_osb_cluster_regions_ServicesPageModel}";
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ValueExpression ve = facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, expression, ServicesPageModel.class);
        ServicesPageModel model = (ServicesPageModel)ve.getValue(elContext);
        return model;
    }

    /**
     * Stores the newly chosen server name on the page model, where onNavClick later reads it as
     * the navigation target.
     */
    public void selectServer(ValueChangeEvent valueChangeEvent) {
        String targetName = valueChangeEvent.getNewValue().toString();
        getPageModel().setServerName(targetName);;
        this.targetType = "bea_alsb";

    }

    /**
     * Puts the four values into the inter-page message bean, fires the goto_serviceHomePage
     * outcome through the NavigationHandler, and also returns that outcome so it can serve as an
     * action result.
     */
    public String navigateToServiceHomePage(String targetName, String targetType, String entityName, String entityType) {

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put("target", targetName);
        ipmBean.getParams().put("type", targetType);
        ipmBean.getParams().put("entityName", entityName);
        ipmBean.getParams().put("entityType", entityType);

        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
        navHandler.handleNavigation(facesContext, null, "goto_serviceHomePage");
        return "goto_serviceHomePage";
    }

    /**
     * A null or empty selection leaves the previous entity values untouched; with several rows
     * selected, the last row's values win.
     */
    public void serviceSelection(SelectionEvent event) {
        List<OSBNode> osbServices = TableUtilBean.getSelectedRowData(event);
        if ((osbServices != null) && (osbServices.size() > 0)) {

            Iterator<OSBNode> iterator = osbServices.iterator();

            // Iterate over the selected services; the last one's entity
            // name and type are kept.
            while (iterator.hasNext()) {
                OSBNode select = new OSBNode();
                select = iterator.next();
                setEntityName(select.getEntityName());
                setEntityType(select.getEntityType());
            }
        }
    }

    /**
     * The dialog outcome is not inspected; navigation uses the page model's server name and
     * whatever entity was last selected.
     */
    public void onNavClick(DialogEvent dialogEvent) {
        this.targetType = "bea_alsb";

        navigateToServiceHomePage(getPageModel().getServerName(), this.targetType, getEntityName(), getEntityType());
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return entityType;
    }
}
