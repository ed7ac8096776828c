/*
 * ADF model error handler whose skipException always answers true and whose reportException does
 * nothing, so binding exceptions are not reported.
 */
package oracle.sysman.db.backupreport;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCErrorHandlerImpl;

public class CustomErrorHandler extends DCErrorHandlerImpl {

  protected boolean skipException(Exception e) {
    return true;
  }

  public void reportException(DCBindingContainer dcBindingContainer, Exception exception) {
    return;
  }
}
