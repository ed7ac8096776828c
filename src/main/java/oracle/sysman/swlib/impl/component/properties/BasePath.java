/*
 * Resolves textual property paths against a tree of path nodes, each pairing a name with a
 * property type, and maps a node to the element it addresses inside a container value. The static
 * getPath splits a path string on the characters '[', ']' and '.', and hands the tokens to the
 * parent node, whose type consumes them and returns the matching descendant. Subclasses supply how
 * an element is read, written and removed. Dictionary lookups, dictionary changes and dynamic-type
 * updates climb the parent chain, so the root node decides what they do. Child nodes are kept in a
 * list that getChildren clears and rebuilds.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

import org.apache.log4j.Category;

public
abstract
class BasePath
{
  /**
   * Shared debug logger, used when dynamic types are updated along a path.
   */
  static final Category LOGGER = Category.getInstance(BasePath.class);

  /**
   * Null only for a root node, which ends every parent-chain walk below.
   */
  private final BasePath      _parent;
  private final String        _name;
  private final BasePropTypeImpl _type;
  /**
   * Child nodes added through addChild; getChildren and flushChildren reset this list.
   */
  private final ArrayList     _children;


  /**
   * Example: "a[0].b" yields the tokens "a", "0" and "b". An empty string, or one made only of
   * delimiters, yields no tokens and returns the parent itself. Any PropertyException raised while
   * resolving is rethrown as an invalid-path error that carries the whole original string.
   */
  static BasePath getPath(BasePath parent, String path) throws PropertyException
  {
    if (null == parent)
      throw new NullPointerException("parent"); //$NON-NLS-1$

    if (null == path)
      return parent;
    else if (path.indexOf("[]") >= 0) //$NON-NLS-1$
      throw new PropertyException(PropImplRsrc.ERR_INVALID_PATH, new Object[]{path});

    StringTokenizer tokens = new StringTokenizer(path, "[]."); //$NON-NLS-1$

    if (!tokens.hasMoreTokens())
      return parent;
    else
    {
      try
      {
        return parent.getPath(tokens);
      }
      catch (PropertyException err)
      {
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_PATH,
          new Object[]{path},
          err);
      }
    }
  }

  protected BasePath(BasePath parent, String name, BasePropTypeImpl type)
  {
    if (null == name)
      throw new NullPointerException("name");  //$NON-NLS-1$
    else if (null == type)
      throw new NullPointerException("type");  //$NON-NLS-1$

    _parent = parent;
    _name   = name;
    _type   = type;
    _children = new ArrayList();
  }

  /**
   * Leftover tokens go to this node's type, which picks the next node. When the tokens are used
   * up, this node is the result.
   */
  final BasePath getPath(StringTokenizer tokens)
    throws PropertyException
  {
    return
      tokens.hasMoreTokens() ?
        _type.getPath(this,tokens) :
        this;
  }

  abstract Object getElement(Object container)
    throws PropertyException;

  abstract void setElement(Object container, Object value)
    throws PropertyException;

  abstract Object removeElement(Object container)
    throws PropertyException;

  /**
   * Builds the string by concatenating the raw names from the root down, with no separator added
   * between segments.
   */
  public String toString()
  {
    BasePath parent = getParentPath();
    return null == parent ?
             getName() :
             parent.toString() + getName();
  }
  
  /**
   * Same walk as toString(), but each segment is localized when its name parses as a resource key.
   */
  public String toString(Locale locale)
  {
    BasePath parent = getParentPath();
    return null == parent ?
             getName(locale) :
             parent.toString(locale) + getName(locale);
  }

  /**
   * Two paths are equal when their unlocalized strings match, so nodes of different subclasses or
   * types can compare equal.
   */
  public boolean equals(Object other)
  {
    if (null == other)
      return false;
    else if (this == other)
      return true;
    else if (!(other instanceof BasePath))
      return false;

    BasePath that = (BasePath) other;

    return toString().equals(that.toString());
  }

  final BasePath getParentPath()
  {
    return _parent;
  }

  /**
   * If the name parses into one or more resource keys, only the first key is localized. Otherwise
   * the raw name is returned.
   */
  final String getName(Locale locale)
  {
    ResourceKey[] keys =
      ResourceKey.getResourceKeys(_name);

    return
      null == keys || keys.length == 0 ?
        _name : keys[0].localize(locale);
  }

  final String getName()
  {
    return _name;
  }

  final BasePropTypeImpl getType()
  {
    return _type;
  }

  protected final void addChild(BasePath child)
  {
    _children.add(child);
  }

  /**
   * Linear search by exact, case-sensitive name; returns null when no child matches. It searches
   * only the list as it currently stands, which getChildren and flushChildren may have replaced or
   * emptied.
   */
  final BasePath getChild(String name)
  {
    for (int i = 0;i < _children.size();i++)
    {
      BasePath child = (BasePath) _children.get(i);
      if (name.equals(child.getName()))
        return child;
    }

    return null;
  }

  /**
   * Clears the list first, so children from an earlier value never leak into the result. The type
   * then refreshes the children for the given value, and the returned array is a snapshot of the
   * list at that moment.
   */
  final BasePath[] getChildren(Object value)
    throws PropertyException
  {
    _children.clear();

    _type.refreshChildrenPaths(this, value);

    BasePath[] children = new BasePath[_children.size()];

    _children.toArray(children);

    return children;
  }

  final void flushChildren()
  {
    _children.clear();
  }

  final void assertValid(Object value)
    throws PropertyException
  {
    _type.assertValid(value);
  }

  /**
   * Each node defers to its parent, so a root that does not override this returns null.
   */
  BasePropDictImpl getDictionary()
  {
    BasePath parentPath = getParentPath();

    if (null == parentPath)
      return null;
    else
      return parentPath.getDictionary();
  }

  /**
   * Passes the call up the chain; at a root that does not override it, the call does nothing.
   */
  void setDictionary(BasePropDictImpl dict, BasePropSetterImpl props)
    throws PropertyException
  {
    BasePath parentPath = getParentPath();

    if (null == parentPath)
      return;
    else
      parentPath.setDictionary(dict,props);
  }

  /**
   * The absolute path given at the start is passed up unchanged, so whichever ancestor handles it
   * sees the node where the update began.
   */
  void updateDynamicTypes(BasePath absPath)
    throws PropertyException
  {
    if (LOGGER.isDebugEnabled())
      LOGGER.debug("Setting dynamic types on path, " + absPath); //$NON-NLS-1$

    BasePath parentPath = getParentPath();

    if (null == parentPath)
      return;
    else
      parentPath.updateDynamicTypes(absPath);
  }

  /**
   * True only when this node's type is a reference type whose dictionary reference id equals the
   * argument. A null id always gives false.
   */
  boolean isReference(String dictRefId)
    throws PropertyException
  {
    if (null == dictRefId)
      return false;
    else if (!(_type instanceof PropTypeReference))
      return false;
    else
      return
        dictRefId.equals(((PropTypeReference)_type).getDictRefId());
  }
}
