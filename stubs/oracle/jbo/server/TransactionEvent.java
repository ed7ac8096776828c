/*
 * Stand-in for the business-components framework's oracle.jbo.server.TransactionEvent, the event
 * of a transaction's commit or rollback handed to an entity's DML. Not served by any registry; the
 * framework's transactions are not rebuilt: the project's code only passes it on.
 */
package oracle.jbo.server;

public class TransactionEvent {
}
