/*
 * Loads and saves the web server's global and virtual-host settings through JMX beans reached over
 * the edit connection. initializeData picks the virtual-host bean (the named one when
 * virtualHostName is non-blank, else the base one), then populateServerProperties reads user,
 * group, roots, admin address, directory index, aliases and module lists into fields the page
 * binds to. setServerProperties writes those fields back inside one edit session: global
 * attributes, then virtual-host attributes with aliases packed as name/value composite records,
 * then module enables and disables worked out by comparing selectedModules with modulesStatusMap.
 * virtualHostName must be set before initializeData, and initializeData must run before
 * setServerProperties, because both need virtualHostMbean, serverProp and modulesStatusMap.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class OHSConfigModel extends SessionEditBaseObject
{
	   /**
	    * Holds Ohs Logger
	    */
	    private static final Logger s_log = Logger.getLogger(OHSConfigModel.class);
	    public static final String BEAN_NAME = "viewScope.emas_model_ohs_OHSConfigModel";
	    /**
	     * Names of all installed modules, filled from listInstalledModules by
	     * populateServerProperties; may be null.
	     */
	    private String[] modules; 
	    
	/**
	 * Null or blank selects the base virtual host; the same test drives isVhPage.
	 */
	private String virtualHostName=null;
	/**
	 * Target bean for the virtual-host attributes (document root, admin, directory index,
	 * aliases); resolved in initializeData and used when reading and writing.
	 */
	private ObjectName virtualHostMbean=null;
	/**
	 * Each map holds one alias under the URLPATH and FILEPATH keys; rebuilt on every load and
	 * turned into composite records on save.
	 */
	private List<Map<String,String>> aliasList;
	private String[] listenAddress; 
	/**
	 * Every installed or enabled module mapped to whether the server reports it enabled; this is
	 * the baseline setServerProperties compares against the page selection.
	 */
	private HashMap<String,Boolean> modulesStatusMap;
	private ServerProperties serverProp = null;
	/**
	 * Starts as the server's enabled modules after a load, then holds whatever the page sets
	 * before saving.
	 */
	private String[] selectedModules = null;
	
    public OHSConfigModel()
    {
    }
    
    
    public void initializeData()
    {	
    	super.initializeData();
    	
    	try
    	{
    		s_log.entering("OHSConfigModel", "initializeData()", new Object[]{});
    
    		initializeModelData();
    		MBeanServerConnection s_connection = getEditMBeanConnection();
    //To load virtual host information   
    
    
    		if ((virtualHostName != null) && (!virtualHostName.trim().equals(""))){
    			
    	        Object[] params = new Object[]{virtualHostName};
    	        String[] sig= new String[]{String.class.getName()};
    	     
    	        
    	        // A null result means the server has no virtual host of that name; it is reported
    	        // as an error instead of falling back to the base host.
    	        virtualHostMbean =   (ObjectName) JMXUtil.invokeOperation(s_connection,ohsGlobalConfigMbean, OHSConstants.GETVIRTUALHOSTBYNAME, params,sig);
    				  if (virtualHostMbean == null)
    		    	   {
    		    		LocalizedMessage sumMsg = new LocalizedMessage(OHSConstants.BUNDLE, "VIRTUALHOST_MBEAN_NOTEXISTS");
    		    		throw new EMSystemException(MessageType.ERROR, sumMsg, null);
    		    	   }
    		     	 
    		} else {
    			virtualHostMbean =  (ObjectName) JMXUtil.invokeOperation(s_connection, ohsGlobalConfigMbean, OHSConstants.OBTAINBASEVIRTUALHOST, null,null);
    			
    		}
    		// Must follow the lookup above, since it reads attributes from virtualHostMbean.
    		populateServerProperties();
    		// Set only after a complete load; any EMSystemException clears it before being
    		// rethrown.
    		render = true;
    	 
    	}//try
    	catch(EMSystemException e)
    	{
    		render = false;
    		throw e;
    	}
    	            	 
    	s_log.exiting("OHSConfigModel", "initializeData()");
    
    }

    /**
     * Sends all edits in one edit session and commits them only at the end; any exception undoes
     * the session, restores the module map from its snapshot and is rethrown as an
     * EMSystemException.
     */
    public void setServerProperties()
    {
    	s_log.entering("OHSConfigModel", "setServerProperties()", new Object[]{});
    	
    	ChangeCenterManager manager = getChangeCenterManager();
    	HashMap<String,Boolean> savedStatus = null;
		try
		{
		// Opening the session first lets endEditSession commit every write below together, or
		// undoEditSession roll them all back.
		startEditSession(manager);
		MBeanServerConnection s_connection = getEditMBeanConnection(); 
        if ( s_connection == null )
        {
            s_log.severe( "Failed to connect to administration server.", new Object[]{} );
        }
	    // User and group live on the global bean; the remaining fields go to the virtual-host bean
	    // in a second map.
	    HashMap<String, Object> attrMap = new HashMap<String, Object>();
	    attrMap.put(OHSConstants.SERVER_PROP_USER, serverProp.getUser());
	    attrMap.put(OHSConstants.SERVER_PROP_GROUP, serverProp.getGroup());
	    JMXUtil.setAttributeValuesWithRetry(s_connection, ohsGlobalConfigMbean, attrMap);
	     attrMap = new HashMap<String, Object>();
	     attrMap.put(OHSConstants.SERVER_PROP_DOC_ROOT, serverProp.getDocroot());
	     attrMap.put(OHSConstants.SERVER_PROP_SRV_ADMIN, serverProp.getAdminEmailID());
	     attrMap.put(OHSConstants.SERVER_PROP_DIR_INDEX, serverProp.getDirIndex());
	     // One composite type with two string items, name and value, whose item names also serve
	     // as their descriptions; every alias becomes one record of this type.
	     OpenType[] itemTypes = { SimpleType.STRING, SimpleType.STRING };
	     String[] itemNames = { OHSConstants.NAME, OHSConstants.VALUE };

	     CompositeType cType = null;
	     try {
	         cType =
	    	        new CompositeType( OHSConstants.ORACLE_OHS_OHSCONFIGNAMEVALUEPAIR, OHSConstants.ORACLE_OHS_OHSCONFIGNAMEVALUEPAIR, itemNames,
	    					itemNames, itemTypes);
	     } catch (OpenDataException ode) {
	         s_log.severe("Error while creating OHSConfigNameValuePair ", ode); 
	     }
	     CompositeData[] cData=null;
	    // When aliasList is null or empty, cData stays null and that null is still written as the
	    // Alias attribute.
	    if ((aliasList != null) && (aliasList.size()!=0)){
	     cData =  new CompositeData[aliasList.size()];
	   
	    Map itemValues = null;
	     		int i= 0;   
	      for (Map<String,String> alias: aliasList )
	      {
	    	  		
	                	itemValues = new HashMap();
	    			       String urlPath=alias.get(OHSConstants.URLPATH);
	          			   String filePath=alias.get(OHSConstants.FILEPATH);
	          			   // Both parts are trimmed before sending, so " /docs " is stored as
	          			   // "/docs"; a missing key gives null here and the resulting exception
	          			   // reaches the outer catch, which undoes the session.
	          			   urlPath = urlPath.trim();
	          			   filePath= filePath.trim();
	          			   
	          			   itemValues.put(OHSConstants.NAME, urlPath);
	          			   itemValues.put(OHSConstants.VALUE, filePath);
	          			   
	          			 try {
		          			   // The post-increment keeps records in aliasList order, filling
		          			   // indexes 0 to size-1.
		          			   cData[i++] = 
		          					   new CompositeDataSupport(
		          							   cType,
		          							   itemValues);
	          			 }catch (OpenDataException oe)
	          				{
	          				// A record that cannot be built aborts the save; the outer catch rolls
	          				// back the attributes already set.
	          				LocalizedMessage sumMsg = new LocalizedMessage(OHSConstants.BUNDLE, "SET_SERVER_PROPERTIES_ERROR");
	          				throw new EMSystemException(MessageType.ERROR, sumMsg, null);
	          					
	          				}
	           }//for
	    }//if
	      attrMap.put(OHSConstants.ALIAS, cData);
	      JMXUtil.setAttributeValuesWithRetry(s_connection, virtualHostMbean, attrMap);
    
	      // Snapshot taken before the loop because the map is changed as each module call
	      // succeeds.
	      savedStatus = new HashMap<String,Boolean>(modulesStatusMap);
	      Set keys = modulesStatusMap.keySet();
	      Iterator keyIter = keys.iterator();
	      // One single-element argument array is reused; only params[0] changes per module.
	      Object[] params=new Object[]{""};
	      String[] sig = new String[]{ java.lang.String.class.getName()};
	      boolean found = false;
	      // For each known module: selected but not enabled gives enableModule, enabled but not
	      // selected gives disableModule, otherwise no call. With {a=true, b=false} and selection
	      // {b}, b is enabled and a disabled; selected names absent from the map are ignored, and
	      // a null selection disables every enabled module.
	      while (keyIter.hasNext()){
	    	  found = false;
	    	  String key=(String) keyIter.next();
	    	  Boolean value = modulesStatusMap.get(key);
	    	  params[0]=key.toString();
	    	  if (selectedModules!=null){
	    	  // Linear scan that stops at the first matching name.
	    	  for (int i=0 ; i< selectedModules.length; i++){
	    		  if (selectedModules[i].equals(key))
	    		  {
	    			  if (!value.booleanValue()){
	    			  	  JMXUtil.invokeOperation(s_connection, ohsGlobalConfigMbean, OHSConstants.CONFIGUREMODULE,params, sig);
	    			  	  // The map is updated as calls succeed and is restored if the session
	    			  	  // is undone; only existing keys are replaced, which keeps the
	    			  	  // iteration valid.
	    			  	  modulesStatusMap.put(key, new Boolean(true));
	    			  	 
	        		}
	    			  found =true;
	    			  break;
	    			  
	    		} 
	    	  }
	    	  }
	    	  if (!found){
	    		  if (value.booleanValue()){
	    			  JMXUtil.invokeOperation(s_connection, ohsGlobalConfigMbean, OHSConstants.DISABLEMODULE, params, sig);
	    			  modulesStatusMap.put(key, new Boolean(false));
	    			  
	    		  }
	    	  }
	      }
	
	       endEditSession(manager);
		} catch (Exception e){
			// A null savedStatus means the failure came before the module phase, so the map was
			// never changed.
			undoEditSession(manager);
			if (savedStatus != null)
				modulesStatusMap = savedStatus;
			throw emSystemException(e, null);
	
		}
    	            	 
    	s_log.exiting("OHSConfigModel", "setServerProperties()");
    			
    }
    
    public ServerProperties getServerProp()
    {
    	return this.serverProp;
    }
    
    
    public String[] getSelectedModules() {
		return this.selectedModules;
	}
    

	public void setSelectedModules(String[] mods ) {
		this.selectedModules = mods;
	}

	
	  /**
	   * Rebuilds serverProp, aliasList, modules, selectedModules and modulesStatusMap from the
	   * server, dropping any unsaved page edits; global values come from one getAttributeValues
	   * call and virtual-host values from a second one on virtualHostMbean.
	   */
	  public void populateServerProperties() {
		   
		  MBeanServerConnection s_connection = getEditMBeanConnection(); 
		  if ( s_connection == null )
	    	{
		  	s_log.severe( "Failed to connect to administration server.", new Object[]{} );
		  	}
	    serverProp = new ServerProperties();
	   String[] attrArray = null;
	   String value = null;
	   attrArray = new String[]{OHSConstants.SERVER_PROP_SRV_ROOT,OHSConstants.SERVER_PROP_USER,OHSConstants.SERVER_PROP_GROUP,OHSConstants.PORTS};
	   Map<String, Object> attrMap= JMXUtil.getAttributeValues(s_connection, ohsGlobalConfigMbean, attrArray);
	   // Values are read by position in attrArray and cast to String, so the order of names in the
	   // array matters.
	   value =(String) attrMap.get(attrArray[0]);	    	   
	   serverProp.setServerRootDir(value);
	   value = (String) attrMap.get(attrArray[1]);
	   serverProp.setUser(value);
	   value = (String) attrMap.get(attrArray[2]);
	   serverProp.setGroup(value);
	   
	   
	   attrArray = new String[]{OHSConstants.SERVER_PROP_DOC_ROOT, OHSConstants.SERVER_PROP_SRV_ADMIN,
			   OHSConstants.SERVER_PROP_DIR_INDEX,OHSConstants.ALIAS};
	   attrMap = JMXUtil.getAttributeValues(s_connection, virtualHostMbean, attrArray);
	   value = (String)attrMap.get(attrArray[0]);
	   
	   serverProp.setDocroot(value);
	   
	   value = (String) attrMap.get(attrArray[1]);
	   serverProp.setAdminEmailID(value);
	   
	   value = (String) attrMap.get(attrArray[2]);
	   serverProp.setDirIndex(value);
	   
	   Object aliases = attrMap.get(attrArray[3]);
	   
	   // aliasList is never null after a load; it is empty when the Alias attribute is absent.
	   aliasList = new ArrayList<Map<String,String>>();
	   if (aliases !=null)
	   {
		   CompositeData cData[] = (CompositeData[])aliases;
		  	   if (cData !=null)
		  	   {
			   for (int i=0; i< cData.length; i++)
				{
				   Map<String,String>alias = new HashMap<String,String>();
			   // The record's name item becomes the URL path and its value item the file path, the
			   // reverse of the packing in setServerProperties.
			   alias.put(OHSConstants.URLPATH,(String)cData[i].get(OHSConstants.NAME));
			   
			    alias.put(OHSConstants.FILEPATH,(String)cData[i].get(OHSConstants.VALUE));
			    aliasList.add(alias);
			    
				}
		  	   }
	   }//aliases
	    
	   modules = (String[]) JMXUtil.invokeOperation(s_connection, ohsGlobalConfigMbean, OHSConstants.LISTINSTALLEDMODULES, null, null);
	   selectedModules=(String[])JMXUtil.invokeOperation(s_connection, ohsGlobalConfigMbean, OHSConstants.LISTENABLEDMODULES, null, null);
	   // Enabled modules go in as true first, then installed modules not yet present as false:
	   // installed {a,b,c} with enabled {b} gives {a=false, b=true, c=false}; an enabled module
	   // missing from the installed list still gets a true entry.
	   modulesStatusMap = new HashMap<String, Boolean>();
	   if (selectedModules!= null){
		   
	    for (int i=0; i< selectedModules.length;i++)
	    	modulesStatusMap.put(selectedModules[i], new Boolean(true));
	   }
	   if (modules!=null){
	   for (int i=0 ; i< modules.length; i++){
		   if (!modulesStatusMap.containsKey(modules[i]))
			modulesStatusMap.put(modules[i], new Boolean(false));
	   	
	   }
	   }
	   
	  	}
	
	
	public void setVirtualHostName(String _vhost) {
		s_log.finest("###model set Virtual host = "+_vhost) ;
		this.virtualHostName = _vhost;
	}
	
	public String getVirtualHostName() {
		s_log.finest("###model return Virtual host = "+virtualHostName) ;
		return virtualHostName;
	}
	
	
	public List<Map<String,String>> getAliasList() {
		return aliasList;
	}
	
	
	/**
	 * True only for a non-blank name: "vh1" gives true, null or "  " gives false.
	 */
	public boolean isVhPage(){
		if ((virtualHostName !=null) &&(!virtualHostName.trim().equals("")))
		return true;
		
		return false;
	}
	
	public String[] getModules()
	{
		return this.modules;
	}


	public String[] getListenAddress() {
		return listenAddress;
	}
	
	
	public void setListenAddress(String[] list) {
		this.listenAddress = list;
	}
    
}//cls
