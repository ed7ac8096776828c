/*
 * Backs a database target's cloud home page. initializeData runs after construction and again on
 * reset. It takes the target name and type from inter-page parameters, then looks up the target
 * GUID over the repository connection. Next it either redirects to the generic system home page,
 * when no DB system is associated, or fetches the summary and load metrics through REST calls.
 * Getters format that data for the page, falling back to "n/a", false or placeholder text when it
 * is missing. The bean also keeps the poll interval choices and current frequency that
 * DbcsHomepageViewBean updates. It reads data-management selections from a page-flow-scoped model.
 */
package oracle.sysman.db.cloudhomepage.ui;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.cloudhomepage.model.SummaryTile;
import oracle.sysman.db.cloudhomepage.model.Target;
import oracle.sysman.db.cloudhomepage.ui.regions.DataManagementPageModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbcsHomepageViewModel implements RefreshListener {
    private static final Logger s_log = Logger.getLogger(DbcsHomepageViewModel.class);
    private String targetGuid;
    private String targetName;
    private String targetType;
    private String serviceName;
    /**
     * Poll frequencies are in milliseconds; -1 switches polling off. The labels in
     * buildPollingFrequency match these values.
     */
    public final static int AUTO_REFRESH_OFF = -1;
    public final static int AUTO_REFRESH_15_SECS = 15000;
    public final static int AUTO_REFRESH_30_SECS = 30000;
    public final static int AUTO_REFRESH_1_MIN = 60000;

    private Target target;
    private SummaryTile summaryTile;
    private Map metrics;

    private ArrayList<SelectItem> pollingIntervalList;
    private boolean dbSystemAssociated = false;

    /**
     * Polling starts off (-1) until the user picks another interval.
     */
    private Integer autoRefreshFrequency = new Integer(AUTO_REFRESH_OFF);
    private long refreshTime;

    @PostConstruct
    public void initializeData() {
        buildPollingFrequency();
        // Must run before the GUID lookup and REST calls, because they all read targetName and
        // targetType.
        initializeTarget();

        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            String targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);
            setTargetGuid(targetGuid);

        } catch (Exception e) {
            // A failed GUID lookup is shown to the user but does not stop loading. targetGuid
            // keeps its earlier value, which is null on the first load.
            DbcsHomePageUtil.showErrorMessage("Error while getting target guid for '" + getTargetName() + "' target: " +
                                              e.getLocalizedMessage());
        }
        
        dbSystemAssociated=DbcsHomePageUtil.isDBSystemAssociated(getTargetName(),getTargetType());
        if(!dbSystemAssociated){
            try{
                // Name and type are UTF-8 URL-encoded so that characters such as spaces or & in a
                // target name do not break the query string.
                String redirectURL = "/em/faces/core-groups-systemHome?target="+URLEncoder.encode(getTargetName(), "UTF-8")+"&type="+URLEncoder.encode(getTargetType(), "UTF-8");
                FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL);
                
            }catch(IOException e){
                s_log.warning("Error occured while navigating to page.", e);
                FacesContext.getCurrentInstance().addMessage("",new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(),e.getMessage()));
            } 
            // Empty summary and metrics are set even after redirecting, so getters always have
            // objects to read.
            summaryTile=new SummaryTile();
            metrics=new HashMap();
        }else{
        //Initialize the Summary Tile Data
            try {
                // If this call throws, summaryTile keeps its earlier value, which is null on the
                // first load. isCdb guards against that case.
                summaryTile =
                        DbcsHomePageUtil.popuplateRestResponse(SummaryTile.class, getTargetName(), getTargetType(), "/em/websvcs/restful/provisioning/--TARGET_GUID--/summary?query=all");
    
            } catch (Exception e) {
                DbcsHomePageUtil.showErrorMessage("Error while getting Service Summary: " + e.getLocalizedMessage());
            }
    
            try {
                metrics =
                        DbcsHomePageUtil.popuplateRestResponse(Map.class, getTargetName(), getTargetType(), "/em/websvcs/restful/db/load/--TARGET_NAME--/metrics");
            } catch (Exception e) {
                // Metric failures are only logged. metrics may stay null, and getLoadAAC and
                // getSessions then return "n/a".
                s_log.warning("Error while collecting metric [this returns data after few refreshes - handled in code]" +
                              e.getLocalizedMessage(), e);
            }
        }
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setSummaryTile(SummaryTile summaryTile) {
        this.summaryTile = summaryTile;
    }

    public SummaryTile getSummaryTile() {
        return summaryTile;
    }

    /**
     * Returns false while no summary has been loaded.
     */
    public boolean isCdb() {
    	if(summaryTile!=null)
    		return summaryTile.isIsCDB();
        return false;
    }

    public String getCdbString() {
        return Boolean.toString(isCdb());
    }

    private void initializeTarget() {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

        Map params = ipmBean.getParams();
        // Parameters are read only when no name is set yet, so a reset keeps the current target.
        // When the name is empty, both the targetName and targetType parameters must be present.
        if (null == getTargetName() || "".equalsIgnoreCase(getTargetName())) {
            setTargetName(params.get("targetName").toString());
            setTargetType(params.get("targetType").toString());
        }

        // An existing keyAttrs map is updated in place. The map is stored back into view scope in
        // every case, so a missing map is stored as null.
        Map keyAttrs = (Map)AdfFacesContext.getCurrentInstance().getViewScope().get("keyAttrs");
        if (keyAttrs != null) {
            keyAttrs.put("target", getTargetName());
            keyAttrs.put("type", getTargetType());
        }
        AdfFacesContext.getCurrentInstance().getViewScope().put("keyAttrs", keyAttrs);
    }

    private void buildPollingFrequency() {
        pollingIntervalList = new ArrayList<SelectItem>();
        SelectItem item = new SelectItem(AUTO_REFRESH_OFF, "Off");
        pollingIntervalList.add(item);
        item = new SelectItem(AUTO_REFRESH_15_SECS, "15 Seconds");
        pollingIntervalList.add(item);
        item = new SelectItem(AUTO_REFRESH_30_SECS, "30 Seconds");
        pollingIntervalList.add(item);
        item = new SelectItem(AUTO_REFRESH_1_MIN, "1 Minute");
        pollingIntervalList.add(item);
    }

    public void setPollingIntervalList(ArrayList<SelectItem> pollingIntervalList) {
        this.pollingIntervalList = pollingIntervalList;
    }

    /**
     * autoRefreshFrequency is unboxed to int here, so it must not be null.
     */
    public int getPollingFrequency() {
        int pollFrequency = AUTO_REFRESH_OFF;
        pollFrequency = getAutoRefreshFrequency();
        return pollFrequency;
    }

    public ArrayList<SelectItem> getPollingIntervalList() {
        return pollingIntervalList;
    }

    public void setAutoRefreshFrequency(Integer autoRefreshFrequency) {
        this.autoRefreshFrequency = autoRefreshFrequency;
    }

    public Integer getAutoRefreshFrequency() {
        return autoRefreshFrequency;
    }

    /**
     * The aac metric is expected as a String. It is parsed and reformatted with US grouping and
     * NumberFormat's default of three fraction digits. For example, "1234.56789" becomes
     * "1,234.568". Text that cannot be parsed gives "n/a".
     */
    public String getLoadAAC() {
        String aac = "n/a";
        if (null != metrics && metrics.containsKey("aac")) {
            aac = (String)metrics.get("aac");
            try {
                Double aacD = new Double(aac);
                NumberFormat df = NumberFormat.getInstance(Locale.US);
                aac = df.format(aacD);
            } catch (NumberFormatException e) {
                aac = "n/a";
            }
        }

        return aac;
    }

    /**
     * The value is returned as stored, with no formatting. The result is "n/a" only when metrics
     * is null or the key is absent.
     */
    public String getSessions() {
        String sessions = "n/a";
        if (null != metrics && metrics.containsKey("sessions")) {
            sessions = (String)metrics.get("sessions");

        }
        return sessions;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    /**
     * Re-runs the whole load, which can redirect again when no DB system is associated.
     */
    public void reset() {
        initializeData();
    }
    
    /**
     * Resolved from page-flow scope on every call rather than cached.
     */
    public DataManagementPageModel getDMPM(){
        return((DataManagementPageModel)AdfUtil.resolveVariable("pageFlowScope.dbcs_cloudhomepage_datamgmtpagemodel"));
    }
    
    public boolean isDatasourceAssociated(){
        return getDMPM().isDatasourceAssociated();
    }

    public String getDatasourceName(){
        DataManagementPageModel dmpm = getDMPM();
        if(dmpm.isDatasourceAssociated()){
            return dmpm.getSelectedDatasource().getName();
        }
        // The fallback text is returned exactly as written, markup included.
        return "No Datasource &lt;br> Selected";
    }
    
    
    /**
     * Unlike getDatasourceName, this checks only for a selected backup, not an association flag.
     */
    public String getBackupName(){
        DataManagementPageModel dmpm =getDMPM();
        if(dmpm.getSelectedBackup()!=null)
            return dmpm.getSelectedBackup().getName();
        return "No Backup &lt;br> Selected";
    }

    public void setDbSystemAssociated(boolean dbSystemAssociated) {
        this.dbSystemAssociated = dbSystemAssociated;
    }

    public boolean isDbSystemAssociated() {
        return dbSystemAssociated;
    }

}
