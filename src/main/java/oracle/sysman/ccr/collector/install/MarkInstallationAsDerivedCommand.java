package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.collector.util.UplinkSystemConfigWriter;
import oracle.sysman.ccr.common.ConfigWriter;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * Class <TT>MarkInstallationAsDerivedCommand</TT> marks an OCM installation as 
 * a 'derived' installation. A property, ccr.derived is set as "true" and the
 * property set is persisted.
 */
class MarkInstallationAsDerivedCommand
   extends ConfigResponseCommand
{
   /**
    * Constructor
    */
   MarkInstallationAsDerivedCommand()
   {
   }

   /**
    * execute() - Override the abstract declaration in ConfigResponseCommand.
    * Sets the desired property and persists the property set.
    */
   void execute() throws ConfigCommandException
   {
      ConfigWriter config;
      
      // Get the system config writer, set and persist the property
      try {
         // Both reading and persisting failures are mapped to ConfigReadException, including
         // failures that happen while writing.
         config = UplinkSystemConfigWriter.getInstance();
         config.setProperty("ccr.derived", "true");

         // The property is set in memory first, so without this call the derived mark would be
         // lost.
         config.persistProperties();         
      } catch (Exception e) {
         throw new ConfigReadException(e.getMessage());
      } 
   }
}
