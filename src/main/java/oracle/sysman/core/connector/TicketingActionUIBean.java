/*
 * Drives the cascading ticketing choices (connector type, then connector, then template) and keeps
 * the shared TicketDeviceInfo in step with them. The constructor reads the device info and three
 * flags from page-flow scope. It loads every usable template once into two maps and then either
 * fills display labels for read-only viewing or preselects the three choices. The value-change
 * listeners rebuild the dependent lists in type, connector, template order and write the chosen
 * template's identifiers back into that same TicketDeviceInfo object. The maps must exist before
 * any list is built. Device names have the form connector GUID, '$', internal name, and are split
 * back on the first '$'.
 */
package oracle.sysman.core.connector;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.connector.common.util.ConnectorMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TicketingActionUIBean {
  /**
   * Selected connector type GUID. newConnectorTypeValue is only a display label, filled in
   * view-only mode.
   */
  private String newConnectorType = "";
  private String newConnectorTypeValue = "";

  private List<SelectItem> connectorTypeList = null;
    
  /**
   * Selected connector GUID. It is read by constructTemplateList and updateTicketDeviceInfo to
   * find the current connector's templates.
   */
  private String newConnector = "";
  private String newConnectorValue = "";
  private List<SelectItem> connectorList = null;
  /**
   * Keyed by connector type GUID, in query order. Each connector GUID is added at most once across
   * the whole map.
   */
  private HashMap<String, ArrayList<Connector>> connectorHashMap = null; 
    
  /**
   * Selected template internal name, or NO_DATA_FOUND_STR when the current connector has no
   * templates.
   */
  private String newTemplate = "";
  private String newTemplateValue = "";
  private List<SelectItem> templateList = null;
  /**
   * Keyed by connector GUID. Holds one Template per query row, so it also gives the notification
   * device ID of each template.
   */
  private HashMap<String, ArrayList<Template>> templateHashMap = null;
  /**
   * Updated in place by the list builders and listeners rather than replaced, so the page-flow
   * scope sees the changes.
   */
  private TicketDeviceInfo _deviceInfo = null;
    
  boolean createTicket = false;
  boolean autoTicketing = false;
  boolean viewOnly = false;
  boolean showPreNGConnector = false;
    
  /**
   * Separator inside device names. For example, "G1$tplA" splits at index 2 into connector "G1"
   * and template "tplA".
   */
  public static final String TICKET_DEVICE_PATTERN = "$";
  /**
   * Sentinel select-item value used when a list is empty. updateTicketDeviceInfo returns early on
   * it.
   */
  public static final String NO_DATA_FOUND_STR = "NO_DATA_FOUND";
  private static final Logger m_log = Logger.getLogger("oracle.sysman.core.connector.ui.bean.TicketingActionUIBean");
  private static ResourceBundle m_rb = NLSUtil.getBundle(ConnectorMsg.class.getName(), null);

  public TicketingActionUIBean() {
    super();
    _deviceInfo = (TicketDeviceInfo)AdfUtil.resolveVariable("pageFlowScope.deviceInfo");
 
    String autoTicketingObj = (String)AdfUtil.resolveVariable("pageFlowScope.autoTicketing");
    // Boolean.valueOf gives false for a null or non-"true" string, so a missing scope value turns
    // each flag off.
    autoTicketing = Boolean.valueOf(autoTicketingObj).booleanValue();
    
    String viewOnlyString = (String)AdfUtil.resolveVariable("pageFlowScope.viewOnly");
    viewOnly = Boolean.valueOf(viewOnlyString).booleanValue();

    String showPreNGConnectorString = (String)AdfUtil.resolveVariable("pageFlowScope.showPreNGConnector");
    showPreNGConnector = Boolean.valueOf(showPreNGConnectorString).booleanValue();
      
    // Manual ticketing always creates a ticket. Auto ticketing does so only when a device was
    // already chosen.
    if (!autoTicketing) {
      // if ticket needs to be logged regardless of the current alert status
      setCreateTicket(true);
    } else {
      // Incident Update
      if (_deviceInfo.getDeviceID() == null) {
          setCreateTicket(false);
      } else { 
        setCreateTicket(true); 
      }
    }
    
    // Always initialize the lists, to allow tickets to be re-created from within 
    // the Create Ticket page.
    initializeLists();
    
    if (viewOnly) {
      initializeViewOnlyVar();
    } else {
        // When auto ticketing has no device yet, no list is built, so connectorList and
        // templateList stay null until a listener builds them.
        if (_deviceInfo.getDeviceID() != null || !autoTicketing) {
          initializeMemberVar();
        }
    }    
  }
    
  /**
   * Takes the first connector type as the default. When nothing was found, a NO_DATA_FOUND entry
   * is added first so index 0 always exists; a null list is created first.
   */
  private void getFirstConnectorTypeValue() {
    if ((connectorTypeList == null) || connectorTypeList.size() == 0) {
      if (connectorTypeList == null) {
        connectorTypeList = new ArrayList<SelectItem>();
      }
      connectorTypeList.add(new SelectItem(NO_DATA_FOUND_STR, m_rb.getString(NO_DATA_FOUND_STR)));
    }
    
    // With types "T1" and "T2" loaded, T1 becomes the default. With none loaded, the sentinel
    // does.
    newConnectorType = (String)connectorTypeList.get(0).getValue();
  }
    
  /**
   * Fills the three display labels for a ticket that was already logged. The device name is looked
   * up by device ID and split into connector GUID and internal name. A second query then maps
   * those to connector, type and template names.
   */
  private void initializeViewOnlyVar() {
    // Re-initialize values to reflect the previously logged ticket.    
    if (_deviceInfo.getDeviceID() == null) {     
      newConnectorValue = m_rb.getString("NO_DATA_SELECTED");
      newConnectorTypeValue = m_rb.getString("NO_DATA_SELECTED");
      newTemplateValue = m_rb.getString("NO_DATA_SELECTED");
    } else {
      OracleCallableStatement stmt = null;
      OracleConnection conn = null;
      ResultSet result = null;
      try {
        conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        
        String tempNewConnector = null;
        String tempNewTemplate = null;
        String query = "select device_name from mgmt_notify_devices where device_id=?";
          
        try {
          stmt = (OracleCallableStatement) conn.prepareCall(query);
          stmt.setString(1, _deviceInfo.getDeviceID());
          result = stmt.executeQuery();
          if (result.next()) {
            String deviceName = result.getString(1);            
            int index = deviceName.indexOf(TICKET_DEVICE_PATTERN);
            // For example, "G1$tplA" gives connector "G1" and template "tplA". If no row matches,
            // both stay null and the second query finds nothing.
            tempNewConnector = deviceName.substring(0, index);
            tempNewTemplate = deviceName.substring(index+1); 
          } else {
            m_log.severe("Invalid Device ID: " + _deviceInfo.getDeviceID(), new Object[] { });
          }
        } finally {
          JDBCUtil.close(stmt, result);
        }
          
        // The same connector GUID is bound to both the template and the connector columns, so only
        // the template owned by that connector matches.
        query = "select c.connector_name, ct.connector_type_name, t.template_name from mgmt_connector c, mgmt_connector_type ct, mgmt_connector_templates t where t.internal_name=?" + 
                   " and t.connector_guid=? and c.connector_guid=?" +  
                   " and c.connector_type_guid = ct.connector_type_guid";
        try {
          stmt = (OracleCallableStatement) conn.prepareCall(query);
          stmt.setString(1, tempNewTemplate);
          stmt.setString(2, tempNewConnector);
          stmt.setString(3, tempNewConnector);
          result = stmt.executeQuery();            
          if (result.next()) {
            // The connector name feeds the label read through getNewConnectorValue.
            newConnectorValue = result.getString(1);
            newConnectorTypeValue = result.getString(2);
            newTemplateValue = result.getString(3);
          } else {
            m_log.severe("No connector name, connector type name and template name found given template internal name: " + tempNewTemplate + 
                        " and connector guid: " + tempNewConnector, new Object[] { });
          }
        } finally {
          JDBCUtil.close(stmt, result);
        }            
      } catch(SQLException e) {
        m_log.severe("Error occurred when retrieving the connector type list.", e);
      } finally {
        JDBCUtil.close(stmt, result);
      }
    }
  }
    
  public void setDeviceInfo(TicketDeviceInfo deviceInfo) {
    this._deviceInfo = deviceInfo;
  }

  public TicketDeviceInfo getDeviceInfo() {
    return _deviceInfo;
  }
    
  public void setNewConnectorType(String newConnectorType) {
    this.newConnectorType = newConnectorType;
  }

  public String getNewConnectorType() {
    return newConnectorType;
  }
    
    
  public void setNewConnector(String newConnector) {
    this.newConnector = newConnector;
  }

  public String getNewConnector() {
    return newConnector;
  }

  public void setNewTemplate(String newTemplate) {
    this.newTemplate = newTemplate;
  }

  public String getNewTemplate() {
    return newTemplate;
  }
    
  public List<SelectItem> getTicketingConnectorTypes() {
    return connectorTypeList;
  }
    
  public List<SelectItem> getTicketingConnectors() {
    return connectorList;
  }
    
  public List<SelectItem> getTicketingTemplates() {
    return templateList;
  }
    
  /**
   * Loads every usable ticketing template in one pass and groups it into the three choice levels.
   * Any failure is only logged, so the maps may be left empty or half filled.
   */
  private void initializeLists() {
    OracleCallableStatement stmt = null;
    OracleConnection conn = null;
    ResultSet result = null;
    try {
      // Query for all ticketing templates and their correspondent connectors and connector type      
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      String selectClause = "select t.connector_type_guid, ct.connector_type_name, t.connector_guid, c.connector_name, " + 
                            "t.template_guid, t.internal_name, t.template_name, d.device_id ," +
                            "ct.version from mgmt_connector_templates t, mgmt_connector_type ct, mgmt_connector c, " + 
                            "mgmt_notify_devices d ";
      String whereClause = "where t.connector_type_guid = ct.connector_type_guid and " + 
                           "c.connector_type_guid = ct.connector_type_guid and " + 
                           "t.connector_guid = c.connector_guid and ct.category='TicketingConnector' and " +
                           "c.status=0 and not(internal_name='getTicket' or internal_name='createTicket') " + 
                           "and template_type = 2 " + 
                           "and d.device_name= t.connector_guid||'$'||t.internal_name ";
      // Connector types marked PRE_11.2 are left out unless the showPreNGConnector flag is on.
      if (!isShowPreNGConnector()) {
        whereClause += " and ct.compatibility != '" + "PRE_11.2" + "' ";
      }
      // Sorting by names makes the first entry of each list the alphabetical first, which is what
      // the list builders take as the default.
      String orderByClause = "order by connector_type_name, connector_name, template_name";
      String query =  selectClause + whereClause + orderByClause;
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      result = stmt.executeQuery();
      // Construct the list of connector types
      connectorTypeList = new ArrayList<SelectItem>();
      HashMap<String, String> connectorTypeHashMap = new HashMap<String, String>(); // For uniqueness
        
      connectorHashMap = new HashMap<String, ArrayList<Connector>>();
      HashMap<String, String> connectorInsHashMap = new HashMap<String, String>(); // For uniqueness
        
        
      templateHashMap = new HashMap<String, ArrayList<Template>>();
        
      while (result.next()) {
        String connectorTypeGUID = result.getString(1);
        // The label joins type name and version. For example, name "X" and version "2.0" give "X
        // 2.0".
        String connectorTypeName = result.getString(2)+" "+result.getString(9);
        String connectorGUID = result.getString(3);
        String connectorName = result.getString(4);
        String templateGUID = result.getString(5);
        String internalName = result.getString(6);
        String templateName = result.getString(7);
        String deviceID = result.getString(8);
                
        Connector connector = new Connector();
        connector.setConnectorGUID(connectorGUID);
        connector.setConnectorName(connectorName);
        connector.setConnectorTypeGUID(connectorTypeGUID);
        connector.setConnectorTypeName(connectorTypeName);
                
        Template template = new Template();
        template.setTemplateGUID(templateGUID);
        template.setTemplateName(templateName);
        template.setInternalName(internalName);
        template.setDeviceID(deviceID);
                
        // A type is listed once, at its first row. Because rows are sorted, types appear in name
        // order.
        if (connectorTypeHashMap.get(connectorTypeGUID) == null) {
          connectorTypeHashMap.put(connectorTypeGUID, connectorTypeName);
          connectorTypeList.add(new SelectItem(connectorTypeGUID, connectorTypeName));
        }
                
        ArrayList<Connector> clist = connectorHashMap.get(connectorTypeGUID);
        if (clist == null) {
          clist = new ArrayList<Connector>();
          connectorHashMap.put(connectorTypeGUID, clist);
        }
                
        // A connector has many template rows but is added only once. This map spans all types, so
        // a GUID seen under one type is not added under another.
        if (connectorInsHashMap.get(connectorGUID) == null) {
          clist.add(connector);
          connectorInsHashMap.put(connectorGUID, connectorName);
        }
                
        ArrayList<Template> list = templateHashMap.get(connectorGUID);
        if (list == null) {
          list = new ArrayList<Template>();
          templateHashMap.put(connectorGUID, list);
        }           
        // Every row adds its template, so the list length equals the connector's row count.
        list.add(template);
      }            
    } catch(Exception e) {
      m_log.severe("Error occurred when querying templates.", e);
      // On failure the maps are created if still null, so later lookups return null instead of
      // failing. connectorTypeList may stay null, which getFirstConnectorTypeValue copes with.
      if (connectorHashMap == null) {
        connectorHashMap = new HashMap<String, ArrayList<Connector>>();
      }
      if (templateHashMap == null) {
        templateHashMap = new HashMap<String, ArrayList<Template>>();
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }
    
  /**
   * Rebuilds the connector choices for one type and makes its first connector the selection. An
   * unknown type yields only the sentinel. The device info is not touched here.
   */
  private void constructConnectorList(String connectorType) {
    connectorList = new ArrayList<SelectItem>();
    ArrayList<Connector> list = connectorHashMap.get(connectorType);
    if (list != null) {
      for (Connector connector:list) {
        connectorList.add(new SelectItem(connector.getConnectorGUID(), connector.getConnectorName()));
      }
      newConnector = list.get(0).getConnectorGUID();
    }
    if (connectorList.size() == 0) {
      connectorList.add(new SelectItem(NO_DATA_FOUND_STR, m_rb.getString(NO_DATA_FOUND_STR)));
      newConnector = NO_DATA_FOUND_STR;
    }
  }
    
  /**
   * The order matters: constructConnectorList sets newConnector to the new type's first connector,
   * and constructTemplateList then lists that connector's templates.
   */
  public void refreshConnectorList(ValueChangeEvent valueChangeEvent) {
    newConnectorType = (String)valueChangeEvent.getNewValue();           
    constructConnectorList(newConnectorType);
    constructTemplateList(newConnector);
  }
    
  /**
   * Rebuilds the template choices for one connector and makes its first template the default. It
   * writes that template's identifiers into the device info, pairing them with the current
   * newConnector. When there is no list, the device info keeps its previous values.
   */
  private void constructTemplateList(String connector) {
    templateList = new ArrayList<SelectItem>();
    ArrayList<Template> list = templateHashMap.get(connector);
    if (list != null) {
      for (Template template:list) {
        templateList.add(new SelectItem(template.getInternalName(), template.getTemplateName()));
      }
      newTemplate = list.get(0).getInternalName();
      // The device info then matches the default template, which is why initializeMemberVar saves
      // and restores the device ID around this call.
      _deviceInfo.setDeviceID(list.get(0).getDeviceID());
      _deviceInfo.setConnectorGUID(newConnector);
      _deviceInfo.setInternalName(newTemplate);
      _deviceInfo.setTemplateGUID(list.get(0).getTemplateGUID());
    }
    if (templateList.size() == 0) {
      templateList.add(new SelectItem(NO_DATA_FOUND_STR, m_rb.getString(NO_DATA_FOUND_STR)));
      newTemplate = NO_DATA_FOUND_STR;
    }
  }
    
  /**
   * Switching connector reselects its first template and updates the device info through
   * constructTemplateList.
   */
  public void refreshTemplateList(ValueChangeEvent valueChangeEvent) {
    newConnector = (String)valueChangeEvent.getNewValue();           
    constructTemplateList(newConnector);
  }
    
  /**
   * Finds the chosen template by internal name among the current connector's templates and copies
   * its identifiers into the device info. If none match, the device info is left unchanged.
   */
  public void updateTicketDeviceInfo(ValueChangeEvent valueChangeEvent) {
    newTemplate = (String)valueChangeEvent.getNewValue();
    if (newTemplate.equals(NO_DATA_FOUND_STR)) {
      // No template available for the connector that has been selected
      return;
    }
    ArrayList<Template> lTemplateList = templateHashMap.get(newConnector);
    for (Template template:lTemplateList) {
      if (template.getInternalName().equals(newTemplate)) {
        String deviceID = template.getDeviceID();
        _deviceInfo.setDeviceID(deviceID);
        _deviceInfo.setConnectorGUID(newConnector);
        _deviceInfo.setInternalName(newTemplate);
        _deviceInfo.setTemplateGUID(template.getTemplateGUID()); 
        break;
      }
    }
  }
    
  /**
   * One row's connector data, used as an entry of connectorHashMap.
   */
  private class Connector {
    private String connectorTypeGUID = null;
    private String connectorTypeName = null;
    private String connectorGUID = null;
    private String connectorName = null;
        
    public Connector() {
      super();
    }
        
    public void setConnectorGUID(String connectorGUID) {
      this.connectorGUID = connectorGUID;
    }

    public String getConnectorGUID() {
      return connectorGUID;
    }
        
    public void setConnectorName(String connectorName) {
      this.connectorName = connectorName;
    }

    public String getConnectorName() {
      return connectorName;
    }
        
    public void setConnectorTypeGUID(String connectorTypeGUID) {
      this.connectorTypeGUID = connectorTypeGUID;
    }

    public String getConnectorTypeGUID() {
      return connectorTypeGUID;
    }
        
    public void setConnectorTypeName(String connectorTypeName) {
      this.connectorTypeName = connectorTypeName;
    }

    public String getConnectorTypeName() {
      return connectorTypeName;
    }
  }
    
  /**
   * One row's template data, including the notification device ID that selecting it stores in the
   * device info.
   */
  private class Template {
    private String templateGUID = null;
    private String templateName = null;
    private String internalName = null;
    private String deviceID = null;
        
    public Template() {
      super();
    }
        
    public void setTemplateGUID(String templateGUID) {
      this.templateGUID = templateGUID;
    }

    public String getTemplateGUID() {
      return templateGUID;
    }
        
    public void setTemplateName(String templateName) {
      this.templateName = templateName;
    }

    public String getTemplateName() {
      return templateName;
    }
        
    public void setInternalName(String internalName) {
      this.internalName = internalName;
    }

    public String getInternalName() {
      return internalName;
    }
        
    public void setDeviceID(String deviceID) {
      this.deviceID = deviceID;
    }
    
    public String getDeviceID() {
      return deviceID;
    }
  }    
    
  public void setCreateTicket(boolean createTicket) {
    this.createTicket = createTicket;
  }

  public boolean isCreateTicket() {
    return createTicket;
  }

	public void setAutoTicketing(boolean autoTicketing) {
		this.autoTicketing = autoTicketing;
	}

	public boolean isAutoTicketing() {
		return autoTicketing;
	}

  public void setViewOnly(boolean viewOnly) {
    this.viewOnly = viewOnly;
  }

  public boolean isViewOnly() {
    return viewOnly;
  }

  public void setShowPreNGConnector(boolean showPreNGConnector) {
    this.showPreNGConnector = showPreNGConnector;
  }

  public boolean isShowPreNGConnector() {
    return showPreNGConnector;
  }

  public void setNewConnectorTypeValue(String newConnectorTypeValue) {
    this.newConnectorTypeValue = newConnectorTypeValue;
  }

  public String getNewConnectorTypeValue() {
    return newConnectorTypeValue;
  }

  public void setNewConnectorValue(String newConnectorValue) {
    this.newConnectorValue = newConnectorValue;
  }

  public String getNewConnectorValue() {
    return newConnectorValue;
  }

  public void setNewTemplateValue(String newTemplateValue) {
    this.newTemplateValue = newTemplateValue;
  }

  public String getNewTemplateValue() {
    return newTemplateValue;
  }

  /**
   * Sets the initial selections. With no ticket, the device ID is cleared. With no prior device,
   * the first entries are taken. Otherwise the prior device's connector and template are restored.
   */
  private void initializeMemberVar() {  
    if (!createTicket) {
      // No templates or connector to be displayed in trigger ticket  
      _deviceInfo.setDeviceID(null);
      return;
    }
    
    // Re-initialize values to reflect the previously logged ticket.    
    if (_deviceInfo.getDeviceID() == null) {     
      // The order is required: the type default feeds the connector list, whose first entry feeds
      // the template list.
      getFirstConnectorTypeValue();
      constructConnectorList(newConnectorType);
      constructTemplateList(newConnector);
    } else {
      OracleCallableStatement stmt = null;
      OracleConnection conn = null;
      ResultSet result = null;    
      try {
        conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        String query = "select device_name from mgmt_notify_devices where device_id=?";
          
        stmt = (OracleCallableStatement) conn.prepareCall(query);
        stmt.setString(1, _deviceInfo.getDeviceID());
        result = stmt.executeQuery();
        if (result.next()) {
          String deviceName = result.getString(1);
          
          int index = deviceName.indexOf(TICKET_DEVICE_PATTERN);
          String tempNewConnector = deviceName.substring(0, index);
          String tempNewTemplate = deviceName.substring(index+1);
          
          // Finds the type that owns the prior connector. The break ends only the inner loop. If
          // nothing matches, newConnectorType keeps its earlier value and the connector list falls
          // back to the sentinel.
          for (String connectorTypeGUID:connectorHashMap.keySet()) {
            ArrayList<Connector> list = connectorHashMap.get(connectorTypeGUID);
            if (list == null) { continue; }
            for (Connector connector:list) {                
              if (connector.getConnectorGUID().equals(tempNewConnector)) {
                newConnectorType = connectorTypeGUID;
                break;           
              }
            }
          }
          
          constructConnectorList(newConnectorType);
                  
          // constructTemplateList overwrites the device ID with the connector's first template, so
          // the prior ID is kept here and put back afterwards.
          String savedDeviceID = _deviceInfo.getDeviceID();
          newConnector = tempNewConnector;
          constructTemplateList(tempNewConnector);
          
          newConnector = tempNewConnector; 
          // Replaces the first-template default that constructTemplateList chose with the
          // previously logged template.
          newTemplate = tempNewTemplate;
          ArrayList<Template> savedTemplates = templateHashMap.get(tempNewConnector);
          if (savedTemplates != null) {
            for (Template template:savedTemplates) {
              if (template.getInternalName().equals(tempNewTemplate)) {
                // The template GUID is looked up by internal name, because constructTemplateList
                // stored the first template's GUID.
                _deviceInfo.setTemplateGUID(template.getTemplateGUID());
                break;
              }
            }
          }
          _deviceInfo.setDeviceID(savedDeviceID);
          _deviceInfo.setConnectorGUID(tempNewConnector);
          _deviceInfo.setInternalName(tempNewTemplate);
        } else {
          m_log.severe("Invalid Device ID: " + _deviceInfo.getDeviceID(), new Object[] { });
        }
      } catch(SQLException e) {
        m_log.severe("Error occurred when retrieving the connector type list.", e);
      } finally {
        JDBCUtil.close(stmt, result);
      }
    }
  }
  
  /**
   * Listener for the create-ticket toggle. Turning it off clears the device ID, and turning it on
   * rebuilds the selections from the current device ID.
   */
  public void initializeMemberVar(ValueChangeEvent valueChangeEvent) {
    createTicket = (Boolean)valueChangeEvent.getNewValue();
    initializeMemberVar();
  }
}
