/*
 * A preference node that holds its own value descriptors and a list of child nodes of the same
 * type, so preferences nest into a tree of any depth.
 */
package oracle.sysman.cfw.cloudapi.pojo.userpreferences;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@JsonPropertyOrder({"name", "type", "preference", "subPreference"})

@XmlRootElement (name="cfwUserPreference")
public class CfwUserPreference extends CfwRESTfulResource{
	// Values set at this level of the tree; the list is stored as given and shared with the
	// caller.
	private List<RestValueDescriptor> preferences;
	// Child nodes, each of which may hold further children.
	private List<CfwUserPreference> subPreferences;

	public CfwUserPreference () {
		super();
	}
	
	public void setPreferences(List<RestValueDescriptor> preferences){
		this.preferences = preferences;
	}
	
	public List<RestValueDescriptor> getPreferences(){
		return preferences;
	}
	
	public void setSubPreferences(List<CfwUserPreference> subPreferences){
		this.subPreferences = subPreferences;
	}
	
	public List<CfwUserPreference> getSubPreferences(){
		return subPreferences;
	}
}
