/*
 * Wraps either a database-instance target or a listener target as a node for a tree view. A
 * database node holds one child node for each listener associated with its target. A listener node
 * has no children. The create and delete calls edit the list held by the target and then rebuild
 * the children from it, so the target's list decides what the tree shows. Selection changes go to
 * the one registered SelectionListener, unless the caller turns the event off.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;

public class ListenerTreeDataBean
{

    //~ Instance fields --------------------------------------------------------

  private DatabaseTargetBean  dbTarget;
  /**
   * The constructor sets either dbTarget or this field, based on the kind of target, and leaves
   * the other null. isDatabase and isListener test which of the two is set.
   */
  private ListenerTargetBean lsnrTarget;
  /**
   * Always the same object as whichever typed field is set. The shared getters (type, type name,
   * home, host) read from it, so they work for both kinds of node.
   */
  private BaseTargetBean baseTarget;
  private boolean         selected;

  /**
   * Child nodes, built only for database nodes. updateListener clears and refills whatever list is
   * held here, so anything added to it directly is dropped the next time a listener is created or
   * deleted.
   */
  private List<ListenerTreeDataBean> listeners = new ArrayList<ListenerTreeDataBean> ();

  /**
   * A single callback slot. While it is null, selection changes fire nothing.
   */
  private SelectionListener selLsnr;

  //~ Constructors -----------------------------------------------------------

  public ListenerTreeDataBean (final BaseTargetBean baseTarget)
  {
    this.baseTarget = baseTarget;
    // The database check comes first, so it wins if a target answers true to both checks. A
    // database node builds its children at once from its associated listeners. A target of neither
    // kind is rejected with IllegalArgumentException.
    if (baseTarget.isDatabaseInstance()) 
    {
        dbTarget = (DatabaseTargetBean) baseTarget;
        updateListener();
    }
    else if (baseTarget.isListener()) 
    {
        lsnrTarget = (ListenerTargetBean) baseTarget;
    } 
    else
    {    	
        throw new IllegalArgumentException ("The base target should be eigher DatabaseTargetBean or ListenerTargetBean");
    }
  }
  
  
  public boolean isDatabase()
  {
    return dbTarget != null;
  }
  
  public boolean isListener()
  {
    return lsnrTarget != null;
  }
  
  public String getTargetType()
  {
      return baseTarget.getTargetType();
  }
  
  public String getTargetTypeName()
  {
      return baseTarget.getDisplayTargetType();
  }
  
  public String getOracleHome()
  {
      return baseTarget.getOracleHome();      
  }

  public String getHost()
  {
      return baseTarget.getHostName();
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(final boolean selected)
  {
    setSelected(selected, true);
  }
  
  /**
   * The flag is stored even when fireEvent is false, which lets a caller change selection without
   * calling onSelected or onDeselected. When events are on, one fires on every call, even if the
   * value is unchanged.
   */
  public void setSelected(final boolean selected, final boolean fireEvent)
  {
     this.selected = selected;
     if (fireEvent && selLsnr != null)
     {
        if (selected)
        {
           selLsnr.onSelected(this);
        }
        else
        {
           selLsnr.onDeselected(this);
        }
     }
  }

  public String getName ()
  {
    // Listener nodes show the listener name and database nodes show the target name.
    return lsnrTarget != null ? lsnrTarget.getListenerName() : dbTarget.getTargetName();
  }

  /**
   * Has no effect on database nodes, because only a listener's name can be edited here.
   */
  public void setName (final String name)
  {
    if (lsnrTarget != null)
    {
        lsnrTarget.setListenerName (name);
    }
  }

  public String getPort ()
  {
    // Database nodes have no port and return an empty string instead of null.
    return lsnrTarget != null ? lsnrTarget.getPort () : "";
  }

  public void setPort (final String port)
  {
    if (lsnrTarget != null)
    {
        lsnrTarget.setPort (port);
    }
  }

  public DatabaseTargetBean getDbTarget()
  {
     return dbTarget;
  }

  public ListenerTargetBean getLsnrTarget()
  {
     return lsnrTarget;
  }

  public List<ListenerTreeDataBean> getListeners ()
  {
    return listeners;
  }

  public void setListeners (final List<ListenerTreeDataBean> listeners)
  {
    this.listeners = listeners;
  }
  
  /**
   * Each child is a newly built node, so the selection flags and callbacks of earlier child nodes
   * are not carried over. If the target returns a null list, the node ends up with no children.
   */
  private void updateListener()
  {
      if (dbTarget != null)
      {
          listeners.clear();
          final List<ListenerTargetBean> lsnrs = dbTarget.getAssociatedListeners();
          if (lsnrs != null)
          {
              for (ListenerTargetBean lsnr : lsnrs)
              {
                  listeners.add (new ListenerTreeDataBean (lsnr));
              }
          }
      }
  }
  
  private void createListener(
          final String lsnrName, 
          final String lsnrPort, 
          final String oracleHome,
          final String host,
          final boolean newListener)
  {
      if (dbTarget != null)
      {
          // The listener bean is built with an empty first argument and the fixed type string,
          // then given its name, port and home. It is appended to the target's own list, and the
          // rebuild that follows makes the new node appear. Listener nodes ignore the call.
          final ListenerTargetBean lsnr = new ListenerTargetBean("", "oracle_listener", host);
          lsnr.setListenerName (lsnrName);
          lsnr.setPort (lsnrPort);
          lsnr.setOracleHome (oracleHome);
          lsnr.setNewListener (newListener);
          dbTarget.getAssociatedListeners().add (lsnr);          
          updateListener();
      }
  }
  
  public void createNewListener(
          final String lsnrName, 
          final String lsnrPort, 
          final String oracleHome,
          final String host)
  {
      // Flags the listener as new, which containNewCreatedListeners and deleteNewCreatedListeners
      // test later.
      createListener (lsnrName, lsnrPort, oracleHome, host, true);
  }

  public void createExistingListener(
          final String lsnrName, 
          final String lsnrPort, 
          final String oracleHome,
          final String host)
  {
      // Flags the listener as not new, so it counts for containExistingListeners and is removed by
      // deleteExistingListeners.
      createListener (lsnrName, lsnrPort, oracleHome, host, false);
  }
  
  public boolean containNewCreatedListeners()
  {
      if (listeners != null) 
      {
          // Returns true at the first child whose listener is flagged new. An empty child list
          // gives false.
          for (int i=listeners.size() -1; i>=0; i--)
          {
              if (listeners.get (i).getLsnrTarget().isNewListener()) 
              {
                  return true;
              }
          }
      }
      return false;      
  }
  
  public boolean containExistingListeners()
  {
      if (listeners != null) 
      {
          for (int i=0; i<listeners.size(); i++)
          {
              if (!listeners.get (i).getLsnrTarget().isNewListener()) 
              {
                  return true;
              }
          }
      }
      return false;      
  }
  
  public void deleteListener(final List<String> hosts, final List<String> ports)
  {
      // Hosts and ports are paired by index. If either list is null or their sizes differ, the
      // call does nothing.
      if (hosts == null || ports == null || hosts.size() != ports.size()) 
      {
          return;
      }
      final Set<String> lsnrKeys = new HashSet<String>();
      for (int i=0, size=hosts.size(); i<size; i++)
      {
          final String host = hosts.get(i);
          final String port = ports.get(i);
          // The key joins host and port with an underscore and is compared case-sensitively. With
          // hosts [h1, h2] and ports [1521, 1522], only h1_1521 and h2_1522 are removed, not
          // h1_1522.
          lsnrKeys.add (host + "_" + port);
      }
      if (dbTarget.getAssociatedListeners() != null)
      {
          Iterator<ListenerTargetBean> it = dbTarget.getAssociatedListeners().iterator();
          while(it.hasNext())
          {
              final ListenerTargetBean lsnr = it.next();
              final String host = lsnr.getHostName();
              final String port = lsnr.getPort();
              if (lsnrKeys.contains (host + "_" + port))
              {
                  // Removing through the iterator lets the target's list change while it is being
                  // walked.
                  it.remove();
              }
          }
      }
      updateListener();
  }

  private void deleteListeners(final boolean newListener)
  {
      final List<ListenerTargetBean> assocLsnrs = dbTarget.getAssociatedListeners();
      if (assocLsnrs != null)
      {
          // Walks from the end, so removing index i does not shift the indexes still to visit.
          // newListener chooses which flag value is removed. The children are rebuilt only when
          // the target's list exists.
          for (int i=assocLsnrs.size() -1; i>=0; i--)
          {
              final ListenerTargetBean assocLsnr = assocLsnrs.get (i);
              if (newListener) 
              {
                  if (assocLsnr.isNewListener())
                  {
                      assocLsnrs.remove (i);
                  }
              } 
              else 
              {
                  if (!assocLsnr.isNewListener())
                  {
                      assocLsnrs.remove (i);
                  }
              }
          }
          updateListener();
      }
  }
  
  public void deleteNewCreatedListeners()
  {
      deleteListeners (true);
  }

  public void deleteExistingListeners()
  {
      deleteListeners (false);
  }

  public void registerUpgradeStateChangedListener(final SelectionListener selLsnr)
  {
     // Only one callback is kept, and a later call replaces the earlier one.
     this.selLsnr = selLsnr;
  }

  /**
   * A non-static inner class, so each instance has to be created through an existing
   * ListenerTreeDataBean.
   */
  public abstract class SelectionListener
  {
     public abstract void onSelected(final ListenerTreeDataBean treeDataBean);
     public abstract void onDeselected(final ListenerTreeDataBean treeDataBean);
  }

}
