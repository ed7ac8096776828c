/*
 * ADF Faces view exception handler that logs every exception from any lifecycle phase at severe
 * level and neither rethrows it nor passes it to the superclass.
 */
package oracle.sysman.db.backupreport;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.context.ExceptionHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class CustomViewErrorHandler extends ExceptionHandler{

  private static Logger LOGGER = Logger.getLogger(CustomViewErrorHandler.class);
  public CustomViewErrorHandler() {
    super();
  }
  public void handleException(FacesContext facesContext, Throwable throwable, PhaseId phaseId) throws Throwable{
    LOGGER.severe("Ignoring view exception : ", throwable);
  }
}
