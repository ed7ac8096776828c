/*
 * Pairs a list of items, exposed as a sortable collection model, with the column descriptors that
 * an ADF table model needs.
 */
package oracle.sysman.emSDK.pagemodel.lov;

import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.TableModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class EMLovTableModel extends TableModel 
{
  private CollectionModel m_collectionModel;
  private List<ColumnDescriptor> m_columns;
  
  /**
   * Leaves the collection model null, so getCollectionModel returns null until a subclass calls
   * setCollectionModel.
   */
  protected EMLovTableModel(List<ColumnDescriptor> columns)
  {
    m_columns = columns;
  }
  
  public EMLovTableModel(List<? extends Object>items, List<ColumnDescriptor> columns)
  {
    // Items are wrapped in a Trinidad SortableModel; the columns list is kept by reference.
    m_collectionModel = new SortableModel(items);
    m_columns = columns;
  }

  public CollectionModel getCollectionModel()
  {
    return m_collectionModel;
  }
  
  protected void setCollectionModel(CollectionModel cm)
  {
    m_collectionModel = cm;
  }
  
  public List<ColumnDescriptor> getColumnDescriptors()
  {
    return m_columns;
  }
}
