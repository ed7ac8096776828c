/*
 * Builds up SQL text and an ordered list of bind values, then binds those values to a
 * PreparedStatement by position. It also holds the QueryResultHandler that turns results into
 * objects; a subclass may replace it with itself, as AlertsQuery does.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class BasicQuery implements Query
{
   
   public BasicQuery()
   {
      m_resHandler = new DefaultQueryResultHandler();
   }
   
   public ArrayList getBindParameters()
   {
      return m_bindParams;
   }
   
   public void setBindParameters(ArrayList bp)
   {
      m_bindParams = bp;
   }
   
   /**
    * Values are bound in the order added, so calls must follow the order of the ? markers in the
    * query text.
    */
   public void addToBindParameters(Object o)
   {
      if (m_bindParams == null)
         m_bindParams = new ArrayList();
      m_bindParams.add(o);
   }
      
   public String getQuery()
   {
      if (m_query == null)
         return null;
      return m_query.toString();
   }
   
   public void setQuery(String q)
   {
      // Replaces any text built so far. addToQuery appends with no separator, so fragments must
      // carry their own spaces.
      m_query = new StringBuffer(q);
   }
   
   public void addToQuery(String q)
   {
      if (m_query == null)
         m_query = new StringBuffer();
      m_query.append(q);
   }
   
   public void bindParameters(PreparedStatement stmt)
      throws SQLException
   {
      // e.g. setString, setInt, or setTimestamp
      ArrayList params = getBindParameters();
      if (params != null)
      {
         int ctr = 1; 
         // Position i+1 is used because JDBC parameters start at 1. For example, ["HOST", 5,
         // aDate] calls setString(1), setInt(2) and setTimestamp(3).
         for (int i=0; i<params.size(); i++)
         {
            Object o = params.get(i);
            if (o instanceof java.lang.String)
               stmt.setString(i+1,(String)o);
            else if (o instanceof java.lang.Integer)
               stmt.setInt(i+1,((Integer)o).intValue());
            else if (o instanceof java.util.Date)
            {
               // Any java.util.Date, including java.sql subclasses, is bound as a Timestamp built
               // from its millisecond value.
               Timestamp ts = new Timestamp(((java.util.Date)o).getTime());
               stmt.setTimestamp(i+1, ts);
            }
            else
               throw new SQLException("Unable to bind parameter: "+o.toString());
         }
      }      
   }
   
   public QueryResultHandler getResultHandler()
   {
      return m_resHandler;
   }
   
   public void setResultHandler(QueryResultHandler qrh)
   {
      m_resHandler = qrh;
   }
   
   
   private QueryResultHandler m_resHandler = null;
   private ArrayList m_bindParams = null;
   private StringBuffer m_query = null;
}
