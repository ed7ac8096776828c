package oracle.sysman.emSDK.model.tgtctls.hlevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.process.Filter;
import oracle.sysman.emSDK.model.tgtctls.process.Transformer;

/**
 * Used to process children to be used in a {@link Node}. This facility
 * automatically processes children based on filters, comparators, and 
 * transformers registered for it.
 * 
 */
public class NodeChildrenProcessor
{
  /**
   * This method is used to process the children associated with 
   * a node.
   * @return a {@link List} containing zero more more {@link Node}s.
   */
  public List<? extends Node> processChildren()
  {
    // Each stage below raises this flag when it rebuilds its list, which forces every later stage
    // to rebuild too; the order of complete, filtered, sorted and transformed must be kept.
    boolean hasNewChildren = false;
    
    // process and retain a complete list of children associated with this node
    if(_updateChildren)
    {
      _completeChildren.clear();
      if(_originalChildren != null)
      {
        // A null list of original children gives an empty complete list, not an error.
        _completeChildren.addAll(_originalChildren);
      }
      _updateChildren = false;
      hasNewChildren = true;
    }
    
    // apply registered filter
    if(hasNewChildren || (getComparator() == null && _appliedComparator != null))
    {
      // set _updateFilter to true to ensure the filter
      // is applied for the new children, or that a removed
      // comparator's sort is undone
      _updateFilter = true;
    }
    Filter<? super Node> filter = getFilter();
    if(filter == null)
    {
      if(_appliedFilter != null)
      {
        // set _updateFilter to true to ensure that
        // the _untransformedChildren list is reset with
        // the _completeChildren
        _updateFilter = true;
      }
    }
    else
    {
      // A changed filter is detected with equals, so a filter whose state changes while it stays
      // equal needs an explicit updateFilter call.
      _updateFilter = _updateFilter || !filter.equals(_appliedFilter);
    }
    // The applied filter is stored even when it is null, so that setting a filter back later is
    // seen as a change.
    _appliedFilter = filter;
    if(_updateFilter)
    {
      // reset _untransformedChildren with the unfiltered complete children
      _untransformedChildren.clear();
      // Filtering always starts again from the complete list, so removing a filter brings back
      // every child.
      _untransformedChildren.addAll(_completeChildren);
      if(filter != null)
      {
        // filter the unfiltered children
        Iterator<? extends Node> lvlIter = _untransformedChildren.iterator();
        Node lvl;
        while(lvlIter.hasNext())
        {
          lvl = lvlIter.next();
          if(!filter.meetsCriteria(lvl))
          {
            lvlIter.remove();
          }
        }
      }
      _updateFilter = false;
      hasNewChildren = true;
    }
    
    // apply registered comparator
    if(hasNewChildren)
    {
      // set _updateComparator to true to ensure the comparator
      // is applied for the new children
      _updateComparator = true;
    }
    Comparator<? super Node> comparator = getComparator();
    if(comparator == null)
    {
      if(_appliedComparator != null)
      {
        // set _updateComparator to true to ensure that
        // the _children list is reset with the 
        // _untransformedChildren list
        _updateComparator = true;
      }
    }
    else
    {
      // As with the filter, only equals is used to tell a changed comparator; mutable comparators
      // need updateComparator.
      _updateComparator = _updateComparator || !comparator.equals(_appliedComparator);
    }
    _appliedComparator = comparator;
    if(_updateComparator)
    {
      // Without a comparator the list keeps the filtered order; a single element needs no sort.
      if(comparator != null && _untransformedChildren.size() > 1)
      {
        // sort the filtered children in place
        Collections.sort(_untransformedChildren, comparator);
      }
      _updateComparator = false;
      hasNewChildren = true;
    }
    
    // apply registered transformer
    if(hasNewChildren)
    {
      // set _updateTransformer to true to ensure the transform
      // is applied for the new children
      _updateTransformer = true;
    }
    Transformer<List<? extends Node>,List<? extends Node>> transformer = getTransformer();
    if(transformer == null)
    {
      if(_appliedTransformer != null)
      {
        // set _updateTransformer to true to ensure that
        // the _children list is reset with the 
        // _untransformedChildren list
        _updateTransformer = true;
      }
    }
    else
    {
      _updateTransformer = _updateTransformer || !transformer.equals(_appliedTransformer);
    }
    _appliedTransformer = transformer;
    if(_updateTransformer)
    {
      _children.clear();
      // The transformer receives a copy of the sorted list, so the sorted list is kept for the
      // next run.
      _children.addAll(_untransformedChildren);
      if(transformer != null)
      {
        List<? extends Node> temp = transformer.transform(_children);
        // A transformer may change the list it is given and return it, or return another list; in
        // the latter case its contents are copied in.
        if(_children != temp)
        {
          // if the transformer returned a different list,
          // populate _children with the value of temp
          _children.clear();
          _children.addAll(temp);
        }
      }
      _updateTransformer = false;
    }
    
    // lastly report what we apply to the children of this node
    return Collections.unmodifiableList(_children);
  }
  
  /**
   * This method is used to retrieve the complete 
   * set of children associated with a node.
   * @return a read-only {@link List} containing zero more more {@link Node}s.
   */
  public List<? extends Node> getCompleteChildren()
  {
    if(_updateChildren)
    {
      processChildren();
    }
    return Collections.unmodifiableList(_completeChildren);
  }
  
  /**
   * This method is used to retrieve the complete 
   * set of children associated with a node that have not yet
   * been transformed by the registered {@link Transformer}.
   * @return a read-only {@link List} containing zero more more {@link Node}s.
   */
  public List<? extends Node> getUntransformedChildren()
  {
    if(_updateChildren || _updateFilter || _updateComparator)
    {
      processChildren();
    }
    return Collections.unmodifiableList(_untransformedChildren);
  }
  
  /**
   * This method is used to announce that the applied filter
   * needs to be changed.
   */
  public void updateFilter()
  {
    _updateFilter = true;
  }

  /**
   * This method is used to set the filter to be applied to this node.
   * @param filter a {@link Filter}
   */
  public void setFilter(Filter<? super Node> filter)
  {
    _filter = filter;
    updateFilter();
  }

  /**
   * This method is used to get the filter to be applied to this node.
   * @return a {@link Filter}
   */
  public Filter<? super Node> getFilter()
  {
    return _filter;
  }
  
  /**
   * This method is used to announce that the applied comparator
   * needs to be changed.
   */
  public void updateComparator()
  {
    _updateComparator = true;
  }

  /**
   * This method is used to set the comparator to be applied to this node.
   * @param comparator a {@link Comparator}
   */
  public void setComparator(Comparator<? super Node> comparator)
  {
    _comparator = comparator;
    updateComparator();
  }

  /**
   * This method is used to get the comparator to be applied to this node.
   * @return a {@link Comparator}
   */
  public Comparator<? super Node> getComparator()
  {
    return _comparator;
  }
  
  
  /**
   * This method is used to announce that the applied transformer
   * needs to be changed.
   */
  public void updateTransformer()
  {
    _updateTransformer = true;
  }

  /**
   * This method is used to set the transformer to be applied to this node.
   * Note that the {@link #_children} list is passed to {@link Transformer#transform(List)},
   * and if any modifications need to be applied, they should be applied to this {@link List}
   * directly. The transform method will be expected to return a {@link List} comprising 
   * the values of {@link #_children}. If a given transformer is lax and this is not the case,
   * modifications will be made to ensure compliance.
   * @param transformer a {@link Transformer} that operates on {@link #_children}.
   */
  public void setTransformer(Transformer<List<? extends Node>, List<? extends Node>> transformer)
  {
    _transformer = transformer;
    updateTransformer();
  }

  /**
   * This method is used to get the transformer to be applied to this node.
   * @return a {@link Transformer}
   */
  public Transformer<List<? extends Node>, List<? extends Node>> getTransformer()
  {
    return _transformer;
  }
  
  /**
   * This method is used to set the children associated with this node.
   * @param children a {@link List} containing the children of this node.
   *                 this list is cached to avoid superfluous calculations.
   */
  public void setChildren(List<? extends Node> children)
  {
    // Setting null when already null is a no-op, so the cached result is kept.
    if(children == null && _originalChildren == null)
    {
      return;
    }
    // An equal list does not mark the children for update; changes made in place to the same list
    // therefore need an explicit updateChildren call.
    if(children != null && children.equals(_originalChildren))
    {
      return;
    }
    _originalChildren = children;
    updateChildren();
  }
  
  /**
   * This method is used to announce that the original children of a 
   * node have been updated.
   */
  public void updateChildren()
  {
    _updateChildren = true;
  }
  
  private Filter<? super Node> _filter = null;
  private Comparator<? super Node> _comparator = null;
  private Transformer<List<? extends Node>,List<? extends Node>> _transformer = null;
  
  private Filter<? super Node> _appliedFilter = null;
  private Comparator<? super Node> _appliedComparator = null;
  private Transformer<List<? extends Node>,List<? extends Node>> _appliedTransformer = null;


  
  private List<? extends Node> _originalChildren = null;
  private List<Node> _completeChildren = new ArrayList<Node>(0);
  private List<Node> _untransformedChildren = new ArrayList<Node>(0);
  private List<Node> _children = new ArrayList<Node>(0);
  
  /**
   * All flags start true so that the first call to processChildren builds every stage.
   */
  private boolean _updateChildren = true;
  private boolean _updateFilter = true;
  private boolean _updateComparator = true;
  private boolean _updateTransformer = true;
}
