/*
 * Answers questions about a service family by name: whether it is enabled, which GUID it has in
 * the CFW_SERVICE_FAMILIES table and whether the current user holds a given privilege on it.
 * Enablement checks go to the handler registered for the family, while the GUID lookup and
 * privilege check use the connection from the current CfwContext, which must be set before calling
 * them.
 */
package oracle.sysman.cfw.core.model.impl.servicefamily;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamilyManager;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler.AbstractServiceFamilyHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Implementation for managing service family entities.
 *
 *
 */
public class ServiceFamilyManagerImpl implements ServiceFamilyManager
{
   private static Logger logger = Logger.getLogger(ServiceFamilyManagerImpl.class);

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isServiceFamilyEnabled(String serviceFamily) throws CfwException
   {
      // The handler's isLicensed answer is the result; the looked-up handler is cast without a
      // check, so it must be an AbstractServiceFamilyHandler.
      Boolean isEnabled = false;
      AbstractServiceFamilyHandler handler = (AbstractServiceFamilyHandler) CfwCorePojoUtil.getHandler(CfwEntityType.SERVICE_FAMILY, serviceFamily);
      isEnabled = handler.isLicensed(serviceFamily);
      return isEnabled;
   }

   public String getServiceFamilyGuid(String serviceFamily) throws CfwException {
      ResultSet rs = null;
      PreparedStatement ps = null;

      // Rejects empty names before touching the database.
      if (CfwCorePojoUtil.isEmpty(serviceFamily)) {
         throw new CfwException("getServiceFamilyGuid - service family cannot be null");
      }
      // static SQL
      final String getServiceFamilyGuidSQL = "select svcFamily.SF_GUID  " +
              "FROM CFW_SERVICE_FAMILIES svcFamily  " +
              "WHERE svcFamily.NAME=? ";

      try
      {
         if (null == CfwContext.getContext()) {
            logger.warning("Context is not set");
            throw new CfwException("Context is not set");
         }
         if (null == CfwContext.getContext().getConnection()) {
            logger.warning("Connection is null");
            throw new CfwException("Connection is null");
         }
         ps = CfwContext.getContext().getConnection().prepareStatement(getServiceFamilyGuidSQL);
         // Names are matched in upper case, using Locale.US so the conversion does not change with
         // the default locale; for example mySvc is searched as MYSVC.
         ps.setString(1, serviceFamily.toUpperCase(Locale.US));
         rs = ps.executeQuery();

         // Only the first matching row is read; no row gives null.
         if (null != rs && rs.next()) {
            return rs.getString("SF_GUID");
         }
         return null;

      } catch (SQLException sqe) {
         logger.warning(sqe.getMessage(), sqe);
         throw new CfwException(sqe);
      } catch (Exception e) {
         logger.warning(e.getMessage(), e);
         throw new CfwException(e);

      } finally {
         // close these resources always
         JDBCUtil.close(ps, rs);
      }
   }

   @Override
   public boolean checkPrivilegeOnFamily(String serviceFamilyName, String privilege) throws CfwException {

      // A family name with no row yields a null GUID, which is passed on as is.
      String familyGuid = getServiceFamilyGuid(serviceFamilyName);
      return PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext().getConnection(),familyGuid,privilege);

   }


   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isServiceFamilyEnabledForUser(String serviceFamily) throws CfwException
   {
      // The user check runs only for an enabled family, and the handler is looked up again here.
      if (isServiceFamilyEnabled(serviceFamily)) {
         AbstractServiceFamilyHandler handler = (AbstractServiceFamilyHandler) CfwCorePojoUtil.getHandler(CfwEntityType.SERVICE_FAMILY, serviceFamily);
         return handler.isEnabledForUser(serviceFamily);
      }
      else {
         return false;
      }
   }
}
