/*
 * Backs a page that lists database cloud service instances. loadpage reads the site's connection
 * settings and asks the service manager for all services, through a REST client or, in test mode,
 * a test client. It sorts them and builds one DbcsInstancesTable row per service, adding each
 * service's edition and any monitored-target details matched by service name. Discovery progress
 * is layered on top: getDbcsDiscoveryStatus reads the latest execution of each instance's
 * discovery procedure and marks rows as running or finished, and getPageLoadStatus and
 * pollListener call it and then refresh the bound table. Row selection and the two link actions
 * store the chosen instance name before moving to another page.
 */
package oracle.sysman.db.opcm.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.opcmdbcs.utilmodel.model.ComputeTargetDetails;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DbcsServiceProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DetailedServiceProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.model.EMTargetDetails;
import oracle.sysman.db.opcmdbcs.utilmodel.model.OpcmModelData;
import oracle.sysman.db.opcmdbcs.utilmodel.model.RestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.model.TestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.util.SiteInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbcsInstancesPage 
{
    /**
     * One row per returned service, in sorted order. Each load assigns a new list rather than
     * clearing this one, so selection indexes refer to whatever list was built last.
     */
    private  LinkedList<DbcsInstancesTable> table =new LinkedList<DbcsInstancesTable>();
    private String smLink;
    private Integer totalInstances = 0;
    private RichTable tableBinding;
    private String selectedItem;
    private String selectedDbcsInstance;
    private String id;
    private String uri;
    /**
     * Site settings keyed by site name, read again on every load.
     */
    private Map<String, SiteInfo> infos = null;
    /**
     * The username and password from the site entry are passed to every service-manager call, and
     * stay empty until a load has read them.
     */
    private String username = "";
    private String password = "";
    private static Logger s_log = Logger.getLogger(DbcsInstancesPage.class);
    private boolean testMode = false;
    private static final String SYSMAN = "SYSMAN";
    /**
     * Instance names whose discovery was just scheduled. getPageLoadStatus forces these rows to a
     * scheduled state, and each poll replaces the set with an empty one so that database status
     * takes over.
     */
    private HashSet<String> currentlyDiscoveredTargets = new HashSet<String>();
    /**
     * Evaluated once when the bean is built; it picks which entry of infos supplies the connection
     * settings.
     */
    private String siteName = ( String ) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.site}", String.class );
    private String pageLoadStatus;
    
 
    public void setCurrentlyDiscoveredTargets(HashSet<String> currentlyDiscoveredTargets) {
        this.currentlyDiscoveredTargets = currentlyDiscoveredTargets;
    }

    public HashSet<String> getCurrentlyDiscoveredTargets() {
        return currentlyDiscoveredTargets;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }
    
    public void setSiteName( String siteName ){
        this.siteName = siteName;
    }
    
    public String getSiteName(){
       return siteName;
    }
    
    
    public void setPageLoadStatus( String status )
    {
       pageLoadStatus= status;
    }
    
    /**
     * Returns the stored text, but every read also rebuilds all rows. When a table is bound, it
     * first applies database discovery status and then applies currentlyDiscoveredTargets, in that
     * order, so a target that was just scheduled shows as scheduled even if its last recorded
     * execution had finished.
     */
    public String getPageLoadStatus()
    {
        // reload the table so partial page refreshes show current data
       loadpage();      
        if( tableBinding != null)
        {
            getDbcsDiscoveryStatus();
            // Compares every name with every row. A name that matches no row is ignored, and if
            // rows share a name, all of them are updated.
            Iterator it = currentlyDiscoveredTargets.iterator();
            while( it.hasNext())
            {
                String instanceName = (String)it.next();
                for( int i = 0; i < table.size(); i++)
                {
                    if(table.get(i).getName().equals(instanceName))
                    {
                        table.get(i).setIsRunningState(true);
                        // The text is "Discovery " followed by the lowercased name of the
                        // SCHEDULED status.
                        table.get(i).setDiscoveryStatus("Discovery "+ Status.SCHEDULED.getName().toLowerCase());
                    }
                }
            }
            // Queues the table for a partial refresh so the changed row states reach the browser.
            AdfUtil.addPartialTarget( tableBinding);
        }
        return pageLoadStatus;
    }
    
    /**
     * Finds the newest execution status among executions whose name matches the given LIKE
     * pattern. The query runs as SYSMAN through doWorkAsUser, with details as the work object, and
     * the result is whatever details holds afterwards. Any exception is logged and the value is
     * still read from details; the caller skips rows whose status is -1.
     */
    private int computeProcedureStatus(String instanceName)
    {
        ComputeTargetDetails details = new ComputeTargetDetails();
        details.setInstanceName(instanceName);
        // The subquery sorts by creation time, newest first, and the outer ROWNUM=1 keeps that
        // first row. The sort has to sit inside the subquery because Oracle assigns ROWNUM before
        // an ORDER BY at the same level.
        details.setQuery("select EXECUTION_STATUS From "+ 
        "(Select EXECUTION_STATUS  from gc_paf_executions where Execution_name like ? ORDER BY Created Desc) Where "+
        "ROWNUM=1" );
        try{
           EMSecurityContext.getSecurityContext().doWorkAsUser( SYSMAN , details);
        }
        catch(Exception e)
        {
            s_log.severe( e.getMessage());
        }
        return details.getProcedureStatus();   
    }
    

    /**
     * Must run before any service call in loadpage, because it sets uri, id and the credentials
     * that those calls pass on. smLink is uri followed by the login path.
     */
    private void computeServiceManagerDetails() throws SQLException
    {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        infos = SiteInfo.getSiteInfos( conn );
        SiteInfo info = infos.get( siteName );
            username = info.getUserName();
            password = info.getPassword();
            uri = info.getServiceManagerUrl();
            id =  info.getIdentityDomain();
            smLink = uri+"/dbaas/faces/newlogin.jspx";
    }
    
    public DbcsInstancesPage() 
    {       
        // testMode must be set before loadpage, which uses it to choose between the REST and test
        // data sources.
        testMode = ( Boolean ) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.testMode}", Boolean.class ); 
        loadpage();
    }
    
    /**
     * Rebuilds table from scratch. Any exception is logged and leaves whatever rows were added
     * before the failure. After a failure, totalInstances is the number of rows built and an
     * error message is shown.
     */
    private void loadpage()
    {
        // Used first to fetch the target map, and later reassigned to the entry that matches each
        // service.
        EMTargetDetails details = new EMTargetDetails();
              try
                {
                    // A new list each time, so a failed load shows only the rows built during this
                    // call.
                    table = new LinkedList<DbcsInstancesTable>();
                    computeServiceManagerDetails();
                    Map<String , EMTargetDetails> instances = null;          
                    // Keyed by service name; supplies target name, type and status for matching
                    // rows.
                    instances =  details.computeAllTargets( id );
                    
                    OpcmModelData response;
                    if( !testMode)
                    {      
                        response = new RestResponse();      
                    }
                    else
                    {
                        response = new TestResponse();    
                    }
               
                    response.getAllServices( uri , id , username , password );
                    List<DbcsServiceProperties> allServices = response.getServices();
                    // Counted before the sort. The count covers every returned service unless the
                    // load fails.
                    totalInstances = allServices.size();
                    // Sorts by the natural order of DbcsServiceProperties.
                    Collections.sort(allServices);
                    for( int i = 0; i < allServices.size(); i ++)
                    {
                        DbcsInstancesTable t = new DbcsInstancesTable(uri);
                        DbcsServiceProperties property = allServices.get(i);
                        t.setCreationDate( property.getCreation_time());
                            
                                // One detail call per service. If it fails, the error is logged
                                // and only the edition stays unset; the row is still added.
                                DetailedServiceProperties dp = new DetailedServiceProperties();
                                try
                                {
                                dp = dp.getPropertiesForService(uri , id , property.getService_name() , username , password );
                                t.setEdition( dp.getParsedEdition());
                                }
                                catch(Exception e)
                                {
                                    s_log.severe( e.getMessage());
                                }
                        // A placeholder, replaced by the icon path only when the row has a
                        // non-null target and its status equals "Running", ignoring case.
                        t.setImage("image");
                        t.setStatus( property.getStatus());
                        t.setVersion( property.getVersion());
                        t.setName( property.getService_name());
                        // A service with no matching target keeps a null display name and type and
                        // a target status of 0.
                        if(instances.containsKey(property.getService_name()))
                        {
                            details = instances.get(property.getService_name());
                            t.setTargetDisplayName( details.getTargetName());
                            t.setTargetType( details.getTargetType());
                            t.setTargetStatus( details.getTargetStatus());
                        }
                        if( t != null && t.getTarget() != null && t.getStatus().equalsIgnoreCase("Running"))
                        {     
                            t.setImage("/images/dbcs_img.png");
                        }
                        table.add(t); 
                    }
                }
            catch(Exception e)
                {
                    s_log.severe( e.getMessage());
                    totalInstances = table.size();
                    // Without a Faces context the error is only logged, so no message is shown on
                    // the page.
                    FacesContext fc = FacesContext.getCurrentInstance();
                    if( fc != null)
                        fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
                }
    }

    public void setTable(LinkedList<DbcsInstancesTable> table) {
        this.table = table;
    }

    public LinkedList<DbcsInstancesTable> getTable() {
        return table;
    }

    public String getSmLink() {
        return smLink;
    }

    public Integer getTotalInstances() {
        return totalInstances;
    }

    /**
     * Takes the selected row from the selected row keys and parses each entry as a table index. A
     * non-numeric entry throws NumberFormatException, and an index past the end throws
     * IndexOutOfBoundsException. With several entries, the last one wins.
     */
    public void selectionListener(SelectionEvent selectionEvent) 
    {   
            if( tableBinding != null)
            {
                Iterator it = tableBinding.getSelectedRowKeys().iterator();
                while( it.hasNext() )
                {
                    String i = it.next().toString();
                    Integer index = Integer.parseInt(i);
                    // The parsed key is used as a position in table, so it refers to the list as
                    // it was last loaded.
                    selectedItem = table.get(index).getName();  
                }
            }
    }

  
    public void setTableBinding(RichTable tableBinding) 
    {
        this.tableBinding = tableBinding;
    }

    public RichTable getTableBinding() {
        return tableBinding;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getSelectedItem() 
    {
        return selectedItem;
    }
    
    /**
     * Copies the link's "selectedLink" attribute into both selection fields and then redirects to
     * the details page. If the redirect fails, the selection is still stored and the page stays
     * where it is.
     */
    public void actionListener(ActionEvent actionEvent) 
    {
        String param = (String)actionEvent.getComponent().getAttributes().get("selectedLink");
        selectedItem = param;
        selectedDbcsInstance = param;  
        try
        {
            FacesContext.getCurrentInstance().getExternalContext().redirect("opcm-details-page");    
        }
        catch(Exception e)
        {
           
        }
    }
    /**
     * Same as actionListener, but redirects to the discovery page.
     */
    public void actionListenerDiscovery(ActionEvent actionEvent) 
    {
        String param = (String)actionEvent.getComponent().getAttributes().get("selectedLink");
        selectedItem = param;
        selectedDbcsInstance = param;  
        try
        {
            FacesContext.getCurrentInstance().getExternalContext().redirect("dbcs-discovery");    
        }
        catch(Exception e)
        {
           
        }
    }

    public void setSelectedDbcsInstance(String selectedDbcsInstance) {
        this.selectedDbcsInstance = selectedDbcsInstance;
    }

    public String getSelectedDbcsInstance() {
        return selectedDbcsInstance;
    }
    
    /**
     * Navigation outcome for the details page.
     */
    public String clickAction()
    {
        return "goto-dbcs-details";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
    
    
    /**
     * For each row, builds a pattern and reads the latest status; for a row named db1 the pattern
     * is "DiscoverDbcs_db1%". A status of -1 leaves the row unchanged. The running and scheduled
     * bucket codes and code 2 mark the row as running and show the status string. Any other code
     * marks it as not running with "Previous Discovery " and the lowercased status. Rows are
     * queried one at a time, and an exception skips the remaining rows.
     */
    private void getDbcsDiscoveryStatus()
    {
        try
        {
            String dpName = "DiscoverDbcs_";
            for( int i = 0; i < table.size(); i++)
            {
                String instanceName = table.get(i).getName();
                int procedureStatus = computeProcedureStatus(dpName+instanceName+"%");
                if( procedureStatus != -1)
                {
                    if( Status.BUCKET_RUNNING.getCode() == procedureStatus || 2 == procedureStatus || 
                    Status.BUCKET_SCHEDULED.getCode() == procedureStatus  )
                    {
                        table.get(i).setIsRunningState(true);
                        table.get(i).setDiscoveryStatus( Status.get(procedureStatus).getString());
                    }
                    else{
                        table.get(i).setIsRunningState(false);
                        table.get(i).setDiscoveryStatus( "Previous Discovery "+ Status.get(procedureStatus).getString().toLowerCase() );
                    }
                }
            }
        }
        catch(Exception e)
        {
            s_log.severe( e.getMessage());
        }
    }
    public void pollListener(PollEvent pollEvent)
    {
        // Clears the just-scheduled set before reading status, so the database values are no
        // longer overridden. Unlike getPageLoadStatus, a poll does not rebuild the rows.
        currentlyDiscoveredTargets = new HashSet<String>();
        getDbcsDiscoveryStatus();
        if(tableBinding != null)
        {
            AdfUtil.addPartialTarget(tableBinding);
        }
    }
    
}
