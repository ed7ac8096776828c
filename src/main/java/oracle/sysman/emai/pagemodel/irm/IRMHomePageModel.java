/*
 * Home page model whose initializeData only logs that it was entered and, at finer level, the
 * MBean server connection inherited from EMASObject; it loads no data.
 */
package oracle.sysman.emai.pagemodel.irm;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class IRMHomePageModel extends EMASObject
{

  private static final Logger LOGGER = Logger.getLogger(IRMHomePageModel.class);
  
  public void initializeData()
  {
    LOGGER.entering(IRMHomePageModel.class.toString(), "initializeData");
    
    LOGGER.finer("IRM - MBean Server Connection" + this.getMasConn());
    
  }
  
 }
