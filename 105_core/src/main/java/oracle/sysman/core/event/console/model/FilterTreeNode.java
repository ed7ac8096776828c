/*
 * A node in the console's filter tree that wraps a FilterItem with its child nodes, a count shown
 * beside its value label, a disabled flag and a sort order. newSelection fetches the console view
 * from view scope and applies this node's filter item to it. NODE_COMPARATOR sorts nodes by order,
 * and nodes with equal order by filter value in descending order.
 */
package oracle.sysman.core.event.console.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.event.console.view.ConsoleView;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FilterTreeNode
{

  /**
   * newSelection allows this to be null, but the label getters and the comparator dereference it.
   */
  private FilterItem mFilterItem;

  private List<FilterTreeNode> mChildren;

  private boolean mProperty;

  private boolean mDisabled;

  private Integer mCount;

  private Integer mOrder;

  public FilterTreeNode (FilterItem filterItem, boolean property, Integer count,
                         Integer order)
  {
    this.mFilterItem = filterItem;
    // The children list starts non-null so addChild can append without a check.
    this.mChildren = new ArrayList<FilterTreeNode> ();
    this.mProperty = property;
    this.mCount = count;
    this.mOrder = order;
  }

  /*
   * Get label to display in the filter tree.
   */
  public String getLabel ()
  {
    return mFilterItem.getAttributeLabel ();
  }

  public String getLabelWithCount ()
  {
    // Example: value label "X" with count 3 gives "X (3)"; a null count prints as "null".
    return mFilterItem.getValueLabel () + " (" + mCount + ")";
  }

  public boolean isProperty ()
  {
    return mProperty;
  }

  public List<FilterTreeNode> getChildren ()
  {
    return mChildren;
  }

  public void setChildren (List<FilterTreeNode> children)
  {
    this.mChildren = children;
    // A null list is replaced by an empty one, which keeps the rule that children is never null.
    if (null == mChildren)
    {
      mChildren = new ArrayList<FilterTreeNode> ();
    }
  }

  public void addChild (FilterTreeNode child)
  {
    mChildren.add (child);
  }

  public Integer getOrder ()
  {
    return mOrder;
  }

  public void setDisabled (boolean disabled)
  {
    this.mDisabled = disabled;
  }

  public boolean isDisabled ()
  {
    return mDisabled;
  }
  
  public FilterItem getFilterItem()
  {
    return mFilterItem;
  }


  public void newSelection( ActionEvent ae )
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();
    ExpressionFactory elFactory = app.getExpressionFactory();
    ELContext elContext = facesContext.getELContext();
    ValueExpression valueExp =
                         elFactory.createValueExpression(elContext,
                                                         "#{viewScope.consoleView}",
                                                         Object.class);
    ConsoleView cv = (ConsoleView)valueExp.getValue(elContext);    
    // A node without a filter item passes an empty list to the view.
    List<FilterItem> filterAttributeValues = new ArrayList<FilterItem>();
    if( mFilterItem != null )
    {
      filterAttributeValues.add(mFilterItem);
    }
    cv.applyFilterOnView(filterAttributeValues);
  }

  /*
   * This comparator sorts the FilterTreeNodes in the following order:
   *  Ascending order based on their "Order" value.
   * Note that this comparator imposes orderings that are inconsistent with equals.
   */
  public static final Comparator NODE_COMPARATOR = new NodeComparator ();

  private static class NodeComparator implements Comparator
  {

    /**
     * Order values are unboxed, so a node with a null order throws a NullPointerException.
     */
    @Override
    public int compare (Object o1, Object o2)
    {
      int answer = 0;
      FilterTreeNode node1 = null;
      if (o1 instanceof FilterTreeNode)
      {
        node1 = (FilterTreeNode) o1;
      }
      FilterTreeNode node2 = null;
      if (o2 instanceof FilterTreeNode)
      {
        node2 = (FilterTreeNode) o2;
      }
      if (null != node1 && null != node2)
      {
        if (node1.getOrder ().intValue () > node2.getOrder ().intValue ())
        {
          answer = 1;
        }
        else if (node1.getOrder ().intValue () < node2.getOrder ().intValue ())
        {
          answer = -1;
        }
        else
        {
          // descending order of filterItem
          answer = node2.getFilterItem ().getValue ().compareTo (node1.getFilterItem ().getValue ());
        }
        return answer;
      }
      
      // Mixed types, including a null argument, throw instead of being ordered.
      throw new IllegalArgumentException ("Can only compare FilterTreeNode instances");
    }

  }
}
