package oracle.sysman.as.asreplay.ui;

import oracle.sysman.emSDK.view.util.AdfUtil;

/*This view class will be used to obtain parameter information from 
  the view scope of a specific page flow as a means to initialize the transient state of
  the page.*/
public class AsreplayReportPageView
{
  
  public AsreplayReportPageView()
  {
    super();
  }
  /**
   * Obtains trial id from viewScope.keyAttrs.trialId
   * variable, or 0 if it is not set.
   * @return
   */
  public long getTrialId()
  {
    oracle.jbo.domain.Number tid = 
      (oracle.jbo.domain.Number)AdfUtil.resolveVariable( "viewScope.keyAttrs.trialId");
    // Returns 0 when no trial is in view scope, so callers must treat 0 as "not set".
    return (tid != null) ? tid.longValue(): 0;
  }
  
  /**
   * Obtains comparison trial id from viewScope.keyAttrs.compTrialId
   * variable, or 0 if it is not set.
   * @return
   */
  public long getComparisonTrialId()
  {
    oracle.jbo.domain.Number tid = 
      (oracle.jbo.domain.Number)AdfUtil.resolveVariable( "viewScope.keyAttrs.compTrialId");
    // Returns 0 when no comparison trial is set, matching getTrialId.
    return (tid != null) ? tid.longValue(): 0;
  }
}
