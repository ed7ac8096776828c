/*
 * Reads the distinct user names in gc_users and returns them as a String array, wrapping any
 * SQLException in DAOException and closing the statement and result set in finally.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class EmUserDAO {

    public String[] getGranteeUserList(Connection connection) throws  DAOException{
        ResultSet resultSet=null;
        PreparedStatement  cstmt = null;
        List<String> users = new ArrayList<>();
        try {
                    // UNIQUE makes each user name appear once in the result.
                    cstmt = connection.prepareCall("SELECT UNIQUE user_name FROM gc_users" );
                    resultSet = cstmt.executeQuery();

                    while(resultSet.next())
                    {
                        users.add(resultSet.getString(1));
                    }

                } catch (SQLException sqle){
                    throw new DAOException(sqle);
        }finally {
            JDBCUtil.close(cstmt,resultSet);
        }

        // An empty table gives a zero-length array, not null.
        return users.toArray(new String[users.size()]);
    }

}
