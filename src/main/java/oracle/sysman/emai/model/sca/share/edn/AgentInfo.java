/*
 * Holds a database agent's id, name and callback text. Both setters write the id and the name
 * together, so the two stay equal unless a field is assigned directly.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class AgentInfo {

	String _name = "";

	String _id = "";
	
	String plsql = "";
	
	public void setId(String id) {
		this._id = id;
		this._name = id;
	}
	
	public String getId() {
		return _id;
	}
	
	public void setPlsql(String newplsql) {
		this.plsql = newplsql;
	}
	
    public String getPlsql() {
        return plsql;
    }
	
	public void setName(String name) {
		this._id = name;
		this._name = name;
	}
	
	public String getName() {
		return _name;
	}

	/**
	 * Builds a separate instance. Because setName runs last, the copy's id and name both end up as
	 * the source's name.
	 */
	public static AgentInfo newInstance(AgentInfo aAgentInfo) {
		AgentInfo newInstance = new AgentInfo();
		newInstance.setId(aAgentInfo.getId());
		newInstance.setName(aAgentInfo.getName());
        newInstance.setPlsql(aAgentInfo.getPlsql());
		return newInstance;
	}
}
