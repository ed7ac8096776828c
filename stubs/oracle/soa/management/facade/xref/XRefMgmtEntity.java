/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.xref.XRefMgmtEntity:
 * a cross reference table of a SOA server, by its URI, with its columns. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.xref;

import java.util.List;

public interface XRefMgmtEntity
{
  String getXRefURI();

  List<String> getColumns();
}
