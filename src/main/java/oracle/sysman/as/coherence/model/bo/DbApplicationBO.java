/*
 * Loads HTTP session metrics for an application target from the repository through ApplicationDAO.
 * It keeps them in two lists that callers read after prepareHttpSessionsTable. The VersionCategory
 * target property decides whether any query runs.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.coherence.model.dao.ApplicationDAO;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DbApplicationBO extends DbGenericBO implements IApplicationBO {

  private TargetInstance target = null;
  private static final LoggerWrapper m_log = new LoggerWrapper(DbApplicationBO.class);
  List httpAggSessions;
  List httpSessions;
  public DbApplicationBO(TargetInstance target) {
    this.target = target;
    this.targetName = target.getName();
    this.targetType = target.getType();
  }

  @Override
  public void prepareHttpSessionsTable(){
	  // The aggregated list is reset on every call, so a skipped or failed load yields an empty
	  // table. The per-session list is not reset: it keeps its earlier value, which is null before
	  // the first load.
	  httpAggSessions=new ArrayList();
	  // Queries run only when the version category is anything other than 34plus.
	  if (!getCoherenceVersion().equals("34plus")) {
	  ApplicationDAO app = new ApplicationDAO();
	  app.setTargetName(targetName);
	  app.setTargetType(targetType);
	    try{
		    httpSessions=app.getHttpSessionMetrics(this.getConnection(), null, MetricUtil.Duration.HOME_PAGE_DEFAULT);
		    httpAggSessions=app.getHttpSessionAggMetrics(this.getConnection(),null);
	    }
	  	catch(Exception e){
	  	 m_log.error("ApplicationTableModelBean: prepareHttpSessionsTable() ", e);
	  	}
	  }
  }

  public String getCoherenceVersion() {
    String ver = "";
    try {
      ver = DAOUtils.getTargetInstanceProperty("VersionCategory", this.getConnection(), this.targetName);
    } catch (Exception se) {
      m_log.debug("ApplicationTableModelBean:getCoherenceVersion: ", se);
    }
    // A missing property maps to 34plus, which skips the queries. If the lookup throws, ver stays
    // empty and the queries still run.
    return (ver == null ? "34plus" : ver);
  }

  @Override
  public List getHttpAggSessions(){
		return httpAggSessions;
  }
  
  @Override
  public List getHttpSessions(){
	  return httpSessions;
   }
}
