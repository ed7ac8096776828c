/*
 * Holds the shared state for one diagnostic agent operation: a list of TargetDetails, a map from
 * string keys to EMCredentialReference, and a raw property map. The constructor and field
 * initializer start all three empty. Each setter stores the caller's container reference and each
 * getter returns the stored field, so changes made through either side are seen by both.
 */
package oracle.sysman.emas.model.diagagent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DiagAgentContext {

	private ArrayList <TargetDetails> targetList ;
	private Map <String, EMCredentialReference> credentials;
  private HashMap agentProps = new HashMap();


  public DiagAgentContext(){
		credentials = new HashMap<String, EMCredentialReference>();
		targetList = new ArrayList <TargetDetails>();
  }

	public void setTargetList (ArrayList <TargetDetails> targetList)
    {
        this.targetList = targetList;
    }

    public ArrayList <TargetDetails> getTargetList ()
    {
        return targetList;
    }

		public void setCredentials(HashMap <String, EMCredentialReference> credentials){
			this.credentials = credentials;
		}

		public Map <String, EMCredentialReference> getCredentials(){
			return credentials;
		}


		public void setAgentProps(HashMap agentProps)
    {
      this.agentProps = agentProps;
    }

    public HashMap getAgentProps()
    {
      return agentProps;
    }
}
