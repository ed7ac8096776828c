/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.ReadOptions. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.igf.ids;

public class ReadOptions {
}
