package oracle.sysman.am.br.pojo.procedure.log;

/**
 * 
 * An interface representing a utility to provide writing different output destinations.
 *
 */
public interface OutputWriter {
    /**
     * Writes the output
     * @param s String to write
     * @throws Exception
     */
    void write(String s) throws Exception;    
}
