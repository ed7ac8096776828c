package oracle.sysman.emSDK.ads;

import java.util.Locale;
import java.util.Map;

/**
 **  Simple interface for typing ADS Channel Provider to a standard interface for SDK
 */
public interface ActiveChannelProvider {
  /** fire full page update against the current page. 
 * <p>
    In the example below, #{viewScope.sdkImpl_core_uifwk_ads_bean.fireFullPageUpdate(activeUpdateParams)} needs to be called 
  </p>
 * <code>
 * <pre>
  &lt;af:document ...&gt;
 &lt;af:form ...&gt;
  &lt;af:inputHidden id="activeUpdateParams" value="#{viewScope.help.mashupAnalyticsMBean.listOfParams}"/&gt;
   ...
  &lt;af:commandButton ... actionListener="#{viewScope.sdkImpl_core_uifwk_ads_bean.fireFullPageUpdate(activeUpdateParams)}"  ... /&gt;
 &lt;/af:form&gt;
 &lt;/af:document&gt;
  </pre>
  </code>
 * @param uiValues
 *         map of ID, values
 */
  void fireFullPageUpdate(Map<String, String> uiValues);  /**
    * returns the client locale for the browser of the client.
    * It can be used to pass params to ChannelListeners
    * @return Locale
  */
  Locale getClientLocale();
}
