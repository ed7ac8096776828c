package oracle.sysman.emai.view.mds.delete;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.management.MBeanServerConnection;
import javax.security.auth.Subject;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.mds.Outcome;
import oracle.sysman.emai.model.mds.RepositoryPartitionInfo;
import oracle.sysman.emai.model.mds.RepositoryPartitionsModel;
import oracle.sysman.emai.model.mds.delete.DeleteService;
import oracle.sysman.emai.pagemodel.mds.progressIndicator.ProgressIndicatorData;
import oracle.sysman.emai.view.mds.ViewOperations;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * View class for the Delete Partition operation
 * 
 */
public class DeletePartitionView extends ViewOperations
{
  /**
   * Holds the progress data for the observer side
   */
  private ProgressIndicatorData progressIndicatorData;

  /**
   * Resource bundle
   */
  private ResourceBundle rb;
  
  /**
   * Content pane
   */
  private String CONTENT_PANE_COMPONENT_ID = "deleteContent";
  
  /**
   * Button Bar
   */
  private String BUTTON_BAR_COMPONENT_ID = "delete_bb";
  
  /**
   * Return resource bundle
   * 
   * @return rb
   */
  private ResourceBundle getResourceBundle()
  {
    // The bundle is loaded lazily once, using the client locale of the first request that needs
    // it; later locale changes are not picked up.
    if (rb == null)
    {
      // get the resource bundle again
      Locale locale = NLSUtil.getClientLocale();
      rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.delete.DeleteResources", locale);
    }
    return rb;
  }
  
  /**
   * The delete partition operation.
   * 
   * @param event
   * @throws Exception
   */
  public void deletePartition(ActionEvent event) throws Exception
  {
    try
    {
      // Get the selected repository and partition name
      RequestContext context = RequestContext.getCurrentInstance();
      // Both values must already be in page flow scope; a missing partition entry makes getName
      // throw a NullPointerException.
      String reposName = (String) context.getPageFlowScope().get("mds_selected_repository");
      RepositoryPartitionInfo partitionInfo = (RepositoryPartitionInfo) context.getPageFlowScope().get("mds_selected_partition");
      String partition = partitionInfo.getName();

      // Retrieve the pagemodel and set its data
      DeleteService model = (DeleteService) EMObjectUtil.getEMObject("viewScope.mds_delete_service");

      // initialize the progress data
      ProgressIndicatorData piData = new ProgressIndicatorData();

      // register callback to pagemodel
      model.registerCallBack(piData, "updateProgressIndicator", new Class[] { Outcome.class }, new Outcome[] { new Outcome() });

      // set the data on the pagemodel
      RepositoryPartitionsModel reposPartitionsModel = (RepositoryPartitionsModel) EMObjectUtil.getEMObject("viewScope.mds_home_repository_partitions_model");
      // The connection comes from the delete service itself and is handed straight back to it with
      // the names and the partitions model.
      MBeanServerConnection conn = model.getMasConn();
      model.setData(conn, reposName, partition, reposPartitionsModel);

      // The container subject is captured on the request thread so the worker thread started below
      // can run with it.
      Subject containerSubject = AppServerLogin.getEMASConnectionFactory().getSubject();
      model.setSubject(containerSubject);

      // Start execution of pagemodel in a separate thread
      new Thread(model).start();

      // show the progress indicator
      piData.setInputStatus(true);
      // The worker thread is already running here, so it may finish before the progress data is
      // published to page flow scope.
      showProgressIndicator(piData);

    }
    catch (Exception x)
    {
      // Rethrows unchanged, so callers see exactly the exception raised inside the block.
      throw x;
    }
  }

  /**
   * Show the progress indicator as the async operation is in progress.
   * 
   * @param piData the progress indicator data
   */
  private void showProgressIndicator(ProgressIndicatorData piData)
  {
    // The locale is set before the title and description, which are read from the bundle for the
    // same client locale.
    piData.setLocale(NLSUtil.getClientLocale());

    /**
     * The TITLE of the operation e.g Delete, Target, Untarget etc.
     */
    piData.setTitle(getResourceBundle().getString("DELETE_LABEL_SHORT"));

    /**
     * The DESCRIPTION under the TITLE for the operation.
     */
    piData.setDescription(getResourceBundle().getString("DELETE_PROGRESS_MESSAGE"));

    /**
     * Is this the start of the operation?
     */
    piData.setStartStatus(true);

    /**
     * The resource bundle for the particular operation.
     */
    piData.setResourceBundle(getResourceBundle());

    /**
     * Enter the operation you're peforming here e.g Target, Untarget, Delete, Register etc.
     */
    piData.setOperation("delete");

    // Store the progress data in the page flow scope
    RequestContext.getCurrentInstance().getPageFlowScope().put("mds_operation_progressData", piData);

    // Refresh the content pane
    UIComponent content = findComponent(CONTENT_PANE_COMPONENT_ID);
    // The partial target and the CONTENT_PANE key are set only when the component exists, so the
    // listener refreshes nothing it cannot find.
    if (content != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(content);

      // lets the progress listener refresh this component when done
      RequestContext.getCurrentInstance().getPageFlowScope().put("CONTENT_PANE", CONTENT_PANE_COMPONENT_ID);
    }

    // Refresh the button bar
    UIComponent bb = findComponent(BUTTON_BAR_COMPONENT_ID);
    // Same rule for the button bar: no component, no BUTTON_BAR key for the listener.
    if (bb != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(bb);

      // lets the progress listener refresh this component when done
      RequestContext.getCurrentInstance().getPageFlowScope().put("BUTTON_BAR", BUTTON_BAR_COMPONENT_ID);
    }
  }
}
