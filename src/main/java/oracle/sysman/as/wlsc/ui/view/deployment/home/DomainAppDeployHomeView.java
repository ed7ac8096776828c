/*
 * Backs a deployment home page built on a model bean in view scope: it exposes the deployment
 * tree, lazily cached deployment, module and component collections, and an action that enables JRF
 * on the model's JRF targets. initializeData builds the tree after construction and also resets
 * the disclosure state of the tree table on the page. reset clears the three cached collections
 * and rebuilds the tree. The JRF action reports its outcome in a message dialog and refreshes the
 * page on success.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.deployment.home.DomainAppDeployHomeModelBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/*
 * JavaDoc for DomainAppDeployHomeView
 * <u>Do Not Create the Bean</u>
 * To add the bean the the jsf page, get a reference to the UiView Class in the
 * BeanManager
 */
public class DomainAppDeployHomeView implements RefreshListener {
  /** Static initialisers */
  private static final Logger LOG =
    Logger.getLogger(DomainAppDeployHomeView.class,
                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_deployment_home_DomainAppDeployHomeView";

  /**
   * Client id of the tree table whose disclosed rows populateDeploymentTree rewrites.
   */
  private static String DEPLOYMENTS_TABLE_ID =
      "emT:DAHpc1:DAH1";

    private TreeModel m_deploymentsTreeModel;
  public void reset() {
    // Nulling the collections makes each getter fetch from the model again, and the sortable
    // wrappers are rebuilt along with them.
    m_deployments = null;
    m_modules = null;
    m_components = null;
    initializeData();
  }
  @PostConstruct
  public void initializeData() {
    populateDeploymentTree();
  }
  
  /**
   * Each target is enabled according to its type: a type of Server, in any case, uses the
   * weblogic_j2eeserver target type, and any other type uses weblogic_cluster.
   */
  public void applyJRFTemplate(ActionEvent actionEvent)
  {
    ResourceBundle asBundle =  ResourceBundle.getBundle( AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    DomainAppDeployHomeModelBean dadmodel =
      (DomainAppDeployHomeModelBean)EMObjectUtil.getEMObject(
      "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean");
    
    if (dadmodel == null)
    {
      return;
    }
    String successMsgId = null;
    String errorMsgId = null;
    boolean applySucceeded = false;
    
    try
    {
      // Get the targets/tgt types for which JRF Target has to be applied
      Collection<DomainAppDeploymentsBean> jrfTargets = dadmodel.getJrfTargets();
      String name = null;
      String tgtName = null;
      String failedName = null;
      String failedMsgId = null;
      // The dialog reports the first target that failed, or the last target when all succeeded.
      for ( DomainAppDeploymentsBean tgtMBean : jrfTargets )
      {
        name = tgtMBean.getJrfTargetName();
        String type = tgtMBean.getJrfTargetType();
        if(type.equalsIgnoreCase("Server"))
        {
          successMsgId = "APPLY_JRF_SERVER_SUCCESS";
          errorMsgId = "APPLY_JRF_SERVER_ERROR";
          tgtName = MBeanUtils.getTargetName(name,"weblogic_j2eeserver");
          
          applySucceeded = TargetUtil.enableJRF(tgtName,"weblogic_j2eeserver");
        }
        else
        {
          successMsgId = "APPLY_JRF_CLUSTER_SUCCESS";
          errorMsgId = "APPLY_JRF_CLUSTER_ERROR";
          tgtName = MBeanUtils.getTargetName(name,"weblogic_cluster");
          
          applySucceeded = TargetUtil.enableJRF(tgtName,"weblogic_cluster");
        }
        // Only the first failure is recorded; later targets are still attempted.
        if (!applySucceeded && failedName == null)
        {
          failedName = name;
          failedMsgId = errorMsgId;
        }
      }
      // Example: with targets A (server, succeeds), B (cluster, fails) and C (server, succeeds),
      // the error dialog names B with APPLY_JRF_CLUSTER_ERROR; if all succeed, the success message
      // names C with the server message.
      if (failedName != null)
      {
        applySucceeded = false;
        name = failedName;
        errorMsgId = failedMsgId;
      }
      // Success shows an inline confirmation and refreshes the page so the new state is loaded;
      // failure shows an error dialog with no refresh.
      if(applySucceeded)
      {
        String successMsg = MessageFormat.format(asBundle.getString(successMsgId), name);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, null, true, "emT:inlineMsgParentLayout");
        RefreshBean.refreshPage();
      }
      else
      {
        String errorMsg = MessageFormat.format(asBundle.getString(errorMsgId), name);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, false);
      }
      }
    catch (EMException e)
    {
      // An EMException from the model or from enableJRF becomes an EMSystemException that carries
      // its localized message in both message slots.
      String msg = e.getLocalizedMessage();
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(msg),
                                  new LocalizedMessage(msg));
      }
    }

    private Collection m_deployments = null;
    public Collection getDeployments() {
      try {
        DomainAppDeployHomeModelBean model =
          ((DomainAppDeployHomeModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean"));
        // A missing model bean or any exception gives null, which is not cached, so a later call
        // tries again.
        if(model == null){return null;}
        // The deployments are fetched once and then cached on this bean until reset clears them.
        if(m_deployments == null){
          m_deployments = model.getDeployments();
        }
        return m_deployments;
      } catch (Exception e) {
        LOG.warning("data.retrieve.error", e);
      }
      return null;
    }

    private Collection m_modules = null;
    private SortableModel m_modulesModel = null;
    public SortableModel getModules() {
      try {
        DomainAppDeployHomeModelBean model =
          ((DomainAppDeployHomeModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean"));
        if(model == null){return null;}
        if(m_modules == null){
          m_modules = model.getModules();
          m_modulesModel = new SortableModel(m_modules);
        }
        // The SortableModel is cached together with the modules, so sort state is kept between
        // calls.
        return m_modulesModel;
      } catch (Exception e) {
        LOG.warning("data.retrieve.error", e);
      }
      return null;
    }

    private Collection m_components = null;
    private SortableModel m_componentsModel = null;
    public SortableModel getComponents() {
      try {
        DomainAppDeployHomeModelBean model =
          ((DomainAppDeployHomeModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean"));
        if(model == null){return null;}
        if(m_components == null){
          m_components = model.getComponents();
          m_componentsModel = new SortableModel(m_components);
        }
        // As with modules, the sortable wrapper is cached with the components, so sort state is
        // kept between calls.
        return m_componentsModel;
      } catch (Exception e) {
        LOG.warning("data.retrieve.error", e);
      }
      return null;
    }

  public TreeModel getTreeModel()
  {
    // Returns the model built by populateDeploymentTree; nothing is rebuilt here.
    return m_deploymentsTreeModel;
  }
  
  @SuppressWarnings("unchecked")
  private void populateDeploymentTree()
  {
    DomainAppDeployHomeModelBean model =
      (DomainAppDeployHomeModelBean)EMObjectUtil.getEMObject(
      "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean");
    List<AbstractTreeNode> depTree = model.getTree();
    m_deploymentsTreeModel = new GeneralTreeModel(depTree);
    
    RowKeySet disclosedRowKeySet = null;
    // When the tree table is not found on the page, only the model is built and no disclosure
    // state is touched.
    RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent( DEPLOYMENTS_TABLE_ID );
    if ( treeTable != null )
    {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      if ( currentDisclosedRowKeySet != null )
      {
        // Clearing the old key set drops disclosure state tied to the previous tree model.
        currentDisclosedRowKeySet.clear();
      }

      disclosedRowKeySet = new RowKeySetTreeImpl();
      // Binding the new key set to the new tree model lets addAll walk that model's rows.
      disclosedRowKeySet.setCollectionModel( m_deploymentsTreeModel );
      
      if ( depTree != null && ! depTree.isEmpty() )
       {
         // make sure to start at root model
        m_deploymentsTreeModel.setRowKey( null );
         // by default disclose all nodes (other than root)
           disclosedRowKeySet.addAll();
       }

      // With a null or empty tree the table gets an empty key set, so nothing is disclosed.
      treeTable.setDisclosedRowKeys( disclosedRowKeySet );
    }
  }
}
