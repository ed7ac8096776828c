/*
 * Adds to AQFunction a no-argument, void execute method.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

public interface OnewayFunction extends AQFunction {
    void execute();
}
