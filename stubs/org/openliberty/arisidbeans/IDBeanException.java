/*
 * Stand-in for the identity attribute service library's org.openliberty.arisidbeans.IDBeanException, thrown when an identity bean can't be read. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisidbeans;

public class IDBeanException extends Exception {
  public IDBeanException(String message) {
    super(message);
  }
}
