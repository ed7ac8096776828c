/*
 * Builds the list of grantee user names from the repository, leaving out the user currently logged
 * in. getGranteeUserList opens a repository data source, reads the names through EmUserDAO, and
 * filters them with addArrayToList. The connection is released in a finally block, and failures
 * are logged and rethrown as a JboException with a one-line message.
 */
package oracle.sysman.am.br.facade.protectedDb;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.JboException;
import oracle.sysman.am.br.pojo.dao.EmUserDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class UserFacade {
    private Logger mLogger = Logger.getLogger(UserFacade.class);
    private static final String[] userPermissions =  
    new String[]{"CONNECT_TARGET"};

    /**
     * Gets the grantee users, excluding the current login user
     */
    public List<String> getGranteeUserList(List<String> targetGuids) 
    {
        EmDataSource repoDataSource =  null;
        try
        {
            // Read before the repository is opened; used only as the name to leave out.
            String emUser = AmBrUtil.getCurrentLoginUser();
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            Connection connection = repoDataSource.getConnection();
            EmUserDAO userDao = new EmUserDAO();
            List<String> returnUsers = new ArrayList<String>();
            String[] users = userDao.getGranteeUserList( connection );
            addArrayToList(returnUsers, users, emUser);
            return returnUsers;
        } catch (Throwable e) {
            mLogger.severe(e.toString());
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
          
            throw new JboException(msg);
        } finally {
            
            // Release errors are logged, not thrown, so they do not replace the result or the
            // JboException.
            try {
                repoDataSource.releaseConnection();                
            } catch (Exception ignore)  {
                mLogger.severe("Got Exception",ignore);
            }
        }
     
    }

    /**
     * Adds the elements of an array to a list, skipping
     * elements already in the list and the negateUser
     * (compared ignoring case)
     */
    private void addArrayToList(List list, String[] array, String negateUser)
    {
      // Duplicate checks use List.contains, which is case-sensitive, while the exclusion ignores
      // case; for example, with negateUser "admin", the array ["ADMIN","USER_A","USER_A","user_a"]
      // gives ["USER_A","user_a"]. A null negateUser excludes nothing, since
      // equalsIgnoreCase(null) returns false.
      for (int i = 0; i < array.length; i++)
      {
        if( (!list.contains( array[i] )) && 
            !array[i].equalsIgnoreCase( negateUser ) )
        {
          list.add( array[i] );
        }
      }
    }
}
