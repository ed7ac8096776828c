/*
 * Returns the object stored under input_bean in the current ADF page flow scope, cast unchecked to
 * T. A missing entry gives null, and each call logs whether it was null.
 */
package oracle.sysman.db.backupreport;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DataFileDataControlBase<T> {
  
  public static final String INPUT_BEAN = "input_bean";

  public T getInput_bean(){
   LOGGER.severe("DataFileDataControlBase : getInput_bean " + (AdfFacesContext.getCurrentInstance().getPageFlowScope().get(INPUT_BEAN) == null));
    return (T) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(INPUT_BEAN);
  }

  protected static Logger LOGGER = Logger.getLogger(DataFileDataControlBase.class);
}
