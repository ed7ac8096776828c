/*
 * Builds the choice lists for four job-search filters: start-time range, job status, cache node
 * and job owner. Each set method fills one SelectItem array, with a localized "all" entry first,
 * and the matching getter returns that array, so a getter yields null until its setter has run.
 * The start-time and status lists are fixed. The cache node and owner lists are read from the
 * cache manager and from DistributedFileTransferDAO while the page model's library context is set.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.core.swlib.ui.pagemodel.FileTransferDetailsPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;

public class CacheBasicSearch 
{
  private SelectItem[] m_startedTimeFilter;
  private SelectItem[] m_jobStatusFilter;
  private SelectItem[] m_cacheNodeNameFilter;
  private SelectItem[] m_jobOwnerFilter;
  
  /**
   * Item values are the keys a search receives, such as "3days"; only the labels come from the
   * resource bundle.
   */
  public void setStartChoice() 
  {
    
    //begin time
    m_startedTimeFilter = new SelectItem[5];
    String  text = getResourceText("JOB_ALL_SEARCH");
    m_startedTimeFilter[0] = new SelectItem("All", text);
    
    text = getResourceText("LAST_24_HRS");
    m_startedTimeFilter[1] = new SelectItem("24hours",  text);
    
    text = getResourceText("LAST_3_DAYS");
    m_startedTimeFilter[2] = new SelectItem("3days", text);
    
    text = getResourceText("LAST_7_DAYS");
    m_startedTimeFilter[3] = new SelectItem("7days", text);  
    
    text = getResourceText("LAST_31_DAYS");
    m_startedTimeFilter[4] = new SelectItem("31days", text);
    
  }
  
  public void setJobStatusChoice()
  {
    // job status
    m_jobStatusFilter = new SelectItem[3];
    String text = getResourceText("JOB_ALL_SEARCH");
    m_jobStatusFilter[0] = new SelectItem("All", text);
    
    text = getResourceText("JOB_ACTIVE_SEARCH");
    String desc = getResourceText("JOB_ACTIVE_SEARCH_DESC");
    // Status items also carry a localized description as their third argument.
    m_jobStatusFilter[1] = new SelectItem("Active", text, desc);
    
    text = getResourceText("JOB_FAILED_SEARCH");
    desc = getResourceText("JOB_FAILED_SEARCH_DESC");
    m_jobStatusFilter[2] = new SelectItem("Failed",text,desc);
    
  }
  
  public void setCacheNodeNameChoice()
  {
    // The page model is resolved from view scope and sets the context that the following lookups
    // run in; the finally block clears it whether or not the lookup fails.
    FileTransferDetailsPageModel pm = (FileTransferDetailsPageModel) AdfUtil
    .resolveVariable("viewScope.core_swlib_fileTransferDetails_pageModel");
    
    try 
    {
      pm.setSwlibContext();
    
      //cache node name
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance()
          .getCacheManager();
      List<? extends CacheNode> cacheNodes = cacheMgr.getCacheNodes();
      int i=0;
      // The array has one slot more than the node count for the leading "all" entry, whose value
      // is the empty string. With two nodes it holds three items, and each node's name serves as
      // both value and label.
      m_cacheNodeNameFilter = new SelectItem[cacheNodes.size()+1];
      
      String text = getResourceText("JOB_ALL_SEARCH");
      m_cacheNodeNameFilter[i++] = new SelectItem("", text);
      
      for(CacheNode cn: cacheNodes)
      {
        m_cacheNodeNameFilter[i++] = new SelectItem(cn.getName(), cn.getName());
      }
    } 
    catch (Exception e) 
    {
      // Any failure is passed to SWLibUtil.throwEMException instead of leaving the method normally
      // with a list.
      SWLibUtil.throwEMException(e, null);
    } 
    finally 
    {
      pm.clearSwlibContext(); 
    }
    
  }
  
  
  public void setJobOwnerChoice()
  {
    FileTransferDetailsPageModel pm = (FileTransferDetailsPageModel) AdfUtil
    .resolveVariable("viewScope.core_swlib_fileTransferDetails_pageModel");

    try 
    {
      pm.setSwlibContext();
      
      //job owners
      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
      List<String> owners = dao.getJobOwners();
      // Sized as the owner count plus one for the empty-valued "all" entry, the same layout as the
      // cache node list.
      m_jobOwnerFilter = new SelectItem[owners.size()+1];
      int i=0;
      String text = getResourceText("JOB_ALL_SEARCH");
      m_jobOwnerFilter[i++] = new SelectItem("", text);
      for(String owner: owners)
      {
        m_jobOwnerFilter[i++] =  new SelectItem(owner, owner);
      }
    } 
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    } 
    finally 
    {
      pm.clearSwlibContext(); 
    }

  }
 
  public SelectItem[] getStartedTimeFilter() {
    
    return m_startedTimeFilter;
  }
  
  public SelectItem[] getJobStatusFilter() {
    
    return m_jobStatusFilter;
  }
  
  public SelectItem[] getCacheNodeNameFilter() {
    
    return m_cacheNodeNameFilter;
  }
  
  public SelectItem[] getJobOwnerFilter() {
    
    return m_jobOwnerFilter;
  }
  
  private String getResourceText(String key)
  {
    String msg = (String) UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, key, NLSUtil.getClientLocale());
    return msg;
  }
}
