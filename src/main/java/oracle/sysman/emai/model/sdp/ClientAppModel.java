/*
 * Loads the client applications registered with the SDP messaging runtime MBean into a sortable
 * table model, and unregisters the rows the user picks. initializeData clears the list, the sort
 * and the selection, then fills apps from listClientApplications unless the target is down.
 * deRegister treats selectedIndexes as positions in apps and calls unregisterClientApplication for
 * each one. Both methods rewrap apps in appSortableModel and reset the name sort, so the table
 * follows the shared list.
 */
package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class ClientAppModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emai_sdp_msg_clientapp_model";
  
  private static Logger s_log = Logger.getLogger(ClientAppModel.class,
      "oracle.sysman.emai.rsc.sdp.SDPLogRB");
  
  /**
   * Operation names and CompositeData keys must match what the MBean exposes. CompositeData.get
   * throws on an unknown key, which fails the whole load.
   */
  public static final String LIST_APP_OP_NAME = "listClientApplications";
  public static final String UNREGISTER_APP_OP_NAME = "unregisterClientApplication";
  public static final String APP_NAME_FIELD = "name";
  public static final String APP_VERSION_FIELD = "version";
  public static final String APP_TYPE_FIELD = "clientType";
  public static final String APP_LISTENERPOINT_FIELD = "listenerEndpoint";
  public static final String APP_RECQUEUE_FIELD = "receivingQueues";
  public static final String APP_ACCPOINT_FIELD = "accessPoints";

  /**
   * Wrapped by appSortableModel; deRegister reads selectedIndexes as positions in this list.
   */
  private List<ClientAppInfo> apps = new ArrayList<ClientAppInfo>();
  private List<Integer> selectedIndexes = new ArrayList<Integer>();
  private RowKeySet selectedRowKeys = new RowKeySetImpl();
  private SortableModel appSortableModel = new SortableModel();
  
  /** Default Constructor **/
  public ClientAppModel()
  {
  }
  
  /**
   * Resets the list, the sort order and the selection before anything else, so that when the
   * target is down or the JMX call fails, the table shows no stale rows.
   */
  public void initializeData()
  {
    apps.clear();
    appSortableModel.setWrappedData(apps);
    List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
    // Ascending sort on the name property of ClientAppInfo.
    sortCriteria.add(new SortCriterion("name", true));
    appSortableModel.setSortCriteria(sortCriteria);
    selectedIndexes.clear();
    selectedRowKeys.removeAll();
    // Binds the emptied row-key set to the current model, so selection keys refer to the rows
    // loaded below.
    selectedRowKeys.setCollectionModel(appSortableModel);
    // When the target is down, the table stays empty, no JMX call is made and no error is raised.
    if (TargetUtil.currentTargetIsDown()) { return; }
    try
    {
      Map<String, String> props = new HashMap<String, String>();
      props.put("type", "SDPMessagingRuntime");
      props.put("name", "ComponentAdministration");
      
      ObjectName localInfoObjName = JMXUtil.createObjectName("com.oracle.sdp.messaging", props, false);
      // The operation runs on the name returned by WLSUtils.getFederatedObjectName, not on the
      // local name built above.
      ObjectName infoObjName = WLSUtils.getFederatedObjectName(localInfoObjName);
      
      // Any failure here, including a ClassCastException from the result, is logged at fine level
      // and rethrown as an EMSystemException so the user is told the list could not be loaded.
      CompositeData[] allApps = (CompositeData[])JMXUtil.invokeOperation(getMasConn(), infoObjName, LIST_APP_OP_NAME, new Object[]{}, new String[]{});
      // A null result leaves the list empty rather than failing.
      if(allApps != null)
      {
        for(int i=0; i<allApps.length; i++)
        {
          CompositeData oneApp = allApps[i];
          ClientAppInfo newApp = new ClientAppInfo();
          newApp.setName((String)oneApp.get(APP_NAME_FIELD));
          newApp.setVersion((String)oneApp.get(APP_VERSION_FIELD));
          newApp.setType((String)oneApp.get(APP_TYPE_FIELD));
          newApp.setListenerEndPoint((String)oneApp.get(APP_LISTENERPOINT_FIELD));
          //Extracting the access points
          String[] accessPoints = (String[])oneApp.get(APP_ACCPOINT_FIELD);
          ArrayList<String> accPoints = new ArrayList<String>();
          if(accessPoints != null)
          {
            for(int j=0;j<accessPoints.length;j++)
            {
              accPoints.add(accessPoints[j]);
            }
          }
          newApp.setAccessPoint(accPoints);

          //Extracting the receiving queues
          String[] recvQueues = (String[])oneApp.get(APP_RECQUEUE_FIELD);
          ArrayList<String> recvQueueList = new ArrayList<String>();
          if(recvQueues != null)
          {
            for(int j=0;j<recvQueues.length;j++)
            {
              recvQueueList.add(recvQueues[j]);
            }
          }
          newApp.setReceivingQueues(recvQueueList);
          apps.add(newApp);
        }
      }
    }
    catch(Exception e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error getting the client applications", e);
      }
      // Keeps the cause and marks the message type as error before rethrowing.
      EMSystemException systemException = new EMSystemException();
      systemException.initCause(e);
      systemException.setMsgType(MessageType.ERROR);
      throw systemException;
    }
    
    
  }
  
  
  /**
   * Unregisters each selected application through the MBean and removes it from apps only after
   * its call returns, so an application whose call fails stays listed.
   */
  public void deRegister()
  {
    Map<String, String> props = new HashMap<String, String>();
    props.put("type", "SDPMessagingRuntime");
    props.put("name", "ComponentAdministration");
    
    ObjectName localInfoObjName = JMXUtil.createObjectName("com.oracle.sdp.messaging", props, false);
    ObjectName infoObjName = WLSUtils.getFederatedObjectName(localInfoObjName);
    String appName = "";
    try
    {
      // Walks selectedIndexes from last to first, so when they are ascending the higher positions
      // are removed first and the lower ones stay valid. With five apps and selection [1, 3],
      // index 3 goes first, then 1; in forward order, removing 1 would shift the app at 4 into
      // position 3.
      for(int i=selectedIndexes.size()-1; i >=0; i--)
      {
        int index = selectedIndexes.get(i);
        // Indexes at or past the end of apps are skipped without error.
        if(index < apps.size())
        {
          ClientAppInfo app = apps.get(index);
          appName = app.getName();
          JMXUtil.invokeOperation(getMasConn(), infoObjName, UNREGISTER_APP_OP_NAME, new Object[]{appName}, new String[]{String.class.getName()});
          apps.remove(index);
        }
      }
      // Rewrapping and resetting the sort refreshes the table after removals. The selection is
      // cleared because its positions no longer match.
      appSortableModel.setWrappedData(apps);
      List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
      sortCriteria.add(new SortCriterion("name", true));
      appSortableModel.setSortCriteria(sortCriteria);
      selectedIndexes.clear();
      selectedRowKeys.removeAll();
    }
    catch(Exception e)
    {
      // Applications removed before the failure stay removed, so the table is refreshed and the
      // selection cleared here too before the error is rethrown.
      appSortableModel.setWrappedData(apps);
      List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
      sortCriteria.add(new SortCriterion("name", true));
      appSortableModel.setSortCriteria(sortCriteria);
      selectedIndexes.clear();
      selectedRowKeys.removeAll();
      
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error de-registering the client application "+appName, e);
      }
      EMSystemException systemException = new EMSystemException();
      systemException.initCause(e);
      systemException.setMsgType(MessageType.ERROR);
      throw systemException;
    }
  }

  /**
   * appSortableModel keeps wrapping the previous list until initializeData or deRegister wraps
   * apps again.
   */
  public void setApps(List<ClientAppInfo> newApps)
  {
    apps = newApps;
  }

  public List<ClientAppInfo> getApps()
  {
    return apps;
  }

  /**
   * @param selectedIndexes the selectedIndexes to set
   */
  public void setSelectedIndexes(List<Integer> selectedIndexes)
  {
    this.selectedIndexes = selectedIndexes;
  }

  /**
   * @return the selectedIndexes
   */
  public List<Integer> getSelectedIndexes()
  {
    return selectedIndexes;
  }

  /**
   * @param selectedRowKeys the selectedRowKeys to set
   */
  public void setSelectedRowKeys(RowKeySet selectedRowKeys)
  {
    this.selectedRowKeys = selectedRowKeys;
  }

  /**
   * @return the selectedRowKeys
   */
  public RowKeySet getSelectedRowKeys()
  {
    return selectedRowKeys;
  }

  public void setAppSortableModel(SortableModel appSortableModel)
  {
    this.appSortableModel = appSortableModel;
  }

  public CollectionModel getAppSortableModel()
  {
    return appSortableModel;
  }
  
  /**
   * Same target check that initializeData uses to skip loading.
   */
  public boolean isDown()
  {
    return TargetUtil.currentTargetIsDown();
  }
}
