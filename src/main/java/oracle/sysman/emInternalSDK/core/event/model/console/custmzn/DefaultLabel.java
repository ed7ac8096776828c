/*
 * Label whose text is looked up for the client's locale from a resource bundle by NLS id, with the
 * stored default text passed to the lookup.
 */
package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Label localized through a resource bundle id, with a default text
 */
public class DefaultLabel extends Label
{
  private String mDefaultLabel;
  private String mNLSid;
  private String mResBundle;

  public DefaultLabel(String defaultLabel, String nlsid, String resBundle)
  {
    mDefaultLabel = defaultLabel;
    mNLSid = nlsid;
    mResBundle = resBundle;
  }

  @Override
  public String getLocalizedDisplay()
  {
    // The locale is read on every call and nothing is cached, so one label can render differently
    // for different clients.
    Locale locale = NLSUtil.getClientLocale();
    return EventMessageUtil.getLocalizedLabel(locale, mNLSid, mResBundle, mDefaultLabel);
  }

  public String getDefaultLabel()
  {
    return mDefaultLabel;
  }

  public String getNLSid()
  {
    return mNLSid;
  }

  public String getResBundle()
  {
    return mResBundle;
  }
}
