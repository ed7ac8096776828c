/*
 * Acts as a phase listener for the SNMP v3 setup page. On the first, non-postback render it
 * decides which tabs of the bound panel are disclosed and may show an information dialog. On the
 * first visit when there are no SNMP v3 devices, only the first tab opens and no dialog appears.
 * In every other case the first tab is closed, the rest open, and a single HTML message is built
 * from the setup bean's return message and its OMS-integration flag. isFirstVisit belongs to this
 * bean instance and is cleared after the first such pass.
 */
package oracle.sysman.core.notif.view;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class SnmpV3SetupPanelTabbed
{
    private RichPanelTabbed panelTab;
    /**
     * Cleared only after a pass that found tab children, so an earlier render without the panel
     * bound does not use it up.
     */
    private boolean        isFirstVisit = true;

    public void setPanelTab(RichPanelTabbed panelTab)
    {
        this.panelTab = panelTab;
    }

    public RichPanelTabbed getPanelTab()
    {
        return panelTab;
    }
    
    public void onPageLoad(PhaseEvent phaseEvent)
    {
        PhaseId phaseId = phaseEvent.getPhaseId();
        phaseEvent.getPhaseId(); 
        // Limiting this to the initial render means postbacks keep whatever tabs the user has
        // opened.
        if ( phaseId.equals(PhaseId.RENDER_RESPONSE) )
        {
            if ( !AdfFacesContext.getCurrentInstance().isPostback() )
            {
              if ( panelTab != null )
              {
                List<UIComponent> childUIComponent = panelTab.getChildren();
                if( childUIComponent != null && childUIComponent.size() > 0 )
                {
                  SnmpV3SetupView snmpv3Bean =  (SnmpV3SetupView)AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3SetupViewBean");
                  int count = 0;
                  CollectionModel cm = (CollectionModel)AdfUtil.resolveVariable("bindings.NotifMethodsSNMPV3.collectionModel");
                  // getRowCount can be -1 when the count is unknown, which makes existDevices
                  // false just as 0 does.
                  count = cm.getRowCount();
                  boolean existDevices = (count > 0);
                  // Resets the setup bean's selected device id to -1 on each initial render.
                  snmpv3Bean.setSelectedDeviceId(-1);
                 
                  //set as selected panelbox based on the number of show detail.
                  boolean messageShown = false;
                  // i counts all children, so "first" means child 0 even if that child is not a
                  // show-detail item.
                  for(int i=0;i < childUIComponent.size(); ++i )
                  {
                    if ( childUIComponent.get(i) instanceof RichShowDetailItem )
                    {
                       // Example with three tabs: on the first visit with no devices, disclosure
                       // is true, false, false; on a later visit, or when devices exist, it is
                       // false, true, true.
                       if (!existDevices && isFirstVisit)
                       {
                          ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed( i == 0);
                       }
                       else 
                       {
                         //otherwise disclose every tab except the first one.
                         ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed( i != 0);
                         // This call sits inside the loop, but runs only for the first tab that
                         // matches.
                         if ( !messageShown )
                         {
                           showInformationMessage(snmpv3Bean,existDevices);
                           messageShown = true;
                         }
                       }
                    }//if
                  }//for
                  isFirstVisit = false;
                }//if
              }
            }
        }
    }
    
    
    /**
     * The dialog appears only when there is a return message or OMS integration is disabled; when
     * both apply, they are joined by a space inside one HTML body.
     */
    public void showInformationMessage(SnmpV3SetupView snmpv3Bean, boolean existDevices)
    {
        String message = "";
        boolean showMessage = false;

        StringBuilder builder = new StringBuilder("<html> <body>");
        String returnedMessage = snmpv3Bean.getReturnMessage();
        if(returnedMessage != null && !returnedMessage.equals(""))
        {
          //return message after Create, Edit or Delete action.
          builder.append(returnedMessage);
          builder.append(" ");
          showMessage = true;
        }
        //enable oms event integration.
        if ( !snmpv3Bean.isEnabledOMSFlag() ) 
        {
          builder.append(CoreNotifUtil.getResourceBundleString("ENABLE_OMS_MESSAGE1"));
          showMessage = true;
        }
        builder.append("</body> </html>");
        message = builder.toString();
        if ( showMessage )
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,message,message,true,"emT:inlineMsgParentLayout");
    }
}
