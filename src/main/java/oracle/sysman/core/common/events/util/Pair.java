package oracle.sysman.core.common.events.util;

/**
 * Two values that go together, such as a type's name and its display name.
 */
public class Pair<A, B>
{
  private final A first;
  private final B second;

  public Pair(A first, B second)
  {
    this.first = first;
    this.second = second;
  }

  public A getFirst()
  {
    return first;
  }

  public B getSecond()
  {
    return second;
  }
}
