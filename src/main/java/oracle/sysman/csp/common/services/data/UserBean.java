/*
 * Empty class with no fields or methods, like ContactBean.
 */
package oracle.sysman.csp.common.services.data;

public class UserBean 
{

}
