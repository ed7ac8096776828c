package oracle.sysman.assistants.common.util;

import java.util.Enumeration;

import oracle.bali.ewt.model.NullOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.share.event.ListenerManager;

/**
 * Acts as both a two-dimensional grid model and a one-dimensional item model, keeping a separate
 * listener list for each.
 */
public abstract class SpreadTableModel
  implements TwoDModel,
             OneDModel
{
  private NullOneDModel m_rowModel;
  
  public SpreadTableModel (NullOneDModel rowModel) 
  {
    m_rowModel = rowModel;
    // The constructor calls this abstract method, so a subclass override runs before any of that
    // subclass's own field initializers.
    createHeaderArray ();
  };
  
  abstract protected void createHeaderArray ();
  
  // adds a two-dimensional model listener
  final public void addModelListener (TwoDModelListener listener)
  {
    // The listener manager is created lazily on the first add, so it stays null until some
    // two-dimensional listener registers.
    if (m_twoDManager == null)
    {
      m_twoDManager = new ListenerManager ();
    }
    
    m_twoDManager.addListener (listener);
  }
  
  // removes a two-dimensional model listener
  final public void removeModelListener (TwoDModelListener listener)
  {
    if (m_twoDManager != null)
    {
      m_twoDManager.removeListener (listener);
    }
  }
  
  abstract public int getColumnCount ();
  
  abstract public int getRowCount ();
  
  abstract public Object getData (int columnIndex, int rowIndex);

  abstract public void setData (int columnIndex, int rowIndex, Object value);
   
  // called after the rows are added in the model
  final public void addRows (int rowIndex, int rowCount)
  {
    if (rowCount == 0)
    {
      return;
    }
    
    Enumeration e;
    // The manager stays null until a two-dimensional listener is added, which counts as no listeners.
    e = (m_twoDManager == null) ? null : m_twoDManager.getListeners ();
    if (e == null)
    {
      // With no listeners, only the row model is updated.
      if (m_rowModel != null)
        m_rowModel.addItems (rowIndex, rowCount);
      return;
    }
    
    // 2004: rows added
    TwoDModelEvent event = 
    new TwoDModelEvent (this, 2004, rowIndex, rowCount);
      
    while (e.hasMoreElements ())
    {
      TwoDModelListener listener = (TwoDModelListener) e.nextElement ();
      listener.rowsAdded (event);
    }
    
    // The row model is updated only after every listener has received rowsAdded.
    if (m_rowModel != null)
      m_rowModel.addItems (rowIndex, rowCount);
  }
  

  // called after the rows are removed from the model
  final public void removeRows (int rowIndex, int rowCount)
  {
    if (rowCount == 0)
    {
      return;
    }
    Enumeration e;
    // As in addRows, a null manager counts as no listeners.
    e = (m_twoDManager == null) ? null : m_twoDManager.getListeners ();
    if (e == null)
    {
      if (m_rowModel != null)
        m_rowModel.removeItems (rowIndex, rowCount);
      return;
    }
    // 2005: rows removed
    TwoDModelEvent event = 
    new TwoDModelEvent (this, 2005, rowIndex, rowCount);
    
    while (e.hasMoreElements ())
    {
      TwoDModelListener listener = (TwoDModelListener) e.nextElement ();
      listener.rowsRemoved (event);
    }
      
    // The row model is changed only after the listeners are told.
    if (m_rowModel != null)
      m_rowModel.removeItems (rowIndex, rowCount);
  }
  
  // This method notifies model listeners to
  // invalidate a cell.
  final public void invalidateCell (int columnIndex, int rowIndex)
  {
     Enumeration e;
     // Unlike invalidateItem, this has no null guard on the manager, so it needs a registered
     // two-dimensional listener.
     e = m_twoDManager.getListeners ();
     if (e == null)
     {
       return;
     }
     // 2007: invalidate cells
     TwoDModelEvent event =  
     	new TwoDModelEvent (this, 2007, columnIndex, 1, 
                                  rowIndex, 1);
        
     while (e.hasMoreElements ())
     {
       TwoDModelListener listener = (TwoDModelListener) e.nextElement ();
       listener.invalidateCells (event);
     }
  }

  // This method notifies model listeners to
  // invalidate the columns
  final public void invalidateColumns (int columnIndex, int columnCount)
  {
    // A zero count returns early; negative counts are passed through unchanged.
    if (columnCount == 0)
    {
      return;
    }
    Enumeration e;
    e = m_twoDManager.getListeners ();
    if (e == null)
    {
      return;
    }
    // 2003: invalidate columns
    TwoDModelEvent event = 
     new TwoDModelEvent (this, 2003, columnIndex, columnCount);
        
     while (e.hasMoreElements ())
     {
       TwoDModelListener listener = (TwoDModelListener) e.nextElement ();
       listener.invalidateColumns (event);
     }
  }
  
  // This method notifies model listeners to
  // invalidate the rows
  final public void invalidateRows (int rowIndex, int rowCount)
  {
    if (rowCount == 0)
    {
      return;
    }
    Enumeration e;
    e = m_twoDManager.getListeners ();
    if (e == null)
    {
      return;
    }
    // 2006: invalidate rows
    TwoDModelEvent event = 
     new TwoDModelEvent (this, 2006, rowIndex, rowCount);
        
     while (e.hasMoreElements ())
     {
       TwoDModelListener listener = (TwoDModelListener) e.nextElement ();
       listener.invalidateRows (event);
     }
  }
  
  /**
   * Invalidates every row from 0 up to the current getRowCount(). When the count is 0, the
   * rowCount check means nothing is sent.
   */
  final public void invalidateRows ()
  {
	invalidateRows (0, getRowCount ());
  }
  
  // adds a one-dimensional model listener
  final public void addModelListener (OneDModelListener listener)
  {
    if (m_oneDManager == null)
    {
      m_oneDManager = new ListenerManager ();
    }
    
    m_oneDManager.addListener (listener);
  }

  // removes a one-dimensional model listener
  final public void removeModelListener (OneDModelListener listener)
  {
    if (m_oneDManager != null)
    {
      m_oneDManager.removeListener (listener);
    }
  }
  
  // This method notifies model listeners to
  // invalidate an item.
  final public void invalidateItem (int itemIndex)
  {
     // The one-dimensional path returns when no listener was ever added, unlike the
     // two-dimensional notifiers.
     if (m_oneDManager == null)
     {
       return;
     }
     Enumeration e;
     e = m_oneDManager.getListeners ();
     if (e == null)
     {
       return;
     }
     // 2003: invalidate items
     OneDModelEvent event = new OneDModelEvent (this, 
     2003, itemIndex, 1);

     while (e.hasMoreElements ())
     {
       OneDModelListener listener = (OneDModelListener) e.nextElement ();
       listener.invalidateItems (event);
     }
  }
  
  // This method returns the value of a specified cell.
  abstract public Object getData (int rowIndex);
  
  // sets the value of a specified cell.
  abstract public void setData (int rowIndex, Object value);
  
  // gets the number of items in the model
  abstract public int getItemCount ();
  
  private ListenerManager m_twoDManager;
  
  private ListenerManager m_oneDManager;
}
