/*
 * Carries one row of a singleton-service table: whether the service is active, its class, its
 * cluster, its current and preferred servers with their target names, and its candidate servers.
 * Each field is set and read on its own, with no defaults or checks. An unset String is therefore
 * null and an unset active flag is false.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class SingletonServiceTableBean extends ConsoleValueObject {

	private boolean active;
	private String className;
	private String clusterName;
	private String clusterTargetName;
	private String currentServer;
	private String userPreferredServer;
	private String userPreferredServerTargetName;
	/**
	 * Candidates held as a single String, next to the structured candidateServerList. Neither is
	 * derived from the other in this class.
	 */
	private String constrainedCandidateServerList;
	/**
	 * Each entry maps String keys to String values. The field stays null until
	 * setCandidateServerList is called.
	 */
	private List<Map<String,String>> candidateServerList;

	
	public String getCurrentServer() {
		return currentServer;
	}
	public void setCurrentServer(String currentServer) {
		this.currentServer = currentServer;
	}
	/**
	 * This boolean accessor uses the is prefix, so JavaBeans introspection exposes it as the
	 * property active.
	 */
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClusterName() {
		return clusterName;
	}
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}
	public String getClusterTargetName() {
		return clusterTargetName;
	}
	public void setClusterTargetName(String clusterTargetName) {
		this.clusterTargetName = clusterTargetName;
	}
	public String getConstrainedCandidateServerList() {
		return constrainedCandidateServerList;
	}
	public void setConstrainedCandidateServerList(
			String constrainedCandidateServerList) {
		this.constrainedCandidateServerList = constrainedCandidateServerList;
	}
	/**
	 * Returns the stored list itself, so edits to the result change this row.
	 */
	public List<Map<String, String>> getCandidateServerList() {
		return candidateServerList;
	}
	public void setCandidateServerList(List<Map<String, String>> candidateServerList) {
		this.candidateServerList = candidateServerList;
	}
	public String getUserPreferredServer() {
		return userPreferredServer;
	}
	public void setUserPreferredServer(String userPreferredServer) {
		this.userPreferredServer = userPreferredServer;
	}
	public String getUserPreferredServerTargetName() {
		return userPreferredServerTargetName;
	}
	public void setUserPreferredServerTargetName(
			String userPreferredServerTargetName) {
		this.userPreferredServerTargetName = userPreferredServerTargetName;
	}
}
