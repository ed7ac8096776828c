/*
 * Presents a list as a table model whose rows can be read in an order sorted by one property.
 * setWrappedData turns the data into a DataModel and clears all sort state. setSortCriteria keeps
 * only the first criterion, and _sort fills _baseIndicesList with base row indices ordered by that
 * property, read through the EL resolver. setRowIndex maps a sorted position to a base row through
 * that list, and getRowIndex maps back through _sortedIndicesList, an inverse built on first use.
 * The wrapped model's current row is shared state: sorting and key lookups move it and then
 * restore it.
 */
package oracle.sysman.emai.view.mds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.FactoryFinder;
import javax.faces.application.ApplicationFactory;
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * A <code>CollectionModel</code> that wraps a <code>DataModel</code>
 * and supports sorting by a single criterion, evaluating the sort
 * property through the EL resolver.
 */
public class SortableTableModel
  extends CollectionModel
{
  /**
   * Creates a new instance.
   * @param data the underlying data to be sorted
   */
  public SortableTableModel(List data)
  {
    // Going through setWrappedData means a new instance starts with no sort criterion and no index
    // lists.
    setWrappedData(data);    
  }
  
  @Override
  public Object getRowKey()
  {
    // The row object serves as its own key, so rows equal under equals share a key and setRowKey
    // selects the first of them.
    return isRowAvailable() ? _model.getRowData() : null;
  }
  
  @Override
  public void setRowKey(Object rowKey)
  {
    // A key maps straight to a base index without passing through the sort mapping; a null or
    // unmatched key gives -1, which selects no row.
    int baseIndex = _toRowIndex(rowKey);
    _model.setRowIndex(baseIndex);
  }
  
  private int _toRowIndex(Object rowKey)
  {
    if (rowKey != null && _model != null)
    {
      // The scan moves the wrapped model's cursor, so the current index is saved here and put back
      // in the finally block.
      int currentRow = _model.getRowIndex();
      
      try
      {
        // A linear scan by equals; a DataModel that reports a row count of -1 (unknown) makes the
        // loop run zero times.
        for(int index = 0; index < _model.getRowCount(); index++)
        {
          _model.setRowIndex(index);
          if (rowKey.equals(_model.getRowData()))
            return index;
        }
        
        return -1;
      }
      finally
      {
        // Make sure we restore the original row index:
        _model.setRowIndex(currentRow);
      }
    }
    else
    {
      return -1;
    }
  }
  
  @Override
  public boolean isRowAvailable()
  {
    return _model.isRowAvailable();
  }
  
  
  @Override
  public int getRowCount()
  {
    return _model.getRowCount();
  }
  
  
  @Override
  public Object getRowData()
  {
    return _model.getRowData();
  }
  
  
  @Override
  public int getRowIndex()
  {
    // If sorting gave _baseIndicesList [2,0,1], the inverse is [1,2,0], so base row 0 is reported
    // as sorted position 1.
    int baseIndex = _model.getRowIndex();
    return _toSortedIndex(baseIndex);
  }
  
  
  @Override
  public void setRowIndex(int rowIndex)
  {
    // With _baseIndicesList [2,0,1], sorted position 0 selects base row 2.
    int baseIndex = _toBaseIndex(rowIndex);
    _model.setRowIndex(baseIndex);
  }
  
  
  @Override
  public Object getWrappedData()
  {
    return _wrappedData;
  }
  
  
  @Override
  public void setWrappedData(Object object)
  {
    _baseIndicesList = null;
    _model = ModelUtils.toDataModel(object);
    _sortCriterion = null;
    _sortedIndicesList = null;
    _wrappedData = object;
  }
  
  
  @Override
  public List<SortCriterion> getSortCriteria()
  {
    if (_sortCriterion == null)
      return Collections.emptyList();
    
    return Collections.singletonList(_sortCriterion);
  }
  
  
  @Override
  public void setSortCriteria(List<SortCriterion> criteria)
  {
    // We don't support multiple sorts:
    if ((criteria == null) || criteria.isEmpty())
    {
      // With no criterion both index lists are null, so _convertIndex passes every index through
      // unchanged.
      _sortCriterion = null;
      _baseIndicesList = null;
      _sortedIndicesList = null;
    }
    else
    {
      SortCriterion sc = criteria.get(0);
      // Only a changed criterion triggers a sort; an equal one keeps the current order without
      // re-reading any values.
      if ((_sortCriterion == null) || !_sortCriterion.equals(sc))
      {
        _sortCriterion = sc;
        _sort(_sortCriterion.getProperty(),
              _sortCriterion.isAscending());
      }
    }
  }
  
  private void _sort(
          String      sortProperty,
          boolean     isAscending)
  {
    // A list of the same size is reused in its current permuted order; Collections.sort is stable,
    // so rows that tie keep their previous relative order.
    int sz = getRowCount();
    // Make a list of indices, one entry per row:
    if (_baseIndicesList == null || _baseIndicesList.size() != sz)
    {
      // initialize with the index of each entry
      _baseIndicesList = new IntList(sz);
    }
    
    // Save out our current index, and move to the first row:
    int rowIndex = _model.getRowIndex();
    // Row 0 is used only as a probe to find out whether the model has any rows at all.
    _model.setRowIndex(0);
    if (_model.isRowAvailable()) // only sort when there is at least one row
    {
      // Outside a request the FacesContext is null, and both helpers fall back to objects built
      // without it.
      FacesContext ctx = FacesContext.getCurrentInstance();
      ELResolver elResolver = _getELResolver(ctx);
      ELContext elContext = _getELContext(ctx, elResolver);
      Comparator<Integer> comp = new Comp(elResolver,
                                          elContext,
                                          sortProperty);
      
      // Invert the comparator as necessary to handle
      // ascending vs. descending, then sort:
      if (!isAscending)
        comp = new Inverter<Integer>(comp);
      // Comp moves _model's cursor on every comparison, which is why the row index was saved
      // before sorting and is restored afterwards.
      Collections.sort(_baseIndicesList, comp);
      // Clearing the inverse makes _toSortedIndex rebuild it from the new order the next time it
      // is needed.
      _sortedIndicesList = null;
    }

    // Reset our model back to what it was:
    _model.setRowIndex(rowIndex);
  }
  
  private int _toSortedIndex(int baseIndex)
  {
    // Create the inverse map on demand:
    if ((_sortedIndicesList == null) && (_baseIndicesList != null))
    {
      // Cloning gives a list of the right size; every entry is then overwritten, because
      // _baseIndicesList holds each index from 0 to size-1 exactly once.
      _sortedIndicesList = (IntList)_baseIndicesList.clone();
      for(int i = 0; i < _baseIndicesList.size(); i++)
      {
        Integer base = _baseIndicesList.get(i);
        // The entry at base index "base" records the sorted position i where that row now sits.
        _sortedIndicesList.set(base, i);
      }
    }
    
    return _convertIndex(baseIndex, _sortedIndicesList);
  }
  
  private int _toBaseIndex(int sortedIndex)
  {
    return _convertIndex(sortedIndex, _baseIndicesList);
  }
  
  private int _convertIndex(
          int           index,
          List<Integer> indices)
  {
    // Negative indices such as -1 mean no row and pass through unchanged.
    if (index < 0)
      return index;
    
    // Remap the index as necessary:
    if (indices != null && indices.size() > index)
      index = indices.get(index);
    
    // An index past the end of the list, or any index when no list exists, is returned as it is.
    return index;
  }
  
  private static final class ELContextImpl
    extends ELContext
  {
    /**
     * A minimal context with no function or variable mappers, built only when no FacesContext is
     * available.
     */
    public ELContextImpl(ELResolver resolver)
    {
      _resolver = resolver;
    }
    
    @Override
    public ELResolver getELResolver()
    {
      return _resolver;
    }
    
    @Override
    public FunctionMapper getFunctionMapper()
    {
      return null;
    }
    
    
    @Override
    public VariableMapper getVariableMapper()
    {
      return null;
    }
    
    
    private final ELResolver _resolver;
  }
  
  // List of Integer indices, pre-filled with 0..size-1
  private static final class IntList
    extends ArrayList<Integer>
  {
    private static final long serialVersionUID = 1L;
    
    /**
     * Filled with 0 to size-1, the identity order, so an unsorted list maps each row to itself.
     */
    public IntList(int size)
    {
      super(size);
      _expandToSize(size);
    }
    
    private void _expandToSize(int desiredSize)
    {
      for(int i=0; i < desiredSize; i++)
        add(i);
    }
  }
  
  private final class Comp
    implements Comparator<Integer>
  {
    public Comp(
            ELResolver resolver,
            ELContext  context,
            String     property)
    {
      _resolver = resolver;
      _context  = context;
      _prop    = property;
    }
    
    @SuppressWarnings("unchecked")
    public int compare(Integer o1, Integer o2)
    {
      // Get the int values of the passed-in objects:
      int index1 = o1;
      int index2 = o2;

      // Get the readable values of the fields being compared:
      _model.setRowIndex(index1);
      Object instance1 = _model.getRowData();
      // The property is read on the row object, not on the index, so the cursor must point at
      // index1 first.
      Object value1 = evaluateProperty(_resolver, _context,
                                       instance1, _prop);
  
      _model.setRowIndex(index2);
      Object instance2 = _model.getRowData();
      Object value2 = evaluateProperty(_resolver, _context,
                                       instance2, _prop);
      
      // Nulls sort before every non-null value, and two nulls compare as equal.
      if (value1 == null)
        return (value2 == null) ? 0 : -1;
      
      if (value2 == null)
        return 1;
      
      // Comparable values use compareTo; any other value falls back to comparing the strings from
      // toString.
      if (value1 instanceof Comparable)
        return ((Comparable)value1).compareTo(value2);
      
      return value1.toString().compareTo(value2.toString());      
    }

    private Object evaluateProperty(
            ELResolver resolver,
            ELContext  context,
            Object     base,
            String     property)
    {
      // A dotted path such as "a.b" is resolved one segment at a time: "a" on the row object, then
      // "b" on the result of that.
      if(!property.contains("."))
        return resolver.getValue(context, base, property);

      int index = property.indexOf('.');
      Object newBase =
        resolver.getValue(context, base, property.substring(0, index));
      return evaluateProperty(resolver, context, newBase,
                              property.substring(index + 1));
    }
    
    private final ELResolver _resolver;
    private final ELContext  _context;
    private final String      _prop;
  }
  
  // Wrapping comparator that inverts its delegate:
  private static final class Inverter<T>
    implements Comparator<T>
  {
    public Inverter(Comparator<T> comp)
    {
      _comp = comp;
    }
    
    @SuppressWarnings("unchecked")
    public int compare(T o1, T o2)
    {
      // Swapping the arguments reverses the delegate's order, which turns an ascending sort into a
      // descending one.
      return _comp.compare(o2, o1);
    }
    
    final private Comparator<T> _comp;
  }
  
  private static ELContext _getELContext(
          FacesContext  context,
          ELResolver    resolver)
  {
    // The request's own EL context is used when one exists, otherwise a bare context around the
    // given resolver.
    return (context!=null) ? context.getELContext() :
           new ELContextImpl(resolver);
  }
  
  private static ELResolver _getELResolver(
          FacesContext context)
  {
    if (context != null)
      return context.getApplication().getELResolver();
    else
    {
      // Without a FacesContext the resolver comes from the application that the JSF factory
      // provides.
      ApplicationFactory factory = (ApplicationFactory)
          FactoryFinder.getFactory(FactoryFinder.APPLICATION_FACTORY);
      return factory.getApplication().getELResolver();
    }
  }
  
  private Object       _wrappedData;
  /**
   * The cursor of this model is shared by the row accessors, the key scan and the comparator.
   */
  private DataModel       _model;
  private IntList         _baseIndicesList;
  private IntList         _sortedIndicesList;
  private SortCriterion   _sortCriterion;
}
