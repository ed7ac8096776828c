package oracle.sysman.emai.model.sca.composite.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.hw.WorkflowComponent;
import oracle.soa.management.facade.hw.WorkflowTaskFormUri;
import oracle.soa.management.internal.facade.hw.WorkflowTaskFormUriImpl;

/**
 * Holds an editable list of task form URIs for one workflow component and writes it back as a map
 * keyed by application name.
 */
public class TaskComponentConfigModel
{

  private Locator m_locator = null;

  private TaskComponent m_component = null;

  private ArrayList<TaskFormURI> m_URIList = null;

  // The app names which are selected to be removed from the
  // workflow's task form application map
  private ArrayList<String> m_removedURIList = null;

  public TaskComponentConfigModel(Locator a_locator, TaskComponent a_component)
  {
    m_locator = a_locator;
    m_component = a_component;
  }

  /**
   * Reads the Task configuration from the corresponding Workflow component
   */
  public void readTaskConfig()
  {
    System.out.println("******DEBUG::In TaskComponentConfigModel.getTaskFormURI()");
    // Without a locator nothing is read and any earlier list is kept.
    if(m_locator == null)
      return;
    try
    {
      // Both lists are cleared before the lookup, so a failed or non-workflow lookup leaves them
      // empty rather than stale.
      if(m_URIList != null){
        m_URIList.clear();
      }
      if(m_removedURIList != null){
        m_removedURIList.clear();
      }
      Component component =
                     m_locator.lookupComponent(m_component.getDN().getLocatorFormat());
      System.out.println("******DEBUG::Recieved component :" + component);
      if(component != null && component instanceof WorkflowComponent) {
System.out.println("******DEBUG::component instanceof WorkflowComponent");
  
        // get the uri map from the workflow component
        Map<String, WorkflowTaskFormUri> uriMap =
                                       ((WorkflowComponent)component).getTaskFormURI();
        System.out.println("******DEBUG::Size of configMap :" + uriMap.size());
        // create URI list from the map and assign it to global property
        m_URIList = createListFromMap(uriMap);
        System.out.println("********DEBUG::uriList.size() :" + m_URIList.size());
      }
    }
    catch(Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Updates the URI list of the workflow.
   */
  public void updateTaskConfig()
  {
    if(m_locator == null)
      return;
    try {
      // creating the Map for the URI list and setting it to the
      // corresponding workflow component
      Map<String, WorkflowTaskFormUri> map = createMapFromList();
      // An empty or missing map is never written, so removing every entry cannot clear the
      // component's configuration.
      if(map == null || map.size() <= 0) {
        return;
      }
      Component component =
                     m_locator.lookupComponent(m_component.getDN().getLocatorFormat());
      System.out.println("The Workflow Component in updateTaskConfig() is = " + component);
      if(component != null && component instanceof WorkflowComponent) {
        ((WorkflowComponent)component).setTaskFormURI(map);
      }
    }

    catch(Throwable th) {
      th.printStackTrace();
      throw new RuntimeException(th);
    }
  }

  private Map<String, WorkflowTaskFormUri> createMapFromList()
  {
    if(m_URIList == null)
      return null;
    // creating the Map for the URI list, without the removed app names
    Map<String, WorkflowTaskFormUri> map = new HashMap<String, WorkflowTaskFormUri>();
    // If two entries share an application name, the later one wins in the map.
    for(TaskFormURI formURI : m_URIList) {
      String appName = formURI.getAppName();
      System.out.println("In createMapFromList(), appName = " + appName);
      WorkflowTaskFormUri wfTaskFormURI = new WorkflowTaskFormUriImpl();
      wfTaskFormURI.setUri(formURI.getURI());
      wfTaskFormURI.setHostname(formURI.getHostName());
      wfTaskFormURI.setHttpPort(formURI.getHttpPort());
      wfTaskFormURI.setHttpsPort(formURI.getHttpsPort());
      // Add the app/url pair to map
      map.put(appName, wfTaskFormURI);
    }
    // Removals are applied after building; a name that is added again is taken off the removed
    // list, so it is kept.
    if(m_removedURIList != null && m_removedURIList.size() > 0) {
      for(String appName : m_removedURIList) {
        map.remove(appName);
      }
    }
    System.out.println("In createMapFromList(), the map = " + map.toString());
    return map;
  }

  private ArrayList<TaskFormURI> createListFromMap(Map<String, WorkflowTaskFormUri> uriMap)
  {
    if(uriMap == null)
      return null;
    ArrayList<TaskFormURI> list = new ArrayList<TaskFormURI>();
    Iterator<Map.Entry<String, WorkflowTaskFormUri>> iterator =
                                                             uriMap.entrySet().iterator();
    Map.Entry<String, WorkflowTaskFormUri> entry = null;

    while(iterator.hasNext()) {
      entry = iterator.next();
      TaskFormURI formURI = new TaskFormURI();
      // One list entry per map entry; order follows the map's iteration order.
      formURI.setAppName(entry.getKey()); // the application name
      WorkflowTaskFormUri wfTaskFormURI = entry.getValue();
      formURI.setURI(wfTaskFormURI.getUri());// the uri
      formURI.setHostName(wfTaskFormURI.getHostname());
      formURI.setHttpPort(wfTaskFormURI.getHttpPort());
      formURI.setHttpsPort(wfTaskFormURI.getHttpsPort());

      list.add(formURI);
    }
    return list;
  }

  /**
   * Adds a new task form URI
   * 
   * @param appName the new application name
   * @param uri the new URI
   */
  public void addTaskFormURI(String appName, String host, String httpPort, String httpsPort,
                             String uri)
  {
    System.out.println("**********DEBUG::in addTaskFormURI()...");
    // Duplicates are not checked; the same application name can be added more than once.
    if(m_URIList == null) {
      m_URIList = new ArrayList<TaskFormURI>();
    }
    TaskFormURI wfTaskFormURI = new TaskFormURI();
    wfTaskFormURI.setAppName(appName);
    wfTaskFormURI.setURI(uri);
    wfTaskFormURI.setHostName(host);
    wfTaskFormURI.setHttpPort(httpPort);
    wfTaskFormURI.setHttpsPort(httpsPort);
    m_URIList.add(wfTaskFormURI);
    if(m_removedURIList != null) {
      m_removedURIList.remove(appName);
    }
  }

  /**
   * Removes a task form URI
   * 
   * @param appName the application name to remove
   */
  public void removeTaskFormURI(String appName)
  {

    if(appName != null && appName.length() > 0) {

      // remove it from uriList if exists
      if(m_URIList != null) {
        // Only the first entry with this name is removed; break is needed because removing through
        // the list during iteration would otherwise fail on the next step.
        for(Iterator iterator = m_URIList.iterator(); iterator.hasNext();) {
          TaskFormURI wfTaskFormURI = (TaskFormURI)iterator.next();
          // Get the application from the uri
          String appNameInList = wfTaskFormURI.getAppName();
          // A null application name in the list throws here.
          if(appNameInList.equals(appName)) {
            m_URIList.remove(wfTaskFormURI);
            // Once found, no need to iterate over the list
            break;
          }
        }
      }
      // update remove app list
      if(m_removedURIList == null) {
        m_removedURIList = new ArrayList<String>();
      }
      // The name is recorded even when it was not found in the list, so it is also dropped from
      // the written map.
      m_removedURIList.add(appName);
    }
  }

  /**
   * Getter for the URI list
   * 
   * @return the uri list object; null if no such uri list exists
   */
  public ArrayList<TaskFormURI> getTaskFormURI()
  {
    System.out.println("**********DEBUG::in getTaskFormURI()..." + m_URIList);
    // Returns the live list, not a copy; null until read, added to or set.
    return m_URIList;
  }

  /**
   * Setter for the URI list
   * @param a_URIList the URI list
   */
  public void setTaskFormURI(ArrayList<TaskFormURI> a_URIList)
  {
    // Stores the given list itself; the removed names list is left unchanged.
    m_URIList = a_URIList;
  }

}
