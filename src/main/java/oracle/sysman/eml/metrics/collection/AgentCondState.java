/*
 * Holds one condition state for a metric column and key, with agent-side and repository-side state
 * values and display labels. getAgentSevStatesArray flattens the communication layer's CondState
 * list into these objects, producing one per CondKeyState, or one per CondState when it has no key
 * states. Only the metric name, column name, agent state, key and collection name are filled
 * there; the repository state, key display text, NLS id and label stay at their defaults until a
 * caller sets them.
 */
package oracle.sysman.eml.metrics.collection;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.comm.CondKeyState;
import oracle.sysman.emSDK.emd.comm.CondState;

public class AgentCondState
{
  private String m_metricName       = null;
  private String m_columnName       = null;
  private String m_keyValue         = null;
  private String m_keyValueDisplay  = null;
  private int m_agentState;
  /**
   * Defaults to 0; getAgentSevStatesArray never sets it.
   */
  private int m_repoState;
  private String m_metricColNLSID   = null;
  private String m_metricColLabel   = null;
  private String m_collName			= null;

  
  
  public String getMetricName(){
    return m_metricName;
  }

  public String getColumnName(){
    return m_columnName;
  }

  public String getKey(){
    return m_keyValue;
  }

  public String getKeyValueDisplay(){
    return m_keyValueDisplay;
  }

  public int getAgentState(){
    return m_agentState;
  }

  public int getRepoState(){
    return m_repoState;
  }

  public String getMetricNLSID(){
    return m_metricColNLSID;
  }  

  public String getMetricLabel(){
    return m_metricColLabel;
  }

  public void setMetricName(String metricName){
    m_metricName = metricName;
  }

  public void setColumnName(String columnName){
    m_columnName = columnName;
  }
  
  public void setKey(String key){
    m_keyValue = key;
  }

  public void setKeyValueDisplay(String keyValDisplay){
    m_keyValueDisplay = keyValDisplay;
  }

  public void setAgentState(int state){
    m_agentState = state;
  }

  public void setRepoState(int state){
    m_repoState = state;
  }

  public void setMetricNLSID(String metricNLSID){
    m_metricColNLSID = metricNLSID;
  }

  public void setMetricLabel(String metricLabel){
    m_metricColLabel = metricLabel;
  }
  /**
   * @param m_collName the m_collName to set
   */
  public void setCollName(String m_collName) {
	this.m_collName = m_collName;
  }

  /**
   * @return the m_collName
   */
  public String getCollName() {
	return m_collName;
  }

  /**
   * Converts a List of oracle.sysman.emSDK.emd.comm.CondState objects to List of AgentCondState objects
   * @param sevStates - List of CondStates
   * @return List of AgentCondState objects
   */
  public static List<AgentCondState> getAgentSevStatesArray(List sevStates){
    // Returns an empty list, never null, when sevStates is null or empty; its elements must be
    // CondState and their key-state elements CondKeyState, or the casts throw ClassCastException.
    List<AgentCondState> retList = new ArrayList<AgentCondState>();
    if (sevStates!=null && sevStates.size()>0){
      for (int i=0; i<sevStates.size(); i++){
        CondState cState = (CondState)sevStates.get(i);        
        List condKeyStates = cState.getCondKeyStates();
        // Example: a CondState with three key states yields three entries sharing its metric,
        // column and collection name, each with its own key and that key's state; a CondState with
        // a null or empty key-state list yields one entry carrying the CondState's own state.
        if (condKeyStates!=null && condKeyStates.size()>0){                    
          for (int j=0; j<condKeyStates.size(); j++){
            CondKeyState condKeyState = (CondKeyState)condKeyStates.get(j);
            AgentCondState agentCondState = new AgentCondState();
            agentCondState.setMetricName(cState.getMetricName());
            agentCondState.setColumnName(cState.getColumnName());
	    agentCondState.setAgentState(condKeyState.getState());
            agentCondState.setKey(condKeyState.getKey());
            agentCondState.setCollName(cState.getCollName());
            retList.add(agentCondState);
          }
        } else {
          AgentCondState agentCondState = new AgentCondState();
          agentCondState.setMetricName(cState.getMetricName());
          agentCondState.setColumnName(cState.getColumnName());
          agentCondState.setAgentState(cState.getState());
          // The key is a single space rather than null for a CondState without key states.
          agentCondState.setKey(" ");
          agentCondState.setCollName(cState.getCollName());
          retList.add(agentCondState);
        }
      }
    }

    return retList;
  }
  
}
