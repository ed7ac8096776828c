package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.Serializable;

/**
 * Top level interface for PAF functions that are execute via AQ.
 */
public interface AQFunction extends Serializable {
}
