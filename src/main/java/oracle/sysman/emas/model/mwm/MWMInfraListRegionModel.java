/*
 * Drives the infrastructure list region. initializeData finds the fabric target associated with
 * the current target, loads its components through MWMInfraListRegionData, labels the fabric
 * alarms with component names and flattens the components into a list. That list is copied into
 * m_infrastructures, the unfiltered source, and turned into MWMInfraListRegionInfo rows in
 * m_infraObject, which the page shows. filterInfraList later rebuilds m_infraObject from
 * m_infrastructures using the selected name, type, status and status details. Only initializeData
 * loads the resource bundle, and row building and the drop-down getters use it, so initializeData
 * must run first.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/** This model class exposes the data and logic of the infrastructure list region to the faces page
  * 
  */
public class MWMInfraListRegionModel extends EMASObject {
    //Logger
    private LoggerWrapper s_log = LoggerWrapper.getLogger(MWMInfraListRegionModel.class);
    /**
     * Key of this model in page flow scope, built from the scope prefix and the bean id.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_model_mwm_MWMInfraListRegionModel";

    /**
     * Unfiltered component maps; every filter pass starts from this list, so setting it replaces
     * the data each later filter sees.
     */
    private List<Map> m_infrastructures;
    private ResourceBundle m_rBundle;
    private List<Map> m_processedData;
    /**
     * Rows the table shows; each createInfraObjectList call replaces this list rather than
     * updating it.
     */
    private List<MWMInfraListRegionInfo> m_infraObject;
    private List<LabelValue> m_statusValues;
    private List<LabelValue> m_typeValues;
    private String m_fabricTarget;
    /**
     * Target type used for the association lookup, the component fetch and the alarm fetch; this
     * class has no setter for it, so it keeps this value.
     */
    private String m_fabricTargetType = "oracle_eci";
    private String m_selInfraName;
    private String m_selStatus;
    private String m_selType;
    private String m_selStatusDetails;
    private List<MWMFabricAlarm> m_fabricAlarms;
    private TableQueryDescriptor tableDescriptor;

    /** Loads the components and alarms of the fabric target associated with this target
      * and builds the infrastructure list from them.
      */
    @Override
    public void initializeData() {
        s_log.debug("Entering into MWMInfraListRegionModel:initializeData()");

        super.initializeData();
        m_rBundle =  ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());

        Connection conn = null;

        // Reset on each call so components from a previous load are not repeated.
        m_processedData = new ArrayList<Map>();
        String fabricTarget = null;

        try {
            conn = getConnection();
            // An empty result skips all loading below, which leaves m_infrastructures and
            // m_infraObject as any earlier call left them.
            fabricTarget = MWMUtil.getAssocTarget( getTargetName(), getTargetType(), getFabricTargetType(), "app_composite_contains", conn);
            setFabricTarget(fabricTarget);
            if (!MWMUtil.isEmptyString(getFabricTarget())) {
                MWMInfraListRegionData pData =  new MWMInfraListRegionData(getLocale());
                Map<String, Map> fabricTargets = pData.getTargetData(conn, getFabricTarget(), getFabricTargetType(), m_rBundle);

                //now load the alarms and attach to each component
                loadFabricProblems(fabricTargets, conn);
           
                // The list follows the key iteration order of the returned map, so the table's
                // default row order is whatever that map yields.
                Iterator iter = fabricTargets.keySet().iterator();
                while (iter.hasNext()) {
                    String id = (String)iter.next(); 
                    m_processedData.add(fabricTargets.get(id));
                }

                // Now build the status drop-down and the infrastructure list
                if (!MWMUtil.isListEmpty(m_processedData)) {
                    populateStatusValuesList();
                    initInfrastructures();
                }
															
            }
        }
        catch (Exception e) {
            s_log.error("Exception occured MWMInfraListRegionModel:initializeData()", e);						
            // The bundle is loaded before the try, so its message is available here; the page
            // receives an EMSystemException with the original cause attached.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_rBundle.getString("INFRA_LIST_INIT_EXCEPTION")),
                                        new LocalizedMessage(""), e);						
        }
        finally { 
            // Runs on success and on failure, so the connection is released either way.
            JDBCUtil.close(conn);
        }       
    }
    
    /**
     * Stores the fabric's alarms for getFabricAlarms. Where an alarm's component ID matches a
     * component key, that component's NAME is copied onto the alarm; alarms with unknown IDs keep
     * their component unchanged.
     */
    private void loadFabricProblems(Map<String, Map> fabricTargets, Connection conn) {
        m_fabricAlarms = MWMUtil.getFabricProblems(getFabricTarget(), getFabricTargetType(), conn);
        // Update the component name property of fabric alarm
        for(MWMFabricAlarm fabricAlarm: m_fabricAlarms) {
            Map fabricTarget = fabricTargets.get(fabricAlarm.getComponentID());
            if (fabricTarget != null) {
                fabricAlarm.setComponent((String)fabricTarget.get("NAME"));
            }
        }                        
    }

    private void populateStatusValuesList() {
        m_statusValues = MWMUtil.getInfraStatusDropDown(m_rBundle);
    }

    private void initInfrastructures() {
        m_infrastructures = new ArrayList<Map>();
        // A separate list over the same maps: filtering can shrink the shown rows without touching
        // this source, but an edit to a map is seen through both lists.
        m_infrastructures.addAll(m_processedData);
        createInfraObjectList(m_infrastructures);
    }
  
    /**
     * Builds a fresh row list from the maps, in order. Each map needs a TYPE whose upper-case form
     * is a bundle key, and m_rBundle must already be loaded, because the row constructor looks up
     * the display type there.
     */
    public void createInfraObjectList(List<Map> infraList) {
        m_infraObject = new ArrayList<MWMInfraListRegionInfo>() ;
        
        for(Map onerow : infraList) {
            MWMInfraListRegionInfo root = new MWMInfraListRegionInfo(onerow, m_rBundle);
            m_infraObject.add(root);
        }
    }
    
    public void filterInfraList() {
        // Passing null for status details keeps the last status-details selection; the other three
        // values come from the current selections.
        filterInfraList(getSelInfraName(), getSelStatus(),getSelType(), null);
    }
    
    public QueryDescriptor getTableDescriptor() {
        // Created on first request and reused after that.
        if (tableDescriptor == null) {
            tableDescriptor = new TableQueryDescriptor();
        }        
        return tableDescriptor;
    }    
       
    /*  Method to filter the Infra List table based on filter criteria set in
     *  UI filter region
     *  
     */
    public void filterInfraList(String name, String status, String type, String statusDetails) {
        // this is to only override any filter
        if (name != null)
            m_selInfraName = name;
        // Status and type are always replaced, so passing null clears those filters, while name
        // and status details change only when a value is given.
        m_selStatus = status;
        m_selType  = type;
        // this is to only override any filter
        if (statusDetails != null)
            m_selStatusDetails = statusDetails;
        
        List<Map> filteredList = new ArrayList<Map>();
        String infraType, infraName, infraStatus;
        
        if(m_infrastructures != null) {
            // A row is dropped if any active filter rejects it, and an empty or null selection
            // turns that filter off. Example: type "Switch", name "sw" and status "" keep a Switch
            // named "sw01" whatever its status, but drop a Server, and a Switch named "core1". The
            // name check is a case-sensitive substring match. A row with a null TYPE or NAME
            // passes those checks, while a null STATUS fails any non-empty status filter.
            for(Map onerow: m_infrastructures) {
                infraType = (String)onerow.get("TYPE");
                infraName = (String)onerow.get("NAME");
                infraStatus = (String)onerow.get("STATUS");

                // if selected type ALL then always show.. OR if selected type is any of the others, then check if it matches.
                //infraType != null - defensive check. Otherwise NullPointerException could occur
                if (  ( (m_selType != null) && (m_selType.length()!=0) && (infraType != null)  && (!infraType.equals(m_selType)))                 
                    //infraName != null - defensive check. Otherwise NullPointerException could occur
                   || ( (m_selInfraName != null) && (m_selInfraName.length()!=0) &&  (infraName != null) && (infraName.indexOf(m_selInfraName)==-1) )
                   || ( (m_selStatus != null) && (m_selStatus.length()!=0) &&  (!m_selStatus.equals(infraStatus)) )
                  ) {
                    continue;
                }
                
                filteredList.add(onerow);
            } // end for
            
            // Rebuilds the shown rows from the maps that survived.
            createInfraObjectList(filteredList);
            
            // If the status details is not empty, then remove the rows with matching status details
            if (!MWMUtil.isEmptyString(m_selStatusDetails)) {
                // Make a copy of infraObject so that I am not updating while looping
                ArrayList<MWMInfraListRegionInfo> infraObjectCopy = new ArrayList<MWMInfraListRegionInfo>();
                infraObjectCopy.addAll(m_infraObject);
                // Now start looping and remove the matches
                for (MWMInfraListRegionInfo infraRow: infraObjectCopy) {
                    // Matching rows are removed, not kept, so this filter hides one status detail.
                    // The comparison uses the translated text made by the row constructor, so the
                    // selection must be in that form. remove relies on equals, which
                    // MWMInfraListRegionInfo does not override, so the exact row object is
                    // removed.
                    if (infraRow.getStatusDetails() != null && infraRow.getStatusDetails().equals(m_selStatusDetails))
                        m_infraObject.remove(infraRow);
                }
            }
        } // end if m_infrastructures
    } // end method filterInfraList

    /**
     * Built on first request from the bundle; initializeData also fills it when components exist.
     */
    public List<LabelValue> getStatusValues() {
        if (m_statusValues == null) {        
            populateStatusValuesList();
        }
        return m_statusValues;
    }

    public void setInfrastructures(List<Map> m_infrastructures) {
        this.m_infrastructures = m_infrastructures;
    }

    public List<Map> getInfrastructures() {
        return m_infrastructures;
    }

    public String getFabricTargetType() {
        return m_fabricTargetType;
    }

    public void setFabricTarget(String m_fabricTarget) {
        this.m_fabricTarget = m_fabricTarget;
    }

    public String getFabricTarget() {
        return m_fabricTarget;
    }

    public void setStatusValues(List<LabelValue> m_statusValues) {
        this.m_statusValues = m_statusValues;
    }

    public void setSelInfraName(String m_selInfraName) {
        this.m_selInfraName = m_selInfraName;
    }

    public String getSelInfraName() {
        return m_selInfraName;
    }

    public void setSelStatus(String m_selStatus) {
        this.m_selStatus = m_selStatus;
    }

    public String getSelStatus() {
        return m_selStatus;
    }

    public void setSelType(String m_selType) {
        this.m_selType = m_selType;
    }

    public String getSelType() {
        return m_selType;
    }

    public void setInfraObject(List<MWMInfraListRegionInfo> m_infraObject) {
        this.m_infraObject = m_infraObject;
    }

    public List<MWMInfraListRegionInfo> getInfraObject() {
        return m_infraObject;
    }

    public void setFabricAlarms(List<MWMFabricAlarm> m_fabricAlarms) {
        this.m_fabricAlarms = m_fabricAlarms;
    }

    public List<MWMFabricAlarm> getFabricAlarms() {
        return m_fabricAlarms;
    }
    
    public void setSelStatusDetails(String m_selStatusDetails) {
        this.m_selStatusDetails = m_selStatusDetails;
    }

    public String getSelStatusDetails() {
        return m_selStatusDetails;
    }
    
    /**
     * Labels are translated, and the values "Storage", "Server" and "Switch" are matched against
     * each row's TYPE by an exact, case-sensitive equals in filterInfraList. The list is built
     * once and cached.
     */
    public List<LabelValue> getTypeValues() {
        if (m_typeValues == null) {
            List<LabelValue> typeDrowDown = new ArrayList<LabelValue>();
            typeDrowDown.add(new LabelValue(m_rBundle.getString("STORAGE"), "Storage"));
            typeDrowDown.add(new LabelValue(m_rBundle.getString("SERVER"), "Server"));
            typeDrowDown.add(new LabelValue(m_rBundle.getString("SWITCH"), "Switch"));
            m_typeValues = typeDrowDown;
        }

        return m_typeValues;
    }
}
