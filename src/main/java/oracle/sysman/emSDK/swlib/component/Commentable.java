/*
 * Exposes the comments held by an object as an Iterable.
 */
package oracle.sysman.emSDK.swlib.component;

public interface Commentable<T extends Comment>
{

  public <T extends Comment> Iterable<T> getComments() throws ComponentException;

}
