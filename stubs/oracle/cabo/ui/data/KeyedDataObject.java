/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.KeyedDataObject, a data object whose
 * keys can be listed. Not served by any registry: written from its callers.
 */
package oracle.cabo.ui.data;

import java.util.Enumeration;

import oracle.cabo.ui.RenderingContext;

public interface KeyedDataObject extends DataObject {
  Enumeration keys(RenderingContext context);
}
