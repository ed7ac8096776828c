package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one role granted to a user, as the User JSON lists them
 */
public class RoleGrantModel
{
}
