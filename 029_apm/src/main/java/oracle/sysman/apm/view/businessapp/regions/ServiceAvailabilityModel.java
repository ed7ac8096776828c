/*
 * Builds a Trinidad tree model of one service's availability for display. The root node is the
 * target itself, and its children are an optional system folder, a "Sub Services" folder and a
 * "Service Tests" folder. The key-members, EUS-only and key-test flags filter what each folder
 * holds, and they take effect only on the next population. The target name and type must be set
 * before populateTreeDataModel or initializeModel is called. Each population opens its own
 * repository connection and closes it in a finally block.
 */
package oracle.sysman.apm.view.businessapp.regions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.businessapp.availcalc.SvcAvailData;
import oracle.sysman.apm.utils.businessapp.availcalc.SvcAvailabilityData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ServiceAvailabilityModel
{
    /**
     * The object type that the EUS-only filter keeps among the sub-service entries.
     */
    private static Logger m_log = Logger.getLogger(ServiceAvailabilityModel.class);
    private static String EUS_TYPE = "oracle_end_user_service";
    
    private String targetName;
    private String targetType;
    private boolean isKeyMembersEnabled = true;
    private String  chkBoxKeyMembersLabel;
    private boolean isEusOnlyEnabled = false;
    private String chkBoxSubServiceMembersLabel;
    private boolean isKeyServiceTestEnabled = false;
    private String chkBoxServiceTestLabel;
    private TreeModel treeModel;
    private String serviceType;
    private String exceptionMessage;
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
    private String baseOn;
    /**
     * Compared with the service's "based on" value; system components are loaded into the system
     * folder only on a match.
     */
    private final String SYSBASE = "system_based_availability";
    
    public ServiceAvailabilityModel()
    {
    }

    /**
     * Navigation action: returns "renderPage" on success, and "goto_error" after logging if
     * population throws anything.
     */
    public String initializeModel()
    {
        try
        {
            populateTreeDataModel();
            return "renderPage";
        }
        catch (Exception ex)
        {
            m_log.severe("Exception occurred during initializing Component Availability Model", ex);
            return "goto_error";
        }
    }

    /**
     * The root node is fetched first and the folder list is appended to whatever children it
     * already holds. The "child" property tells the tree model where to find each node's children.
     * If the root lookup returns null, treeModel is left as it was. On a SQLException it is
     * cleared and the exception is rethrown.
     */
    public void populateTreeDataModel() throws SQLException
    {
      
        OracleConnection connection = null;

        try
        {
            /**
             * Gets us connection for our repository
             */
            connection = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            SvcAvailabilityData rootNode = populateMainServiceDetails(connection);
            List<SvcAvailabilityData> serviceList = getServiceDataDetails(connection);
            if(rootNode != null)
            {
               rootNode.getChild().addAll(serviceList);
               treeModel = new ChildPropertyTreeModel(rootNode, "child");
            }

        }
        catch (SQLException ex)
        {
            m_log.severe("SQL Exception during initializing Component Availability model", ex);
            treeModel = null;
            throw ex;
        }

        finally
        {
            JDBCUtil.close(connection);
        }

    }

    private SvcAvailabilityData populateMainServiceDetails(OracleConnection conn) throws SQLException{
        
        return SvcAvailData.populateSingleComponentAvailDetails(conn, targetName , targetType);
        
    }
    /**
     * Sets the three check-box labels as a side effect, so they read null until a population has
     * run.
     */
    private List<SvcAvailabilityData> getServiceDataDetails(OracleConnection conn) throws SQLException
    {
       
        //set values for check boxes
        ResourceBundle bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), getLocale());
        chkBoxSubServiceMembersLabel = bundle.getString("EUS_ONLY_LABEL");
        
        chkBoxKeyMembersLabel = bundle.getString("SVCD_AVAIL_KEY_COMPONENET_CHECK_BOX");
        
        chkBoxServiceTestLabel = bundle.getString("SVCD_AVAIL_KEY_TEST_CHECK_BOX");
        
            return getDetailsForBusinessApp(conn);
        
    }
    private static Locale getLocale()
    {
        return EMExecutionContext.getExecutionContext().getLocale();
    }
    public TreeModel getTreeModel()
    {
        return treeModel;
    }
    public void setIsKeyMembersEnabled(boolean isKeyMembersEnabled)
    {
        this.isKeyMembersEnabled = isKeyMembersEnabled;
    }

    public boolean isIsKeyMembersEnabled()
    {
        return isKeyMembersEnabled;
    }

    public void setChkBoxKeyMembersLabel(String chkBoxKeyMembersLabel)
    {
        this.chkBoxKeyMembersLabel = chkBoxKeyMembersLabel;
    }

    public String getChkBoxKeyMembersLabel()
    {
        return chkBoxKeyMembersLabel;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }
    
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }
    
    public String getExceptionMessage()
    {
        return exceptionMessage;
    }
    /**
     * Adds up to three folders, in the order system, sub services, service tests. The system
     * folder appears only when an underlying system exists. The two other folders are always
     * added, with fixed English names rather than bundle strings.
     */
    private List<SvcAvailabilityData> getDetailsForBusinessApp(OracleConnection conn) throws SQLException{
       
        baseOn = SvcAvailData.getServcieBasedOn(targetName, targetType, conn);
        List<SvcAvailabilityData> svcAvailabilityListData = new ArrayList<SvcAvailabilityData>();
        SvcAvailabilityData system = SvcAvailData.getUnderlyingSystem(conn,targetName,targetType);
        SvcAvailabilityData systemFolder = null;
        if(system!=null){
            try{
                systemFolder = SvcAvailData.populateSingleComponentAvailDetails(conn, system.getObjectName(),system.getObjectType());
                
            }catch(SQLException e){
                
                // If the system's own availability can't be read, a placeholder node is used
                // instead, with no availability, status -9 and the label "Not Applicable".
                systemFolder = new SvcAvailabilityData(system.getObjectName(),system.getObjectType(),true);
                systemFolder.setHasAvail(false);
                systemFolder.setStatus(-9);
                systemFolder.setObjectStatusLabel("Not Applicable");
            }
            List<SvcAvailabilityData> systemComponent = null;
            // For services not based on system availability, the system folder's children are set
            // to null.
            if(baseOn.equals(SYSBASE)){
               systemComponent = getSystemCompDetails(conn,true);
            }
            systemFolder.setChild(systemComponent);
            svcAvailabilityListData.add(systemFolder);
        }
        List<SvcAvailabilityData> subSvcComponent = getSubServiceDetails(conn);
        List<SvcAvailabilityData> svcTestComponent = getServiceTestsList(conn);
        
        SvcAvailabilityData subSvcFolder = new SvcAvailabilityData("Sub Services", "", false);
        SvcAvailabilityData svcTestFolder = new SvcAvailabilityData("Service Tests", "", false);
        
        subSvcFolder.setChild(subSvcComponent);
        svcTestFolder.setChild(svcTestComponent);
        svcAvailabilityListData.add(subSvcFolder);
        svcAvailabilityListData.add(svcTestFolder);
        return svcAvailabilityListData;
    }
    /**
     * The boolean selects the kind of member list: true for the system folder and false for sub
     * services. The key-members flag is passed through in both cases.
     */
    private List<SvcAvailabilityData> getSystemCompDetails(OracleConnection conn, boolean basedOn) throws SQLException{
        List<SvcAvailabilityData> svcAvailabilityListData = SvcAvailData.getSystemCompDetails(conn, targetName, targetType, basedOn, isKeyMembersEnabled);
        return svcAvailabilityListData;
    }
    private List<SvcAvailabilityData> getSubServiceDetails(OracleConnection conn) throws SQLException{
        List<SvcAvailabilityData> svcAvailabilityListData = new ArrayList<SvcAvailabilityData>();
        List<SvcAvailabilityData> subSvcComponent = getSystemCompDetails(conn, false);
        // Keeps only entries of EUS_TYPE. For example, an end user service and a web service in
        // the list become a list holding just the end user service. Without the flag, the full
        // list is returned.
        if(isEusOnlyEnabled){
            for(SvcAvailabilityData data : subSvcComponent){
                if(data.getObjectType().equals(EUS_TYPE)){
                    svcAvailabilityListData.add(data);
                }
            }
            return svcAvailabilityListData;
        }else{
            return subSvcComponent;
        }
       
    }
    /**
     * The key-test flag is passed through so the list can be narrowed to key service tests.
     */
    private List<SvcAvailabilityData> getServiceTestsList(OracleConnection conn) throws SQLException{
        List<SvcAvailabilityData> tests = SvcAvailData.getServiceTestsList(conn, targetName, targetType, isKeyServiceTestEnabled);
        return tests;
    }

    /**
     * Changing this flag does not rebuild the tree; it applies on the next populateTreeDataModel
     * call.
     */
    public void setIsEusOnlyEnabled(boolean isEusOnlyEnabled)
    {
        this.isEusOnlyEnabled = isEusOnlyEnabled;
    }

    public boolean isIsEusOnlyEnabled()
    {
        return isEusOnlyEnabled;
    }

    public void setChkBoxSubServiceMembersLabel(String chkBoxSubServiceMembersLabel)
    {
        this.chkBoxSubServiceMembersLabel = chkBoxSubServiceMembersLabel;
    }

    public String getChkBoxSubServiceMembersLabel()
    {
        return chkBoxSubServiceMembersLabel;
    }

    public void setChkBoxServiceTestLabel(String chkBoxServiceTestLabel)
    {
        this.chkBoxServiceTestLabel = chkBoxServiceTestLabel;
    }

    public String getChkBoxServiceTestLabel()
    {
        return chkBoxServiceTestLabel;
    }

    public void setIsKeyServiceTestEnabled(boolean isKeyServiceTestEnabled)
    {
        this.isKeyServiceTestEnabled = isKeyServiceTestEnabled;
    }

    public boolean isIsKeyServiceTestEnabled()
    {
        return isKeyServiceTestEnabled;
    }

    public void setBaseOn(String baseOn)
    {
        this.baseOn = baseOn;
    }

    public String getBaseOn()
    {
        return baseOn;
    }
    public String getSYSBASE()
    {
        return SYSBASE;
    }
}
