/*
 * Contract for message beans that supply an appended URL and store PageInfo data.
 */
package oracle.sysman.eml.ecm.util;

import oracle.sysman.emSDK.svlt.PageInfo;

public interface MessageBeansInterface
{
  public String getAppendedUrl();
  public void   storeData(PageInfo checked_list);

}
