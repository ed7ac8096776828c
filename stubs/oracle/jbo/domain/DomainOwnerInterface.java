/*
 * Stand-in for the business-components framework's oracle.jbo.domain.DomainOwnerInterface, the
 * entity or row that holds a domain value. Not served by any registry: the project's code only
 * passes it on, so it has no members here.
 */
package oracle.jbo.domain;

public interface DomainOwnerInterface {
}
