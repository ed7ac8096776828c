/*
 * Stand-in for the business-components framework's oracle.jbo.server.DBTransactionImpl2, the
 * database transaction of an application module. Not served by any registry: this project's code
 * built so far only extends it, so it has no members here.
 */
package oracle.jbo.server;

public class DBTransactionImpl2 {
}
