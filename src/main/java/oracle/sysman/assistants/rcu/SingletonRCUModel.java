package oracle.sysman.assistants.rcu;

import oracle.sysman.assistants.rcu.backend.RCUModel;

/**
 * Global access to the model of the current execute() run; it is null until one has been created.
 */
public class SingletonRCUModel
{
  private static SingletonRCUModel m_instance = new SingletonRCUModel();                                                                   
  private static RCUModel m_model = null;

  /*
   * Made package level to avoid accidental modification of the data.
   */
  static void setModel(RCUModel model)
  {
    m_model = model;
  }

  public static RCUModel getModel()
  {
    return m_model;
  }
}
