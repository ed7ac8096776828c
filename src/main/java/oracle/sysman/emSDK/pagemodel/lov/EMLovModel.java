/*
 * Adapts either a list of items or a ready-made TableModel to the ADF list-of-values model. Items
 * given as a list are wrapped in an EMLovTableModel, whose collection model is the source for both
 * autocompletion and selection lookup. Selecting a value runs getValueFromSelection and keeps the
 * result in m_selection, which getSelection returns.
 */
package oracle.sysman.emSDK.pagemodel.lov;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.faces.convert.Converter;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.adf.view.rich.model.TableModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class EMLovModel extends ListOfValuesModel
{
  private TableModel m_tableModel;
  private List<? extends Object>m_items;
  protected QueryDescriptor m_queryDescriptor = null;
  protected QueryModel m_queryModel = null;
  private List<? extends Object>m_recentItems = null;

  /**
   * Only the table model is set, so getItems, getQueryDescriptor and getQueryModel return null for
   * a model built this way.
   */
  public EMLovModel(TableModel model)
  {
    m_tableModel = model;
  }

  public EMLovModel(List<? extends Object>items,
                  List<ColumnDescriptor> columns)
  {
    m_items = items;
    m_tableModel = new EMLovTableModel(m_items,columns);
  }

   public EMLovModel(List<? extends Object>items,
    List<ColumnDescriptor> columns,
    QueryDescriptor qd,
    QueryModel qm)
    {
    m_items = items;
    m_tableModel = new EMLovTableModel(m_items,columns);
    m_queryDescriptor = qd;
    m_queryModel = qm;
   }

   public QueryDescriptor getQueryDescriptor()
  {
    return m_queryDescriptor;
  }

  public QueryModel getQueryModel()
  {
    return m_queryModel;
  }

  @Override
  public TableModel getTableModel()
  {
    return m_tableModel;
  }
  
  public List<? extends Object> getItems()
  {
    return m_items;
  }

  public List<? extends Object> getRecentItems()
  {
    return m_recentItems;
  }

  /**
   * Stores the list by reference; it stays null until this is called.
   */
  public void setRecentItems(List<? extends Object> m_recentItems) {
    this.m_recentItems = m_recentItems;
  }

  /**
   * Always false here, so autoCompleteValue returns an empty list unless a subclass overrides
   * this.
   */
  public boolean isAutoCompleteEnabled() {
    return false;
  }

  public Converter getConverter() 
  {
    return null;
  }

  /**
   * Does nothing, so a query leaves the rows unchanged in this class.
   */
  public void performQuery(QueryDescriptor queryDescriptor)
  {
  }

  /**
   * Returns one single-key RowKeySet for each row whose string form starts with the input. For
   * rows alpha, alps and beta with input al, two sets come back. A row is turned into a string by
   * the converter if there is one; otherwise only String rows are compared.
   */
  @Override
  public List<Object> autoCompleteValue(Object unSelectedValue)
  {
    if(!isAutoCompleteEnabled() || unSelectedValue == null)
    {
      return Collections.emptyList();
    }

    // An input that is not a String throws ClassCastException here.
    String str = (String)unSelectedValue;
    List<Object> ret = new ArrayList<Object>();
    Converter c = getConverter();

    CollectionModel model = getTableModel().getCollectionModel();
    // The current row key is saved and restored at the end because setRowIndex moves the current
    // row of the shared model.
    Object oldRowKey = model.getRowKey();
    
    // A row count of -1, meaning unknown, makes the loop run zero times.
    for (int i=0; i<model.getRowCount(); i++)
    {
      model.setRowIndex(i);
      Object row = model.getRowData();
      String s = null;
      
      // Compare data as string.
      // In many cases RowData will be a string representation anyway.
      if (c != null)
        s = c.getAsString(null, null, row);
      else if (row instanceof String)
        s = (String)row;
      
      if (s != null && s.startsWith(str))
      {
        Object rk = model.getRowKey();
        RowKeySet rks = new RowKeySetImpl();
        rks.add(rk);
        ret.add(rks);
      }
    }

    model.setRowKey(oldRowKey);
    return ret;
  }

  @Override
  public Object getValueFromSelection(Object object) 
  {
    Object ret = null;
    
    // getValueFromSelection() can be passed a RowKeySet containing one or more RowKeys, or a list of item values.
    // If object is a RowKeySet, get the row data referenced by it; with multiple keys the last one wins.
    if (object instanceof RowKeySet)
    {
      Iterator selection = ((RowKeySet)object).iterator();
      while(selection.hasNext())
      {
        Object rowKey = selection.next();
        // Each key is made current just long enough to read its row, and then the earlier key is
        // restored.
        CollectionModel model = m_tableModel.getCollectionModel();
        Object oldRowKey = model.getRowKey();
        model.setRowKey(rowKey);
        ret = model.getRowData();
        model.setRowKey(oldRowKey);
      }
    }
    // If object is a List, get the first value.
    else if(object instanceof List)
    {
      List l = (List)object;
      if(!l.isEmpty())
        ret = l.get(0);
    }
    
    return ret;
  }

  @Override
  public void valueSelected(Object object) 
  {
    // An input that is neither a RowKeySet nor a List, or a List that is empty, stores null as the
    // selection.
    setSelection(getValueFromSelection(object));
  }

  private Object m_selection;
  
  public void setSelection(Object m_selectedRow) {
    this.m_selection = m_selectedRow;
  }

  public Object getSelection() {
    return m_selection;
  }
}
