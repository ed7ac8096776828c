/*
 * Backs the Data Vault training report page by finding a database connection for the current
 * target. That connection goes to TrainingReportService to delete training reports or add users to
 * a realm. The target name and type come from this object, else the current EM page context, else
 * the "target" and "type" request parameters. initializeData uses the same connection to record
 * whether the database is at 12.1 or later.
 */
package oracle.sysman.db.dv.ui.pagemodel.report.dv;

import java.util.Iterator;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.dv.model.report.dv.TrainingReportService;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class DVTrainingReportPageModel extends EMObject{
    /**
     * Stays true when no connection is found, since initializeData only overwrites it when one
     * exists.
     */
    private boolean versionEqualOrHigherTo121 = true;
  
    public DVTrainingReportPageModel() {
        
    }
    public void setVersionEqualOrHigherTo121(boolean versionEqualOrHigerTo121) {
      this.versionEqualOrHigherTo121  =    versionEqualOrHigerTo121;
  }
    public  boolean  isVersionEqualOrHigherTo121()
    {
         return this.versionEqualOrHigherTo121;  
    }

    /**
     * Returns null when the security context gives no target connection, and the methods below
     * pass that result on to TrainingReportService as is.
     */
    public EMConnection  getEMConnection()
    {
        String targetName = getTargetName();
        String targetType = getTargetType();
          if (targetName == null || targetType == null) {
            EMContext context = EMContext.getCurrentEMContext();
            if (context != null) {
                targetName = context.getPageContext().getName();
                targetType = context.getPageContext().getType();
            }
          }
        // Request parameters are tried only when the fields and the page context leave the name or
        // type unset.
        if(targetName == null || targetType == null){

            FacesContext fcontext = FacesContext.getCurrentInstance();
              HttpServletRequest request = (HttpServletRequest)fcontext.getExternalContext().getRequest();
              targetName= request.getParameter("target"); 
              targetType= request.getParameter("type");
          }

        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMTargetConnection targetConn = null;
        
              
        targetConn = secContext.getTargetConnection(targetName, targetType);
        if (targetConn != null) {
            return (EMConnection)targetConn.getConnection();
        }
        return null;
    }
    public void initializeData() {
        EMConnection  conn =  getEMConnection();
        if(conn != null)
          setVersionEqualOrHigherTo121(conn.isVersionEqualOrHigher("12.1.0.0.0"));
    }
    /**
     * Deletes all training reports. The catch only rethrows, so any failure reaches the caller
     * unchanged.
     */
    public boolean delete( ) throws EMSystemException, Exception
    {
        try{
          return TrainingReportService.deleteAllTrainingReports(getEMConnection());
        } catch(Exception e)
      {
      throw e;
      }
    
    }
    /**
     * ids is passed through unchanged to pick which reports are deleted.
     */
    public boolean delete(String ids) throws EMSystemException, Exception
    {
      try{
        return TrainingReportService.deleteSelectTrainingReports(getEMConnection(),ids);
      } catch(Exception e)
    {
    throw e;
    }
    }
    
/**
 * Both iterators go straight to the service along with the resolved connection.
 */
public void addUserToRealm( Iterator it ,RowSetIterator rsit) throws EMSystemException, Exception
{
try{
     TrainingReportService.addUserToRealm(getEMConnection(),it,rsit);
   } catch(Exception e)
   {
    throw e;
   }
}
}
