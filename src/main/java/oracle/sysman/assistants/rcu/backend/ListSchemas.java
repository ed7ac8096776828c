/*
 * Finds which repository schemas exist in the connected database and groups them by component id.
 * listSchemas applies the connection from the command line and refuses to continue without a
 * validated connection. It then picks a listing query with or without schema prefix filtering and
 * passes the result rows to getComponentList. displayComponents records one RCUSchema per schema
 * in schemaList, which getSchemaList returns, and prints a component-to-schema table unless API
 * mode is on. validateParams is separate and only checks that the database type is ORACLE or EBR.
 */
package oracle.sysman.assistants.rcu.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.beans.RCUSchema;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

public class ListSchemas 
{

  private RCUModel m_model;
  private final String COMP_ID = "COMP_ID";
  private final String SCHEMA = "SCHEMA";
  /**
   * Only grows: each listSchemas run appends to it, and nothing in this class clears it.
   */
  private List<RCUSchema> schemaList =  new ArrayList<RCUSchema>();

  public ListSchemas(RCUModel m_model)
  {
    this.m_model = m_model;
  }

  public boolean validateParams() 
  {
     boolean valid = true;
     String databaseType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
     LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Database type:  "+databaseType);
     // The comparison ignores case; any other type, including null, logs and shows message
     // RCU-6160 and returns false.
     if (!"ORACLE".equalsIgnoreCase(databaseType) && !"EBR".equalsIgnoreCase(databaseType))
     {
       LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6160"));
       m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6160"), 2);
       valid = false;
     }
    return valid;
  }

  public void listSchemas() throws RCUExecutionException
  {
    // Connection details must be applied before the validator is asked whether the connection step
    // passed.
    m_model.getCommandLineParser().setConnectionDetails(m_model);
    if (!m_model.getStepValidator().isConnectionStepValidated())
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6090"));
      m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6090"), 2);
      // Thrown after the message is shown, so the caller also gets the failure as an exception.
      throw new RCUExecutionException(RCUResource.getMessage("RCU-6090"));
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Connected to database. ");

    String sql ="";
    try
    {
      sql = m_model.getStepValidator().getSQL("LIST_SCHEMAS_SQL_WITHOUT_PREFIX");

      String[] bindingVars= null;
      String schemaPrefixes = m_model.getCommandLineParser().getSchemaPrefixes();
      HashMap<String, String> varsForCSD = new HashMap<String, String>();
      // With prefixes, one placeholder is added per comma-separated prefix; for "DEV,TEST" the
      // query gets "( ?, ? )" appended and bindingVars becomes {"DEV","TEST"}. Without prefixes,
      // bindingVars stays null.
      if (StringUtil.isNotEmpty(schemaPrefixes))
      {
        sql = m_model.getStepValidator().getSQL("LIST_SCHEMAS_SQL_WITH_PREFIX");
        List<String> prefixList = Arrays.asList(schemaPrefixes.split(","));
        StringBuffer sqlBuilder = new StringBuffer(sql + "(");
        for (int i = 0; i < prefixList.size(); i++)
        {
          sqlBuilder.append(" ?");
          if (i != prefixList.size() -1)
          {
            sqlBuilder.append(",");
          }
        }
        sqlBuilder.append(" )");
        sql = sqlBuilder.toString();
        bindingVars= prefixList.toArray(new String[0]);
      }
      // varsForCSD is passed empty, so no values are supplied for substitution.
      sql = VariableSubstUtil
          .substituteVariables(sql, varsForCSD);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Executing SQL : " + sql);
      HashMap<String, String> components = getComponentList(sql, bindingVars);
      if (components != null && components.size() > 0)
      {
        displayComponents(components);
      }
      else
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("NO_VALID_COMPONENTS"));
      }
    }
    catch (Exception e)
    {
      // Failures in building or running the query are logged with the SQL and not rethrown, so the
      // caller sees a normal return.
      LoggingManager.getLogger().log(
          LoggingManager.LEVEL_INTERNAL_ERROR,
          RCUResource.getMessage("RCU-6157", new String[] { sql})
              + " Excepton: ", e);
    }
  }

  private HashMap<String, String> getComponentList(String sql, String[] bindingVariables)
  {
    HashMap<String, String> components = new HashMap<String, String>();
    try
    {
      ArrayList result = m_model.getStepValidator().executeQuery(sql, bindingVariables);
      // The first three entries of the result are skipped; each later entry is read as a string
      // array whose first two cells are the component id and the schema owner.
      if(result.size()>3)
      {
        for(int i = 3 ; i < result.size(); i++)
        {
          String row[] = (String[]) result.get(i);
          if (row[0] != null)
          {
            String compId = row[0];
            String owner = row[1];
            if (compId != null && owner != null)
            {
              // A component with several owners collects them in one string separated by a comma
              // and a space, such as "DEV_MDS, TEST_MDS".
              if (components.containsKey(compId))
              {
                String temp = components.get(compId);
                components.put(compId, temp + ", " + owner.trim());
              }
              else
              {
                components.put(compId.trim(), owner.trim());
              }
            }
          }
        }
      }
    }
    catch (SQLFatalErrorException e)
    {
      // Query failures are logged and the empty map is returned, never null.
      LoggingManager.getLogger().log(
          LoggingManager.LEVEL_INTERNAL_ERROR,
          RCUResource.getMessage("RCU-6157", new String[] { sql})
              + " Exception: ", e);
    }
    catch (InterruptedException e)
    {
      LoggingManager.getLogger().log(
          LoggingManager.LEVEL_INTERNAL_ERROR,
          RCUResource.getMessage("RCU-6157", new String[] { sql})
              + " Exception: ", e);
    }
    return components;
  }

  private void displayComponents(HashMap<String, String> components) throws VariableSubstException, SQLFatalErrorException, InterruptedException
  {
    HashMap<String, String> nonConsolidateList = new HashMap<String, String>();

    if (components == null || components.size() == 0)
    {
      return;
    }
    for (Map.Entry<String, String> entry : components.entrySet())
    {
      String compId = entry.getKey();
      String schemas = entry.getValue();
      // Splitting on "," undoes the grouping join: "DEV_MDS, TEST_MDS" gives "DEV_MDS" and "
      // TEST_MDS", which become two RCUSchema entries.
      List<String> schemaList = new ArrayList<String>(Arrays.asList(schemas.split(",")));
      String nList = "";
      for (String schema : schemaList)
      {
        nList = nList + schema + ",";
        populateRCUSchema(compId, schema, false, false);
      }
      if (StringUtil.isNotEmpty(nList))
      {
        nList = nList.trim();
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Schema List = " + nList);
        // The trailing comma is cut off, so "DEV_MDS, TEST_MDS," is stored as "DEV_MDS, TEST_MDS".
        nonConsolidateList.put(compId, nList.substring(0, nList.length() - 1));
      }
    }
    // In API mode the schemas are already in schemaList, so only the printing is skipped.
    if(Boolean.getBoolean("RCU_API_MODE"))
    {
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"List Schemas invoked in API mode:");
        return;
      }
    }   
    if (nonConsolidateList != null && nonConsolidateList.size() != 0)
    {
      System.out.println("\n" + RCUResource.getMessage("NON_CONSOLIDATED_SCHEMA_LIST_MSG") + "\n");
      System.out.format("\t%-15s %-25s %n", COMP_ID, SCHEMA);
      System.out.format("\t-----------------------------------------------------------------------------------------------%n");
      for (Map.Entry<String, String> entry : nonConsolidateList.entrySet())
      {
        System.out.format("\t%-15s %-25s %n", entry.getKey(), entry.getValue());
      }
      System.out.format("\t-----------------------------------------------------------------------------------------------%n");
    }
  }

  /**
   * The caller in this class passes both flags as false, so each recorded schema is marked neither
   * consolidatable nor consolidated.
   */
  private void populateRCUSchema(String compId, String schemaName, boolean canConsolidate, boolean isConsolidated)
  {
    RCUSchema rcuSchema = new RCUSchema();
    rcuSchema.setCompId(compId);
    rcuSchema.setSchemaName(schemaName);
    rcuSchema.setCanConsolidate(canConsolidate);
    rcuSchema.setConsolidated(isConsolidated);
    schemaList.add(rcuSchema);

  }

  public List<RCUSchema> getSchemaList()
  {
    return schemaList;
  }
}
