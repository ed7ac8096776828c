package oracle.sysman.assistants.rcu.util.help;

/**
 * 
 * Utility class to print the usage of the operation in RCU command line mode
 * 
 * 
 */


public class RCUHelpUtil
{

  /**
   * Prints the usage information of an operation by identifying the schemas it operates on and displays all the parameters it uses
   * @param showHelpForOperation operation for which we need to print the usage
   */
  public static void showHelp(String showHelpForOperation)
  {
    // The empty initial value is always replaced by the writer's result before it is printed.
    String helpText = "";
    RCUHelpDataGenerator rcuHelpDataGenerator = new RCUHelpDataGenerator();

    //generate help data
    RCUHelpData rcuHelpData = rcuHelpDataGenerator.generateHelpData(showHelpForOperation);

    //write help data
    RCUHelpDataWriter rcuHelpDataWriter = new RCUHelpDataWriter();
    helpText = rcuHelpDataWriter.generateHelpString(rcuHelpData);
    System.out.println(helpText);
  }

}
