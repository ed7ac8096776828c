/*
 * Page-flow bean for the replication scope setup page. It keeps the selected naming context, an
 * edit flag, the selected context and attribute row indexes, and the input text component bound as
 * namingCtxUI.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.oid.ReplNamingContext;

public class ReplScopePageModel extends EMASObject
{
  public static final String  BEAN_NAME = "pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel";

  private ReplNamingContext m_selectedNamingContext;
  private boolean m_isEditNamingContext;
  /**
   * Holds whatever ADF RichInputText the page binds and stays null until setNamingCtxUI is called.
   */
  private RichInputText namingCtxUI;

  /**
   * Both indexes start at 0 and are stored as given, with no range checks.
   */
  private int selectedCtxRowIndex;
  private int selectedAttrRowIndex;
  
  public ReplNamingContext getSelectedNamingContext()
  {
    return m_selectedNamingContext;
  }

  public void setSelectedNamingContext(ReplNamingContext namingContext)
  {
    this.m_selectedNamingContext = namingContext;
  }

  public void setIsEditNamingContext(boolean isEditNamingContext)
  {
    this.m_isEditNamingContext = isEditNamingContext;
  }

  public boolean getIsEditNamingContext()
  {
    return m_isEditNamingContext;
  }

  public int getSelectedCtxRowIndex() 
  {
    return selectedCtxRowIndex;
  }

  public void setSelectedCtxRowIndex(int selectedCtxRowIndex) 
  {
    this.selectedCtxRowIndex = selectedCtxRowIndex;
  }

  public int getSelectedAttrRowIndex() 
  {
    return selectedAttrRowIndex;
  }

  public void setSelectedAttrRowIndex(int selectedAttrRowIndex)
  {
    this.selectedAttrRowIndex = selectedAttrRowIndex;
  }

  public void setNamingCtxUI(RichInputText namingCtxUI)
  {
    this.namingCtxUI = namingCtxUI;
  }

  public RichInputText getNamingCtxUI()
  {
    return namingCtxUI;
  }

}
