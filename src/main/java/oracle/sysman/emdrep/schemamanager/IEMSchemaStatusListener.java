package oracle.sysman.emdrep.schemamanager;

import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Status;

/**
 * Interface for providing listener capability for the status broadcaster
 */
public interface IEMSchemaStatusListener {

  /**
   * Report the status as well as a message.
   * 
   * @param status The status.
   * @param message The message string.
   */
  void statusReported(Status status, String message);
  
  /**
   * Report the status as well as an error message.
   * 
   * @param status The status.
   * @param message The message string.
   */
  void errorReported(Status status, String message);
}
