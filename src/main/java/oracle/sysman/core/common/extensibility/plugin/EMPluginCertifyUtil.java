package oracle.sysman.core.common.extensibility.plugin;

import java.io.File;
import java.sql.Connection;

import oracle.sysman.core.selfupdate.EntityHandler;
import oracle.sysman.core.selfupdate.SelfUpdateCertificateService;
import oracle.sysman.core.selfupdate.SelfUpdateContext;
import oracle.sysman.core.selfupdate.model.CertificateArchive;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;

/**
 * The certification of a plug-in's self update entity.
 */
public final class EMPluginCertifyUtil
{
  private EMPluginCertifyUtil()
  {
  }

  /**
   * Brings the current certification of a certifying plug-in entity up to date: the certificate
   * archive that the self update keeps in the repository (or its test location) is asked for the
   * certification of the entity's product and version; one as new as the current one or newer,
   * and applicable, replaces it in the entity and in the repository. Nothing changes when the
   * entity doesn't certify or no newer certification is found.
   */
  public static void updateCertifyData(EntityImpl entity, Connection conn) throws Exception
  {
    if (!entity.isCertifyIntegration() || entity.getCurrentCertification() == null)
      return;
    SelfUpdateContext context = new SelfUpdateContext(conn, EntityDBHandler.getReposConfiguration(conn));
    File certificateFile = File.createTempFile("emplugin_certify", ".zip");
    SelfUpdateCertificateService service = null;
    try
    {
      CertificateArchive archive = EntityDBHandler.getCertificateArchive(conn, certificateFile);
      if (archive != null)
      {
        service = new SelfUpdateCertificateService(archive.getCertificateArchiveFile());
        context.setCertificateService(service);
      }
      Certification latest = EntityHandler.retrieveLastestCertification(context, entity);
      if (latest != null)
      {
        entity.setCurrentCertification(latest);
        EntityDBHandler.updateCertification(conn, entity);
      }
    }
    finally
    {
      if (service != null)
        service.cleanup();
      certificateFile.delete();
    }
  }
}
