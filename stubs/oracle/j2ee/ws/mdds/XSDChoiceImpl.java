// Stand-in for the application server's schema-model structure of a choice group
// (oracle.j2ee.ws.mdds.XSDChoiceImpl): each part below it is in the choice.
package oracle.j2ee.ws.mdds;

public class XSDChoiceImpl extends XSDStructureImpl
{
  public XSDChoiceImpl()
  {
    super(true);
  }
}
