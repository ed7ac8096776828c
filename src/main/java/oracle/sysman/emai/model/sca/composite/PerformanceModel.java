/*
 * Page-level SCAObject model that stores a page id and returns fixed completion-state rows for a
 * chart. Initialization only writes a debug log entry, and no other state is set up. The page id
 * is plain state that stays null until a caller sets it.
 */
package oracle.sysman.emai.model.sca.composite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;

public class PerformanceModel extends SCAObject {

  /** String to store corresponding EMObject name */
  public static String BEAN_NAME     = "emas_model_task_PerformanceModel";

  // log 
  private static final LoggerWrapper s_log    = LoggerWrapper.getLogger(PerformanceModel.class);
  
  /**
   * Remains null until setPageId is called; getPageId returns whatever was last set, including
   * null.
   */
  private String                     m_pageId = null;

  /**
   * Initialize task specific datum
   */
  @Override
  public void initializeSCAData()
  {
    s_log.debug("Task PerformanceModel initialized");
  }

  /**
   * Setter method for pageId
   */
  public void setPageId(String pageId)
  {
    this.m_pageId = pageId;
  }

  /**
   * Getter method for pageId
   */
  public String getPageId()
  {
    return m_pageId;
  }

  /**
   * Each row is {category key, label, Double}, like the time-series rows elsewhere, but with an
   * empty string in the first column instead of a Date, so all four categories (45, 25, 17 and 20)
   * fall into a single group and add up to 107.
   */
  public ArrayList<Object[]> getCompletionStates() { 
		
		ArrayList<Object[]> relRows = new ArrayList<Object[]>(); 
		relRows.add(new Object[]{"", "Accepted", new Double(45)}); 
		relRows.add(new Object[]{"", "Rejected", new Double(25)}); 
		relRows.add(new Object[]{"", "Deferred", new Double(17)}); 
		relRows.add(new Object[]{"", "More Info Requested", new Double(20)}); 

		return relRows; }

	private Date getDate(String dateString) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = df.parse(dateString);
		} catch (Exception ex) {
			// unparseable input yields null
		}

		return date;
	}
}
