/*
 * Backing bean for a services list region, with its model and page model looked up from
 * pageFlowScope on each call. It runs simple or advanced service searches and re-renders the
 * "svList" table with a partial refresh. When a row is selected it stores that service in the
 * model, and the configure and remove actions read it from there before falling back to the
 * table's own selection. It fills navigation parameters for availability pages, gets add and
 * modify URLs from per-type config handlers, and builds the sorted list of creatable service
 * types. The table binding, the row-key selection and the context menu are held on the bean
 * between requests of the same scope.
 */
package oracle.sysman.core.services.ui.regions.view;

import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.pagemodel.menu.RemoveTargetMenuCommand;
import oracle.sysman.core.services.regions.data.Service;
import oracle.sysman.core.services.regions.model.ServicesListRegionModel;
import oracle.sysman.core.services.regions.model.SvcSearchBean;
import oracle.sysman.core.services.ui.regions.pagemodel.ServicesListRegionPageModel;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.core.target.TargetType;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ServicesListRegionView
{

    public final static String          BEAN_NAME = "core_view_allservices_region";
    private static Logger               m_log = Logger.getLogger(ServicesListRegionView.class);
    /**
     * Bound through setServicesTable; processSelection reads its selected row keys and writes them
     * back, so it must be bound before a selection event arrives.
     */
    private RichTable                   m_servicesTable;
    /**
     * Lazily set to a set holding row key 0 by getTableSelection, so the first row reads as
     * selected until processSelection or setTableSelection stores a real selection.
     */
    private RowKeySet                   m_tableSelection;

    /**
     * Resolved through EL on every call instead of being cached, so every method sees the model
     * instance currently in the page flow scope.
     */
    public ServicesListRegionModel getServicesModel() {
    	ServicesListRegionModel model = null;
    	model = (ServicesListRegionModel)AdfUtil.
    		resolveVariable("pageFlowScope.core_model_allservices_region"); 
       return model;
    }
    
    
    
    public ServicesListRegionPageModel getServicesPageModel(){
		ServicesListRegionPageModel pagemodel = null;
		pagemodel = (ServicesListRegionPageModel) AdfUtil.resolveVariable("pageFlowScope.core_pagemodel_allservices_region");
		return pagemodel;
    }
    
    public ServicesListRegionView()
    {
    }	
   
    /**
     * Flips the search mode, re-renders the "srchGrp" group so the other search form shows, then
     * runs a search in the new mode: search type 1 runs the simple search and any other value runs
     * the advanced one.
     */
    public void toggleSearchType(ActionEvent ae) {
    	SvcSearchBean srch = getServicesModel().getSearchBean();
    	srch.toggle();
    	refreshUIById("srchGrp");
    	int searchOption = srch.getSearchType();
    	if (searchOption == 1)
    		handleSimpleSearch(ae);
    	else
    		handleAdvSearch(ae);
    }
    
    public void handleSimpleSearch(ActionEvent ae) {
       try {
		// A SQLException is logged and reported to the user, and the list is still refreshed,
		// so the table shows whatever the model holds.
		getServicesModel().simpleSearch();
	} catch (SQLException e) {
		m_log.severe(
	            "Exception occured while getting monitoring beacons" + e.getMessage(),
	            new Object[0]);
		FacesContext.getCurrentInstance().addMessage(null,
	            new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
	}
	refreshUIById("svList");
    }
    
    /**
     * Same flow as the simple search, but calls the model's advanced search; the error message is
     * added with a null client id, so it is shown as a page-level message rather than next to a
     * component.
     */
    public void handleAdvSearch(ActionEvent ae) {
        try {
     		getServicesModel().advSearch();
     	} catch (SQLException e) {
     		m_log.severe(
     	            "Exception occured while getting monitoring beacons" + e.getMessage(),
     	            new Object[0]);
     		FacesContext.getCurrentInstance().addMessage(null,
     	            new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
     	}
     	refreshUIById("svList");
        }
    
    
    /**
     * Writes the new create type to both the model and the page model; handleAdd later reads it
     * from the page model, so that copy must be kept in step.
     */
    public void createTypeValueChangeListener(ValueChangeEvent valueChangeEvent){
    	String createType = (String)valueChangeEvent.getNewValue();
    	String oldValue = (String)valueChangeEvent.getOldValue();
    	getServicesModel().setSelectedCreateType(createType);
    	getServicesPageModel().setCreateFacetVal(createType);
    }
    
    /**
     * Builds navigation parameters for the selected service's availability page. A generic_service
     * goes to the old JSP availability page with both svcTarget/target and svcType/type set, and
     * returns "navigateToLogicalActivity". Any other type sets only target and type plus
     * SDK_REFRESH_PAGE and returns "goto_service_availability". Example: an aggregate_service
     * named X gives target=X, type=aggregate_service, SDK_REFRESH_PAGE=true.
     */
    public String doNavigateToAvailPage() {
    	Service svc = getServicesPageModel().getSelectedSvc(); 
    	InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
        // A new bean is created when none is current, so the parameter map below is never read
        // from a null bean.
        if(ipmbean == null)
        {   
          ipmbean = new InterPageMessageBean();
        }
        Map paramMap = ipmbean.getParams();
        String svcTargetType = svc.getTarget_type();
        String svcTargetName = svc.getTargetName();
        // equals is called on the target type here, so the selected service must have a non-null
        // type; by the time of the later emptiness check it is already known to be non-null.
        if (svcTargetType.equals("generic_service")) {
        	paramMap.put("sdk_navi_param_oldpage_path", "/em/console/gensvc/admin/gensvcAvail");
        	if (svcTargetName != null && svcTargetName.length() > 0) {
        		paramMap.put("svcTarget", svcTargetName);
        		paramMap.put("target", svcTargetName);
        	}
        	if (svcTargetType != null && svcTargetType.length() > 0) {
        		paramMap.put("svcType", svcTargetType);
        		paramMap.put("type", svcTargetType); 
        	}
        } else {
        	paramMap.put("target", svcTargetName);
        	paramMap.put("type", svcTargetType); 
        	paramMap.put("SDK_REFRESH_PAGE", "true");
        }
        paramMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
        paramMap.put("sdk_navi_param_page_encoding", "JSP");
                 
        if (svcTargetType.equals("generic_service"))        
        	 return "navigateToLogicalActivity";
        else return "goto_service_availability";
    }
    
    
    
    /**
     * Targets the current-availability UIX page. The system's type and name go into type and
     * target, and the service's own name and type go into svcTarget and svcType; each is put only
     * when it is non-empty. curStatus is always put, even when the page model returns null.
     */
    public String doNavigate() {
       Service svc = getServicesPageModel().getSelectedSvc(); 
       InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
       if(ipmbean == null)
       {   
         ipmbean = new InterPageMessageBean();
       }
       Map paramMap = ipmbean.getParams();
       paramMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
       paramMap.put("sdk_navi_param_page_encoding", "UIX");
       paramMap.put("sdk_navi_param_oldpage_path", "/em/console/monitoring/availCurrent");
       String systargetType = svc.getSystemTypeKey();
       if (systargetType != null && systargetType.length() > 0)
    	   paramMap.put("type", systargetType);
       String systargetName = svc.getSystemNameKey();
       if (systargetName != null && systargetName.length() > 0)
    	   paramMap.put("target", systargetName);
       String svcTargetName = svc.getTargetName();
       if (svcTargetName != null && svcTargetName.length() > 0)
    	   paramMap.put("svcTarget", svcTargetName);
       String svcTargetType = svc.getTarget_type();
       if (svcTargetType != null && svcTargetType.length() > 0)
    	   paramMap.put("svcType", svcTargetType);
       String currStatus = getServicesPageModel().getSysCompStatus();
       paramMap.put("curStatus", currStatus);  
       // Adds a fresh map holding event=refresh as the old page's query parameters, so that page
       // reloads its data on arrival.
       paramMap.put(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS , getQueryParams());
       return "navigateToLogicalActivity";
     }
    
    public Map getQueryParams() {
	  	Map queryParams = new HashMap();
		queryParams.put("event", "refresh");
		return queryParams;
	}
    
    /**
     * Looks up the config handler for the create type chosen in the page model and returns the
     * handler's add URL. The properties pass the type, a return URL back to the services home
     * page, and the "Services" context type.
     */
    public String handleAdd() {
    	String targetType = getServicesPageModel().getSelectedCreateType();
    	ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
    	TargetConfigHandler handler=chm.getConfigHandler(targetType);
        HashMap properties = new HashMap();
        properties.put("type",targetType);
        properties.put("returnUrl","/em/faces/core-services-allServicesHome");
        properties.put("ctxType","Services");
        String url = handler.getAddURL(getCurrentRequest().getSession().getServletContext(),getCurrentRequest(),properties);
        return url; 
    }
    
    
    /**
     * Prefers the row that processSelection stored in the model. Only when none is stored does it
     * read the first selected row of the "svList" table; with no selection at all, the type and
     * name stay null and go to the handler lookup as null.
     */
    public String handleConfigure() {
    	Service service = getServicesModel().getSelectedTableData();
    	String targetType = null;
    	String targetName = null; 
    	if (service != null) {
    		targetType = service.getTarget_type();
    		targetName = service.getTargetName();
    	} else {
    	
    	RichTable svcTable = (RichTable)findComponentInRoot("svList");
    	List selectedData = TableUtilBean.getSelectedRowData(svcTable);
    	if(selectedData != null && selectedData.size() != 0 )
    	{
    		// With several rows selected, only the first is configured.
    		Service obj = (Service) selectedData.get(0);
    		targetType = obj.getTarget_type();
    		targetName = obj.getTargetName();
    	}
    	}
    	ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
    	TargetConfigHandler handler=chm.getConfigHandler(targetType);
        HashMap properties = new HashMap();
        properties.put("type",targetType);
        properties.put("target",targetName);
        properties.put("returnUrl","/em/faces/core-services-allServicesHome");
        properties.put("ctxType","Services");
        String url = handler.getModifyURL(getCurrentRequest().getSession().getServletContext(),getCurrentRequest(),properties);
        return url; 
    	
    }
    /**
     * Resolves the target the same way as handleConfigure, then runs a remove-target command
     * against it. It returns null, so JSF redisplays the current view after the action.
     */
    public String handleRemove() {
    	Service service = getServicesModel().getSelectedTableData();
    	String targetType = null;
    	String targetName = null; 
    	if (service != null) {
    		targetType = service.getTarget_type();
    		targetName = service.getTargetName();
    	} else {
    	
    	RichTable svcTable = (RichTable)findComponentInRoot("svList");
    	List selectedData = TableUtilBean.getSelectedRowData(svcTable);
    	if(selectedData != null && selectedData.size() != 0 )
    	{
    		Service obj = (Service) selectedData.get(0);
    		targetType = obj.getTarget_type();
    		targetName = obj.getTargetName();
    	}
    	}
    	// The page context must carry the target's name and type before execute, because the
    	// command gets only the EMContext and finds the target through it.
    	EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        pageContext.setName(targetName);
        pageContext.setType(targetType);
   
        RemoveTargetMenuCommand rmt = new RemoveTargetMenuCommand();
        rmt.setReturnUrl("/em/faces/core-services-allServicesHome");
         rmt.execute(emContext);
         return null;
    }

    
    
    /**
     * Casts the external request, so it assumes a servlet environment and an active FacesContext.
     */
    public static HttpServletRequest getCurrentRequest()
    {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
        return request;
    }
    
    
    
    /**
     * Merges target types from three sources in priority order, keeping the first entry for each
     * type name: TargetType entries of defaultList (other objects are skipped), then links, then
     * plain type names. A link supplies its name as the type and its text as the label, falling
     * back to the name. A plain type name is kept only when its handler class name does not end
     * with the base TargetConfigHandler class name, that is, when the type has its own handler.
     * Example: defaults [generic_service], links [generic_service, foo], types [foo, bar] yields
     * generic_service, foo from the link, and bar if it has its own handler.
     */
    public static Object[] getTypesList(HttpServletRequest request, 
    			ArrayList defaultList, String[] typeList, Link[] linkList, boolean sorted)
    {
      ArrayList totalList = new ArrayList();
      Map checkDupEntry = new HashMap();
      if(defaultList != null && defaultList.size() > 0){
    	  for(int cnt = 0; cnt < defaultList.size(); cnt++)
    	  {   
    		if(defaultList.get(cnt) instanceof TargetType){	  
    		  String tType = ((TargetType)defaultList.get(cnt)).getType();
          	  if(checkDupEntry.get(tType) == null){
          		  totalList.add(defaultList.get(cnt));
        	      checkDupEntry.put(tType,tType);
                }
    		}    
    	  }
      }
      ConfigHandlerManager chm = 
    		  ConfigHandlerManager.getInstance(request.getSession().getServletContext());

      // Filled only in the sorted branch; when sorted is false the method returns null whatever
      // was gathered.
      Object typesArray[] = null;
      for(int i = 0; linkList != null && i < linkList.length; i++){ 
        Link targetType = linkList[i];
        TargetType type = new TargetType();
        String tType = targetType.getName();
          if(checkDupEntry.get(tType) == null){
        	  type.setType(tType);
        	  String displayType  = targetType.getText();
        	  displayType =  (displayType != null) ? displayType : targetType.getName();
        	  type.setTypeDisplayName(displayType);
        	  totalList.add(type);
        	  checkDupEntry.put(tType,tType);
       }
      }
          for(int i = 0; typeList != null && i < typeList.length; i++){
            String targetType =  typeList[i];
              if(checkDupEntry.get(targetType) == null){
                 TargetConfigHandler handler=
                   chm.getConfigHandler(targetType);
                 String className = handler.getClass().getName();
                 if(!className.endsWith("oracle.sysman.emSDK.tgt.TargetConfigHandler"))
                 {
                	 TargetType type = new TargetType();
                	 type.setType(targetType);
                   	 // The label is localized for the request; the raw type name is used when no
                   	 // label comes back.
                   	 String typeDisplay  = TargetMetricUtil.getLocalizedTargetTypeLabel(request, typeList[i]);
                   	 typeDisplay =  (typeDisplay != null) ? typeDisplay : targetType;
                   	 type.setTypeDisplayName(typeDisplay);
                   	 totalList.add(type);
                   	 checkDupEntry.put(targetType,targetType);
                 }
              }
          }
        checkDupEntry = null;
        if(sorted){
           Locale locale=NLSUtil.getClientLocale(request);
           Collator coll=Collator.getInstance(locale);
           // Key i is built from entry i of totalList, and typesArray is copied from totalList in
           // the same order, so both arrays line up index for index when they are sorted together.
           CollationKey typeLabels[]=new CollationKey[totalList.size()];
           for(int i=0; i < typeLabels.length; i++){
             // The cast holds because all three loops above add only TargetType objects.
             TargetType t = (TargetType)totalList.get(i);
             typeLabels[i]=coll.getCollationKey(t.getTypeDisplayName());
           }
           typesArray=new Object[typeLabels.length];
           totalList.toArray(typesArray);
         //sort based upon collated keys
           SortVector.quickSortItemsByCollKey(typeLabels, typesArray);
        }
       return typesArray;
     }
    
    /**
     * Starts from generic_service and aggregate_service with localized labels, adds the types and
     * links allowed in the "Services" context, and sorts them by label in the client's collation
     * order. Each type becomes a map with keys typeDisplayName and targetType. Finally the two
     * default types are moved to the top.
     */
    public List <Map> getCreateServiceTypes(){
    List <Map>serviceTypes = new ArrayList <Map>();
  
    ArrayList defaultTypes = new ArrayList();
    String [] dTypes = {"generic_service" , "aggregate_service" };
    for(int i = 0; i < dTypes.length; i ++){
    	TargetType tType = new TargetType();
    	tType.setType(dTypes[i]);
        tType.setTypeDisplayName( TargetMetricUtil.getLocalizedTargetTypeLabel(getCurrentRequest(),dTypes[i]));
        defaultTypes.add(tType);
        }
    ConfigHandlerManager cfm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
    String typeList[] = cfm.getAllowAddTypes("Services");
    Link [] linkList = cfm.getAllowAddLinks("Services");
    Object typesArray[] = getTypesList(getCurrentRequest(),defaultTypes, typeList, linkList, true);
    int numType = 0;
    for (int i = 0; (typesArray != null && i < typesArray.length); i++){
    	TargetType type = (TargetType)typesArray[i];
    	HashMap <String,String>map = new HashMap<String,String>();
    	map.put("typeDisplayName", type.getTypeDisplayName());
    	map.put("targetType", type.getType());
    	serviceTypes.add(map);
    }
  return reArrangeDisplayElements(serviceTypes);
}
   
    
    public void setServicesTable(RichTable servicesTable) {
        m_servicesTable = servicesTable;
    }

    public RichTable getServicesTable() {
    	
        return m_servicesTable;
    }
    
    
    /**
     * Moves the table's current row to each added key in turn, so when several keys were added,
     * the row recorded is the one for the last key the iterator returned. The table's selected
     * keys are then copied into m_tableSelection and set back on the bound table.
     */
    public void processSelection(SelectionEvent event) throws AbortProcessingException {
       
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();
        
        // A selection event with no added set, such as a pure deselection, leaves the stored row
        // unchanged.
        if (m_rowKey == null) {
            return;
        }
        Iterator iter = m_rowKey.iterator();
        while(iter.hasNext()){
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
          }
        Service data = ((Service)table.getRowData());
        setTableData(data);
        m_tableSelection = m_servicesTable.getSelectedRowKeys();
        m_servicesTable.setSelectedRowKeys(m_tableSelection);
    }
    
    /**
     * Stores the whole row and also its name and type separately in the model, where the
     * configure, remove and navigation code read them.
     */
    private void setTableData(Service data){
        getServicesModel().setSelectedTableData(data);
    	String targetType = data.getTarget_type();
    	String targetName = data.getTargetName();
        getServicesModel().setSelectedTargetName(targetName);
        getServicesModel().setSelectedTargetType(targetType);
    }

    
    /**
     * Silently does nothing when no component with that id is found, because refreshUI skips null.
     */
    public void refreshUIById(String id) {
		refreshUI(findComponentInRoot(id));
	}
    
    public void refreshUI(UIComponent comp){
		if (comp != null){
			AdfUtil.addPartialTarget(comp);
		}
	}
    
    public UIComponent findComponentInRoot(String id) {
		UIComponent component = null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null) {
			UIComponent root = facesContext.getViewRoot();
			component = findComponent(root, id);
		}
		return component;

	}
    
    /**
     * Depth-first search over facets and children that compares the plain component id, not the
     * client id. It returns the first match in that traversal order, checking base itself first,
     * or null when nothing matches.
     */
    public UIComponent findComponent(UIComponent base, String id) {
		if (id.equals(base.getId()))
			return base;

		UIComponent children = null, result = null;

		Iterator childrens = base.getFacetsAndChildren();
		while (childrens.hasNext() && (result == null)) {
			children = (UIComponent) childrens.next();
			if (id.equals(children.getId())) {
				result = children;
				break;
			}
			result = findComponent(children, id);
			if (result != null) {
				break;
			}
		}
		return result;
	}

    public RowKeySet getTableSelection() {
        if(m_tableSelection == null){
            m_tableSelection = new RowKeySetImpl();
            m_tableSelection.add(0);
        }
        return m_tableSelection;
    }
    
    /**
     * The default set built first is replaced at once by the argument, so the field ends up
     * holding exactly tableSelection, even when that is null.
     */
    public void setTableSelection(RowKeySet tableSelection){
        if(m_tableSelection == null){
            m_tableSelection = new RowKeySetImpl();
            m_tableSelection.add(0);
          }
        this.m_tableSelection = tableSelection;
    } 
    
     
    /**
     * For a Service row, the context menu is rebuilt for that target's name and type. For any
     * other value, including null, the bound menu is emptied. Failures are only logged, so a menu
     * problem does not stop the request.
     */
    public void setContextMenuRowData(Object o) {
    	if (o instanceof Service) {
    		Service row = (Service)o;
    		String name = row.getTargetName();
    		String type = row.getTarget_type();
    		updateContextMenu(name, type);
    	} else {
    		   RichMenu menu = getContextMenu();
    		   if (menu != null) {
    		      try {
    		       // No service row: just clear the menu
    		       menu.getChildren().clear();

    		      } catch (Exception e) {
    		         m_log.severe(
    		           "Exception While accessing context menu" + e.getMessage(),
    		            new Object[0]);
    		      }
    		   }
    	}
     }

    /**
     * The menu is cleared before it is rebuilt, so items from a previously selected target never
     * remain. If no menu definition exists for the type, the menu stays empty.
     */
    private void updateContextMenu(String name, String type) {
        RichMenu menu = getContextMenu();
        if (menu != null) {
           try {
              // Clear the menu first and then populate it with fresh context
              menu.getChildren().clear();
              EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
              if (xmlTargetMenu != null) {
                 MenuUtil.populateRichMenu(menu,xmlTargetMenu,name,type);
              }
           } catch (Exception e) {
               m_log.severe(
              "Exception While accessing context menu" + e.getMessage(),
              new Object[0]);
           } 
        }
     }
     
    public void setContextMenu(RichMenu menu) {
    	m_contextMenu = menu;
    	
    }
    
    public RichMenu getContextMenu() {
    	return m_contextMenu;
    }
    
    /**
     * Null until setContextMenu binds a menu; while it is null, both context-menu methods skip
     * their work.
     */
    private RichMenu m_contextMenu=null; 
    
    /**
     * Gives a fixed slot of 0 for generic_service and 1 for aggregate_service; every other type
     * gets -1 and is left where it is.
     */
    private static int getDisplayPosition(String value, int actPos, int size)
    {
        if(value.equals("generic_service"))
            return 0;
        if(value.equals("aggregate_service"))
            return 1;
        return -1;
    }
    
    
  // Moves the generic and aggregate service types to the first two positions
  private static List <Map> reArrangeDisplayElements(List <Map> serviceTypes)
    {
        // Works on a copy, so the original sorted list can still be read in its own order while
        // entries are being swapped. Slot 1 must exist, which getCreateServiceTypes ensures
        // because it always supplies both default types.
        List <Map> reArrg = new ArrayList <Map>(serviceTypes);
        
            int len = serviceTypes.size();
            int ret = 0;
            // Each default type is swapped into its slot, and the entry there moves to where the
            // default type was. Example: [A, aggregate, B, generic] gives [generic, aggregate, B,
            // A], so the non-default entries may lose their sorted order.
            for(int i = 0; i < len; i++) {
                ret = getDisplayPosition((String)serviceTypes.get(i).get("targetType"), i, len);
                if (ret == 0 || ret == 1) {
                    // The position is looked up in the copy rather than taken from i, because an
                    // earlier swap may have moved this entry. Example: [aggregate, generic, C]
                    // first becomes [generic, aggregate, C], and the generic entry is then found
                    // already at slot 0.
                    int cur = reArrg.indexOf(serviceTypes.get(i));
                    Map displaced = reArrg.get(ret);
                    reArrg.set(ret,serviceTypes.get(i));
                    reArrg.set(cur,displaced);
                }
            }
               
        return reArrg;
    }
  
  /**
   * True only when the model's service list is non-null and has at least one entry.
   */
  public boolean getServicesExists(){
	  if(getServicesModel().getServicesList() != null && getServicesModel().getServicesList().size() > 0){
		  return true;
	  }
	  return false;
  }
  
}
