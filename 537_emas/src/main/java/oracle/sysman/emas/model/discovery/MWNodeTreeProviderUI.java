/*
 * Wraps an existing middleware node tree provider for the UI. Every override passes straight to
 * the superclass except getTargetsTree. That method first collects the tree's target types, looks
 * up localized display names for them and stores those names on the provider. Only then does it
 * let the superclass build the tree.
 */
package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWNodeTreeProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.TargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.view.discovery.FMWViewUtilForDisc;

public class MWNodeTreeProviderUI extends MWNodeTreeProvider
{

  /**
   * Constructor
   * @param pTreeProvider
   */
  public MWNodeTreeProviderUI(MWNodeTreeProvider pTreeProvider)
  {
    super(pTreeProvider);
  }
  
  @Override
  protected void setLocalAgents(Connection pCon) throws Exception
  {
    super.setLocalAgents(pCon);
  }
  
  @Override
  protected void setSingleAgentToRemoteMonitorableTargets(String pURL, Connection pCon) throws Exception
  {
    super.setSingleAgentToRemoteMonitorableTargets(pURL, pCon);
  }
  
  @Override
  protected List<MWTargetNodeDisc> getTargetsNotSaved(Connection pCon) throws Exception
  {
    return super.getTargetsNotSaved(pCon);
  }
  
  @Override
  protected TargetNodeDisc getDomainNode()
  {
    return super.getDomainNode();
  }
  
  @Override
  protected List<TargetNodeDisc> getTargetsTree(Connection pCon) throws Exception
  {
    // The display names are replaced before delegating to super.getTargetsTree, so the returned
    // tree is built after the localized names are in place; moving this after the super call would
    // leave the names untouched in that result.
    List<String> lList =  super.getTargetTypes();
    Map<String , String> lMap = FMWViewUtilForDisc.getLocalizedTargetTypeDisplayNames(lList);
    super.updateTargetTypeDisplayName(lMap);
    return super.getTargetsTree(pCon);
  }
  
  @Override
  protected void setAgents(Connection pCon) throws Exception
  {
    super.setAgents(pCon);
  }
  
  @Override
  protected void setEMDURLTargetsWithSameParentAgent(Connection pCon) throws Exception
  {
    super.setEMDURLTargetsWithSameParentAgent(pCon);
  }
  
  @Override
  protected void allowHostNameChange() throws Exception
  {
    super.allowHostNameChange();
  }
  
  
}
