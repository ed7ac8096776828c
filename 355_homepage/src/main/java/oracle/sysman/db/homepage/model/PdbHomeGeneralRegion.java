/*
 * Builds the name/value rows of the general region on a pluggable database homepage, extending
 * DbHomeGeneralRegion. getNVBeans records the parent container's name and type in instance fields
 * and then adds rows in order: the common rows, a linked Container Database row, a linked
 * Application Root row for an application PDB, and a Listener row looked up against the parent
 * unless the parent is a rac_database. The label and host-visibility overrides read the same
 * parent type, so they give RAC-specific answers only after getNVBeans has run on this instance.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class PdbHomeGeneralRegion extends DbHomeGeneralRegion
{
  private static final Logger g_log = Logger.getLogger(PdbHomeGeneralRegion.class);
  /**
   * Static, so the bundle is loaded once when the class initializes, using the client locale in
   * effect at that moment, and is reused afterwards.
   */
  private static final ResourceBundle racMsgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), NLSUtil.getClientLocale());
  
  /**
   * Set by getNVBeans and read by the listener check and the label overrides; both stay null until
   * a call with target type oracle_pdb.
   */
  String parentTgtName = null;
  String parentTgtType = null;

  @Override
  public List<NameValuePairBean> getNVBeans(Connection conn, String targetName, String targetType, Locale locale)
  {
    List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
  
    // Only an oracle_pdb target updates the parent fields; for any other type they keep the values
    // from an earlier call on this instance, or null.
    if("oracle_pdb".equals(targetType))
    {
      ConsolidatedDB cdb = DbHomepageUtil.getParent(targetName, targetType);
      parentTgtName = cdb.getTargetName();
      parentTgtType = cdb.getTargetType();
    }
    
    extraInfo.addAll(setupCommonFields(conn, targetName, targetType, locale));
    

    extraInfo.addAll(setupContainerDBFields(conn, targetName, targetType, locale));

   //get Listener name            
    if(parentTgtName != null && !"rac_database".equals(parentTgtType))
    {
      extraInfo.addAll(setupSingleInstanceHmPgFields(conn, parentTgtName, parentTgtType, locale));
    }     
    
    return extraInfo;
  }
  
  /**
   * Returns at most two rows: the container database, and the application root for an application
   * PDB. Each row is added only when its target is found and TargetUtils.hasPrivsForTarget
   * confirms privileges on it.
   */
  public List<NameValuePairBean>  setupContainerDBFields(Connection conn, String targetName, String targetType, Locale locale)
  {
    List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
    try
    {

      ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      NameValuePairBean conDBNvBean = new NameValuePairBean();
  
      conDBNvBean.setName(bundle.getString("CONTAINER_DATABASE_HEADER"));
    
           ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName, targetType);
    
          try
      {
        //add container database
        if (cdb != null && TargetUtils.hasPrivsForTarget(cdb.getTargetName(), cdb.getTargetType()))
        {
           conDBNvBean.setValue(cdb.getTargetName());
        
          // The truncated name is what gets shown, as for the listener row.
          conDBNvBean.setValue(truncateString(30, cdb.getTargetName()));
         Map<String,String> params = new HashMap<String,String>();
         params.put("target", cdb.getTargetName());
         params.put("type", cdb.getTargetType());
         // The link points to the parent's homepage and is built from a map with the keys target
         // and type.
         String url = IntegrationManager.getTargetHomepageURL(cdb.getTargetType(), params);

         conDBNvBean.setUrl(url);
        
        extraInfo.add(conDBNvBean);
     }
   }
    catch (Exception e)
    {
      // Failures here are logged as severe and rethrown. A rethrown PDBException reaches the outer
      // catch, which logs it again and returns the rows built so far; other exceptions leave the
      // method.
      g_log.severe("Exception adding parent container link in PdbHomeGeneralRegion.setupContainerDBFields.", e);
           throw e;
    }
                 
    //add application root
    PluggableDB pdb = TargetUtils.getPluggableDB(targetName);
    // The PDB's container name is looked up as another pluggable database and shown as the
    // application root.
    if (pdb.isAppPdb())
    {
      try
      {
           PluggableDB appRootPDB = TargetUtils.getPluggableDB( pdb.getContainerName());
        if (appRootPDB != null && TargetUtils.hasPrivsForTarget(appRootPDB.getTargetName(),
                                                                appRootPDB.getTargetType()))
        {
          NameValuePairBean appRootNvBean = new NameValuePairBean();
             
          appRootNvBean.setName(bundle.getString("PDB_CATEGORY_APPLICATION_ROOT"));
          
          // Unlike the container row, the application root name is shown in full, not truncated.
          appRootNvBean.setValue(appRootPDB.getTargetName());
          
          Map<String,String> appRootParams = new HashMap<String,String>();
          appRootParams.put("target", appRootPDB.getTargetName());
          appRootParams.put("type", appRootPDB.getTargetType());
          String appRootUrl = IntegrationManager.getTargetHomepageURL(appRootPDB.getTargetType(),  appRootParams);
        
          appRootNvBean.setUrl(appRootUrl);
          
          extraInfo.add(appRootNvBean);
        }
    }
    catch (Exception e)
    {
      g_log.severe("Exception adding app root link in PdbHomeGeneralRegion.setupContainerDBFields.", e);
      throw e;
    }
        }            
    }
   catch(PDBException pe)
    {
      g_log.severe("Exception invoking PdbHomeGeneralRegion.setupContainerDBFields.", pe);
    }
    return extraInfo;
  }

  /**
   * Always returns exactly one Listener row. When getListener finds a listener, the value shown is
   * its name cut by truncateString to 30, and the link to the oracle_listener homepage carries the
   * full name. Otherwise the value is the UNKNOWN_LSNR text and no link is set. The label comes
   * from DBMsg in the given locale, the unknown text from getBundle in the execution context
   * locale.
   */
  @Override
  public List<NameValuePairBean> setupSingleInstanceHmPgFields(Connection conn, String targetName, String targetType, Locale locale)
  {
    List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
    ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
    
    NameValuePairBean listenerNvBean = new NameValuePairBean();
    String listFullName = getListener(targetName, targetType);
    String listName = "";
    if (listFullName != null)
    {
        listName = truncateString(30, listFullName);
      Map<String,String> params = new HashMap<String,String>();
      params.put("target", listFullName);
      params.put("type", "oracle_listener");
      String url = IntegrationManager.getTargetHomepageURL("oracle_listener", params);
      
      listenerNvBean.setUrl(url);
    }
    else
      listName = this.getBundle().getString("UNKNOWN_LSNR");
    
    listenerNvBean.setName(bundle.getString("LISTENER"));
    listenerNvBean.setValue(listName);
    extraInfo.add(listenerNvBean);          
    
    return extraInfo;
  }
  
  /**
   * For a RAC parent, the agent and host labels come from the RAC bundle and isHostShown hides the
   * host; for any other parent type, or none, the superclass decides.
   */
  @Override
    public String getAgentLabel()
    {
      if("rac_database".equals(parentTgtType))
        return  racMsgBundle.getString("MASTER_AGENT_SHORT_LABEL");
      else
        return super.getAgentLabel();
    }
    
    @Override
    public String getHostLabel()
    {
      if("rac_database".equals(parentTgtType))
        return  racMsgBundle.getString("MASTER_AGENT_LABEL");
      else
        return super.getHostLabel();
    }
    
    @Override
    public boolean isHostShown()
    {
      if("rac_database".equals(parentTgtType))
        return  false;
      else
        return super.isHostShown();
    }  
    
   /**
   * Method to get the resource Bundle
   * 
   */

  protected ResourceBundle getBundle()
  {
      // Looked up on every call, using the locale of the current execution context.
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.model.DbHomepageModelMsg", EMExecutionContext.getExecutionContext().getLocale());

    return rb;
  }    
}
