package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one privilege granted to a user, as the User JSON lists them
 */
public class PrivilegeGrantModel
{
}
