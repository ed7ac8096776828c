/*
 * Backs a tabbed page region that lists service bus services. It builds the search form's
 * attribute definitions and turns each submitted query into a name/value criteria map. The
 * searching and URL building are done by an OSBServicesModel, which every method looks up by name
 * in view scope. Tab disclosure events and the services action keep this bean's current tab, the
 * model's selected tab and the help topic in step. Row selection stores the chosen service's
 * identity in this bean, and the console and graphical-view actions later read it, so a selection
 * has to come before those actions.
 */
package oracle.sysman.emai.view.gc.osb.regions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.model.gc.osb.regions.OSBNode;
import oracle.sysman.emai.model.gc.osb.regions.OSBServicesModel;
import oracle.sysman.emai.view.gc.osb.util.GenericQueryModel;
import oracle.sysman.emai.view.gc.osb.util.QueryDefinition;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Relies on GenericQueryModel for init, processQuery and getFilterCriteriaList; getQueryDefinition
 * supplies the attribute set that the constructor hands to init.
 */
public final class OSBServicesRegionView extends GenericQueryModel{
	
	/**
	 * Expression name under which this bean is kept in view scope; the model it drives sits under
	 * its own, separate view-scope name.
	 */
	public static final String BEAN_NAME = "viewScope." + "emai_view_gc_osb_regions_OSBServicesRegionView";
	private static Logger s_log = Logger.getLogger(OSBServicesRegionView.class);


	/**
	 * Identity of the service last picked in the table; all four stay null until serviceSelection
	 * copies a row into them.
	 */
	private String entityName=null;
	private String entityType=null;
	private String targetName=null;
	private String targetType=null;	
	/**
	 * Starts true; only serviceSelection (once a row is picked) and the public setter change it.
	 */
	private boolean disableOSBServiceConsole  = true;
	
	/**
	 * Key of the disclosed tab; it starts as home, and setSelectedTab ignores null updates.
	 */
	private String _currentTab = "home";
	/**
	 * Set once in the constructor from OSBUtil.checkLicensed for the model's target and the
	 * service home path.
	 */
	private boolean licensed;    
	/**
	 * The constructor sets this to true only when the model does not report a 12c target.
	 */
	private boolean renderSBConsoleUrl;

	/**
	 * @param renderSBConsoleUrl the renderSBConsoleUrl to set
	 */
	public void setRenderSBConsoleUrl(boolean renderSBConsoleUrl) {
		this.renderSBConsoleUrl = renderSBConsoleUrl;
	}

	/**
	 * @return the renderSBConsoleUrl
	 */
	public boolean isRenderSBConsoleUrl() {
		return renderSBConsoleUrl;
	}

	
	/**
	 * Needs the view-scoped model and a current FacesContext to exist when the bean is built.
	 * Field initializers, including the label arrays below, run before this body, so
	 * getQueryDefinition already sees them when its result is passed to init. The local targetName
	 * and targetType shadow the fields, which stay null.
	 */
	public OSBServicesRegionView() {
		
		s_log.info("OSBServicesRegionView : Constructor", new Object[] {  });		
		OSBServicesModel modelObj = this.getModelObj();
		String targetName = modelObj.getTargetName();
		String targetType = modelObj.getTargetType();
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request =
			(HttpServletRequest)context.getExternalContext().getRequest();
		licensed = OSBUtil.checkLicensed(targetName,targetType, "/ai/gc/osb/serviceHome", request);
		boolean is12cTarget = modelObj.isIs12cTarget();
		if(is12cTarget) {
			this.setRenderSBConsoleUrl(false);
		} else {
			this.setRenderSBConsoleUrl(true);
		}
		init(this.getQueryDefinition());
	}
	
	public String getSelectedTab() {
		return _currentTab;
	}

	/**
	 * A null argument is ignored, so the previous tab key is kept.
	 */
	public void setSelectedTab(String currentTab) {
		    if(currentTab != null) {
			_currentTab = currentTab;
		    }
	}

	/**
	 * Handles a tab's disclosure event. On expand, the tab key is the client id's text after its
	 * last colon, so "emT:services" gives "services"; with no colon, lastIndexOf returns -1 and
	 * the whole id is used. Home and services rerun the model search with no criteria, while any
	 * other key is treated as the heat map and triggers no search. On collapse, only the tab's
	 * disclosed state changes.
	 */
	public void tabSelected(DisclosureEvent event){
			UIXShowDetail comp = (UIXShowDetail)event.getComponent();
			UIComponent src = event.getComponent();
			String srcId = (String)src.getAttributes().get("id");
			OSBServicesModel m_osbServicesModel = null;
			m_osbServicesModel = (OSBServicesModel)  EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
			if(event.isExpanded()){
				// fetch the tab id
				String currId = comp.getClientId(FacesContext.getCurrentInstance());
				_currentTab = currId.substring(currId.lastIndexOf(":") + 1);

			if(_currentTab.equals("services") ) {
			  s_log.info("OSB:  if tabSelected = services" ,new Object[]{});
			  EMHelpUtil.setHelpTopic("osb_gc_cs_services_page");
			  m_osbServicesModel.setSelectedTab("services");
			  m_osbServicesModel .search(null);
			}//end if 		
			else if(_currentTab.equals("home")) {  
			  s_log.info("OSB: if tabSelected = home" ,new Object[]{});
			  EMHelpUtil.setHelpTopic("osb_gc_cs_home_page");      
			  m_osbServicesModel.setSelectedTab("home");
                          m_osbServicesModel .search(null);
			}//end if       
			else {
			 m_osbServicesModel.setSelectedTab("heatmap");
			 EMHelpUtil.setHelpTopic("osb_cs_service_bus_heat_map");
			}//end else

			comp.setDisclosed(true);
			// Replaces the key parsed above with the component's own id attribute, unless that
			// attribute is null.
			setSelectedTab(srcId);
				
			}else{
					comp.setDisclosed(false);			
			}
				
	}		
		
	/**
	 * Defines the eight search attributes, with labels from the model's resource bundle. Their
	 * names are the keys that createSearchCriteriaMap copies, so renaming one here needs the same
	 * change there. The service type list offers five choices on a 12c target and three otherwise,
	 * is required, and starts on the select-all label. Row count starts at 100 and the other text
	 * fields start empty.
	 */
	@Override
	public QueryDefinition getQueryDefinition() {
		

		QueryDefinition qryDef = new QueryDefinition();
		s_log.info("OSBServicesRegionView : getQueryDefinition", new Object[] {  });	
		OSBServicesModel model = this.getModelObj();
		boolean  osbTarget12c   = model.is12cTarget();		
		String[][] searchObj = osbSearchObject;
        String defValue = model.getBundle().getString("SELECT_ALL"); 
         qryDef.addAttributeDefinition(searchObj[0][0],                      
                 searchObj[0][1], 
                 String.class,
                 AttributeDescriptor.ComponentType.inputText, 
                                                "",        // initial value
                                                  false, 
                                                  null
                                                 );
         qryDef.addAttributeDefinition(searchObj[1][0], 
                 searchObj[1][1], 
                 String.class,
                 AttributeDescriptor.ComponentType.inputText, 
                                                "",         // initial value
                                                 false,
                                                 null
         );
         if(osbTarget12c)
         {
        	 qryDef.addAttributeDefinition(searchObj[2][0], 
                     searchObj[2][1], 
                     String.class, 
                     AttributeDescriptor.ComponentType.selectOneChoice,
                                                    defValue,     // initial value
                                                    true,         // required 
                                                    svcTypes_12c
             );
         }
         else {
        	 qryDef.addAttributeDefinition(searchObj[2][0], 
                     searchObj[2][1], 
                     String.class, 
                     AttributeDescriptor.ComponentType.selectOneChoice,
                                                     defValue,     // initial value
                                                     true,          // required 
                                                      svcTypes_11g
             );
         }         
         qryDef.addAttributeDefinition("messageId", 
        		 getModelObj().getBundle().getString("THROUGHPUT_CHECK"),                      
                 String.class,
                 AttributeDescriptor.ComponentType.inputText, 
                                                "",         // initial value
                                                false, 
                                                null
                
         );
         qryDef.addAttributeDefinition("errorId", 
        		 getModelObj().getBundle().getString("ERROR_RATE_CHECK"), 
                 String.class,
                 AttributeDescriptor.ComponentType.inputText, 
                                                "",         // initial value
                                                 false, null
         );
        // Row count is the only text attribute with a non-empty initial value.
        qryDef.addAttributeDefinition(searchObj[3][0], 
                                         searchObj[3][1], 
                                         String.class,
                                         AttributeDescriptor.ComponentType.inputText, 
                                                        "100",  // initial value
                                                        false, 
                                                        null 
         );
        qryDef.addAttributeDefinition("messageId1", 
                                        getModelObj().getBundle().getString("THROUGHPUT_CHECK1"),
                                        String.class,
                                        AttributeDescriptor.ComponentType.inputText,
                                        "",         // initial value
                                         false, null
        );
        qryDef.addAttributeDefinition("errorId1", 
                                        getModelObj().getBundle().getString("ERROR_RATE_CHECK1"), 
                                        String.class,
                                        AttributeDescriptor.ComponentType.inputText,
                                        "", 
                                        false, null
        );

         s_log.info("OSBServicesRegionView : getQueryDefinition : " + qryDef, new Object[] {  });		
        return qryDef;
	}
	
    	/**
    	 * Opens the console page of the service last picked in serviceSelection in a new 800x600
    	 * browser window through injected script. With no selection, the entity name passed to the
    	 * model is null. Any exception is logged and not rethrown, so no window opens.
    	 */
    	public void navigateToServicePage(ActionEvent event) {
		s_log.info("navigateToOSBPage : OSBServicesRegionView" ,new Object[]{});      
		try {
			OSBServicesModel m_osbServicesModel = null;
			m_osbServicesModel = (OSBServicesModel)  EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
			String url = m_osbServicesModel.getServiceConsoleURL(this.getEntityName());
			s_log.info(" OSBServicesRegionView navigateToServicePage : coded url is : " + url,new Object[]{});
			 AdfUtil.addScript("javascript:window.open('"+url+"', 'windowName', 'width=800,height=600,resizable=yes')");
		} catch (Exception e) {
			e.printStackTrace();
			s_log.warning("in OSBServicesRegionView : navigateToServicePage : Error :: "+e,new Object[]{});
		}

	}
	
    /**
     * Copies the selected row's entity and target identity into the model and sets its topology id
     * for the graphical view region. The values are null until a row is selected, and exceptions
     * are logged, not rethrown.
     */
    public void graphicalViewPopupParam(ActionEvent event) {
		s_log.info("navigateToOSBPage : OSBServicesRegionView" ,new Object[]{});      
		try {
			OSBServicesModel m_osbServicesModel = null;
			m_osbServicesModel = (OSBServicesModel)  EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
			m_osbServicesModel.setEntityName(this.getEntityName());
			m_osbServicesModel.setEntityType(this.getEntityType());
			m_osbServicesModel.setTargetName(this.getTargetName());
			m_osbServicesModel.setTargetType(this.getTargetType());
			m_osbServicesModel.setTopologyId("osbGraphicalViewRegion");
		} catch (Exception e) {
			e.printStackTrace();
			s_log.warning("in OSBServicesRegionView : graphicalViewPopupParam : Error :: "+e,new Object[]{});
		}

	}
    
    /**
     * Looks the model up by name on every call instead of caching it; getModel does the same
     * lookup.
     */
    private OSBServicesModel getModelObj() {
        
        return (OSBServicesModel)  EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
        
    }
    /**
     * Runs a search on the model with the filter criteria of the submitted query
     * @param event
     */
    @Override
    public void processQuery(QueryEvent event) {
        super.processQuery(event);
        // Each entry is a map read through its "name" and "value" keys, as createSearchCriteriaMap
        // expects.
        List<Map> filterCriteriaList = this.getFilterCriteriaList();
        s_log.info("The selected map =" + filterCriteriaList.size(), 
                   new Object[] { });

        //Transform list of filter criteria to generic search map (used to search in the model)
        java.util.Map searchCriteria = createSearchCriteriaMap(filterCriteriaList);
        //invoke search on model with supplied criteria
        getModel().search(searchCriteria);
    }
    

 /**
  * Attribute name and bundle label pairs for the four base fields. getQueryDefinition reads them
  * by index, so the order project, service name, service type, row count must be kept.
  */
 private String[][] osbSearchObject =  { {"projectNodeId", 
                                          getModelObj().getBundle().getString("OSB_PROJECT_NAME")},

                                         {"serviceNameId", 
                                           getModelObj().getBundle().getString("OSB_SERVICE_NAME")},                                         
                                                  
                                         {"serviceTypeId", 
                                              getModelObj().getBundle().getString("SERVICE_TYPE")}, 
                                         {"rowCountId", getModelObj().getBundle().getString("ROW_COUNT")} };	
	
 /**
  * Service type choices for targets that are not 12c; the first entry is also the default value.
  */
 private String[] svcTypes_11g = { 
                                getModelObj().getBundle().getString("SELECT_ALL"), 
                                getModelObj().getBundle().getString("SELECT_PROXY_SVC"),
          	                   getModelObj().getBundle().getString("SELECT_BUSINESS_SVC")               
         };

/**
 * The 12c list adds pipeline and split-join types after the same three base entries.
 */
private String[] svcTypes_12c = { getModelObj().getBundle().getString("SELECT_ALL"), 
                                        getModelObj().getBundle().getString("SELECT_PROXY_SVC"),
                                                            getModelObj().getBundle().getString("SELECT_BUSINESS_SVC"), 
                                                            getModelObj().getBundle().getString("PIPELINE_SVC"),
                                                            getModelObj().getBundle().getString("SPLIT_JOIN_SVC")
                                        };	

private String[] compareType = {">", "<"};

    /**
     * Copies the value of each criterion whose name is one of the eight attributes into a map
     * under that same name. Other names are dropped, and a repeated name keeps its last value. For
     * example, [{name=rowCountId, value=50}, {name=other, value=x}] gives {rowCountId=50}. A null
     * or empty list gives an empty map, which the model search receives as is.
     */
    private Map createSearchCriteriaMap(List<Map> filterCriteriaList) {
        Map filterMap = new HashMap();
        if (filterCriteriaList == null || filterCriteriaList.size() == 0)
            ; // no search criteria
        else {
            // populate the filter map
            for (Map filterCriteria : filterCriteriaList) {
                s_log.info("Map =" + filterCriteria, 
                           new Object[] { });
                if (filterCriteria.get("name").equals("projectNodeId")) 
                {      filterMap.put("projectNodeId", filterCriteria.get("value"));               
                
                }
               
                if (filterCriteria.get("name").equals("serviceNameId")) 
                {   filterMap.put("serviceNameId", filterCriteria.get("value"));                
                                }
                if (filterCriteria.get("name").equals("serviceTypeId")) 
                {   filterMap.put("serviceTypeId", filterCriteria.get("value"));                
                              }
                if (filterCriteria.get("name").equals("rowCountId")) 
                {   filterMap.put("rowCountId", filterCriteria.get("value"));                
                              }
                
                 if (filterCriteria.get("name").equals("messageId")) 
                {   filterMap.put("messageId", filterCriteria.get("value"));
                }  
                 
                 if (filterCriteria.get("name").equals("errorId")) 
                                  {   filterMap.put("errorId", filterCriteria.get("value"));
                                  }  
                 
                 if (filterCriteria.get("name").equals("messageId1")) 
                                  {   filterMap.put("messageId1", filterCriteria.get("value"));
                                  }  
                 
                 if (filterCriteria.get("name").equals("errorId1")) 
                                  {   filterMap.put("errorId1", filterCriteria.get("value"));
                                  }  
               
            }//end for
        }
        return filterMap;
    }

	  /**
	   * Stores the selected table row's identity for the console and graphical-view actions and
	   * enables the console control. With several rows, the loop leaves the last row's values. An
	   * empty or null selection changes nothing, so earlier values and the enabled flag remain.
	   */
	  public void serviceSelection(SelectionEvent event){
	                List<OSBNode> osbServices =  TableUtilBean.getSelectedRowData(event);    
	        if (osbServices != null  && osbServices.size()>0){
	        	disableOSBServiceConsole = false;
	        	for(Iterator<OSBNode> iterator=osbServices.iterator();iterator.hasNext();){
	        		OSBNode select = new OSBNode();
	        		select =iterator.next();
	        		setEntityName(select.getEntityName());
	        		setEntityType(select.getEntityType());
	        		setTargetName(select.getTargetName());
	        		setTargetType(select.getTargetType());
	        	}
	        }
	    }
	  
	  /**
	   * Switches to the services tab from an action. Within the emT:osbTabs container, only the
	   * child with id services stays disclosed, and the container is queued for partial
	   * re-rendering. The bean and model tabs are still set, and the search is rerun with no
	   * criteria, even when the container is not found.
	   */
	  public void selectedServices(ActionEvent event) {
	        FacesContext facesContext =
	            FacesContext.getCurrentInstance();
	        UIXComponent tabComps = (UIXComponent)facesContext.getViewRoot().findComponent("emT:osbTabs");
	        if(tabComps != null){
	            for(Object comp : tabComps.getChildren()){
	                    if (comp instanceof UIXShowDetail ){
	                    UIXShowDetail currTab = (UIXShowDetail)comp;
	                    String currId = currTab.getId();
	                    if(currId.equals("services")){
	                        currTab.setDisclosed(true);                            
	                    } else {
	                        currTab.setDisclosed(false);
	                    }
	                }
	                
	            }
	            RequestContext.getCurrentInstance().addPartialTarget(tabComps);         
	        }
	        
	        setSelectedTab("services");
	        OSBServicesModel m_osbServicesModel = null;	        
	        
	        m_osbServicesModel = (OSBServicesModel)  EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
	        m_osbServicesModel.setSelectedTab("services");	
			  m_osbServicesModel.search(null);
	        
	    }
	  private OSBServicesModel getModel() {
	          return (OSBServicesModel)EMObjectUtil.getEMObject("viewScope.emai_gc_osb_regions_OSBServicesModel");
	      }
	

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setDisableOSBServiceConsole(boolean disableOSBServiceConsole) {
		this.disableOSBServiceConsole = disableOSBServiceConsole;
	}

	public boolean isDisableOSBServiceConsole() {
		return disableOSBServiceConsole;
	}

	public void setLicensed(boolean licensed) {
		this.licensed = licensed;
	}

	public boolean isLicensed() {
		return licensed;
	}
}
