/*
 * Builds the rows of a two-level tree: source entities of a task graph node at the top and their
 * work item entities beneath, with children fetched only when first asked for. getNodes creates
 * the rows and keeps a running node count on the view-scoped SourceTargetBean, which limits how
 * many rows are built. Container status starts unknown and is settled either in the constructor or
 * after children load.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.sdkImpl.core.lm.model.project.TaskGraphNode;
import oracle.sysman.sdkImpl.core.lm.model.task.Entity;
import oracle.sysman.sdkImpl.core.lm.model.task.TaskManager;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelConst;

/**
 *          Tree node for the source target tree model. Source target nodes
 *          are the branches; their children are the work item entities.
 */


public class SourceEntityTreeNode
{
  private Entity m_entity;
  private List<SourceEntityTreeNode> m_workItemEntities = null;
  private TaskGraphNode m_taskNode = null;
  private boolean m_isSourceTarget = false;
  private Map<String, Entity> m_allEntities;
  private Boolean m_isContainer = null;


  public SourceEntityTreeNode(TaskGraphNode taskNode, Entity entity,
                              boolean isSourceTarget,
                              Map<String, Entity> allEntities)
  {
    m_entity = entity;
    m_taskNode = taskNode;
    m_allEntities = allEntities;
    setIsSourceTarget(isSourceTarget);
    String taskTargetType = m_taskNode.getEntityType();
    String planTargetType =
      m_taskNode.getProject().getEntityType();
    // A row cannot expand if it is a work item, if its task is a type group, or if the task's
    // entity type equals the project's entity type; otherwise the flag stays null so isContainer
    // reports true until children load.
    if(!isSourceTarget ||
       m_taskNode.isTypeGroup() ||
       (taskTargetType != null &&
        taskTargetType.equals(planTargetType)))
    {
      setIsContainer(Boolean.FALSE);
    }
  }

  public void setWorkItemEntities(List<SourceEntityTreeNode> workItemEntities)
  {
    m_workItemEntities = workItemEntities;
  }

  /**
   * Source rows expose their name here and work item rows through getName, so each tree column
   * fills for only one kind of row.
   */
  public String getSourceTargetName()
  {
    if(isSourceTarget())
    {
      return m_entity.getName();
    }
    return null;
  }

  public String getName()
  {
    if(isSourceTarget())
    {
      return null;
    }
    return m_entity.getName();
  }

  public List<SourceEntityTreeNode> getWorkItemEntities()
  {
    if(m_workItemEntities == null)
    {
      SourceTargetBean treeBean = SourceTargetBean.getBean();
      // Children are loaded only for a source row whose task is not a type group, and only while
      // the shared node count is still within S_MAX_ROWS.
      if(!(!isSourceTarget() || m_taskNode.isTypeGroup() ||
           treeBean.isMaxNodeCountExceeded()))
      {
        List<Entity> entities =
          TaskManager.getWorkItemEntitiesForSourceEntity(m_taskNode.getId(),
                                                         m_entity.getGuid(),
                                                         m_allEntities);
        // Passing false makes getNodes continue from the bean's current count instead of
        // restarting at zero.
        m_workItemEntities = getNodes(entities, m_taskNode, false, m_allEntities);
      }
      else
      {
        m_workItemEntities = new ArrayList<SourceEntityTreeNode>(0);
      }
      // After loading, a source row with no work items stops showing as expandable.
      setIsContainer(!m_workItemEntities.isEmpty());
    }
    return m_workItemEntities;
  }

  public void setIsSourceTarget(boolean isSourceTarget)
  {
    m_isSourceTarget = isSourceTarget;
  }

  public boolean isSourceTarget()
  {
    return m_isSourceTarget;
  }

  static List<SourceEntityTreeNode> getNodes(List<Entity> entities,
                                             TaskGraphNode taskNode,
                                             boolean isSourceNode,
                                             Map<String, Entity> allEntities)
  {
    SourceTargetBean bean = SourceTargetBean.getBean();
    // Source lists restart the count at zero; work item lists add to it. For example, with a start
    // of 98 and S_MAX_ROWS of 100, three nodes are added (counts 99, 100, 101) before the loop
    // stops.
    int nodeCount = isSourceNode ? 0 : bean.getNodeCount();
    ArrayList<SourceEntityTreeNode> nodes = new ArrayList<SourceEntityTreeNode>();
    for(Entity entity : entities)
    {
      SourceEntityTreeNode node =
        new SourceEntityTreeNode(taskNode, entity, isSourceNode, allEntities);
      nodes.add(node);
      nodeCount++;
      if(nodeCount > SdkModelConst.S_MAX_ROWS)
      {
        break;
      }
    }
    bean.setNodeCount(nodeCount);
    return nodes;
  }

  boolean isContainer()
  {
    boolean isContainer = true;
    // Null means children are not yet known; true is returned so the tree offers an expander
    // before the fetch.
    if(m_isContainer!= null)
    {
      isContainer = m_isContainer;
    }
    return isContainer;
  }

  private void setIsContainer(boolean isContainer)
  {
    m_isContainer = isContainer;
  }
}
