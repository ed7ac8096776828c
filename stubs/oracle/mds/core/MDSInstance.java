/*
 * Stand-in for the metadata services' oracle.mds.core.MDSInstance, a metadata repository, which
 * no registry serves. The repository database that it is kept in is not rebuilt: this instance
 * holds its documents in memory, by path, for as long as the process runs. Only the members that
 * this project's code calls, written from the callers.
 */
package oracle.mds.core;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class MDSInstance {
  private final Map<String, Document> _documents = new HashMap<String, Document>();

  /** A new session on this repository; the session's options and customizations are not kept. */
  public MDSSession createSession(Object options, Object customization) {
    return new MDSSession(this);
  }

  synchronized Document read(String path) {
    Document doc = _documents.get(path);
    return (doc == null) ? null : (Document) doc.cloneNode(true);
  }

  synchronized void store(Map<String, Document> changes) {
    for (Map.Entry<String, Document> e : changes.entrySet()) {
      _documents.put(e.getKey(), (Document) e.getValue().cloneNode(true));
    }
  }
}
