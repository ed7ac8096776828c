/*
 * Describes one script registered against a site: its ids, site name and SiteType, ScriptType and
 * OperationType, component path and script path, the hosts it runs on, and credential details
 * including a list of Credential parameters. Hosts are held twice, as Host objects through addHost
 * and setHosts and as plain names through addHostStr and setHostStrList, and getHostsStr renders
 * only the names. The anyHost and runtimeScript flags are nullable Booleans whose is-getters store
 * false on first read when unset. clone builds a new Script that shares this one's list objects.
 */
package oracle.sysman.ai.siteguard.pojo.db;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.targets.Host;

public class Script {

    private Long scriptId=null;
    
    /**
     * siteId of the associated site
     */
    private Long siteId=null;
    
    private ScriptType scriptType=null;
    /**
     * operation type (i.e. start, stop)
     */
    private OperationType operationType=null;    
    /**
     * componentPath for the component this Script is added to
     */
    private String componentPath=null;
    /**
     * script path (i.e. /tmp/site.sh)
     */
    private String path=null;

    /**
     * host list
     */
    private List<Host> hostList=new ArrayList<>();

    private SiteType siteType=null;
    /**
     * site name
     */
    private String siteName;

    private CredentialType credentialType = null;
    private String credentialName = null;

    private String credentialOwner = null;
    private String credentialGuid = null;


    /**
     * Starts as an empty list, but setCredentialParams can replace it with any list the caller
     * passes.
     */
    private List<Credential> credentialParams = new ArrayList<>();
    
    /**
     * anyHost if true
     */
    private Boolean anyHost = null;
    
    /**
     * runtimeScript if true
     */
    private Boolean runtimeScript = null;

    
    /**
     * Host name strings
     */
    private List<String> hostStrList = new ArrayList<>();

    private String credentialNameOwner = null;


    /**
     * Default constructor
     */
    public Script() {
    }

    public void addHost(Host host) {
        hostList.add(host);
    }

    public void setScriptType(ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    public ScriptType getScriptType() {
        return scriptType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show through getHosts, and
     * addHost then appends to that same list.
     */
    public void setHosts(List<Host> hostList) {
        this.hostList = hostList;
    }

    public List<Host> getHosts() {
        return hostList;
    }

    public void setScriptId(Long scriptId) {
        this.scriptId = scriptId;
    }

    public Long getScriptId() {
        return scriptId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteType(SiteType siteType) {
        this.siteType = siteType;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }

    /**
     * Joins the names in insertion order with ", ": for ["hostA", "hostB"] the loop builds "hostA,
     * hostB, " and substring drops the last two characters, giving "hostA, hostB". A null or empty
     * list returns "" early, so substring is never reached with a negative end.
     */
    public String getHostsStr()
    {
        String hostStr="";
        if(hostStrList == null || hostStrList.isEmpty()){
            return hostStr;
        }
        for (String host:hostStrList){
            hostStr+=host;
            hostStr+=", ";
        }
        return hostStr.substring(0, hostStr.length()-2);//Strip last added comma and space
    }

    public void setHostStrList(List<String> hostStrList) {
        this.hostStrList = hostStrList;
    }

    /**
     * Skips a name already present, so the list has no duplicates as long as it is filled only
     * here; a list given to setHostStrList is kept as passed.
     */
    public void addHostStr(String hostStr)
    {
        if(!this.hostStrList.contains(hostStr))
            this.hostStrList.add(hostStr);
    }
    

    public List<String> getHostStrList() {
        return hostStrList;
    }

    public void setCredentialOwner(String credentialOwner) {
        this.credentialOwner = credentialOwner;
    }

    public String getCredentialOwner() {
        return credentialOwner;
    }

    public void setAnyHost(Boolean anyHost) {
        this.anyHost = anyHost;
    }

    public Boolean getAnyHost() {
        return anyHost;
    }

    /**
     * Writes false into anyHost when it is unset, so after this call getAnyHost no longer returns
     * null.
     */
    public boolean isAnyHost() {
        if(anyHost == null){
            anyHost = Boolean.FALSE;
        }
        return anyHost;
    }

    public Boolean getAnyHostBoolean() {
        if(anyHost == null){
            anyHost = Boolean.FALSE;
        }
        return anyHost;
    }

    /**
     * Works as setAnyHost does; passing null restores the unset state that isAnyHost and
     * getAnyHostBoolean turn into false.
     */
    public void setAnyHostBoolean(Boolean anyHost) {
        this.anyHost = anyHost;
    }

    public void setComponentPath(String componentPath) {
        this.componentPath = componentPath;
    }

    public String getComponentPath() {
        return componentPath;
    }

    /**
     * Autoboxes the primitive, so this setter never stores null; runtimeScript is null only until
     * it is first set or read.
     */
    public void setRuntimeScript(boolean runtimeScript){
        this.runtimeScript = runtimeScript;
    }

    /**
     * Like isAnyHost, replaces an unset value with false, whereas getRuntimeScript returns the raw
     * field, which stays null until this method or the setter runs.
     */
    public boolean isRuntimeScript(){
        if(runtimeScript == null){
            runtimeScript = Boolean.FALSE;
        }
        return runtimeScript;
    }

    public Boolean getRuntimeScript(){
        return runtimeScript;
    }

    /**
     * A shallow copy: hostList, hostStrList and credentialParams are the same list objects in both
     * Scripts, so adding a host through either shows in both. Unset anyHost and runtimeScript stay
     * null in the copy.
     */
    public Script clone(){
        Script anotherScript = new Script();

        anotherScript.scriptId = this.scriptId;
        anotherScript.siteId = this.siteId;
        anotherScript.scriptType = this.scriptType;
        anotherScript.operationType = this.operationType;
        anotherScript.componentPath = this.componentPath;
        anotherScript.path = this.path;
        anotherScript.hostList = this.hostList;
        anotherScript.siteType = this.siteType;
        anotherScript.credentialType = this.credentialType;
        anotherScript.credentialName = this.credentialName;
        anotherScript.credentialOwner = this.credentialOwner;
        anotherScript.credentialGuid = this.credentialGuid;
        anotherScript.anyHost = this.anyHost;
        anotherScript.runtimeScript = this.runtimeScript;
        anotherScript.hostStrList = this.hostStrList;
        anotherScript.credentialParams = this.credentialParams;
        anotherScript.credentialNameOwner = this.credentialNameOwner;
        return anotherScript;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialGuid(String credentialGuid) {
        this.credentialGuid = credentialGuid;
    }

    public String getCredentialGuid() {
        return credentialGuid;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setCredentialParams(List<Credential> credentialParams) {
        this.credentialParams = credentialParams;
    }

    public List<Credential> getCredentialParams() {
        return credentialParams;
    }

    public void setCredentialNameOwner(String credentialNameOwner) {
        this.credentialNameOwner = credentialNameOwner;
    }

    public String getCredentialNameOwner() {
        return credentialNameOwner;
    }
}
