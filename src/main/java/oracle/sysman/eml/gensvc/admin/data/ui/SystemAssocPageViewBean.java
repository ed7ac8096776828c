package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

/**
 * SystemAssocPageViewBean - Page view bean for the association of a system
 * with a service.
 */
public class SystemAssocPageViewBean extends PageViewBean
{
  /**
   * system name key
   */
  public static final String SYSTEM_NAME_KEY            =  "systemName";
  /**
   * system timezone key
   */
  public static final String SYSTEM_TIME_ZONE_KEY       =  "systemTimeZone";
  /**
   * system components key
   */
  public static final String SYSTEM_COMPONENTS_KEY      =  "systemComponents";
  
  /**
   *select system button key
   */
  public static final String SELECT_SYSTEM_BUTTON_TEXT_KEY  =  "selectSystemButtonText";
  /**
   * show allow member edit key
   */
  public static final String SHOW_ALLOW_MEMBER_EDIT_KEY =  "ALLOW_MEMBER_EDIT";  
  /**
   * component key
   */
  public static final String COMPONENT_KEY              =  "component";
  /**
   * type key
   */
  public static final String TYPE_KEY                   =  "type";
  /**
   * key component key
   */
  public static final String KEY_COMPONENT_KEY          =  "keyComponent";
  /**
   * show key component info key
   */
   public static final String SHOW_KEY_COMP_INFO_KEY     =  "showKeyCompInfo";   

   /**
    * select system event key
    */
  public static final String SELECT_SYSTEM_EVENT        =  "initializeTargetSelection";
  
  /**
   * process targets event key
   */ 
  public static final String PROCESS_TARGETS_EVENT      =  "processSelectedTargets";
  
  /**
   * remove system event key
   */
  public static final String REMOVE_SYSTEM_EVENT        =  "removeSystemEvent";
  
  /**
   * deselect all key components event key
   */
  public static final String DESELECT_ALL_KEY_COMPS_EVENT =  "deselectAllKeyComps";
  /**
   * select all key components event key
   */
  public static final String SELECT_ALL_KEY_COMPS_EVENT =  "selectAllKeyComps";

  public static final String SHOW_TIP_KEY                =  "showTip";
  
  /**
   * show system info key
   */
  public static final String SHOW_SYSTEM_INFO_KEY       =  "showSystemInfo";
  /**
   * show page text key
   */
  public static final String SHOW_PAGE_TEXT_KEY         =  "showPageText";
  /**
   * show page header key
   */
  public static final String SHOW_HEADER_KEY            =  "showHeader";
  /**
   * String used to hide page header
   */
  public static final String HIDE_HEADER_KEY            =  "hideHeader";
  /**
   * show remove button key
   */
  public static final String SHOW_REMOVE_BUTTON_KEY     =  "showRemoveButton";
  /**
   * show buttons prompt
   */
  public static final String SHOW_BUTTONS_ABOVE_TABLE_KEY    =  "showButtonsAboveTable";
  /**
   * alternate text key
   */
  public static final String ALTERNATE_TEXT_KEY   =   "alternateTableText";
  /**
   * key components string key
   */
  private static final String KEY_COMPONENT_STRING_KEY   =  "keyComponentString";


  /**
   * Key holding the render mode for the wizard
   */

  public static final String SET_RENDER_MODE_FOR_WIZ           =   "setRenderModeForWiz";
   //------------------------------------------------------------------------
   //Data members
   //------------------------------------------------------------------------
   /**
    * GenService
    */
   private GenServiceTargetConfigData m_service; //genService associated with this page

   private boolean m_doPopulateData;            //tells whether the table data must be
                                                //(re)populated
   private boolean m_doInit;                   //tells whether initialization (creating the table
                                               //etc.) is still pending for the page
   private boolean isHasSysAvail;
   private boolean m_isRemoveSystem;
   private GenDataObjectList  tableData = new GenDataObjectList();

  /**
   * Constructor
   */
  public SystemAssocPageViewBean(GenServiceTargetConfigData service)
  {
    super();
    m_service = service;
    m_doPopulateData = true;
    m_doInit   =  true;
    m_isRemoveSystem=false;
    isHasSysAvail=false;
    // The header is visible by default; callers embedding the page can call hideHeader afterwards.
    showHeader();
  }
  
  /**
   * Constructor
   */
  public SystemAssocPageViewBean()
  {
    // Builds the bean around a service with empty name and type values.
    this(new GenServiceTargetConfigData("", ""));
  }
  
  /**
   * Returns the system associated with service in this page
   * @return system
   */
  public SystemServiceAssoc getSystem()
  {
      return m_service.getSystemServiceAssoc();
  }
  
  /**
   * Shows the page header
   */
  public void showHeader()
  {
    // SHOW_HEADER_KEY and HIDE_HEADER_KEY are always set to opposite values so either key can
    // drive rendering.
    put(SHOW_HEADER_KEY, Boolean.TRUE);
    put(HIDE_HEADER_KEY, Boolean.FALSE);
  }
  /**
   * Hides the page header
   */
  public void hideHeader()
  {
    put(SHOW_HEADER_KEY, Boolean.FALSE);
    put(HIDE_HEADER_KEY, Boolean.TRUE);
  }
  
  /**
   * prepare for initialization (need to call this internally within the data routines)
   */
  protected void prepareInit()
  {
    // Runs once per bean instance. The three formats line up by position with the three ColumnInfo
    // entries: component, type and key component. prepareData relies on this to fill in labels at
    // indexes 0 to 2.
    if (m_doInit)
    {
      //initialize table
      ArrayList columnFormatsData = new ArrayList();

      DictionaryData column = null;

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width"          ,  "35%");
      columnFormatsData.add(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width"          ,  "30%");
      columnFormatsData.add(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width"          ,  "15%");
      columnFormatsData.add(column);
      ColumnInfo[] columnInfoArray = null;
      columnInfoArray = new ColumnInfo[3];
      // Labels are left empty here and filled in per request in prepareData, so they follow the
      // client's locale.
      columnInfoArray[0] = new ColumnInfo("", new NamedStringComparator(COMPONENT_KEY), true);
      columnInfoArray[1] = new ColumnInfo("", new NamedStringComparator(TYPE_KEY), true);
      columnInfoArray[2] = new ColumnInfo("", new NamedStringComparator(KEY_COMPONENT_STRING_KEY), true);
      tableData.setColumnInfo(columnInfoArray);
      put("tableData", tableData);
      put("columnFormatsData", columnFormatsData);
      m_doInit = false;
    }
  }

  /**
   * loads the components of the given system into the system association of the service.
   * system name and type uniquely define the system.
   * @param request current request
   * @param conn database connection to be used
   * @param systemName
   * @param systemType
   */
  public void selectSystem(HttpServletRequest request, OracleConnection conn, 
                                                  String systemName, String systemType)
    throws GenSvcException
  {

    try
    {
      // The newly selected system replaces the previous one, and the metrics
      // based on the previously selected system are removed.
      SystemServiceAssoc system = m_service.getSystemServiceAssoc(); 
      if(system == null)
      {
        system = new SystemServiceAssoc();
        m_service.setSystemServiceAssoc(system);
      }
      system.getSystemCompsForAvailSel(conn, systemName, systemType);
      // When the service does not use system availability, all newly loaded members start as
      // non-key components. Otherwise the criticality loaded by getSystemCompsForAvailSel is kept.
      if (!m_service.getIsSystemAvailability())
      {
        ArrayList memberTargetList = system.getMemberTargets();
        for (int i=0; i<memberTargetList.size(); i++)
        {
          SystemMemberTargetData systemMember =  (SystemMemberTargetData) memberTargetList.get(i);
          systemMember.setIsCritical(false);
        }
      }
      // system is never null at this point, so the availability check always runs for the chosen
      // name and type.
      if(system != null)
      {
        boolean exists = GenSvcUtil.verifySysHasAvail(conn,systemName, systemType);
        m_service.setIsSysHasAvail(exists);  
      }
      // Metrics built on the previous system are dropped here. The table is then flagged so the
      // next prepareData shows the new members.
      m_service.removeSystemBasedMetrics();
      setDoPopulateData(true);
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
  }

  /**
   * An index outside the table range is silently ignored. The member object and both display
   * columns are updated together so the checkbox and the sort key stay consistent.
   */
  public void setIsKeyComponent(int index, boolean value) throws GenSvcException
  {
    if (0 <= index && index < tableData.getLength())
    { 
      DictionaryData row =  (DictionaryData) tableData.getItem(index);
      SystemMemberTargetData systemMember = (SystemMemberTargetData) row.selectValue(null, "data");
      systemMember.setIsCritical(value);
      
      // Both the Boolean and the string form are stored, because the string column is the one the
      // table sorts on.
      row.put(KEY_COMPONENT_KEY,        value ? Boolean.TRUE : Boolean.FALSE);
      row.put(KEY_COMPONENT_STRING_KEY, value ? "true" : "false");
    }
  }

  /**
   * Gets the table data
   * @return         table data
   */
  public GenDataObjectList getTableData()
  {
    return tableData;
  }

  /**
   * populates data to be displayed by the page
   * @param request current request
   */
  protected void populateData(HttpServletRequest request)
  {
    // Rows are rebuilt only when flagged, so the user's key-component choices survive redisplays.
    // Other code sets the flag again with setDoPopulateData(true) after a new system is chosen.
    if (m_doPopulateData)
    {
      tableData.clear();
      SystemServiceAssoc system = m_service.getSystemServiceAssoc();
      if (system != null )
      {
        ArrayList systemMembers = system.getMemberTargets();

        for(int i = 0; i < systemMembers.size(); i++)
        {
          SystemMemberTargetData  systemMember = (SystemMemberTargetData)systemMembers.get(i);
          DictionaryData          column = new DictionaryData();
          String                  typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, systemMember.getTargetType());
          column.put(COMPONENT_KEY, systemMember.getTargetName());
          // Prefers the localized type label and falls back to the raw type. If both are null, the
          // type column is left unset.
          if (typeLabel != null)
            column.put(TYPE_KEY, typeLabel);
          else if (systemMember.getTargetType() != null)
            column.put(TYPE_KEY, systemMember.getTargetType());

          column.put(KEY_COMPONENT_KEY,        systemMember.getIsCritical() ? Boolean.TRUE : Boolean.FALSE);
          column.put(KEY_COMPONENT_STRING_KEY, systemMember.getIsCritical() ? "true" : "false");
          // The member object is kept in the row under "data" so row edits can be written back to
          // it.
          column.put("data", systemMember);
          //Add it to the table data
          tableData.addItem(column);
        }

      }
      // Sorts by the key-component column (index 2) on its "true"/"false" string, so key and
      // non-key components are grouped together. This runs even when no system is set and the
      // table is empty.
      tableData.sort(2, false);
      m_doPopulateData = false;
    }
    
    String mode = getMode();
    Boolean readOnly = Boolean.FALSE;
    
    // Rows are read-only in view mode, and in edit mode when the service does not use system
    // availability. Create mode always leaves the key-component choice editable. A null service in
    // edit mode also keeps rows editable.
    if ("viewMode".equals(mode) || ("editMode".equals(mode) && m_service != null && !m_service.getIsSystemAvailability()))
      readOnly = Boolean.TRUE;
      
    
    // The read-only flag is reapplied to every row on each call, even when the rows were not
    // rebuilt, because the mode can change between requests.
    for(int i = 0; i < tableData.getLength(); i++)
    {
      DictionaryData column = (DictionaryData)tableData.getItem(i);
      column.put("readOnly",  readOnly);
    }
    
  }
  /**
   * This in implementation of PageViewBean's prepareData method. This prepares the data related this page
   * @param request current request
   */
  @Override
  public void prepareData(HttpServletRequest request)
    throws GenSvcException 
  {
    // Must run first, because the column info read below is created by prepareInit.
    prepareInit();
    ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
    ResourceBundle crb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    //If there is a system associated display the system info else display "None"
    if (m_service.hasSystem()) 
    {
      SystemServiceAssoc system = m_service.getSystemServiceAssoc();
           
      put(SYSTEM_NAME_KEY  , system.getTargetName()); 
      String timeZoneId    = system.getTimeZone();
      // getTZLabels takes an array; only one zone is passed, so only element 0 is used.
      String[] timeZoneLabel = NLSUtil.getTZLabels(NLSUtil.getClientLocale(request),  new String[]{timeZoneId});
      put(SYSTEM_TIME_ZONE_KEY,  timeZoneLabel[0]);     
      put(SELECT_SYSTEM_BUTTON_TEXT_KEY, rb.getString("CHANGE_SYSTEM"));  
      put(SHOW_REMOVE_BUTTON_KEY, Boolean.TRUE);
      put(SHOW_BUTTONS_ABOVE_TABLE_KEY, Boolean.TRUE);    
      put(ALTERNATE_TEXT_KEY,  rb.getString("NO_COMPONENTS_HAVE_AVAIL_METRIC"));
    }
    else
    {
      put(SHOW_REMOVE_BUTTON_KEY, Boolean.FALSE);
      put(SHOW_BUTTONS_ABOVE_TABLE_KEY, Boolean.FALSE);
      put(SYSTEM_NAME_KEY  , rb.getString("NONE"));
      put(SYSTEM_TIME_ZONE_KEY, "");
      put(SELECT_SYSTEM_BUTTON_TEXT_KEY, rb.getString("SELECT_SYSTEM"));
      put(ALTERNATE_TEXT_KEY,  rb.getString("NO_SYSTEM_SELECTED"));
      // With no system, the rows are dropped here. populateData still runs below, but it finds no
      // system and leaves the table empty.
      tableData.clear();
    }
    //Set the column info
     

    ColumnInfo[] columnInfoArray = tableData.getColumnInfo();
    columnInfoArray[0].label = rb.getString("COMPONENT");
    columnInfoArray[1].label = crb.getString("TYPE");
    columnInfoArray[2].label = rb.getString("KEY_COMPONENT");


    // populateData runs after the labels are set, then the table is handed on to prepareTableData.
    populateData(request);

    prepareTableData(tableData);
   
   
  }
  
  /**
   * Detaches the system from the service right away. The flag only records that a removal was
   * asked for.
   */
  public void setIsRemoveSystem()
  {
    m_isRemoveSystem = true;
    m_service.setSystemServiceAssoc(null);
  }
  
  public boolean isRemoveSystem()
  {
     return m_isRemoveSystem;
  }
   /**
    * Sets whether populateData has to rebuild the table data the next time
    * prepareData is invoked
    */
   public void setDoPopulateData(boolean populateData)
   {
      m_doPopulateData = populateData;
   }

  /**
   * Validates the system association of the service
   * @param request current request
   */
  @Override
  public void validate(HttpServletRequest request)
    throws GenSvcException
  {
    SystemServiceAssoc system = m_service.getSystemServiceAssoc();
    if(system != null)
    {
      system.validate();
      if ("editMode".equals(getMode()))
      { 
        // In edit mode, the availability check on the service is skipped once isHasSysAvail is
        // set. Create mode validates the key components instead. Other modes run only
        // system.validate().
        if(!isHasSysAvail)      
          m_service.validateSystemAvailability();
      }
      else if ("createMode".equals(getMode()))
      {
        system.validateKeyComponents();
      }
    }
  }
  
  /**
   * used when embedded in a wizard
   */
  public void setRenderKeycompInfo(boolean b)
  {
    // The value is inverted: passing true hides the key-component info, and false shows it.
    put(SHOW_KEY_COMP_INFO_KEY, b ? Boolean.FALSE : Boolean.TRUE);
  }
  /**
   * Sets the render mode for wizard (wizard or non-wizard)
   */
  public void setRenderMode(boolean b)
  {
    put(SET_RENDER_MODE_FOR_WIZ, b ? Boolean.TRUE : Boolean.FALSE);
  }
  
  public void setAllowMemberEdit(boolean b)
  {
    put(SHOW_ALLOW_MEMBER_EDIT_KEY, b ? Boolean.TRUE : Boolean.FALSE);
  }
  public void setShowSystemInfo(boolean b)
  {
    put(SHOW_SYSTEM_INFO_KEY, b ? Boolean.TRUE : Boolean.FALSE);
  }
  public void setShowPageText(boolean b)
  {
    put(SHOW_PAGE_TEXT_KEY, b ? Boolean.TRUE : Boolean.FALSE);
  }
  /**
   * Selects or deselects all key components
   * @param b true to select, false to deselect
   */
  public void setAllKeyComps(boolean b)
  {
    // Walks the actual items from getMin to getMax rather than the visible range, so rows outside
    // the current view are also changed. Rows without a "data" member are skipped.
    for (int i = tableData.getMin(); i < tableData.getMax(); i++)
    {
      DictionaryData row =  (DictionaryData) tableData.getActualItem(i);
      SystemMemberTargetData sysComp = (SystemMemberTargetData) row.selectValue(null, "data");
      if (sysComp != null)
      {
        sysComp.setIsCritical(b);
        row.put(KEY_COMPONENT_KEY,        b ? Boolean.TRUE : Boolean.FALSE);
        row.put(KEY_COMPONENT_STRING_KEY, b ? "true" : "false");
      }
    }
  }
  
  public void setIsHasSysAvail(boolean isHasSysAvail)
  {
    this.isHasSysAvail = isHasSysAvail;
  }
  
  public boolean isIsHasSysAvail()
  {
    return isHasSysAvail;
  }
}
