// Stand-in for the application server's schema-model structure of a sequence (or all) group
// (oracle.j2ee.ws.mdds.XSDSequenceImpl).
package oracle.j2ee.ws.mdds;

public class XSDSequenceImpl extends XSDStructureImpl
{
  public XSDSequenceImpl()
  {
    super(false);
  }
}
