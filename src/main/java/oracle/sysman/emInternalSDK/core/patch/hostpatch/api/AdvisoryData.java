/*
 * Contract for advisory records exposing an ID, type, summary, description and a settable
 * hierarchical patch ID, with equals and hashCode redeclared.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public interface AdvisoryData {
	public String getAdvisoryID();
	public void setAdvisoryID(String advisoryID);
	public String getAdvisoryType();
	public String getSummary();
	public String getDescription();
	public void setHierarchicalPatchID(String hierarchicalPatchID);
	public String  getHierarchicalPatchID();
	 public boolean equals(Object obj); 
    
     public int hashCode(); 
}
