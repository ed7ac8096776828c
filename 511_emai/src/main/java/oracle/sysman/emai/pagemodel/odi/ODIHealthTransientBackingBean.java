/*
 * Holds transient bindings to the disclosure headers of a health region, so that one expand or
 * collapse action opens or closes them all together. Each action also records the choice on the
 * ODIHealthBackingBean stored in page flow scope under "healthBean". The component fields are
 * transient, so Java serialization skips them, while the health bean reference is looked up lazily
 * and kept.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.context.AdfFacesContext;

public class ODIHealthTransientBackingBean 
{
  //instance variables
  private transient RichShowDetailHeader sdh1;
  private transient RichShowDetailHeader sdh2;
  private transient RichShowDetailHeader sdh3; //optional, may not be bound
  private transient RichPanelHeader ph1;
  /**
   * Cached page flow scope bean; it stays null until getODIHealthBackingBean first runs.
   */
  private ODIHealthBackingBean odiHealthBean;

  public ODIHealthTransientBackingBean() {
  }

  public void setSdh1(RichShowDetailHeader sdh1) 
  {
    this.sdh1 = sdh1;
  }

  public RichShowDetailHeader getSdh1() 
  {
    return sdh1;
  }
  
  public void setSdh2(RichShowDetailHeader sdh2) 
  {
    this.sdh2 = sdh2;
  }

  public RichShowDetailHeader getSdh2() 
  {
    return sdh2;
  }
  
  public void setSdh3(RichShowDetailHeader sdh3) 
  {
    this.sdh3 = sdh3;
  }

  public RichShowDetailHeader getSdh3() 
  {
    return sdh3;
  }

  public void setPh1(RichPanelHeader ph1) 
  {
    this.ph1 = ph1;
  }

  public RichPanelHeader getPh1() 
  {
    return ph1;
  }
  
  /**
   * Sets the expanded state on the shared health bean first, then discloses each header; sdh1 and
   * sdh2 must be bound, and sdh3 is skipped when null.
   */
  public void expand(ActionEvent event) 
  {
    getODIHealthBackingBean().setExpand(true);
    sdh1.setDisclosed(true);
    sdh2.setDisclosed(true);
    if ( sdh3 != null ) sdh3.setDisclosed(true);
  }
  
  /**
   * Same order as expand, with false.
   */
  public void collapse(ActionEvent event) 
  {
    getODIHealthBackingBean().setExpand(false);
    sdh1.setDisclosed(false);
    sdh2.setDisclosed(false);
    if ( sdh3 != null ) sdh3.setDisclosed(false);
  }
  
  public ODIHealthBackingBean getODIHealthBackingBean() 
  {
    // Only a call that finds the field null reads page flow scope, so a missing "healthBean" entry
    // is looked up again next time, while a found bean is reused afterwards.
    if (odiHealthBean == null) 
    {
      AdfFacesContext afctx = AdfFacesContext.getCurrentInstance();
      Map pageFlowScope = afctx.getPageFlowScope();
      odiHealthBean = (ODIHealthBackingBean)pageFlowScope.get("healthBean");
    }
    return odiHealthBean;
  }
}
