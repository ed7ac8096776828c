package oracle.sysman.eml.ecm.csa;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.pbs.gcloader.DataLoader;
import oracle.sysman.core.pbs.gcloader.Util;
import oracle.sysman.core.pbs.loader.RetryLoadException;

/**
 * The XML loader's rules for the errors of a load, the same as the agent upload loader's
 * (DataLoader), and its record of a failed load in the repository's error log.
 */
class XMLLoader {

   private XMLLoader() {
   }

   /** Whether the repository's application error (20001 to 20999) fails the load. */
   static boolean isFatalApplicationError(int errorCode) {
      return DataLoader.isFatalApplicationError(new SQLException("", "", errorCode))
         == DataLoader.LOADER_FATAL_ERROR;
   }

   /** Whether the database error fails the load, neither passing nor to be ignored. */
   static boolean isFatalOracleError(int errorCode) {
      return DataLoader.isFatalOracleError(errorCode) == DataLoader.LOADER_FATAL_ERROR;
   }

   /** Whether the load may succeed when it is tried again. */
   static boolean isRecoverable(Exception ex) {
      if (ex instanceof RetryLoadException)
         return true;
      if (!(ex instanceof SQLException))
         return false;
      int errorCode = ((SQLException)ex).getErrorCode();
      int status = (errorCode > DataLoader.APP_ERROR_START && errorCode < DataLoader.APP_ERROR_END)
         ? DataLoader.isFatalApplicationError(ex) : DataLoader.isFatalOracleError(errorCode);
      return status == DataLoader.LOADER_RECOVERABLE_ERROR;
   }

   /**
    * Records the failed load of the file in the repository's error log, with the kind of error
    * (XMLLoaderContext.ERROR_TYPE_*) and its severity, for the agent and the OMS named.
    */
   static void logLoadError(Connection conn, int errorType, File loadFile, String errorText,
                            String omsName, String emdURL, String severity) {
      Util.logLoadError(conn, "XML " + severity + " (error type " + errorType + ")", errorText,
                        loadFile == null ? null : loadFile.getPath(), omsName, emdURL);
   }
}
