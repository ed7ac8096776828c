/*
 * Loads and saves which WebLogic servers are assigned to the machine selected by the current JMX
 * handle. `_fetchAddServerBean` runs at construction or on first access. It installs bulk edit and
 * runtime connections in the model context, then fills an `AddServerBean` with this machine's
 * servers and the selectable ones. `update` compares the user's chosen list with the existing one.
 * It clears the machine on servers that were removed, then sets it on added servers through one
 * bulk `setAttributes` call. Per-server failures are gathered into a single HTML-formatted
 * `EMSystemException`.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.AddServerBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.ServerMBean;

public class AddServerModelBean extends BaseTxModelBean {
  private static final Logger  LOG       = Logger.getLogger(AddServerModelBean.class,
                                             "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String   BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_AddServerModelBean";
  /**
   * Holds the chosen, existing and available server names. It stays null until a fetch assigns it,
   * and `update` reads it, so a fetch must run first.
   */
  private AddServerBean        _addServerBean;

  @Override
  @PostConstruct
  public void initializeData() {
    try {
      // Any exception from the base setup or the fetch is only logged. The bean can therefore stay
      // null, and `getAddServerBean` retries later.
      super.initializeData();
      _fetchAddServerBean();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  } // initializeData

  /**
   * Returns a AddServerBean object that has all the server data for the selected machine.
   * 
   * @return {@link AddServerBean} which has machine data
   */
  public AddServerBean getAddServerBean() throws Exception {
    // Lazy retry: a fetch that failed during `initializeData` is run again here, and this time its
    // exception reaches the caller.
    if (_addServerBean == null) {
      _fetchAddServerBean();
    }
    return _addServerBean;
  }
  
  /**
   * Fetch the add server configuration details for the selected machine
   * @throws Exception
   */
  private void _fetchAddServerBean() throws Exception {
    long start = System.currentTimeMillis();
    // Both connections are wrapped and set on the model context before any `MBeanUtils` lookup, so
    // the lookups below go through these bulk connections.
    BulkMBeanServerConnection bulkRuntimeConn =
      new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn =
      new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext modelContext = getWLSModelContext();
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // Requests the attributes read later in batches: domain servers, machine and server names,
    // edit-service configuration and runtime server names.
    String[] attrDomain = { "Servers" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

    String[] attrMachine = { "Name" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,*"),
                           attrMachine);
    
    String[] attrServer = { "Name" };
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"),
                               attrServer);

    String[] attrEditServiceMBean =
    {
      "DomainConfiguration" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"),
                          attrEditServiceMBean);
    
    String[] attrServerRuntime = { "Name" };
    bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"),
                               attrServerRuntime);
    
    
    // Assigned before the handle check. If the check throws, an empty bean remains and
    // `getAddServerBean` returns it without fetching again.
    _addServerBean = new AddServerBean();
   
    JMXHandle handle = (JMXHandle) getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                             "handle.mustbe.specified"));
      
    }
    
    MachineMBean machineMBean =
      (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
    String machineName = machineMBean.getName();
    
    List<String> servers = new ArrayList<String>();
    List<String> availableSrvs = new ArrayList<String>();
    ServerMBean[] serverMBeans =
     MBeanUtils.getDomainMBean(modelContext).getServers();
    
    // With no machine name, every list stays empty.
    if(machineName != null){
    	for(ServerMBean sBean : serverMBeans)
    	{
    	  // Running managed servers are left out of both lists. Stopped servers and a running
    	  // admin server stay.
    	  if((MBeanUtils.isServerRunning(modelContext, sBean)) && (!MBeanUtils.isAdminServer(sBean, modelContext)))
    	  continue;
    	  
    	  // The machine name is compared without regard to case. Only servers already on this
    	  // machine become existing/chosen, but each server that was not skipped is offered as
    	  // available.
    	  if(sBean != null && sBean.getMachine() != null && (machineName.equalsIgnoreCase(sBean.getMachine().getName()) ))
    		  servers.add(sBean.getName());
    	  availableSrvs.add(sBean.getName());
    	}
    }

    // Chosen and existing both start from the same assignment. `update` treats any later
    // difference between them as the user's edit.
    _addServerBean.setChosenServers(servers);
    _addServerBean.setExistingServers(servers);
    _addServerBean.setAvailableServers(availableSrvs);
    LOG.fine("Fetching the Machine Config General Bean  took: " +
            (System.currentTimeMillis() - start));
  }
  
  @Override
  public void update(Object context)
        throws Exception {
    JMXHandle handle = (JMXHandle) getJMXHandle();
    String successServers = "";
    String failureServers = "";
    String exception = "";
    String returnValue = "";
    
    
    
    if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                               "handle.mustbe.specified"));
    }
    
    WLSModelContext modelContext = getWLSModelContext();
    MachineMBean machineMBean =
      (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
    
    MBeanServerConnection editConn = getEditMBeanConnection();
    
    
    // A bulk-operations MBean that applies one attribute list to many object names in a single
    // invoke.
    ObjectName bulkMbean = new ObjectName("oracle.as.util:type=BulkOperations");
    ObjectName machineObjectName = MBeanUtils.getObjectName(modelContext, machineMBean);
    
    AttributeList attrList = new AttributeList();
    // The same `Machine` attribute, pointing at this machine, is applied to every server in the
    // batch.
    Attribute   attr = new Attribute("Machine",machineObjectName);
    attrList.add(attr);
    
    List<String> updatedList = new ArrayList<String>();
    
    if((_addServerBean.getChosenServers() != null) ) 
    {
      for( String s : _addServerBean.getChosenServers())
          updatedList.add(s);
    }
    
    // create a list of servers for which machine has to be set
    updatedList.removeAll(_addServerBean.getExisitngServers());
 
    // With the same example, `deleteList` ends as {A}, the servers to detach from this machine.
    List<String> deleteList = new ArrayList<String>();
    
    for( String s : _addServerBean.getExisitngServers())
      deleteList.add(s);
   
    
    // a list of servers for which machine has to be removed
    if((_addServerBean.getChosenServers() != null)) 
    deleteList.removeAll(_addServerBean.getChosenServers());
    
    ServerMBean[] servers =  MBeanUtils.getDomainMBean(modelContext).getServers();
    
    List<ObjectName> serverObjectNames = new ArrayList<ObjectName>();
    for(int i=0;i<servers.length;i++){
    	ServerMBean sb= servers[i];
    	for(String s: updatedList){
    		// Only servers whose machine is unset or named differently are sent, so a server
    		// already on this machine is not set again.
    		if(s.equalsIgnoreCase(sb.getName()) && (sb.getMachine() == null || (sb.getMachine() != null &&(!sb.getMachine().getName().equalsIgnoreCase(machineMBean.getName())))))
    			serverObjectNames.add(MBeanUtils.getObjectName(modelContext, servers[i]));
    	}
    }
    
  //Converting List to Array with appropriate type
    
    ObjectName [] serverMBeans = new ObjectName[serverObjectNames.size()];
    
    for(int i=0;i<serverObjectNames.size();i++){
    	// Location-less names are what the bulk MBean receives. The array order follows
    	// `serverObjectNames`.
    	ObjectName name = MBeanUtils.getLocationLessObjectName(serverObjectNames.get(i));
        serverMBeans[i] = name;
    }
    
    // Detaching happens directly on each `ServerMBean` proxy, before and apart from the bulk call,
    // so these changes are not reported in the results below.
    if(deleteList.size() != 0){
       for(int i=0;i<servers.length;i++){
		    	ServerMBean sb= servers[i];
		    	for(String s: deleteList){
		    		if(s.equalsIgnoreCase(sb.getName()))
		    		sb.setMachine(null);
		    	}
     }
    }
    
    
    // The signature array must match the argument types exactly, or the MBean server cannot
    // resolve the operation. One result map comes back per object name.
    Map<String, Object> [] results = (Map<String, Object>[])editConn.invoke(bulkMbean,
                                           "setAttributes",
                                           new Object[] {serverMBeans,
                                                         attrList },
                                              new String[] { ObjectName[].class.getName(),
                                                            AttributeList.class.getName() });
    
  for(int i=0;i<results.length;i++)
   { 
	Map<String, Object> map = results[i];
    String objectName =  ((ObjectName)map.get("Result:ObjectName")).toString();
    returnValue = "";
    exception = "";
    
    // A result counts as success only when it has no exception and a non-empty return-value
    // string.
    if((AttributeList) map.get("Result:ReturnValue") != null)
     returnValue = ((AttributeList) map.get("Result:ReturnValue")).toString();
    
    
    if((Exception) map.get("Result:Exception") != null)
     exception = ((Exception) map.get("Result:Exception")).toString();
    
     if(exception.isEmpty() && (!returnValue.isEmpty())){
    	 // Takes the text between `com.bea:Name=` and the first comma. For example,
    	 // `com.bea:Name=ms1,Type=Server` gives start 0+13=13, comma at 16, so the name is `ms1`.
    	 // The name must start with that key and contain a comma.
    	 String succServer = objectName.substring((objectName.indexOf("com.bea:Name=") + "com.bea:Name=".length()), objectName.indexOf(","));
         successServers = successServers + succServer + " ";
     }
    else{
        // Each failure adds its name and exception text, followed by HTML line breaks for the
        // error dialog.
        failureServers = failureServers + objectName.substring((objectName.indexOf("com.bea:Name=") + "com.bea:Name=".length()), objectName.indexOf(","))
    		+ " (" + exception +")</br></br>";
   }
  } 
       // Throws only when at least one server failed. Any successful names are appended so the
       // user sees both outcomes; otherwise `update` returns normally.
       if(!failureServers.isEmpty()){
    	String message = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","servers.error.msg");
  		String detail = "<html> " + getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","servers.failure.message") + "</br>" + failureServers;
  					
  		if(!successServers.isEmpty())
  			detail +=  "</br>"+getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","servers.success.message")+"</br>"+successServers;
	
  		detail += " </html>";
  		throw new EMSystemException(MessageType.ERROR,
                      new LocalizedMessage(message),
                      new LocalizedMessage(detail));
       }
  }
  
  /**
   * Builds a localized sentence that embeds a console anchor to the `CoreMachineAddServer` page
   * for the handle's object, using the runtime connection held in the model context.
   */
  public String getWLSCHoppingLinkText() throws Exception {

    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                          "server.template.title");
    // Get the hoppinglinks
    String anchor =
        ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                         "CoreMachineAddServer",
                                                                   new ObjectName(getJMXHandle().getObjectIdentifier()));
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                            "servers.createserverfor.machine",
                                            entity,
                                            anchor);
  }
 
} // class AddServerModelBean
