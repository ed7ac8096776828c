package oracle.sysman.emai.model.sca.share.task;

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
 * class TaskComponentConfigModel
 *
 */
public class TaskComponentConfigModel {
    /**
     * Edits are staged in m_URIList and m_removedURIList and reach the server only when
     * updateTaskConfig runs.
     */
    private Locator m_locator = null;
    private TaskComponentModel m_component = null;
    private ArrayList<TaskFormURI> m_URIList = null;
    private ArrayList<String> m_removedURIList = null;

    /**
     * Constructor
     * @param a_locator Locator
     * @param a_component TaskComponentModel
     */
    public TaskComponentConfigModel(Locator a_locator, TaskComponentModel a_component) {
        super();
        m_locator = a_locator;
        m_component = a_component;
    }

    /**
     * retrieve configuration information for a Task Component
     * @throws Exception on error
     */
    public void readTaskConfig() throws Exception {
        System.out.println("******DEBUG::In TaskComponentConfigModel.readTaskConfig()");
        // Without a locator nothing is read, and the lists keep their old contents.
        if (m_locator == null) {
            return;
        }
        // clear the lists first
        if (m_URIList != null) {
            m_URIList.clear();
        }
        if (m_removedURIList != null) {
            m_removedURIList.clear();
        }
        // Looks up the component from m_component.getLocatorFormat(), while updateTaskConfig uses
        // the DN's locator format.
        Component component = m_locator.lookupComponent(m_component.getLocatorFormat());
        if (component != null && component instanceof WorkflowComponent) {
            Map <String, WorkflowTaskFormUri> uriMap =
                ((WorkflowComponent)component).getTaskFormURI();
            //Using Workflow API to read configuration information
            m_URIList = createListFromMap(uriMap);
        }
    }

    /**
     * update configuration for a Task Component
     * @throws Exception on error
     */
    public void updateTaskConfig() throws Exception {
        if (m_locator == null) {
            return;
        }
        Component component = m_locator.lookupComponent (m_component.getDN().getLocatorFormat());
        System.out.println("The Workflow Component in updateTaskConfig() is = " + component);
        if (component != null && component instanceof WorkflowComponent) {
            // When nothing was read or added, start from the server's current configuration.
            if (m_URIList == null) {
                m_URIList = createListFromMap(((WorkflowComponent)component).getTaskFormURI());
                if (m_URIList != null && m_removedURIList != null) {
                    for (Iterator<TaskFormURI> it = m_URIList.iterator(); it.hasNext(); ) {
                        if (m_removedURIList.contains(it.next().getAppName())) {
                            it.remove();
                        }
                    }
                }
            }
            Map <String, WorkflowTaskFormUri> map = createMapFromList();
            if (map == null) {
                return;
            }
            //Using Workflow API to configure the workflow component
            ((WorkflowComponent)component).setTaskFormURI(map);
        }
    }

    /**
     * create the map from list<TaskFormURI>
     * @return map of HashMap<String, WorkflowTaskFormUri>
     */
    private Map<String, WorkflowTaskFormUri> createMapFromList() {
        // Null, not an empty map, signals "nothing loaded".
        if (m_URIList == null ) {
            return null;
        }
        Map<String, WorkflowTaskFormUri> map = new HashMap<String, WorkflowTaskFormUri>();
        for (TaskFormURI formURI : m_URIList) {
            String appName = formURI.getAppName();
            System.out.println("In createMapFromList(), appName = " + appName);
            WorkflowTaskFormUri wfTaskFormURI = new WorkflowTaskFormUriImpl();
            wfTaskFormURI.setUri(formURI.getURI());
            wfTaskFormURI.setHostname(formURI.getHostName());
            wfTaskFormURI.setHttpPort(formURI.getHttpPort());
            wfTaskFormURI.setHttpsPort(formURI.getHttpsPort());
            // Duplicate app names keep the last entry in list order.
            map.put(appName, wfTaskFormURI);
        }
        //now look at the m_removedURIList to see if any one needs to be removed from map
        if (m_removedURIList != null && m_removedURIList.size() > 0) {
            for (String appName : m_removedURIList) {
                map.remove(appName);
            }
        }
        System.out.println("In createMapFromList(), the map = " + map.toString());
        return map;
    }

    /**
     * create the list<TaskFormURI> from map
     * @param uriMap  HashMap<String, WorkflowTaskFormUri>
     * @return list of ArrayList<TaskFormURI>
     */
    private ArrayList<TaskFormURI> createListFromMap(Map<String,
                                                         WorkflowTaskFormUri> uriMap) {
        // Returns null rather than an empty list, so a null result from the server is kept
        // distinct from an empty one.
        if (uriMap == null ) {
            return null;
        }
        ArrayList<TaskFormURI> list = new ArrayList<TaskFormURI>();
        Iterator<Map.Entry<String, WorkflowTaskFormUri>> iterator =
            uriMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WorkflowTaskFormUri> entry = iterator.next();
            TaskFormURI formURI = new TaskFormURI();
            formURI.setAppName(entry.getKey());
            WorkflowTaskFormUri wfTaskFormURI = entry.getValue();
            formURI.setURI(wfTaskFormURI.getUri());
            formURI.setHostName(wfTaskFormURI.getHostname());
            formURI.setHttpPort(wfTaskFormURI.getHttpPort());
            formURI.setHttpsPort(wfTaskFormURI.getHttpsPort());
            list.add(formURI);
        }
        return list;
    }

    /**
     * add a single Task Form URI to the list
     * @param appName String
     * @param host String
     * @param httpPort String
     * @param httpsPort String
     * @param uri String
     */
    public void addTaskFormURI(String appName, String host,
                               String httpPort, String httpsPort,
                               String uri) {
        System.out.println("**********DEBUG::in addTaskFormURI()...");
        // Adding before any read creates the list, so a later getTaskFormURI returns only local
        // additions and never reads the server.
        if (m_URIList == null) {
            m_URIList = new ArrayList<TaskFormURI>();
        }
        TaskFormURI wfTaskFormURI = new TaskFormURI();
        wfTaskFormURI.setAppName(appName);
        wfTaskFormURI.setURI(uri);
        wfTaskFormURI.setHostName(host);
        wfTaskFormURI.setHttpPort(httpPort);
        wfTaskFormURI.setHttpsPort(httpsPort);
        // Appends without checking for an existing app name; createMapFromList then keeps the
        // later entry. A name added again is taken off the removed list, so it is kept.
        m_URIList.add(wfTaskFormURI);
        if (m_removedURIList != null) {
            m_removedURIList.remove(appName);
        }
    }

    /**
     * remove a single Task Form URI from the list
     * @param appName String
     */
    public void removeTaskFormURI(String appName) {
        // A null or empty name is ignored and not recorded for removal.
        if (appName == null || appName.length() <= 0) {
            return;
        }
        if (m_URIList != null) {
            //find the object from the list first
            for (Iterator iterator = m_URIList.iterator(); iterator.hasNext(); ) {
                TaskFormURI wfTaskFormURI = (TaskFormURI)iterator.next();
                String appNameInList = wfTaskFormURI.getAppName();
                //if found, remove it from list
                if (appNameInList.equals(appName)) {
                    // Removes only the first match; the break avoids continuing the iterator after
                    // a direct list removal.
                    m_URIList.remove(wfTaskFormURI);
                    break;
                }
            }
        }
        //make a note here to remove this from the actual map
        if (m_removedURIList == null) {
            m_removedURIList = new ArrayList<String>();
        }
        m_removedURIList.add(appName);
    }

    /**
     * get Task Form URI list(ArrayList<TaskFormURI>)
     * @return list
     * @throws Exception
     */
    public ArrayList<TaskFormURI> getTaskFormURI() throws Exception {
        System.out.println("**********DEBUG::in getTaskFormURI()..." + m_URIList);
        // Reads lazily on first access; an empty but non-null list is never reread.
        if (m_URIList == null) {
            readTaskConfig();
        }
        return m_URIList;
    }

    /**
     * set Task Form URI list (ArrayList<TaskFormURI>)
     * @param a_URIList
     */
    public void setTaskFormURI(ArrayList<TaskFormURI> a_URIList) {
        // Keeps the caller's list itself, so later edits act on it.
        m_URIList = a_URIList;
    }
    
    /**
     * Clears staged edits but keeps the lists non-null, so getTaskFormURI does not read the server
     * again.
     */
    public void cleanConfig(){
        if (m_URIList != null) {
            m_URIList.clear();
        }
        if (m_removedURIList != null) {
            m_removedURIList.clear();
        }
        
    }
}
