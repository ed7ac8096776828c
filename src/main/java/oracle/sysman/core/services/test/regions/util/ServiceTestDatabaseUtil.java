/*
 * Opens a JDBC connection to a repository database from settings in a properties file.
 * getConnection first calls getDBConnectionProperties, which loads test.properties.log from the
 * directory named by the T_WORK environment variable. The connect descriptor, user and password
 * then form an Oracle thin URL. Failures are printed to standard error rather than thrown.
 */
package oracle.sysman.core.services.test.regions.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * ServiceTestDatabaseUtil to provide utilities for all database related
 * informaion.
 */
public class ServiceTestDatabaseUtil
{
  /**
   * File name looked up inside the T_WORK directory; it is public and non-final, so other code can
   * reassign it.
   */
  public static String TEST_PROPERTIES_LOG="test.properties.log";
  public static String TWORK="T_WORK";

  /**
   * Connect to the respository database
   *
   * @return    a Connection to the repository database
   */
  public static Connection getConnection()
  {
      Properties prop = ServiceTestDatabaseUtil.getDBConnectionProperties();
      String EM_REPOS_USER = prop.getProperty("EM_REPOS_USER").trim();
      String EM_REPOS_PWD = prop.getProperty("EM_REPOS_PWD").trim();
      String EM_REPOS_HOST = prop.getProperty("EM_REPOS_HOST").trim();
      String EM_REPOS_PORT = prop.getProperty("EM_REPOS_PORT").trim();
      String EM_REPOS_SID = prop.getProperty("EM_REPOS_SID").trim();
      String EM_REPOS_CONNECTDESCRIPTOR = prop.getProperty("EM_REPOS_CONNECTDESCRIPTOR").trim();


    Connection conn = null;

    try
    {
      // Loads the Oracle driver by name so DriverManager can resolve the thin URL; if it is
      // absent, control goes to the ClassNotFoundException branch.
      Class.forName("oracle.jdbc.OracleDriver");

      // The descriptor follows the @ unchanged, so host:1521/svc gives
      // jdbc:oracle:thin:@host:1521/svc.
      String connString = "jdbc:oracle:thin:@" + EM_REPOS_CONNECTDESCRIPTOR;
      conn = DriverManager.getConnection(connString, EM_REPOS_USER, EM_REPOS_PWD);
    }
    catch (SQLException sqle)
    {
      // Connection and driver failures are logged, and callers get null rather than an exception
      // and must check for it.
      System.err.println(sqle);
      sqle.printStackTrace();
      conn = null;
    }
    catch (ClassNotFoundException cnfe)
    {
      System.err.println(cnfe);
      cnfe.printStackTrace();
      conn = null;
    }

    return conn;
  }

  /**
   * Reads the test properties file from the T_WORK directory.
   *
   * @return    properties object containing properties for db connection parameters
   */
  private static Properties getDBConnectionProperties()
  {
    String key;
    String value;
    Map map;
    Set keys;
    Iterator iterator;
    String tWorkPath=null;
    File testPropertiesFile = null;
    FileInputStream fis;
    Properties prop;


    map = System.getenv();
    keys = map.keySet();
    iterator = keys.iterator();
    fis = null;
    prop = new Properties();
    try
    {
      while (iterator.hasNext())
      {
        key = (String)iterator.next();
        value = (String)map.get(key);

          // The key match is exact and case-sensitive.
          if(key.equals(TWORK))
          {
            tWorkPath=value;
          }

      }
      // If T_WORK is unset, no file is read and an empty Properties is returned.
      if(tWorkPath!=null)
      {
        testPropertiesFile = new File(tWorkPath,TEST_PROPERTIES_LOG);
        fis = new FileInputStream(testPropertiesFile);
        prop.load(fis);
      }
    }
    catch(Exception ex)
    {
      // Any failure opening or parsing the file is printed, and whatever was loaded so far is
      // returned.
      System.err.println(ex);
      ex.printStackTrace();
    }
    finally
    {
      if(fis!=null)
      {
        try {
          fis.close();
        } catch (IOException ioe) {
          System.err.println(ioe);
          ioe.printStackTrace();
        }
      }
    }

    return prop;

  }


}
