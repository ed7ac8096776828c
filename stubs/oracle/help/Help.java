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
