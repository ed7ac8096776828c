package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * 
 * This class represents exalogic ib network. 
 * 
 */
public class ExalogicIBNetwork extends ExaTarget {

    /**
     * Switches attached to this network; verifyTarget needs at least one valid oracle_ibswitch
     * here, and getChildManageableEntity takes SwitchHost from the first valid one.
     */
    private Collection<ExaTarget> m_switches;


    public ExalogicIBNetwork() {
    }

    /**
     * Constructor
     * @param pInstance target instance
     * @param discoveryType Type of discovery either direct or opscenter
     */
    public ExalogicIBNetwork(TargetInstance pInstance, String discoveryType) {
        super(pInstance,discoveryType);
        // Starts with an empty list so verifyTarget and getChildManageableEntity can iterate
        // without a null check before any switch is added.
        setSwitches(new ArrayList<ExaTarget>());
        //Add MetricSrc for direct discovery
        if(discoveryType.equals("direct")){
            // Only direct discovery gets MetricSrc=switch; for opscenter the instance is left as
            // it came in.
            TargetProperty metricProp = new TargetProperty("MetricSrc","switch");
            pInstance.addProperty(metricProp);
        }                
    }


    /**
     * Verifies this network and requires at least one valid oracle_ibswitch among its switches.
     * @param pErrorMsg Populates error message if any validation fails.
     * @return boolean true or false to represents whether object valid or not . 
     */
    @Override
    public boolean verifyTarget(ArrayList<String> pErrorMsg) {

        // The base check is always run first so its error messages are collected even when no
        // switch qualifies.
        boolean retu = super.verifyTarget(pErrorMsg);
        boolean manditorySwitch = false;
                      
        //At least one valid IB switch is required. 
        for (ExaTarget ibSwitch : getSwitches()) {
            if("oracle_ibswitch".equals(ibSwitch.getTargetType()) && ibSwitch.isValid()){
                manditorySwitch = true;
            }
        }     
                
        // Both must hold: a network with valid properties but no valid IB switch is marked
        // invalid.
        retu = retu && manditorySwitch;
                        
        setValid(retu);
        return retu;
    }


    /**
     * This method will return the list of ME to be created/updated in EM . 
     * @param pAssocMemMap All association members. 
     * @return List<ManageableEntity> List of ManagerableEntity to be created/updated in EM. 
     */
    @Override
    public List<ManageableEntity> getChildManageableEntity(Map<String,Map<ManageableEntity,List<ManageableEntity>>> pAssocMemMap){
        // An invalid network contributes nothing, so none of its switches get a network_member
        // association either.
        if(!isValid()){
            return new ArrayList<ManageableEntity>();
        }

        List<ManageableEntity> lNetworkME = new ArrayList<ManageableEntity>();
        lNetworkME.addAll(super.getChildManageableEntity(pAssocMemMap));

        // Assumes the base call returns this network's own entity first; an empty list would throw
        // here.
        ManageableEntity network = lNetworkME.get(0);

        TargetProperty[] lProps = network.getProperties();
        ArrayList<TargetProperty> arrayList = new ArrayList<TargetProperty>(Arrays.asList(lProps));

        // Stays null if no valid switch exists, and SwitchHost is then still added with a null
        // value.
        String hostName = null ;
        for (ExaTarget ibSwitch : getSwitches()) {
            if (!ibSwitch.isValid()){
                continue;
            }

            //This element is valid . 
            if(hostName == null){
                hostName = ibSwitch.getTgtProperties().getValue("Hostname");
            }
            // Switches without a parent association map are skipped for association but still
            // count for SwitchHost.
            if(ibSwitch.getParentAssoc() != null && ibSwitch.getParentAssoc().size() > 0){
                Map<ManageableEntity,List<ManageableEntity>> lNetworkMemME = pAssocMemMap.get(ibSwitch.getParentAssoc().get(getTargetType()));
                if(lNetworkMemME == null){
                    lNetworkMemME = new HashMap<ManageableEntity,List<ManageableEntity>>();
                    pAssocMemMap.put(ibSwitch.getParentAssoc().get(getTargetType()),lNetworkMemME);
                }
                List<ManageableEntity> lAssocMem = lNetworkMemME.get(getME());
                if(lAssocMem == null){
                    lAssocMem = new ArrayList<ManageableEntity>();                        
                    lNetworkMemME.put(getME(),lAssocMem);
                }
                lAssocMem.add(ibSwitch.getME());

                AssocInstance ibNetAssoc = new AssocInstance();
                ibNetAssoc.setSource(ibSwitch.getME());
                ibNetAssoc.setDestination(getME());
                ibNetAssoc.setAssocType("network_member");
                AssocInstance[] arrAssoc = {ibNetAssoc};
                // Replaces any associations already on the switch entity with this single
                // network_member link.
                ibSwitch.getME().setAssociations(arrAssoc);
            }
        }
        
        TargetProperty switchHost = new TargetProperty("SwitchHost",hostName);
        arrayList.add(switchHost);
        TargetProperty pProps[] = new TargetProperty[arrayList.size()];
        pProps = arrayList.toArray(pProps);            
        network.setProperties(pProps);        
        // Puts the updated entity back at index 0 so callers still find the network first.
        lNetworkME.remove(0);
        lNetworkME.add(0,network);
        return lNetworkME;
    }


    public void setSwitches(Collection<ExaTarget> m_switches) {
        this.m_switches = m_switches;
    }


    public Collection<ExaTarget> getSwitches() {
        return m_switches;
    }

}
