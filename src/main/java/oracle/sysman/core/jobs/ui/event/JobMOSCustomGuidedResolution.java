/*
 * Supplies the My Oracle Support search phrase for events as the job type. Only events whose
 * source object type is JOB, compared case-insensitively, produce a phrase. The phrase is the
 * subtype label read from the repository in English, or the raw subtype when that label is empty,
 * or an empty string otherwise.
 */
package oracle.sysman.core.jobs.ui.event;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Custom guided resolution for job events; the job type
 * is used as the MOS search phrase.
 *
 */
public class JobMOSCustomGuidedResolution extends CustomGuidedResolution {
  protected static final Logger m_log =
    Logger.getLogger(JobMOSCustomGuidedResolution.class.getName());

  public JobMOSCustomGuidedResolution() {
    super();
  }

  
  /**
   * Create default search phrase with the given
   * event.
   */
  @Override
  public String getSearchPhrase(ReadOnlyEvent event)
  {

    EventSource evtSrc = event.getSourceInfo();
    String srcObjType = evtSrc.getSourceObjType();
    // Stays empty for events that are not job events and when neither a label nor a subtype is
    // available.
    String jobType = "";
    
    // if Source_Obj_Type is not jobs, return jobType as empty string
    if(srcObjType.equalsIgnoreCase("JOB"))
    {
    	String srcObjSubTypeLabel = getSrcObjSubTypeLabel(evtSrc);
    	
    	if(!LangUtil.isEmpty(srcObjSubTypeLabel))
        {
          jobType = srcObjSubTypeLabel;        
        }
        else
        {
          // Falling back to the raw subtype also covers a label lookup that failed, because such a
          // failure returns an empty label.
          String srcObjSubType = evtSrc.getSourceObjSubType();
          if (!LangUtil.isEmpty(srcObjSubType))
          {
        	  jobType = srcObjSubType;
          }
        }           
    }
    else
    {
    	debug_log("Source_Obj_Type is not JOB, search string is set to empty");
    }
       
    return jobType;
  }
  
  private String getSrcObjSubTypeLabel(EventSource evtSrc)
  {
	  String srcObjSubTypeLabel = "";
	  Connection conn = null;
	  try {      
	      // Each lookup opens its own connection, and the finally block closes it on both success
	      // and failure.
	      conn = EMSecurityContext.getConnection();       
	      // The label is always requested in English, whatever the user's locale, so the search
	      // phrase stays the same across users.
	      srcObjSubTypeLabel = evtSrc.getSourceObjSubTypeLabel(conn, Locale.ENGLISH);
	    } catch (SQLException e) {
	    	// A SQLException is logged and swallowed, so the method still returns an empty label.
	    	m_log.severe("Error getting job type in Class "+e.getClass().getName(),e);	     
	    } finally {
	        JDBCUtil.close(conn);
	    }
	  
	  return srcObjSubTypeLabel;
  }

 /*
  * private methods
  */  
  private void debug_log(String logData) {
	  // The check skips building the concatenated message when finest logging is off.
	  if (m_log.isFinestEnabled()) {
		  m_log.finest("In JobMOSCustomGuidedResolution: " + logData);
	  }
  }
}
