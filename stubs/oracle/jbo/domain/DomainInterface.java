/*
 * Stand-in for the business-components framework's oracle.jbo.domain.DomainInterface, a value type
 * of an attribute that wraps its data. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.domain;

import oracle.jbo.Transaction;

public interface DomainInterface {
  Object getData();

  void setContext(DomainOwnerInterface owner, Transaction trx, Object attributeDefObject);
}
