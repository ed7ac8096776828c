/*
 * Backs a BPEL component view: the component name comes from the DN, and the composite comes from
 * the DN's parent, which must be a CompositeDN. Every locator query is scoped by these two values.
 * initialize clears cached state and loads component details; instances, faults, recent faults,
 * references and the source are then fetched lazily and kept in fields until cleared. Instance and
 * fault queries are narrowed by lists of name/value maps set by the caller. Fault recovery uses
 * the selected action type and drops the cached fault list, and metrics calls go to the shared
 * model cast to IBPELComponent.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Reference;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCASearch;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

import org.apache.log4j.Logger;

public class BPELComponent extends SCASharedEntityModel 
{

/**
 * Page size for both the recent-faults query and the recent-instances query, so each returns at
 * most 5 entries.
 */
public final static int RECENT_FAULT_LIST_SIZE = 5; 

   /* ---------------- Filters ----------------- */
   
   // The list of filter criteria set for component instances.
   private List<Map> _instanceFilterCriteriaList = new ArrayList<>();

   // The list of filter criteria set for faults.
   private List<Map> _faultFilterCriteriaList = new ArrayList<>();
public static final String BEAN_NAME = "viewScope.bpel_Component";

   /***
    * Constructor
    * 
    */
   public BPELComponent(IAppModel appModel)
   {
      super(appModel);
   }
   
	/**
	 * Resets cached lists, names and filter criteria, then reloads component details from the
	 * locator; the other getters refill their caches lazily afterwards. onlyRecentSystemFaults and
	 * the locator field are not reset here.
	 */
	@Override
	public void initialize() {
		
		clearAll();
		clearComponentData();
		initComponentDetails();
	}
	private void clearAll() {
		 m_search = null;
		 m_instances = null;
		 m_Recentinstances = null;
		 m_faults = null;
		 allFaults = null;
		m_dateCreated = null;
		compositeDN = null;
		selectedFaultActionType = defaultActionType;
		m_impl = null;
		m_state = 0;
		m_componentName = null;
		m_compositeName = null;
		m_targetName = null;
		m_source=null;
		m_sensorDef = null;
		m_sensorActionDef = null;
		m_revision = null;
		m_label = null;
		 recentFaults = null;
		 m_references= null;
		m_componentConfig = null;
		 		 
		/*
		 * Initialize the filter criteria list.
		 */
		_instanceFilterCriteriaList = new ArrayList<>();
		_faultFilterCriteriaList = new ArrayList<>();
	   
	}

	private void clearComponentData() {
		m_instances = null;
		m_Recentinstances = null;
		m_faults = null;
		 allFaults = null;
			selectedFaultActionType = defaultActionType;
		 recentFaults = null;
		
	}
   /**
    * Queries the locator for components with this component name inside the parent composite's
    * locator-format DN and copies details from the first match. Errors are logged at debug level
    * only, which leaves the fields as clearAll set them.
    */
   private void initComponentDetails() {
	try {
	    loc = getLocator();
	    ComponentFilter filter = new ComponentFilter();
	    AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();    
		filter.setComponentName(getComponentName());        
	    CompositeDN cdn = (CompositeDN)compDN.getParent();
	    CompositeDN dn = cdn;
		 String dnStr = dn.getLocatorFormat();
	     filter.setCompositeDN(dnStr);
	    		
	    List<Component> list = loc.getComponents(filter);
	    if (list != null && list.size() > 0)
	    {
	    	for (Component comp : list)
	    	{
			     setComponentDetails(comp);
			     // Stops after the first component; any further matches are ignored.
			     break;
			     
	    	}
		    
	    }
	}
	catch(Exception ex){
		// Iffy operation...
		_sLog.debug("Error init components" + ex);
	}
}
	/**
	 * Fills target name, implementation type, definition source, sensor definitions and deployment
	 * time. The component is cast to the facade BPEL component type, so a component of another
	 * type throws, and initComponentDetails logs that exception.
	 */
	private void setComponentDetails(Component comp) throws Exception {
		String commonFormat = getDN().getCommonFormat();
		if (comp != null && commonFormat != null)
		{
			// The target name is the partition name parsed from this component's common format.
			PartitionDN partitionDN = new PartitionDN(commonFormat);
			m_targetName = partitionDN.getName();
			m_impl = comp.getImplementationType();
			m_source = comp.getDefinition();
			m_sensorDef=((oracle.soa.management.facade.bpel.BPELComponent)comp).getSensors();
			m_sensorActionDef=((oracle.soa.management.facade.bpel.BPELComponent)comp).getSensorActions();
			m_dateCreated = comp.getDeploymentTime();
		}
	}
   
   /**
    * Returns a fixed label regardless of the DN.
    */
   public String getName()
   {
     
     return "BPEL Process";
   }
   
   /*------------------------ local ---------------------- */
   
   private BPELComponentConfig m_componentConfig = null;
   protected BPELSearch m_search = null;
   protected List<BPELInstanceSummary> m_instances = null;
   protected List<BPELInstanceSummary> m_Recentinstances = null;
   protected List<Fault> m_faults = null;
   /* All system faults for the component */
   private List<Fault> allFaults = null;
   private String compositeDN;
   //TODO: Retrieve from config rather than hard-wiring it. 
   private final static FaultActionType.Type defaultActionType = FaultActionType.Type.ACTION_RETRY;
   /**
    * Both clear methods restore this to the default.
    */
   private FaultActionType.Type selectedFaultActionType = defaultActionType;
   private final static Logger _sLog = Logger.getLogger(BPELComponent.class);
   // The recent faults...
   private List<Fault> recentFaults = null;
   // Restrict the recent faults to system faults if true
   private Boolean onlyRecentSystemFaults = null;
   //Locator obj..
   protected Locator loc = null;
   protected Date m_dateCreated = null;
   protected String m_impl;
   /**
    * Read and written only through setState/getState; clearAll resets it to 0.
    */
   protected int m_state;
   protected String m_componentName;
   private String m_compositeName;
   /**
    * Filled from the partition name in setComponentDetails or by setTgtName.
    */
   private String m_targetName;
   private  String m_source;
   
    public void setState(int m_state) {
		this.m_state = m_state;
	}
	public int getState() {
		return this.m_state;
	}

  public String getAppName(){
	  return m_targetName;
  }
  
  /**
   * Derived from the DN on each call, not from m_componentName; requires the DN to be an
   * AssemblyMemberDN.
   */
  public String getComponentName(){
	  AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
	  return compDN.getName();   
  }
  
  public String getComponentHomeTitle()
  {
	  // Inserts the component name into the localized BPEL_COMPONENT_TITLE message.
	  return ResourceUtils.getAppMessage("BPEL_COMPONENT_TITLE", new String[] { getComponentName() }, getLocale());
    
  }
  
  /**
   * Reads the name of the parent CompositeDN; m_compositeName is not consulted.
   */
  public String getCompositeName(){
	  AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
	  CompositeDN cdn = (CompositeDN)compDN.getParent();
	  CompositeDN compositeDN = cdn;
	  return compositeDN.getName();   
  }
  public String getCompositeVersion(){
	  AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
	  CompositeDN cdn = (CompositeDN)compDN.getParent();
	  CompositeDN compositeDN = cdn;
	  return compositeDN.getRevision();   
  }
  public CompositeDN getCompositeDN(){
	  AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
	  CompositeDN cdn = (CompositeDN)compDN.getParent();
	  CompositeDN compositeDN = cdn;
	  return compositeDN;   
  }
  
  public void setCompositeName(String m_compositeName) {
	this.m_compositeName = m_compositeName;
}
public void setComponentName(String m_componentName) {
	this.m_componentName = m_componentName;
}
/**
 * Returns the same value as getAppName.
 */
public String getTgtName(){
	  return m_targetName;
  }
public void setTgtName(String tgtName) {
	this.m_targetName= tgtName;
}
  /**
   * Loads the definition lazily when initComponentDetails did not set it, keeping the last listed
   * component whose name equals this component name. On failure m_source stays null, so the next
   * call queries again.
   */
  public final String getSource() {
		if (m_source == null) {
				try {
					Locator loc = getLocator();
				    ComponentFilter filter = new ComponentFilter();
				    AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();    
					filter.setComponentName(getComponentName());        
				    CompositeDN cdn = (CompositeDN)compDN.getParent();
				    CompositeDN dn = cdn;
					 String dnStr = dn.getLocatorFormat();
				     filter.setCompositeDN(dnStr);
				    		
				    List<Component> list = loc.getComponents(filter);
				    for(Component comp: list)
				    {
					     if (comp.getName() != null && comp.getName().equals(getComponentName()))
					     {
					    	 m_source = comp.getDefinition();
					     }
				    	 
				    }
			    }catch(Exception e)
				{
			    	e.printStackTrace();
				}
			
			
		}
		
		return m_source;
	}
  
	private String m_sensorDef = null;

	/**
	 * Set only by setComponentDetails, so it stays null until a matching component was found.
	 */
	public final String getSensorDef()
	{
		return (m_sensorDef);
	}
  
	private String m_sensorActionDef = null;

	public final String getSensorActionDef()
	{
		return (m_sensorActionDef);
	}
		
	/**
	 * Deployment time of the matched component, or null if none was found.
	 */
	public Date getCreationDate()
	{
		return m_dateCreated;
	}

   private String m_revision;
    public String getRevision()
    {
        return (m_revision);
    }
    
    
    public void setRevision(String revision)
    {
        this.m_revision = revision;
    }
   
    private String m_label;
    public String getLabel() {
		return this.m_label;
	}
	public void setLabel(String label){
		this.m_label = label;
	}

   /**
    * get the config obj
    * 
    */    
	public BPELComponentConfig getComponentConfig() 
   {
      if (m_componentConfig == null)
      {
         // Uses m_componentName when set by setComponentName, else the DN's component name; the
         // result is cached until initialize clears it.
         m_componentConfig = new BPELComponentConfig(getLocator(),m_componentName != null ? m_componentName : getComponentName());
         
      }
      return m_componentConfig;
   }


   public void setComponentConfig(BPELComponentConfig componentConfig) {
	this.m_componentConfig = componentConfig;
}


/**
    * get search
    * 
    */    
   public BPELSearch getSearch() 
   {
      // Created on first use and kept until initialize clears it or setSearch replaces it.
      if (m_search == null)
      {

         m_search = new BPELSearch();
      }

      return m_search;
   }
   
   public void setSearch(BPELSearch search) {
	   this.m_search = search;
   }

   /* 
    * TODO: Also do we need to do performSearch here - though empty method exists now? 
    * @see oracle.sysman.emai.model.sca.share.SCASharedEntityModel#getInstances()
    */
   
   public List<BPELInstanceSummary> getInstances() {
	   // Queries again on every call with no page size, applies the instance filter criteria and
	   // replaces m_instances.
	   m_instances = _getBPELInstances(-1 /*No limit page size*/);
	  
		return m_instances;
	}
   /**
    * Cached after the first query; limited to RECENT_FAULT_LIST_SIZE entries and not narrowed by
    * the filter criteria.
    */
   public List<BPELInstanceSummary> getRecentInstances() {
	   if (m_Recentinstances == null)
	   {
		   m_Recentinstances = _getBPELInstances(RECENT_FAULT_LIST_SIZE /*Limited page size*/);
	   }
	   
	 return m_Recentinstances;
	}
      
   // Its the old hack of using plain Maps to avoid modeling the filter stuff...
   
   private List<BPELInstanceSummary> _getBPELInstances(int count)
   {
       // A positive count sets the page size and skips the filter criteria; zero or a negative
       // count applies the criteria with no page size. The result is null when the query returns
       // no instances or throws.
       List<BPELInstanceSummary> list = null;
		try
		{

			loc = getLocator();
			ComponentInstanceFilter fil = new ComponentInstanceFilter();
			fil.setComponentName(getComponentName());
			// The parent composite of the component, in locator format, scopes the query.
			fil.setCompositeDN(((ComponentDN)getDN()).getParent().getLocatorFormat());
			fil.setEngineType("bpel");

			if (count > 0)
			{
				fil.setPageSize(count);
			}
			else
			{
				fillInstanceFilterCriteria(fil);
			}

			List<ComponentInstance> l = loc.getComponentInstances(fil);

			if (l.size() > 0)
			{
				list = new ArrayList<BPELInstanceSummary>();
			}

			// Get the state, priority, flow, instance number, creation date and
			// last modified date of the bpel process...
			for (ComponentInstance inst : l)
			{
				BPELInstanceSummary bpel = new BPELInstanceSummary();

				bpel.setState(inst.getNormalizedState());
				bpel.setFlowId(inst.getECID());
				// Each instance is cast to the facade BPELInstance to read its priority.
				bpel.setPriority(((oracle.soa.management.facade.bpel.BPELInstance) inst).getPriority());
				bpel.setNumFaults(inst.getNumberOfFaults());
				bpel.setInstanceTS(inst.getCreationDate());
				Date d = inst.getCreationDate();
				String st = "";
				if (d != null)
				{
					st = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
				}
				Date dm = inst.getModifyDate();
				String stm = "";
				if (dm != null)
				{
					// The modify timestamp falls back to the creation date only when no modify
					// date exists; setCreationDate keeps the creation date.
					stm = ResourceUtils.getLocalizedTimeStamp(dm, getLocale());
				}
				else if (d != null)
				{
					stm = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
				}

				bpel.setCreationDate(d);
				bpel.setLastModifiedDate(dm);
				bpel.setInstanceId(inst.getId());
				// Each summary gets its own copy of the locale.
				bpel.setLocale((Locale) getLocale().clone());
				// The instance DN chains this component's DN with the instance id.
				bpel.setDN(new ComponentInstanceDN((ComponentDN)getDN(), inst.getId()));
				list.add(bpel);
			}

		}
		catch(Exception ex) {
		ex.printStackTrace();
	}
  
	return list;
 }

   // TODO
   public void performFaultSearch(SCASearch search) {

   }

   // TODO
   public void performSearch(SCASearch search) {

   }

   /**
    * Goes through the getAllFaults cache, so it fetches again only after the fault list was
    * cleared.
    */
   public List<Fault> getFaults()
   {
		m_faults = getAllFaults();
		return m_faults;
     
   }

   public void setFaults(List<Fault> faults) {
   	m_faults = faults;
   }
   
   List<Map <String, Object> > m_references = null;
	 
	/**
	 * Builds one row for each reference wired from this component. Target components get their
	 * mapped component type and composite references get "-1". Every row starts with zero
	 * messages, zero response time and zero faults before the model fills in metrics. The result
	 * is cached. A null composite DN returns null without caching, and an exception leaves the
	 * cache null so the next call retries.
	 */
	public List<Map <String, Object> > getAllReferences() {
		if (m_references==null)
		{
			List<Map <String, Object> > ret = new ArrayList<Map <String, Object> >();
			try
			{
				 ComponentFilter ff = new ComponentFilter();
				  
				 oracle.sysman.emai.model.sca.share.blocks.CompositeDN cdn = getCompositeDN();
				 
				 if (cdn==null)
					 return null;
				 
				 ff.setCompositeDN(cdn.getLocatorFormat());
				 ff.setComponentName(this.getComponentName());
				 List<Component> cl = getLocator().getComponents(ff);
				 for (int k=0; k<cl.size();k++)
				 {
					 Component ci = cl.get(k);
					 Map rs = ci.getReferences();
					 Iterator<String> it = rs.keySet().iterator();
					 while(it.hasNext())
					 {
						 HashMap<String,Object> rw = new HashMap<String, Object>();
						 String kk = it.next();
						 Object o = rs.get(kk);
						 // Entries that are neither a Component nor a Reference produce no row.
						 if (o instanceof oracle.soa.management.facade.Component)
						 {
							 oracle.soa.management.facade.Component tcomp =(oracle.soa.management.facade.Component)o;
							 ComponentDN cmdn = new ComponentDN(cdn, tcomp.getName()); 
							 
							 rw.put("componentType",oracle.sysman.emai.model.sca.share.common.ComponentType.mapFromLocatorType(tcomp.getImplementationType()).getValStr());
							 rw.put("name", tcomp.getName());
							 rw.put("entityType", oracle.sysman.emai.model.sca.share.common.AssemblyMemberType.COMPONENT.getValStr());
							 rw.put("commonFormat", cmdn.getCommonFormat());
							 rw.put("messages", new Integer(0));
							 rw.put("avRespTime", new Double(0));
							 rw.put("faults", new Integer(0));
							 ret.add(rw);
						 }
						 else if (o instanceof  oracle.soa.management.facade.Reference)
						 {
							
							 oracle.soa.management.facade.Reference tcomp =(oracle.soa.management.facade.Reference)o;
							 ReferenceDN cmdn = new ReferenceDN(cdn, tcomp.getName());
							 rw.put("componentType", "-1");
							 rw.put("name", tcomp.getName());
							 rw.put("entityType", oracle.sysman.emai.model.sca.share.common.AssemblyMemberType.REFERENCE.getValStr());
							 rw.put("commonFormat", cmdn.getCommonFormat());
							 rw.put("messages", new Integer(0));
							 rw.put("avRespTime", new Double(0.0));
							 rw.put("faults", new Integer(0));
							 ret.add(rw);
						 }
						 
				 	 }
				 }
				 // The list the model returns is the one kept, so it may replace the rows built
				 // above.
				 ret = ((IBPELComponent)_model).getReferenceMetrics(ret);
				 m_references = ret;
				   
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
        return m_references;
	}

	// TODO: Move into the pojo layer
	public ArrayList<ActivityMetrics> getTimeDistributionMetrics() {
		// Delegates to the model; the cast requires the model to return an ArrayList.
		return (ArrayList<ActivityMetrics>)((IBPELComponent) _model).getActivityTimeDistribution();
		
	}
	
	// TODO: Move into pojo layer...
	public Map<String, Object> getBPELComponentProcessingTime() {
		return ((IBPELComponent) _model).getBPELComponentProcessingTime();	
	}
	
	
	public  ArrayList<Object[]>  getStatesMetrics()
	{
		// Always returns a new empty list.
		return new ArrayList<Object[]>();
	}
	
	
	public List<Object[]> getProcessTimeMetrics() {
		return ((IBPELComponent) _model).getProcessingTrend();	
	}
	
	/**
	 * Recovers the given faults with the selected action and clears the
	 * cached fault list.
	 */
	public void recoverFaults(List<Fault> faults)
	{
		// Uses the selected action, which defaults to retry. The recent-faults cache is not
		// cleared here.
		Locator locator = getLocator();
		try {
			// Recovery errors are passed on to the caller; the fault list is cleared either way so
			// the next read refetches.
			BPELFaultHandler.recoverFaults(locator, faults, selectedFaultActionType);
		} catch (Exception e) {
			setAllFaults(null);
			throw new RuntimeException(e.getMessage(), e);
		}
		
		// Refresh the Fault List...
		List<Fault> lst = null;
		setAllFaults(lst);
		
		
	}
	
	
	public void setAllFaults(List<Fault> allFaults) {
		this.allFaults = allFaults;
	}

	// Do the actual fault retrieval here...
	public void fetchFaults(){
		// Applies the fault filter criteria. With no DN, allFaults is left unchanged. A null
		// result becomes an empty list so getAllFaults treats it as loaded, and an exception
		// leaves allFaults as it was.
		try
		{
			if (getDN() != null)
			{
				allFaults = BPELFaultHandler.getFaultsForComponent(getLocator(),((ComponentDN)getDN()).getParent().getLocatorFormat(), 
	                 this.getComponentName(), getLocale(), _faultFilterCriteriaList);

				if (allFaults == null)
				{
					allFaults = new ArrayList<Fault>();
				}
			}
			
		}catch(Exception e)
		{
			e.printStackTrace(System.out);
		}	
	}

	/* Used to retrieve *all* Faults */
	public List<Fault> getAllFaults() {
		
		// Fetches only while no list is cached; clearFaults, recoverFaults or setAllFaults(null)
		// force a new fetch.
		if (allFaults == null)
		{
			fetchFaults();
		}
		
		return allFaults;
	}

	public FaultActionType.Type getSelectedFaultActionType() {
		
		// A null set through setSelectedFaultActionType reverts to the default here.
		if (selectedFaultActionType == null)
		{
			// Use a default
			selectedFaultActionType = defaultActionType;
		}
		
		return selectedFaultActionType;
	}

	public void setSelectedFaultActionType(
			FaultActionType.Type selectedFaultActionType) {
		this.selectedFaultActionType = selectedFaultActionType;
	}
	
	/**
	 * Stored as given; getInstances reads it on each call.
	 */
	public void setInstanceFilterCriteria(List<Map> list) {
		_instanceFilterCriteriaList = list;
	}

	public List<Map> getInstanceFilterCriteria() {
		return _instanceFilterCriteriaList;
	}
	
	/**
	 * Each criteria map holds a "name" and a "value" entry. Values that are null or blank after
	 * trimming are skipped, and unknown names are ignored. Date criteria must hold Date values.
	 * Any exception stops the remaining criteria and is printed.
	 */
	private void fillInstanceFilterCriteria(ComponentInstanceFilter filter)
	{
		try
		{
			Map map = null;
			String name = null;
			Object value = null;
			for (int i=0 ; i<_instanceFilterCriteriaList.size() ; i++)
			{
				map = _instanceFilterCriteriaList.get(i);
				name = (String)map.get("name");
				value = map.get("value");
				_sLog.debug(">>>>>>>>>>> Criteria : name = "+name +",  value = "+value);
				if (value == null || "".equals(value.toString().trim()))
				{
					continue;
				}

				if (name.equals("instance_id"))
				{
					filter.setId(value.toString());
				}
				else if (name.equals("instance_state"))
				{
					// Finds the state whose display string in STATES_MAP equals the value and
					// filters by its ordinal; with no break, the last matching state wins.
					Instance.STATES[] states = Instance.STATES.values();
					for (int j=0 ; j<states.length ; j++)
					{
						if (Instance.STATES_MAP.get(states[j]).equals(value.toString()))
						{
							filter.setNormalizedState(states[j].ordinal());
						}
					}
				}

				else if (name.equals("modified_date_from"))
				{
					filter.setMinModifyDate((Date)value);
				}
				else if (name.equals("modified_date_to"))
				{
					filter.setMaxModifyDate((Date)value);
				}
				else if (name.equals("creation_date_from"))
				{
					filter.setMinCreationDate((Date)value);
				}
				else if (name.equals("creation_date_to"))
				{
					filter.setMaxCreationDate((Date)value);
				}
			}
		}
		catch(Exception x)
		{
			x.printStackTrace(System.out);
		}
	}

	/**
	 * Read by fetchFaults; a cached fault list keeps its old filtering until clearFaults is
	 * called.
	 */
	public void setFaultsFilterCriteria(List<Map> faultFilterCriteriaList) {
		this._faultFilterCriteriaList = faultFilterCriteriaList;
	}

	public List<Map> getFaultsFilterCriteria() {
		return this._faultFilterCriteriaList;
	}

	/**
	 * Retrieves the most recent faults of the component. At most
	 * RECENT_FAULT_LIST_SIZE faults are fetched.
	 * 
	 * @return the list of recent faults of the component.
	 */
	public List<Fault> getRecentFaults()
	{
		// Cached after the first successful query, and a null conversion result becomes an empty
		// list. An exception is logged and leaves the cache null, so the next call retries.
		if (recentFaults == null)
		{
			try
			{
				// Fetch latest faults for the component
				List retrievedFaultList;
				Locator locator = getLocator();
				FaultFilter faultFilter = new FaultFilter();
				faultFilter.setEngineType("bpel");
				faultFilter.setCompositeDN(((ComponentDN)getDN()).getParent().getLocatorFormat());
				faultFilter.setComponentName(this.getComponentName());
				faultFilter.setPageSize(RECENT_FAULT_LIST_SIZE);

				// if only system faults required...
				if (onlyRecentSystemFaults != null && onlyRecentSystemFaults)
				{
					Instance.FAULTTYPE[] types = Instance.FAULTTYPE.values();
					for (int i = 0; i < types.length; i++)
					{
						if (Instance.FAULTTYPE_MAP.get(types[i]).equals("System"))
						{
							_sLog.debug("--->>>> set fault type : " + i);
							faultFilter.setFaultTypes(new int[] { i });
							break;
						}
					}
				}

				retrievedFaultList = locator.getFaults(faultFilter);
				// Lets do the class conversion here..
				recentFaults = BPELFaultHandler.constructFaults(retrievedFaultList, false, getLocale());

				if (recentFaults == null)
				{
					recentFaults = new ArrayList<Fault>();
				}
			}
			catch(Exception e)
			{
				_sLog.error("Error retrieving recent faults",e);
			}
		}
		return recentFaults;
	}

	public List<Map> getQuickLinks()
	{
		// TODO: Links need to talk to 11g
		List<Map> lst = new ArrayList<Map>();
		return lst;
	}

	/**
	 * Gets the component type.
	 * 
	 * @return the component type.
	 */
	public oracle.sysman.emai.model.sca.share.common.SCAEntityType getCompType()
	{

		
			// Always BPEL, whatever the DN holds.
			return oracle.sysman.emai.model.sca.share.common.ComponentType.BPEL;
		
	}

	/**
	 * Sets the most recent faults of the component.
	 * 
	 * @param recentFaults
	 *            - the recent faults to be set.
	 */
	public void setRecentFaults(List<Fault> recentFaults) {
		this.recentFaults = recentFaults;
	}

	/**
	 * Clears the faults.
	 */
	public void clearFaults() {
		
		List<Fault> lst = null;

		setAllFaults(lst);
	}

	/**
	 * Clears the recent faults.
	 */
	public void clearRecentFaults() {
		// Makes getRecentFaults query again on its next call.
		this.recentFaults = null;
	}

	/**
	 * @param onlyRecentSystemFaults
	 *            the onlyRecentSystemFaults to set
	 */
	public void setOnlyRecentSystemFaults(Boolean onlyRecentSystemFaults) {
		// Applies only when recent faults are next fetched, so pair it with clearRecentFaults to
		// affect a list already cached.
		this.onlyRecentSystemFaults = onlyRecentSystemFaults;
	}
	
	/**
	 * Returns null here, like the two info accessors below.
	 */
	public String getComponentType(){
		return null;
	}
	
	public String getEngineType(){
		return null;
	}

	public Object getComponentInstanceInfo(	ComponentInstance ci){
		return null;
	}
	
	public Object getComponentFaultInfo(oracle.soa.management.facade.Fault f){
		return null;
	}
	
}
