/*
 * Wraps a list of target beans in a single root object for XML and JSON output, starting from an
 * empty list so that the members property exists even before anything is added.
 */
package oracle.sysman.db.exadata.restapi.cloudservice.bean;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExaCSMemberList
{
	///////////////////////////////////////////////////////////////////////////
    
	///////////////////////////////////////////////////////////////////////////
    
	private List<ExaCSTargetDetails> members;
	
	///////////////////////////////////////////////////////////////////////////
    public ExaCSMemberList()
    {
	   // Starting with an empty list lets callers add to getMembers() straight away; only
	   // setMembers(null) can make it null, and then NON_NULL leaves the property out of the JSON.
	   this.members = new ArrayList<ExaCSTargetDetails>();	
    }
    
	///////////////////////////////////////////////////////////////////////////
    @JsonGetter("members")
    public List<ExaCSTargetDetails> getMembers()
    {
	   return members;
    }
    public void setMembers(List<ExaCSTargetDetails> members) 
    {
	   this.members = members;
    }
    
    ///////////////////////////////////////////////////////////////////////////
}
