/*
 * Builds the services table for a cluster page. initializeData loads message bundles, checks
 * whether the target is 12c, sets default search criteria for the inclusion location, loads server
 * choices, fetches services and sizes the table. A fetch turns the model's map of service id to
 * row into OSBNodes carrying target status and entity type, then filters by optional message and
 * error ranges, sorts, and truncates to the row count. incLocation and model must be set before
 * initializeData, which dereferences both. The comparator reads the shared sortByThroughput and
 * sortByErrorRate flags, which this class only ever sets to true.
 */
package oracle.sysman.emai.pagemodel.gc.osb.cluster.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.cluster.regions.ServicesModel;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.model.gc.osb.regions.OSBNode;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

public class ServicesPageModel extends EMObject
{
    public static final String BEAN_NAME =
        "pageFlowScope.emai_pagemodel_gc_osb_cluster_regions_ServicesPageModel";

    private static Logger s_log = Logger.getLogger(ServicesPageModel.class);

    public static final String HOME_TAB_NAME = "home";
    public static final String SERVICES_TAB_NAME = "services";
    /**
     * Row cap for every location other than the home tab.
     */
    public static final int MAX_ROWS = 100;
    private List<OSBNode> osbServiceTable = new ArrayList<OSBNode>();
    private Map searchCriteria = null;
    private boolean sb12CTarget = false;
    private ResourceBundle bundle = null;
    private String incLocation;
    private ServicesModel model;
    private boolean sortByThroughput = false;
    private boolean sortByErrorRate = false;
    private int tableHeight;
    private int totalServices;
    private ResourceBundle sdkRB;
    private List<LabelValue> servers;
    private String defaultServer;
    private String serverName;

    /**
     * setDefaultSearchCriteria has to come before getServiceData, which reads searchCriteria.
     * sdkRB must also be loaded first, because createSvcTableFromMap uses it for status
     * descriptions.
     */
    public void initializeData()
    {
        s_log.info("ServicesPageModel initializeData targetName and targetType are : " + getTargetName() + " : " + getTargetType());
        bundle = getBundle();
        this.sb12CTarget = OSBUtil.is12cTarget(this.getConnection(), this.getTargetName(), this.getTargetType());
        sdkRB = this.getSDKBundle();
        //Set default searchCriteria so that it can be used everywhere
        setDefaultSearchCriteria();  
        servers = OSBUtil.getServiceBusTargetNames(this.getTargetName(),this.getTargetType(),"app_composite_contains",this.getConnection());
        // With no servers, defaultServer and serverName stay null.
        if (servers.size() >0)
        {
            this.defaultServer = servers.get(0).getValue();
        }
        this.serverName = defaultServer;
        // On the home tab the first load already sorts by message count instead of by name.
        if (incLocation.equals(HOME_TAB_NAME))
        {
            sortByThroughput = true;
        }
        getServiceData();
                //Set table height
        if(osbServiceTable != null && osbServiceTable.size() > 0)
        {
            if(incLocation.equals(HOME_TAB_NAME))
            {
                if(osbServiceTable.size() > 10)
                    tableHeight = 10;
                else
                    tableHeight = osbServiceTable.size();
            }else{
                tableHeight = 12;
            }           
        }           
    }

    /**
     * The home tab gets a 10-row cap plus a proxy-service type filter; other locations get
     * MAX_ROWS and no type filter. The map is stored in the field as well as returned.
     */
    private Map setDefaultSearchCriteria()
    {
        int maxRows = 0;
        searchCriteria = new HashMap();
        if (incLocation.equals(HOME_TAB_NAME))
        {
            maxRows = 10;
            //Applying a default filter of serviceType -> ProxyService for Home Page
            searchCriteria.put("serviceTypeId", "osb_proxy_service");
        }
        else
        {
            maxRows = MAX_ROWS;
        }
        // Stored as an autoboxed Integer, which applyRowCountFilter casts back.
        searchCriteria.put("rowCountId", maxRows);
        return searchCriteria;
    }
    
    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public String getServerName()
    {
        return serverName;
    }
    
    public void setDefaultServer(String defaultServer)
    {
        this.defaultServer = defaultServer;
    }

    public String getDefaultServer()
    {
        return defaultServer;
    }
    
    public ResourceBundle getSDKBundle()
    {
        ResourceBundle sDKUIMsgBundle =
            ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                     this.getLocale());
        return sDKUIMsgBundle;
    }
    
    /**
     * Uses the stored criteria and skips the range filters. If the model returns null or an empty
     * map, the previous table and totalServices are left as they were, unlike the one-argument
     * overload.
     */
    public void getServiceData()
    {
        Map svcDataMap = null;
        svcDataMap = model.getServices(searchCriteria);

        if (svcDataMap != null && svcDataMap.size() > 0)
        {
            createSvcTableFromMap(svcDataMap);
            //Sort this list based on proj name, service type and service name
            sortServices();
            applyRowCountFilter();
        }
    }
    
    /**
     * Replaces the stored criteria, so later no-argument calls reuse them. Filtering runs before
     * sorting and the row cap, so the cap keeps the top rows that passed the filters.
     */
    public void getServiceData(Map searchCriteria)
    {
        Map svcDataMap = null;
        this.searchCriteria = searchCriteria;
        svcDataMap = model.getServices(searchCriteria);

        if (svcDataMap != null && svcDataMap.size() > 0)
        {
            createSvcTableFromMap(svcDataMap);
            applyAdditionalFilters();
            sortServices();
            applyRowCountFilter();
        }
        else
        {
            osbServiceTable.clear();
            totalServices = 0;
        }
    }

   
    /**
     * A range filter is active when either of its keys is present. A null or absent lower bound
     * means 0 and a null or absent upper bound means Double.MAX_VALUE, and both bounds are
     * inclusive. For example, messageId "5" alone keeps nodes with 5 or more messages. When both
     * filters are active, a node must satisfy both. If any exception occurs, for instance while
     * parsing, it is logged and filtering stops, but the nodes already removed stay removed.
     */
    private void applyAdditionalFilters()
    {
        if(searchCriteria!= null && (searchCriteria.containsKey("messageId") || searchCriteria.containsKey("messageId1")
        || searchCriteria.containsKey("errorId") || searchCriteria.containsKey("errorId1") ))
        {
            Iterator<OSBNode> iter = null; 
            iter = osbServiceTable.listIterator();
            OSBNode serviceNode = null;
            double minMsg = 0;
            double maxMsg = 0;
            double minError = 0;
            double maxError = 0;
            boolean msgFilterApplied = false;
            boolean errorFilterApplied = false;

            try
            {
                if(searchCriteria.containsKey("messageId") || searchCriteria.containsKey("messageId1"))
                {
                    // Either filter switches the comparator to metric order for this and later
                    // sorts.
                    msgFilterApplied = true;
                    //Sort table by Throughput as msg filter is applied
                    sortByThroughput = true;
                    //check if from message filter is passed or not
                    if(searchCriteria.get("messageId") == null)
                    {
                        minMsg = 0;
                    }
                    else
                    {
                        minMsg = OSBUtil.parseDouble(searchCriteria.get("messageId"));
                    }
                    //check if To message filter is passed or not
                    if(searchCriteria.get("messageId1") == null)
                    {
                        maxMsg = Double.MAX_VALUE;
                    }
                    else
                    {
                        maxMsg = OSBUtil.parseDouble(searchCriteria.get("messageId1"));
                    }
                }
                if(searchCriteria.containsKey("errorId") || searchCriteria.containsKey("errorId1"))
                {
                    errorFilterApplied = true;
                    //Sort table by ErrorRate as error filter is applied
                    sortByErrorRate = true;
                    //check if from error filter is passed or not
                    if(searchCriteria.get("errorId") == null)
                    {
                        minError = 0;
                    }
                    else
                    {
                        minError = OSBUtil.parseDouble(searchCriteria.get("errorId"));
                    }
                    //check if To error filter is passed or not
                    if(searchCriteria.get("errorId1") == null)
                    {
                        maxError = Double.MAX_VALUE;
                    }
                    else
                    {
                        maxError = OSBUtil.parseDouble(searchCriteria.get("errorId1"));
                    }
                }

                while(iter.hasNext())
                {                 
                    serviceNode = iter.next();
                    //Both message and error filters are applied
                    if(msgFilterApplied && errorFilterApplied)
                    {
                        //Msgs and Error(Fails) are in within range
                        if (serviceNode.getMessages() >= minMsg && serviceNode.getMessages() <= maxMsg &&
                             serviceNode.getError() >= minError && serviceNode.getError() <= maxError)
                        {
                            continue;
                        }
                        //Msgs and error(fails) are not in range, remove this service node from svcTable
                        else
                        {
                            // Removal goes through the iterator so the loop can keep walking the
                            // same list.
                            iter.remove();
                        }
                    }
                    //Only Message or error filter are applied, not both
                    else if( msgFilterApplied || errorFilterApplied)
                    {                 
                        //Msg filter is applied
                        if(msgFilterApplied)
                        {
                            //Message filter satisfies, continue
                            if(serviceNode.getMessages() >= minMsg && serviceNode.getMessages() <= maxMsg)
                            {
                                continue;
                            }
                            //message filter is not satisfied, remove
                            else
                            {
                                iter.remove();
                            }
                        }
                        //Error(fail) filter is applied
                        else if(errorFilterApplied)
                        {
                            //Error Filter is satisfied
                            if(serviceNode.getError() >= minError && serviceNode.getError() <= maxError)
                            {
                                continue;
                            }
                            else
                            {
                                iter.remove();
                            }
                        }
                    }
                }// while loop ends

            }
            catch(Exception e)
            {
                s_log.severe("Exception occured in applyFilter() : ",e);
            }
        }
    }

    private void applyRowCountFilter()
    {            
        // rowCountId must be an Integer or the cast throws. For example, a cap of 100 with 150
        // sorted services keeps the first 100.
        if(searchCriteria != null && searchCriteria.get("rowCountId") != null)
        {
            int rowCount = ((Integer)searchCriteria.get("rowCountId")).intValue();
            //Apply rowCount filter
            if (osbServiceTable != null && osbServiceTable.size() > rowCount)
            {
                // The table becomes a new list holding the first rowCount entries.
                osbServiceTable = new ArrayList<OSBNode>(osbServiceTable.subList(0, rowCount));
            }
        }
    }

    //Sort data based on service type, proj name and service name
    private void sortServices()
    {
        Collections.sort(osbServiceTable, new SBServicesComparator());
    }
    
    /**
     * With neither flag set, nodes sort by project name ascending, then type descending (c2
     * against c1), then service id ascending; that branch returns before the negation. With either
     * flag set, the order is by messages and then errors, both descending after the final
     * negation: 10 against 20 messages gives -1, then 1, so 20 comes first. sortByErrorRate alone
     * still ranks by messages first. An exception is logged and the result reached so far is
     * returned without negation.
     */
    private class SBServicesComparator implements Comparator
    {
    @Override
    public int compare(Object o1,
                         Object o2)
      {
        int result = 0;
        OSBNode c1 = (OSBNode)o1;
        OSBNode c2 = (OSBNode)o2;

        try
        {
            //if neither sort flag is set, sort by project name, service type and service id;
            //otherwise sort by message rate and then error rate
            if(!sortByThroughput && !sortByErrorRate)
            {
                 result = c1.getProjectName().compareTo(c2.getProjectName());
                 if(result == 0)
                 {
                     result = c2.getType().compareTo(c1.getType());
                     if(result == 0)
                     {
                         result = c1.getServiceid().compareTo(c2.getServiceid());

                     }
                 }
                 return result;
            }
            else
            {
                if(c1.getMessages() == c2.getMessages())
                {
                    if(c1.getError() == c2.getError())
                    {
                        result = 0;
                    }
                    else if(c1.getError() < c2.getError())
                    {
                        result = -1;
                    }
                    else
                    {
                        result = 1;
                    }
                }
                else if(c1.getMessages() < c2.getMessages())
                {
                    result = -1;
                }
                else
                {
                    result = 1;
                }
            }
        }
        catch(Exception e)
        {
            s_log.warning("Error in comparing faults comparison",e);
            return result;
        }
        result *=-1;
        return result;
   }
    }

    /**
     * Clears the current list object in place before refilling it. A target status of 1 leaves
     * every node up. Any other number marks every node down and passes that status string to
     * OSBNode. No status leaves nodes up, and a non-numeric status makes parseInt throw.
     */
    public void createSvcTableFromMap(Map svcDataMap)
    {
        //Make list empty
        osbServiceTable.clear();
        Iterator iter = svcDataMap.entrySet().iterator();
        
        String serviceId = null;
        OSBNode node  = null;
        
        Map<String, String> statusTargetMap = OSBUtil.getTargetStatus(this.getTargetName(), this.getTargetType(),
                                                                      this.getConnection());
        String statusTarget = null;
        String statusInstance = null;
        boolean statusUp = true;
        if (statusTargetMap.get("status") != null)
        {
            statusTarget = statusTargetMap.get("status").toString();
            if (Integer.parseInt(statusTarget) != 1)
            {
                statusInstance = statusTarget;
                statusUp = false;
            }
        }

        if (iter != null)
        {
            Map row = null;
            while(iter.hasNext())
            {
                Map.Entry entry = (Map.Entry)iter.next();
                serviceId = (String)entry.getKey();
                s_log.info(entry.getKey() + " = " + entry.getValue());
                row = (Map)entry.getValue();
                //Put the servcieId in the row also
                row.put("serviceId", serviceId);
                node = OSBNode.createInstance(row, statusUp, statusInstance,true);                    
                // Types not listed here keep whatever entity type OSBNode.createInstance gave
                // them.
                if (node.getType() != null)
                {
                    if (node.getType().equals("ProxyService"))
                    {
                        node.setEntityType("osb_proxy_service");
                    }
                    else if (node.getType().equals("BusinessService"))
                    {
                        node.setEntityType("osb_business_service");
                    }
                    else if (node.getType().equals("Pipeline"))
                    {
                        node.setEntityType("osb_pipeline");
                    }
                    else if (node.getType().equals("Split-Join"))
                    {
                        node.setEntityType("osb_splitjoin");                                    
                    }
                }
                node.setStatusDesc(OSBUtil.getStatusDescription(sdkRB, node.getStatus()));
                osbServiceTable.add(node);
            }
        }  
        // Counts every service from the map, before the range filters and the row cap are applied.
        totalServices = osbServiceTable.size();
    }

    public ResourceBundle getBundle()
    {
        return ResourceBundle.getBundle(OSBMsg.class.getName(),
                                        getLocale());

    }

    /**
     * Returns "" until initializeData has loaded the bundle. After that, an unknown id makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    public String getRBString(String id)
    {
        String str = "";
        if (bundle != null)
        {
            str = bundle.getString(id);
        }
        return str;
    }


    public void setIncLocation(String incLocation)
    {
        this.incLocation = incLocation;
    }

    public String getIncLocation()
    {
        return incLocation;
    }

    public void setModel(ServicesModel model)
    {
        this.model = model;
    }

    public ServicesModel getModel()
    {
        return model;
    }

    public boolean isSb12CTarget()
    {
        return sb12CTarget;
    }

    public void setOsbServiceTable(List<OSBNode> osbServiceTable)
    {
        this.osbServiceTable = osbServiceTable;
    }

    public List<OSBNode> getOsbServiceTable()
    {
        return osbServiceTable;
    }

    /**
     * Fixed metric group name; the getters below return fixed metric column names, likewise for
     * use by the page.
     */
    public String getServicesMetricGroupName()
    {
        return "SBClusterServices";
    }

    public String getMessagesPerMinMCName()
    {
        return "countStat.rate";
    }

    public String getErrorsPerMinMCName()
    {
        return "errorStat.rate";
    }

    public String getAvgResTimeMCName()
    {
        return "avgStat";
    }
    
    public String getWssvMCName()
    {
        return "wssStat.rate";
    }    
    
    public void setTableHeight(int tableHeight)
    {
        this.tableHeight = tableHeight;
    }

    public int getTableHeight()
    {
        return tableHeight;
    }
    
    public void setTotalServices(int totalServices)
    {
        this.totalServices = totalServices;
    }

    public int getTotalServices()
    {
        return totalServices;
    }
    
    public void setServers(List<LabelValue> servers)
    {
        this.servers = servers;
    }

    public List<LabelValue> getServers()
    {
        return servers;
    }
}
