/*
 * Handles a setup event by fetching the InitialSetupUIBean stored in the current view scope under
 * a fixed key and telling it to reload item statuses and repaint its status panel.
 */
package oracle.sysman.core.initialsetup.ui;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SetupHandler {
  private static final Logger logger = Logger.getLogger(SetupHandler.class);
  private static final String INITIAL_SETUP_UI_BEAN = "core_initialsetup_ui_InitialSetup";

  public SetupHandler() {
  }

  public void handleSetupEvent() {
    printInfo("insideHandle");
    InitialSetupUIBean initialSetupUIBean = getInitialSetupUIBean();
    initialSetupUIBean.refreshTaskStatus();
  }

  private InitialSetupUIBean getInitialSetupUIBean() {
    return (InitialSetupUIBean)AdfFacesContext.getCurrentInstance().getViewScope().get(INITIAL_SETUP_UI_BEAN);
  }
  
  /**
   * Logs at info level and also writes to standard output.
   */
  private static final void printInfo(String msg) {
      logger.info("SetupHandler ..." + msg);
    System.out.println("SetupHandler ..." + msg);
  }

}
