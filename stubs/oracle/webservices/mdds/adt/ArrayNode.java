// Stand-in for the application server's data tree (oracle.webservices.mdds.adt.ArrayNode): the
// values of a repeated element.
package oracle.webservices.mdds.adt;

public class ArrayNode
{
  private Object[] values;

  public ArrayNode(int size)
  {
    values = new Object[size];
  }

  public void setValues(Object[] values)
  {
    this.values = values;
  }

  public Object[] getValues()
  {
    return values;
  }
}
