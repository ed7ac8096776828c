/*
 * Removes every Recovery Appliance member from a database's Data Guard broker configuration as a
 * job procedure step. execute() connects to the primary database named by the first argument and
 * loads the broker configuration. For each non-appliance member it reads the RedoRoutes property,
 * parses it into a tree of RedoRoutesTreeNode objects, prunes the appliance entries, renders the
 * tree back to text and writes it back through updateRedoRoute(). Only after all members have been
 * handled does it remove the appliances themselves. The writer field is created in execute() and
 * used by updateRedoRoute(), so that method relies on execute() having run first.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBMSOutput;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This is a procedure step class that will remove list of Recovery Appliances from Data Guard configuration.
 */
public class RemoveRAsFromDGConfig extends BrBaseDP implements Function
{
  private static EMLogger m_logger = new EMLogger("RemoveRAsFromDGConfig.class");

  /**
   * Set at the start of execute() and shared with updateRedoRoute(), which writes its broker
   * output and accepted warnings through it.
   */
  JobOutputWriter writer;

  // executes the function
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    // Expects arglist[0] to be the primary database Target; a null repository connection, missing
    // execution data or null arglist makes it skip all work and write only the footer. Any
    // failure, including IllegalArgumentException for bad arguments, is caught at the end and
    // rethrown as a ProcedureException carrying only ex.toString(). The finally block closes the
    // target connection on every path, including the early return when there are no appliances.
    m_logger.info("RemoveRAsFromDGConfig:execute()");
    EMConnection targetConn = null;
    Connection repConn = null;
    try
    {
      // Must come first, because getExecutionContext() is read back when the writer and the config
      // bean are built.
      setExecutionContext(execContext);
      try
      {
        repConn = execContext.getConnection();
      }
      catch(SQLException se)
      {
        throw new ProcedureException(m_resourceBundle.getString("REPO_CONN_FETCH_ERROR"), se);
      }

      Target primaryDBTarget = null;

      execContext.getJobOwner();
      writer = new JobOutputWriter(getExecutionContext(), repConn);

      writer.writeDebugMsgToJobLog(RecUtils.getHeader());

      if (repConn != null)
      {
        ExecutionData execData = execContext.getExecutionData();
        if (execData != null)
        {
          writer.writeDebugMsgToJobLog(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_INITIALIZE"));
          if (arglist != null)
          {
            // The first element must be a Target; a null element also fails instanceof and lands
            // in the else branch.
            if (arglist[0] instanceof Target)
            {
              primaryDBTarget = (Target)arglist[0];
            }
            else
            {
              m_logger.error("RemoveRAsFromDGConfig.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
            }
            if (primaryDBTarget == null)
            {
              m_logger.error("RemoveRAsFromDGConfig.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR_INVALID_TYPE"));
            }

            EMCredentialReference dbCredRef = null;
            try
            {
              // Both credentials must resolve: the database one opens the SQL connection and feeds
              // the config bean, the host one is used only by prepareConfigBean(). A missing one
              // is reported under its own message key.
              dbCredRef = getCredRef(primaryDBTarget, "dbCreds");
              if (dbCredRef == null)
              {
                m_logger.error("RemoveRAsFromDGConfig:execute() unable to retrieve dbhost credentials");
                throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "dbCreds for " + primaryDBTarget.getName() + ":" + primaryDBTarget.getType() + " not found.");
              }
            }
            catch (EMCredentialException ee)
            {
              writer.writeToErrLogAndThrowException("DB_CREDS_NULL_ERROR", new String[] {primaryDBTarget.getName(), primaryDBTarget.getType()}, ee);
            }

            EMCredentialReference hostCredRef = null;
            try
            {
              hostCredRef = getCredRef(primaryDBTarget, "dbHostCreds");
              if (hostCredRef == null)
              {
                m_logger.error("RemoveRAsFromDGConfig:execute() unable to retrieve dbhost credentials");
                throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "dbHostCreds for " + primaryDBTarget.getName() + ":" + primaryDBTarget.getType() + " not found.");
              }
            }
            catch (EMCredentialException ee)
            {
              writer.writeToErrLogAndThrowException("HOST_CREDS_NULL_ERROR", new String[] {primaryDBTarget.getName(), primaryDBTarget.getType()}, ee);
            }

            // create the target connection
            try
            {
              targetConn = DBJobObject.createConnection(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef.getCredential(), repConn);
            }
            catch (Exception e)
            {
              writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN", new String[] {primaryDBTarget.getName(), primaryDBTarget.getType()}, e);
            }

            if (targetConn == null)
            {
              writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN", new String[] {primaryDBTarget.getName(), primaryDBTarget.getType()});
            }

            ConfigBean configBean = null;
            try
            {
              // The repository connection is cast to OracleConnection; a ClassCastException lands
              // in the catch below like any other failure.
              configBean = StandbyUtil.prepareConfigBean(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef,  hostCredRef, getExecutionContext().getServletContext(), (OracleConnection)repConn);
            }
            catch(Exception e)
            {
              writer.writeToErrLogAndThrowException("FETCH_EXISTING_DG_CONFIG_FAIL", new String[] {primaryDBTarget.getName(), primaryDBTarget.getType()},e);
            }
            // Members are split into non-appliance databases, whose RedoRoutes may name
            // appliances, and the appliances themselves.
            ArrayList <DBInfo> normalDBs  = configBean.getNonRAMembers();
            ArrayList <DBInfo> raDBs = configBean.getRAs();
            // With no appliances there is nothing to prune or remove; the footer is written here
            // because this return skips the one at the end.
            if( raDBs == null || raDBs.size() == 0)
            {
              writer.writeDebugMsgToJobLog(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_NO_RA"));
              writer.writeDebugMsgToJobLog(RecUtils.getFooter()+"\n");
              return null;
            }
            // Lowercased so that matching in removeRAFromRedoRoute(), which lowercases each
            // entry's first word, ignores case.
            Set<String> raDBUnqNameLcSet  = new HashSet<>();
            for( int i = 0; i < raDBs.size() ; i++)
            {
              raDBUnqNameLcSet.add( raDBs.get(i).getBrokerName().toLowerCase());
            }
            for( int i = 0; i < normalDBs.size(); i++)
            {
              String currentRedoRoute = null;
              // brokerName is same as db unique name
              String normalDBBrokerName = normalDBs.get(i).getBrokerName();
              try
              {
                // The property is read through the configuration's own connection, while the
                // rewrite later goes through targetConn.
                currentRedoRoute = configBean.getConfigImpl().getMemberProperty("redoroutes", normalDBs.get(i), configBean.getConfigImpl().getConnection());
              }
              catch(VxxStandbyException vxxse)
              {
                writer.writeToErrLogAndThrowException("FETCH_REDO_ROUTE_FAIL", new String[] {normalDBBrokerName} , vxxse);
              }
              if( currentRedoRoute == null || currentRedoRoute.isEmpty() )
              {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_NO_REDO_ROUTES"), new String[] {normalDBBrokerName} ));
                continue;
              }
              else
              {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_CURR_REDO_ROUTES"), new String[] {normalDBBrokerName, currentRedoRoute} ));
              }
              // For source src and route "(LOCAL : (db1 ASYNC, db2 ASYNC))" the tree is src, then
              // "(", then ":" with children LOCAL and a "(" node holding db1 ASYNC and db2 ASYNC.
              RedoRoutesTreeNode root = generateRedoRouteTree( currentRedoRoute, normalDBBrokerName);

              printTreeInDebugLogs(root);

              // If db1 is an appliance, its inner group collapses to the single remaining entry
              // and the route renders as "(LOCAL:db2 ASYNC)".
              removeRAFromRedoRoute(root, raDBUnqNameLcSet);
              printTreeInDebugLogs(root);

              String newRedoRoute = generateRedoRouteFromTree(root);

              // Exact text comparison; rendering writes no spaces around ':' or ',', so "(LOCAL :
              // db1)" renders as "(LOCAL:db1)" and a route whose spacing differs counts as changed
              // and is written back.
              if ( currentRedoRoute.equals(newRedoRoute) )
              {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_NO_RA_IN_REDO_ROUTES"), new String[] {normalDBBrokerName} ));
              }
              else
              {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_NEW_REDO_ROUTES"), new String[] {newRedoRoute} ));
                boolean updated = updateRedoRoute(targetConn, normalDBBrokerName , newRedoRoute);
                if( updated )
                {
                  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("UPDATED_REDO_ROUTES"), new String[] {normalDBs.get(i).getDBTargetInfo().getTargetName(), normalDBs.get(i).getTargetType(), newRedoRoute}));
                }
                else
                {
                  writer.writeToErrLogAndThrowException("ERR_UPDATING_REDO_ROUTES", null);
                }
              }
            }
            // Appliances are removed only after every member's RedoRoutes has been processed, so
            // the routes are already pruned of appliance names when the appliances leave the
            // configuration.
            for( int i =0; i < raDBs.size(); i++)
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_PROGRESS"), new String[] {raDBs.get(i).getBrokerName()} ));
              try
              {
                configBean.removeDatabase(raDBs.get(i), true);
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_CONFIG_SUCCESS"), new String[] {raDBs.get(i).getBrokerName()} ));
              }
              catch (Exception e)
              {
                writer.writeToErrLogAndThrowException("REMOVE_RA_DG_CONFIG_FAIL", new String[] {raDBs.get(i).getBrokerName()} , e);
              }
            }
          }
        }
      }
    }
    catch (Throwable ex)
    {
      m_logger.error("RemoveRAsFromDGConfig:execute(): Exception occured while removing Recovery Appliances from Data Guard configuration: " + ex.getMessage(), ex);
      throw new ProcedureException(ex.toString());
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }

    // Reached only when no exception escaped.
    writer.writeDebugMsgToJobLog(RecUtils.getFooter()+"\n");
    return null;

  } // execute
                                                      
  public boolean updateRedoRoute(EMConnection targetConn, String brokerName, String redoRoute) throws SQLException
  {
    // Returns true when the broker call reports success or one of two accepted warnings, and false
    // for a null connection or any other output; SQL errors propagate to the caller.
    if (targetConn == null)
    {
      m_logger.error("RemoveRAsFromDGConfig updateRedoRoute(): Target connection is null");
      return false;
    }
    m_logger.debug("RemoveRAsFromDGConfig updateRedoRoute(): Broker name: "+ brokerName+ " redo route: "+ redoRoute);
    DBMSOutput dbmsOutput  = null;
    CallableStatement cstmt = null;
    String setRedoRouteSQL ="";

    // Targets older than 21.0.0.0.0 (compareVersions returns -1) get the PL/SQL block from
    // getBrokerString(); newer ones get the script from DGUtil.
    if (VersionUtil.compareVersions(targetConn.getDBVersion(), "21.0.0.0.0", (short)4) == -1)
    {
      setRedoRouteSQL = getBrokerString(brokerName , redoRoute);
    }
    else
    {
      setRedoRouteSQL = DGUtil.getModifyRedoRouteScript(brokerName, redoRoute);
    }
    m_logger.debug("RemoveRAsFromDGConfig updateRedoRoute(): SQL being executed: "+ setRedoRouteSQL);
    try
    {
      dbmsOutput = new DBMSOutput(targetConn);
      // The output buffer is enabled before the call so that show() can read back what the block
      // printed; the result is judged solely from that text.
      dbmsOutput.enable(1000000);
      cstmt = targetConn.prepareCall(setRedoRouteSQL);
      cstmt.execute();
      String output = dbmsOutput.show();
      writer.writeDebugMsgToJobLog("INFO: " + output);
      // The "SUCCESS" test is case-sensitive, while the warning tests upper-case the output and
      // then look for the error number anywhere in it, so a warning naming 16677 or 16723 counts
      // as success but is logged as a warning.
      if(output.contains("SUCCESS"))
      {
        return true;
      }
      else if (output.toUpperCase().contains("WARNING") && output.contains("16677"))
      {
        writer.writeWarningMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_IGNORE_WARN"), new String[] {"ORA-16677"}));
        return true;
      }
      else if (output.toUpperCase().contains("WARNING") && output.contains("16723"))
      {
        writer.writeWarningMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REMOVE_RA_DG_IGNORE_WARN"), new String[] {"ORA-16723"}));
        return true;
      }
      else
      {
        return false;
      }
    }
    finally
    {
      if (dbmsOutput != null)
      {
        dbmsOutput.close();
      }
      JDBCUtil.close(cstmt);
    }
  }
 
  private String getBrokerString(String brokerName, String redoRoute)
  {
    // Builds an anonymous PL/SQL block that looks up the broker object id of the database matching
    // brokerName case-insensitively. If one is found, it sends a DO_CONFIGURE_SITE request setting
    // redoroutes through dbms_drs.do_control, printing the request and the response for
    // updateRedoRoute() to inspect.
    String safeBrokerName = escapeSqlLiteral(brokerName);
    String safeRedoRoute = escapeSqlLiteral(redoRoute);
    StringBuilder modifyRedoRoutes = new StringBuilder ("DECLARE \n")
    .append("dbhandle varchar2(15) := NULL; \n")
    .append("rid integer; \n")
    .append("indoc varchar2(1000); \n")
    .append("outdoc varchar2(4000); \n")
    .append("p integer; \n")
    .append("BEGIN \n")
    ;

    // Both values sit inside single-quoted PL/SQL literals, hence the escaping above; dbhandle is
    // spliced into the XML at run time by the || concatenation inside the literal.
    modifyRedoRoutes.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(safeBrokerName).append("') and attribute = 'DATABASE'; \n")
       .append("if (dbhandle IS NOT NULL) then \n")         
       .append("dbms_output.put_line('Changing RedoRoutes property for database ").append(safeBrokerName).append("'); \n")
       .append("indoc:='<DO_CONFIGURE_SITE>")
       .append("<EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/>")
       .append("<EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"").append(safeRedoRoute).append("\"/>")
       .append("</EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  ")
       .append("\n")
       .append("dbms_output.put_line(indoc); \n")
       .append("p := 1; \n")
       .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
       .append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n")
       .append("end if; \n")
       ;

     modifyRedoRoutes.append("END; \n");
    return modifyRedoRoutes.toString();
  }

  // doubles single quotes so the value stays inside a PL/SQL string literal
  private static String escapeSqlLiteral(String value)
  {
    // For example db'1 becomes db''1; null passes through unchanged.
    return value == null ? null : value.replace("'", "''");
  }

  private void removeRAFromRedoRoute( RedoRoutesTreeNode node, Set<String> raDBUnqNameLcSet)
  {
    // each child is visited once; the node itself is checked again only if removing a child changed its data
    // (no point traversing the children if the node itself is deleted)
    if( node == null )
    {
      return;
    }
    // Only the first space-separated word is compared, so "DB1 ASYNC PRIORITY=1" matches the
    // appliance db1, while group and pair nodes are compared as "(" and ":".
    if( raDBUnqNameLcSet.contains(node.data.trim().split(" ")[0].toLowerCase()))
    {
      node.removeNode();
    }
    else
    {
      if( node == null || node.children == null )
      {
        return;
      }
      // Copied to an array first because removeNode() deletes from and reindexes node.children
      // during the loop; with the copy, a removed child does not cause its next sibling to be
      // skipped.
      RedoRoutesTreeNode [] childNodes = new RedoRoutesTreeNode [node.children.size()];
      for ( int i = 0 ; i < node.children.size(); i++)
      {
        childNodes[i] = node.children.get(i);
      }
      for ( int i = 0 ; i < childNodes.length; i++)
      {
        String existingData = node.data;
        removeRAFromRedoRoute( childNodes[i], raDBUnqNameLcSet);
        // A changed data value means removing the child collapsed this "(" node into its sole
        // remaining entry, so the node is checked again because it now carries a database name
        // that may itself be an appliance.
        if ( !node.data.equals(existingData))
        {
          removeRAFromRedoRoute( node, raDBUnqNameLcSet);
        }
      }
    }
  }
  private RedoRoutesTreeNode generateRedoRouteTree( String redoRoute , String redoRouteSourceDbUniqueName)
  {
    m_logger.debug("RemoveRAsFromDGConfig generateRedoRouteTree(): redoRoute: "+ redoRoute+ " redoRouteSourceDbUniqueName: "+ redoRouteSourceDbUniqueName);
    
    // Delimiters come back as tokens, and the text between them is trimmed and pushed on the stack
    // until a delimiter decides where it belongs; the root holds the source name and is never
    // rendered. The != and peek checks against "(" compare references, which works because every
    // "(" on the stack and in node data is the literal pushed in this method.
    StringTokenizer sTokenizer = new StringTokenizer(redoRoute, "():,", true); 
    Stack<String> stack = new Stack <String>();
    RedoRoutesTreeNode root = new RedoRoutesTreeNode(redoRouteSourceDbUniqueName);
    RedoRoutesTreeNode currNode = root;
    while ( sTokenizer.hasMoreTokens())
    {
       String stToken = sTokenizer.nextToken().trim();
       m_logger.debug("RemoveRAsFromDGConfig generateRedoRouteTree(): stToken: "+ stToken);
       switch (stToken)
       {
         case "":
         case ",":
           continue;
         case "(":
           // In "(LOCAL : db1, (db2, db3))" the pending db1 is attached to the ':' node here, so
           // it stays ahead of the nested group.
           if (currNode.data.equals(":") && !stack.empty() && stack.peek() != "(" )
           {
             // consume the whole leftSide of ":" and then add the leftside as a child node of current
             Stack<String> tempStack = new Stack <String>();
             while( !stack.empty() && stack.peek() != "(")
             {
               tempStack.push(stack.pop());
             }
             while( !tempStack.empty() )
             {
               currNode.addChild(tempStack.pop());
             }
           }
           stack.push("(");
           currNode = currNode.addChild("(");
           break;
         case ")":
           // move the pending tokens of this group into the current node, then leave the group
           Stack<String> tempStack = new Stack <String>();
           while( !stack.empty() && stack.peek() != "(")
           {
             tempStack.push(stack.pop());
           }
           if( !stack.empty() && stack.peek() != "(")
           {
             stack.pop();
           }
           while( !tempStack.empty() )
           {
             currNode.addChild(tempStack.pop());
           }
           // Climbs from the ':' node or the group itself to the enclosing "(" node and then one
           // level more, so a following group becomes a sibling of this one.
           while ( currNode.data != "(")
           {
             currNode = currNode.parent;
           }
           currNode = currNode.parent;
           break;
         case ":":
           currNode = currNode.addChild(":");
           // All pending entries back to the last "(" form the left side, joined by commas: "(a, b
           // : c)" gives a ':' node whose first child is "a,b", with c added when ")" arrives.
           String leftSide = stack.pop();
           while( !stack.empty() && stack.peek() != "(" )
           {
             leftSide = stack.pop() + "," + leftSide;
           }
           m_logger.debug("RemoveRAsFromDGConfig generateRedoRouteTree(): leftSide: "+ leftSide);
           currNode.addChild(leftSide);
           break;
         default:
           stack.push(stToken);
       }
    }
    return root;
  }

  private String generateRedoRouteFromTree(RedoRoutesTreeNode root)
  {
    String redoRoute = "";
    if( root == null)
    {
      return redoRoute;
    }

    // Renders the root's children one after another, so groups for "(LOCAL:db1)" and "(db1:db2)"
    // yield "(LOCAL:db1)(db1:db2)"; a root with no children yields an empty string.
    for( int i =0; i < root.children.size(); i++)
    {
      redoRoute = redoRoute + root.children.get(i).getRedoRoute();
    }

    return redoRoute;
  }
  private void printTreeInDebugLogs( RedoRoutesTreeNode root)
  {
    if(root == null)
    {
      return;
    }
    // Preorder walk that logs each node's index and data before its children and changes nothing.
    m_logger.debug("RemoveRAsFromDGConfig printTreeInDebugLogs(): Index= " + root.index +" Data= " + root.data);
    m_logger.debug("RemoveRAsFromDGConfig printTreeInDebugLogs(): The given node has " + root.children.size()+ " children.");
    for( int i =0; i < root.children.size() ; i++)
    {
      m_logger.debug("RemoveRAsFromDGConfig printTreeInDebugLogs(): Printing "+ i + "th child of Index= " + root.index+ " Data= " + root.data);
      printTreeInDebugLogs(root.children.get(i));
    }
    m_logger.debug("RemoveRAsFromDGConfig printTreeInDebugLogs(): Done printing all child of Index= " + root.index +" Data= " + root.data+ ". Moving back to parent node.");
  }
  /**
   * Parse-tree node whose data is "(" for a group, ":" for a pair whose first child is the left
   * side, or the raw text of one route entry. index must equal the node's position in
   * parent.children, because removal deletes by that index.
   */
  private class RedoRoutesTreeNode
  {
     int index = 0;
     String data;
     RedoRoutesTreeNode parent;
     List<RedoRoutesTreeNode> children;
  
     public RedoRoutesTreeNode(String data)
     {
       this.data = data;
       this.parent = null;
       this.children = new LinkedList<RedoRoutesTreeNode>();
     }
  
     public RedoRoutesTreeNode addChild(String childData)
     {
       // Appends at the end, so index is the old size; the child is returned so callers can
       // descend into it.
       RedoRoutesTreeNode childNode = new RedoRoutesTreeNode(childData);
       childNode.parent = this;
       childNode.index = children.size();
       this.children.add(childNode);
       return childNode;
     }

     public void removeNode()
     {
       // Detaches this node and its subtree, then repairs the parent: sibling indexes are shifted,
       // priorities are renumbered if this node had one, and a group or pair left too small is
       // removed or collapsed in turn, which can cascade upward.
       m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode removeNode(): Removing redo route node with index:"+ index + " data: "+ data);
       // remove the children first, so that the parent do not have to consider parent node of child ( and children of siblings, esp for case of ':')
       for ( int i = 0 ; i < children.size() ; i++)
       {
         children.get(i).removeNodeAndAllChild();
       }
       RedoRoutesTreeNode parent = this.parent;

       // A node that is already detached, or the root, has no slot to delete from; its children
       // have still been removed.
       if( parent == null || parent.children == null || parent.children.size() <= this.index)
       {
         return;
       }

       // Read before detaching so the remaining siblings can be renumbered around it.
       int priority = this.getNodePriority();
       
       parent.children.remove(this.index);
       parent.shiftChildIndexes(this.index);

       if ( priority > 0 )
       {
         parent.rearrangeChildPriorities(priority);
       }

       // For example, removing both destinations of "(LOCAL : db1, db2)" leaves the ':' node with
       // only LOCAL, so it is removed, and then its empty group.
       if ( (parent.data.equals("(") && parent.children.isEmpty() ) || (parent.data.equals(":") && parent.children.size() < 2) )
       {
         // insufficient child, remove the parent as well
         parent.removeNode();
       }
       else if( parent.data.equals("(") && parent.children.size() == 1 && !parent.children.get(0).data.equals(":") )
       {
         // 1 child, replace the parent with its only child
         parent.data = parent.children.get(0).data;
         // The child's own list object is adopted, so the grandchildren keep index values that
         // already match their positions; only their parent pointers need resetting.
         parent.children = parent.children.get(0).children;
         for (int i = 0; i < parent.children.size() ; i++ )
         {
           parent.children.get(i).parent = parent;
         }
       }

     }
     private void removeNodeAndAllChild()
     {
       // Used for descendants of a node being removed: it only unlinks, with no priority
       // renumbering or collapsing, since the whole subtree is going away.
       m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode removeNodeAndAllChild(): Removing redo route node with index:"+ index + " data: "+ data);
       for ( int i = 0 ; i < children.size() ; i++)
       {
         children.get(i).removeNodeAndAllChild();
       }
       RedoRoutesTreeNode parent = this.parent;

       if( parent == null || parent.children == null || parent.children.size() <= this.index)
       {
         return;
       }

       parent.children.remove(this.index);
       parent.shiftChildIndexes(this.index);

     }
     private int getNodePriority()
     {
       // Matches the first "priority", optional spaces, "=" and one digit after lowercasing, and
       // returns that digit: "db2 SYNC PRIORITY = 3" gives 3, and no match gives -1.
       Pattern pattern = Pattern.compile("priority\\s*=\\s*[0-9]");
       Matcher matcher = pattern.matcher(data.toLowerCase());
       if( matcher.find())
       {
         String priorityString = matcher.group().trim();
         return priorityString.charAt(priorityString.length()-1) - '0';
       }
       return -1;
     }
     private void updatePriority(int priority)
     {
       // Only 1 to 8 is accepted, and every priority setting in data is rewritten to the compact
       // "priority=N" form; other values are logged and ignored.
       if ( priority >= 1 && priority <= 8 )
       {
         data = data.replaceAll("(?i)priority\\s*=\\s*[0-9]","priority="+priority);
       }
       else
       {
         m_logger.error("RemoveRAsFromDGConfig.RedoRoutesTreeNode updatePriority(): invalid priority value: "+ priority);
       }
     }
     private void removePriority()
     {
       // Strips the setting together with the whitespace before it, so "db1 ASYNC PRIORITY=1"
       // becomes "db1 ASYNC".
       data = data.replaceAll("\\s*(?i)priority\\s*=\\s*[0-9]","");
     }
     private void rearrangeChildPriorities(int removedPriority)
     {
       m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode rearrangeChildPriorities(): rearranging priorities of children of parent with data: " + data + " index: "+ index + " as a child with prority: "+ removedPriority + " is deleted");
       // Called on the parent after a child with removedPriority is gone; children without a
       // priority count as -1. With db1 priority=1 and db3 priority=3 left after removing priority
       // 2, db3 drops to 2. With db1 and db2 both at priority=1 left, every priority setting is
       // stripped.
       boolean removedPriorityExists = false;
       boolean allHaveOnePriority = true;

       for ( int i = 0 ; i < children.size() ; i++)
       {
         int priority = children.get(i).getNodePriority();
         if( priority > 1)
         {
           allHaveOnePriority = false;
         }
         if ( priority == removedPriority)
         {
           removedPriorityExists = true;
         }
       }
       
       if ( removedPriorityExists )
       {
         // newly removed node does not affect priorities. No need of shifting or rearranging
         return;
       }
       else if ( allHaveOnePriority )
       {
         // if all child have priority =1, then remove priority attributes from all child
         m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode rearrangeChildPriorities (): All children have priority 1, removing priority attributes from all child");
         for ( int i = 0 ; i < children.size() ; i++)
         {
           children.get(i).removePriority();
         }
       }
       else
       {
         // if there is no child with newly removedPriority, then all child with priority > removedPriority, should be reduced by 1
         for ( int i = 0 ; i < children.size() ; i++)
         {
           int priority = children.get(i).getNodePriority();
           if ( removedPriority != -1 && priority > removedPriority )
           {
             m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode rearrangeChildPriorities (): reducing priority of "+children.get(i).data);
             children.get(i).updatePriority(priority-1);
           }
         }
       }
     }
     private void shiftChildIndexes(int index)
     {
       m_logger.debug("RemoveRAsFromDGConfig.RedoRoutesTreeNode shiftChildIndexes(): rearranging indexes of children of parent with data: " + data + " index: "+ index + " as a child with index: "
         + index + " is deleted");
       // Starts at the removed position because earlier siblings keep their indexes.
       for( int i = index ; i < children.size() ; i++)
       {
         children.get(i).index = i;
       }
     }
     public String getRedoRoute()
     {
       // Leaves render with a trailing comma, and each container strips its last one: a ':' node
       // with children LOCAL, db1 and db2 renders "LOCAL:db1,db2", and its "(" parent wraps it as
       // "(LOCAL:db1,db2)". The ':' case reads children.get(0), so it needs at least one child.
       switch (data)
       {
         case "(":
           String tempStr = "(";
           for( int i =0; i < this.children.size(); i++)
           {
             tempStr = tempStr + this.children.get(i).getRedoRoute();
           }
           if (tempStr.charAt(tempStr.length()-1) == ',' )
           {
             tempStr= tempStr.substring(0, tempStr.length()-1);
           }
           return tempStr+")";
         case ":":
           tempStr = this.children.get(0).getRedoRoute();
           if (tempStr.charAt(tempStr.length()-1) == ',' )
           {
             tempStr = tempStr.substring(0, tempStr.length()-1);
           }
           tempStr = tempStr+":";
           for( int i =1; i < this.children.size(); i++)
           {
             tempStr = tempStr + this.children.get(i).getRedoRoute();
           }
           if (tempStr.charAt(tempStr.length()-1) == ',' )
           {
             tempStr= tempStr.substring(0, tempStr.length()-1);
           }
           return tempStr;
         default:
           return data+",";
       }
     }

  }
}
