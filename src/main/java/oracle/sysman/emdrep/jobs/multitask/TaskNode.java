package oracle.sysman.emdrep.jobs.multitask;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * <code>TaskNode</code> represents the nodes in the graph of task-and-subtasks.
 */
public class TaskNode implements Visitable, Cloneable
{
  public TaskNode() { };

  public TaskNode(Task task)
  {
    setTask(task);
  }

  //
  // Member field methods
  //

  public void setTask( Task task )
  {
    // A null task throws here, because its parent is set straight away.
    m_task = task;
    m_task.setParent( this );
  }

  public Task getTask()
  {
    return m_task;
  }

  public void setParent(TaskNode parent)
  {
    m_parent = parent;
  }

  public TaskNode getParent()
  {
    return m_parent;
  }

  public String getParentTaskName() {
    return (null != m_parent) ? m_parent.getTaskName() : "";
  }

  public void setChildren(List<TaskNode> children)
  {
    // The caller's list is copied, so later changes to it do not reach this node. Parents of the
    // added children are not set.
    m_children = new ArrayList<TaskNode>( );
    if (!LangUtil.isEmpty(children)) {
      m_children.addAll(children);
    }
  }

  public List<TaskNode> getChildren()
  {
    return m_children;
  }

  public void addChild( TaskNode child )
  {
    // A child that already has a parent keeps it.
    if ( child.getParent() == null )
      child.setParent( this );
    m_children.add( child );
  }

  public void setTaskCondition( TaskCondition condition )
  {
    m_condition = condition;
  }

  public TaskCondition getTaskCondition()
  {
    return m_condition;
  }

  /**
   * Return a flat list of the descendant <code>Task</code>'s of this TaskNode,
   * which includes the Task which is part of this TaskNode. The list is
   * built in the order descending the tree depth first.
   *
   * @return a <code>List</code> of <code>Task</code>'s of the entire tree.
   */
  public List<Task> getDescendantTasks() {
    final List<Task> descendants = new ArrayList<Task>();

    // Put our task in the list.
    if ((null != m_task) && !LangUtil.isEmpty(m_task.getName())) {
      descendants.add(m_task);
    }

    // Now get our children.
    for (TaskNode node : m_children) {
      descendants.addAll(node.getDescendantTasks());
    }

    return descendants;
  }

  /**
   * Find a <code>Task</code> by name in the tree of <code>TaskNode</code>'s.
   *
   * @param name  The name of the task to find.
   * @return  The <code>Task</code> with the given name.
   */
  public Task findTask(final String name) {
    if (LangUtil.isEmpty(name)) {
      return null;
    }

    // Look at us.
    if ((null != m_task) && m_task.getName().equals(name)) {
      return m_task;
    }

    // Now look at our children.
    for (TaskNode node : m_children) {
      final Task task = node.findTask(name);
      if (null != task) {
        return task;
      }
    }

    // Sorry, we didn't find it.
    return null;
  }

  @Override
  public void visit( Visitor taskVisitor )
  {
    taskVisitor.visitTaskNode( this );
  }

  /**
   * Clone this task node such that the hierarchy is maintained as well as a new
   * Task (clone of original, with all references replaced).
   */
  @Override
  public Object clone() {
    TaskNode taskNode = null;
    try {
      // The copy first shares m_children with this node; the list is replaced below only when it
      // is not empty.
      taskNode = (TaskNode)super.clone();
    } catch (CloneNotSupportedException e) {
      // cannot happen
    }

    // Clone the Task.
    if (m_task != null) {
      // The cloned task must point back to the new node rather than the original.
      taskNode.m_task = (Task)m_task.clone();

      // Set the parent.
      taskNode.m_task.setParent(taskNode);
    }

    // Clone the children.
    if (!LangUtil.isEmpty(m_children)) {
      taskNode.m_children = new ArrayList<TaskNode>();

      // Clone each child and set its parent to the new node.
      for (TaskNode child : m_children) {
        TaskNode clone = (TaskNode)child.clone();
        // Every cloned child is re-parented to the new node, so the copy's tree never points into
        // the original.
        clone.setParent(taskNode);

        taskNode.m_children.add(clone);
      }
    }

    return taskNode;
  }

  /**
   *
   * Create a graph of this <code>TaskNode</code>.
   *
   * @return a <code>String</code> of the graphed <code>TaskNode</code>.
   */
  public String makeNodeGraph() {
    final StringBuilder str = new StringBuilder();
    makeGraph(str, this);
    return str.toString();
  }

  // Helper method to build a graph of a TaskNode. It's using DOT.
  private void makeGraph(final StringBuilder str, final TaskNode task) {
    // First, get children
    final List<TaskNode> children = task.getChildren();

    if (children != null) {
      boolean markedFirst = false;

      // Show all nodes at the same level...
      TaskNode prevNode = null;

      // The first edge below a node is labelled "1st-" plus its condition, for example
      // "1st-success"; a null condition shows as "null".
      for (TaskNode child : children) {
        String label = "";
        if (!markedFirst) {
          label += "1st" + "-";
          markedFirst = true;
        }
        label += child.getTaskCondition();

        linkTaskNode(str, child, task , label);

        if (prevNode != null) {
          // Sibling edges run from the previous sibling to this child, labelled "next".
          linkTaskNode(str, child, prevNode, "next");
        }
        prevNode = child;

        // Get the children of this child.
        makeGraph(str, child);
      }
    }
  }

  // Writes one edge; the label is omitted when null.
  private void linkTaskNode(final StringBuilder str, final TaskNode toNode, final TaskNode fromNode, final String label) {
    str.append(getTaskName(fromNode)).append("->").append(getTaskName(toNode));

    if (label != null) {
      str.append("[label=\"").append(label).append("\"]; ");
    }
  }

  private static String getTaskName(final TaskNode taskNode) {
    if (taskNode != null) {
      final Task task = taskNode.getTask();
      if (task != null) {
        final String name = task.getName();
        if (name != null) {
          // Dashes become underscores so the names can be used as DOT node ids, e.g. "a-b" becomes
          // "a_b".
          return name.replace('-', '_');
        }
      }
    }

    return "";
  }

  /**
   * Return the task name of this node.
   * @return  The String containing the task name.
   */
  public String getTaskName() {
    return (null == m_task) ? "" : m_task.getName();
  }

  @Override
  public String toString() {
    return getTaskName();
  }

  private List<TaskNode> m_children  = new ArrayList<TaskNode>();
  private Task           m_task      = null;
  private TaskNode m_parent    = null;
  private TaskCondition  m_condition = null;
}
