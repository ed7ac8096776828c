package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.util.DateTimeUtils;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF UI page model for Simple Editing Workload properties
 */

public class SimpleEditWorkloadModel
{
  // Bean to support navigation to/from the Storage location text input field
  StorageLocViewBean storageLocationBean;
  EMCredsSegmentBean hostCredBean;
  WorkloadTrainView trainBean;
  
  public SimpleEditWorkloadModel()
  {
    super();
  }
  
  public String getPanelFormLayoutLabelWidth()
  {
      return "100px";
  }

  private List<SelectItem> commonTimeZones = DateTimeUtils.getCommonTimeZoneSelectItems();    
  public List<SelectItem> getCommonTimeZones() {
    return commonTimeZones;
  }

  public void setCaptureDbTimeZone(Object captureDbTimeZone)
  {
    // A null selection is stored as null.
    trainBean.getWorkloadProperties().setCaptureDbTimeZoneOffset(captureDbTimeZone == null ? null : String.valueOf(captureDbTimeZone));
  }  
  
  public Object getCaptureDbTimeZone() 
  {
    String captureDbTimeZoneOffset = trainBean.getWorkloadProperties().getCaptureDbTimeZoneOffset();
    if ( captureDbTimeZoneOffset==null ) 
    {
      return captureDbTimeZoneOffset; 
    }
    
    // time zone region names, in example, Pacific/Auckland, are returned as they are
    if (captureDbTimeZoneOffset.contains("/")) 
    {
      return captureDbTimeZoneOffset;
    }
  
    // time zone offsets, in example, '+10:00' or '-09:00', get a "GMT" prefix;
    // anything else, such as an abbreviation of the time zone, is used as it is
    
    captureDbTimeZoneOffset = (captureDbTimeZoneOffset.contains(":") ? 
        "GMT"+ captureDbTimeZoneOffset : captureDbTimeZoneOffset);
        
    // An id TimeZone cannot parse resolves to GMT, so an unknown value matches a zone with offset
    // zero.
    TimeZone tzCaptureDb = TimeZone.getTimeZone(captureDbTimeZoneOffset);


    // check for a item from common time zone select items with same time zone offset
    for (SelectItem timeZone : commonTimeZones)
    {
      TimeZone tzSlItem = TimeZone.getTimeZone(String.valueOf(timeZone.getValue()));
      if (tzSlItem.getRawOffset() == tzCaptureDb.getRawOffset()) 
      {
        return timeZone.getValue();
      }
    }
    // Null when no common zone has the offset, leaving the choice list unselected.
    return null;
  }
  
  public void setCaptureASHTimeZone(Object captureASHTimeZone)
  {
    // A null selection is stored as null.
    trainBean.getWorkloadProperties().setCaptureASHTimeZoneOffset(captureASHTimeZone == null ? null : String.valueOf(captureASHTimeZone));
  }

  public Object getCaptureASHTimeZone() 
  {
    String captureASHTimeZoneOffset = trainBean.getWorkloadProperties().getCaptureASHTimeZoneOffset();
    if ( captureASHTimeZoneOffset==null ) 
    {
      return captureASHTimeZoneOffset; 
    }
    
    // time zone region names, in example, Pacific/Auckland, are returned as they are
    if (captureASHTimeZoneOffset.contains("/")) 
    {
      return captureASHTimeZoneOffset;
    }
  
    // time zone offsets, in example, '+10:00' or '-09:00', get a "GMT" prefix;
    // anything else, such as an abbreviation of the time zone, is used as it is
    
    captureASHTimeZoneOffset = (captureASHTimeZoneOffset.contains(":") ? 
        "GMT"+ captureASHTimeZoneOffset : captureASHTimeZoneOffset);
        
    // Same fallback as the capture database zone: an unparsable id is treated as GMT.
    TimeZone tzCaptureAsh = TimeZone.getTimeZone(captureASHTimeZoneOffset);


    // check for a item from common time zone select items with same time zone offset
    for (SelectItem timeZone : commonTimeZones)
    {
      TimeZone tzSlItem = TimeZone.getTimeZone(String.valueOf(timeZone.getValue()));
      if (tzSlItem.getRawOffset() == tzCaptureAsh.getRawOffset()) 
      {
        return timeZone.getValue();
      }
    }
    return null;
  } 
  public Date getASHSampleTime() throws SQLException
  {
    // The query is run again so the sample time reflects the current rows, not a cached result.
    RowSet rowset = (RowSet)getWkld().getCaptureAshChart();
    if(rowset != null)
    {
      rowset.executeQuery();
    }
    
    // getWkld returns null when no workload matches wkldId, and this call then throws.
    RowIterator ashResults = getWkld().getCaptureAshChart();
    // Reset so that first() starts from the beginning of the rows just fetched.
    ashResults.reset();    
    
    CaptureAshChartVORow firstAsh = (CaptureAshChartVORow)ashResults.first();

    if(firstAsh != null)
    {
      return firstAsh.getSampleTime();
    }
    // Null when the capture has no ASH rows.
    return null;
  }
  
  private DbReplayWorkloadVORow getWkld()
  {
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    // FIXME: use taskflow param or bind directly ?
    DbReplayWorkloadVORow wkld = am.findWorkloadById(getWkldIdTaskFlowParameter());
    
    if(wkld != null)
    {
      return wkld;
    }
    
    return null;  
  }

  public oracle.jbo.domain.Number getWkldIdTaskFlowParameter()
  {
      oracle.jbo.domain.Number param = (oracle.jbo.domain.Number)AdfUtil.pageFlowScope().get("wkldId");   
      return param;    
  } 

  public void setStorageLocationBean(StorageLocViewBean storageLocationBean) {
    this.storageLocationBean = storageLocationBean;
  }

  /**
   * Built once and cached; later changes to the workload properties do not reach it unless the
   * setter replaces it.
   */
  public StorageLocViewBean getStorageLocationBean() {
    if(storageLocationBean != null)
    {
      return storageLocationBean;
    }

    storageLocationBean = new StorageLocViewBean();
    // Get Workload properties.
    DbreplayWorkload wkldProperties = getTrainBean().getWorkloadProperties();

    storageLocationBean.setShowTree(true);
    storageLocationBean.setShowHost(false);
    // The directory field cannot be edited while the workload is not completed.
    storageLocationBean.setDisabled(getTrainBean().isWorkloadNotCompleted());
    storageLocationBean.setShowLabel(true);
    storageLocationBean.setShowRequired(false);
    storageLocationBean.setLabelAlignment("start");
    storageLocationBean.setLabelWidth(getPanelFormLayoutLabelWidth());
    storageLocationBean.setLabelText(DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));
    storageLocationBean.setColumns(60);
    storageLocationBean.setStartingPath(DbreplayUiUtil.getParentPath(wkldProperties.getCurrentStorageLocation()));
    storageLocationBean.setStorageLoc(wkldProperties.getCurrentStorageLocation());
    storageLocationBean.setHostName(wkldProperties.getCurrentStorageHost());
    storageLocationBean.setCredBean(getHostCredBean());
    return storageLocationBean;
  }

  public void setHostCredBean(EMCredsSegmentBean hostCredBean) {
    this.hostCredBean = hostCredBean;
  }

  /**
   * Created lazily and reused, so the storage bean and the page share one credential bean.
   */
  public EMCredsSegmentBean getHostCredBean() {
    if(hostCredBean != null)
    {
      return hostCredBean;
    }
    EMCredsSegmentBean.CredSegmentMode credBeanMode = EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE;

    hostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("rch_simple_edit_workload_instance");
    DbreplayUiUtil.initializeCredentialBean(hostCredBean, credBeanMode);
    return hostCredBean;
  }


  public void setTrainBean(WorkloadTrainView trainBean) {
    this.trainBean = trainBean;
  }

  public WorkloadTrainView getTrainBean() {
    return trainBean;
  }

}
