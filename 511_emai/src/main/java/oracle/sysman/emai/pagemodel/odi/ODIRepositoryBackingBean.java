/*
 * Holds the state behind a page that lists ODI master or work repositories for one target and
 * shows details and charts for the selected one. initializeData passes the target name, type and
 * credential to an OdiRepositoryHelper and loads the repository list. getCredsList and getCredGuid
 * pick a default named credential, and setCredGuid reloads schema and tablespace details when the
 * credential changes. A selection handler elsewhere copies the chosen row's host, tablespace and
 * schema into the setters, and the chart getters, getClusterDbs and getCompositeChartKey then read
 * them. The goto methods build console page URLs from the target name and type and redirect the
 * browser there.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.awt.Color;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.OdiRepositoryHelper;
import oracle.sysman.emai.model.odi.OdiRepositoryUtil;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.RepositoryInfo;

public class ODIRepositoryBackingBean implements Serializable {
    
    private String repoName;
    private String repoStatus;
    /**
     * Selects which list initializeData loads: "MREP" loads master repositories, and any other
     * value loads work repositories found through jndiName.
     */
    private String type = "MREP";
    private String disStatus;
    private String schemaName;
    private String targetName;
    private String targetType;
    private String credGuid;
    private String hostName;
    private String hostPort;
    private String hostSid;
    private String tsName;
    private String dbName;
    /**
     * Cache for getCompositeChartKey; once it is non-null it is returned without being rebuilt.
     */
    private String compositeChartKey;
    private String jndiName;
    private String mrepId;
    private String purgeUrl;
    /**
     * Visibility flags for the detail and cluster panels, set by the selection handlers of the
     * transient bean.
     */
    private boolean renderDetail = false;
    private boolean renderClusterDbs = false;
    private OdiRepositoryHelper helper;
    private RepositoryInfo selectedRepo;
    private RepositoryInfo selectedClusterRepo;
    private List<RepositoryInfo> repList = new ArrayList<RepositoryInfo>();
    /**
     * Cache for getClusterDbs; while it is empty, the next read fetches it again.
     */
    private List<RepositoryInfo> clusterDbs = new ArrayList<RepositoryInfo>();
    private List<SelectItem> credsList = new ArrayList<SelectItem>();
    private List<Object[]> chartModel1 = new ArrayList<Object[]>();
    private List<Object[]> chartModel2 = new ArrayList<Object[]>();
    private odiHomeModel homeModel;
    private RichTreeTable table;

    private static final Logger sLog = Logger.getLogger(ODIRepositoryBackingBean.class);

    public ODIRepositoryBackingBean() {
        this.helper = new OdiRepositoryHelper();
    }

    public void setTable(RichTreeTable table) {
        this.table = table;
    }

    /**
     * Clears the selected and disclosed (expanded) rows every time the binding is read, so the
     * tree table comes back collapsed with nothing selected. A null table is returned as is.
     */
    public RichTreeTable getTable() {
        if (table != null && table.getSelectedRowKeys() != null) {
            table.getSelectedRowKeys().clear();
        }
        if (table != null && table.getDisclosedRowKeys() != null) {
            table.getDisclosedRowKeys().clear();
        }
        return table;
    }
    
    /**
     * Credential entries are deduplicated by comparing each existing key with the new entry's
     * key. When no credential is set yet, the first entry becomes the current credential.
     */
    public List<SelectItem> getCredsList() throws Exception {
        ArrayList<Map<String, String>> namesCreds = helper.getNamedCreds();
        // rebuilt on every call so that duplicate credentials are not kept
        this.credsList = new ArrayList<SelectItem>();
        for (Map<String, String> cred : namesCreds) {
            // Each map is read as one credential: its first key becomes the item value (the guid)
            // and the string mapped to that key becomes the label. For example, maps {g1=A},
            // {g1=A}, {g2=B} give items g1 and g2, and with no guid set yet, g1 becomes current.
            Object[] kl = cred.keySet().toArray();
            SelectItem item = new SelectItem(kl[0], (String)cred.get(kl[0]));
            boolean exists = false;
            for (SelectItem si : this.credsList) {
                if (si.getValue().equals(kl[0])) {
                    exists = true;
                    break;
                }
            }
            
            if (!exists) {
                this.credsList.add(item);
            }
        }
        if (this.credGuid == null && credsList != null && !credsList.isEmpty()) {
            // This goes through setCredGuid while credGuid is still null, so no repository details
            // are reloaded here.
            setCredGuid( (String) credsList.get(0).getValue());
        }
        return this.credsList;
    }
    
    /**
     * Must run before getRepList is read; getCredGuid may itself load the credential list to pick
     * a default. On any exception the list becomes an empty immutable list, so the page shows no
     * rows instead of an error.
     */
    public void initializeData() {
        this.helper.setTargetType(getTargetType());
        this.helper.setTargetName(getTargetName());
        try {
            this.helper.setCredGuid(getCredGuid());
            if (getType().equals("MREP")) {
                repList = helper.getMrepList();
            } else {
                repList = helper.getWrepList(jndiName);
            }
        } catch (Exception e) {
            repList = Collections.emptyList();
        }
    }
    
    public List<RepositoryInfo> getRepList() throws Exception {
        return repList;
    }
    
    public void setRepList(List<RepositoryInfo> repList) {
        this.repList = repList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setRepoName(String name) {
        this.repoName = name;
    }

    public String getRepoName() {
        return this.repoName;
    }

    public void setRepoStatus(String status) {
        this.repoStatus = status;
    }

    public String getRepoStatus() {
        return this.repoStatus;
    }

    public void setDisStatus(String status) {
        this.disStatus = status;
    }

    public String getDisStatus() {
        return this.disStatus;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    /**
     * When a credential is already set and a different one arrives, each repository and its work
     * repositories get their schema and tablespace details reloaded. This uses the new credential,
     * before the field is overwritten. Errors are only logged, and the new guid is still stored if
     * the loop throws.
     */
    public void setCredGuid(String guid) throws Exception {
        Connection odiConn = null;
        try {
            if (this.credGuid != null && this.credGuid != guid) {
                // Each repository gets its own connection, opened with the new guid; if the
                // connection comes back null, that repository is skipped.
                for (RepositoryInfo info : repList) {
                    String repoId = info.getRepoId();
                    String jdbcUrl = info.getJdbcUrl();
                    if (info.getDbType().equals("ibm_db2_database")) {
                        jdbcUrl = jdbcUrl.replaceAll("/" + info.getSid(), ";DatabaseName=" + info.getSid());
                    }
                    
                    odiConn = OdiRepositoryUtil.getOdiConnection(jdbcUrl, guid, info.getDbType());
                    String snpTable = null;
                    // The repository's own row is read from SNP_LOC_REPW for a work repository and
                    // from SNP_LOC_REP otherwise. Its nested work repositories always use
                    // SNP_LOC_REPW over the same connection.
                    if (info.getRepositoryType().equals("WREP")) {
                        snpTable = "SNP_LOC_REPW";
                    } else {
                        snpTable = "SNP_LOC_REP";
                    }
                    
                    if (odiConn != null) {
                        OdiRepositoryUtil.setSchemaTS(odiConn, info, repoId, snpTable);
                        List<RepositoryInfo> wreps = info.getWreps();
                        for (RepositoryInfo wrepInfo : wreps) {
                            snpTable = "SNP_LOC_REPW";
                            OdiRepositoryUtil.setSchemaTS(odiConn, wrepInfo, wrepInfo.getRepoId(), snpTable);
                        }
                        // Closed per repository so that only one connection is open at a time; the
                        // finally block also closes the connection odiConn last held when an
                        // exception leaves the loop.
                        try {
                            odiConn.close();
                        } catch (SQLException sqlEx)
                        {
                            sLog.log(Level.WARNING, sqlEx.getMessage());
                        }
                    }
                }
            }
            this.credGuid = guid;
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage());
            this.credGuid = guid;
        } finally {
            if (odiConn != null)
                try {
                    odiConn.close();
                } catch (SQLException sqlEx)
                {
                    sLog.log(Level.WARNING, sqlEx.getMessage());
                }
        }
    }

    /**
     * Returns null only when no named credential exists; otherwise the first call takes the first
     * entry from getCredsList.
     */
    public String getCredGuid() throws Exception {
        if (this.credGuid == null) {
            getCredsList();
        }
        return this.credGuid;
    }
    
    public String getTsName() {
        return this.tsName;
    }
    
    /**
     * Builds an encoded key for the chart region from the host fields and the current credential.
     * Later calls return the stored key even if the host fields have changed. Returns null when no
     * credential is set or when the credential lookup or encoding throws.
     */
    public String getCompositeChartKey () throws Exception {
        
        if (this.compositeChartKey != null) {
            return this.compositeChartKey;
        }
        if (getCredGuid() == null) {
            return null;
        } else {
    
            try {
                // The username and password are taken as the first key and the first value of the
                // credential map.
                Map cred = OdiRepositoryUtil.getHostCredential(getCredGuid(), null);
                Object[] usernames = cred.keySet().toArray();
                Object[] passwords = cred.values().toArray();
        
                // Seven values in this order: username, host name, port, sid, an empty entry,
                // username again, password.
                String[] keyValues = { (String)usernames[0], getHostName(), getHostPort(), getHostSid(),
                                       new String(""), (String)usernames[0], (String)passwords[0]};
                this.compositeChartKey = RegionUtil.encodeKeyValues(keyValues);
                return this.compositeChartKey;
            } catch (Exception e) {
                return null;
            }
        }
    }
    
    public String getHostName() {
        return this.hostName;
    }

    public String getHostPort() {
        return this.hostPort;
    }

    public String getHostSid() {
        return this.hostSid;
    }
    
    /**
     * Recomputed on every call from repoName and the selected repository's database type;
     * selectedRepo must be set first because it is dereferenced without a check.
     */
    public List<Object[]> getChartModel() {
        this.chartModel1 = helper.createChartData(getRepoName(), this.selectedRepo.getDbType());
        return this.chartModel1;
    }
    
    /**
     * Like getChartModel but keyed by the tablespace name, with the same selectedRepo
     * precondition.
     */
    public List<Object[]> getUsageChartModel() {
        this.chartModel2 = helper.createPieChartData(getTsName(), this.selectedRepo.getDbType());
        return this.chartModel2;
    }
    
    /**
     * Tablespace growth data, built on each read; unlike the two getters above, it is not stored
     * in a field.
     */
    public List<Object[]> getGrowthChartModel() {
        return helper.createGrowthChartData(getTsName(), this.selectedRepo.getDbType());
    }
    
    /**
     * Fixed series colours, one per getter: pure green, pure blue, an orange brown, a grey beige
     * and pure red for the line.
     */
    public Color getCpuColor() {
        return new Color(0, 255, 0);
    }
    
    public Color getIoColor() {
        return new Color(0, 0, 255);
    }
    
    public Color getWaitColor() {
        return new Color(213, 111, 56);
    }
    
    public Color getClusterColor() {
        return new Color(201, 194, 175);
    }
   
    public Color getRedColorForLine() {
        return new Color(255, 0, 0);
    }


    /**
     * Both bounds are the current time at the moment of each call, so start and end differ only by
     * the time between the two reads.
     */
    public Date getStartDate() {
        return getDateTime();
    }
    
    public Date getEndDate() {
        return getDateTime();
    }

    private Date getDateTime() {
        Calendar currDate = Calendar.getInstance(Locale.US);
        return currDate.getTime();  
    }
 
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return this.dbName;
    }

    public void setSelectedRepo(RepositoryInfo selectedRepo) {
        this.selectedRepo = selectedRepo;
    }

    public RepositoryInfo getSelectedRepo() {
        return this.selectedRepo;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getJndiName() {
        return jndiName;
    }
    
    /**
     * Depth-first search by component id through facets and children, checking the parent before
     * its descendants. Returns the first match, or null when parent is null or nothing matches.
     */
    public static UIComponent findComponent(UIComponent parent, String compId) {
        UIComponent comp = null;
        
        if (parent == null) {
            return comp;
        }
      
        String id = parent.getId();
        if (null != id && id.equals(compId)) {
          return parent;
        }
      
        Iterator<UIComponent> children = parent.getFacetsAndChildren();
        while (children.hasNext()) {
            comp = findComponent((UIComponent)children.next(), compId);
            if (comp != null) {
                return comp;
            }
        }
        
        return comp;
    }
     
    /**
     * Redirects to the credentials page for this target, passing the target name and type as URL
     * parameters. If any exception is thrown it is caught and no redirect happens.
     */
    public void gotoCredLink(ActionEvent event) {
        
        try {
            FacesContext fContext = null;
            ServletContext context = null;
            Map credConsolePageUrlMap = new HashMap();
            String credConsoleUrl = null;
    
            fContext = FacesContext.getCurrentInstance();
            context =
(ServletContext)fContext.getExternalContext().getContext();

            credConsolePageUrlMap.put("target", getTargetName());
            credConsolePageUrlMap.put("type", getTargetType());
        
            credConsoleUrl =
                    getEMContextUrl(context, "core-security-mycredentials", true,
                                                  credConsolePageUrlMap);

            FacesContext.getCurrentInstance().getExternalContext().redirect(credConsoleUrl);
        } catch (Exception e) {
        }
    }

    public void gotoDBLink(ActionEvent event)
    {
        try
        {
            // Both the URL parameters and the context path of the database home page come from
            // OdiUtil for this target.
            Map urlMap = OdiUtil.getDBPageParams(getTargetType(), getTargetName());
            String homeContextPath  = OdiUtil.getDBHomeContextPath(getTargetType(), getTargetName());
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
            String dbHomePageUrl = getEMContextUrl(context, homeContextPath, true, urlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(dbHomePageUrl);
        } catch (Exception e) {
        }
    }
    
    public void gotoAlertLink(ActionEvent event) {
        
        try {
            FacesContext fContext = null;
            ServletContext context = null;
            Map eventConsolePageUrlMap = new HashMap();
            String eventConsoleUrl = null;
    
            fContext = FacesContext.getCurrentInstance();
            context =
(ServletContext)fContext.getExternalContext().getContext();

            // Opens the event console filtered to problems of this target, with incTgtMembers set
            // to "1".
            eventConsolePageUrlMap.put("target", getTargetName());
            eventConsolePageUrlMap.put("type", getTargetType());
            eventConsolePageUrlMap.put("issueType", "PROBLEM");
            eventConsolePageUrlMap.put("incTgtMembers", "1");
        
            eventConsoleUrl =
                    getEMContextUrl(context, "core-event-console", true,
                                                  eventConsolePageUrlMap);

            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
        } catch (Exception e) {
        }
    }
    
    /**
     * purgeUrl must be set beforehand; only an IOException from the redirect is caught.
     */
    public void gotoPurgeLink(ActionEvent event) {
        try
        {
            FacesContext.getCurrentInstance().getExternalContext().redirect(getPurgeUrl());
        } catch (IOException e) {
        }
    }
    
    /**
     * Console URL for the current target, computed again on each read.
     */
    public String getConsoleLink() {
        return OdiUtil.getOdiConsoleUrl(getTargetType(), getTargetName());
    }
    
    /**
     * Builds a page URL for path with properties as its parameters, routed through the Faces
     * servlet when facesServlet is true.
     */
    public static String getEMContextUrl(ServletContext context, String path,
                                  boolean facesServlet, Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        String url = urlGenerator.getURL(context, null, properties);
        url.replaceAll("/em", "");
        return url;
    }
    
    /**
     * Also publishes the model's repository search parameters to page-flow scope under
     * "agentRepoSearchParameters". A null model leaves any earlier entry in place.
     */
    public void setHomeModel(odiHomeModel homeModel) {
        this.homeModel = homeModel;
        Map<String,Object> pageFlowScope = AdfUtil.pageFlowScope();
        if (homeModel != null) {
            pageFlowScope.put("agentRepoSearchParameters", homeModel.getRepoSearchParameters());
        }
    }
    
    public odiHomeModel getHomeModel() {
        return this.homeModel;
    }
    
    public void setCredsList(ArrayList<SelectItem> credsList) {
        this.credsList = credsList;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    public void setRenderDetail(boolean renderDetail) {
        this.renderDetail = renderDetail;
    }

    public boolean isRenderDetail() {
        return this.renderDetail;
    }

    public void setMrepId(String mrepId) {
        this.mrepId = mrepId;
    }

    public String getMrepId() {
        return this.mrepId;
    }

    /**
     * True only for oracle_database or rac_database, compared without regard to case; false when
     * nothing is selected.
     */
    public boolean isOracleDb()
    {
        if (this.selectedRepo != null)
        {
            if (this.selectedRepo.getDbType().equalsIgnoreCase("oracle_database") ||
                this.selectedRepo.getDbType().equalsIgnoreCase("rac_database"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setHostPort(String hostPort)
    {
        this.hostPort = hostPort;
    }

    public void setHostSid(String hostSid)
    {
        this.hostSid = hostSid;
    }

    public void setTsName(String tsName)
    {
        this.tsName = tsName;
    }

    public void setPurgeUrl(String purgeUrl)
    {
        this.purgeUrl = purgeUrl;
    }

    public String getPurgeUrl()
    {
        return purgeUrl;
    }

    /**
     * Returns an empty immutable list when nothing is selected. Otherwise the list is kept once it
     * is non-empty, and an empty result from OdiUtil is fetched again on the next read. For a RAC
     * repository, selectRepo in the transient bean resets the list to empty, so the next read
     * loads that repository's cluster members.
     */
    public List<RepositoryInfo> getClusterDbs()
    {
        if (this.selectedRepo == null)
            return Collections.emptyList();
            
        if (!this.clusterDbs.isEmpty())
            return this.clusterDbs;
        
        this.clusterDbs = OdiUtil.getClusterDbs(this.selectedRepo.getHostName(), this.selectedRepo.getTableSpaceName());
        
        return this.clusterDbs;
    }

    public void setRenderClusterDbs(boolean renderClsuterDbs)
    {
        this.renderClusterDbs = renderClsuterDbs;
    }

    public boolean isRenderClusterDbs()
    {
        return this.renderClusterDbs;
    }

    public void setSelectedClusterRepo(RepositoryInfo selectedClusterRepo)
    {
        this.selectedClusterRepo = selectedClusterRepo;
    }

    public RepositoryInfo getSelectedClusterRepo()
    {
        return this.selectedClusterRepo;
    }

    public void setClusterDbs(List<RepositoryInfo> clusterDbs)
    {
        this.clusterDbs = clusterDbs;
    }
    
}
