/*
 * Stand-in for the metadata services' oracle.mds.core.MetadataObject, which no registry serves:
 * a metadata document with its reference. Only the members that this project's code calls.
 */
package oracle.mds.core;

import org.w3c.dom.Document;

public class MetadataObject {
  private final Document _doc;

  MetadataObject(MOReference ref, Document doc) {
    _doc = doc;
  }

  public Document getDocument() {
    return _doc;
  }
}
