package oracle.sysman.emai.view.soa.partition;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.soa.partition.SOAPartitionRegionModel;

/**
 * Page flow scoped view bean for the partition region: holds the search text, the config toggle
 * and the table binding, and forwards searches to the model.
 */
public class SOAPartitionRegionView {
    public static final String BEAN_NAME =
        "pageFlowScope.emai_view_soa_partition_region_SOAPartitionRegion";

    private String compTgtType = null; // SOA component target type

    private String compTgtName = null; // SOA component target name

    private boolean showConfigData = false; // Toggle flag passed to the model search

    private RichTable tbBinding = null; // Table binding, refreshed after the config toggle

    private String _queryVal; // Value from the search field passed to the model search to

    // filter the required data.


    public SOAPartitionRegionView() {
        super();
    }

    public void setTbBinding(RichTable tbBinding) {
        this.tbBinding = tbBinding;
    }

    public RichTable getTbBinding() {
        return tbBinding;
    }

    public void setShowConfigData(boolean showConfigData) {
        this.showConfigData = showConfigData;
    }

    public boolean isShowConfigData() {
        return showConfigData;
    }

    //
    // Returns the partition region model bean, looked up each time it is needed.
    //
    public SOAPartitionRegionModel getModel() {
        // Looked up by name on every call rather than cached, so the current page flow instance of
        // the model is always used.
        SOAPartitionRegionModel model = null;
        model =
                (SOAPartitionRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_partition_region_SOAPartitionRegion");
        return model ;
    }

    public void setCompTgtType(String type) {
        this.compTgtType = type;
    }

    public String getCompTgtType() {
        return compTgtType;
    }

    public void setCompTgtName(String name) {
        this.compTgtName = name;
    }

    public String getCompTgtName() {
        return compTgtName;
    }


    // QueryEvent Handler
    // Searches for the text entered in the search bar (may be blank) in the table data.
    //
    public void processQuery(QueryEvent event) {
        // The search text may be null or blank; the model receives it unchanged along with the
        // current config flag.
        getModel().search(_queryVal, showConfigData);
    }

    public String getQueryVal() {
        return _queryVal;
    }

    public void setQueryVal(String queryVal) {
        this._queryVal = queryVal;
    }


    //
    // Fired when the show Config toggle button is pressed
    //
    public void configChange(ValueChangeEvent valueChangeEvent) {
        // The bound flag still holds the value from before the toggle, so the search runs with the
        // inverted value rather than waiting for the setter.
        boolean showConfig = isShowConfigData();
        showConfig =
                !showConfig; // The bound flag still holds the old value here, so search with the inverted one.
        getModel().search(_queryVal, showConfig);
        // Repaints the bound table so the new search result shows without a full page reload; the
        // table binding must be set by the page before this runs.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTbBinding());
    }
}
