package oracle.sysman.am.br.ui.export;

import java.io.IOException;
import java.io.OutputStream;

import oracle.adf.model.binding.DCIteratorBinding;

/**
 * Interface for exporting data.
 */

public interface ExportData
{
  /**
   * Method that exports file.
   */
  public void exportFile(DCIteratorBinding it, OutputStream outputStream) throws IOException;
}
