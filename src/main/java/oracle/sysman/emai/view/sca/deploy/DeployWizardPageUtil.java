/*
 * Static helpers for deploy wizard pages. They read and write parameters in the shared inter-page
 * message bean, test whether one UI component is another or one of its ancestors, turn an
 * EMSystemException into a faces message with an optional abort, and build comma-separated display
 * strings for composites, targets and partitions. The parameter helpers share one map held by the
 * bean resolved from "sdk_ipmbean"; the setter creates that map on first write, and until then the
 * getter returns null.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.deploy.SOADeployTargetInfo;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class DeployWizardPageUtil {

  

  /**
   * Returns null when the bean holds no params map; otherwise it returns whatever the map holds
   * for the key.
   */
  public static Object getIpmBeanParem(String key){
    InterPageMessageBean ipmBean = getIpmBean();
    Map paras = ipmBean.getParams();
    if (paras != null)
      return paras.get(key);
    return null;
  }
  
  public static void setIpmBeanParem(String key, Object value){
    InterPageMessageBean ipmBean = getIpmBean();
    Map paras = ipmBean.getParams();
    if (paras == null)
    {
      // The map is created lazily and attached to the bean, so later gets through getIpmBeanParem
      // see the stored value.
      paras = new HashMap();
      ipmBean.setParams(paras);
    }
    paras.put(key, value);
  }

  public static InterPageMessageBean getIpmBean(){
    return (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
  }

  /*
   * Check if parentComp is the comp param itself or one of its ancestors.
   */
  public static boolean isParentComponent(UIComponent comp, UIComponent parentComp) {

    // Tests comp itself first, then walks up through getParent until the root's null parent; the
    // comparison uses equals rather than identity.
    if (comp.equals(parentComp))
      return true;

    while (true) {
      comp = comp.getParent();
      if (comp == null)
        break;
      if (comp.equals(parentComp))
        return true;
    }

    return false;
  }
  
  public static void reportEMSystemException(EMSystemException esc, boolean stopProcess) 
  {
    // The exception and its stack trace are logged only when info logging is enabled.
    if (s_log.isInfoEnabled())
      s_log.info("EMSystemException received.", esc);
    
      // Empty defaults mean a missing concise or detail message gives a blank summary or detail
      // rather than null.
      String conciseMsg = "";
      String detailedMsg = "";
      if (esc.getConciseMessage() != null)
      {
        conciseMsg = 
          esc.getConciseMessage().getLocalizedMessage();
      }
      if (esc.getDetailMessage() != null)
      {
        detailedMsg = 
          esc.getDetailMessage().getLocalizedMessage();
      }
      
      FacesMessage.Severity facesMsgType = null;
      MessageType msgType = esc.getMsgType();
      // ERROR, WARNING and INFO map directly; any other type becomes INFO.
      if (msgType.equals(MessageType.ERROR))
      {
        facesMsgType = FacesMessage.SEVERITY_ERROR;
      }
      else if (msgType.equals(MessageType.WARNING))
      {
        facesMsgType = FacesMessage.SEVERITY_WARN;
      }
      else if (msgType.equals(MessageType.INFO))
      {
        facesMsgType = FacesMessage.SEVERITY_INFO; 
      }
      else
      {
        // gently upgrade none to info type
       facesMsgType = FacesMessage.SEVERITY_INFO; 
      }
      FacesMessage message =
           new FacesMessage(facesMsgType,
                            conciseMsg, 
                            detailedMsg);
      // A null client id makes this a global message not bound to any component.
      FacesContext.getCurrentInstance().addMessage(null, message);
      // The message is queued before the throw, so it is still added when processing is aborted
      // with its summary.
      if (stopProcess)
      {
        throw new AbortProcessingException(
                                     message.getSummary());
      }
    }

  /**
   * For example, composites A revision 1.0 and B revision 2.0 give "A [1.0], B [2.0]"; an empty
   * list gives "".
   */
  public static String getCompositeDisplayString(List<CompositeDN>  dns)
  {
    StringBuffer buf = new StringBuffer();

    for (int i =0 ;i < dns.size(); i++)
    {
        CompositeDN dn = dns.get(i);
        if (i > 0)
          buf.append(", ");
        buf.append(getCompositeDisplayString(dn));
    }

    return buf.toString();
  }

  public static String getCompositeDisplayString(CompositeDN  dn)
  {
    // Formats one composite as its name followed by its revision in square brackets.
    return dn.getName() + " [" + dn.getRevision() +"]";
  }

  public static String getSelectedTargetDisplayString(List<SOADeployTargetInfo>  targets){
    StringBuffer buf = new StringBuffer();

    for (int i =0 ;i < targets.size(); i++)
    {
      SOADeployTargetInfo info = targets.get(i);
        if (i > 0)
          buf.append(", ");
        // Uses each target's text, separated by commas.
        buf.append(info.getText());
    }

    return buf.toString();
  }

  public static String getSelectedPartitionDisplayString( List<SOADeployTargetInfo>  targets){
    StringBuffer buf = new StringBuffer();

    for (int i =0 ;i < targets.size(); i++)
    {
      SOADeployTargetInfo info = targets.get(i);
        if (i > 0)
          buf.append(", ");
        // Uses the name of each target's selected partition, in list order.
        buf.append(info.getSelectedPartition().getName());
    }

    return buf.toString();
  }
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardPageUtil.class);

}
