/*
 * Holds one page of results with its runtime type and optional next and previous cursors.
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.lang.reflect.Type;
import java.util.Optional;

public class PaginatedCollection<T>
{
  private final T collection;
  private final Type type;
  private final Optional<String> next;
  private final Optional<String> prev;

  public PaginatedCollection(T collection, String next, String prev)
  {
    // The type is the raw runtime class, so generic arguments are lost. A null collection throws
    // NullPointerException here.
    this(collection, collection.getClass(), next, prev);
  }

  private PaginatedCollection(T collection, Type type, String next, String prev)
  {
    this.collection = collection;
    this.type = type;
    // A null cursor becomes Optional.empty(), meaning there is no such page.
    this.next = Optional.ofNullable(next);
    this.prev = Optional.ofNullable(prev);
  }

  public T getCollection()
  {
    return collection;
  }

  public Type getType()
  {
    return type;
  }

  public Optional<String> getNext()
  {
    return next;
  }

  public Optional<String> getPrev()
  {
    return prev;
  }
}
