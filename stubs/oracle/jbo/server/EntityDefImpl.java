/*
 * Stand-in for the business-components framework's oracle.jbo.server.EntityDefImpl, the
 * definition of an entity, named by its document and package. Not served by any registry: only the
 * constructors that this project's subclasses call, and the lookup of a definition by its full
 * name among those made; the framework's loader, which makes them from their XML documents, is not
 * rebuilt.
 */
package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;

public class EntityDefImpl {
  private static final Map<String, EntityDefImpl> s_defs = new ConcurrentHashMap<String, EntityDefImpl>();

  private final int _defType;
  private final String _name;
  private final String _package;

  public EntityDefImpl() {
    this(0, null, null);
  }

  public EntityDefImpl(String name) {
    this(0, name, null);
  }

  public EntityDefImpl(int defType, String name) {
    this(defType, name, null);
  }

  public EntityDefImpl(int defType, String name, String pkg) {
    _defType = defType;
    _name = name;
    _package = pkg;
    if (name != null)
      s_defs.put(pkg == null ? name : pkg + "." + name, this);
  }

  /**
   * The definitions of the entity's attributes, read by the framework's loader from the entity's
   * XML document; the loader is not rebuilt, so a definition here has none.
   */
  public AttributeDef[] getAttributeDefs() {
    return new AttributeDef[0];
  }

  /** The associations of the entity, read by the loader as its attributes are: none here. */
  public AssociationDefImpl[] getAssociationDefImpls() {
    return new AssociationDefImpl[0];
  }

  /** The definition of the full name, or null when none is made. */
  public static EntityDefImpl findDefObject(String fullName) {
    return s_defs.get(fullName);
  }

  /**
   * The entity row of the key in the transaction. Entity rows are read and made by the
   * framework's persistence, which is not rebuilt: this ends with a JboException.
   */
  public EntityImpl findByPrimaryKey(DBTransaction transaction, Key key) {
    throw new JboException("Entity persistence is not available for " + _name, null, null);
  }

  /**
   * The entity rows of the transaction's cache. The framework's persistence, which would hold them,
   * is not rebuilt: the cache is empty.
   */
  public java.util.Iterator getAllEntityInstancesIterator(DBTransaction transaction) {
    return java.util.Collections.emptyIterator();
  }

  /** The entity row of the alternate key in the transaction; as findByPrimaryKey, it ends with a JboException. */
  public EntityImpl findByAltKey(DBTransaction transaction, String keyName, Key key, boolean inCacheOnly,
                                 boolean fetchFromDB) {
    throw new JboException("Entity persistence is not available for " + _name, null, null);
  }

  /** A new entity row in the transaction; as findByPrimaryKey, it ends with a JboException. */
  public EntityImpl createInstance2(DBTransaction transaction, AttributeList values) {
    throw new JboException("Entity persistence is not available for " + _name, null, null);
  }
}
