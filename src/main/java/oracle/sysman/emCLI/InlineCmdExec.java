package oracle.sysman.emCLI;

import java.io.PrintStream;

/**
 * Inline execution of a command.
 */
public interface InlineCmdExec
{
     /**
      * Runs a command in-process and returns its exit code, writing output to the given streams.
      */
     public int execute(String[] args, PrintStream out, PrintStream err);
}
