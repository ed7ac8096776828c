/*
 * Builds the choices for a scope selector region from JMX queries on the edit MBean connection.
 * The choices are scope types (Global, resource group at domain, resource group in partition,
 * resource group template) and, for each type, the MBeans in that scope. initializeData resolves
 * the domain MBean and the parent MBean, then builds ObjectName query patterns that depend on the
 * parent's type. It sorts the results into label/value select choices, records the first entry of
 * each list as its default, and then sets or restores the selection. The current selection lives
 * in the shared ScopeSelectorDataBean, which scopeTypeSelected and scopeMBeanSelected update.
 * scopeTypeSelected must run before scopeMBeanSelected, because it resets the selected MBean to
 * the type's default.
 */
package oracle.sysman.as.wlsc.model.common.scopeselector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Fields filled by initializeData back the getters the region reads. The selection is kept in the
 * data bean, so a later initializeData call on the same bean can recover it.
 */
public class ScopeSelectorModelBean extends BaseRegionTxModelBean
{

    private static final Logger s_log                = Logger
                                                             .getLogger(ScopeSelectorModelBean.class);

    public static final String  BEAN_NAME            = "pageFlowScope.as_wlsc_model_common_scopeselector_ScopeSelectorModelBean";

    /**
     * Property patterns for the WebLogic "com.bea" domain; initializeData appends ",*" for a
     * wildcard query or extra key=value pairs to narrow the match.
     */
    private String              RES_GROUP_TEMPLATE_QUERY = "com.bea:Type=ResourceGroupTemplate";
    private String              RES_GROUP_QUERY        = "com.bea:Type=ResourceGroup";

    /**
     * Type names passed to WLSMBeanWrapper.isTypeOf; PARTITION_TYPE is also the ObjectName key
     * that names a resource group's partition.
     */
    private String  DOMAIN_TYPE         = "Domain";
    private String  RT_TYPE             = "ResourceGroupTemplate";
    private String  RG_TYPE             = "ResourceGroup";
    private String  PARTITION_TYPE      = "Partition";    
    
    /**
     * Holds the parent MBean and the selected scope type, MBean and name; both initializeData and
     * the selection handlers read and write it.
     */
    private ScopeSelectorDataBean _dataBean;
    
    // Global, and template scope type options
    private Object  _scopeTypeSelects;
    
    // scope type scope mBean option
    private Object  _scopeTypeRTSelects;
    /**
     * Choices for resource groups shown per partition; it stays null when none are found, which
     * keeps "ResouerceGroupInPartition" out of the type menu.
     */
    private Object  _scopeTypeRGSelects;
    /**
     * Choices for resource groups at domain level (no Partition key); null keeps
     * "ResouerceGroupAtDomain" out of the type menu.
     */
    private Object  _scopeTypeRGGlobalSelects;
    
    /**
     * Defaults are the first entry of each name-sorted list and are set only while null, so a
     * value from an earlier initializeData run is kept.
     */
    private ObjectName _defaultSelectedRT;
    private ObjectName _defaultSelectedRG;
    private ObjectName _defaultSelectedRGGlobal;

   
    /**
     * Value list shown under the chosen scope type; null for Global, which hides the second menu
     * through isSelectedScopeTypeValueSelectsVisible.
     */
    private Object _SelectedScopeTypeValueSelects;
    
    /**
     * Built from the domain target name; when it is null, initializeData stops before building any
     * menu.
     */
    private ObjectName _domainMBean;
    
    private String _helpMsg1;
    private String _helpMsg2;

    /**
     * Starts as regular; setMode can only move it to review, never back.
     */
    private String _mode = "regular";
    
    private boolean _includeRGTScopeType = true;
    
    public static final String MODE_REGULAR = "regular";
    public static final String MODE_REVIEW = "review";

    /**
     * Any argument other than MODE_REVIEW, including null, is ignored.
     */
    public void setMode(String mode){
        if(MODE_REVIEW.equals(mode)){
           _mode =  MODE_REVIEW;
        }
    }
    
    public String getMode(){
        return _mode;
    }
    
    /**
     * Queries run on the edit connection, and the steps depend on one another: the domain MBean is
     * built first because _getParentMBean falls back to it. Any exception is logged and stops the
     * run, and the fields already set keep their values.
     */
    public void initializeData()
    {
        try
        {
           
            super.initializeData();
            
            MBeanServerConnection conn = getEditMBeanConnection();
            
            // build domain mBean
            _domainMBean = _buildDomainMBeanName();
            // Without a domain MBean every select list stays null, so getScopeTypeSelects returns
            // null.
            if(_domainMBean == null)
            {
                return;
            }
            
            // Reuses an existing data bean, so a scope type and MBean chosen earlier survive and
            // are restored further down.
            _dataBean = getScopeSelectorDataBean();
            
            ObjectName parentMBean = _getParentMBean();

            _dataBean.setParentMBean(parentMBean);

            WLSMBeanWrapper parentMBeanWrapper = new WLSMBeanWrapper(conn,
                    parentMBean);
            
            // For a partition user every query result is treated as a partition resource group,
            // and its label uses the login's partition name.
            boolean isPartitionUser = isPartitionUserLogin();
            String partitionName = getPartitionName();
            
            String rgQuery = null;
            String RTQuery = null;
            // populate resource group template type and resource group mBeans            
            if (parentMBeanWrapper.isTypeOf(DOMAIN_TYPE))
            { 
                // Domain parent: match every resource group and template, e.g.
                // "com.bea:Type=ResourceGroup,*".
                rgQuery = RES_GROUP_QUERY + ",*"; // match all
                
                
                RTQuery = RES_GROUP_TEMPLATE_QUERY + ",*"; // match all
                
            }
            else if (parentMBeanWrapper.isTypeOf(PARTITION_TYPE))
            {
                // resource group query at partition 
                ObjectName selected = _dataBean.getSelectedScopeMBean();
                // With a stored selection the query has no wildcard, e.g.
                // "com.bea:Type=ResourceGroup,Partition=p1,Name=rg1", so it returns at most that
                // one name.
                if(selected != null)
                {
                    String name = selected.getKeyProperty("Name");
                    
                    rgQuery = RES_GROUP_QUERY + "," + PARTITION_TYPE
                            + "=" + parentMBeanWrapper.getName() +","
                                    +"Name=" + name;
                }
                else
                {
                    rgQuery = RES_GROUP_QUERY + "," + PARTITION_TYPE
                            + "=" + parentMBeanWrapper.getName() +","
                                    +"*"; // match all
                }
            }
            else if (parentMBeanWrapper.isTypeOf(RG_TYPE))
            {
                // Resource group parent: query only the parent itself, keyed by its partition when
                // its name has a Partition key; no template query is built here.
                String name = parentMBeanWrapper.getName();
                
                // check if it has Partition property
                String partition = parentMBeanWrapper.getObjectName().getKeyProperty(PARTITION_TYPE);
                
                if(partition !=null)
                {
                    // got partition
                    
                    rgQuery = RES_GROUP_QUERY + "," + PARTITION_TYPE
                            + "=" + partition +","
                                    +"Name" + "=" + name; 
                }
                else
                {
                    //global rg
                    rgQuery = RES_GROUP_QUERY + "," 
                            +"Name" + "=" + name;
                }
            }
            else if (parentMBeanWrapper.isTypeOf(RT_TYPE))
            {
                // Template parent: the query matches only this template, and no resource group
                // query is built.
                String name = parentMBeanWrapper.getName();
                
                RTQuery = RES_GROUP_TEMPLATE_QUERY + "," 
                        +"Name" + "=" + name; //  match to current rgt
            }
            
            // process rg query
           if(rgQuery != null)
           {
               // A null query expression applies no filter beyond the name pattern.
               Set<ObjectName> resGroups = conn.queryNames(
                       new ObjectName(rgQuery), null);

               if (resGroups != null)
               {
                   // use tree set to sort result based on name
                   Set<ObjectName> partitionRG = new TreeSet();
                   
                   // TreeSets keep entries in ObjectName's natural order and drop duplicates, so
                   // the first entry of each list is stable.
                   Set<ObjectName> globalRG = new TreeSet();                   

                   // An entry goes to the global list only when the user is not a partition user
                   // and the name has no Partition key; every other entry goes to the partition
                   // list.
                   for (ObjectName entry : resGroups)
                   {
                       if (entry == null)
                       {
                           continue;
                       }

                       // filter out partition rg from global rg                      
                      
                           if(!isPartitionUser && entry.getKeyProperty(PARTITION_TYPE) == null)
                           {
                               // global treat
                               globalRG.add(entry);                               
                           }
                           else
                           {
                               partitionRG.add(entry);
                           }
                   }

                   // populate partition scope type label and values
                   if(partitionRG.size() >0)
                   {
                       List<String> rgLabels = new ArrayList();
                       List<Object> rgValues = new ArrayList();
                       
                       for(ObjectName entry: partitionRG)
                       {
                           
                           // Label comes from the bundle key res.group.scope.template with
                           // arguments {rgName, partition}, e.g. rg1 in p1.
                           String partition = isPartitionUser? partitionName : entry.getKeyProperty(PARTITION_TYPE) ;
                           
                           String rgName = entry.getKeyProperty("Name");
                           
                           String label = getLocalizedMessage(
                                   "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                   "res.group.scope.template", new Object[] {rgName,partition });
                           
                           rgLabels.add(label);
                           rgValues.add(entry);
                           
                           // The first sorted entry becomes the default that scopeTypeSelected
                           // applies to the partition type.
                           if(_defaultSelectedRG == null)
                           {
                               _defaultSelectedRG = entry;
                           }                          
                       }
                       
                       // Turns the parallel label and value lists into choice data; a non-null
                       // result enables the partition scope type below.
                       _scopeTypeRGSelects = GeneralUtil.constuctSelectChoiceUIData(rgLabels, rgValues);
                   }
                   
                   
                   // populate global resource group scope type label and values at domain
                   if(globalRG.size() >0)
                   {
                       List<String> rgLabels = new ArrayList();
                       List<Object> rgValues = new ArrayList();
                       
                       
                       for(ObjectName entry: globalRG)
                       {                           
                           String rgName = entry.getKeyProperty("Name");                          
                           
                           // Domain-level groups have no partition, so the plain name is the
                           // label.
                           rgLabels.add(rgName);
                           rgValues.add(entry);
                           
                           if(_defaultSelectedRGGlobal == null)
                           {
                               _defaultSelectedRGGlobal = entry;
                           }                           
                      }
                       
                      _scopeTypeRGGlobalSelects = GeneralUtil.constuctSelectChoiceUIData(rgLabels, rgValues);
                   }
               }
           }
            
            // rt query           
            if(RTQuery != null)
            {
                // populate rt scope type mBeans options
                    
                   Set<ObjectName> rgtMBeans = conn.queryNames(
                           new ObjectName(RTQuery), null);
                    
                   // An empty result leaves _scopeTypeRTSelects unchanged, so the template type is
                   // not offered.
                   if(rgtMBeans !=null && rgtMBeans.size() >0)
                   {
                       // Copied into a TreeSet so labels appear in sorted order and the first
                       // entry is a stable default.
                       Set<ObjectName> rgTemplates = new TreeSet();
                       rgTemplates.addAll(rgtMBeans);
                       
                       List<String> rtLabels = new ArrayList();
                       List<Object> rtValues = new ArrayList();
                       
                       for(ObjectName entry : rgTemplates)
                       {
                           if (entry == null)
                           {
                               continue;
                           }   
                           
                           rtLabels.add(entry.getKeyProperty("Name"));
                           rtValues.add(entry);
                           
                           if(_defaultSelectedRT == null)
                           {
                               _defaultSelectedRT = entry;
                           }
                       }
                       
                       _scopeTypeRTSelects = GeneralUtil.constuctSelectChoiceUIData(rtLabels, rtValues);
                   }            
            
            }
            
            // create scope type select menu options
            List<String> enabledScopeTypes = new ArrayList();

            // Menu order is Global, domain group, partition group, template. These strings must
            // match the cases in scopeTypeSelected exactly, or choosing one sets no scope MBean.
            if (parentMBeanWrapper.isTypeOf(DOMAIN_TYPE))
            {
                enabledScopeTypes.add("Global");
            }

            if (_scopeTypeRGGlobalSelects != null)
            {
                enabledScopeTypes.add("ResouerceGroupAtDomain");
            }

            if (_scopeTypeRGSelects != null)
            {
                enabledScopeTypes.add("ResouerceGroupInPartition");
            }

            // Templates are offered only if found and not turned off through
            // setIncludeRGTScopeType.
            if (_scopeTypeRTSelects != null && isIncludeRGTScopeType())
            {
                enabledScopeTypes.add("ResouerceGroupTemplate");
            }

            // construct scope type select menu values
            if (enabledScopeTypes.size() > 0)
            {
                // With no enabled type, the previous menu value is kept, which is null on a first
                // run.
                _scopeTypeSelects = ScopeUtil.getScopeSelects(enabledScopeTypes);
            }

            // select scope type option, default to global
            // recover selected choices  
            
            _dataBean.setParentMBean(parentMBeanWrapper.getObjectName());

            // Global is the default at domain level. A stored type is restored with its stored
            // MBean, not with the type's default.
            if (parentMBeanWrapper.isTypeOf(DOMAIN_TYPE))
            {
                              
                if(_dataBean.getSelectedScopeType() == null){
                    // set default to global
                    scopeTypeSelected("Global");
                }
                else
                {   // recover previous selection
                    
                    // Read before scopeTypeSelected, because that call overwrites the selected
                    // MBean with the type's default; scopeMBeanSelected then puts it back.
                    ObjectName selectedMBean = _dataBean.getSelectedScopeMBean();
                    
                    scopeTypeSelected(_dataBean.getSelectedScopeType()); 
                    
                    scopeMBeanSelected(selectedMBean);
                    
                }
                
            }
            else if (parentMBeanWrapper.isTypeOf(PARTITION_TYPE) && _defaultSelectedRG != null)
            {
                    // With no stored type, scopeTypeSelected sets the MBean to _defaultSelectedRG,
                    // and scopeMBeanSelected reads it back to fill in the scope name.
                    if(_dataBean.getSelectedScopeType() == null){
                        
                        scopeTypeSelected("ResouerceGroupInPartition");
                        
                        // set default
                        scopeMBeanSelected(_dataBean.getSelectedScopeMBean());
                    }
                    else
                    {   // recover previous selection
                        
                        ObjectName selectedMBean = _dataBean.getSelectedScopeMBean();
                        
                        scopeTypeSelected(_dataBean.getSelectedScopeType()); 
                        
                        scopeMBeanSelected(selectedMBean);
                        
                    }
                
            }
            else if (parentMBeanWrapper.isTypeOf(RG_TYPE) &&_defaultSelectedRG != null)
            {
                // A resource group parent lands in only one list: in the partition list when it
                // has a Partition key or the user is a partition user, otherwise in the global
                // list, chosen below.
                scopeTypeSelected("ResouerceGroupInPartition");
                
                scopeMBeanSelected(_defaultSelectedRG);
            }
            else if (parentMBeanWrapper.isTypeOf(RG_TYPE) &&_defaultSelectedRGGlobal != null)
            {
                scopeTypeSelected("ResouerceGroupAtDomain");
                
                scopeMBeanSelected(_defaultSelectedRGGlobal);
            }
            
            else if (parentMBeanWrapper.isTypeOf(RT_TYPE) &&_defaultSelectedRT != null)
            {
                // For a template parent the query returns only that template, so it is
                // preselected.
                scopeTypeSelected("ResouerceGroupTemplate");
                
                scopeMBeanSelected(_defaultSelectedRT);
            }
        }
        catch(EMSystemException e)
        {
            // Both handlers log the same warning; the region then shows whatever was built before
            // the failure.
            s_log.warning("Exception received in initializing scope selector region model", e);
        }
        catch (Exception e)
        {
            s_log.warning("Exception received in initializing scope selector region model", e);
        }

    }

    /**
     * Keeps the stored parent when ScopeUtil recognizes its type. Otherwise it uses the request's
     * context MBean if that MBean is a partition, and falls back to _domainMBean, so it must run
     * after the domain name is built.
     */
    private ObjectName _getParentMBean() throws Exception
    {
        ObjectName parentMBean = _dataBean.getParentMBean();
            
        if(parentMBean == null || !ScopeUtil.isMTRecognizedScopeType(parentMBean))
        {   // no parent. use MT object from provider.

            //getHandle from request, get context Mbean
            ObjectName contextMBean = this.getObjectNameFromHandle();
            if (contextMBean != null
                    && ScopeUtil.isPartitionType(contextMBean))
            {
                parentMBean = contextMBean;
            }
            else
            {
                parentMBean = _domainMBean;
            }
            
        }
        
        return parentMBean;
    }

        /**
         * Created lazily, so callers that use this getter never see null.
         */
        public ScopeSelectorDataBean getScopeSelectorDataBean()
    {
        if (_dataBean == null)
        {
            _dataBean = new ScopeSelectorDataBean();
        }
        return _dataBean;
    }

    public String getHelpMsg1() {
        return _helpMsg1;
    }

    public void setHelpMsg1(String data) {
        this._helpMsg1 = data;
    }
    
    public String getHelpMsg2() {
        return _helpMsg2;
    }

    public void setHelpMsg2(String data) {
        this._helpMsg2 = data;
    }
    
    public void setScopeSelectorDataBean(final ScopeSelectorDataBean dataBean)
    {
        _dataBean = dataBean;
    }           

    public Object getScopeTypeSelects(){
        
        return _scopeTypeSelects;
    }
    
    /**
     * Null is ignored, keeping the current setting, which starts as true.
     */
    public void setIncludeRGTScopeType(final Boolean includeRGTScopeType)
    {
        if(includeRGTScopeType !=null)
        {
            _includeRGTScopeType = includeRGTScopeType;
        }        
    }
    
    /**
     * Read in initializeData; set it before that call for the template type to be left out.
     */
    public Boolean isIncludeRGTScopeType(){
        
        return _includeRGTScopeType;
    }
    

    /**
     * Returns the same value as getScopeTypeSelects.
     */
    public Object getTypeSelects(){
    
        return _scopeTypeSelects;
    }

    public Object getSelectedScopeTypeValueSelects(){
        
        return _SelectedScopeTypeValueSelects;
    }
    
    /**
     * False for Global and before any type is chosen.
     */
    public boolean isSelectedScopeTypeValueSelectsVisible()
    {
        return _SelectedScopeTypeValueSelects != null;
    }
    
    /**
     * The scope can be changed only outside review mode and when the parent is the domain or a
     * partition; resource group and template parents keep a fixed scope.
     */
    public boolean isSelectable()
    {
        return !MODE_REVIEW.equals(_mode) && (
                ScopeUtil.isGlobalType(this.getScopeSelectorDataBean().getParentMBean()) ||
                        ScopeUtil.isPartitionType(this.getScopeSelectorDataBean().getParentMBean()));
    }
    
    /**
     * Null is ignored. Each known type swaps the value list and resets the MBean to that type's
     * default, which may be null if its list was empty. An unknown type changes neither, but
     * display names are still repopulated.
     */
    public void scopeTypeSelected(String selectedType)
    {
        if(selectedType == null)
        {
            return;
        }
        
        ScopeSelectorDataBean dataBean = getScopeSelectorDataBean();
        
        if("Global".equals(selectedType))
        {
            _SelectedScopeTypeValueSelects = null;
            
            dataBean.setSelectedScopeType(selectedType);
            dataBean.setSelectedScopeMBean(_domainMBean);
        }
        else if("ResouerceGroupTemplate".equals(selectedType))
        {
            _SelectedScopeTypeValueSelects = _scopeTypeRTSelects;
            
            dataBean.setSelectedScopeType(selectedType);
            dataBean.setSelectedScopeMBean(_defaultSelectedRT); // reset to default
        }
        else if("ResouerceGroupInPartition".equals(selectedType))
        {
            _SelectedScopeTypeValueSelects = _scopeTypeRGSelects;
            
            dataBean.setSelectedScopeType(selectedType);
            
            dataBean.setSelectedScopeMBean(_defaultSelectedRG); // reset to default
            
        }
        else if("ResouerceGroupAtDomain".equals(selectedType))
        {
            _SelectedScopeTypeValueSelects = _scopeTypeRGGlobalSelects;
            
            dataBean.setSelectedScopeType(selectedType);
            
            dataBean.setSelectedScopeMBean(_defaultSelectedRGGlobal); // reset to default
        }
        
        // populate scope name from mBean
        ScopeSelectorDataBean.populateDisplayNames(dataBean);        
    }

    /**
     * The argument is cast to ObjectName. Any failure, including a failed cast, is caught, and it
     * is logged only when fine logging is on.
     */
    public void scopeMBeanSelected(Object selectedScopeMBean)
    {
        try
        {
            _scopeMBeanSelected((ObjectName) selectedScopeMBean);
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.info(e.getMessage(), new Object[] { e });
            }
        }
    }

    /**
     * Null returns early, so the previous selection and name stay as they were.
     */
    private void _scopeMBeanSelected(final ObjectName selectedScopeMBean)
    {
        if(selectedScopeMBean == null)
        {
            return;
        }

        ScopeSelectorDataBean dataBean = getScopeSelectorDataBean();
        // populate selected scope name, for example, if user select RG and select a RGT, the scope name shall be updated.
        dataBean.setSelectedScopeName(selectedScopeMBean.getKeyProperty("Name"));
        dataBean.setSelectedScopeMBean(selectedScopeMBean);

        // populate scope name from mBean
        ScopeSelectorDataBean.populateDisplayNames(dataBean);        
       
    }

    /**
     * The domain name is extracted from the target name, e.g.
     * "com.bea:Type=Domain,Name=base_domain". A name that is not a valid ObjectName throws, and
     * initializeData catches the error.
     */
    private ObjectName _buildDomainMBeanName()
            throws Exception
    {
       String domainTargetName = this.getDomainTargetName();

       if(domainTargetName == null)
       {
           return null;
       }

       String displayName = WLSUtils.extractDisplayName(domainTargetName);

       // com.bea:Type=Domain,Name=<domain name>
       String oNameString = "com.bea:Type=Domain,Name="+ displayName;

       return new ObjectName(oNameString);
    }   
}
