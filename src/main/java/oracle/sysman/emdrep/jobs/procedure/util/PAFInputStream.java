/*
 * Declares a single operation, size, which returns a long length and may throw IOException.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.IOException;

public interface PAFInputStream {
  
    public long size() throws IOException;

}
