/*
 * Backs a page that lists file transfer jobs and shows the detail of one selected job.
 * fetchUmbrellaTransfers fills the job list from DistributedFileTransferDAO. processBasicFTQuery
 * loads one job's transfer records and joins them with the cache manager's map of transferred
 * files to build an entity table and a sortable per-file table. The status, time, target and total
 * getters then derive their values from those lists. Each loader runs its DAO calls between
 * setSwlibContext and clearSwlibContext. m_currentTransfer decides whether details show and which
 * job the title and destination targets refer to.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.swlib.ui.view.CacheAdvancedSearch;
import oracle.sysman.core.swlib.ui.view.FileTransferDetailsViewBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibContext;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferred;
import oracle.sysman.swlib.impl.storage.txfr.TransferRecord;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class FileTransferDetailsPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger("core.swlib.admin.ui");
  
  /**
   * Entity rows, one per value in the cache's transferred-files map. processBasicFTQuery clears
   * and refills this list.
   */
  private List<FileTransferEntitiesTableNode> m_ftEntities = new ArrayList<FileTransferEntitiesTableNode>();
  /**
   * Stays null until processBasicFTQuery runs. getFileTransferTime iterates it without a null
   * check, while getFileTransferNumTargets returns 0 for null.
   */
  private List<TransferRecord> m_transferRecords = null;
  
  /**
   * One row per FileTransferRecord across every transfer record of the job. It is the same list
   * instance that m_sortableFileTransfers wraps.
   */
  private List<FileTransferRecordTableNode> m_fileTransfers = new ArrayList<FileTransferRecordTableNode>();
  private List<UmbrellaTransferTableNode> m_umbrellaTransfers = new ArrayList<UmbrellaTransferTableNode>();
  
  private SortableModel m_sortableFileTransfers;

  /**
   * Null means no job is selected: getShowDetails returns "nothing", the title argument is empty
   * and the execution id is "".
   */
  private UmbrellaTransferTableNode m_currentTransfer = null;//showing details of this job
  private String                    m_selectedAutoRefreshValue = "OFF";

  /**
   * Pending filters from the setters below. Only the first initializeData call uses them, and
   * resetQueryParams clears them after every initialization.
   */
  private String                    m_jobStatus = null;
  private String                    m_endTime = null;
  private String                    m_jobName = null;
  private String                    m_cacheNode = null;
  private boolean                   m_isBasicMode = true;  
  /**
   * Null until the first initializeData. Once it is set, later calls replay this search through
   * the view bean instead of fetching the list again.
   */
  private CacheAdvancedSearch       m_advancedSearch = null;

  /**
   * Row keys of the selected job rows, kept between requests so initializeData can reapply them to
   * the view bean's rows.
   */
  RowKeySet m_selectionState = new RowKeySetImpl();

  /**
   * The first call loads the job list with the pending filters and records them in a
   * CacheAdvancedSearch. Later calls restore that search and the saved row selection. Any
   * exception goes to SWLibUtil.throwEMException with no message.
   */
  public void initializeData()
  {
    try
    {
      if(m_advancedSearch == null)
      {
        // The owner filter is always null on this path.
        fetchUmbrellaTransfers(m_jobStatus, m_endTime, m_jobName, m_cacheNode, null);
        
        m_advancedSearch = new CacheAdvancedSearch(m_jobStatus, m_endTime, m_jobName, m_cacheNode);
        
      }
      else//restore search parameters
      {
        FileTransferDetailsViewBean viewBean = (FileTransferDetailsViewBean) AdfUtil.resolveVariable("core_swlib_fileTransferDetails_view");
        viewBean.processQuery(m_advancedSearch, false);

        if(!m_selectionState.isEmpty())
        {
          Iterator iter = m_selectionState.iterator();
          while(iter.hasNext())
          {
            Object rowKey = iter.next();

            //update selected status of model
            viewBean.initializeRowSelection(rowKey);
          }
        }
      }

      // Runs after either branch, so filter values given through the setters affect only one
      // initialization.
      resetQueryParams();
    } 
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
  }

  public CacheAdvancedSearch getAdvancedSearch()
  {
    return m_advancedSearch;
  }
  
  public void resetQueryParams()
  {
    m_jobStatus = null;
    m_endTime   = null;
    m_jobName   = null;
    m_cacheNode = null;
  }
  
  public void setJobStatus(String val)
  {
    m_jobStatus = val;
  }
  
  public void setEndTime(String val)
  {
    m_endTime = val;
  }
  
  public void setJobName(String val)
  {
    m_jobName = val;
  }
  
  public void setCacheNode(String val)
  {
    m_cacheNode = val;
  }
  
  public String getShowDetails()
  {
    if(m_currentTransfer != null)
    {
      return "ftdetails";
    }
      
    return "nothing";
  }

  public void setCurrentTransfer(UmbrellaTransferTableNode txfr)
  {
    m_currentTransfer = txfr;
  }
  
  public UmbrellaTransferTableNode getCurrentTransfer()
  {
    return m_currentTransfer;
  }
  
  /**
   * Reads the job's transfer records, then the cache's map of transferred files for the same
   * execution id. It builds entity rows from the map's values and one row per file record, and
   * attaches the map entry whose key is the record's file entry guid.
   */
  public void processBasicFTQuery(String jobExecId)
  {
    try
    {
      setSwlibContext();
      
      CacheManagerImpl cacheMgr = (CacheManagerImpl)CacheManagerFactory.getInstance().getCacheManager();

      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();      
      
      m_transferRecords = dao.getTransferRecordsByJobExecId(jobExecId, true);
      
      //get info from cache
      Map<String, FileTransferred> transferred = cacheMgr.getFilesTransferred(jobExecId);
      
      // Both tables are cleared before they are refilled, so rows from a previously viewed job do
      // not accumulate.
      m_ftEntities.clear();
      
      Iterator<FileTransferred> filesIter = transferred.values().iterator();

      while(filesIter.hasNext())
      {
        FileTransferred ft = filesIter.next();
        
        String typeName = null; 
        String subtypeName = null;
        
        // Type and subtype are optional. Present ones are shown by their display name in the
        // client locale, and absent ones stay null in the row.
        if(ft.getType() != null)
        {
          typeName = ft.getType().getDisplayName(NLSUtil.getClientLocale());
        }
        
        if(ft.getSubtype() != null)
        {
          subtypeName = ft.getSubtype().getDisplayName(NLSUtil.getClientLocale());
        }
      
        m_ftEntities.add(new FileTransferEntitiesTableNode(ft.getEntityName(), ft.getFileName(), ft.getFileSize(), typeName, 
                                                           subtypeName, ft.getEntityDescription()));
      }
      
      m_fileTransfers.clear();

      for(TransferRecord tr : m_transferRecords)
      {
        for(FileTransferRecord ft : tr.getFileTransferRecords())
        {
          // The lookup gives null when the cache has no entry for that guid, and the row is then
          // built with a null entity.
          FileTransferred entity = transferred.get(ft.getFileEntryGuid());
        
          m_fileTransfers.add(new FileTransferRecordTableNode(ft, entity));
        }
      }
  
      // A new model is built on each query. The Trinidad SortCriterion flag true means ascending,
      // so rows start sorted by progress ascending.
      m_sortableFileTransfers = new SortableModel(m_fileTransfers);
      List sort = new ArrayList();

      //default sortfield
      sort.add(new SortCriterion("progress", true));
      m_sortableFileTransfers.setSortCriteria(sort);
    }
    catch (StorageException e)
    {
      // All three handlers log the cause and pass a generic localized message to
      // SWLibUtil.throwEMException. Only the logged stack trace tells the cases apart.
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);

    }
    catch (SQLException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    catch (Exception e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally
    {
      // Runs on success and on failure, so the context set at the start never outlives this call.
      clearSwlibContext();
    }
  }
  
  /**
   * The localized FILE_TRANSFERS_TITLE pattern is formatted with the selected job's name as
   * argument {0}, or with an empty string when no job is selected.
   */
  public String getFileTransferDetailsTitle()
  {
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FILE_TRANSFERS_TITLE", NLSUtil.getClientLocale());
    
    Object[] args = new Object[1];
    args[0] = (m_currentTransfer == null) ? "" : m_currentTransfer.getJobName();
    
    MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());

    return mf.format(args);
  }

  public String getSelectedFileTransferJobExecutionId()
  {
    if(m_currentTransfer == null)
      return "";
    
    return m_currentTransfer.getExecutionId();
  }
  
  /**
   * Reduces the per-record statuses to one message. In-progress (0), failed (1) or any unknown
   * code stops the scan at once. Status 2 is kept even if a later record is 3, so the result does
   * not depend on record order. For example, statuses [2, 3] and [3, 2] both give "complete with
   * errors". An empty list gives "complete". The loop reads m_transferRecords directly, so it must
   * not run before processBasicFTQuery.
   */
  public String getFileTransferStatus()
  {
    String msg = null;
    
    // 0 = in progress, 1 = failed, 2 = complete with errors, 3 = complete
    int overallStatus = 3;
    
    for(TransferRecord tr : m_transferRecords)
    {
      int status = tr.getStatus();
      
      if(status == 0)
      {
        overallStatus = 0;
        break;
      }
      else if(status == 1)
      {
        overallStatus = 1;
        break;
      }
      else if(status == 2)
      {
        overallStatus = 2;
      }
      else if(status == 3)
      {
        //a complete record does not clear an earlier complete-with-errors
        if(overallStatus != 2)
        {
          overallStatus = 3;
        }
      }
      else
      {
        overallStatus = -1;
        break;
      }
    }
    
    if(overallStatus == 0)
    {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_IN_PROGRESS", NLSUtil.getClientLocale());
    }
    else if(overallStatus == 1)
    {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_FAILURE", NLSUtil.getClientLocale());
    }
    else if(overallStatus == 2)
    {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_SUCCESS_WITH_ERRORS", NLSUtil.getClientLocale());
    }
    else if(overallStatus == 3)
    {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_SUCCESS", NLSUtil.getClientLocale());
    }
    else
    {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "UNKNOWN", NLSUtil.getClientLocale());
    }
    
    return msg;
  }
  
  /**
   * Spans the earliest start to the latest end across all transfer records. A null time only
   * replaces the running value while that value is still null. For example, starts 09:58 and 10:00
   * with ends 10:05 and 10:07 give 9 minutes. "NA" is returned when either bound stays null,
   * including for an empty list.
   */
  public String getFileTransferTime()
  {
    Date earliestStartTime = null;
    Date latestEndTime = null;
    
    for (TransferRecord transferRecord : m_transferRecords)
    {
      if(earliestStartTime == null || ((transferRecord.getStartTime() != null) && (earliestStartTime.after(transferRecord.getStartTime()))))
      {
        earliestStartTime = transferRecord.getStartTime();
      }

      if((latestEndTime == null) || ((transferRecord.getEndTime() != null) && (latestEndTime.before(transferRecord.getEndTime()))))
      {
        latestEndTime = transferRecord.getEndTime();
      }
    }
    
    if((earliestStartTime != null) && (latestEndTime != null))
    {
      long elapsedTimeMS = latestEndTime.getTime() - earliestStartTime.getTime();
      // Integer division truncates: 125,900 ms becomes 125 seconds before it is formatted as a
      // long duration.
      long elapsedTimeSec = elapsedTimeMS / 1000;
      
      DateTimeDuration dtd = new DateTimeDuration(elapsedTimeSec, AdfUtil.getClientLocale());
      return dtd.getLongDuration();
    }
    
    return "NA";
  }
  
  /**
   * Counts distinct targets as the union of each record's target set. For example, {a, b} and {b,
   * c} give 3, not 4. A null or empty record list gives 0.
   */
  public int getFileTransferNumTargets()
  {
    int num = 0;
    
    Set<String> totalTgts = new HashSet<String>();
    
    if((m_transferRecords == null) || (m_transferRecords.size() <= 0))
    {
      return num;
    }
    
    for(TransferRecord tr : m_transferRecords)
    {
      Set<String> tgts = tr.getTotalTargets();
      if(tgts != null)
      {
        totalTgts.addAll(tgts);
      }
    }

    return totalTgts.size();
  }

  private List<DestTargetTableNode> m_destTarget = new ArrayList<DestTargetTableNode>();

  /**
   * Column positions in each row returned by getUmbrellaTransferInfo. They must match the DAO's
   * row order, because the rows are read by index and cast.
   */
  private static final int JOB_ID_IND   = 0;
  private static final int JOB_NAME_IND = 1;
  private static final int START_DATE_IND = 2;
  private static final int END_DATE_IND = 3;
  private static final int JOB_OWNER_IND = 4;
  private static final int STATUS_IND = 5;
  private static final int EXEC_ID_IND = 6;
  private static final int JOB_TYPE_IND = 7;
  private static final int DP_NAME_IND = 8;
  private static final int TZ_REGION_IND = 9;
  private static final int TGT_COUNT_IND = 10;
  private static final int TGT_NAME_IND = 11;

  /**
   * Reads the job id and execution id from m_currentTransfer, so a job must be selected first. The
   * list is rebuilt from scratch on each call.
   */
  public void initDestTargets()
  {
    try
    {
      setSwlibContext();
      
      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();      
      
      List<String> targets = dao.getDestinationTargets(m_currentTransfer.getJobId(),
        m_currentTransfer.getExecutionId());

      m_destTarget.clear();

      for(String target : targets)
      {
        m_destTarget.add(new DestTargetTableNode(target));

      }
    }
    catch (SQLException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    catch(Exception e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally
    {
      clearSwlibContext();
    }
  }

  public List<DestTargetTableNode>  getDestinationTargets()
  {
    return m_destTarget;
  }
  
  public void setDestinationTargets(List<DestTargetTableNode> list)
  {
    m_destTarget = list;
  }
  
  /**
   * Every filter is passed through unchanged, and null values go to the DAO as they are. The SWLib
   * context is always cleared in finally, as in the other loaders.
   */
  public void fetchUmbrellaTransfers(String status, String timeRange, String jobName, String cacheNode, String owner)
  {
    try 
    {
      setSwlibContext();
            
      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();      
      
      List<List<Object>> l = dao.getUmbrellaTransferInfo(status, timeRange, jobName, cacheNode, owner);
      
      m_umbrellaTransfers.clear();

      // Each row is cast column by column. A value of another type raises ClassCastException,
      // which the generic handler below catches.
      for(List<Object> i : l)
      {
        m_umbrellaTransfers.add(new UmbrellaTransferTableNode((String)i.get(JOB_ID_IND),
                (String)i.get(JOB_NAME_IND), 
                (Date)i.get(START_DATE_IND),
                (Date)i.get(END_DATE_IND),
                (String)i.get(JOB_OWNER_IND),
                (Integer)i.get(STATUS_IND), 
                (String)i.get(EXEC_ID_IND), 
                (String)i.get(JOB_TYPE_IND), 
                (String)i.get(DP_NAME_IND), 
                (String)i.get(TZ_REGION_IND), 
                (Integer)i.get(TGT_COUNT_IND), 
                (String)i.get(TGT_NAME_IND))
          );
      }
    } 
    catch (SQLException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    catch(Exception e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG",NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally
    {
      clearSwlibContext();
    }
  }
  
  public List<UmbrellaTransferTableNode> getUmbrellaTransfers()
  {
    return m_umbrellaTransfers;
  }
  
  public void setUmbrellaTransfers(List<UmbrellaTransferTableNode>txfrs)
  {
    m_umbrellaTransfers = txfrs;
  }
  
  public List<FileTransferEntitiesTableNode>  getTransferredEntities()
  {
    return m_ftEntities;
  }

  public List<FileTransferRecordTableNode>  getFileTransferRecords()
  {
    return m_fileTransfers;
  }

  public SortableModel getSortableFileTransfers()
  {
    return m_sortableFileTransfers;
  }

  public void setSortableFileTransfers(SortableModel ft)
  {
    m_sortableFileTransfers = ft;
  }
  
  /**
   * Binds a SWLibContext carrying this model's connection and the current EM user. Every caller
   * pairs it with clearSwlibContext in a finally block.
   */
  public void setSwlibContext()
  {
    ProvisioningRequest.setContext(new SWLibContext(this.getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));    
  }
  
  public void clearSwlibContext()
  {
    ProvisioningRequest.clearContext();
  }
  
  public void setSelectedAutoRefreshValue(String selectedAutoRefreshValue)
  {
    this.m_selectedAutoRefreshValue = selectedAutoRefreshValue;
  }

  public String getSelectedAutoRefreshValue()
  {
    return m_selectedAutoRefreshValue;
  }
  
  public String getDate()
  {
    String dateShowed = NLSUtil.getFormattedDateWithTZ(null, null, null);
    return dateShowed;
  }
  
  /**
   * Clears the pending filters and the selected job, so the detail region returns "nothing", then
   * reloads the list with the given filters.
   */
  public void processQuery(String status, String timeRange, String jobName, String cacheNode, String owner)
  {
    resetQueryParams();
    
    m_currentTransfer = null;
    
    try
    {
      fetchUmbrellaTransfers(status, timeRange, jobName, cacheNode, owner);
    }
    catch(Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }  
  }
  
  public void setBasicMode(boolean basicMode)
  {
    m_isBasicMode = basicMode;
  }
  
  public boolean isBasicMode()
  {
    return m_isBasicMode;
  }

  public void setSelectionState(RowKeySet selState)
  {
    m_selectionState =  selState;
  }

  /**
   * When nothing is selected, this getter adds the view bean's first row key, so the first row
   * starts selected. If the view has no rows, the set stays empty.
   */
  public RowKeySet getSelectionState()
  {
    if(m_selectionState.isEmpty())//select first row
    {
      FileTransferDetailsViewBean viewBean = (FileTransferDetailsViewBean) AdfUtil.resolveVariable("core_swlib_fileTransferDetails_view");
      Object rowKey = viewBean.getFirstRow();

      if( rowKey != null)
        m_selectionState.add(rowKey);
    }
    
    return m_selectionState;
  }
  
  /**
   * Uses >=, so a list of exactly the configured maximum also warns. For example, a limit of 500
   * with 500 rows gives true.
   */
  public boolean getShowMaxRowsWarning()
  {
    int maxRows = SearchUtil.getMaxNumRows();
    
    if(m_umbrellaTransfers.size() >= maxRows)
      return true;
    
    return false;
  }
  
  /**
   * The localized MAX_ROWS_WARNING pattern is formatted with the configured maximum as argument
   * {0}.
   */
  public String getMaxRowsWarning()
  {
    int maxRows = SearchUtil.getMaxNumRows();
    
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MAX_ROWS_WARNING", NLSUtil.getClientLocale());
    
    Object[] args = new Object[1];
    args[0] = new Integer(maxRows);
    
    MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());

    return mf.format(args);
  }

  public String getUmbrellaTransfersCount()
  {
    int count = m_umbrellaTransfers.size();
    return Integer.toString(count);
  }

  public String getTransferredEntityCount()
  {
    int count = m_ftEntities.size();
    return Integer.toString(count);
  }
  
  /**
   * Sums the raw sizes before formatting: 1024 and 2048 give 3072. Each entity's size is unboxed
   * here, so it must not be null.
   */
  public String getTransferredEntityTotalSize()
  {
    Long totalSize = 0L;
    
    for(FileTransferEntitiesTableNode e : m_ftEntities)
    {
      totalSize += e.getFileSize();
    }

    return SWLibUtil.getSpaceDetailStr(totalSize);
  }
  
  public String getFileTransferDetailsCount()
  {
    int count = m_fileTransfers.size();
    return Integer.toString(count);
  }

}
