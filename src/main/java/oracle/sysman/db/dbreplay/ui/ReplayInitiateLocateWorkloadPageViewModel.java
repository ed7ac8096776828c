/*
 * View model for a replay page where the user points at a captured workload's storage directory,
 * either by picking an existing database directory object or by giving a path on the replay host.
 * setReplayProperties must come first, then initializeData, which builds the name-sorted workload
 * table, picks its first row as defaultWorkload and creates the two section models. reset(conn)
 * then loads directory objects from the database and chooses the access mode and default
 * selections. The inner sections read the outer replayProperties and defaultWorkload, and the
 * file-system section's generated object name is checked against the directory-object section's
 * map. The capture list set through setWorkloadList feeds populateWorkloadInformation, and the
 * storage location listener clears both when the path changes.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeEvent;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeListener;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class ReplayInitiateLocateWorkloadPageViewModel
{
  /**
   * Shared by the outer class and both inner sections; the file-system section reaches it through
   * its getLogger helper.
   */
  private final static Logger logger = Logger.getLogger(ReplayInitiateLocateWorkloadPageViewModel.class);
  
  /**
   * Source of workloads, host name, task and stored directory object name; initializeWorkloadTable
   * dereferences it, so it must be set before initializeData.
   */
  private DbreplayReplay replayProperties;

  // Workload information panel summary layout
  private ComponentReference<RichPanelGroupLayout> workloadInformationSummaryLayoutRef;

  // Constants for label alignment and width and related methods.  
  private static final String   LABEL_ALIGNMENT_START = "start";  
  /**
   * Returned by getLabelWidth and passed to the storage location bean in the file-system section.
   */
  private static final String   LABEL_WIDTH = "130";

  /**
   * Enumeration of replay data directory modes. 
   * 
   */
  public enum ReplayDirectoryMode
  {
    /**
     * Use a directory object that already exists in the database, as chosen in the
     * directory-object section.
     */
    DIRECTORY_OBJECT,
    /**
     * Use a path from the storage location bean together with a generated directory object name.
     */
    FILE_SYSTEM
  }
  
  /**
   * Mode choices for the page; cleared and refilled on each build, so repeated calls never add
   * duplicates.
   */
  private ArrayList<SelectItem> replayDirectoryAccessModeSelectItems = new ArrayList<SelectItem>();
  /**
   * Decides which section getReplayDirectoryObjectName and getReplayDirectoryPath consult.
   */
  private ReplayDirectoryMode selectedReplayDirectoryAccessMode;
  
  // Directory objects
  private DirectoryObjectPageSectionViewModel directoryObjectPageSectionViewModel;
  /**
   * Class representing the directory object page section.
   * 
   */
  public class DirectoryObjectPageSectionViewModel
  {
    /**
     * Derived from directoryObjectMap and kept sorted by name.
     */
    private ArrayList<SelectItem> directoryObjectSelectItems = new ArrayList<SelectItem>();
    /**
     * Directory object name to path. It is a HashMap, so iteration order is unspecified, which is
     * why the select items are sorted.
     */
    private Map<String,String> directoryObjectMap = new HashMap<String,String>();
    /**
     * Only assigned when a match is found or the user sets it, so without a match it keeps its
     * earlier value.
     */
    private String selectedDirectoryObjectName;
        
    /**
     * Nothing to prepare here; the data needs a connection, which only reset supplies.
     */
    public void initializeData()
    {
    }
    
    public void reset(EMConnection conn)
    {
      // The map must be loaded first because the select items are built from it.
      populateDirectoryObjects(conn); 
      populateDirectoryObjectSelectItems();      
    }
    
    /**
     * Loads the map and then picks a default: the replay's own stored directory object if its path
     * matches, else, for a non-consolidated replay whose workload sits on the replay host, the
     * first object whose path equals the workload's storage location.
     */
    private void populateDirectoryObjects(EMConnection conn)
    {
      try
      {
        // Fetched before clearing, so a failed query leaves the previous map contents in place.
        Map<String,String> doMap = CaptureReplayUtil.getDirectoryObjects(conn);
        directoryObjectMap.clear();
        directoryObjectMap.putAll(doMap);
      }
      catch (SQLException e)
      {
        DbreplayUiUtil.log(logger, Level.WARNING, DbreplayUiUtil.getString("ERR_RETRIEVING_DIR_OBJECTS", ""), e); // $NON-NLS$ 
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RETRIEVING_DIR_OBJECTS", e.getLocalizedMessage());
        // On failure no default is chosen and the select items are rebuilt from the old map.
        return;
      }

      String replayStorageDirectoryObjectName = getReplayProperties().getReplayStorageDirectoryObjectName();
      String replayStoragePath = getReplayProperties().getReplayStorageLocation();
      // Requires a non-empty stored path equal to the map's entry for the stored name; e.g. stored
      // name X with path /a and map entry X to /a selects X, while X to /b falls through.
      if (!DbreplayPojoUtil.isEmpty(replayStoragePath) && replayStoragePath.equals(directoryObjectMap.get(replayStorageDirectoryObjectName)))
      {
        // The current directory object found on the DB point to the replay storage, so use it as the default.
        selectedDirectoryObjectName = replayStorageDirectoryObjectName;
      }
      else if (!getReplayProperties().isConsolidatedReplay())
      {
        // Consolidated replays skip this search.
        String wkldStorageHostName = getDefaultWorkload().getCurrentStorageHost();
        
        // Must be on the replay host
        if (getReplayProperties().getDbHostName().equals(wkldStorageHostName))
        {
          // We store the same path as workload.  Look for a matching directory object.
          String wkldStoragePath = getDefaultWorkload().getCurrentStorageLocation();
          // Because the map is a HashMap, when several objects share the path, which one is chosen
          // is unspecified.
          for (Map.Entry<String, String> doEntry : directoryObjectMap.entrySet())
          {
            String doName = doEntry.getKey();
            String doPath = doEntry.getValue();
            if (null != doPath && doPath.equals(wkldStoragePath))
            {
              // found it
              selectedDirectoryObjectName = doName;
              // Stops at the first match.
              break;
            }
          }
        }
      }
    }
    
    /**
     * Each item uses the name as value and label and the path as description.
     */
    private void populateDirectoryObjectSelectItems()
    {
      directoryObjectSelectItems.clear();
      for (Map.Entry<String, String> entry : directoryObjectMap.entrySet())
      {
        String doName = entry.getKey();
        String doPath = entry.getValue();
        SelectItem si = new SelectItem();
        si.setValue(doName);
        si.setLabel(doName);
        si.setDescription(doPath);
        directoryObjectSelectItems.add(si);
      }    
      // Sort the list by the Direcotry object name.
      Collections.sort(directoryObjectSelectItems, new Comparator<SelectItem>()
      {
        public int compare(SelectItem si1, SelectItem si2)
        {
          int labelComparison = si1.getLabel().compareTo(si2.getLabel());
          return labelComparison;
        }
      });
    }

    /**
     * Ignores the call when name or path is empty; an existing name gets its path replaced in the
     * map.
     */
    public void addDirectoryObject(String name, String path)
    {
      if (!DbreplayPojoUtil.isEmpty(name) && !DbreplayPojoUtil.isEmpty(path))
      {
        directoryObjectMap.put(name, path);
        SelectItem si = new SelectItem();
        si.setValue(name);
        si.setLabel(name);
        si.setDescription(path);
        directoryObjectSelectItems.add(si);
        // Sort the list by the Direcotry object name.
        Collections.sort(directoryObjectSelectItems, new Comparator<SelectItem>()
        {
          public int compare(SelectItem si1, SelectItem si2)
          {
            int labelComparison = si1.getLabel().compareTo(si2.getLabel());
            return labelComparison;
          }
        });
      }
    }
    
    public ArrayList<SelectItem> getDirectoryObjectSelectItems()
    {
      return directoryObjectSelectItems;
    }
        
    /**
     * Returns null when the selected name is not a key of the map.
     */
    public String getSelectedDirectoryObjectPath()
    {
      return directoryObjectMap.get(selectedDirectoryObjectName);
    }
    
    /**
     * Returns the live map; generateNewReplayDirectoryObjectName reads it to avoid name clashes.
     */
    public Map<String, String> getDirectoryObjectMap()
    {
      return directoryObjectMap;
    }
    
    public void setSelectedDirectoryObjectName(String selectedDirectoryObjectName)
    {
      this.selectedDirectoryObjectName = selectedDirectoryObjectName;
    }

    public String getSelectedDirectoryObjectName()
    {
      return selectedDirectoryObjectName;
    }
    
    private DbreplayReplay getReplayProperties()
    {
      // Read at call time, so a later setReplayProperties is seen.
      return ReplayInitiateLocateWorkloadPageViewModel.this.replayProperties;
    }
    
    private ReplayWorkloadStorageTableRow getDefaultWorkload()
    {
      // Read at call time, so a later setDefaultWorkload changes what the default-selection search
      // uses.
      return ReplayInitiateLocateWorkloadPageViewModel.this.defaultWorkload;
    }
  }
  private FileSystemPageSectionViewModel fileSystemPageSectionViewModel;

  /**
   * Class representing the file system page section.
   * 
   */
  public class FileSystemPageSectionViewModel
  {
    /**
     * Holds the path the user enters; its getStorageLoc is the replay path in FILE_SYSTEM mode.
     */
    private StorageLocViewBean replayStorageLocationBean;
    private EMCredsSegmentBean replayStorageHostCredBean;
    /**
     * Generated on each reset; the setter lets the page replace it.
     */
    private String replayStorageDirectoryObjectName;
    private ReplayStorageLocationListener replayStorageLocationListener;
        
    /**
     * The credential bean must exist before the location bean, which receives it through
     * setCredBean.
     */
    public void initializeData()
    {
      initializeReplayStorageHostCredentialBean();
      initializeReplayStorageLocationBean();
      initializeReplayStorageLocationListener();

    }
    
    public void reset(EMConnection conn)
    {
      // Refreshes credentials and regenerates the object name from the current directory object
      // map, so the directory-object section must be reset first.
      populateReplayStorageHostCredentialBean();
      populateReplayStorageDirectoryObjectName();
    }
    
    private void initializeReplayStorageLocationListener()
    {
      replayStorageLocationListener = new ReplayStorageLocationListener();
    }
    
    /**
     * The initial location is the task's storage location for a consolidated replay, or the
     * default workload's location otherwise, and only when that storage host equals the replay
     * host; otherwise it stays null.
     */
    private void initializeReplayStorageLocationBean()
    {
      // Compute starting path for storage location.
      boolean consolidatedReplay = getReplayProperties().isConsolidatedReplay();

      // Must not be null, because equals is called on it below.
      String dbHostName = getReplayProperties().getDbHostName();
      String location = null;
      if (consolidatedReplay)
      {
        // The task must be present for consolidated replays, since its storage host is read
        // directly.
        DbReplayTaskVORow replayTask = getReplayProperties().getTask();
        if(dbHostName.equals(replayTask.getReplayStorageHostName()))
          location = replayTask.getReplayStorageLocation();
      }
      else
      {
        String wkldStorageHostName = getDefaultWorkload().getCurrentStorageHost();
        
        // Must be on the same host
        
        if (dbHostName.equals(wkldStorageHostName))
        {
          location = getDefaultWorkload().getCurrentStorageLocation();
        }
      }
      // The location is the directory holding the replay, so we go one level up just to help navigate to it 
      // in the "Open" dialog.
      String startingPath = DbreplayUiUtil.trimSubdirectories(location, 1);
      
      replayStorageLocationBean = new StorageLocViewBean();
      replayStorageLocationBean.setLabelWidth(getLabelWidth());
      replayStorageLocationBean.setShowTree(true);
      replayStorageLocationBean.setShowLabel(true);
      String labelText = consolidatedReplay ?  DbreplayUiUtil.getString("CONSOLIDATED_REPLAY_DIRECTORY"): DbreplayUiUtil.getString("REPLAY_DIRECTORY"); 
      replayStorageLocationBean.setLabelText(labelText);
      // Same value as dbHostName above.
      replayStorageLocationBean.setHostName(replayProperties.getDbHostName());
      replayStorageLocationBean.setCredBean(replayStorageHostCredBean);
      // May be null, leaving the path field empty for the user to fill.
      replayStorageLocationBean.setStorageLoc(location);
      replayStorageLocationBean.setStartingPath(startingPath);
      String replayHost = DbreplayUiUtil.getString("REPLAY_HOST");
      replayStorageLocationBean.setHostLabel(replayHost);
      replayStorageLocationBean.setShowHost(true);
      // The path is required
      replayStorageLocationBean.setShowRequired(true);
    }
  
    private void initializeReplayStorageHostCredentialBean()
    {
      // Created once with a fixed instance id and prepared for editing.
      replayStorageHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("locate_workload_replay_storage_host_instance"); // $NON-NLS$
      DbreplayUiUtil.initializeEditCredentialBean(replayStorageHostCredBean);
    }
    
    private void populateReplayStorageDirectoryObjectName()
    {
      replayStorageDirectoryObjectName = generateNewReplayDirectoryObjectName();
    }
    
    /**
     * Fills the credential bean for the default workload's storage host, not the replay host,
     * using the GUID of the replay's named host credential reference.
     */
    public void populateReplayStorageHostCredentialBean()
    {
      // Host from which we are collecting the workload - the storage host name
      String replayStorageHostName = getDefaultWorkload().getCurrentStorageHost();

      // Get the replay storage host credential reference
      try
      {
        // Any EMCredentialException in this block is logged at FINE level and swallowed, leaving
        // the bean as it was.
        EMCredentialReference replayStorageHostCredRef = getReplayProperties().getReplayStorageHostNamedCredentialReference();
        String replayStorageHostCredRefGuid = CredentialUtil.getCredentialReferenceGuid(replayStorageHostCredRef);

        // Populate the bean to show the selected credentials     
        DbreplayUiUtil.updateEditCredentialBean(replayStorageHostCredBean, replayStorageHostName, "host", replayStorageHostCredRefGuid, "host", replayStorageHostName); // $NON-NLS$
      }
      catch (EMCredentialException e)
      {
        DbreplayUiUtil.log(getLogger(), Level.FINE, "Error updating replay storage host credential bean", e); // $NON-NLS$
      }
      
    }

    public void setReplayStorageLocationBean(StorageLocViewBean replayStorageLocationBean)
    {
      this.replayStorageLocationBean = replayStorageLocationBean;
    }

    public StorageLocViewBean getReplayStorageLocationBean()
    {
      return replayStorageLocationBean;
    }
    
    public void setReplayStorageDirectoryObjectName(String replayDirectoryObjectName)
    {
      this.replayStorageDirectoryObjectName = replayDirectoryObjectName;
    }

    public String getReplayStorageDirectoryObjectName()
    {
      return replayStorageDirectoryObjectName;
    }
    
    private DbreplayReplay getReplayProperties()
    {
      return ReplayInitiateLocateWorkloadPageViewModel.this.replayProperties;
    }
    
    private Logger getLogger()
    {
      return ReplayInitiateLocateWorkloadPageViewModel.logger;
    }

    private ReplayWorkloadStorageTableRow getDefaultWorkload()
    {
      return ReplayInitiateLocateWorkloadPageViewModel.this.defaultWorkload;
    }
    
    /**
     * Created once in initializeData; the page hands it to the storage location region to receive
     * value changes.
     */
    public ReplayStorageLocationListener getReplayStorageLocationListener()
    {
      return replayStorageLocationListener;
    }    
  }
  
  // Replay workloads
  private List<ReplayWorkloadStorageTableRow> replayWorkloads = new ArrayList<ReplayWorkloadStorageTableRow>();
  /**
   * First row after sorting unless replaced through the setter; both sections read its storage
   * host and location.
   */
  private ReplayWorkloadStorageTableRow defaultWorkload;
  
  // Workload information
  private List<DbaWorkloadCapture> replayWorkloadList = new ArrayList<DbaWorkloadCapture>();
  /**
   * One row of values per capture, filled only when there is more than one capture.
   */
  private List<List<String>> replayWorkloadPropertyValueList =  new ArrayList<List<String>>();
  /**
   * Ordered label/value pairs, filled only for a single capture.
   */
  private List<Map.Entry<String, String>> replayWorkloadPropertyNameValueList =  new ArrayList<Map.Entry<String, String>>();
  /**
   * True when every capture in the list has a last processed version; also true for an empty list.
   */
  private boolean workloadPreprocessed; // All workloads have already been preprocessed for current DB version.
  /**
   * Reset to true on reset and on each location change; only external callers set it false.
   */
  private boolean validWorkloadPath;

  /**
   * Prepare the page view model for inspection
   */
  public void initializeData()
  {
    // Order matters: the table sets defaultWorkload, which the section models read while
    // initializing.
    initializeWorkloadTable();
    initializeReplayDirectoryModeSelection();
    initializeSectionViewModels();
  }
  
  /**
   * Must follow initializeData, which creates the section models used here.
   */
  public void reset(EMConnection conn)
  {
    // Reset flags, mode selection and section models
    this.validWorkloadPath = true;
    // Starts true; setWorkloadList clears it when a capture lacks a processed version.
    this.workloadPreprocessed = true;
    populateReplayDirectoryAccessModeSelection();
    // Runs first because the file-system reset checks generated names against this section's map.
    directoryObjectPageSectionViewModel.reset(conn);
    fileSystemPageSectionViewModel.reset(conn);
  }
  
  /**
   * Initialize the workload selection table.
   */
  private void initializeWorkloadTable() 
  {
    // Build the table rows from the replay workloads, sorted by name
    replayWorkloads.clear();
    
    // Each row of the iterator is cast to DbReplayWorkloadVORow.
    RowIterator wkldItr = replayProperties.getWorkloads();
    while (wkldItr.hasNext())
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
      replayWorkloads.add(new ReplayWorkloadStorageTableRow(
          wkld.getId(), 
          wkld.getName(), 
          wkld.getDbName(), 
          wkld.getDbVersion(), 
          wkld.getPlsqlMode(),
          wkld.getCurrentStorageHost(),
          wkld.getCurrentStorageLocation()
          ));
    }
    
    Collections.sort(replayWorkloads, new ReplayWorkloadStorageComparator());
    // At least one workload is required; with none, get(0) throws IndexOutOfBoundsException.
    defaultWorkload = replayWorkloads.get(0);
  }
  
  private void initializeReplayDirectoryModeSelection()
  {
    initializeReplayDirectoryAccessModeSelectItems();
    // Initial mode only; reset recomputes it from the replay's stored directory object name.
    selectedReplayDirectoryAccessMode = ReplayDirectoryMode.DIRECTORY_OBJECT;
  }
  
  private void populateReplayDirectoryAccessModeSelection()
  {
    initializeReplayDirectoryAccessModeSelectItems();    
    // A stored directory object name selects DIRECTORY_OBJECT; an empty or null one selects
    // FILE_SYSTEM.
    if (!DbreplayPojoUtil.isEmpty(replayProperties.getReplayStorageDirectoryObjectName()))
    {
      selectedReplayDirectoryAccessMode = ReplayDirectoryMode.DIRECTORY_OBJECT;
    }
    else
    {
      selectedReplayDirectoryAccessMode = ReplayDirectoryMode.FILE_SYSTEM;
    }
  }

  private void initializeReplayDirectoryAccessModeSelectItems()
  {
    // Called from both initialization and reset, so clearing prevents duplicate choices.
    replayDirectoryAccessModeSelectItems.clear();
    // Item values are the enum constants themselves, matching selectedReplayDirectoryAccessMode.
    replayDirectoryAccessModeSelectItems.add(new SelectItem(ReplayDirectoryMode.DIRECTORY_OBJECT, DbreplayUiUtil.getString("USING_EXISTING_DIRECTORY_OBJECT_NAME")));
    replayDirectoryAccessModeSelectItems.add(new SelectItem(ReplayDirectoryMode.FILE_SYSTEM, DbreplayUiUtil.getString("SPECIFY_REPLAY_DIRECTORY_PATH")));
  }

  private void initializeSectionViewModels()
  {
    directoryObjectPageSectionViewModel = new DirectoryObjectPageSectionViewModel();
    directoryObjectPageSectionViewModel.initializeData();
    
    fileSystemPageSectionViewModel = new FileSystemPageSectionViewModel();
    fileSystemPageSectionViewModel.initializeData();
  }

  /**
   * @return The label alignment to use for attribute components
   */
 
  public String getLabelAlignment()
  {
    return LABEL_ALIGNMENT_START;
  }
 
   /**
   * @return The label width to use for attribute components
   */
  public String getLabelWidth()
  {
    return ReplayInitiateLocateWorkloadPageViewModel.LABEL_WIDTH;
  }
  
  public void setDefaultWorkload(ReplayWorkloadStorageTableRow defaultWorkload)
  {
    this.defaultWorkload = defaultWorkload;
  }
  
  public ReplayWorkloadStorageTableRow getDefaultWorkload()
  {
    return defaultWorkload;
  }

  public void clearWorkloadList()
  {
    // An empty list also resets workloadPreprocessed to true.
    setWorkloadList(new ArrayList<DbaWorkloadCapture>(0));
  }
  
  /**
   * Copies the elements into the existing list; null gives an empty list. E.g. three captures
   * where the second has no processed version: the flag goes false and the loop stops at the
   * second.
   */
  public void setWorkloadList(List<DbaWorkloadCapture> workloadList)
  {
    setWorkloadPreprocessed(true);
    replayWorkloadList.clear();
    if (workloadList != null)
    {
      replayWorkloadList.addAll(workloadList);
      for (DbaWorkloadCapture workload : workloadList)
      {
        if (workload.getLastProcessedVersion() == null)
        {
          // At least one workload has not been proprocessed for current DB version.
          setWorkloadPreprocessed(false);
          break;
        }
      }
    }
  }
  
  public List<DbaWorkloadCapture> getWorkloadList()
  {
    return replayWorkloadList;
  }

  public List<Map.Entry<String, String>> getWorkloadInformation()
  {
    return replayWorkloadPropertyNameValueList;
  }

  public List<List<String>> getWorkloadPropertyValueList()
  {
    return replayWorkloadPropertyValueList;
  }

  public boolean isWorkloadInformationAvailable()
  {
    // True when either display list has entries, whichever branch filled it.
    return false == getWorkloadInformation().isEmpty() || false == getWorkloadPropertyValueList().isEmpty();
  }

  public void clearWorkloadInformation()
  {
    getWorkloadInformation().clear();
    getWorkloadPropertyValueList().clear();
  }
  
  /**
   * More than one capture gives one row of six values per capture (name, database, start,
   * duration, status, processed version); otherwise each capture adds labelled pairs. An empty
   * list just leaves both lists cleared.
   */
  public void populateWorkloadInformation()
  {
    boolean consolidated = getWorkloadList().size() > 1;
    // Medium date and time style in the client's locale, used for every timestamp below.
    final DateFormat dTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
    clearWorkloadInformation();
    for (final DbaWorkloadCapture row : getWorkloadList())
    {
      if (consolidated)
      {
        List<String> values = new ArrayList<String>();
        
        values.add(row.getName());
        values.add(row.getDbName());
        values.add(dTimeFormat.format(row.getStartTimeAdjusted()));
        // The 1000L factor makes the conversion long arithmetic, e.g. 3725 s becomes 3,725,000 ms
        // without int overflow.
        values.add(DbreplayUiUtil.convertMilliSec(row.getDurationSecs() * 1000L ,"%02d:%02d:%02d"));
        values.add(DbreplayUiUtil.getWorkloadReplayStatus(row.getStatus()));        
        values.add(row.getLastProcessedVersion());        
        
        getWorkloadPropertyValueList().add(values);
      }
      else
      {
        // This branch runs for at most one capture, since more than one takes the consolidated
        // path.
        final String YES    = DbreplayPojoUtil.getStringFromResourceBundle("oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg","YES", new String[0]);
        final String NO     = DbreplayPojoUtil.getStringFromResourceBundle("oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg","NO", new String[0]);
        final String NO_ERROR = DbreplayUiUtil.getString("WKLD_NO_ERROR");
        // LinkedHashMap keeps insertion order, so labels display in the order they are put.
        Map<String, String> nameValueMap = new LinkedHashMap<String, String>();
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_NAME"), row.getName());
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_STATUS"), DbreplayUiUtil.getWorkloadReplayStatus(row.getStatus()));
        nameValueMap.put(DbreplayUiUtil.getString("DIRECTORY_OBJECT"), row.getDirectory());
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DB_NAME"), row.getDbName());
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DATABASE_VERSION"), row.getDbVersion());
        // Only the exact string YES shows the yes label; any other value, null included, shows no.
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DATABASE_CLUSTER"), "YES".equals(row.getParallel())?YES:NO);
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DBID"), String.valueOf(row.getDbId()));
        // An error code of zero or below shows the no-error text.
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_CAPTURED_ERROR_CODE"), row.getErrorCode() < 1 ? NO_ERROR : String.valueOf(row.getErrorCode()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_CAPTURED_ERROR_MSG"), ( row.getErrorMessage() == null ? NO_ERROR :row.getErrorMessage()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_CAPTURED_DATA_SIZE"), DbreplayUiUtil.getDecimalFormat(row.getCaptureSize(), 1048576L));
        nameValueMap.put(DbreplayUiUtil.getString("DURATION_FORMATTED"), DbreplayUiUtil.convertMilliSec(row.getDurationSecs() * 1000L ,"%02d:%02d:%02d"));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DB_CAPTURE_START_TIME"), dTimeFormat.format(row.getStartTimeAdjusted()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_DB_CAPTURE_END_TIME"), dTimeFormat.format(row.getEndTimeAdjusted()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_START_SCN"), String.valueOf(row.getStartScn()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_END_SCN"), String.valueOf(row.getEndScn()));
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_AWR_EXPORTED"), "YES".equals(row.getAwrExported())?YES:NO);
        nameValueMap.put(DbreplayUiUtil.getString("WKLD_PREPROCESSED_DB_VERSION"),row.getLastProcessedVersion());        

        // Entries are appended after the clear above, so repeated calls do not accumulate.
        getWorkloadInformation().addAll(nameValueMap.entrySet());
      }
    }
  }
  
  public void setValidWorkloadPath(boolean validWorkloadPath)
  {
    this.validWorkloadPath = validWorkloadPath;
  }

  public boolean isValidWorkloadPath()
  {
    return validWorkloadPath;
  }
  
  private void setWorkloadPreprocessed(boolean workloadPreprocessed)
  {
    this.workloadPreprocessed = workloadPreprocessed;
  }
  
  public boolean isWorkloadPreprocessed()
  {
    return workloadPreprocessed;
  }
  
  public void setSelectedReplayDirectoryAccessMode(ReplayDirectoryMode selectedReplayDirectoryAccessMode)
  {
    this.selectedReplayDirectoryAccessMode = selectedReplayDirectoryAccessMode;
  }

  public ReplayDirectoryMode getSelectedReplayDirectoryAccessMode()
  {
    return selectedReplayDirectoryAccessMode;
  }
  
  public ArrayList<SelectItem> getReplayDirectoryAccessModeSelectItems()
  {
    return replayDirectoryAccessModeSelectItems;
  }
  
  public DirectoryObjectPageSectionViewModel getDirectoryObjectPageSectionViewModel()
  {
    return directoryObjectPageSectionViewModel;
  }
  
  public FileSystemPageSectionViewModel getFileSystemPageSectionViewModel()
  {
    return fileSystemPageSectionViewModel;
  }

  /**
   * Builds a name from the task id and, if taken, appends _1, _2 and so on; e.g. with R and R_1 in
   * the map the result is R_2. It reads the directory object map, so the names it avoids are only
   * those already loaded.
   */
  public String generateNewReplayDirectoryObjectName()
  {
    // Generate a name based on the replay task.
    String baseDirObjName = DbreplayUiUtil.getReplayDirectoryObjectName(replayProperties.getTaskId());
    // Check if any other directory object was made with the same base name.
    String dirObjName = baseDirObjName;
    Map<String,String> doMap = getDirectoryObjectPageSectionViewModel().getDirectoryObjectMap();
    
    int n = 1;
    
    while (doMap.containsKey(dirObjName))
    {
      // Name is taken, so append a numeric suffix
      dirObjName = baseDirObjName + "_" + n;
      n++;
    }
    return dirObjName;
  }
  
  public String getReplayDirectoryObjectName()
  {
    // Any mode other than DIRECTORY_OBJECT, null included, falls through to the file-system
    // section.
    if (ReplayDirectoryMode.DIRECTORY_OBJECT.equals(getSelectedReplayDirectoryAccessMode()))
      return getDirectoryObjectPageSectionViewModel().getSelectedDirectoryObjectName();
    else
      return getFileSystemPageSectionViewModel().getReplayStorageDirectoryObjectName();
  }

  public String getReplayDirectoryPath()
  {
    // Same routing as getReplayDirectoryObjectName, so the returned name and path always come from
    // one section.
    if (ReplayDirectoryMode.DIRECTORY_OBJECT.equals(getSelectedReplayDirectoryAccessMode()))
      return getDirectoryObjectPageSectionViewModel().getSelectedDirectoryObjectPath();
    else
      return getFileSystemPageSectionViewModel().getReplayStorageLocationBean().getStorageLoc();
  }

  public List<ReplayWorkloadStorageTableRow> getReplayWorkloads()
  {
    return replayWorkloads;
  }
  
  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }
  
  public void setWorkloadInformationSummaryLayout(
      RichPanelGroupLayout workloadInformationSummaryLayout)
  {
    // Stores a component reference rather than the component itself, and the getter resolves it
    // back.
    this.workloadInformationSummaryLayoutRef = DbreplayUiUtil.createComponentReference(workloadInformationSummaryLayout, workloadInformationSummaryLayoutRef);
  }

  public RichPanelGroupLayout getWorkloadInformationSummaryLayout()
  {
    return (RichPanelGroupLayout) DbreplayUiUtil.getComponent(this.workloadInformationSummaryLayoutRef);
  }
  
  /**
   * Snapshot of one workload row used for the table and as the default workload.
   */
  public static class ReplayWorkloadStorageTableRow
  {
    private oracle.jbo.domain.Number id;
    private String name;
    private String dbName;
    private String dbVersion;
    private String plsqlMode;
    private String currentStorageHost;
    private String currentStorageLocation;
    
    public ReplayWorkloadStorageTableRow(oracle.jbo.domain.Number id, String name, String dbName, String dbVersion, String plsqlMode, String currentStorageHost, String currentStorageLocation)
    {
      this.id = id;
      this.name = name;
      this.dbName = dbName;
      this.dbVersion = dbVersion;
      // A null PL/SQL mode defaults to TOP_LEVEL.
      this.plsqlMode = null != plsqlMode ? plsqlMode : "TOP_LEVEL";
      this.currentStorageHost = currentStorageHost;
      this.currentStorageLocation = currentStorageLocation;
    }

    public oracle.jbo.domain.Number getId()
    {
      return id;
    }
    
    public String getName()
    {
      return name;
    }

    public String getDbName()
    {
      return dbName;
    }

    public String getDbVersion()
    {
      return dbVersion;
    }

    public String getPlsqlMode()
    {
      return plsqlMode;
    }
    
    public void setPlsqlMode(String strValue)
    {
      plsqlMode = strValue;
    }
    
    /**
     * Support depends only on the workload's database version.
     */
    public boolean isPlsqlModeSupported()
    {
      boolean result = false;      
      result = DbreplayPojoUtil.isPlsqlModeSupported(getDbVersion());
      return result;      
    }
      
    public String getCurrentStorageHost()
    {
      return currentStorageHost;
    }

    public String getCurrentStorageLocation()
    {
      return currentStorageLocation;
    }
  }
  
  /**
   * Compare workloads by name.
   */
  private static class ReplayWorkloadStorageComparator implements Comparator<ReplayWorkloadStorageTableRow>
  {
    /**
     * Orders rows by name; null rows or null names are ordered by compareNull instead.
     */
    public int compare(ReplayWorkloadStorageTableRow r1, ReplayWorkloadStorageTableRow r2)
    {
      // The non-short-circuit operator is harmless here because both operands are plain null
      // checks.
      final boolean bothArePresent = (r1 != null) & (r2 != null);
      if (bothArePresent)
      {
        String name1 = r1.getName();
        String name2 = r2.getName();
        if (name1 != null && name2 != null)
          return name1.compareTo(name2);
        else
          return DbreplayPojoUtil.compareNull(name1, name2);
      }
      else
      {
        return DbreplayPojoUtil.compareNull(r1, r2);
      }      
    }
  }
  
  /**
   * Reacts to changes from the storage location region by discarding any workload data read from
   * the old path.
   */
  public class ReplayStorageLocationListener implements RegionParameterValueChangeListener
  {
    public void valueChanged(RegionParameterValueChangeEvent event)
    {
      // The location changed: reset the path validity flag and the workload information
      ReplayInitiateLocateWorkloadPageViewModel.this.setValidWorkloadPath(true);
      ReplayInitiateLocateWorkloadPageViewModel.this.clearWorkloadList();
      ReplayInitiateLocateWorkloadPageViewModel.this.clearWorkloadInformation();
      // Adds the summary layout as a partial target so it re-renders without a full page refresh.
      AdfUtil.addPartialTarget(ReplayInitiateLocateWorkloadPageViewModel.this.getWorkloadInformationSummaryLayout());
    }  
  }

}
