package oracle.sysman.db.emergperf.ui.view;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.emergperf.ui.pagemodel.EmergPerfPageModel;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the main emergency performance page. It forwards refresh-rate changes to the
 * page model.
 */
public class EmergPerfViewBean  
{ 
  private EmergPerfPageModel perfPageModel;
  
  /**
   * Updates the refresh value of the page model.
   * @param valueChangeEvent
   * @return String for navigation rule processing
   */
  public String selectionChanged(ValueChangeEvent valueChangeEvent)
  {
    // The new value must be a non-null whole-number string. For example, "15" sets refresh 15. Any
    // other value throws NumberFormatException.
    String val = valueChangeEvent.getNewValue().toString();
    s_log.finer("Emergency perf refresh value changed to " + val);
    perfPageModel.setRefreshValue(Integer.parseInt(val));
    // Returns null so the page stays where it is.
    return null;
  }

  /**
   * set perf page model
   * @param perfPageModel
   */
  public void setPerfPageModel(EmergPerfPageModel perfPageModel)
  {
    this.perfPageModel = perfPageModel;
  }

  /**
   * get perf page model
   * @return perfPageModel 
   */
  public EmergPerfPageModel getPerfPageModel()
  {
    return perfPageModel;
  }

  // Variable holding the logger instance
  private static Logger s_log = Logger.getLogger(EmergPerfViewBean.class);
  
}
