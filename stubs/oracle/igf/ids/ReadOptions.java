/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.ReadOptions (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.igf.ids;

public class ReadOptions {
}
