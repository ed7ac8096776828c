/*
 * Declares the client interface for applying a template to a target. applyTemplate takes a
 * TMClient and an applyOptions string along with the template name and owner and the target name
 * and type, and declares a long list of checked exceptions ending in Throwable.
 * applyTemplateRepOnly takes only those four identifiers and declares plain Exception.
 */
package oracle.sysman.core.templ.uimodel.applicationModule.common;

import java.sql.SQLException;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;

import org.xml.sax.SAXException;

public interface ApplyTemplateAM extends ApplicationModule {
   public void applyTemplate(TMClient tmClient, String templateName, String templateOwner, String targetName, String targetType, String applyOptions) throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, MextException, MextDeployException, Throwable;

   public void applyTemplateRepOnly(String templateName, String templateOwner, String targetName, String targetType) throws Exception;
}
