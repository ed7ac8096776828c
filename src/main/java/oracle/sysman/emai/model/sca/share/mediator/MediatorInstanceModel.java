/*
 * Loads one mediator component instance through the SOA management Locator and keeps its details
 * for a detail page. initialize and the refresh methods resolve the current DN to a facade
 * instance, then cache the names, ECID, creation date, composite instance DN and a
 * MediatorInstanceInfo summary. Audit trail nodes, audit XML and the fault list are fetched on
 * first access and cached in fields until a clear or a recovery action nulls them. Fault recovery,
 * abort and payload edits go through the mediator service engine, and a successful recovery or
 * abort drops the cached fault list so the next read queries again. The audit level is read from
 * runtime MBeans, falling back from composite to mediator to soa-infra settings, and most failures
 * are logged and turned into null, false, zero or empty results.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.mediator.audit.MediatorAuditTrailHelper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 *
 * This class is for Mediator protocol instance details model (query and UI methods
 * to present details of a mediator instance) 
 *
 */
public class MediatorInstanceModel extends  SCASharedEntityModel
{
    //bean name constant
    public static String BEAN_NAME =   "viewScope.mediator_instances_model";
    
    //cache single instance info used by Mediator instances detail page
    private MediatorInstanceInfo _instanceInfo;
    
    //audit trail view related info time of audit trail query
    private Date _auditTrailTime = null;


  //the single Composite instance DN: (ComponentInstanceDN._compositeInstanceDN) for Mediator
    private CompositeInstanceDN _compositeInstanceDN;

    //list for audit trail
    private List<AuditTreeNode> _auditTrailNodes;

    //recoverable faults
    private List<MediatorFaultInfo> _recoverableFaults;

    //ECID for the mediator instance
    private String _ecid;
    
    //instantiated date
    private Date _instantiatedDate;
    
    //facade instance
    private ComponentInstance _mediatorInstance;

    //component/process name
    private String _componentName;
    
    //composite name
    private String _compositeName;
    
    //unparsed instanceId. Use it for querying methods
    private String _instanceId;
    
    //whether the instance has a composite instance (flow trace)
    private boolean _hasFlowTrace;
    
    
    
  //audit trail xml result
    private String _xml;


    
    

    /**
     * Delegates to the owning app model, so _model must implement IAppMediatorModel or the cast
     * throws ClassCastException.
     */
    public boolean isUserInAdminRole()
    {
        return ((IAppMediatorModel)_model).isUserInAdminRole();
    }
    
    /**
     * The returned string comes straight from the app model's validateRecovery, and this class
     * adds no checks of its own.
     */
    public String validateRecovery()
    {
      return ((IAppMediatorModel)_model).validateRecovery();
    }

    /**
     * Nothing is loaded here, so fields stay null until initialize or a refresh runs.
     */
    public MediatorInstanceModel(IAppModel appModel)
    {
        super(appModel);
    }

    /**
     * Every public refresh path also ends in setMediatorInstanceModelInfo, so this is the single
     * loading routine.
     */
    @Override
    public void initialize()
    {
        setMediatorInstanceModelInfo();
    }

    /**
     * load the mediator instance for the current DN and cache its details
     */
    
    private void setMediatorInstanceModelInfo()
    {
        try
        {
            if ((this.getDN() != null) &&
                (!(this.getDN() instanceof ComponentInstanceDN)))
            {
            //should not happen
            }
          
            // The instance is looked up by id and engine type. The casts below assume the DN is an
            // InstanceDN and an AssemblyMemberInstanceDN whose parent chain is AssemblyMemberDN,
            // then CompositeDN. A DN of another type throws ClassCastException, which the final
            // catch logs, leaving the model partly filled.
            ComponentInstanceFilter filt = new ComponentInstanceFilter();
            // _instanceId is kept even when no instance is found, so id-based getters still return
            // it in that case.
            _instanceId = ((InstanceDN)getDN()).getId();
            filt.setId(_instanceId);
            filt.setEngineType("mediator");
            Locator loc =  this.getLocator();
            List<oracle.soa.management.facade.ComponentInstance>  list = loc.getComponentInstances(filt);
            // An empty result logs and returns before _componentName, _auditTrailTime and
            // _instanceInfo are set, so their getters then return null.
            if (list.size()<1)
            { 
                
                //should not happen
                _sLog.error("Mediator instance(instanceid:"+_instanceId + ") not found.");
                return;
            }
            else
            {
                this._componentName = ((AssemblyMemberDN)((AssemblyMemberInstanceDN)this.getDN()).getParent()).getName(); 
                CompositeDN compDN = (CompositeDN)((AssemblyMemberDN)((AssemblyMemberInstanceDN)this.getDN()).getParent()).getParent();
                // The revision follows the name in brackets, e.g. name "Order" and revision "1.0"
                // give "Order [1.0]".
                this._compositeName = compDN.getName() + (compDN.getRevision() != null ? " [" + compDN.getRevision() + "]" : "");
                // Only the first match is used if the locator returns several.
                _mediatorInstance = list.get(0);
                
                // The composite DN used to build the composite instance DN is parsed from the
                // facade instance, not taken from the page DN.
                CompositeDN compositeDN = CompositeDN.parseLocatorFormat(_mediatorInstance.getCompositeDN().toString());
                _ecid = _mediatorInstance.getECID();
                _instantiatedDate = _mediatorInstance.getCreationDate();
                
                //init audit trail time
                this._auditTrailTime = new Date();
                // The flag comes from the facade instance and backs isHasFlowTrace.
                _hasFlowTrace = (_mediatorInstance.hasCompositeInstance());
                // Must run after _componentName and _instanceId are set, because setInstanceInfo
                // calls getFaultsCount, whose FaultFilter reads both as well as the composite from
                // the DN.
                setInstanceInfo(_mediatorInstance, compositeDN);
            }

        }
        catch (Exception e)
        {
            _sLog.error(e.getMessage(), e);
        }
    }

    private void buildAuditTrail()
    {
        // Rebuilds the tree for _instanceId in the model locale. The time stamp is reset after
        // each build, so the page shows when the displayed trail was fetched.
        this._auditTrailNodes = new MediatorAuditTrailHelper().getAuditTreeModel(_instanceId, getLocator(), this.getLocale());
        if (_auditTrailNodes==null)
        {
        }
        //init audit trail time
        this._auditTrailTime = new Date();
    }


    /**
     * 
     * initialize mediator instance facade information
     * 
     * @param instance
     * @param compositeDN
     * @throws Exception
     */
    private void setInstanceInfo(ComponentInstance instance, CompositeDN compositeDN)  throws Exception
    {
        // The lookup filtered on engine type mediator, and this cast relies on the result being a
        // MediatorInstance.
        MediatorInstance mipl = (MediatorInstance)instance;
        Date d  = instance.getCreationDate();
        String st = "";
        if (d!=null) st = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
        // The summary source is the operation performed. When that is null, the processed event is
        // used instead, and isOperation records which one was taken.
        String source = mipl.getOperationPerformed();
        boolean isOperation = true;
        if (source==null)
        {
            source = mipl.getEventProcessed();
            isOperation=false;
        }
        this._compositeInstanceDN = new CompositeInstanceDN(compositeDN, instance.getCompositeInstanceId());
        
        // The creation date fills both the create and last update positions, and the fault count
        // string fills two slots. Each getFaultsCount call runs its own fault query, so this makes
        // two queries, and a failed query counts as 0.
        _instanceInfo = new MediatorInstanceInfo(instance.getECID(),
                                     instance.getId(),
                                     instance.getStatus(),
                                     instance.getState(),
                                     d , // create time
                                     d, // last update time
                                     this.getFaultsCount() + "",
                                     this.getFaultsCount() + "",
                                     source, isOperation, "",
                                     this.getLocale());

                                   
    }
    
    /**
     * Resets each cached field to its empty value. Afterwards only the lazy audit, XML and fault
     * accessors reload by themselves; everything else needs setMediatorInstanceModelInfo.
     */
    private void clearMediatorInstanceInfo()
    {
        this._instanceInfo = null;
        this._auditTrailTime = null;
        this._compositeInstanceDN = null;
        this._auditTrailNodes = null;
        this._recoverableFaults = null;
        this._ecid = null;
        this._instantiatedDate = null;
        this._mediatorInstance = null;
        this._componentName = null;
        this._compositeName = null;
        this._instanceId = null;
        this._hasFlowTrace = false;
        this._xml = null;
    }

    /**
     * Clearing first matters because the lazy getters only fetch when their field is null, so
     * without the reset stale audit, XML and fault data would survive a refresh.
     */
    public void refreshMediatorInstanceModel()
    {
      //clear and set ret object to null
      clearMediatorInstanceInfo();
      setMediatorInstanceModelInfo();

    }

    /**
     * This reloads the instance as well as emptying the cache.
     */
    public void clear()
    {
      refreshMediatorInstanceModel();
    }
    
    /**
     * Same effect as clear and refreshModel: a full clear followed by a reload.
     */
    public void clearMediatorInstanceData()
    {
        refreshMediatorInstanceModel();;
    }
    
    /**
     * get audit trail xml as string
     */
    
    public String getAuditTrailXml()
    {
        // The XML is fetched once and cached. It is cleared by clearMediatorInstanceInfo, so a
        // refresh fetches it again. A failed fetch leaves it null, and the next call tries again.
        if (this._xml== null)
        {
            try
            {
                
                ComponentInstanceFilter filter = new ComponentInstanceFilter();                
                filter.setId(this._instanceId);
                filter.setEngineType("mediator");
                // The audit trail comes from invoking the component instance method getAuditTrail
                // by name on the server with no arguments, and the result is cast to String.
                this._xml = (String)this.getLocator().executeComponentInstanceMethod(this._instanceId, "getAuditTrail", new Object[]{});

            }
            catch (Exception e)
            {
                _sLog.error(e.getMessage(), e);
            }
        }
        return this._xml;
    }
    

    /**
     * Null when the component name was never loaded, for example when the instance lookup found
     * nothing. Otherwise the name fills the single placeholder of the localized message.
     */
    public String getComponentNameTitle()
    {                                
        if (getComponentName()== null)
            return null;                    
        
        return ResourceUtils.getAppMessage("MEDIATOR_COMPONENT_INSTANCE_TITLE", new String[] {getComponentName()}, getLocale());       
    }
    
    /**
     * Same null rule as getComponentNameTitle, with the detail-page message key.
     */
    public String getComponentNameDetailTitle()
    {
        if (getComponentName()== null)
            return null;         
        
        return ResourceUtils.getAppMessage("MEDIATOR_COMPONENT_INSTANCE_DETAIL_TITLE", new String[] {getComponentName()}, getLocale());       
       
    } 
    
    public String getComponentName()
    {
        return this._componentName;
    } 

    /**
     * Derived from the page DN on each call, not from the cached facade instance, so it still
     * works after a failed lookup as long as the DN has the expected parent chain.
     */
    public CompositeDN getCompositeDN()
    {
        if (this.getDN()!= null)
        {
            AssemblyMemberDN compDN = ((AssemblyMemberDN)((AssemblyMemberInstanceDN)this.getDN()).getParent());
            return (CompositeDN)compDN.getParent();         
        }
        return null;
    }        

    public String getCompositeName()
    {
        return this._compositeName;
    }

    /**
     * This locator-format string is what the fault filters pass as the composite DN.
     */
    public String getParentLocatorFormat()
    {
        CompositeDN compositeDN = getCompositeDN();
        if (compositeDN != null)
        {
            return compositeDN.getLocatorFormat();
        }
        return null;
    }

    /**
     * Null until setInstanceInfo has built _compositeInstanceDN.
     */
    public String getParentCommonFormat()
    {
        if (_compositeInstanceDN != null)
        {
            return _compositeInstanceDN.getCommonFormat();
        }
        return null;
    }
    
    public String getEcid()
    {
        return this._ecid;
    }
    
    public Date getInstantiatedDate()
    {
        return this._instantiatedDate;
    }


    public String getInstanceId()
    {
        return this._instanceId;
    }
    
    /**
     * Only the first colon splits the id, so "a:b:c" becomes "b:c", and an id with no colon is
     * returned unchanged.
     */
    public String getParsedInstanceId()
    {
        if (this.getInstanceId()== null)
        {
            return null;
        }
        String id = this.getInstanceId();
        int idx = id.indexOf(":");
        if (idx>-1)
        {
            //get the string after [:]. e.g. "2:7111681" get "7111681"
            id = id.substring(idx+1);
        }
        return id;
    }
     
    /**
     * Relies on initialize having loaded _mediatorInstance.
     */
    public boolean isInstanceResequenced()
    {
        return ((MediatorInstance)  this._mediatorInstance).isResequenced();
    }

    /**
     * The group is fetched through the mediator engine's getGroup method, with the cached facade
     * instance as the argument. Any failure prints the stack trace and returns an empty
     * MediatorGroup, so the result is never null.
     */
    public MediatorGroup getGroup()
    {
        MediatorGroup _group = new MediatorGroup();
        try
        {
            Object[] params = { (oracle.soa.management.facade.mediator.MediatorInstance) _mediatorInstance };
            oracle.soa.management.facade.mediator.MediatorGroup _groupLoc =
                (oracle.soa.management.facade.mediator.MediatorGroup)getLocator().executeServiceEngineMethod("mediator",
                                                                                                             "getGroup",
                                                                                                             params);
            _group = getGroup(_groupLoc);
        }

        catch (Exception x)
        {
            x.printStackTrace();
        }
        return _group;
    }
    
    /**
     * Copies each group field from the facade group. A null facade group leaves all fields at
     * their defaults, and an exception midway returns the group with only the fields set before
     * it.
     */
    private MediatorGroup getGroup( oracle.soa.management.facade.mediator.MediatorGroup _groupLoc )
    {
      MediatorGroup _group = new MediatorGroup();
      try
      {
        if(_groupLoc != null)
        {
            _group.setGroupLocator(_groupLoc);
            _group.setGroupId(_groupLoc.getGroupId());
            _group.setState(_groupLoc.getState());
            _group.setLastProcessedTime(_groupLoc.getLastProcessedTime());
            _group.setLastInstanceId(_groupLoc.getLastProcessedInstanceId());
            _group.setNextInstanceId(_groupLoc.getNextInstanceId());
            _group.setLastSeqId(_groupLoc.getLastProcessedSequenceId());
            _group.setNextSeqId(_groupLoc.getNextSequenceId());
            _group.setFaultedInstance(_groupLoc.getFaultedInstance()); 
        }
      }
      catch(Exception x)
      {
        x.printStackTrace();
      }
      return _group;
    }

    /**
     * Picks the resequencing header when the instance is resequenced. The text is read from the
     * app bundle in the client locale from NLSUtil, not in the model's getLocale.
     */
    public String getHeaderDesc()
    {
        String msgId = "MEDIATOR_INSTANCE_FAULT_HEADER";
        if (this.isInstanceResequenced())
        {
            msgId = "MEDIATOR_RESEQUENCE_INSTANCE_FAULT_HEADER";
        }
        
        ResourceBundle _rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        return _rb.getString(msgId);
    }

    public void search()
    {
    //not used for now
    }
    
    public void setSearch()
    {
    }

    public MediatorInstanceInfo getInstanceInfo()
    {
        return _instanceInfo;
    }
    //Only query when audit trail is not yet loaded
    public List<AuditTreeNode> getAuditTreeNodes(String refresh)
    {
        // Builds the tree only while the cache is null, and a null build result means the next
        // call tries again. Callers force a reload by calling clearAuditTreeNodes first.
        if (_auditTrailNodes== null)
        {
            buildAuditTrail();
        }
        return _auditTrailNodes;
    }

    public void clearAuditTreeNodes()
    {
        _auditTrailNodes = null;
    }
    
    public Date getAuditTrailTime()
    {
        return this._auditTrailTime;
    }
    
    /**
     * Both formatted times return null when no time is recorded, which is the case after a clear
     * until a successful load or audit build.
     */
    public String getRefreshedAuditTrailTime()
    {
        if (_auditTrailTime == null)
        {
            return null;
        }
        return ResourceUtils.getRefreshTimeStamp(_auditTrailTime, getLocale());
    }

    /**
     * Uses the same localized stamp format as the instance creation time, while the method above
     * uses the refresh-stamp format.
     */
    public String getFormattedAuditTrailTime()
    {
        if (_auditTrailTime == null)
        {
            return null;
        }
        return ResourceUtils.getLocalizedTimeStamp(_auditTrailTime, getLocale());
    }


    /**
     * The title uses the raw, unparsed instance id.
     */
    public String getAuditTrailTitle()
    {
        if (this.getInstanceId()==null)
            return null;       
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_DETAILOF", new String[] { getInstanceId() }, getLocale());
    }

    /**
     * Keyed on the cached component name, so it is null when the instance was not found.
     */
    public String getAuditTrailBreadCrumb()
    {       
        if (_componentName == null)
            return null;       
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_OF", new String[] { _componentName }, getLocale());           

    }
    
    
    
    /**
     * count facade faults for this instance
     * 
     * @return number of faults, 0 on error
     */
    private int getFaultsCount()
    {
        // The filter narrows faults to this composite, component, mediator engine and instance id.
        // A null list or any exception yields 0.
        int _faultCount = 0;
        try
        {
            FaultFilter  filt = new FaultFilter();
            filt.setCompositeDN(this.getParentLocatorFormat());            
            filt.setComponentName(this.getComponentName());
            filt.setEngineType("mediator");
            filt.setComponentInstanceId(this.getInstanceId());         
            Locator loc =  this.getLocator();
                List<oracle.soa.management.facade.Fault>  list = loc.getFaults(filt);
            if (list != null)
            {
                _faultCount = list.size();
            }

        }
        catch (Exception x)
        {
            _sLog.error(x.getMessage(), x);
        }

        return _faultCount;
    }


    public List<MediatorFaultInfo> getRecoverableFaults()
    {
        // Faults are converted to MediatorFaultInfo rows once and cached. When the query returns
        // no faults the cache stays null, so each later call queries again. A failure is logged
        // and returns null in this branch.
        if (_recoverableFaults == null)
        {
                List<MediatorFaultInfo> _ret = null;
                FaultFilter  filt = new FaultFilter();
                filt.setCompositeDN(this.getParentLocatorFormat());            
                filt.setComponentName(this.getComponentName());
                filt.setEngineType("mediator");
                filt.setComponentInstanceId(this.getInstanceId());    
                try
                {
                    Locator loc =  this.getLocator();

                    List<oracle.soa.management.facade.Fault>  list = loc.getFaults(filt);
                    if (list.size() > 0)
                    {
                        _ret = new ArrayList<MediatorFaultInfo>();
                    }
                    for (int i = 0; i < list.size(); i++)
                    {
                        Fault fault = list.get(i);
                        Date d  = fault.getCreationDate();
                        String st = "";
                        if (d!=null)
                            st = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
                        // Each row carries the common-format string of the page DN.
                        String cFormat = ((AssemblyMemberInstanceDN)getDN()).getCommonFormat();
                        // The display name falls back from fault name to message to empty string,
                        // so a fault with no name but a message shows the message text.
                        String name = "";
                        if (fault.getName() != null) 
                        {
                            name = fault.getName().toString();
                        } else if ( fault.getMessage() != null )
                        {
                            name = fault.getMessage().toString();                                
                        }                        
                        // fault.getMessage() + "" turns a null message into the text "null" rather
                        // than failing.
                        MediatorFaultInfo minfo = new MediatorFaultInfo(fault.getECID(),
                                                                        fault.getId(),
                                                                        fault.getComponentInstanceId(),
                                                                        name,
                                                                        d ,
                                                                        fault.getMessage() + "",
                                                                        fault.getType(),
                                                                        fault.isRecoverable(),
                                                                        cFormat,
                                                                        this.getLocale());
                    
                        // These casts assume the mediator engine filter returned MediatorFault
                        // objects, because group id and operation come only from that subtype.
                        minfo.setFault((oracle.soa.management.facade.mediator.MediatorFault)fault);
                        minfo.setGroupId(((MediatorFault)fault).getGroupId());
                        minfo.setOperation(((MediatorFault)fault).getOperation());                        
                        
                        _ret.add(minfo);
                    }
   
                    this._recoverableFaults =_ret;
                }
                catch (Exception e)
                {
                    _sLog.error(e.getMessage(), e);
                }
          

        }
        return this._recoverableFaults;

    }

    
    /*
     * recover the given faults
     * @param faults the faults to recover
     * 
     */
    
    public boolean batchResubmit(List<MediatorFaultInfo> faults)
    {
        boolean ret = false;
        Locator loc =  this.getLocator();     
        //turn to facade fault
        Fault[] facadeFaults = new Fault[faults.size()];
        // A null faults list throws before the try is reached, so that case escapes to the caller
        // instead of being logged.
        for (int i=0; i< faults.size(); i++)
        {
            facadeFaults[i] = faults.get(i).getFault();

        }
        try
        {
            // Recovery goes through the mediator service engine as a FaultRecoveryServiceEngine.
            // batchResubmit and abort make the same call and differ only in the numeric action
            // passed.
            FaultRecoveryServiceEngine fse = (FaultRecoveryServiceEngine)loc.getServiceEngine("mediator");
            fse.recoverFaults(facadeFaults, 2);
            //clear cached list for fault, prepare to refresh
            this._recoverableFaults = null;
            // On failure the cached fault list is kept and false is returned.
            ret = true;
        }
        catch ( Exception e )
        {
            _sLog.error(e.getMessage(), e);
        }
        return ret;
    }

    /*
     * recover single fault
     * @param the single fault to recover
     * 
     */
    
    public boolean recover(MediatorFaultInfo fault)
    {
      
      if (fault ==null)
          return false;
        boolean ret = false;
      
        //update payload
        Map<String, String> payload = fault.getAllPayloads();

        Locator loc =  this.getLocator();     
        // The edited payloads are written back with the engine's setPayload before recovery, so
        // the recovery call sees the edited values. If setPayload fails, recovery is not
        // attempted.
        try
        {
            //update payload
            loc.executeServiceEngineMethod("mediator", "setPayload", new Object[]{fault.getFault(), payload});
            FaultRecoveryServiceEngine fse = (FaultRecoveryServiceEngine)loc.getServiceEngine("mediator");
            // Like batchResubmit, a single recovery clears _recoverableFaults, so the list is
            // queried again on next access.
            fse.recoverFault(fault.getFault(), 2, null);
            this._recoverableFaults = null;
            ret = true;
        }
        catch ( Exception e )
        {
            _sLog.error(e.getMessage(), e);
        }
        return ret;
    }    
 

   /**
     *  abort the given faults
     *  @param faults the faults to abort
     *  @return
     */
    public boolean abort( List<MediatorFaultInfo> faults)
    {
        // Logs the batch size at debug level, and a null list throws here before anything else.
        this._debug("\n\n\n\n\n ====>>>>>> Abort faults size =" + faults.size());
        boolean ret = false;
        Locator loc =  this.getLocator();     
        //turn to facade fault
        Fault[] facadeFaults = new Fault[faults.size()];
        for (int i=0; i< faults.size(); i++)
        {
            facadeFaults[i] = faults.get(i).getFault();

        }
        try
        {
            // Same engine call as batchResubmit with a different action code, and the same cache
            // reset on success.
            FaultRecoveryServiceEngine fse = (FaultRecoveryServiceEngine)loc.getServiceEngine("mediator");
            fse.recoverFaults(facadeFaults, 3);
            //clear cached list for fault, prepare to refresh           
            this._recoverableFaults = null;
            ret = true;
        }
        catch ( Exception e )
        {
            _sLog.error(e.getMessage(), e);
        }
        return ret;
    }
    
  /**
     * get instance payload 
     * @return
     */
    public Map<String, String> getPayload(MediatorFaultInfo faultInfo)
    {
        // Returns null when the row has no facade fault or the engine call fails, and faultInfo
        // itself must not be null.
        try
        {
            if (faultInfo.getFault() != null)
            {
                Map<String, String> map = (Map<String, String>)this.getLocator().executeServiceEngineMethod("mediator",
                "getPayload",  new Object[]{faultInfo.getFault()});
                return map;
            }
        }
        catch (Exception e)
        {
            _sLog.error(e.getMessage(), e);
        }
        return null;
    }
    public String getAuditMessage(String auditId) {
        // An empty string is the result on failure. On success the server's value is returned as
        // is after a cast to String.
        String payload = "";        
       try {
           Locator loc =  this.getLocator();
           payload = (String)loc.executeComponentInstanceMethod(this.getInstanceId(), "getAuditMessage", new Object[] {auditId});
            }
            catch (Exception x)
            {
              x.printStackTrace();
            }
        return payload;
    }   
    
    private MBeanServerConnection _getMBeanConn()
    {
      // Requires _model to also implement IAppConfigModel.
      IAppConfigModel appModel = (IAppConfigModel)_model;
      return appModel.getRuntimeMBeanConn();
    }

    //get mediator audit level
    public String getAuditLevelSetting()
    {
        // Resolution runs in three tiers, and each later tier runs only while the value is still
        // null or equals Inherit in any case. For example, composite property auditLevel "Inherit"
        // and mediator config "Production" skip the soa-infra tier and return "production".
        String retValue = null;
      
        MBeanServerConnection con = _getMBeanConn();
        ObjectName mbeanName = ((IAppConfigModel)_model).getMBeanName(this.getCompositeDN());
      
        //Get Property mbean if any
      try
        {
        // Properties is an array of CompositeData items with name and value keys, and the first
        // item named auditLevel wins. A missing attribute or any error leaves retValue null, so
        // the next tier runs.
        CompositeData[] properties = 
            (CompositeData[])con.getAttribute(mbeanName, "Properties");
        for (CompositeData property : properties)
        {
            String name = (String)property.get("name");          
            if (name.equals("auditLevel"))
            {
                retValue = (String)property.get("value");
                break;
            }
          }
      }
      catch (Exception ex)
      {
        _sLog.error(ex.getMessage(), ex);
      }
      
        //== If null get value from mediator config ==
      try
        {
        if (retValue == null || retValue.equalsIgnoreCase("Inherit")) {
            // The wildcard pattern matches the mediator config MBean, which is queried in
            // federated form, and only the first name in the result set is used.
            ObjectName mediatorObj = new ObjectName("oracle.as.soainfra.config:name=mediator,type=MediatorConfig,*");
            ObjectName mediatorFObj = null;
            //Need to convert to federated ObjectName
            Set<ObjectName> onameSet = con.queryNames(WLSUtils.getFederatedObjectName( mediatorObj), null);
            Iterator iter = onameSet.iterator();
            if (iter.hasNext())
                mediatorFObj = (ObjectName)iter.next();    
            // Any error in this tier is logged and leaves the value as it was, so the soa-infra
            // tier still gets its turn.
            retValue = (String)con.getAttribute(mediatorFObj, "AuditLevel");
            
        }
      }
      catch (Exception ex) {
        _sLog.error(ex.getMessage(), ex);
      }
    
      
      //get SOA Name and then Level if none
        try
        {
        if (retValue == null || retValue.equalsIgnoreCase("Inherit")) {
            //get soa Name
            ObjectName soainfraLName = new ObjectName("oracle.as.soainfra.config:name=soa-infra,type=SoaInfraConfig,*");
              ObjectName soainfraFName = null;
              try
                {
                    Set<ObjectName> onameSet = con.queryNames(WLSUtils.getFederatedObjectName(soainfraLName), null);
                    Iterator iter = onameSet.iterator();
                    if (iter.hasNext())
                      soainfraFName = (ObjectName)iter.next();
                retValue = (String)con.getAttribute(soainfraFName, "AuditLevel");
                }catch(Throwable ex)
                {
                    _sLog.error("Error retrieving the soainfra mbean", ex);
                }

            
        }
      }
      catch (Exception ex) {
        _sLog.error(ex.getMessage(), ex);
      }
        // The result is lowercased for callers, or null when no tier gave a value.
        return (retValue == null)? null: retValue.toLowerCase();
    }
                          

    /**
     * Same full clear and reload as refreshMediatorInstanceModel.
     */
    public void refreshModel()
    {
        refreshMediatorInstanceModel();
    }

    /**
     * Shared by all instances of the model, and the _debug helpers write through it at debug
     * level.
     */
    private static final Logger _sLog = Logger.getLogger(MediatorInstanceModel.class);
    
    public void _debug(String msg)
    {
        _sLog.debug(msg);
    }
    
     public void _debug(Throwable t)
     {
         _sLog.debug(t.getMessage(), t);
     }    
     /**
      * Null until setInstanceInfo runs for a found instance.
      */
     public CompositeInstanceDN getCompositeInstanceDN() {
        return _compositeInstanceDN;
    }

    /**
     * True only when the loaded facade instance reported a composite instance, and false after a
     * clear or a failed lookup.
     */
    public boolean isHasFlowTrace() {
        return _hasFlowTrace;
    }

}
