/*
 * Declares the client operations of the ASM home application module that pages call to prepare
 * their sections. Each operation returns an outcome string.
 */
package oracle.sysman.db.asm.model.home.applicationModule.common;

import java.sql.Timestamp;

import oracle.jbo.ApplicationModule;

public interface AsmAppModuleAM extends ApplicationModule  {
      public String executeMemberInstances(String targetName, String targetType) ;
    
      public String initializeServicedOtherVolumes(String targetName, String targetType, Integer volumesCount,
                                                   Boolean flexEnabled, String targetOs, String typeMetaVer,
                                                   String hostName, String clusterAsmName);
    
      public String initializeServiceAcfs(String targetName, String targetType, Integer acfsCount, Boolean flexEnabled,
                                          String targetOs, String typeMetaVer, String hostName, String clusterAsmName);
    
      public String executeClusterAsmHomeGeneralSectionQuery(String targetName, String targetType,Integer targetStatus,
                                                          String targetVersion);
    
      /**
       * The final argument is the instance's restart time, forwarded unchanged as the start time
       * given to the general section view.
       */
      public String executeAsmHomeGeneralSectionQuery(String targetName, String targetType, Integer targetStatus,
                                                    String targetVersion, String instanceName,
                                                    Timestamp timeRestarted);
}
