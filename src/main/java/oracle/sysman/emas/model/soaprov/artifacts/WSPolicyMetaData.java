/*
 * Carries one web-service policy's id, name and category, together with per-row selected and
 * overwrite flags, and renders the three descriptive fields as an XML fragment from toString.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class WSPolicyMetaData
{
    private String policyId;
    private String policyName;
    private String policyCategory;
    /**
     * selected and overwrite start false, can change only through their setters, and are left out
     * of the toString output.
     */
    private boolean selected;
    private boolean overwrite;
    
    public WSPolicyMetaData(String policyId, String policyName, String category){
    	this.policyId = policyId;
    	this.policyName = policyName;
    	this.policyCategory = category;
    }
    
   	@Override
   	public String toString()
    {
   		// Nests PolicyId, PolicyName and PolicyCategory inside a Policy element, using TagNames
   		// for the tag text. Values are appended as given, and a null field appears as the text
   		// null.
   		StringBuffer xml = new StringBuffer();
        xml.append(TagNames.getBeginTag("Policy"));
        xml.append(TagNames.getBeginTag("PolicyId"));
        xml.append(policyId);
        xml.append(TagNames.getEndTag("PolicyId"));
        xml.append(TagNames.getBeginTag("PolicyName"));
        xml.append(policyName);
        xml.append(TagNames.getEndTag("PolicyName"));
        xml.append(TagNames.getBeginTag("PolicyCategory"));
        xml.append(policyCategory);
        xml.append(TagNames.getEndTag("PolicyCategory"));
        xml.append(TagNames.getEndTag("Policy"));
        return xml.toString();
    }
   	
   	public String getPolicyId(){
   		return policyId;
   	}
    
    public String getPolicyName(){
   		return policyName;
   	}
    public String getPolicyCategory(){
   		return policyCategory;
   	}
    public void setSelected(boolean selected){
    	this.selected = selected;
    }
    public boolean isSelected(){
   		return selected;
   	}
    public void setOverwrite(boolean overwrite){
    	this.overwrite = overwrite;
    }
    public boolean isOverwrite(){
   		return overwrite;
   	}
}
