package oracle.sysman.db.provisioning.model.massdb.fpp;

/**
 * The domain object class for DeployWorkingCopyInfo.
 */
public class DeployWorkingCopyInfo 
{
	 ////////////////////////////////////////////////////////////////////////////
	 /////                         Data Members                             /////
	 ////////////////////////////////////////////////////////////////////////////
	 private String    path;
	 private String    oracleBase;
     private String    storagetype;
     /**
      * eval, fixup and ignorePrereq are primitive flags, so "not set" cannot be told apart from
      * false.
      */
     private boolean   eval;
     private String    imageName;
     private String    workingcopy;
     private String    client;
     private String    targetNode;
     private String    node;
     private String    root;
     private String    sudoUser;
     private String    sudoPath;
     /**
      * Holds a password in plain String form, and the getter returns it unchanged.
      */
     private String    superUserPasswd;
     private String    user;
     /**
      * clusterNodes and groups are single strings, and no list structure is imposed here.
      */
     private String    clusterNodes;
     private boolean   fixup;
     private String    agpath;
     private String    aupath;
     private boolean   ignorePrereq;
     /**
      * softwareOnly is a String rather than a boolean, so callers pass whatever text the consumer
      * expects.
      */
     private String    softwareOnly;
     private String    groups;
     
     
     
     /**
      * @param path the path to set
      */
     public void setPath(String path) {
    	 this.path = path;
     }
     /**
      * @return the path
      */
     public String getPath() {
    	 return path;
     }
     /**
      * @param oracleBase the oracleBase to set
      */
     public void setOracleBase(String oracleBase) {
    	 this.oracleBase = oracleBase;
     }
     /**
      * @return the oracleBase
      */
     public String getOracleBase() {
    	 return oracleBase;
     }
     /**
      * @param storagetype the storagetype to set
      */
     public void setStoragetype(String storagetype) {
    	 this.storagetype = storagetype;
     }
     /**
      * @return the storagetype
      */
     public String getStoragetype() {
    	 return storagetype;
     }
     /**
      * @param eval the eval to set
      */
     public void setEval(boolean eval) {
    	 this.eval = eval;
     }
     /**
      * @return the eval
      */
     public boolean isEval() {
    	 return eval;
     }
     /**
      * @param imageName the imageName to set
      */
     public void setImageName(String imageName) {
    	 this.imageName = imageName;
     }
     /**
      * @return the imageName
      */
     public String getImageName() {
    	 return imageName;
     }
     /**
      * @param workingcopy the workingcopy to set
      */
     public void setWorkingcopy(String workingcopy) {
    	 this.workingcopy = workingcopy;
     }
     /**
      * @return the workingcopy
      */
     public String getWorkingcopy() {
    	 return workingcopy;
     }
     /**
      * @param client the client to set
      */
     public void setClient(String client) {
    	 this.client = client;
     }
     /**
      * @return the client
      */
     public String getClient() {
    	 return client;
     }
     /**
      * @param targetNode the targetNode to set
      */
     public void setTargetNode(String targetNode) {
    	 this.targetNode = targetNode;
     }
     /**
      * @return the targetNode
      */
     public String getTargetNode() {
    	 return targetNode;
     }
     /**
      * @param node the node to set
      */
     public void setNode(String node) {
    	 this.node = node;
     }
     /**
      * @return the node
      */
     public String getNode() {
    	 return node;
     }
     /**
      * @param root the root to set
      */
     public void setRoot(String root) {
    	 this.root = root;
     }
     /**
      * @return the root
      */
     public String getRoot() {
    	 return root;
     }
     /**
      * @param sudoUser the sudoUser to set
      */
     public void setSudoUser(String sudoUser) {
    	 this.sudoUser = sudoUser;
     }
     /**
      * @return the sudoUser
      */
     public String getSudoUser() {
    	 return sudoUser;
     }
     /**
      * @param sudoPath the sudoPath to set
      */
     public void setSudoPath(String sudoPath) {
    	 this.sudoPath = sudoPath;
     }
     /**
      * @return the sudoPath
      */
     public String getSudoPath() {
    	 return sudoPath;
     }
     /**
      * @param superUserPasswd the superUserPasswd to set
      */
     public void setSuperUserPasswd(String superUserPasswd) {
    	 this.superUserPasswd = superUserPasswd;
     }
     /**
      * @return the superUserPasswd
      */
     public String getSuperUserPasswd() {
    	 return superUserPasswd;
     }
     /**
      * @param user the user to set
      */
     public void setUser(String user) {
    	 this.user = user;
     }
     /**
      * @return the user
      */
     public String getUser() {
    	 return user;
     }
     /**
      * @param clusterNodes the clusterNodes to set
      */
     public void setClusterNodes(String clusterNodes) {
    	 this.clusterNodes = clusterNodes;
     }
     /**
      * @return the clusterNodes
      */
     public String getClusterNodes() {
    	 return clusterNodes;
     }
     /**
      * @param agpath the agpath to set
      */
     public void setAgpath(String agpath) {
    	 this.agpath = agpath;
     }
     /**
      * @return the agpath
      */
     public String getAgpath() {
    	 return agpath;
     }
     /**
      * @param aupath the aupath to set
      */
     public void setAupath(String aupath) {
    	 this.aupath = aupath;
     }
     /**
      * @return the aupath
      */
     public String getAupath() {
    	 return aupath;
     }
     /**
      * @param softwareOnly the softwareOnly to set
      */
     public void setSoftwareOnly(String softwareOnly) {
    	 this.softwareOnly = softwareOnly;
     }
     /**
      * @return the softwareOnly
      */
     public String getSoftwareOnly() {
    	 return softwareOnly;
     }
     /**
      * @param groups the groups to set
      */
     public void setGroups(String groups) {
    	 this.groups = groups;
     }
     /**
      * @return the groups
      */
     public String getGroups() {
    	 return groups;
     }
     
     /**
      * @param fixup the fixup to set
      */
     public void setFixup(boolean fixup) {
    	 this.fixup = fixup;
     }
     /**
      * @return the fixup
      */
     public boolean isFixup() {
    	 return fixup;
     }
     /**
      * @param ignorePrereq the ignorePrereq to set
      */
     public void setIgnorePrereq(boolean ignorePrereq) {
    	 this.ignorePrereq = ignorePrereq;
     }
     /**
      * @return the ignorePrereq
      */
     public boolean isIgnorePrereq() {
    	 return ignorePrereq;
     }     
}
