/*
 * Base for SCA views that list a composite's services or references page by page, with metrics for
 * each. Members are loaded lazily, once, through the subclass's initMembersFromLocator into
 * _membersMap. Their keys are then frozen into an array, and the paging callback rangeChanged uses
 * positions in that array to cut out one page. The subclass's getMetrics fetches that page's
 * metrics through a shared helper, and the results are merged into _memberMetricsMap.
 * initializeSCAData resets these caches, and does nothing for a weblogic_j2eeserver target with no
 * related SOA infra target. Port configuration is resolved by finding a member's runtime MBean and
 * reading the port attribute the subclass names.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.composite.core.impl.AssemblyMemberMASMetricsHelper;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsSummary;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public abstract class AssemblyInterfacesObject extends SCAObject 
  implements IAppModel, SCADataModel.RangeChangeListener {
    /**
     * Page size handed to the data model; rangeChanged works from the start and end indexes it
     * receives rather than from this value.
     */
    public static final int PAGE_SIZE = 50;

    // dataModel for the Members
    private SCADataModel _members;
    /**
     * Snapshot of the _membersMap keys; positions in it are the indexes rangeChanged pages over,
     * so rebuilding it from a changed map could shift which member sits at a given index.
     */
    private Object[] _membersArray;
    
    // Member metrics
    protected HashMap<SCAEntityDN, AssemblyMemberMetricsSummary> _memberMetricsMap;
    
    // Map of all members 
    protected HashMap<AssemblyMemberDN, AssemblyMemberInfo> _membersMap; 
    
    /**
     * Created in initializeSCAData and passed to getMetrics for every page that is loaded.
     */
    private AssemblyMemberMASMetricsHelper _metricsHelper;

    public SCASharedModel getSharedModel() {
        return null;
    }

    @Override protected void initializeSCAData() {
        // Returning early leaves the caches and the helper exactly as they were before this call.
        if(verifyNonSOAContext())
            return;

        // Clearing these makes the next getMembers, getMembersMap or rangeChanged call load
        // members from the locator again.
        _members = null;
        _memberMetricsMap = new HashMap<SCAEntityDN,AssemblyMemberMetricsSummary>();
        _membersArray = null;
        _membersMap = null;
        
        _metricsHelper = new AssemblyMemberMASMetricsHelper(this);

        // Metrics will be initialized based on the ranges found inside rangeChanged
    }


    // Returns true when the target is a WebLogic server that has no associated
    // SOA infra target, in which case initialization does not go any further.
    protected boolean verifyNonSOAContext() {
        if(getTargetType().equals("weblogic_j2eeserver")) {
            TargetUtil targetUtil = TargetUtil.getInstance(this);
            String targetName = targetUtil.getSOAInfraTargetNameForParent(getTargetName());
            if(targetName == null)
                return true;
        }
        
        return false;
    }

    public SCADataModel getMembers() {
        // Created on first use with this object, which implements the data model's range listener,
        // and the shared page size.
        if (_members == null) {
            _members = new SCADataModel(this, PAGE_SIZE);
        }

        return _members;
    }
    
    // This is to load data on a page by page basis
    public List<AssemblyMemberDN> rangeChanged(int startIndex, int endIndex, int pageSize) throws Exception{
        List<AssemblyMemberDN> membersDN = new ArrayList<AssemblyMemberDN>();
        int totalCount = endIndex + 1;
        
        if (endIndex >= getMembersArray().length) {
            totalCount = getMembersArray().length;
        }
        for (int cnt = startIndex; cnt< totalCount; cnt++) {
            AssemblyMemberDN memberDN = (AssemblyMemberDN)getMembersArray()[cnt];
            membersDN.add(memberDN);
        }
        
        long startTime = System.currentTimeMillis();
        
        // putAll keeps metrics from pages loaded earlier and overwrites any entry for a DN fetched
        // again, so the map grows as more pages are viewed.
        _memberMetricsMap.putAll(getMetrics(_metricsHelper, membersDN));

        long endTime = System.currentTimeMillis();
          System.out.println("Interface metrics loading time : " + (endTime - startTime));
          
        return membersDN;
    }
    
    public HashMap<SCAEntityDN, AssemblyMemberMetricsSummary> getMemberMetricsMap() {
        return _memberMetricsMap;
    }
    
    /**
     * Loads only while _membersMap is null; initMembersFromLocator is expected to assign it, and
     * if it leaves it null the locator is queried again on the next call.
     */
    public HashMap<AssemblyMemberDN, AssemblyMemberInfo> getMembersMap() {
        if (_membersMap == null) {
            long startTime = System.currentTimeMillis();

            initMembersFromLocator(getLocator());

            long endTime = System.currentTimeMillis();
            
              System.out.println("Service or Reference loading time : " + (endTime - startTime));    
        }
        
        return _membersMap;
    }
    
    /**
     * Key order comes from the HashMap and is fixed once cached, which keeps each member at the
     * same index across successive page requests.
     */
    private Object[] getMembersArray() {
        if (_membersArray == null) {
            _membersArray  =  getMembersMap().keySet().toArray();
        }
        
        return _membersArray;
    }

    public boolean isWAS() {
        return this.getHelper().isWAS();
    }

    /**
     * Reads port object names only for WEBSERVICE_TYPE bindings. When several are listed, each
     * lookup overwrites the previous one, and a failed lookup keeps the earlier value.
     * updatePortConfig is always called, receiving null when there was no web service binding or
     * every lookup failed.
     */
    public void populatePortConfig( AssemblyMemberInfo memberInfo) {
        List<BindingType> bindingTypes = getBindingTypes(memberInfo);
        ObjectName[] portObjectNames = null;
        for (BindingType bindingType : bindingTypes) {
            if (BindingType.WEBSERVICE_TYPE.equals(bindingType)) {
                ObjectName memberMBeanName = getMBeanName(memberInfo.getDN());
                try {
                    portObjectNames = (ObjectName[])getRuntimeMBeanConn()
                                                                .getAttribute(memberMBeanName,getPortAttribute());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
            }
        }

        updatePortConfig(memberInfo, portObjectNames);
    }
    
     /**
      * Binding types of a member; populatePortConfig queries ports only when this list contains
      * WEBSERVICE_TYPE.
      */
     public abstract List<BindingType> getBindingTypes( AssemblyMemberInfo memberInfo);
     /**
      * Receives the port names read from the member's MBean, or null when none were read.
      */
     public abstract void updatePortConfig( AssemblyMemberInfo memberInfo, ObjectName[] portObjectNames);
     /**
      * Name of the MBean attribute that populatePortConfig reads and casts to an ObjectName array.
      */
     public abstract String getPortAttribute();
     
     
    /**
     * Resolves a DN to a live runtime MBean name by querying the connection with the DN's name
     * pattern. Returns the first name the result set's iterator yields, or null in three cases:
     * nothing matches, a weblogic_j2eeserver target has no SOA infra target, or any Throwable is
     * raised.
     */
    public ObjectName getMBeanName(SCAEntityDN dn) {
        ObjectName configMBeanName = null;

        try {
            ObjectName query = dn.getMBeanFormat();
            MBeanServerConnection con = getRuntimeMBeanConn();
            ObjectName objQuery = null;

            if(getTargetType().equals("weblogic_j2eeserver")) {
                TargetUtil targetUtil = TargetUtil.getInstance(this);
                String targetName = targetUtil.getSOAInfraTargetNameForParent(getTargetName());

                if(targetName == null)
                    return null;

                // The query keeps the DN's domain, keys and pattern flag, but its Location key is
                // replaced by the one from the SOA infra target's object name, so the search is
                // scoped to that target's location.
                ObjectName targetON = TargetUtil.getObjectName(targetName, "oracle_soainfra");
                String location = targetON.getKeyProperty("Location");
                String domain = query.getDomain();
                Hashtable<String,String> properties = query.getKeyPropertyList();
                Hashtable<String,String> newProperties = new Hashtable<String,String>(properties);
                newProperties.put("Location", location);
                boolean isPattern = query.isPropertyPattern();
                objQuery = JMXUtil.createObjectName(domain, newProperties, isPattern);
            } else 
                objQuery = WLSUtils.getFederatedObjectName(query);

            Set<ObjectName> onameSet = con.queryNames(objQuery, null);

            // Only the first matching objectName is used
            Iterator iter = onameSet.iterator();
            if(iter.hasNext()) {
                configMBeanName =(ObjectName) iter.next();
            }

        } catch(Throwable ex) {
            ex.printStackTrace();
        }

        return configMBeanName;
    }
    
    /**
     * Default for subclasses; it ignores memberInfo and reports false.
     */
    public boolean isHttpEnabled( AssemblyMemberInfo memberInfo) {
        return false;
    }
    
    /**
     * Must fill _membersMap; getMembersMap calls it only while that map is null.
     */
    protected abstract void initMembersFromLocator( Locator locator);
    
    /**
     * Returns metrics keyed by DN for one page of members; rangeChanged merges the result into
     * _memberMetricsMap.
     */
    protected abstract Map<SCAEntityDN,AssemblyMemberMetricsSummary> getMetrics( AssemblyMemberMASMetricsHelper metricsHelper, 
                                                                                 Collection<AssemblyMemberDN> memberDNs);
 }
