/*
 * Empty class with no fields or methods; instances carry no data.
 */
package oracle.sysman.csp.common.services.data;

public class ContactBean
{
  
}
