/*
 * Holds the settings for one singleton service: a class name, a chosen cluster, a preferred
 * server, migration retry settings, and the option lists offered alongside each choice. Each
 * option list is paired with a single selected value: availableClusters with selectedCluster, and
 * availableUserPreferredServers with selectedUserPreferredServer. Constrained candidates carry
 * both a list of offered names and a list of chosen names. Nothing is computed here; every
 * accessor only reads or replaces one field.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class SingletonServiceConfigBean extends ConsoleValueObject {
	
	private String className;
	private String selectedCluster;

	/**
	 * Raw ArrayList, so element types are not checked at compile time. It starts empty rather than
	 * null.
	 */
	private ArrayList availableClusters = new ArrayList();
	/**
	 * Defaults to 2 until a caller sets another value.
	 */
	private int additionalMigrationAttempts = 2;
	/**
	 * Defaults to 300000 ms, which is 300 seconds or 5 minutes between attempts.
	 */
	private int millisToSleepBetweenAttempts = 300000;
	private String selectedUserPreferredServer;
	private ArrayList availableUserPreferredServers = new ArrayList();
	/**
	 * A typed list of names, starting empty. This class does not check it against
	 * constrainedCandidateServersNames.
	 */
	private List<String> constrainedCandidateServersNamesChosen = new ArrayList<String>();

	private ArrayList constrainedCandidateServersNames = new ArrayList();

	/**
	 * A single String, unlike the chosen-names list above. Nothing here keeps the two in step.
	 */
	private String selectedConstrainedCandidateServersNames;
	
	
	public int getAdditionalMigrationAttempts() {
		return additionalMigrationAttempts;
	}
	public void setAdditionalMigrationAttempts(int additionalMigrationAttempts) {
		this.additionalMigrationAttempts = additionalMigrationAttempts;
	}
	/**
	 * Returns the field itself, not a copy, so changes made through the result show up in this
	 * bean.
	 */
	public ArrayList getAvailableClusters() {
		return availableClusters;
	}
	/**
	 * Replaces the reference outright. Passing null leaves the field null, and the getter then
	 * returns null instead of an empty list.
	 */
	public void setAvailableClusters(ArrayList availableClusters) {
		this.availableClusters = availableClusters;
	}
	public ArrayList getAvailableUserPreferredServers() {
		return availableUserPreferredServers;
	}
	public void setAvailableUserPreferredServers(
			ArrayList availableUserPreferredServers) {
		this.availableUserPreferredServers = availableUserPreferredServers;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public ArrayList getConstrainedCandidateServersNames() {
		return constrainedCandidateServersNames;
	}
	public void setConstrainedCandidateServersNames(
			ArrayList constrainedCandidateServersNames) {
		this.constrainedCandidateServersNames = constrainedCandidateServersNames;
	}
	public List<String> getConstrainedCandidateServersNamesChosen() {
		return constrainedCandidateServersNamesChosen;
	}
	public void setConstrainedCandidateServersNamesChosen(
			List<String> constrainedCandidateServersNamesChosen) {
		this.constrainedCandidateServersNamesChosen = constrainedCandidateServersNamesChosen;
	}
	public int getMillisToSleepBetweenAttempts() {
		return millisToSleepBetweenAttempts;
	}
	public void setMillisToSleepBetweenAttempts(int millisToSleepBetweenAttempts) {
		this.millisToSleepBetweenAttempts = millisToSleepBetweenAttempts;
	}
	public String getSelectedCluster() {
		return selectedCluster;
	}
	public void setSelectedCluster(String selectedCluster) {
		this.selectedCluster = selectedCluster;
	}
	public String getSelectedConstrainedCandidateServersNames() {
		return selectedConstrainedCandidateServersNames;
	}
	public void setSelectedConstrainedCandidateServersNames(
			String selectedConstrainedCandidateServersNames) {
		this.selectedConstrainedCandidateServersNames = selectedConstrainedCandidateServersNames;
	}
	public String getSelectedUserPreferredServer() {
		return selectedUserPreferredServer;
	}
	public void setSelectedUserPreferredServer(String selectedUserPreferredServer) {
		this.selectedUserPreferredServer = selectedUserPreferredServer;
	}

	
	
}
