package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A component's custom variables and the descriptors of the actions that validate them.
 */
public class CustomVariablesBean
{
  private ArrayList<CustomVariableBean> m_variables = new ArrayList<CustomVariableBean>();
  private ArrayList<ValidationDescriptorBean> m_validationDescriptors = new ArrayList<ValidationDescriptorBean>();

  public void addCustomVariable(CustomVariableBean bean) { m_variables.add(bean); }

  public ArrayList<CustomVariableBean> getCustomVariables() { return m_variables; }

  public void addValidationDescriptor(ValidationDescriptorBean bean) { m_validationDescriptors.add(bean); }

  /**
   * The validation descriptors that apply to the operation.
   */
  public List<ValidationDescriptorBean> getValidationDescriptors(String operation)
  {
    List<ValidationDescriptorBean> list = new ArrayList<ValidationDescriptorBean>();
    for (ValidationDescriptorBean bean : m_validationDescriptors)
    {
      if (bean.isOperationMatch(operation))
        list.add(bean);
    }
    return list;
  }
}
