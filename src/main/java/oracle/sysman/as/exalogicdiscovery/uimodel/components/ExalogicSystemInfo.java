package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicConstants;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveredTargetInfo;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicTargetDiscoveryStatus;
import oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment.TargetAgentFactory;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * 
 * This class represents exalogic system . 
 * 
 */
public class ExalogicSystemInfo extends ExaTarget {
        
    /**
     * Every direct child, racks included; m_racks separately holds the rack objects used when
     * entities are built.
     */
    private Collection<ExaTarget> m_children;
        private Collection<ExalogicRackInfo> m_racks;
    private ExalogicDiscoveredTargetInfo m_targetInfo;
    private String m_agentName;
    private String m_discoveryType;
    
   /**
    * Constuctor
    */
    public ExalogicSystemInfo() {
    }

    
    /**
     * Constructor
     * @param pInstance target instance
     * @param discoveryType Type of discovery either direct or opscenter
     */
    public ExalogicSystemInfo(TargetInstance pInstance,String discoveryType ) {
        super(pInstance, discoveryType);
        m_discoveryType = discoveryType ; 
    }

    /**
     * Only opscenter counts as virtual or hybrid; a null or any other discovery type gives false.
     */
    public boolean isVirtualOrHybrid(){

        if(m_discoveryType == null){
            return false;
        }else if(m_discoveryType.equals("opscenter")){
            return true;
        }
        return false;
    }

    /**
     * This method go through all child element and call verifyTarget method on it. This will 
     * update valid flag on each of the child. 
     * @param pErrorMsg if validation fails it will be populated
     * @return boolean true if this object is valid . 
     */
    public boolean verifyTarget(ArrayList<String> pErrorMsg) {

        boolean retu = super.verifyTarget(pErrorMsg);
        boolean manditoryRack = false;
        
        // An empty or unset child list fails at once, before the children are verified, and the
        // valid flag is left unchanged.
        if( (getChildren() == null) || (getChildren().size() == 0) ) {
            pErrorMsg.add("Empty Exalogic");
            return false;
        }

        for(ExaTarget child: getChildren()){
            child.verifyTarget(pErrorMsg);
            // Needs at least one valid exa_rack or opcm_rack; other valid children alone do not
            // make the system valid.
            if(("exa_rack".equals(child.getTargetType()) || "opcm_rack".equals(child.getTargetType())) && child.isValid()){
                manditoryRack = true;
            }
        }
        retu = retu && manditoryRack;
        // Unlike the rack and network versions, this does not call setValid, so the caller must
        // keep the result.
        return retu;
    }
    
    /**
     * This method will return the list of ME to be created/updated in EM . 
     * @param pAssocMemberMap All association members. 
     * @return List<ManageableEntity> List of ManagerableEntity to be created/updated in EM. 
     */
    @Override
    public List<ManageableEntity> getChildManageableEntity(Map<String,Map<ManageableEntity,List<ManageableEntity>>> pAssocMemberMap) {
        if(!isValid()){
            // Returns null instead of an empty list when invalid, so callers must check for null.
            return null;
        }


        List<ManageableEntity> lME = new ArrayList<ManageableEntity>();
        List<ManageableEntity> lSysMemMEList = new ArrayList<ManageableEntity>();
        
        /*
         * For each Exalogic System, It's successor target e.g. Cloud, should report exaSystem 
         * as target of App composite. So set current object as metadata value of exasystem. 
         */
        setExaSystem(getME());
        lME.add(getME());
        for(ExalogicRackInfo rack : getRacks()){
            rack.setParentName(getTargetName());                        
            rack.setExaSystem(getME());
            if(rack.isValid()){
                if (!rack.isExistInEM()) {
                    lME.addAll(rack.getChildManageableEntity(pAssocMemberMap));
                }
                // A valid rack that already exists in EM adds no new entities but is still listed
                // as a system member.
                lSysMemMEList.add(rack.getME());            
            }
        }

        for(ExaTarget child: getChildren()){
            /* Racks are handled above; oracle_si_rack is excluded as well */
            if("exa_rack".equals(child.getTargetType()) || "opcm_rack".equals(child.getTargetType()) || "oracle_si_rack".equals(child.getTargetType())){
                continue;
            }
            child.setParentName(getTargetName());            
            child.setExaSystem(getME());            
            if(child.isValid()){
                if (!child.isExistInEM()) {
                    lME.addAll(child.getChildManageableEntity(pAssocMemberMap));
                }
                lSysMemMEList.add(child.getME());                
            }
        }

        Map<ManageableEntity, List<ManageableEntity>> exaSystemAssocs = pAssocMemberMap.get("app_composite_contains");
        if(exaSystemAssocs ==null){
        exaSystemAssocs =  new HashMap<ManageableEntity, List<ManageableEntity>>();
        pAssocMemberMap.put("app_composite_contains",exaSystemAssocs);
        }
        List<ManageableEntity> lSysMemMEList1 = exaSystemAssocs.get(getME());        
        if(lSysMemMEList1 ==null){
                    // The first call stores this method's list object itself; later calls append
                    // to the list already stored.
                    exaSystemAssocs.put(getME(),lSysMemMEList);
        }else{
            lSysMemMEList1.addAll(lSysMemMEList);
        }
        
        return lME;
    }
    void addAdditionalTargetProperties(TargetProperties pProps)
    {
        // Written on every call; a null discovery type gives a property with a null value.
        TargetProperty prop= new TargetProperty("DiscoveryType", m_discoveryType);
        pProps.setProperty(prop);
    }
    

    /**
     * This method will return tree model node for user interface
     * @param conn database connection
     * @param pBundle NSL Bundle 
     * @param isReDiscovery true if this is re-discovery 
     * @param tgtManager Target manager . 
     * @param pCount Discovery count 
     * @return ExalogicDiscoveredTargetInfo Tree model node for user interface
     * @throws SQLException if any occurs in query execution. 
     */
    public ExalogicDiscoveredTargetInfo getTargetInfo(Connection conn, ResourceBundle pBundle, boolean isReDiscovery, TargetManager tgtManager, Map<ExalogicTargetDiscoveryStatus,Integer> pCount )throws SQLException{
        // Built once and cached, so later calls ignore new arguments and any later change to the
        // children.
        if(m_targetInfo == null){
            ExalogicDiscoveredTargetInfo retu = super.getTargetInfo(conn,pBundle,isReDiscovery,tgtManager,pCount);
        
           
            // Sorts the child collection in place by type, case-insensitively; this assumes
            // getChildren is a List and fails otherwise.
            Collections.sort((List<ExaTarget>) getChildren(), new TargetTypeComparator() );
            
            for(ExaTarget child: getChildren()){                
                List<ExalogicDiscoveredTargetInfo> childTgtInfo = retu.getChildTargets();
                if(childTgtInfo == null){
                    childTgtInfo = new ArrayList<ExalogicDiscoveredTargetInfo>();
                    retu.setChildTargets(childTgtInfo);
                }
                childTgtInfo.add(child.getTargetInfo(conn,pBundle,isReDiscovery,tgtManager,pCount));
            }               
                
            m_targetInfo = retu;
        }
        return m_targetInfo;
    }

    /**
     * This method go through all target including child and go through agent list and assign them with agent name.
     * @param pAgentFactory ::Agent list
     */
    public void populateAgents(TargetAgentFactory pAgentFactory){
        // Children are given agents before this system.
        for(ExaTarget child: getChildren()){
            child.populateAgents(pAgentFactory);;
        }
        super.populateAgents(pAgentFactory);
    }

    /**
     * This method go through all ME including child and update them in EM. 
     * @throws TargetException ::
     * @throws EntityException ::
     */
    public void updateME()throws TargetException, EntityException {        
        // Children are updated in EM before the system entity itself.
        for(ExaTarget child: getChildren()){
            child.updateME();
        }
        super.updateME();        
    }

    @Override
    public List<ManageableEntity> populateSlaveMEList(List<ManageableEntity> meList){
        // Only children add entries; the system's own entity is not added by this override.
        for(ExaTarget child: getChildren()){
            child.populateSlaveMEList(meList);
        }
        return meList;
    }
    
    public void setAgentName(String m_agentName) {
        this.m_agentName = m_agentName;
    }

    public String getAgentName() {
        return m_agentName;
    }
    public void setRacks(Collection<ExalogicRackInfo> m_racks) {
        this.m_racks = m_racks;
    }

    public Collection<ExalogicRackInfo> getRacks() {
        return m_racks;
    }
    
    /**
     * Removes from the racks the application targets whose ME has a parent
     * with a null identifier, i.e. targets created as broken/missing,
     * and returns them as failed targets together with the broken reason.
     * @param brokenMEResults - Results of the broken MEs, holding the reason for the failure
     * @param bundle - Exalogic discovery property bundle 
     * @return Collection<ExalogicDiscoveredTargetInfo> collection of failed targets from discovery phase
     */
    public Collection<ExalogicDiscoveredTargetInfo> removeBrokenRackChilds(List<EntityResult> brokenMEResults, ResourceBundle bundle) {
        Collection<ExalogicDiscoveredTargetInfo> brokenTargets = new ArrayList<ExalogicDiscoveredTargetInfo>();
        
        for(ExalogicRackInfo rack: getRacks()){
            Iterator<ExaTarget> iter = rack.getChildren().iterator();
        while(iter.hasNext()) {
            ExaTarget target = iter.next();
   
          ManageableEntity childME = target.getME();
          //In case of broken ME ME will be there.But, valid target should have parent with non null target name.
        //So for broken/missing target we should eliminiate these child targets.
            //thses kind of broken target wwill have parent with null target name.
          //So get the broken ME from the result and generate the failure progress message as done in the while updating ME.on OMS.
          if ((childME != null) && (ExalogicConstants.SI_AP_TARGETS.contains(childME.getType())) && (childME.getParentEntity().getIdentifier() == null)) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // rack's children are being walked.
            iter.remove();
                
            //Get the broken reason to update the progress staus of discovery.
            ExalogicDiscoveredTargetInfo infoTarget =
            new ExalogicDiscoveredTargetInfo(target, ExalogicTargetDiscoveryStatus.ERROR_IN_TARGET,
                                             bundle);

            for (EntityResult result : brokenMEResults) {
                // If several results match, the last one sets the broken reason; with no match the
                // target is still reported but has no reason.
                if (result.getEntity().equals(childME)) {
                    Exception brokenEx = result.getException();
                    String errMsg = brokenEx.getLocalizedMessage();
                    infoTarget.setBrokenReason(errMsg);
                }
            } 
            brokenTargets.add(infoTarget);
            }
        }
        }
        return brokenTargets;
    }
    
    private class TargetTypeComparator implements Comparator {

        public int compare(Object o1, Object o2) {
          String firstToken=((ExaTarget)o1).getTargetType(); 
          String secondToken=((ExaTarget)o2).getTargetType(); 

          // Sorts only by type name without case; a null type would throw here.
          return firstToken.compareToIgnoreCase(secondToken);
      }
    }
    
    public void setChildren(Collection<ExaTarget> m_children) {
        this.m_children = m_children;
    }

    public Collection<ExaTarget> getChildren() {
        return m_children;
    }

        
    public void printSchemaXml(StringBuffer xml) {
        Collection<ExaTarget> racks = null;

        racks = getChildren();
        
        if (racks != null) {
            for (ExaTarget rack: racks) {
                if (rack instanceof ExalogicRackInfo) {
                    ((ExalogicRackInfo)rack).printSchemaXml(xml);
                }
            }
        }

    }
}
