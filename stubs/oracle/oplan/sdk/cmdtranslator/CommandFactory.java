/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.cmdtranslator.CommandFactory, the
 * factory of the commands that a plan's steps translate to, which a product's integration extends.
 * Not served by any registry: the project's code built so far only extends it, so it has no
 * members here.
 */
package oracle.oplan.sdk.cmdtranslator;

public class CommandFactory {
}
