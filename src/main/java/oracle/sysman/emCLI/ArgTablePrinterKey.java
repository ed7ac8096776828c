/*
 * Pairs a table printer key with a return code, both fixed at construction; ArgUtil sets the code
 * to 223 when no key could be built, leaving the key null.
 */
package oracle.sysman.emCLI;

import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

/**
   Wrapper class that holds TablePrinterKey initialized from User specified options
*/
public class ArgTablePrinterKey
{
  private int m_retCode;
  private TablePrinterKey m_tablePrinterKey;

  public ArgTablePrinterKey(int retCode, TablePrinterKey tablePrinterKey)
   {
      this.m_retCode = retCode;
      this.m_tablePrinterKey = tablePrinterKey;
    }

   public TablePrinterKey getTablePrinterKey(){
      return m_tablePrinterKey;
    }

  public int getRetCode()
  {
    return m_retCode;
  }

}
