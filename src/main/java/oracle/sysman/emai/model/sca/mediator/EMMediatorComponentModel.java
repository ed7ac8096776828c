/*
 * Models a single mediator component for the view: it derives names and the revision from the
 * component DN, reads its definition and deployed references through the locator, and caches
 * reference metrics, routing statistics and policy subjects until they are cleared. The DN is a
 * ComponentDN whose parent is a CompositeDN, whose parent is in turn a PartitionDN, and the
 * convenience getters walk that chain. Metrics come from a fresh MediatorComponentMetrics on each
 * uncached call and are then matched against the references the locator reports. Policy subjects
 * are built through PolicyHelper over the MAS connection.
 */
package oracle.sysman.emai.model.sca.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Reference;
import oracle.soa.management.facade.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;
import oracle.sysman.emai.model.sca.share.mediator.IMediatorComponentMetrics;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.mediator.RoutingStatistics;

public final class EMMediatorComponentModel extends EMEntityModel 
                                            implements IMediatorComponentMetrics, PolicySubjectContainer
{
   /**
    * Cached policy subjects; set to null by _initializeEntityData and rebuilt by getPolicySubjects
    * or policyAttachUpdated.
    */
   private List<PolicySubject> _policySubjects;
   public static final String BEAN_NAME = "viewScope.mediator_component_model_new";

   protected SCASharedEntityModel _createSharedEntityModel()
   {
      return new MediatorComponentModel(this);
   }

   protected void _initializeEntityData()
   {
      super._initializeEntityData();
      // Dropping the cached list makes the next getPolicySubjects call build it again for the
      // entity just initialized.
      _policySubjects = null;
   }
   
   protected SCAEntityDN _createDN(String commonFormat)
   {
      // The DN string is parsed as a ComponentDN, which is what lets the getters below cast
      // getDN() to ComponentDN and AssemblyMemberDN.
      return new ComponentDN(commonFormat);
   }

   //convenience methods for DN
   public AssemblyMemberDN getAssemblyMemberDN()
   {
      return (AssemblyMemberDN)getDN();
   }

   public ComponentDN getComponentDN()
   {
      return (ComponentDN)getDN();
   }

   /**
    * These getters cast the DN and its parents, so they rely on the component DN's parent being a
    * CompositeDN whose own parent is a PartitionDN.
    */
   public CompositeDN getCompositeDN()
   {
      return (CompositeDN)getComponentDN().getParent();
   }

   public PartitionDN getPartitionDN()
   {
      return (PartitionDN)getCompositeDN().getParent();
   }

   public String getComponentName()
   {
      return getComponentDN().getName();
   }

   public String getCompositeName()
   {
      return getCompositeDN().getName();
   }

   public String getCompositeVersion()
   {
      return getCompositeDN().getRevision();
   }

   public String getDomainName()
   {
      return getPartitionDN().getName();
   }

   public String getLocatorFormat()
   {
      return getComponentDN().getLocatorFormat();
   }

   public String getCommonFormat()
   {
      return getComponentDN().getCommonFormat();
   }
	
   public String getDefinition()
   {
	   // Starts as an empty string, so callers get an empty definition when the lookup finds no
	   // component or throws.
	   String definition = "";
	   try
	   {
		   String locFormat=getAssemblyMemberDN().getLocatorFormat();
		   //we get definition from the locator
		   Component component=getLocator().lookupComponent(locFormat);
		   if (component != null)
		   {
			   definition=component.getDefinition();
		   }
	   }
	   catch(Throwable th)
	   {
		   th.printStackTrace();
	   }
	   return definition; 
   }

   /**
    * Cached results of getReferenceMetrics and getRoutingStatistics; clearMetrics nulls both so
    * the next calls gather fresh data.
    */
   private ArrayList<Map<String,Object>> _referenceMetrics;
   private RoutingStatistics _routingStatistics;

   public void clearMetrics()
   {
       _referenceMetrics = null;
       _routingStatistics = null;
   }

   public ArrayList<Map<String,Object>> getReferenceMetrics()
   {
      if(_referenceMetrics != null)
      {
        return _referenceMetrics;
      }
      //first the native composite code.
      MediatorComponentMetrics metrics = new MediatorComponentMetrics(this);
      // May be null, in which case the fallback branch builds placeholder rows into a new list.
      _referenceMetrics = metrics.getReferenceMetrics();
     
      try
      {        // we need to filter from the metrics
               // only the names of the actually
               // deployed references
               String locFormat=getAssemblyMemberDN().getLocatorFormat();         
               //we will need to get the interface
               MediatorComponent lmc=(MediatorComponent)getLocator().lookupComponent(locFormat);
               // Keys of this map are the names of the references deployed on the component;
               // metric rows are matched against them by their name entry.
               Map refMap=lmc.getReferences();
               List _resultMetrics=new ArrayList<Map<String,Object>>();             
               // With metrics present, rows whose name is not a deployed reference are dropped,
               // and kept rows gain sca_dn, target and targetType. For example, if the metrics
               // hold rows named A and B and only A is deployed, one row for A remains.
               if(_referenceMetrics != null && !_referenceMetrics.isEmpty())
               {
                  // we filter the metrics that need to be
                  // displayed
                  for(int i=0;i<_referenceMetrics.size();i++)
                  {
                     Map ref=_referenceMetrics.get(i);
                     String name=(String)ref.get("name");
                     if(refMap.containsKey(name))
                     {
                        ReferenceDN refDN=new ReferenceDN(getCompositeDN(), name);
                        ref.put("sca_dn",refDN.getCommonFormat());
                        ref.put("target",this.getTargetName());
                        ref.put("targetType",this.getTargetType());
                        _resultMetrics.add(ref);
                     }
                  }
                  // The filtered rows are copied back into the same list object, so the cached
                  // list is refilled in place rather than reassigned.
                  _referenceMetrics.clear();
                  _referenceMetrics.addAll(_resultMetrics);
               }
               else
               {
                  // if we didn't get any metrics we need
                  // to build the reference info in order
                  // to display
                  if(refMap != null && !refMap.isEmpty())
                  {
                     Iterator refItr=refMap.keySet().iterator();
                     while(refItr.hasNext())
                     {
                         String name=(String)refItr.next();
                         Object refObj = refMap.get(name);
			 // Only entries whose value is a Reference produce a row; other values in the map are
			 // skipped.
			 if (refObj instanceof Reference)
                         {
                             ReferenceDN refDN=new ReferenceDN(getCompositeDN(), name);
                             Map ref=new HashMap<String,Object>();
                             ref.put("sca_dn",refDN.getCommonFormat());
                             ref.put("target",this.getTargetName());
                             ref.put("targetType",this.getTargetType());
                             ref.put("name",name);            
                             // Each such row gets zero messages, zero faults and a zero average
                             // response time.
                             ref.put("messages",new Integer(0));            
                             ref.put("avRespTime",new Double(0.0));            
                             ref.put("faults",new Integer(0));            
                             _resultMetrics.add(ref);
                         }
                     }
                     if (_referenceMetrics == null)
                     {
                         _referenceMetrics = new ArrayList<Map<String,Object>>();
                     }
                     _referenceMetrics.clear();
                     _referenceMetrics.addAll(_resultMetrics);
                  }               
               }
      }
      catch(Exception x)
      {
        x.printStackTrace();
      }
      // An exception from the lookup is printed, and whatever _referenceMetrics holds at that
      // point is returned and stays cached.
      return _referenceMetrics;
   }

   public RoutingStatistics getRoutingStatistics()
   {
      if (_routingStatistics != null)
      {
        return _routingStatistics;
      }
      //first the native composite code.
      MediatorComponentMetrics metrics = new MediatorComponentMetrics(this);
      // Each uncached call builds a new MediatorComponentMetrics, whose _eventsFetched flag
      // reports whether the subscribed events could be read.
      RoutingStatistics stats = metrics.getRoutingStatistics();
      // Not cached when the subscribed events could not be fetched, so a later call retries.
      if (metrics._eventsFetched)
      {
        _routingStatistics = stats;
      }
      return stats;
   }
   
   @Override
   public List<PolicySubject> getPolicySubjects() {
       // Built lazily and cached until policyAttachUpdated or reinitialization. An empty list
       // means the last build failed, so it is built again.
       if (_policySubjects == null || _policySubjects.isEmpty()) {
           _policySubjects = _getPolicySubjects();
       }
       return _policySubjects;
   }

   @Override
   public void policyAttachUpdated() {
       //repopulate the policy subjects
       _policySubjects = _getPolicySubjects();
   }
   
   /**
    * Returns a list with one PolicySubject for the whole component, typed MEDIATOR and keyed by
    * its name, MBean name and DN; when any step throws, the error is printed and the list comes
    * back empty, which getPolicySubjects treats as not yet built.
    */
   private List<PolicySubject> _getPolicySubjects() {
       List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();

       try {
           MBeanServerConnection con = this.getMasConn();
           ObjectName mbeanName = this.getMBeanName();
           PolicySubject compPolicySubject =
               PolicyHelper.buildPolicySubject(con,
                                               this.getComponentName(),
                                               mbeanName,
                                               (ComponentDN) this.getDN(),                                            
                                               ComponentType.MEDIATOR);
           policySubjects.add(compPolicySubject);
       } catch (Exception ex) {
           ex.printStackTrace();
       }
       return policySubjects;
   }
}
