/*
 * Declares access to a LovList element's repeated Lov children as one List.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

public interface LovListType
{

  //
  // Element Setter / Getter
  //
  public List getLov();
}
