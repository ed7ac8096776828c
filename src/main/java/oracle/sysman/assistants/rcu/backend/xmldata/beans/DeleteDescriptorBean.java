/*
 * Keeps a component's drop actions in the order they are added. The getter returns the list
 * itself, so changes made through it change this bean.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

/**
 * The actions that drop a component.
 */
public class DeleteDescriptorBean
{
  private ArrayList<ActionBean> m_actions = new ArrayList<ActionBean>();

  public void addAction(ActionBean action) { m_actions.add(action); }

  public ArrayList<ActionBean> getActionList() { return m_actions; }
}
