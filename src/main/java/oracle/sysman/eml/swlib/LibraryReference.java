/*
 * Points at a library entity by id and revision under a fixed name and type, and carries named
 * document URIs. A dirty flag records whether id, revision or documents changed since it was last
 * cleared.
 */
package oracle.sysman.eml.swlib;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a reference to the Software Library
 */
@Deprecated
public class LibraryReference
{
  // CONSTANTS
  public static final String CURRENT_REVISION      = "CURRENT";
  public static final String PRODUCTION_REVISION   = "PRODUCTION";

  // MEMBERS
  private String m_name;
  private String m_referenceId;
  private String m_type;
  private String m_entityId;
  private String m_revision;
  private HashMap m_documents = new HashMap();
  private boolean m_dirtyFlag;

  /**
   * Creates a reference with the given name and type
   */
  public LibraryReference (String name, String type)
  {
    m_name      = name;
    m_type      = type;
  }


  /**
   * Package-private constructor for a reference that already has a reference id. The given map
   * becomes the document map itself, not a copy, so changes through either side are shared.
   */
  LibraryReference(String name, String type, String referenceId,
                   String id, String revision, HashMap properties)
  {
    this(name, type);
    m_referenceId     = referenceId;
    m_entityId        = id;
    m_revision        = revision;
    m_documents       = properties;
  }


  public String getName()
  {
    return m_name;
  }


  public String getReferenceId()
  {
    return m_referenceId;
  }


  /**
   * Used to specify the type of entity
   */
  public String getType()
  {
    return m_type;
  }


  // access to targetted entity
  public String getId()
  {
    return m_entityId;
  }


  public void setId(String id)
  {
    // Every mutator marks the reference dirty. Name, type and reference id have no setters, so
    // they never change after construction.
    setDirty();
    m_entityId = id;
  }


  public String getRevision()
  {
    return m_revision;
  }


  /**
   * Sets the revision
   */
  public void setRevision(String revision)
  {
    setDirty();
    m_revision = revision;
  }


  public void setDocument(String name, String documentUri)
  {
    m_documents.put(name, documentUri);
    setDirty();
  }


  public String getDocument(String name)
  {
    return (String)m_documents.get(name);
  }


  public Iterator getDocumentKeys()
  {
    return m_documents.keySet().iterator();
  }


  private void setDirty()
  {
    m_dirtyFlag = true;
  }


  /**
   * isDirty and clearDirty are protected, so only this package or subclasses can read or reset the
   * flag.
   */
  protected boolean isDirty()
  {
    return m_dirtyFlag;
  }


  protected void clearDirty()
  {
    m_dirtyFlag = false;
  }

}
