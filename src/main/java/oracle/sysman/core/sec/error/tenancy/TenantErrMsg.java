/*
 * Maps tenant-management errors to message texts for ResourceBundle lookup. The ids come from
 * TenantErrMsgID, which this class implements. Each pattern's {n} placeholders are filled from the
 * arguments the caller supplies.
 */
package oracle.sysman.core.sec.error.tenancy;

import java.util.ListResourceBundle;

/**
 * EM SDK Security error messages
 */

public class TenantErrMsg extends ListResourceBundle implements TenantErrMsgID
{
  @Override
  protected Object[][] getContents()
  {
      return contents;
  }

  /**
   * INACTIVE_USER_TENANT is keyed by its own string constant rather than by an errorId(), so
   * lookups for it use that string. Placeholder order follows argument order: EMSEC_607 takes user
   * type, then user name, then the maximum length allowed.
   */
  static final String[][] contents = {
      //Tenant API
      {INACTIVE_USER_TENANT, "Tenant is not active for user {0} "},
      {EMSEC_601.errorId(), "Tenant does not exist : {0}."},
      {EMSEC_602.errorId(), "Tenant with same name already exists : {0}."},
      {EMSEC_603.errorId(), "Default Profile of a tenant cannot be deleted."},
      {EMSEC_604.errorId(), "Profile with same name already exists."},
      {EMSEC_605.errorId(), "One of mandatory parameter is null. Check name,description, tenant owner and user type."},
      {EMSEC_606.errorId(), "Password is required when owner user type is EM_USER."},
      {EMSEC_607.errorId(), "User name length is more than allowed. User Type :{0}, UserName : {1}, Maximum length allowed : {2}"},
      {EMSEC_608.errorId(), "A user with same owner name {0} already exists.Please provide different name."},
      {EMSEC_609.errorId(), "Owner name is reserved. Please provide different user name"},
      {EMSEC_610.errorId(), "Administrator {0} tenant is not same as user profile's tenant."},
      {EMSEC_611.errorId(), "EM_ROOT_TENANT owner can not be updated."},
      {EMSEC_612.errorId(), "Administrator {0} does not belong to tenant {1}."},
      {EMSEC_651.errorId(), "Following error occurred: {0}"}
 };

}
