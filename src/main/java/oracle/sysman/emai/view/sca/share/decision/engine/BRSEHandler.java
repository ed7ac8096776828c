/*
 * View bean for the BRSE engine page. It only prints the source id to the console before handing
 * it to SCAModelView unchanged.
 */
package oracle.sysman.emai.view.sca.share.decision.engine;

import oracle.sysman.emai.view.sca.share.SCAModelView;

public class BRSEHandler
  extends SCAModelView
{
  public static final String BEAN_NAME = "viewScope.brseHandler";
  public BRSEHandler()
  {
    super();
  }

  @Override
  public void setSourceID(String sourceID)
  {
    System.out.println("Inside BRSEHandler.setSourceID = "+sourceID);
    super.setSourceID(sourceID);
  }
}
