/*
 * Loads and caches the services, references and components of one composite, each keyed by its
 * assembly member DN, plus a flag for whether any component is BPEL or BPMN. Each of the three
 * getters runs the same load, _initInterfaceInfos, when its own map is null. That load fills all
 * three maps and the flag together, so one load serves later calls to the other getters. The
 * composite handle comes from the caller or from a locator lookup on this model's DN. Port MBean
 * names for web-service bindings come from one bulk JMX getAttributes call for services and one
 * for references. getInstanceDN is a separate query that finds a composite instance for a flow's
 * ECID.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import oracle.soa.management.facade.Binding;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.CompositeInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Reference;
import oracle.soa.management.facade.Service;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.FlowDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.ReferenceInterfaceType;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;

import org.apache.log4j.Logger;

/**
 * getDN() is cast to CompositeDN throughout this class, so this model's DN must be a CompositeDN.
 */
public final class CompositeMembersModel
                                extends SCASharedEntityModel
{     
       
      
    public CompositeMembersModel(CompositeAppMembersModel appModel)
    { 
		super(appModel);         
    }
   

    /**
     * Nulling all four values makes the next getter or hasProcessComponent call run a full reload;
     * the getters also call this after a failed load.
     */
    public void initialize()
    {
       _serviceMap = null ;
       _referencesMap = null;
       _compMap = null ;
       _hasProcessComponent = null;

    }
    
	/**
	 * No handle is passed, so the load looks the composite up through the locator.
	 */
	public Map<AssemblyMemberDN, ComponentInfo> getComponentInfos()
	{		
		return getComponentInfos(null);
	}
	/**
	*
	* Caller of this method with lComposite, should use the composite retrieved in the same calling context.
	*
	*/
    public Map<AssemblyMemberDN, ComponentInfo> getComponentInfos(Composite lComposite)
    {     
       // A null map means no finished load; an empty map is a finished load of a composite with no
       // components and is returned without reloading.
       if ( _compMap == null )
          {     
            try
             {
                  _initInterfaceInfos(lComposite);
             }
            catch (Throwable ex)
            {
                _sLog.error("Error retrieving services", ex);
                // The reference is captured before initialize() nulls the field; it is null only
                // if the load failed before creating the maps.
                Map<AssemblyMemberDN, ComponentInfo> loaded = _compMap;
                initialize();
                return loaded;
            }
        
         }
        
         return _compMap;
     }	
    

	public Map<AssemblyMemberDN, ServiceInfo> getServiceInfos()
	{		
		return getServiceInfos(null);
	}
	/**
	*
	* Caller of this method with lComposite, should use the composite retrieved in the same calling context.
	*
	*/
      
    public Map<AssemblyMemberDN, ServiceInfo> getServiceInfos(Composite lComposite)
    {     
       // Any of the three maps being null starts the shared load, which also replaces the other
       // two maps.
       if ( _serviceMap == null )
          {     
            try
             {
                  _initInterfaceInfos(lComposite);
             }
            catch (Throwable ex)
            {
                _sLog.error("Error retrieving services", ex);
                Map<AssemblyMemberDN, ServiceInfo> loaded = _serviceMap;
                initialize();
                return loaded;
            }
        
         }
        
         return _serviceMap;
     }	

	public Map<AssemblyMemberDN, ReferenceInfo> getReferenceInfos()
	{	
		return getReferenceInfos(null);
	}
	/**
	*
	* Caller of this method with lComposite, should use the composite retrieved in the same calling context.
	*
	*/
      
    public Map<AssemblyMemberDN, ReferenceInfo> getReferenceInfos(Composite lComposite)
    {             
        // Same pattern as the other getters: a failed load returns what was loaded and clears all
        // caches.
        if (_referencesMap == null)
         {
            try
             {
                  _initInterfaceInfos(lComposite);
             }
            catch (Throwable ex)
            {
                _sLog.error("Error retrieving services", ex);
                Map<AssemblyMemberDN, ReferenceInfo> loaded = _referencesMap;
                initialize();
                return loaded;
            }
        }
        return _referencesMap;
     }

    /**
     * Resets all caches before loading. After a failure partway the getters return the partly
     * filled maps once and clear the caches, so the next call reloads.
     */
    private void _initInterfaceInfos(Composite lComposite) throws Exception
    {   
        if(PerfLog.isEnabled())
        {
            PerfLog.begin("SOA : Time taken for init composite member details");
        }

        // Fresh maps replace any earlier ones, so entries from an earlier load never mix with this
        // one.
        _serviceMap  =   new HashMap<AssemblyMemberDN, ServiceInfo>();
        _referencesMap   =   new HashMap<AssemblyMemberDN, ReferenceInfo>(); 
        _compMap      =   new HashMap<AssemblyMemberDN, ComponentInfo>();   
        // Set to false before the scan so hasProcessComponent() never returns null once a load has
        // completed.
        _hasProcessComponent = false;

        // Getting Composite Handle
        if (lComposite == null)
        {
           // _getCompositeHandle throws a RuntimeException on lookup failure, which the getters
           // catch as a Throwable.
           lComposite  = _getCompositeHandle();
        }

        // The app model provides WSDL processing, MBean names and the runtime MBean connection
        // used below.
        CompositeAppMembersModel appModel = (CompositeAppMembersModel)_model;

        // A failure to list services or references is thrown once the rest is loaded, so the
        // getters still clear the caches and the next call reloads.
        Exception listFailure = null;

        // Getting Services
        List<Service> serviceHandles = new ArrayList<Service>();
        try
        {
           serviceHandles = lComposite.getServices();
        }
        catch(Exception ex)
        {
            _sLog.error("Error retrieving services", ex);
            listFailure = ex;
        }

        List<AssemblyMemberDN> serWSBindingDNs = new ArrayList<AssemblyMemberDN>();
        // If getServices() failed above, serviceHandles is still empty, and no services are
        // loaded.
        for(Service lService : serviceHandles)
        {
            String serviceName = lService.getName();
            ServiceDN sDN = new ServiceDN((CompositeDN)getDN(), serviceName);
            // A null WSDL URL stays null and is not passed to processServiceWSDL.
            String serviceWSDL = (lService.getWSDLURL() != null ? appModel.processServiceWSDL(lService.getWSDLURL()) : null);

            try
            {
                List<BindingType> bindingTypes = new ArrayList<BindingType>();
                List<Binding> lBindings = lService.getBindings();
                for(Binding lBinding : lBindings)
                {
                        // Every binding is parsed with this same fixed subtype string.
                        String subType =  "ADAPTER_GENERIC_JCA";
                        BindingType type = BindingType.parseLocatorFormat(lBinding.getType(), subType);

                        if (BindingType.WEBSERVICE_TYPE.equals(type))
                        {
                        	// A service with several web-service bindings is added once per such
                        	// binding, so this list can hold the same DN more than once.
                        	serWSBindingDNs.add(sDN);
                        }
                        bindingTypes.add(type);
                }

               // A service is stored only after all its bindings parse; an exception on one
               // service logs it and skips only that service.
               ServiceInfo sInfo = new ServiceInfo(sDN, serviceName, serviceWSDL, bindingTypes);
               _serviceMap.put(sDN, sInfo);
           }
            catch (Exception ex)
            {
             _sLog.error("Error getting service details for " + serviceName, ex);
            }
        }
          
        // One bulk JMX call reads WebServicePortConfigs for every collected service after the
        // loop; an exception here is not caught and ends the load.
        Map<AssemblyMemberDN, ObjectName[]> serPortNames = _buildPortDetails(appModel, serWSBindingDNs, "WebServicePortConfigs"); 
        for (AssemblyMemberDN serWSBindingDN : serWSBindingDNs)
        {
          // Services skipped above have no map entry and are passed over; a DN missing from the
          // bulk result gets a null port array.
          ServiceInfo serInfo = _serviceMap.get(serWSBindingDN);
          if (serInfo != null)
          {
            serInfo.setPortObjectNames(serPortNames.get(serWSBindingDN));
          }
        }
        
          // Getting References 
        List<Reference> refHandles = new ArrayList<Reference>();
        try
        {
           // A failure here is logged and kept in listFailure, and the loop below then sees an
           // empty list.
           refHandles = lComposite.getReferences();
        }
        catch(Exception ex)
        {
            _sLog.error("Error retrieving references", ex);
            listFailure = ex;
        }

        List<AssemblyMemberDN> refWSBindingDNs = new ArrayList<AssemblyMemberDN>();
        for(Reference ref : refHandles)
        {
            String refName = ref.getName();
            ReferenceDN rDN = new ReferenceDN((CompositeDN)getDN(), refName);
            
            try
            {
                List<BindingType> bindingTypes = new ArrayList<BindingType>();
                List<Binding> lBindings = ref.getBindings();
                for(Binding lBinding : lBindings)
                {
                        String subType =  "ADAPTER_GENERIC_JCA";
                        BindingType type = BindingType.parseLocatorFormat(lBinding.getType(), subType);
                        if (BindingType.WEBSERVICE_TYPE.equals(type))
                        {
                          // As with services, a reference with several web-service bindings is
                          // added once per binding.
                          refWSBindingDNs.add(rDN);
                        }
                        bindingTypes.add(type);
                }

               // Every reference is recorded with the ONEWAY interface type, whatever its
               // bindings.
               ReferenceInfo rInfo = new ReferenceInfo(rDN, refName, ReferenceInterfaceType.ONEWAY, bindingTypes);
               _referencesMap.put(rDN, rInfo);
           }
            catch (Exception ex)
            {
              _sLog.error("Error getting reference details for " + refName, ex);
            }
        }

        // References read the PortInfo attribute rather than WebServicePortConfigs.
        Map<AssemblyMemberDN, ObjectName[]> refPortNames = _buildPortDetails(appModel, refWSBindingDNs, "PortInfo"); 
        for (AssemblyMemberDN refWSBindingDN : refWSBindingDNs)
        {
          ReferenceInfo refInfo = _referencesMap.get(refWSBindingDN);
          if (refInfo != null)
          {
            refInfo.setPortObjectNames(refPortNames.get(refWSBindingDN));
          }
        }


        List<Component> componentHandles = null;
        try
        {
           componentHandles = lComposite.getComponents();
        }
        catch(Exception ex)
        {
            _sLog.error("Error retrieving components", ex);
            // Unlike the services and references lists, a component-list failure is rethrown at
            // once, leaving _compMap empty and the flag false.
            throw ex;
        }

         for (Component component : componentHandles)
           {         
            String compName = component.getName();
            ComponentDN cDN = new ComponentDN((CompositeDN)getDN(), compName);
            ComponentInfo compInfo = new ComponentInfo(cDN, compName, ComponentType.mapFromLocatorType(component.getImplementationType()));
            // A single BPEL or BPMN component sets the flag, and nothing later in the load resets
            // it.
            if(compInfo.getImplType()== ComponentType.BPEL || compInfo.getImplType()== ComponentType.BPMN)
            {
               _hasProcessComponent = true;
            }
            _compMap.put(cDN, compInfo);
         }

        if (listFailure != null)
        {
            // Thrown only after components are loaded; if both lists failed, the references
            // failure is thrown because it was assigned last.
            throw listFailure;
        }

        if(PerfLog.isEnabled())
        {
            PerfLog.end();
        }
    }


    /**
     * Triggers a full load when nothing is cached yet. Returns null if that load failed.
     */
    public Boolean hasProcessComponent()
    {
     // Only the component getter is called, but the load sets all four values, so the flag is
     // filled too.
     if (_hasProcessComponent == null)
     {
      getComponentInfos();
     }
     return _hasProcessComponent;
    }

    /**
     * Queries instances of the flow's parent composite with the flow's ECID and builds a DN from
     * the first one's numeric id. Returns null if none match or if anything throws; the error is
     * logged only at debug level.
     */
    public CompositeInstanceDN getInstanceDN(FlowDN flowDN)
    {

     CompositeInstanceDN instDN = null;

    try {
             Locator loc = getLocator();
             CompositeInstanceFilter filt = new CompositeInstanceFilter();

             // The flow DN's parent must be a CompositeDN; any other type throws
             // ClassCastException, which is caught below and gives null.
             CompositeDN cdn = (CompositeDN) flowDN.getParent();
             filt.setCompositeDN(cdn.getLocatorFormat());
             filt.setECID(flowDN.getECID());

             List<CompositeInstance> instances = loc.getCompositeInstances(filt);
             CompositeInstance inst = null;
             // If several instances share the ECID, the first in the locator's list is used.
             if(instances.size() >= 1)
              {
                inst = instances.get(0);
                // For example, an instance id of 42 gives a CompositeInstanceDN under cdn with id
                // "42".
                String instID = new Long(inst.getId()).toString();
                instDN = new CompositeInstanceDN(cdn, instID);
                }
       }
    catch (Exception e)
      {
         _sLog.debug("Error in retrieving the test instance for flowDN " +flowDN.getCommonFormat(), e);
       
       }
     
     return instDN;

    
    }

	  /**
	   * Maps each DN to the port ObjectNames held in attribute attrName of its MBean. One
	   * getAttributes call on the bulk MBean reads that attribute for all the DNs. Each result is
	   * matched back to a DN by comparing its ObjectName's name key with the DN's name.
	   */
	  private Map<AssemblyMemberDN, ObjectName[]> _buildPortDetails(CompositeAppMembersModel appModel, List<AssemblyMemberDN> dns, String attrName) throws Exception 
	  {
	    Map<AssemblyMemberDN, ObjectName[]> retVals = new HashMap<AssemblyMemberDN, ObjectName[]>();
		  
		  List<ObjectName> mbeanNames = new ArrayList<ObjectName>();

		  for (AssemblyMemberDN dn : dns) 
		  {
			  mbeanNames.add(appModel.getMBeanName(dn));
		  }

		  ObjectName bulkMbean = _model.getBulkMbeanName();

		  //Array of Map
		  Map<String, Object>[] bulkPortValues = (Map<String, Object>[])JMXUtil.invokeOperation(appModel.getRuntimeMBeanConn(), bulkMbean,
				  "getAttributes", new Object[]{mbeanNames.toArray(new ObjectName[0]), new String[]{attrName}},
				  new String[]{ObjectName[].class.getName(), String[].class.getName()});  
		   
		  for (Map<String, Object> bulkPortValue : bulkPortValues) 
		  {
			  // Each result map carries the attribute list under Result:ReturnValue and the
			  // queried MBean's name under Result:ObjectName.
			  AttributeList serviceAttributeList = (AttributeList)bulkPortValue.get("Result:ReturnValue");   
			  ObjectName retON = (ObjectName)bulkPortValue.get("Result:ObjectName");
			  String retName = retON.getKeyProperty("name");
			  
		     //portObjectNames now contains the list of port object names for this service
			  ObjectName[] portObjectNames = (ObjectName[])((Attribute)serviceAttributeList.get(0)).getValue();

			  // Match retName with the dns
			  AssemblyMemberDN curDN = null;
		      // If two DNs share a name, every matching result goes to the first; duplicate DNs
		      // map to one key, so a later result overwrites an earlier one.
		      for (AssemblyMemberDN dn : dns) 
		      {
		        if (dn.getName().equals(retName))
		        {
		          curDN = dn;
		          break;
		        }
		      }
		      retVals.put(curDN, portObjectNames);
		   }
         
		 return retVals;
	  }
   
   /**
    * Throws if the lookup fails. The error is also logged at debug level.
    */
   private Composite _getCompositeHandle()
	{
		Locator locator = getLocator();
		CompositeDN myDN = (CompositeDN) getDN();
		String locatorFormat = myDN.getLocatorFormat();
      Composite lComposite = null;
      try
      {
         lComposite = locator.lookupComposite(locatorFormat);
      }
      catch(Exception ex)
      {
         _sLog.debug("Error retrieving composite " +locatorFormat , ex);
         throw new RuntimeException("Error retrieving composite " + locatorFormat, ex);
      }

      return lComposite;  
   }

   /**
    * All four fields are filled together by _initInterfaceInfos; null means no load has finished
    * since the last initialize().
    */
   private Map<AssemblyMemberDN, ComponentInfo>    _compMap = null;
   private Map<AssemblyMemberDN, ServiceInfo>      _serviceMap = null;
   private Map<AssemblyMemberDN, ReferenceInfo>    _referencesMap = null ;
   /**
    * Null before any load, then false or true from the component scan.
    */
   private Boolean                                 _hasProcessComponent = null;

   private static final Logger _sLog = Logger.getLogger(CompositeMembersModel.class);  
}
