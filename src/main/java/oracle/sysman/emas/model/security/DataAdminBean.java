package oracle.sysman.emas.model.security;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Principal;

/**
 * Model bean to hold data that is shared across views. 
 * The BEAN_NAME below is the EL name the bean is resolved by in getInstance().
 * 
 *
 */
public class DataAdminBean extends EMJpsASObject
{
  public static final String BEAN_NAME = "emas_model_security_data_model";

  private Principal    selectedPolicyPrincipal;
  /**
   * An index of -1 means nothing is selected, as set in initializeData().
   */
  private int          selectedPolicyPrincipalIndex;
  private Policy       selecteSysPolicy;
  private int          selectedSysPolicyIndex;
  private AppRoleInfo  selectedPrincipal;
  /**
   * Set to 0 by initializeData(), the first row, which the roles page selects by default.
   */
  private int          selectedPrincipalIndex;
  private String       stripeName;

  /**
   * Constructor.
   */
  public DataAdminBean()
  {
  }

  /**
   * Initialize all the model state.
   */
  @Override
  public void initializeData()
  {
    // This does not call super.initializeData(), so only the selection state is reset here.
    selectedPolicyPrincipal = null;
    selecteSysPolicy = null;
    selectedPrincipal = null;
    selectedPolicyPrincipalIndex = -1;
    selectedSysPolicyIndex = -1;
    selectedPrincipalIndex = 0;
    stripeName = null;
  }

  /**
   * Set the selected Principal for the current JPSPolicy.
   * 
   * @param selectedPolicyPrincipal 
   */
  public void setSelectedPolicyPrincipal(Principal selectedPolicyPrincipal)
  {
    this.selectedPolicyPrincipal = selectedPolicyPrincipal;
  }

  /**
   * Get the selected Principal for the current JPSPolicy.
   * 
   * @return 
   */
  public Principal getSelectedPolicyPrincipal()
  {
    return selectedPolicyPrincipal;
  }

  /**
   * Set the selected SystemPolicy from the list of system policies.
   * 
   * @param selecteSysPolicy 
   */
  public void setSelecteSysPolicy(Policy selecteSysPolicy)
  {
    this.selecteSysPolicy = selecteSysPolicy;
  }

  /**
   * Get the selected SystemPolicy.
   * 
   * @return 
   */
  public Policy getSelecteSysPolicy()
  {
    return selecteSysPolicy;
  }

  /**
   * Set the user or role that is selected.
   * 
   * @param selectedPrincipal 
   */
  public void setSelectedPrincipal(AppRoleInfo selectedPrincipal)
  {
    this.selectedPrincipal = selectedPrincipal;
  }

  /**
   * Get the selected user or role.
   * 
   * @return 
   */
  public AppRoleInfo getSelectedPrincipal()
  {
    return selectedPrincipal;
  }

  /**
   * Set the selected index of the policy principal.
   * 
   * @param selectedPolicyPrincipalIndex 
   */
  public void setSelectedPolicyPrincipalIndex(int selectedPolicyPrincipalIndex)
  {
    this.selectedPolicyPrincipalIndex = selectedPolicyPrincipalIndex;
  }

  /**
   * Get the index of the selected policy principal. 
   * 
   * @return 
   */
  public int getSelectedPolicyPrincipalIndex()
  {
    return selectedPolicyPrincipalIndex;
  }

  /**
   * Set the name of the stripe to work with.
   * 
   * @param stripeName 
   */
  public void setStripeName(String stripeName)
  {
    this.stripeName = stripeName;
  }

  /**
   * Get the stripe name. 
   * 
   * @return 
   */
  public String getStripeName()
  {
    return this.stripeName;
  }

  /**
   * Set the index of the selected policy (in sys policy case). 
   * 
   * @param selectedSysPolicyIndex 
   */
  public void setSelectedSysPolicyIndex(int selectedSysPolicyIndex)
  {
    this.selectedSysPolicyIndex = selectedSysPolicyIndex;
  }

  /**
   * Get the index of the selected system policy. 
   * 
   * @return 
   */
  public int getSelectedSysPolicyIndex()
  {
    return selectedSysPolicyIndex;
  }

  /**
   * Set the selectedPrincipalIndex.
   * 
   * @param selectedPrincipalIndex 
   */
  public void setSelectedPrincipalIndex(int selectedPrincipalIndex)
  {
    this.selectedPrincipalIndex = selectedPrincipalIndex;
  }

  /**
   * Get the selectedPrincipalIndex.
   * 
   * @return 
   */
  public int getSelectedPrincipalIndex()
  {
    return selectedPrincipalIndex;
  }

  /**
   * The bean is resolved through EL so the managed instance in scope is returned, not a new
   * object; this needs a current FacesContext, or it throws NullPointerException.
   */
  public static DataAdminBean  getInstance()
  {
    Object obj = null;
    FacesContext context = FacesContext.getCurrentInstance();
    ExpressionFactory ef = context.getApplication().getExpressionFactory();
    ValueExpression ve = ef.createValueExpression(context.getELContext(), 
                                                  "#{" + BEAN_NAME + "}", Object.class);

    if (ve == null) 
    {
       throw new NullPointerException("ValueExpression for #{"+BEAN_NAME+"} is null");
    }
    try
    {
        obj = ve.getValue(context.getELContext());
    }
    catch (RuntimeException rte)
    {
       throw new RuntimeException("Unable to evaluate #{"+BEAN_NAME+"}", rte);
    }
    // The cast fails with ClassCastException if the EL name resolves to some other type; an
    // unresolved name returns null.
    return (DataAdminBean) obj;
  }
}
