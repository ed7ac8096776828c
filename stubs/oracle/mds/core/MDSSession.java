/*
 * Stand-in for the metadata services' oracle.mds.core.MDSSession, which no registry serves: a
 * session on a metadata repository. The documents that it creates or hands out for change stay
 * in the session until flushChanges writes them into the repository. Only the members that this
 * project's code calls, written from the callers.
 */
package oracle.mds.core;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.mds.naming.ReferenceException;

import org.w3c.dom.Document;

public class MDSSession {
  private final MDSInstance _instance;
  private final Map<String, Document> _changes = new LinkedHashMap<String, Document>();

  MDSSession(MDSInstance instance) {
    _instance = instance;
  }

  public MDSInstance getMDSInstance() {
    return _instance;
  }

  /** The reference of the document at the path; a missing path is refused. */
  public MOReference getMOReference(String path) throws ReferenceException {
    if (path == null || path.length() == 0) {
      throw new ReferenceException("No metadata object path given");
    }
    return new MOReference(path);
  }

  /** The document, as this session sees it. */
  public MetadataObject getMetadataObject(MOReference ref) throws MetadataNotFoundException {
    Document doc = _changes.get(ref.getAbsoluteName());
    if (doc == null) {
      doc = _instance.read(ref.getAbsoluteName());
    }
    if (doc == null) {
      throw new MetadataNotFoundException("Metadata object " + ref.getAbsoluteName() + " not found");
    }
    return new MetadataObject(ref, doc);
  }

  /** The document, to be changed in place and written by flushChanges. */
  public MetadataObject getMutableMO(MOReference ref) throws MetadataNotFoundException {
    MetadataObject mo = getMetadataObject(ref);
    _changes.put(ref.getAbsoluteName(), mo.getDocument());
    return mo;
  }

  public MetadataObject createMetadataObject(String path, Document doc) throws ReferenceException {
    MOReference ref = getMOReference(path);
    _changes.put(path, doc);
    return new MetadataObject(ref, doc);
  }

  /** Writes the session's new and changed documents into the repository. */
  public void flushChanges() {
    _instance.store(_changes);
    _changes.clear();
  }
}
