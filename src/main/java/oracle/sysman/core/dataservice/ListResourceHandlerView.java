/*
 * Gets list-resource connections from the EM security context and describes the resource's
 * columns. When the metadata lists columns, getColumnHelp returns copies with descriptions from
 * the bundle. Otherwise it runs the resource SQL so that no rows come back, takes the column
 * labels from the result metadata, and fills each description from the view's column comments in
 * all_col_comments for owner SYSMAN. Other behaviour and m_metadata come from
 * ListResourceHandlerDB.
 */
package oracle.sysman.core.dataservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ListResourceHandlerView extends ListResourceHandlerDB
{
  public Connection getConnection() throws SQLException
  {

    // The security context is fetched first; its return value is not kept, and the view connection
    // comes from a separate static call.
    EMSecurityContext.getSecurityContext();
    return(EMSecurityContext.getViewConnection());
  }


  public ArrayList<ListResourceColumnMetadata> getColumnHelp() throws ListResourceException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;
    ResultSet rs2 = null;

    try {
      ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
      String bundle = m_metadata.getDescBundle();
      if(columns != null)
      {
        // The column might have an nlsid. If the columns is defined in the metadata then
        // we translate this into a description using the name bundle for that class.
        ArrayList<ListResourceColumnMetadata> retval = new ArrayList<ListResourceColumnMetadata>();
        int i = 0;
        for(ListResourceColumnMetadata col: columns)
        {
          // Each copy has the column name, the bundle text for its NLS ID and the same searchable
          // flag.
          ListResourceColumnMetadata col2 = new ListResourceColumnMetadata(col.getName(), col.getNLSName(bundle));
          col2.setSearch(col.isSearch());
          retval.add(col2);
        }
        return(retval);
      }
      conn = getConnection();
      // A query that returns no rows, run only to read the column metadata.
      String sql = "Select * from (" + m_metadata.getSql() + ") QT where 1 = 2";
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      ResultSetMetaData rsmd = rs.getMetaData();

      int count = rsmd.getColumnCount();
      ArrayList<ListResourceColumnMetadata> retval = new ArrayList<ListResourceColumnMetadata>();
      for(int i = 0 ; i < count; i++)
      {
        // JDBC columns are 1-based, hence i + 1; the label reflects column aliases in the resource
        // SQL.
        String name = rsmd.getColumnLabel(i + 1);
        ListResourceColumnMetadata colmeta = m_metadata.getColumnMetadata(name);
        // Columns with no metadata count as searchable.
        boolean search = false;
        if(colmeta == null)
          search = true;
        else
          search = colmeta.isSearch();
        ListResourceColumnMetadata col2 = new ListResourceColumnMetadata(name, "");
        col2.setSearch(search);
        retval.add(col2);
      }
      // The descriptions are read from the column comments of the view.

      sql = "select column_name, comments from all_col_comments where table_name=? and owner='SYSMAN'";
      ps2 = conn.prepareStatement(sql);
      // The view name is bound as table_name, so it must match the dictionary's stored name
      // exactly, including case.
      ps2.setString(1, m_metadata.getViewname());
      rs2 = ps2.executeQuery();
      HashMap<String, String> map = new HashMap<String, String>();


      while(rs2.next())
      {
        String col = rs2.getString(1);
        String desc  = rs2.getString(2);
        // A null comment is stored as an empty string.
        if(desc == null)
          desc = "";
        map.put(col, desc);
      }
      ArrayList<ListResourceColumnMetadata> retval2 = new ArrayList<ListResourceColumnMetadata>();
      for(ListResourceColumnMetadata col: retval)
      {
        // Columns without a comment also get an empty description, so every entry has a non-null
        // one.
        String s = map.get(col.getName());
        if(s == null)
          s = "";
        ListResourceColumnMetadata newcol = new ListResourceColumnMetadata(col.getName(), s);
        newcol.setSearch(col.isSearch());
        retval2.add(newcol);
      }

      return retval2;
    }
    catch(SQLException e)
    {
      Object args[] = new Object[1];
      args[0] = e.getMessage();
      throw new ListResourceException(ListResourceMsgID.SQLERR, args, e.getMessage());
    }
    finally
    {
      // Both result sets and statements are closed in finally; the connection is closed with the
      // first pair.
      JDBCUtil.close(ps2, rs2);
      JDBCUtil.close(conn,ps,rs);
    }
  }

}
