/*
 * Carries a targeting form's state for six kinds of target (servers, clusters, virtual hosts,
 * migratable targets, JMS servers and SAF agents): what can be chosen, what is targeted now, and
 * what the user picked, the last kept as handles. Most members are plain accessors that store and
 * return the very collection or array passed in, without copying it. setTargetedServers is the one
 * setter with a side effect: it appends each targeted server's handle to the chosen standalone
 * servers, so the order of calls matters. Calling setChosenStandaloneServers afterwards discards
 * those handles, and calling it before makes the seeding append to the list it set.
 */
package oracle.sysman.as.wlsc.model.cvo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * Form bean holding, per target kind, the available choices, the currently targeted ones and the
 * user's chosen handles.
 */
public class TargetBean extends ConsoleValueObject
{
  // Available and Targeted Targets
  private Collection<TargetedBean> availableServers = null;
  /**
   * Every collection field starts null, so a page that reads one before its setter runs gets null,
   * not an empty list.
   */
  private Collection<TargetedBean> availableClusters = null;  
  private Collection<TargetedBean> availableVirtualHosts = null;
  private Collection<TargetedBean> availableMigratableTargets = null;
  private Collection<TargetedBean> availableJMSServers = null;
  private Collection<TargetedBean> availableSAFAgents = null;

  
  /**
   * Of the targeted collections only targetedServers feeds a chosen list; the other five are
   * stored and returned unchanged.
   */
  private Collection<TargetedBean> targetedServers = null;
  private Collection<TargetedBean> targetedClusters = null;  
  private Collection<TargetedBean> targetedVirtualHosts = null;
  private Collection<TargetedBean> targetedMigratableTargets = null;
  private Collection<TargetedBean> targetedJMSServers = null;
  private Collection<TargetedBean> targetedSAFAgents = null;

  // Chosen Targeted Targets
  private Collection <Handle> chosenStandaloneServers = null;
  /**
   * The chosen arrays stay null until set, and no method creates or grows them, unlike
   * chosenStandaloneServers, which the add method and setTargetedServers create on demand.
   */
  private Handle []  chosenClusters  = null;  
  /**
   * Kept apart from chosenClusters and chosenStandaloneServers; nothing in this class moves
   * handles between the three.
   */
  private Handle []  chosenClusteredServers  = null;
  private Handle []  chosenVirtualHosts = null;
  private Handle []  chosenMigratableTargets = null;
  private Handle []  chosenJMSServers = null;
  private Handle []  chosenSAFAgents = null;

  
  /**
   * Kept as the string "false", not a boolean.
   */
  private String singleTarget = "false"; 
  
  public Handle[] getChosenVirtualHosts()
  {
    return chosenVirtualHosts;
  }
  
  public void setChosenVirtualHosts(Handle [] chosenVirtualHosts)
  {
    this.chosenVirtualHosts = chosenVirtualHosts;
  }
  
  public Handle[] getChosenMigratableTargets()
  {
    return chosenMigratableTargets;
  }
  
  public void setChosenMigratableTargets(Handle [] chosenMigratableTargets)
  {
    this.chosenMigratableTargets = chosenMigratableTargets;
  }
  
  public Handle [] getChosenClusters()
  {
    return chosenClusters;
  }
  
  public void setChosenClusters(Handle [] chosenClusters)
  {
    this.chosenClusters = chosenClusters;
  }
  
  
  public Handle [] getChosenClusteredServers()
  {
    return chosenClusteredServers;
  }
  
  public void setChosenClusteredServers(Handle [] chosenClusteredServers)
  {
    this.chosenClusteredServers = chosenClusteredServers;
  }
  
  
  /**
   * Returns null until setChosenStandaloneServers, addChosenStandaloneServers or
   * setTargetedServers has run.
   */
  public Collection<Handle> getChosenStandaloneServers()
  {
    return chosenStandaloneServers;
  }
  
  /**
   * Replaces the list outright, including any handles that setTargetedServers appended earlier.
   */
  public void setChosenStandaloneServers(Collection<Handle> chosenStandaloneServers)
  {
    this.chosenStandaloneServers = chosenStandaloneServers;
  }

  /**
   * Creates the list on first add; duplicates are not checked.
   */
  public void addChosenStandaloneServers(Handle handle)
  {
    // Lazy creation lets the first add work on a bean whose list was never set; two adds of the
    // same handle h leave the list as [h, h].
    if (this.chosenStandaloneServers == null)
    {
      this.chosenStandaloneServers = new ArrayList<Handle> ();
    }
    this.chosenStandaloneServers.add(handle);
  }
  
  public void removeChosenStandaloneServers(Handle handle)
  {
    // A list that was never created has nothing to remove, so the method returns rather than
    // iterate over null.
    if (this.chosenStandaloneServers == null)
    {
      return;
    }
    // Matching uses Handle.equals, so a distinct handle object that is equal to the argument
    // counts as a match.
    for(Handle obj : this.chosenStandaloneServers)
    {
      // Walks the collection as given; a collection set through
      // setChosenStandaloneServers may be any type.
      if(obj.equals(handle))
      {
        // Removes only the first equal handle.
        this.chosenStandaloneServers.remove(handle);
        // Leaving the loop right after the removal means iteration does not go on over a
        // collection that has just changed.
        break;
      }
    }
  }

  public Collection<TargetedBean> getAvailableServers()
  {
    return availableServers;
  }
  
  public void setAvailableServers(Collection<TargetedBean> availableServers)
  {
    this.availableServers = availableServers;
  }
  
  
  public Collection<TargetedBean> getAvailableClusters()
  {
    return availableClusters;
  }
  
  public void setAvailableClusters(Collection<TargetedBean> availableClusters)
  {
    this.availableClusters = availableClusters;
  }
  
  
  public Collection<TargetedBean> getAvailableVirtualHosts()
  {
    return availableVirtualHosts;
  }
  
  public void setAvailableVirtualHosts(Collection<TargetedBean> availableVirtualHosts)
  {
    this.availableVirtualHosts = availableVirtualHosts;
  }
  
  
  public Collection<TargetedBean> getAvailableMigratableTargets()
  {
    return availableMigratableTargets;
  }
  
  
  public void setAvailableMigratableTargets(Collection<TargetedBean> availableMigratableTargets)
  {
    this.availableMigratableTargets = availableMigratableTargets;
  }
  

  // Targeted Targets
  public Collection<TargetedBean> getTargetedServers()
  {
    return targetedServers;
  }
  
  /**
   * Adds a handle from every targeted server to the chosen list without clearing it first, so
   * calling this twice adds each server twice; a null collection throws.
   */
  public void setTargetedServers(Collection<TargetedBean> targetedServers)
  {
    this.targetedServers = targetedServers;
    // Creating the list here lets the seeding run before anything has been chosen.
    if (chosenStandaloneServers == null)
    {
      chosenStandaloneServers = new ArrayList<Handle> ();
    }
    TargetedBean bean;
    // Iterates the collection just stored, so the targeted list and the seeded handles come from
    // the same source.
    Iterator iter = this.targetedServers.iterator();
    while (iter.hasNext())
    {
      bean = (TargetedBean) iter.next();
      // Example: a chosen list [a] and targeted servers carrying handles b and c leave the chosen
      // list as [a, b, c].
      chosenStandaloneServers.add(bean.getHandle());
    } 
  }
  
  
  public Collection<TargetedBean> getTargetedClusters()
  {
    return targetedClusters;
  }
  
  /**
   * Unlike setTargetedServers, this stores the clusters only and leaves chosenClusters alone.
   */
  public void setTargetedClusters(Collection<TargetedBean> targetedClusters)
  {
    this.targetedClusters = targetedClusters;
  }
  
  
  public Collection<TargetedBean> getTargetedVirtualHosts()
  {
    return targetedVirtualHosts;
  }
  
  public void setTargetedVirtualHosts(Collection<TargetedBean> targetedVirtualHosts)
  {
    this.targetedVirtualHosts = targetedVirtualHosts;
  }
  
  
  public Collection<TargetedBean> getTargetedMigratableTargets()
  {
    return targetedMigratableTargets;
  }
  
  public void setTargetedMigratableTargets(Collection<TargetedBean> targetedMigratableTargets)
  {
    this.targetedMigratableTargets = targetedMigratableTargets;
  }
  
  public Collection<TargetedBean> getTargetedJMSServers()
  {
    return targetedJMSServers;
  }
  
  public void setTargetedJMSServers(Collection<TargetedBean> targetedJMSServers)
  {
    this.targetedJMSServers = targetedJMSServers;
  }
  
  public Handle[] getChosenJMSServers()
  {
    return chosenJMSServers;
  }
  
  public void setChosenJMSServers(Handle [] chosenJMSServers)
  {
    this.chosenJMSServers = chosenJMSServers;
  }
  
  public Collection<TargetedBean> getAvailableJMSServers()
  {
    return availableJMSServers;
  }
  
  public void setAvailableJMSServers(Collection<TargetedBean> availableJMSServers)
  {
    this.availableJMSServers = availableJMSServers;
  }

  public Collection<TargetedBean> getTargetedSAFAgents()
  {
    return targetedSAFAgents;
  }
  
  public void setTargetedSAFAgents(Collection<TargetedBean> targetedSAFAgents)
  {
    this.targetedSAFAgents = targetedSAFAgents;
  }
  
  public Handle[] getChosenSAFAgents()
  {
    return chosenSAFAgents;
  }
  
  public void setChosenSAFAgents(Handle [] chosenSAFAgents)
  {
    this.chosenSAFAgents = chosenSAFAgents;
  }
  
  public Collection<TargetedBean> getAvailableSAFAgents()
  {
    return availableSAFAgents;
  }
  
  public void setAvailableSAFAgents(Collection<TargetedBean> availableSAFAgents)
  {
    this.availableSAFAgents = availableSAFAgents;
  }
  
  /**
   * Returns text rather than a boolean, so a caller testing it must compare against a string such
   * as "false"; it is never parsed here.
   */
  public String getSingleTarget()
  {
    return singleTarget;
  }
  
  /**
   * Stores any string, null included, without checking that it reads "true" or "false".
   */
  public void setSingleTarget(String singleTarget)
  {
    this.singleTarget = singleTarget;
  }

}
