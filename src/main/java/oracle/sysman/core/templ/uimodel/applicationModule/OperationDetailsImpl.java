/*
 * Application module that exposes the OperationDetails1 view object and returns the Oracle JDBC
 * connection behind its ADF transaction.
 */
package oracle.sysman.core.templ.uimodel.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import weblogic.jdbc.extensions.WLConnection;

public class OperationDetailsImpl extends EMApplicationModuleImpl
{
 
  public OperationDetailsImpl()
  {
  }

  public EMViewObjectImpl getOperationDetails1()
  {
    return (EMViewObjectImpl)(Object)findViewObject("OperationDetails1");
  }

  public Connection getConnection() throws SQLException
  {
    OracleConnection orclConn = null;
    DBTransaction trans = getDBTransaction();
    Statement st = null;
    try
    {
      // A statement is created only to reach the transaction's connection, and the finally block
      // closes it.
      st = trans.createStatement(0);
      orclConn = (OracleConnection)st.getConnection();
      // On WebLogic the connection is a wrapper, so the underlying vendor connection is returned
      // instead.
      if (orclConn instanceof WLConnection)
        orclConn = (OracleConnection)((WLConnection)orclConn).getVendorConnection();

      return orclConn;
    }
    finally
    {
      if (st != null)
      {
        try
        {
          st.close();
        }
        catch (SQLException ex)
        {
          // If closing the statement throws, this return replaces the connection and the caller
          // receives null.
          return null;
        }

      }

    }

  }
}
