/*
 * Application module that exposes its view object instances through typed getters, each of which
 * casts the result of findViewObject by instance name. Three methods requery those instances:
 * refreshremoteAgents filters RemoteAgents1 with the TargetSelector criteria, getagentforRemoval
 * binds a pool name and filters EditPoolVo1, and refreshAgentPool reruns AgentPoolTarget1 as it
 * stands.
 */
package oracle.sysman.core.agentha.uimodel.view;

import oracle.jbo.ViewCriteria;
import oracle.sysman.core.agentha.uimodel.view.common.AppagentHAModuleAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class AppagentHAModuleAMImpl extends EMApplicationModuleImpl implements AppagentHAModuleAM
{

    /**This is the default constructor
     */
    public AppagentHAModuleAMImpl()
    {
    }


    /**Container's getter for RemoteAgents1
     */
    public RemoteAgentsImpl getRemoteAgents1()
    {
        return (RemoteAgentsImpl)findViewObject("RemoteAgents1");
    }

    /**Container's getter for EditPoolVo1
     */
    public EditPoolVoImpl getEditPoolVo1()
    {
        return (EditPoolVoImpl)findViewObject("EditPoolVo1");
    }

    /**Container's getter for AgentPoolTarget1
     */
    public AgentPoolTargetImpl getAgentPoolTarget1()
    {
        return (AgentPoolTargetImpl)findViewObject("AgentPoolTarget1");
    }

    /**Container's getter for Memberstatus1
     */
    public MemberstatusImpl getMemberstatus1()
    {
        return (MemberstatusImpl)findViewObject("Memberstatus1");
    }
    
    
    public void refreshremoteAgents()
    {
      	RemoteAgentsImpl v =	getRemoteAgents1();
    		ViewCriteria criteria = v.getViewCriteria("TargetSelector");
    		// Passing false replaces any criteria already applied rather than adding to them, so
    		// repeated calls do not pile up filters.
    		v.applyViewCriteria(criteria, false);
    		v.executeQuery(); 
    }
    
    public void getagentforRemoval(String selectedPoolnameforedit)
    {
      	EditPoolVoImpl ev =	getEditPoolVo1();
      	ViewCriteria criteria = ev.getViewCriteria("TargetSelectorremove"); 
      	// The pool name is bound before executeQuery so that the TargetSelectorremove criteria
      	// filters on the chosen pool.
      	ev.setNamedWhereClauseParam("selectedPoolnameforedit", selectedPoolnameforedit);
        	ev.applyViewCriteria(criteria, false); 
        	ev.executeQuery();
      }
    
    public void refreshAgentPool()
    {
        AgentPoolTargetImpl ap = getAgentPoolTarget1();
        // No criteria is applied here; the query reruns with whatever where clause the instance
        // already has.
        ap.executeQuery();
        
    }
    
    
    
}
