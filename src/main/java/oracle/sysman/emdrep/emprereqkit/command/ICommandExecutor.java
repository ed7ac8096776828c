/*
 * Declares an empty interface for command executors, with no members.
 */
package oracle.sysman.emdrep.emprereqkit.command;

public interface ICommandExecutor {
}
