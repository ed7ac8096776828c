/*
 * Holds an HDFS service and the child role components found for it during discovery. Each add or
 * set method copies this service's parent cluster name onto the child, and also this service's own
 * target name as the child's parent service name, before storing it. Both values are read at the
 * moment of the call, so they should be set on this object before children are attached. List
 * children are kept in lists created in the constructor, and the getters return those same lists.
 * addSpecialMEProperties appends the federated nameservice value to the properties already on the
 * entity.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDAHdfs extends BDASoftwareComponent {

	// Child components
	private ArrayList<BDANameNode> nameNodes; 
	/**
	 * Only one secondary name node is kept; each call to setSecNameNode replaces the previous one.
	 */
	private BDASecNameNode secNameNode;	
	private ArrayList<BDADataNode> dataNodes;
	private ArrayList<BDAJournalNode> journalNodes;
	/**
	 * Accumulates every failover controller added, in insertion order.
	 */
	private ArrayList<BDAFailoverController> failoverController;
	/**
	 * Single slot; setHdfsBalancer overwrites any earlier balancer.
	 */
	private BDAHdfsBalancer hdfsBalancer;

	// other configuration-specific attributes
	private String federatedNamenodeNameservice=null;

	/**
	 * The four lists are created here so the add methods never meet a null list; secNameNode and
	 * hdfsBalancer stay null until set.
	 */
	public BDAHdfs(final String name) {
		super(name, "oracle_hadoop_hdfs");
		this.dataNodes = new ArrayList<BDADataNode>();
		this.nameNodes = new ArrayList<BDANameNode>();
		this.journalNodes = new ArrayList<BDAJournalNode>();
		this.failoverController = new ArrayList<BDAFailoverController>();
	}

	public String getName() {
		return name;
	}

	/**
	 * The parent names are read now, so a child added before the cluster name or target name is
	 * set keeps the earlier values.
	 */
	public void addNameNode(BDANameNode nameNode){
		// Assign parent service name and parent cluster name
		nameNode.setCmParentClusterName(getCmParentClusterName());
		nameNode.setCmParentServiceName(getCmTargetName());
		nameNodes.add(nameNode);
	}
	/**
	 * Returns the live list, so changes made by callers show up in this service.
	 */
	public ArrayList<BDANameNode> getNameNodes(){
		return nameNodes;
	}

	public void addDataNode(BDADataNode d){
		// Assign parent service name and parent cluster name
		d.setCmParentClusterName(getCmParentClusterName());
		d.setCmParentServiceName(getCmTargetName());
		dataNodes.add(d);		
	}
	public ArrayList<BDADataNode> getDataNodes(){
		return dataNodes;
	}

	public void setSecNameNode(BDASecNameNode secNameNode){
		// Assign parent service name and parent cluster name
		secNameNode.setCmParentClusterName(getCmParentClusterName());
		secNameNode.setCmParentServiceName(getCmTargetName());
		this.secNameNode=secNameNode;
	}
	public BDASecNameNode getSecNameNode(){
		return secNameNode;
	}

	public void addJournalNode(BDAJournalNode j){
		// Assign parent service name and parent cluster name
		j.setCmParentClusterName(getCmParentClusterName());
		j.setCmParentServiceName(getCmTargetName());
		this.journalNodes.add(j);
	}
	public ArrayList<BDAJournalNode> getJournalNodes(){
		return journalNodes;
	}

	public void addFailoverController(BDAFailoverController f){
		// Assign parent service name and parent cluster name
		f.setCmParentClusterName(getCmParentClusterName());
		f.setCmParentServiceName(getCmTargetName());
		this.failoverController.add(f);
	}
	public ArrayList<BDAFailoverController> getFailoverController(){
		return failoverController;
	}

	public void setHdfsBalancer(BDAHdfsBalancer hdfsBalancer){
		// Assign parent service name and parent cluster name
		hdfsBalancer.setCmParentClusterName(getCmParentClusterName());
		hdfsBalancer.setCmParentServiceName(getCmTargetName());
		this.hdfsBalancer=hdfsBalancer;
	}
	public BDAHdfsBalancer getHdfsBalancer(){
		return hdfsBalancer;
	}


	/**
	 * The accessor pair uses underscore names but stores into federatedNamenodeNameservice, which
	 * addSpecialMEProperties reads.
	 */
	public void setFederated_namenode_nameservice(
			String federated_namenode_nameservice) {
		this.federatedNamenodeNameservice = federated_namenode_nameservice;
	}
	public String getFederated_namenode_nameservice() {
		return federatedNamenodeNameservice;
	}


	/* (non-Javadoc)
	 * @see oracle.sysman.bda.discovery.model.applicationModule.BDASoftwareComponent#addSpecialMEProperties()
	 */
	@Override
	public void addSpecialMEProperties() {
		// manageableEntity must already exist when this runs, otherwise the call throws a
		// NullPointerException.
		TargetProperty[] props = manageableEntity.getProperties();
		// The array is copied into an ArrayList because the list returned by Arrays.asList is
		// fixed-size and would reject add.
		List<TargetProperty> propList = new ArrayList<TargetProperty>(Arrays.asList(props));
		// The property is appended whatever its value, including null when the setter was never
		// called.
		propList.add(new TargetProperty("federatedNamenodeNameservice",
				getFederated_namenode_nameservice(), "INSTANCE"));
		// toArray fills this exactly sized array; for example, three existing properties give a
		// four-slot result.
		TargetProperty[] newProps = new TargetProperty[propList.size()];
		manageableEntity.setProperties(propList.toArray(newProps));
	}


}
