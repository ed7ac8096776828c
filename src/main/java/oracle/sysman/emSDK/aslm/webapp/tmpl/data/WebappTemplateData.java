/*
 * Creates and edits a template's row through static calls, and reads and writes its transactions
 * through one instance's list. load fills the list from GET_TEMPLATE_TXNS, wrapping each
 * TransactionData in a Transaction. The pages then change that list, and save writes each included
 * entry back with its own SET_TEMPLATE_TXN call. Every statement is prepared per call and closed
 * in a finally block, so it is released even when execute throws.
 */
package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.aslm.chronos.admin.TargetContext;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.util.TransactionDBHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The tests of a service template that monitors remotely (through beacons): the template's
 * transactions as the repository's template package (MGMT_GENSVC_MONTMPL) keeps them, and the
 * template's own row (name, target type, description, owner).
 */
public class WebappTemplateData
{
  private static final String CREATE_TEMPLATE =
    "BEGIN MGMT_GENSVC_MONTMPL.CREATE_TEMPLATE(?,?,?,?); END;";
  private static final String EDIT_TEMPLATE =
    "BEGIN MGMT_GENSVC_MONTMPL.EDIT_TEMPLATE(?,?,?); END;";
  private static final String GET_TEMPLATE_TXNS =
    "BEGIN MGMT_GENSVC_MONTMPL.GET_TEMPLATE_TXNS(?,?,?); END;";
  /**
   * The nine binds, in order: template name, target type, the transaction struct, then arrays of
   * steps, step groups, and transaction, step and step-group thresholds, then the create-tests
   * flag.
   */
  private static final String SET_TEMPLATE_TXN =
    "BEGIN MGMT_GENSVC_MONTMPL.SET_TEMPLATE_TXN(?,?,?,?,?,?,?,?,?); END;";

  /** The console's path, to which the template pages' links are relative. */
  private String contextPath;
  /** The template's transactions (Transaction). */
  private List transactions = new ArrayList();

  public WebappTemplateData(String contextPath)
  {
    this.contextPath = contextPath;
  }

  public List getTransactions()
  {
    // Returns the field itself, so edits made through it are what save writes. load replaces the
    // list, so a reference taken before load no longer reflects the template.
    return transactions;
  }

  /** Adds the template's row. */
  public static void createSvcTemplate(String name, String targetType, String description,
                                       String owner, OracleConnection conn)
    throws SQLException
  {
    OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(CREATE_TEMPLATE);
    try
    {
      stmt.setString(1, name);
      stmt.setString(2, targetType);
      stmt.setString(3, description);
      stmt.setString(4, owner);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Changes the template's description. */
  public static void editSvcTemplate(String name, String targetType, String description,
                                     OracleConnection conn)
    throws SQLException
  {
    OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(EDIT_TEMPLATE);
    try
    {
      stmt.setString(1, name);
      stmt.setString(2, targetType);
      stmt.setString(3, description);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Reads the template's transactions; rows that are no transaction of the repository's types
   * are an ERROR_LOADING_TEMPLATE.
   */
  public void load(String name, String targetType, OracleConnection conn)
    throws SQLException, ServiceTemplateException
  {
    OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(GET_TEMPLATE_TXNS);
    try
    {
      stmt.setString(1, name);
      stmt.setString(2, targetType);
      // The out parameter must be registered under the repository's collection type name before
      // execute, or getARRAY cannot read it.
      stmt.registerOutParameter(3, Types.ARRAY, "MGMT_BCN_TRANSACTION_ARRAY");
      stmt.execute();
      ARRAY rows = stmt.getARRAY(3);
      TransactionData[] txns;
      try
      {
        // Only RuntimeExceptions from the conversion become ServiceTemplateException; an
        // SQLException from the call itself passes through as is.
        txns = TransactionDBHelper.getTransactions(rows, new TargetContext());
      }
      catch (RuntimeException ex)
      {
        throw new ServiceTemplateException(ServiceTemplateException.ERROR_LOADING_TEMPLATE,
                                           "Template " + name + ": " + ex);
      }
      // The list is replaced only after every row converted, so a failed load keeps the previous
      // transactions.
      transactions = new ArrayList();
      for (int i = 0; i < txns.length; i++)
        transactions.add(new Transaction(txns[i]));
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Writes the template's transactions that it includes; createTests: the services made from
   * the template get the tests.
   */
  public void save(String name, String targetType, boolean createTests, OracleConnection conn)
    throws SQLException
  {
    for (int i = 0; i < transactions.size(); i++)
    {
      Transaction txn = (Transaction)transactions.get(i);
      // Transactions whose include flag is off send no call at all.
      if (!txn.isIncludeInTemplate())
        continue;
      TransactionData data = txn.getTxnData();
      // One call per transaction: if the third of five included transactions fails, the first two
      // calls have already executed when the SQLException leaves the loop.
      OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(SET_TEMPLATE_TXN);
      try
      {
        stmt.setString(1, name);
        stmt.setString(2, targetType);
        stmt.setSTRUCT(3, TransactionDBHelper.getTxnWithPropsDBObj(data, conn));
        stmt.setARRAY(4, TransactionDBHelper.getStepsWithPropsDBObj(data, conn));
        stmt.setARRAY(5, TransactionDBHelper.getStepgroupsDBObj(data, conn));
        stmt.setARRAY(6, TransactionDBHelper.getTxnThresholdsDBObj(data, conn));
        stmt.setARRAY(7, TransactionDBHelper.getStepThresholdsDBObj(data, conn));
        stmt.setARRAY(8, TransactionDBHelper.getStepgroupThresholdsDBObj(data, conn));
        // The flag goes to the procedure as a number, 1 for true and 0 for false.
        stmt.setInt(9, createTests ? 1 : 0);
        stmt.execute();
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }
}
