/*
 * Stand-in for the business-components framework's oracle.jbo.domain.BlobDomain, the value of a
 * binary large object column (a BLOB value of a row attribute). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.jbo.domain;

public class BlobDomain {
}
