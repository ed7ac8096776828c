package oracle.sysman.core.lm.ui.project;

import java.util.List;

import oracle.sysman.sdkImpl.core.lm.model.project.TaskGraphNode;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 *          <p/>
 *          provides the TreeModel impl for sources. This is a
 *          special tree model used only for the source targets popup.
 *          The root nodes are the source entities of the task node.
 *          The children property is a list of entity sources
 *          where an entity is either a target source (a target used by the
 *          source Task) or a workitem source (a target used by a workitem used
 *          by a source task)
 *
 */

public class SourceTargetTreeModel extends ChildPropertyTreeModel
{
  private TaskGraphNode m_taskNode;

  public SourceTargetTreeModel(List<SourceEntityTreeNode> nodes,
                               String childProperty,
                               TaskGraphNode taskNode)
  {
    super(nodes, childProperty);
    m_taskNode = taskNode;
  }

  @Override
  public boolean isContainer()
  {
    // The row data is always a SourceEntityTreeNode because only those are passed to the
    // constructor.
    SourceEntityTreeNode curNode = (SourceEntityTreeNode)getRowData();
    return curNode.isContainer();
  }
}
