/*
 * An empty subclass of ModplsqlErr, published under the _en suffix.
 */
package oracle.sysman.emai.rsc.portal;

public class ModplsqlErr_en
   extends ModplsqlErr
{
}
