/*
 * Maps printer names to class names in a static table filled at class load, and builds printers by
 * reflection. The name stored under NAME in the key picks a class, and an unknown or absent name
 * uses the "default" entry. Any reflection failure yields a DefaultTablePrinter, and the new
 * printer is then initialised with the same key. "script" and "default" map to the same class.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.HashMap;

//Creates TablePrinter instances from registered class names
public class TablePrinterFactory
{
  public static String TPNAME_SCRIPT = "script";
  public static String TPNAME_PRETTY = "pretty";
  public static String TPNAME_CSV = "csv";

  /**
   * Built once at class load as an alternation of the three names above; "default" is not part of
   * it, and reassigning the public fields later does not change it.
   */
  public static String ALL_TPNAMES_REGEXP = TPNAME_SCRIPT+"|"+TPNAME_PRETTY+"|"+TPNAME_CSV;

  private static HashMap m_tablePrinters = null;
  static
  {
    m_tablePrinters = new HashMap();
    registerTablePrinter(TPNAME_PRETTY,"oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter");
    registerTablePrinter(TPNAME_CSV,"oracle.sysman.emSDK.emCLI.verb.tableprinter.CSVTablePrinter");
    registerTablePrinter("default","oracle.sysman.emSDK.emCLI.verb.tableprinter.DefaultTablePrinter");
    registerTablePrinter(TPNAME_SCRIPT,"oracle.sysman.emSDK.emCLI.verb.tableprinter.DefaultTablePrinter"); 
    //map TPNAME_SCRIPT to default TablePrinter

  }

  /**
  * Gets TablePrinter instance
  */
  public static TablePrinter getTablePrinterInstance(TablePrinterKey tpk)
  {
    String name = (String)tpk.get(TablePrinterKey.NAME);
    if(name == null)name = "default";

    TablePrinter tp = null;
    String tpClass = (String)m_tablePrinters.get(name);
    if(tpClass == null)tpClass = (String)m_tablePrinters.get("default");
    Class clazz = null;
    try
    {
      clazz = Class.forName(tpClass);
      // The class needs an accessible no-argument constructor.
      tp = (TablePrinter) clazz.newInstance();
    }
    catch (ClassNotFoundException e)
    {
      tp = new DefaultTablePrinter();
    }
    catch (InstantiationException e)
    {
      tp = new DefaultTablePrinter();
    }
    catch (IllegalAccessException e)
    {
      tp = new DefaultTablePrinter();
    }
    tp.init(tpk);
    return tp;
  }

  /**
  * Register the class name of the Table Printer implementation
  */
  public static void registerTablePrinter(String tpName,String tpClass)
  {
    if(tpClass == null)return;
    if(tpName == null)return;
    // A later registration under the same name replaces the earlier class name.
    m_tablePrinters.put(tpName,tpClass);
  }
 
  
}
