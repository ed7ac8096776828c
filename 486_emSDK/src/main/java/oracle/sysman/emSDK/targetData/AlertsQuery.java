/*
 * Acts as its own result handler. It turns each row into an Alert built from columns 4, 3 and 5.
 * It groups those alerts under one Target per TargetKey built from columns 2 and 1. It returns the
 * targets as an array, or null when no rows came back.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class AlertsQuery extends BasicQuery implements QueryResultHandler
{
   
   public AlertsQuery()
   {
      super();
      // Replaces the DefaultQueryResultHandler that the BasicQuery constructor installs, so
      // results are grouped here.
      this.setResultHandler(this);
   }
   

   public Object []handleResult(ResultSet rset) throws SQLException
   {
      // Group alerts by target
      HashMap targets = new HashMap();
      while (rset.next())
      {
         TargetKey tk = new TargetKey(rset.getString(2),
                                      rset.getString(1));
         // Rows for the same key share one Target, so several rows yield one entry holding several
         // alerts.
         Target t = (Target)targets.get(tk);
         if (t == null)
         {
            t = new Target(tk);
         }
         Alert al = new Alert(rset.getTimestamp(4),
                              rset.getInt(3),
                              rset.getString(5));
         t.addAlert(al);
         targets.put(tk, t);
      }   
      
      if (targets != null && targets.size() > 0)
      {
         Target[] t = new Target[targets.size()];
         // The array order follows HashMap iteration, not the row order of the result set.
         return (Target[])targets.values().toArray(t);
      }
      return null;
   }     
   
   public Integer getAlertType()
   {
      return m_aType;
   }

   public void setAlertType(Integer at)
   {
      m_aType = at;
   }
   
   private Integer m_aType = null;
}
