/*
 * Stand-in for the business-components framework's oracle.jbo.server.TransactionEvent, the event
 * of a transaction's post, commit or rollback that an entity's DML runs in. The framework's
 * transactions are not rebuilt: the project's entities only pass it on. Not served by any registry.
 */
package oracle.jbo.server;

public class TransactionEvent {
}
