/*
 * Holds the parameters of a request passed between pages: the target cells to act on, where the
 * request came from (a view id plus a target name and type), and, for the IORM properties page,
 * how the servers split into XT and non-XT groups, each with its own command list. Callers fill it
 * through setters. The setSelectedTarget overloads replace the whole target list rather than
 * appending to it. getCliCmds reads only the first entry of that list.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrainRequestBean {


	/**
	 * Cells the request acts on. It stays null until a setter runs, and the list passed in is
	 * stored as is.
	 */
	List<ExaCell> m_selectedTargets;
	String m_sourceViewId;
	String m_sourceTargetName;
	String m_sourceTargetType;
	// the following are for IORM properties
       	boolean m_iormPageRequest = false;// set only for IORM properties page
	/**
	 * True when the selection mixes XT and non-XT servers. The server strings and command lists
	 * below describe each group and start empty rather than null.
	 */
	boolean m_mixed_XT_nonXTServers = false;
	String m_XTServers = "";
        List<String> m_XTServersCmds = new ArrayList<String>();
	String m_nonXTServers = "";
        List<String> m_nonXTServersCmds= new ArrayList<String>();

	public void setSelectedTargets(List<ExaCell> selectedTargets) {
		m_selectedTargets = selectedTargets; 
	}

	public List<ExaCell> getSelectedTargets() {
		return m_selectedTargets;
	}
        
	public void setSourceViewId(String sourceViewId){
		m_sourceViewId = sourceViewId;
	}

	public String getSourceViewId(){
		return m_sourceViewId;
	}

	/**
	 * Discards any earlier selection and leaves a one-element list.
	 */
	public void setSelectedTarget(ExaCell targetName) {
		m_selectedTargets = new ArrayList<ExaCell>();
		m_selectedTargets.add(targetName);
	}

	public void setSelectedTarget(List<ExaCell> selectedTargets) {
		m_selectedTargets = selectedTargets;
	}

	/**
	 * Wraps a bare name as an ExaCell of type oracle_exadata, so a call with "cell01" leaves a
	 * one-element list holding that one cell.
	 */
	public void setSelectedTarget(String targetName) {
		m_selectedTargets = new ArrayList<ExaCell>();
		ExaCell cell = new ExaCell(targetName, "oracle_exadata");
		m_selectedTargets.add(cell);
	}

	public void setSourceTargetName(String sourceTargetName){
		m_sourceTargetName = sourceTargetName;
	}

	public String getSourceTargetName(){
		return m_sourceTargetName;
	}
        
	public String getSourceTargetType(){
		return m_sourceTargetType;
	}

	public void setSourceTargetType(String sourceTargetType){
		m_sourceTargetType = sourceTargetType;
	}

	public void setIormPageRequest(boolean iormPageRequest){
		m_iormPageRequest = iormPageRequest;
	}

	public boolean isIormPageRequest(){
		return m_iormPageRequest;
	}

	public boolean isMixed_XT_nonXTServers(){
		return m_mixed_XT_nonXTServers;
	}

	public void setMixed_XT_nonXTServers(boolean mixedXTServers){
		m_mixed_XT_nonXTServers = mixedXTServers;
	}
	
	public void setXTServers(String xtServers){
		m_XTServers = xtServers;
	}
	
	public String getXTServers(){
		return m_XTServers;
	}
	
	/**
	 * Replaces the default empty list with the caller's list itself, including null if that is
	 * what is passed.
	 */
	public void setXTServersCmds(List<String> xtServersCmds){
		m_XTServersCmds = xtServersCmds;
	}
	
	public List<String> getXTServersCmds(){
		return m_XTServersCmds;
	}
	
	public void setNonXTServers(String nonXTServers){
		m_nonXTServers = nonXTServers;
	}
	
	public String getNonXTServers(){
		return m_nonXTServers;
	}

	public void setNonXTServersCmds(List<String> nonXTServersCmds){
		m_nonXTServersCmds = nonXTServersCmds;
	}
	
	public List<String> getNonXTServersCmds(){
		return m_nonXTServersCmds;
	}
	
	// CLI commands of the first selected target, or null if none is selected
	public List<String> getCliCmds(){
		// The loop returns on its first pass, so only the first target's commands are used. An
		// empty list falls through to null. The targets must have been set first, or the iterator
		// call fails.
		Iterator iteartor = m_selectedTargets.iterator();
		while (iteartor.hasNext()){
			ExaCell target = (ExaCell)iteartor.next();
			return target.getCliCmds();
		}
		return null;
	}
}
