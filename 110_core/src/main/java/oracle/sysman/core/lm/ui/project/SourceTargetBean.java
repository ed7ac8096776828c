/*
 * Backing bean for the popup that lists a task's source targets as a tree.
 * launchSourceTargetsPopup rebuilds the tree model from the task node given to setTaskNode, then
 * shows the popup; with no task node the model stays null. Building the top level resets the
 * shared node count, which SourceEntityTreeNode then reads and raises through getBean as children
 * load.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTreeUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.TaskGraphNode;
import oracle.sysman.sdkImpl.core.lm.model.task.Entity;
import oracle.sysman.sdkImpl.core.lm.model.task.TaskManager;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelConst;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 *          <p/>
 *          This class is the backing bean for srcTgtsPopup
 *          which is a popup displays the source targets for a selected task.
 */

public class SourceTargetBean
{
  private SourceTargetTreeModel m_sourceTargetTreeModel = null;
  private TaskGraphNode m_taskNode = null;
  // used for both source targets and work item entities
  private Map<String, Entity> m_allEntities = new HashMap<String, Entity>();
  /**
   * Running total of tree nodes built for the current model; compared against S_MAX_ROWS to stop
   * loading further work items.
   */
  private int m_nodeCount = 0;

  /**
   * Child property name that ChildPropertyTreeModel reads on each node; it matches
   * SourceEntityTreeNode.getWorkItemEntities.
   */
  private static final String S_SOURCE_ENTITY_GET_CHLIDREN_FUNCTION =
    "workItemEntities";
  private static final String S_SOURCE_TARGETS_POPUP_COMP = "srcTgtsPopup";
  private static final String S_SOURCE_TARGETS_TABLE_COMP =
    "stgt:srcTgts";
  public static final String S_BEAN_NAME = "#{viewScope.core_lm_plan_source_targets}";

  public static SourceTargetBean getBean()
  {
    SourceTargetBean thisBean =
      (SourceTargetBean)AdfUtil.evaluateExpression(S_BEAN_NAME,
                                                   SourceTargetBean.class);
    return thisBean;
  }

  public ChildPropertyTreeModel getSourceTargetTreeModel()
  {
    // Built lazily on first access; a popup launch rebuilds it regardless.
    if(m_sourceTargetTreeModel == null)
    {
      m_sourceTargetTreeModel = initializeSourceTargetTreeModel();
    }

    return m_sourceTargetTreeModel;
  }

  private SourceTargetTreeModel initializeSourceTargetTreeModel()
  {
    // Leaving the field null means the next getter call tries to build again.
    if(m_taskNode == null)
    {
      m_sourceTargetTreeModel = null;
      return null;
    }

    List<Entity> sourceEntities =
      TaskManager.getSourceEntitiesForTask(m_taskNode.getSourceTargetTaskIds(),
                                           m_allEntities);

    // The same entity map is handed to every node, so work item lookups share it with the source
    // lookup.
    List<SourceEntityTreeNode> nodes =
      SourceEntityTreeNode.getNodes(sourceEntities, m_taskNode, true,
                                    m_allEntities);
    try
    {
      m_sourceTargetTreeModel =
          new SourceTargetTreeModel(nodes, S_SOURCE_ENTITY_GET_CHLIDREN_FUNCTION,
                                    m_taskNode);
    }
    catch(Exception e)
    {
      // Any failure building the model is rethrown as a system exception under the
      // ERROR_GETTING_SELECTED_TARGETS key.
      throw UiNLSUtil.getSystemException("ERROR_GETTING_SELECTED_TARGETS",
                                         null, e);
    }
    RichTreeTable tt = (RichTreeTable)AdfUtil.findComponent(S_SOURCE_TARGETS_TABLE_COMP);
    if(tt != null)
    {
      // Drops the selection and expanded rows the table still holds, so they do not carry over to
      // the new model.
      EcmSdkTreeUtil.clearTreeSelectionsAndDisclosures(tt,
                                                       m_sourceTargetTreeModel);
    }
    return m_sourceTargetTreeModel;
  }

  public void launchSourceTargetsPopup(ActionEvent actionEvent)
  {
    // The result is ignored; the call is made for its effect on the stored model, which now
    // matches the current task node.
    initializeSourceTargetTreeModel();
    RichPopup popup =
      (RichPopup)AdfUtil.findComponent(S_SOURCE_TARGETS_POPUP_COMP);
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }

  public void setTaskNode(TaskGraphNode taskNode)
  {
    m_taskNode = taskNode;
  }

  public TaskGraphNode getTaskNode()
  {
    return m_taskNode;
  }

  public void setNodeCount(int nodeCount)
  {
    m_nodeCount = nodeCount;
  }

  public int getNodeCount()
  {
    return m_nodeCount;
  }

  public boolean isMaxNodeCountExceeded()
  {
    // Strictly greater, matching the point at which getNodes stops adding nodes.
    return m_nodeCount > SdkModelConst.S_MAX_ROWS;
  }

}
