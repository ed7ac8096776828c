/*
 * Base page model for SOA pages: it keeps target name and type in EMObject while logging every get
 * and set at info level, and supplies the SOAInfraMsg resource bundle for the current locale.
 * Subclasses read the target through these overrides, so each of their reads is logged too.
 */
package oracle.sysman.emai.pagemodel.soa;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

public class SOABasePageModel extends EMObject
{

  /** The enterprise manager static logger object. */
  private static Logger s_log = Logger.getLogger(SOABasePageModel.class);

  /** The name of the bean. */
  public static final String BEAN_NAME = "viewScope" + "." + "emai_soa_SOABasePageModel";

  public SOABasePageModel()
  {

    // The getters called here log their own lines before this one is written.
    s_log.info(" SOABasePageModel():   Constructor \n" +
            " Target Name: " + getTargetName() + "\n" +
            " Target Type: " + getTargetType());
  }


  @Override
  public void  setTargetName(String tname)
  {
    super.setTargetName(tname);
    s_log.info(" SOABasePageModel():   setTargetName Fired \n" +
               " Target Name: " + tname);
  }

  @Override
  public String getTargetName()
  {
     s_log.info(" SOABasePageModel():   getTargetName Fired \n" +
                " Target Name: " + super.getTargetName());
     return super.getTargetName();
  }

  @Override
  public void  setTargetType(String ttype)
  {
    super.setTargetType(ttype);
    s_log.info(" SOABasePageModel():   setTargetType Fired \n" +
               " Target Type: " + ttype);
  }

  @Override
  public String getTargetType()
  {
     s_log.info(" SOABasePageModel():   getTargetType Fired \n" +
                " Target type: " + super.getTargetType());
     return super.getTargetType();
  }  
  /**
   * Loads the bundle named after SOAInfraMsg for getLocale(); ResourceBundle.getBundle throws
   * MissingResourceException if none can be found.
   */
  protected ResourceBundle getBundle()
  {
    // Return the resource bundle to use for this object.
    return ResourceBundle.getBundle(SOAInfraMsg.class.getName(),
                                    getLocale());
  }

}
