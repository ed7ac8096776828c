/*
 * Builds row beans for the VRA management views by joining VPC users read from a ZDLRA target with
 * VRA rows read from the repository, then attaching each database's repository target name and
 * type. getVraList produces the VRA rows. getVpcList also calls getVraList, then keeps only the
 * VPC users that no VRA row claims. Each public method catches every exception and returns a
 * partial or empty list. The handled message goes into the shared m_error_message, which callers
 * read afterwards through getErrorMessage.
 */
package oracle.sysman.am.br.facade.vra;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VraMgmtEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

public class VraMgmtFacade
{
  private static final Logger m_logger = Logger.getLogger(VraMgmtFacade.class);
  /**
   * Message from the most recently handled exception; any method may overwrite it, and only
   * getVpcList ever resets it to null.
   */
  private String m_error_message = null;
  
  public VraMgmtFacade()
  {
  }
  
  /**
   * Never returns null: a null argument yields a new empty list, otherwise the same list is
   * returned.
   */
  public List<VraMgmtRowBean> getReviewList(List<VraMgmtRowBean> reviewList) {
	if (reviewList != null) 
	  return reviewList;
	return new ArrayList<VraMgmtRowBean>();
  }
  
  /**
   * Returns a list of VPCs from the ZDLRA.
   */
  private List<VraMgmtEntityRow> getVPCListFromZDLRA(String targetName, String targetType)
  {
    List<VraMgmtEntityRow> dbAccess = null;
    try
    {
      Connection connection = ZDLRAModelUtil.getMonitorCredTargetConnection(targetName, targetType);
      TargetDAO targetDao = new TargetDAO();
      // A missing connection gives an empty list, whereas a caught exception leaves dbAccess null;
      // getVpcList treats null as failure.
      if (connection == null) {
         m_logger.severe("ZDLRA null connection, target:\t", new Object [] {targetName + "\ttype:\t" + targetType});
         return new ArrayList<VraMgmtEntityRow>();
      }
      dbAccess = targetDao.getVPCListFromZDLRA(connection);
    }
    catch(DAOException e)
    {
       m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    catch(Throwable e)
    {
       m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    return dbAccess;
  }
  
  /**
   * Returns one bean per ZDLRA VPC user that matches no VRA row's VPC user, each carrying its
   * non-null database names resolved against repository targets.
   */
  public List<VraMgmtRowBean> getVpcList(String targetName, String targetType)
  {
    List<VraMgmtRowBean> vpcList = new ArrayList<VraMgmtRowBean>();
    try
    {
      List <String> dbUniqueNames = new ArrayList<String>();
      List<VraMgmtEntityRow> dbAccess = getVPCListFromZDLRA(targetName, targetType);
      // The ZDLRA error is set aside so that only an error raised inside getVraList marks the VRA
      // lookup as failed; when there is none, the ZDLRA error is restored.
      String previousError = m_error_message;
      m_error_message = null;
      List<VraMgmtRowBean> vraList = getVraList(targetName, targetType);
      boolean vraFailed = m_error_message != null;
      if (!vraFailed)
        m_error_message = previousError;
      // Any failed source returns the empty list, so no partial join is shown.
      if (dbAccess == null || vraList == null || vraFailed)
        return vpcList;
      for (VraMgmtEntityRow db: dbAccess) {
    	 // Null VPC users on VRA rows never match, so an unmatched VPC user stays listed.
    	 boolean bVra = false;// db.getVpcUser not in vra list
    	 for (VraMgmtRowBean vra: vraList) { 
    		 if (vra.getVpcUser() != null && vra.getVpcUser().equals(db.getVpcUser())) {
    			 bVra = true;
    			 break;
    		 }
    	 }
    	 if (bVra == false) {
    	    List<VraDbRowBean> dbs = new ArrayList<VraDbRowBean>();
	    	VraMgmtRowBean vpc = new VraMgmtRowBean();
        	vpc.setVpcUser(db.getVpcUser());
        	// merge dbs, then set to vpc
        	for (String dbname: db.getDbNames()) {
        	  if (dbname == null)
        		continue;
        	  VraDbRowBean dbNode = new VraDbRowBean( );
        	  dbNode.setDbName(dbname);
        	  dbs.add(dbNode);
        	  // Lower-cased names form the lookup keys for the repository target query, e.g.
        	  // "Orcl" is sent as "orcl".
        	  dbUniqueNames.add(dbname.toLowerCase(Locale.US));
            }
	    	vpc.setDbCount(dbs.size());
	    	vpc.setDbNames(dbs);
	    	vpcList.add(vpc);
    	 }
      }
      // expand all dbtarget for instance
      TargetDAO targetDao = new TargetDAO();
      EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();
      Connection connection = repoDataSource.getConnection();
      Map<String, EmTargetEntityRow> targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(connection,
              dbUniqueNames.toArray());
      for (VraMgmtRowBean row : vpcList) {
        for (VraDbRowBean db: row.getDbNames()) {
    	  if (targetInfoMap != null && db.getDbName() != null) {
    	    // getDbName upper-cases ("ORCL"), so the name is lower-cased again to reach the "orcl"
    	    // key; databases without an entry keep null target fields.
    	    EmTargetEntityRow targetInfo = targetInfoMap.get(db.getDbName().toLowerCase(Locale.US));
    	    if (targetInfo != null) {
    	      db.setDbTargetType(targetInfo.getTargetType());
    	      db.setDbTargetName(targetInfo.getTargetName());
    	  	}
    	   }
        }
      }
    }
    catch(DAOException e)
    {
       m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    catch(Throwable e)
    {
       m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    return vpcList;
  }

  /**
   * Reads VRA rows for the target from the repository, takes each row's database names from the
   * ZDLRA VPC entry with the same VPC user, and resolves those names to repository targets; on
   * error, returns the rows built so far.
   */
  public List<VraMgmtRowBean> getVraList(String targetName, String targetType)
  {
    EmDataSource repoDataSource = null;
    List<VraMgmtRowBean> vras = new ArrayList<VraMgmtRowBean>();
    try
    {
      repoDataSource = EmDataSourceFactory.createRepoDataSource();
      Connection connection = repoDataSource.getConnection();
      // The early returns still pass through the finally block, so the data source is released.
      if (connection == null)
        return vras;
      TargetDAO targetDao = new TargetDAO();
      List <String> dbUniqueNames = new ArrayList<String>();
      List<VraMgmtEntityRow> rows = targetDao.getVraList(connection, targetName, targetType);
      if (rows == null)
    	  return vras;
      for (VraMgmtEntityRow row: rows) {
    	VraMgmtRowBean vra = new VraMgmtRowBean();
    	vra.setVpcUser(row.getVpcUser());
    	vra.setVraTarget(row.getVraTarget());
    	vra.setVraTargetType("oracle_vra");
    	// The ZDLRA VPC list is fetched once per VRA row, and each fetch opens its own monitoring
    	// connection.
    	List<VraMgmtEntityRow> dbAccess = getVPCListFromZDLRA(targetName, targetType);
        for(VraMgmtEntityRow e: dbAccess) {
	       // When no VPC entry matches, the row keeps the database names it came with from the
	       // repository query.
	       if (row.getVpcUser() != null && vra.getVpcUser().equals(e.getVpcUser())) {
	          row.setDbNames(e.getDbNames());
	          break;
           }
        }
        List<VraDbRowBean> dbs = new ArrayList<VraDbRowBean>();
        // As in getVpcList, null names are skipped.
        for (String db:row.getDbNames()) {
		   if (db == null)
		     continue;
		   VraDbRowBean dbNode = new VraDbRowBean( );
		   dbNode.setDbName(db);
		   dbs.add(dbNode);
		   dbUniqueNames.add(db.toLowerCase(Locale.US));
		}
		vra.setDbCount(dbs.size());
		vra.setDbNames(dbs);
		vras.add(vra);
	  }
      // expand all dbtarget for instance
      Map<String, EmTargetEntityRow> targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(connection,
                        dbUniqueNames.toArray());
      // Same enrichment as getVpcList, but on the connection that the finally block releases.
      for (VraMgmtRowBean row : vras) {
        for (VraDbRowBean db: row.getDbNames()) {
          if (targetInfoMap != null && db.getDbName() != null) {
            EmTargetEntityRow targetInfo = targetInfoMap.get(db.getDbName().toLowerCase(Locale.US));
            if (targetInfo != null) {
              db.setDbTargetType(targetInfo.getTargetType());
              db.setDbTargetName(targetInfo.getTargetName());
            }
          }
        }
      }
    }
    catch(RuntimeException e) {
      m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    catch(DAOException e)
    {
      m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    catch(Throwable e)
    {
       m_error_message = ZDLRAModelUtil.handleException(e, VraMgmtFacade.class, targetName, targetType, null);
    }
    finally
    {
      ZDLRAModelUtil.releaseConnection(repoDataSource);
    }
    return vras;
  }

  /**
   * May hold a message from an earlier call, since it is not cleared before each call.
   */
  public String getErrorMessage() {
	return m_error_message;
  }
}
