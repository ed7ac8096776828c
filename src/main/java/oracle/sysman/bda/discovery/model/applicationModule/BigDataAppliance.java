package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Model of one appliance built during discovery; hosts are keyed by host name, so adding a host
 * under an existing name replaces the earlier entry.
 */
public class BigDataAppliance {

    private String name;
    private HashMap<String, BDAHost> bdaHosts;
    private ArrayList<String> bdaAgents;
    private String [] hostInOrder;
    private BDAPDU pduA;
    private BDAPDU pduB;
    private BDAEthernetSwitch ciscoSwitch;
    private HashMap<String, BDAIBSwitch> ibSwitches;
    private HashMap<String, BDASIIBSwitchAP> ibSwitchAPs;
    private HashMap<String, BDASIPDU> pdus;
    private BDASIEthernetSwitchAP ciscoSwitchAP;
    private ArrayList<BDAIlom> iloms;
    private ArrayList<BDASIILOMServerAP> ilomAPs;
    private List<String> successfullyPromotedTargets;
    /**
     * Defaults to "public" until setSnmpCommunityString replaces it.
     */
    private String snmpCommunityString = "public";
    private EMCredentialReference agentCredRef;
    private EMCredentialReference ilomCredRef;
    private EMCredentialReference switchCredRef;
    private EMCredentialReference cloudraMgrCredRef;
    private String targetGuid;
    private boolean KvmPresent=false;
    private String mammothVersion;
    private BDAHost discoveringHost;

    public BigDataAppliance(String name) {
    
        this.name = name;
        // Every collection is created here, so the getters never return null for hosts, ILOMs, IB
        // switches or PDUs; the name may still be null.
        this.bdaHosts = new HashMap<String,BDAHost>();
        this.iloms = new ArrayList<BDAIlom>();
        this.ilomAPs = new ArrayList<BDASIILOMServerAP>();
        this.ibSwitches = new HashMap<String,BDAIBSwitch>();
        this.ibSwitchAPs = new HashMap<String,BDASIIBSwitchAP>();
        this.pdus = new HashMap<String,BDASIPDU>();
    }

    /**
     * Creates the appliance and adds every given host
     * @param name
     * @param bdaHosts
     * @param bdaIps
     * @param agentCredRef
     */
    public BigDataAppliance(String name, List<String> bdaHosts, List<String> bdaIps, EMCredentialReference agentCredRef) {

        this(name);
        // Each host gets the IP at the same index in bdaIps, or an empty IP when no list is
        // given. A host name listed twice leaves only the last BDAHost created for it.
        for (int i=0; i<bdaHosts.size(); i++) 
        {
          BDAHost bh = new BDAHost(bdaHosts.get(i), bdaIps == null ? "" : bdaIps.get(i), agentCredRef);
          bh.setBdaName(name);
          this.bdaHosts.put(bdaHosts.get(i), bh);
        }
    }
    
    /**
     * Creates the appliance and adds only the hosts that have an agent URL
     * @param name
     * @param bdaHosts
     * @param agentCredRef
     */
    public BigDataAppliance(String name, List<String> bdaHosts, EMCredentialReference agentCredRef) {

      this(name);

      for (int i=0; i<bdaHosts.size(); i++) { 
        // The BDAHost is built first so its agent URL can be checked; hosts whose URL is null or
        // empty are dropped and never get the appliance name.
        BDAHost bh = new BDAHost(bdaHosts.get(i), "", agentCredRef);
        if (bh.getAgentUrl() == null || (bh.getAgentUrl()).isEmpty()){
          continue;
        }
        
        bh.setBdaName(name);
        this.bdaHosts.put(bdaHosts.get(i), bh);
      }
    }

    /**
     * Deletes any hosts that are not in the provided list.
     * @param wantedHosts
     */
    public void cleanUnwantedHosts(List<String> wantedHosts) {
        // Removal goes through the iterator because removing from the key set inside a for-each
        // loop would throw ConcurrentModificationException. A null list would throw
        // NullPointerException, while an empty list removes every host.
        Iterator<String> i = this.bdaHosts.keySet().iterator();
        while (i.hasNext()) {
            String existingHost = i.next();
            if (! wantedHosts.contains(existingHost)) {
                i.remove();
            }
        }
    }
    
    /**
     * Add bdahost
     * @param hostName
     * @param ip
     */
    public void addHost(String hostName, String ip){
        // Hosts added here have no credential reference and no appliance name, and an existing
        // entry with the same name is replaced.
        BDAHost bh = new BDAHost(hostName, ip, null);
        this.bdaHosts.put(hostName, bh);
    }

    /**
     * Add a Ilom target to the appliance
     * @param i
     */
    public void addIlom(BDAIlom i) {
        // ILOMs are kept in a list, so duplicates are rejected by name with a linear scan instead
        // of by key.
        if (!doesIlomExist(i.getName())) {
            this.iloms.add(i);
        }
    }

    /**
     * check if the Ilom exists in the iloms list
     * @param name - Ilom target name
     */
    private boolean doesIlomExist(String name) {
        Iterator<BDAIlom> i = this.iloms.iterator();
        while (i.hasNext()) {
            BDAIlom ilom = i.next();
            // The name is the receiver of equals, so a null name throws NullPointerException,
            // while a stored ILOM with a null name simply does not match.
            if (name.equals(ilom.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add a ILOM server AP object to the appliance
     * @param i
     */
    public void addIlomServerAP(BDASIILOMServerAP i) {
        // Same name-based duplicate rule as for ILOMs; the first AP added under a name wins.
        if (!this.doesIlomAPExist(i.getTargetName())) {
            this.ilomAPs.add(i);
        }
    }

    /**
     * Check if the Ilom AP exists in the iloms AP list
     * @param name - Ilom AP target name
     */
    private boolean doesIlomAPExist(String name) {
        Iterator<BDASIILOMServerAP> i = this.ilomAPs.iterator();
        while (i.hasNext()) {
            BDASIILOMServerAP ilom = i.next();
            // A null target name throws NullPointerException here.
            if (name.equals(ilom.getTargetName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add a IB Switch object to the appliance
     * @param s IB Switch object to be added
     */
    public void addIbSwitch(BDAIBSwitch s) {
        // IB switches, IB switch APs and PDUs are map-backed, so a second object with the same
        // name replaces the first, unlike ILOMs, where the first is kept.
        this.ibSwitches.put(s.getName(), s);
    }

    /**
     * Add SIIBSwitchAP to the ibSwitchAP map
     * @param s
     */
    public void addSIIbSwitchAP(BDASIIBSwitchAP s) {
        this.ibSwitchAPs.put(s.getTargetName(), s);
    }
    
    public String getName() {
        return this.name;
    }

    /**
     * Returns the live map, so callers that change it change this appliance.
     */
    public HashMap<String, BDAHost> getHosts() {
        return this.bdaHosts;
    }

    public BDAPDU getPduA() {
        return pduA;
    }

    public void setPduA(BDAPDU pdu) {
        this.pduA = pdu;
    }

    public BDAPDU getPduB() {
        return pduB;
    }

    public void setPduB(BDAPDU pdu) {
        this.pduB = pdu;
    }

    public void setCiscoSwitch(BDAEthernetSwitch ciscoSwitch) {
        this.ciscoSwitch = ciscoSwitch;
    }

    public BDAEthernetSwitch getCiscoSwitch() {
        return this.ciscoSwitch;
    }

    public void setSnmpCommunityString(String snmpCommunityString) {
        this.snmpCommunityString = snmpCommunityString;
    }

    public String getSnmpCommunityString() {
        return this.snmpCommunityString;
    }

    public ArrayList<BDAIlom> getIloms() {
        return this.iloms;
    }

    public HashMap<String, BDAIBSwitch> getIbSwitches() {
        return this.ibSwitches;
    }

    public HashMap<String, BDASIIBSwitchAP> getIbSwitchAPs() {
        return this.ibSwitchAPs;
    }

    public void setSuccessfullyPromotedTargets(List<String> successfullyPromotedTargets) {
        this.successfullyPromotedTargets = successfullyPromotedTargets;
    }

    public List<String> getSuccessfullyPromotedTargets() {
        return successfullyPromotedTargets;
    }

    /**
     * Counts only hosts whose credential test returned SUCCESS; hosts not yet tested do not count.
     */
    public int getNumberValidHosts() {
        int count = 0;
        
        for (String key : this.getHosts().keySet()) {
            BDAHost h = this.getHosts().get(key);
            TestDiscoveryTargetCreds.TestCredsOperationStatus st = h.getCredStatus();
            if (TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS == st) {
                count++;
            }
        }
        return count;
    }

    /**
     * Every ILOM in the list is counted, so this equals the list size.
     */
    public int getNumberValidIloms() {
        int count = 0;
        
        for (BDAIlom il: this.getIloms()) {
            count++;
        }
        return count;
    }

    /**
     * Returns the agent URLs of all hosts of this appliance
     * @return
     */
    public ArrayList<String> getAgentList(){
        
        // The list is rebuilt on every call, and hosts without an agent URL are left out. Map
        // iteration order is not the host insertion order.
        this.bdaAgents= new ArrayList<String>();
        
        Set<String> hostKeys= getHosts().keySet();
        
        for(String key: hostKeys){
            
            BDAHost thishost= getHosts().get(key);
            String agentUrl= thishost.getAgentUrl();
            
            if(agentUrl!=null && !"".equals(agentUrl)){
                this.bdaAgents.add(agentUrl);
            }
        }
        
        return this.bdaAgents;
    }
    
    public void setAgentCredRef(EMCredentialReference agentCredRef) {
        this.agentCredRef = agentCredRef;
    }

    public EMCredentialReference getAgentCredRef() {
        return agentCredRef;
    }

    public void setIlomCredRef(EMCredentialReference ilomCredRef) {
        this.ilomCredRef = ilomCredRef;
    }

    public EMCredentialReference getIlomCredRef() {
        return ilomCredRef;
    }

    public void setSwitchCredRef(EMCredentialReference switchCredRef) {
        this.switchCredRef = switchCredRef;
    }

    public EMCredentialReference getSwitchCredRef() {
        return switchCredRef;
    }

    public void setCloudraMgrCredRef(EMCredentialReference cloudraMgrCredRef) {
        this.cloudraMgrCredRef = cloudraMgrCredRef;
    }

    public EMCredentialReference getCloudraMgrCredRef() {
        return cloudraMgrCredRef;
    }

    public void setName(String name){
        this.name= name;
    }
    
    public void setHostInOrder(String [] hostInOrder) {
        this.hostInOrder = hostInOrder;
    }

    public String[] getHostInOrder() {
        return hostInOrder;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setKvmPresent(boolean KvmPresent) {
        this.KvmPresent = KvmPresent;
    }

    public boolean isKvmPresent() {
        return KvmPresent;
    }

    public void setMammothVersion(String mammothVersion) {
        this.mammothVersion = mammothVersion;
    }

    public String getMammothVersion() {
        return mammothVersion;
    }

    public void setDiscoveringHost(BDAHost discoveringHost) {
        this.discoveringHost = discoveringHost;
    }

    public BDAHost getDiscoveringHost() {
        return discoveringHost;
    }
    
    /**
     * add pdu to the pdu list
     * @param pdu
     */
    public void addPdu(BDASIPDU pdu){
        this.pdus.put(pdu.getTargetName(), pdu);
    }

    public HashMap<String, BDASIPDU> getPdus() {
        return pdus;
    }

    public ArrayList<BDASIILOMServerAP> getIlomAPs() {
        return ilomAPs;
    }

    public void setCiscoSwitchAP(BDASIEthernetSwitchAP ciscoSwitchAP) {
        this.ciscoSwitchAP = ciscoSwitchAP;
    }

    public BDASIEthernetSwitchAP getCiscoSwitchAP() {
        return ciscoSwitchAP;
    }
    
    /**
     * Meant to assign a position to each node of the ILOM server;
     * currently only strips the domain from the ordered host names.
     */
    public void assignPositionsToILOMServer(){
        
        // hostInOrder must be set first; otherwise this throws NullPointerException.
        for(int i=0; i<this.hostInOrder.length; i++){
            
           String h= this.hostInOrder[i];
           // Strip all domain names from node names
           int dot= h.indexOf(".");
           // Shortens only the local copy, for example "node01.example.com" to "node01"; the array
           // itself is unchanged.
           if(dot >= 0)
               h= h.substring(0, dot);
           
           // TODO assign positions after assignment of ILOMs to nodes.
        }
    }
    
    /**
     * Set the credentials in the cisco switch AP
     * @param ciscoIosAPMonCredRef
     * @param snmpCred
     */
    public void applyCiscoSwitchAPCredentials( EMCredentialReference  ciscoIosAPMonCredRef, EMCredentialReference snmpCred  ){
        
        // Does nothing when no Cisco switch AP has been set.
        if(this.ciscoSwitchAP!=null)
            this.ciscoSwitchAP.setSIEthernetSwitchAPCredsEmcli(ciscoIosAPMonCredRef, snmpCred);
    }
    
    /**
     * Sets the common credentials for all ILOM server AP targets
     */
    public void applyILOMServerAPCredentials (EMCredentialReference creds  ){
        
        for(BDASIILOMServerAP x: this.ilomAPs ){
            // The same credential is passed to every ILOM server AP through setSwitchCred; an
            // empty list leaves nothing changed.
            x.setSwitchCred(creds);
        }
    }
    
    /**
     * Sets the common credentials for all IB switch AP targets
     */
    public void applyIBSwitchAPCredentials (EMCredentialReference creds, EMCredentialReference snmp ){
        
        for(BDASIIBSwitchAP x: this.ibSwitchAPs.values() ){
            x.setSIIBSwitchCredsEmcli(creds, snmp);
        }
    }
    
    /**
     * Sets the common credentials for all the PDUs targets
     */
    public void applyPDUCredentials (EMCredentialReference creds, EMCredentialReference snmp){
        
        for(BDASIPDU x: this.pdus.values() ){
            x.setSIPduCredsEmcli(creds, snmp);
        }
    }
}
