/*
 * Fetches API call history for a target over its monitoring connection and copies each DAO row
 * into a view bean. Any failure is passed to the shared exception handler instead of being thrown,
 * so callers always get a list back.
 */
package oracle.sysman.am.br.facade.system;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.SystemDAO;
import oracle.sysman.am.br.pojo.dao.entity.ApiHistoryEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

public class ApiHistoryFacade {

   private static final Logger mLogger = Logger.getLogger(ApiHistoryFacade.class);

   public ApiHistoryFacade() {
   }

   public List<ApiHistoryRowBean> getApiHistory( String target, String type, Integer filterInterval, String filterUser  ) {
	   List<ApiHistoryRowBean> apiHistoryRows = new ArrayList<ApiHistoryRowBean>();
	   try {
		  // A null connection is logged and an empty list is returned.
		  Connection connection = ZDLRAModelUtil.getMonitorCredTargetConnection( target, type );
		  if (connection != null) {
			  SystemDAO systemDAO = new SystemDAO();
			   List<ApiHistoryEntityRow> rows = systemDAO.getApiHistory(connection, target, type, filterInterval, filterUser);

			   // Fields are copied one-to-one with no conversion, so a null in the row stays null
			   // in the bean.
			   for(ApiHistoryEntityRow row : rows) {
				   ApiHistoryRowBean bean = new ApiHistoryRowBean();
				   bean.setExecuteTime(row.getExecuteTime());
				   bean.setCommand(row.getCommand());
				   bean.setTaskName(row.getTaskName());
				   bean.setElapsedSeconds(row.getElapsedSeconds());
				   bean.setApiUser(row.getApiUser());
				   bean.setStatus(row.getStatus());
	
				   apiHistoryRows.add(bean);
				}
		   } else {
			   mLogger.severe("ZDLRA getApiHistory null connection, target:\t", new Object[]{target + "\ttype:\t" + type });
		   }
      } catch (java.lang.RuntimeException re) {
         ZDLRAModelUtil.handleException(re, target, null);
      } catch (DAOException e) {
         ZDLRAModelUtil.handleException(e,  target, null);
      } catch (Throwable e) {
    	  ZDLRAModelUtil.handleException(e, target, null);
      }

      // Empty when the connection was null, the DAO returned no rows, or an error came before any
      // row was copied.
      return  apiHistoryRows;
   }
}
