/*
 * Page bean for the mod_wl_ohs proxy settings: host, port, cluster, temp dir, error page, excluded
 * path, the dynamic server list flag, match expressions and per-location rows. initializeData
 * fetches the ModWeblogicModel from view scope and reads its configuration map into these fields.
 * Match expressions are turned from a String[] into rows of {"val": expr} for table editing. apply
 * reverses that conversion, turns blank strings into null, and sends a new map to the model. The
 * location helpers add, merge and remove rows keyed by "locationuri".
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.ohs.GenericModWlsBean;
import oracle.sysman.emas.model.ohs.ModWeblogicModel;

public class ModWeblogicPageModel extends EMASObject
{
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_ModWeblogicPageModel";
	private String									weblogicHost;
	private String									weblogicPort;
	private String									weblogicCluster;
	private String									pathTrim;
	private String									pathPrepend;
	private String									tempDir; 
	private String									errorPage;
	private String									excludePath;
	private boolean									host; // proxy via host:port
	private boolean									cluster; // proxy via weblogic cluster
	private boolean									dynamicServerList;
    // this is a list of Map entry, and each entry contains the key "val"
	private List<Map<String, String>>				expression;
    // this is a list of Map entry, and each entry contains the following keys
    // "locationuri, pathPrepend, pathTrim, wlTempDir, wlHost, wlPort, wlCluster"
	private List<Map<String, Object>>				locations;

	// actual model that manages all the data
	private ModWeblogicModel						model = null;

    @Override
    public void initializeData()
    {
        // Loads the data unconditionally, unlike the other OHS page models, which check isRender
        // first.
        model = (ModWeblogicModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_ModWeblogicModel");

        loadData();
    }

	private void loadData()
    {
        // Keys read here match those apply writes, except that pathTrim and pathPrepend are not
        // read.
        Map<String, Object> map = model.getConfig();
        
        this.weblogicHost = (String) map.get("WLHost");
        this.weblogicPort = (String) map.get("WLPort");
        this.weblogicCluster = (String) map.get("WLCluster");
        this.tempDir = (String) map.get("WLTempDir");
        this.errorPage = (String) map.get("ErrorPage");
        String[] matchExpression = (String[])map.get("MatchExpression");
        // When the model has no match expressions, this.expression keeps its previous value.
        // Otherwise each array element becomes its own one-key map. For example, {"*.jsp", "*.do"}
        // becomes [{val=*.jsp}, {val=*.do}] in the same order.
        if (matchExpression != null) {
            Map<String, String> expr = null;
            this.expression = new ArrayList<Map<String, String>>();
            for (int i = 0; i < matchExpression.length; i++) {
                expr = new HashMap<String, String>();
                expr.put("val", matchExpression[i]);
                this.expression.add(expr);
            }
        }
        this.excludePath = (String) map.get("WLExcludePathOrMimeType");
        // A missing value leaves dynamicServerList as it was, which is false on first load.
        Boolean dynaList = (Boolean) map.get("DynamicServerListOn");
        if (dynaList != null) {
        	this.dynamicServerList = dynaList;
        }
        
        // locations
        this.locations= (List)map.get("locs");
    }

    /**
     * Builds a fresh map from the current fields and replaces the model's configuration in one
     * call.
     */
    public void apply()
    {
    	Map<String, Object> map = new HashMap<String, Object>();
    	// Blank values become null so that the model receives null rather than whitespace. For
    	// example, a port of "  " is stored as null both in this field and under "WLPort".
    	if (this.weblogicHost != null &&this.weblogicHost.trim().equals("")) {
    		this.weblogicHost = null;
    	}
    	if (this.weblogicPort != null &&this.weblogicPort.trim().equals("")) {
    		this.weblogicPort = null;
    	}
    	if (this.weblogicCluster != null &&this.weblogicCluster.trim().equals("")) {
    		this.weblogicCluster = null;
    	}
    	if (this.errorPage != null && this.errorPage.trim().equals("")) {
    		this.errorPage = null;
    	}
    	if (this.tempDir != null && this.tempDir.trim().equals("")) {
    		this.tempDir = null;
    	}
    	// An empty expression list is treated the same as no expressions.
    	if (this.expression != null && this.expression.size() == 0) {
    		this.expression = null;
    	}
    	if (this.excludePath != null && this.excludePath.trim().equals("")) {
    		this.excludePath = null;
    	}
    	map.put("WLHost", this.weblogicHost);
    	map.put("WLPort", this.weblogicPort);
    	map.put("WLCluster", this.weblogicCluster);
    	map.put("WLTempDir", this.tempDir);
    	map.put("ErrorPage", this.errorPage);
    	
        // Rows are turned back into a String[] in list order, taking each row's "val" entry.
        if (expression != null && expression.size()>0) {
            Iterator<Map<String, String>> itr = expression.iterator();
            String[] matchExpression = new String[expression.size()];
            Map<String, String> expr = null;
            int i=0;
            while(itr.hasNext()) {
                expr = itr.next();
                matchExpression[i++] = expr.get("val");
            }
            map.put("MatchExpression", matchExpression);
        }
        else {
            map.put("MatchExpression", null);
        }
        
        map.put("WLExcludePathOrMimeType", this.excludePath);
        // The primitive is boxed, so this key always holds a Boolean.
        map.put("DynamicServerListOn", this.dynamicServerList);
        
        map.put("locs", this.locations);
        model.setConfig(map);
    }

    public void setPathTrim(String pathTrim)
    {
        this.pathTrim = pathTrim;
    }

    public String getPathTrim()
    {
        return pathTrim;
    }

    public void setPathPrepend(String pathPrepend)
    {
        this.pathPrepend = pathPrepend;
    }

    public String getPathPrepend()
    {
        return pathPrepend;
    }

    public void setErrorPage(String errorPage)
    {
        this.errorPage = errorPage;
    }

    public String getErrorPage()
    {
        return errorPage;
    }

    public void setModel(ModWeblogicModel model)
    {
        this.model = model;
    }

    public ModWeblogicModel getModel()
    {
        return model;
    }

    public void setTempDir(String tempDir)
    {
        this.tempDir = tempDir;
    }

    public String getTempDir()
    {
        return tempDir;
    }

    public void setExcludePath(String excludePath)
    {
        this.excludePath = excludePath;
    }

    public String getExcludePath()
    {
        return excludePath;
    }

    public void setWeblogicHost(String weblogicHost)
    {
    	
        this.weblogicHost = weblogicHost;
    }

    public String getWeblogicHost()
    {
        return weblogicHost;
    }

    public void setWeblogicCluster(String weblogicCluster)
    {
        this.weblogicCluster = weblogicCluster;
    }

    public String getWeblogicCluster()
    {
        return weblogicCluster;
    }
    

    public void setHost(boolean host)
    {
        this.host = host;
    }

    public boolean isHost()
    {
        return host;
    }

    public void setCluster(boolean cluster)
    {
        this.cluster = cluster;
    }

    public boolean isCluster()
    {
        return cluster;
    }

    public void setDynamicServerList(boolean dynamicServerList)
    {
        this.dynamicServerList = dynamicServerList;
    }

    public boolean isDynamicServerList()
    {
        return dynamicServerList;
    }


    public void setExpression(List<Map<String,String>> expression)
    {
        this.expression = expression;
    }

    public List<Map<String,String>> getExpression()
    {
        return expression;
    }
    
    /**
     * The list is created on first use, so expressions can be added before any were loaded.
     */
    public void addExpression(Map<String, String> map) {
    	if (expression == null) {
    		expression = new ArrayList<Map<String, String>>();
    	}
    	expression.add(map);
    }
    
    /**
     * Compares trimmed values and removes only the first matching row. A null argument matches a
     * row whose "val" is null.
     */
    public void removeExpression(String expr) {
    	for (int i=0; i<expression.size(); i++) {
    		Map<String, String> temp = expression.get(i);
    		String tempval = temp.get("val");
    		if (expr == null && tempval == null) {
    			expression.remove(i);
    			break;
    		}
    		else if (expr.trim().equals(tempval.trim())) {
    			expression.remove(i);
    			break;
    		}
    	}
    }
    
    public int getNoOfMatchExpressions() {
    	if (expression != null) {
    		return expression.size();
    	}
    	return 0;        
    }

    public void setWeblogicPort(String weblogicPort)
    {
        this.weblogicPort = weblogicPort;
    }

    public String getWeblogicPort()
    {
        return weblogicPort;
    }

    public void setLocations(List<Map<String, Object>> locations)
    {
        this.locations = locations;
    }

    public List<Map<String, Object>> getLocations()
    {
        return locations;
    }
        
	/**
	 * Both lookups are delegated to the model and reflect the current domain, not the page's
	 * fields.
	 */
	public List<GenericModWlsBean> getWlsServersFromDomain() {
		return model.getWlsServersFromCurrentDomain();
	}
	
	public List<GenericModWlsBean> getWlsClustersFromDomain() {
		return model.getWlsClustersFromCurrentDomain();
	}

	
	public void addLocation(Map<String, Object> loc) {
		if (locations == null) {
			locations = new ArrayList<Map<String, Object>>();
		}
		locations.add(loc);
	}
	
	/**
	 * Adds a row with all seven location keys set to empty strings, so every table column has a
	 * value to bind to.
	 */
	public void addEmptyLocation() {
		Map<String, Object> loc = new HashMap<String, Object>();
        loc.put("locationuri", "");
        loc.put("pathTrim", "");
        loc.put("pathPrepend", "");
        loc.put("wlTempDir", "");
        loc.put("wlHost", "");
        loc.put("wlPort", "");
        loc.put("wlCluster", "");
        
        this.addLocation(loc);
	}

	/**
	 * The model is asked for the service-table locations and is given errors. For each location
	 * with a non-blank URI, its trimmed value is compared with each existing row's "locationuri".
	 * For example, " /app " matches a row "/app": that row keeps its own path and temp-dir
	 * settings and takes only wlHost, wlPort and wlCluster from the service table. A URI with no
	 * match is appended as the service-table map itself.
	 */
	public void autoFillLocations(List<String> errors) {
		// merge locations from the service tables: update known ones, add new ones
		List<Map<String,Object>> svcTblLocs = model.getLocationsFromServiceTables(errors);
		boolean existingLocation = false;
		for (Map<String,Object> locMap: svcTblLocs) {
			String locVal = (String)locMap.get("locationuri");
			existingLocation = false;
			// Entries whose URI is null or blank are skipped and never added.
			if (locVal != null && !locVal.trim().equals("")) {
				if (locations != null) {
					for (Map<String,Object> existingLocs: locations) {
						// The existing row's URI is compared untrimmed, so a stored " /app" does
						// not match.
						if (locVal.trim().equals(existingLocs.get("locationuri"))) {
							// replace value.
							existingLocs.put("wlHost", locMap.get("wlHost"));
							existingLocs.put("wlPort", locMap.get("wlPort"));
							existingLocs.put("wlCluster", locMap.get("wlCluster"));
							existingLocation = true;
							break;
						}//equals
					}//for 
				}//!=null
				
				if (existingLocation == false) {
					// addLocation creates the list first if this page has no locations yet.
					addLocation(locMap);
				}
			}//locval !=null
		}//for 
		
		
		
	}
	
	public int getNoOfLocations() {
		if (locations != null) {
			return locations.size();
		}
		return 0;
	}
	
	/**
	 * Removes only the first row whose trimmed "locationuri" equals the trimmed name. The list
	 * must be non-null.
	 */
	public void removeLocation(String locname) {
		for(int i=0 ; i< locations.size(); i++) {
			Map<String, Object> temp = locations.get(i);
			String tempval = (String)temp.get("locationuri");
    		if (locname == null && tempval == null) {
    			locations.remove(i);
    			break;
    		}
			else if (locname.trim().equals(tempval.trim())) {
				locations.remove(i);
				break;
			}
		}
	}
	


}
