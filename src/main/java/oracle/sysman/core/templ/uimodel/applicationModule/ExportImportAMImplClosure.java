package oracle.sysman.core.templ.uimodel.applicationModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Zip stream whose close() does nothing, so the stream it wraps stays open after the zip reader
 * closes it.
 */
class ExportImportAMImplClosure extends ZipInputStream
{
  ExportImportAMImplClosure(InputStream in)
  {
    super(in);
  }

  // Closing is ignored so the underlying stream stays open.
  @Override
  public void close() throws IOException
  {
  }
}
