/*
 * Stand-in for the help system's oracle.help.Help: no help set is installed, so a page's help shows its
 * topic's name. Not served by any registry.
 */
package oracle.help;

import javax.swing.JOptionPane;

/**
 * Stand-in for the help system's Help, the help system: it shows a topic of a help set; here the topic's name, as no help set is installed; only the members its callers use.
 */
public class Help
{
  public void showTopic(Object helpSet, String topic)
  {
    JOptionPane.showMessageDialog(null, topic);
  }
}
