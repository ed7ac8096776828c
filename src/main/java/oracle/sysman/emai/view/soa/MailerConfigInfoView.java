/*
 * Backs a mailer notification-mode choice: it loads a MailerConfigInfo bean, turns its
 * notification modes into localized SelectItems, and saves or reloads that bean on apply or
 * cancel. The constructor fetches the bean from view scope and calls init, and getMailerConfigInfo
 * builds a new one only while the field is still null. doApplyChanges saves and then re-inits so
 * the bean shows the stored values, while doCancel re-inits to drop unsaved edits.
 */
package oracle.sysman.emai.view.soa;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.MailerConfigInfo;

public class MailerConfigInfoView extends EMObject
{
  /**
   * Built once and cached, so later calls return the same array even if the modes change.
   */
  private SelectItem[] selectItems;
  
  public static String BEAN_NAME =
    "viewScope.emai_view_soa_MailerConfigInfoView";
  
  private MailerConfigInfo mailerConfigInfo;
  
  String     targetName, targetType;


/**
 * Default constructor
 */
public MailerConfigInfoView() throws Exception 
{
  super();
  try
  {
    if (mailerConfigInfo == null)
    {
      mailerConfigInfo =
        (MailerConfigInfo) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_MailerConfigInfo");      
      mailerConfigInfo.init();
    }
  }
  catch (Exception e)
  {
    // Any failure while fetching or initializing the bean is wrapped in a checked Exception, so
    // constructing this view fails.
    throw new Exception(e);
  }
} 

public SelectItem[] getSelectItems() throws Exception
{
  String[] notificatonModes = getMailerConfigInfo().getNotificationModes();

  // With no modes, a fresh empty array is returned and the cache stays unset, so a later call can
  // still build it.
  if (notificatonModes == null)
  {
    return new SelectItem[0];
  }

  if (selectItems == null)
  {
    selectItems = new SelectItem[notificatonModes.length];

    for (int i = 0; i < notificatonModes.length; i++)
    {
      // Each item's value is the raw mode string, its label is the localized text, and it is not
      // disabled.
      selectItems[i] =
        new SelectItem(notificatonModes[i], getI18nNotificationModeString(notificatonModes[i]), null,
                       false);
    }
  }
  return selectItems;
}


private String getI18nNotificationModeString(String a_mode)
{
  String mode = null;
  try
  {
    // Modes must match exactly. An unrecognized mode yields a null label, and a failed resource
    // lookup falls back to the raw mode string.
    if (a_mode.equals("NONE"))
    {
      mode =
          ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_NONE",
                                        NLSUtil.getClientLocale());
    }
    else if (a_mode.equals("ALL"))
    {
      mode =
          ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_ALL",
                                        NLSUtil.getClientLocale());
    }
    else if (a_mode.equals("EMAIL"))
    {
      mode =
          ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_EMAIL",
                                        NLSUtil.getClientLocale());
    }
    else if (a_mode.equals("IN-APP"))
    {
      mode =
          ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_INAPP",
                                        NLSUtil.getClientLocale());
    }
  }
  catch (Exception ex)
  {
    mode = a_mode;      
  }
  return mode;
}

public MailerConfigInfo getMailerConfigInfo() throws Exception
{
  if (mailerConfigInfo == null)
  {
    mailerConfigInfo = new MailerConfigInfo();
    mailerConfigInfo.init();
  }
  return mailerConfigInfo;
}

public void setTargetName(String targetName)
{
  this.targetName = targetName;
}

public String getTargetName()
{
  return this.targetName;
}

public void setTargetType(String targetType)
{
  this.targetType = targetType;
}

public String getTargetType()
{
  return this.targetType;
}


public void doApplyChanges() throws Exception
{
  System.out.println("**********DEBUG::doApplyChanges");
  // Lets apply work even when the constructor left no bean, by creating and initializing one
  // first.
  if (mailerConfigInfo == null) mailerConfigInfo = getMailerConfigInfo();
  
  if (mailerConfigInfo != null)
  {
    mailerConfigInfo.save();
    System.out.println("**********DEBUG::Done mailer.doApplyChanges!!");
    // Re-reads after saving so the page shows what was stored.
    mailerConfigInfo.init();
  }
}

public void doCancel()    throws Exception
{
  if (mailerConfigInfo != null)
  {
    // Reloading discards edits not yet saved; with no bean, cancel does nothing.
    mailerConfigInfo.init();
    System.out.println("**********DEBUG::Done mailer doCancel!!");
  }
}

}
