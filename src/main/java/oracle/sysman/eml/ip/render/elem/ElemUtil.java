package oracle.sysman.eml.ip.render.elem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.encode.EMEncodeException;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.render.IPRenderController;
import oracle.sysman.eml.ip.render.PreviewRenderBean;
import oracle.sysman.eml.ip.render.elem.emr.TPSelector.TPSelectorBean;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.eml.ip.render.util.IPCacheManager;
import oracle.sysman.eml.ip.render.util.IPTimeFrameDecode;
import oracle.sysman.eml.ip.rep.IPRepository;
import oracle.sysman.resources.eml.ip.IPMsg;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

/******************************************************************************
 * This class ElemUtil
 * Utility class for report elements.
 ******************************************************************************/
public class ElemUtil
{

  private static final String DELIMITER = ";";

  /**
   * Given a request object and hashmap get the parameter value of the provided name
   * from the request object and store in the map.
   *
   * @param request Request object.
   * @param paramMap HashMap object to update.
   * @param paramName The parameter name string.
   * @return void.
   */
  public static void updateMap( HttpServletRequest request, HashMap paramMap, String paramName )
  {
    if ( request == null || paramMap == null || paramName == null )
    {
      return;
    }

    // Only the first value of a repeated parameter is stored, and an absent parameter leaves any
    // existing map entry in place.
    Object o = request.getParameter( paramName );

    if ( o != null )
    {
      paramMap.put( paramName, o );
    }
  }

  /**
   * Clear the session attribute values for the passed in attribute names.
   *
   * @param session HttpSession object.
   * @param attributes String[] of attribute names.
   * @return void.
   */
  public static void clearSessionAttributes( HttpSession session, String[] attributes )
  {
    // Setting each attribute to null removes it from the session.
    for (int i = 0; i < attributes.length; i++)
    {
      session.setAttribute( attributes[i], null );
    }
  }

  /**
   * Parse a String of tokens occurring between the delimiter ampersand "&" and add the tokens
   * to the vector passed in as input.
   *
   * @param v Vector object to add the tokens.
   * @param strTokensIn String of delimited tokens.
   * @return void.
   */
  public static void parseTokensToVector( Vector v, String strTokensIn )
  {
    parseTokensToVector( v, strTokensIn, "&" );
  }

  /**
   * Parse a String of tokens occurring between the delimiter delim and add the tokens
   * to the vector passed in as input.
   *
   * @param v Vector object to add the tokens.
   * @param strTokensIn String of delimited tokens.
   * @param delim delimiter String
   * @return void.
   */
  public static void parseTokensToVector( Vector v, String strTokensIn, String delim )
  {
    if ( strTokensIn == null )
    {
      return;
    }

    // Delimiters are not returned as tokens and consecutive delimiters yield no empty tokens. For
    // example, "a&&b" adds "a" and "b".
    StringTokenizer strTokenizer = new StringTokenizer( strTokensIn, delim, false );
    try
    {
      while ( strTokenizer.hasMoreTokens() )
      {
        String strToken = strTokenizer.nextToken();
        v.addElement( strToken );
      }
    }
    catch (NoSuchElementException e)
    {
    }
  }

  /**
   * Parses a Vector of tokens and return an ampersand delineated String of those tokens.
   *
   * @param vIn Vector object to parse.
   * @return String with ampersand(&) delineated String.
   */
  public static String parseVectorToTokens( Vector vIn )
  {
    return parseVectorToTokens( vIn, "&" );
  }

  /**
   * Parses a Vector of tokens and return a delim delineated String of those tokens.
   *
   * @param vIn Vector object to parse.
   * @param delim the delimiter char string
   * @return String with delim delineated String.
   */
  public static String parseVectorToTokens( Vector vIn, String delim )
  {
    // Every token is followed by the delimiter, including the last one. For example, ["a","b"]
    // gives "a&b&" and an empty vector gives "". Parsing the result back drops the trailing
    // delimiter.
    StringBuffer str = new StringBuffer( "" );
    for (int i = 0; i < vIn.size(); i++)
    {
      String token = (String) vIn.elementAt( i );
      str.append( token );
      str.append( delim );
    }
    return str.toString();
  }

  /**
   * Binds parameter values from the provided hashmap to the provided
   * prepared statement. The params are looked
   * up by bindVarX where X = 1..N. The lookup starts at 1 and will stop 
   * when there are no more for X. It returns the index following the last
   * bound bind variable. 
   *
   * @param stmt PreparedStatement to bind.
   * @param params Hashmap of parameters to bind to the prepared statement.
   * @return int the next free bind index.
   */
  private static int bindParameters( PreparedStatement stmt, HashMap params ) throws SQLException
  {
    // Returns the first free index after the bound values, so callers can append further binds.
    // With no bindVar1 it returns 1 and binds nothing.
    int i = 1;
    // Clearing first means a statement reused for a second call never carries values left over
    // from the previous bind.
    stmt.clearParameters();

    while (true)
    {
      String bindVar = (String) params.get( "bindVar" + i );
      if ( bindVar == null )
      {
        return i;
      }
      stmt.setString( i, bindVar );
      i++;
    }// end of while (true)

  }

  /**
   * Will attempt to look for a set of pre-defined tokens, and if found bind the sql statement.
   * These tokens allow sql query re-use among report elements and metrics.
   * 
   * The returned PreparedStatement needs to be closed after the caller is done using it.
   *
   * @param conn java.sql.Connection database connection to use.
   * @param params HashMap of elements parameters.
   * @param targets the list of targets.
   * @param query the OriginalSQL statement.
   * @return PreparedStatement the bound PreparedStatement.
   * @throws SQLException if any error occurs.
   *
   * @see ElemUtil#getStatementWithBinding(Locale, Connection, HashMap, IPTarget[], String)
   *
   */
  public static PreparedStatement getStatementWithTargetBinding( Connection conn,
      HashMap params, IPTarget[] targets, String query )
    throws SQLException
  {
    return getStatementWithTargetBinding( null, conn, params, targets, query );
  }

  /**
   * Will attempt to look for a set of pre-defined tokens, and if found bind the sql statement.
   * These tokens allow sql query re-use among report elements and metrics.
   *
   * The returned PreparedStatement needs to be closed after the caller is done using it.
   *
   * @param locale Locale to use to get the translated text.
   * @param conn java.sql.Connection database connection to use.
   * @param params HashMap of elements parameters.
   * @param targets the list of targets.
   * @param query the OriginalSQL statement.
   * @return PreparedStatement the bound PreparedStatement.
   * @throws SQLException if any error occurs.
   *
   * @see ElemUtil#getStatementWithBinding(Locale, Connection, HashMap, IPTarget[], String)
   *
   */
  public static PreparedStatement getStatementWithTargetBinding( Locale locale, Connection conn,
      HashMap params, IPTarget[] targets, String query )
    throws SQLException
  {
    return getStatementWithTargetBinding( locale, null, conn, params, targets, query );
  }

  /**
   * Will attempt to look for a set of pre-defined tokens, and if found bind the sql statement.
   * These tokens allow sql query re-use among report elements and metrics.
   *
   * The returned PreparedStatement needs to be closed after the caller is done using it.
   *
   * @param locale Locale to use to get the translated text.
   * @param dlfLocale Locale to use to set the selected language informtion.
   * @param conn java.sql.Connection database connection to use.
   * @param params HashMap of elements parameters.
   * @param targets the list of targets.
   * @param query the OriginalSQL statement.
   * @return PreparedStatement the bound PreparedStatement.
   * @throws SQLException if any error occurs.
   *
   * @see ElemUtil#getStatementWithBinding(Locale, Locale, Connection, HashMap, IPTarget[], String)
   *
   */
  public static PreparedStatement getStatementWithTargetBinding( Locale locale, Locale dlfLocale, Connection conn,
      HashMap params, IPTarget[] targets, String query )
    throws SQLException
  {
    PreparedStatement stmt = null;

    // Queries that contain ??EMIP_BIND_ tokens are handled entirely by getStatementWithBinding.
    // The flag-driven binding below applies only when that method returns null.
    stmt = getStatementWithBinding( locale, dlfLocale, conn, params, targets, query );
    if ( stmt != null )
    {
      return stmt;
    }

    // find out if sql will deal with all the targets or only one at a time
    try
    {
      String doBindTarget = (String) params.get( "oracle.sysman.eml.ip.render.elem.sqlStatement.bindSingleTarget" );
      String doBindTargets = (String) params.get( "oracle.sysman.eml.ip.render.elem.sqlStatement.bindMultiTargets" );

      boolean isPlSql = false;
      if ( params.get( "oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql" ) != null &&
           "true".equalsIgnoreCase( (String) params.get( "oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql" ) ) )
      {
        isPlSql = true;
      }

      // oracle.sysman.eml.ip.render.elem.sqlStatement.bindSingleTarget indicates that the
      // sql query will handle one target at a time.
      // if neither flag is set, only the bindVar parameters are bound
      if ( doBindTarget != null && doBindTarget.equalsIgnoreCase( "true" ) &&
           null != targets && targets.length > 0 )

      {
        // if plsql bind array of targets, else bind one target
        if ( isPlSql )
        {
          // The PL/SQL form expects a fixed slot layout: 1 is the result cursor (registered
          // below), 2 is the target GUID array, and 3 and 4 are the start and end timestamps.
          stmt = (OracleCallableStatement) conn.prepareCall( query );
          ((OraclePreparedStatement) stmt).clearParameters();

          ARRAY tgtArray = null;
          // bind the target params
          RAW[] tgtList = new RAW[0];
          if ( targets != null && targets.length > 0 )
          {
            tgtList = new RAW[targets.length];
            for (int i = 0; i < targets.length; i++)
            {
              // Each target ID is converted from its ASCII characters into RAW bytes for the
              // MGMT_IP_TGT_GUID_ARRAY collection type. For N targets the array has N elements.
              tgtList[i] = new RAW( StringUtil.asciiStringToByteArray( targets[i].getID() ) );
            }
          }
          ArrayDescriptor tgtDesc =
            ArrayDescriptor.createDescriptor( "MGMT_IP_TGT_GUID_ARRAY", conn );
          tgtArray = new ARRAY( tgtDesc, conn, tgtList );
          ((OracleCallableStatement) stmt).setARRAY( 2, tgtArray );
          // else bind the parameters
        }
        else
        {
          stmt = conn.prepareStatement( query );

          int idx = bindParameters( stmt, params );

          // bind the first target after the bindVar parameters
          // if the query has any placeholder
          if ( query.indexOf( "?" ) != -1 )
          {
            stmt.setString( idx, targets[0].getID() );
          }
        }
      }
      else if ( doBindTargets != null && doBindTargets.equalsIgnoreCase( "true" ) &&
           null != targets && targets.length > 0 )
      {
        // if pl/sql then bind is on the array of targets, otherwise we have
        // to append to the list and build the query on the fly
        if ( isPlSql )
        {
          stmt = (OracleCallableStatement) conn.prepareCall( query );

          ARRAY tgtArray = null;
          // bind the target params
          RAW[] tgtList = new RAW[0];
          if ( targets != null && targets.length > 0 )
          {
            tgtList = new RAW[targets.length];
            for (int i = 0; i < targets.length; i++)
            {
              tgtList[i] = new RAW( StringUtil.asciiStringToByteArray( targets[i].getID() ) );
            }
          }
          ArrayDescriptor tgtDesc =
            ArrayDescriptor.createDescriptor( "MGMT_IP_TGT_GUID_ARRAY", conn );
          tgtArray = new ARRAY( tgtDesc, conn, tgtList );
          ((OracleCallableStatement) stmt).setARRAY( 2, tgtArray );
        }
        else
        {
          ArrayList tgtList = new ArrayList();
          // Only the last "?" in the query is expanded into the target list. Any earlier "?"
          // placeholders are filled by bindParameters, so the bindVar values must correspond to
          // the placeholders before it.
          int idx = query.lastIndexOf( "?" );
          int idxEnd;
          int bindIdx = 0;

          // If the query contains no "?", no statement is prepared here. The check after this
          // branch then prepares the unmodified query with nothing bound.
          if ( idx != -1 )
          {
            // replace the last ? with one hextoraw(?) per target
            StringBuffer tgts = new StringBuffer();
            for (int i = 0; i < targets.length; i++)
            {
              tgts.append( "hextoraw(?)" );
              tgtList.add( targets[i].getID() );
              if ( i < targets.length - 1 )
              {
                tgts.append( "," );
              }
              bindIdx++;
            }
            StringBuffer sb = new StringBuffer( query.length() + tgts.length() );
            sb.append( query.substring( 0, idx ) );
            sb.append( tgts );
            sb.append( query.substring( idx + 1 ) );
            query = sb.toString();

            stmt = conn.prepareStatement( query );
            // The bindVar parameters are bound first because they precede the expanded target
            // placeholders in the rewritten query.
            idxEnd = bindParameters( stmt, params );

            int tgtIdx = 1;
            for (int i = 0; i < bindIdx; i++)
            {
              stmt.setString( idxEnd + i, (String) tgtList.get( i ) );
            }

          }// end of if (idx != -1)
        }// end of else nonplsql

      }// end of else if ( doBindTargets ..)
      else
      {
        stmt = conn.prepareStatement( query );
        bindParameters( stmt, params );
      }
      
      // This runs for both the single-target and multi-target PL/SQL branches. It fills the cursor
      // and the date slots on top of the target array bound in slot 2.
      if ( isPlSql )
      {
        ((OracleCallableStatement) stmt).registerOutParameter( 1, OracleTypes.CURSOR );

        String dateRangeText = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimePeriodParam" );
        String timeZone = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimezoneRegion" );
        java.util.Date saveOrGenTime = (java.util.Date) params.get( "saveOrGenTimeParam" );
        String saveOrGenTimeZone = (String) params.get( "saveOrGenTimeZoneParam" );

        IPTimeFrameDecode timeframe = new IPTimeFrameDecode( dateRangeText, timeZone,
            saveOrGenTime, saveOrGenTimeZone );
        
        java.sql.Date sdt;
        java.sql.Date edt;
        // Relative ranges use the relative start and end dates. A custom range, or a null type,
        // uses the absolute dates.
        if ( timeframe.getTimeRangeType() != null &&
             !"byCustom".equals( timeframe.getTimeRangeType() ) )
        {
          sdt = timeframe.getRelativeStartDate();
          edt = timeframe.getRelativeEndDate();
        }
        else
        {
          sdt = timeframe.getStartDate();
          edt = timeframe.getEndDate();
        }
        
        Timestamp sts = null;
        // A null date is bound as a SQL NULL timestamp instead of being dereferenced.
        if ( sdt != null )
        {
          sts = new Timestamp( sdt.getTime() );
        }
        
        Timestamp ets = null;
        if ( edt != null )
        {
          ets = new Timestamp( edt.getTime() );
        }
        
        stmt.setTimestamp( 3, sts );
        stmt.setTimestamp( 4, ets );
      }
      
      // Only the multi-target non-PL/SQL path with no "?" reaches this point with no statement.
      if (stmt == null)
      {
        stmt = conn.prepareStatement( query );
      }
    }
    catch (Exception e)
    {
      JDBCUtil.close( stmt );
      if ( e instanceof SQLException )
      {
        throw (SQLException) e;
      }
      throw (SQLException) new SQLException( e.toString() ).initCause( e );
    }

    return stmt;
  }

  /**
   * Will attempt to look for a set of pre-defined tokens, and if found bind the sql statement.
   * These tokens allow sql query re-use among report elements and metrics.
   *
   * The returned PreparedStatement needs to be closed after the caller is done using it.
   *
   * @param locale Locale to use to get the translated text.
   * @param conn java.sql.Connection database connection to use.
   * @param params HashMap of elements parameters.
   * @param targets the list of targets.
   * @param query the OriginalSQL statement.
   * @return PreparedStatement the bound PreparedStatement, or null if the query has no tokens.
   * @throws SQLException if any error occurs.
   *
   *
   *  Pre-defined tokens:
   *  ??EMIP_BIND_ is used to find these defined tokens.
   *  ??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS?? is replaced with one ? per target,
   *  separated by commas, each bound to the GUID of the target.
   *
   *  ??EMIP_BIND_TARGET_GUID?? is replaced with ? and bound to the GUID of the first target
   */
  public static PreparedStatement getStatementWithBinding( Locale locale, Connection conn, HashMap params,
      IPTarget[] targets, String query )
    throws SQLException
  {
    return getStatementWithBinding( locale, locale, conn, params, targets, query );
  }

  /**
   * Will attempt to look for a set of pre-defined tokens, and if found to bind the sql statement.
   * These tokens allow sql query re-use among report elements and metrics.
   *
   * The returned PreparedStatement needs to be closed after the caller is done using it.
   *
   * @param locale Locale to use to get the translated text.
   * @param dlfLocale Locale to use to set the selected language informtion.
   * @param conn java.sql.Connection database connection to use.
   * @param params HashMap of elements parameters.
   * @param targets the list of targets.
   * @param query the OriginalSQL statement.
   * @return PreparedStatement the bound PreparedStatement, or null if the query has no tokens.
   * @throws SQLException if any error occurs.
   *
   *
   *  Pre-defined tokens:
   *  ??EMIP_BIND_ is used to find these defined tokens.
   *  ??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS?? is replaced with one ? per target,
   *  separated by commas, each bound to the GUID of the target.
   *
   *  ??EMIP_BIND_TARGET_GUID?? is replaced with ? and bound to the GUID of the first target
   *
   *  ??EMIP_BIND_START_DATE?? is replaced with cast(? as date)
   *
   *  ??EMIP_BIND_END_DATE?? is replaced with cast(? as date)
   *
   *  ??EMIP_BIND_TIMEZONE_REGION?? is bound to the time zone region
   *
   *  ??EMIP_BIND_PARAM1?? is bound to the parameter bindVar1
   *
   */
  public static PreparedStatement getStatementWithBinding( Locale locale, Locale dlfLocale, Connection conn, HashMap params,
      IPTarget[] targets, String query )
    throws SQLException
  {
    if (locale == null)
    {
      // A null locale falls back to the JVM default. A null dlfLocale then follows locale, so the
      // two-locale overload is always given non-null values.
      locale = Locale.getDefault();
    }

    if (dlfLocale == null)
    {
      dlfLocale = locale;
    }

    // if there aren't any generic tokens in the sql query
    // no statement is prepared here
    if ( query.indexOf( "??EMIP_BIND_" ) == -1 )
    {
      return null;
    }

    ArrayList bindVars = new ArrayList();
    StringBuffer buff = new StringBuffer( query );
    int start;
    int end;
    int offset = 0;

    // used with the IPTimeFrameDecode class to help pass time ranges
    // around given that they are now representations of the date values
    String dateRangeText = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimePeriodParam" );
    String timeZone = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimezoneRegion" );
    java.util.Date saveOrGenTime = (java.util.Date) params.get( "saveOrGenTimeParam" );
    String saveOrGenTimeZone = (String) params.get( "saveOrGenTimeZoneParam" );
    IPTimeFrameDecode timeframe = new IPTimeFrameDecode( dateRangeText, timeZone,
        saveOrGenTime, saveOrGenTimeZone );

    // replace all tags with ? (instanceof TAGS)
    // & keep track of all values to bind
    // TAG name like ??EMIP_BIND_TARGET_GUID??
    // TAG name like ??EMIP_BIND_PARAM1??
    while (true)
    {
      start = buff.indexOf( "??EMIP_BIND_" );

      if ( start == -1 )
      {
        // there aren't anymore tokens, we are done processing tokens
        break;
      }

      // The search for the closing "??" starts after the prefix, so the leading "??" of the same
      // token is not matched as its terminator.
      end = buff.indexOf( "??", start + "??EMIP_BIND_".length() );

      // oops an unterminated token
      if ( end == -1 )
      {
        // An unterminated token abandons the whole statement with null, even if some tokens were
        // already replaced.
        return null;
      }
      end += "??".length();

      String token = buff.substring( start, end );

      // should return a single comma separated binding list
      // should only be used once in query and that should happen
      // in an "in list (...)" clause or at end sorta like an expr..
      if ( token.equals( "??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS??" ) )
      {
        StringBuffer tgts = new StringBuffer();
        // If targets is null this throws before any statement is prepared, and the exception
        // propagates unchecked. Zero targets replaces the token with an empty string.
        for (int i = 0; i < targets.length; i++)
        {
          tgts.append( "?" );
          if ( i < targets.length - 1 )
          {
            tgts.append( "," );
          }

          // Every target gets its own entry: the token text with the target's index appended, for
          // example "...GUIDS??0", "...GUIDS??1". The bind loop uses that suffix to pick which
          // target's ID to bind.
          bindVars.add( token + i );
        }
        // replace token with the comma separated list of ?
        buff.replace( start, end, tgts.toString() );
      }
      else if ( token.equals( "??EMIP_BIND_START_DATE??" ) ||
                token.equals( "??EMIP_BIND_END_DATE??" ) )
      {
        bindVars.add( token );
        // Dates are bound as timestamps and cast to DATE in SQL.
        buff.replace( start, end, "cast(? as date)" );
      }
      else
      {
        bindVars.add( token );
        // replace token with "?"
        buff.replace( start, end, "?" );
      }
    }// end of while (true)

    OraclePreparedStatement stmt = null;
    // The bundle is loaded before the try block, so a missing bundle fails without a statement to
    // close.
    ResourceBundle rb = ResourceBundle.getBundle( IPMsg.class.getName(), locale );
    try
    {
      boolean isPlSql = false;
      if ( params.get( "oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql" ) != null &&
           "true".equalsIgnoreCase( (String) params.get( "oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql" ) ) )
      {
        isPlSql = true;
      }

      if (isPlSql)
      {
        stmt = (OracleCallableStatement) conn.prepareCall( buff.toString() );
        stmt.clearParameters();
      }
      else
      {
        stmt = (OraclePreparedStatement) conn.prepareStatement( buff.toString() );
      }

      // bind the value of each token in order
      for (int i = 0; i < bindVars.size(); i++)
      {
        String bindVar = (String) bindVars.get( i );

        // This check uses startsWith because the index suffix follows the token text. The suffix
        // is always present, since each entry was added with token + i.
        if ( bindVar.startsWith( "??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS??" ) )
        {
          String idxString = bindVar.substring(
              "??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS??".length() );
          int idx = 0;
          if ( idxString != null && idxString.length() > 0 )
          {
            idx = Integer.parseInt( idxString );
            if ( targets != null &&
                 targets.length > idx &&
                 targets[idx] != null )
            {
              stmt.setString(i + 1, targets[idx].getID());
            }
            else
            {
              stmt.setString( i + 1, null );
            }
          }
          else
          {
            stmt.setString( i + 1, null );
          }
        }
        else if ( bindVar.equals( "??EMIP_BIND_TARGET_GUID??" ) )
        {
          if ( targets != null && targets.length > 0 && targets[0] != null )
          {
            RAW tgt = new RAW( StringUtil.asciiStringToByteArray( targets[0].getID() ) );
            // The first target's GUID is bound as RAW here, whereas the comma-separated form binds
            // GUIDs as strings.
            stmt.setRAW( i + 1, tgt );
          }
          else
          {
            stmt.setString( i + 1, null );
          }
          
        }
        else if ( bindVar.startsWith( "??EMIP_BIND_PARAM" ) )
        {
          // the number after the prefix selects the bindVar parameter
          int start1 = bindVar.indexOf( "??EMIP_BIND_PARAM" ) +
                       "??EMIP_BIND_PARAM".length();
          // The digits between the prefix and the closing "??" choose the parameter. For example,
          // ??EMIP_BIND_PARAM2?? binds params "bindVar2", or NULL if that key is absent.
          String s = bindVar.substring( start1, bindVar.length() - "??".length() );
          String value = (String) params.get( "bindVar" + s );
          stmt.setString( i + 1, value );
        }
        else if ( bindVar.equals( "??EMIP_BIND_START_DATE??" ) )
        {
          // A clone is used so that a time zone adjustment for the start date does not change the
          // shared timeframe that the end date also reads.
          IPTimeFrameDecode timeframeStart = (IPTimeFrameDecode) timeframe.clone();
          
          // Adjusting to a target's time zone only makes sense for exactly one target. Zero or
          // several targets is rejected with a localized error.
          if ( params.get( "oracle.sysman.eml.ip.render.elem.adjustTimes" ) != null )
          {            
            if (targets == null || targets.length != 1)
            {
              throw new SQLException(rb.getString("ERR_CANNOT_ADJUST_START_TIME"));
            }
            timeframeStart.adjustToTZ(targets[0].getTZ());
          }
          
          java.sql.Date dt = null;
          // The type is taken from the adjusted copy, but the byCustom test reads the original.
          // Both derive from the same clone source.
          if (timeframeStart.getTimeRangeType() != null && 
              !"byCustom".equals(timeframe.getTimeRangeType()))
          {
            dt = timeframeStart.getRelativeStartDate();
          }
          else
          {
            dt = timeframeStart.getStartDate();
          }
          Timestamp ts = null;
          if ( dt != null )
          {
            ts = new Timestamp( dt.getTime() );
          }
          stmt.setTimestamp( i + 1, ts );
        }
        else if ( bindVar.equals( "??EMIP_BIND_END_DATE??" ) )
        {
          IPTimeFrameDecode timeframeEnd = (IPTimeFrameDecode) timeframe.clone();
          
          if ( params.get( "oracle.sysman.eml.ip.render.elem.adjustTimes" ) != null )
          {
            if (targets == null || targets.length != 1)
            {
              throw new SQLException(rb.getString("ERR_CANNOT_ADJUST_END_TIME"));
            }
            timeframeEnd.adjustToTZ(targets[0].getTZ());
          }

          java.sql.Date dt = null;
          if (timeframeEnd.getTimeRangeType() != null &&
              !"byCustom".equals(timeframe.getTimeRangeType()))
          {
            dt = timeframeEnd.getRelativeEndDate();
          }
          else
          {
            dt = timeframeEnd.getEndDate();
          }
          Timestamp ts = null;
          if ( dt != null )
          {
            ts = new Timestamp( dt.getTime() );
          }
          stmt.setTimestamp( i + 1, ts );
        }
        else if ( bindVar.equals( "??EMIP_BIND_TIMEZONE_REGION??" ) )
        {
          String tzr = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimezoneRegion" );
          if (tzr == null)
          {
            // With no region in params, the JVM's default zone ID is bound.
            TimeZone tz = TimeZone.getDefault();
            tzr = tz.getID();
          }
          stmt.setString( i + 1, tzr );
        }
        else if ( bindVar.equals( "??EMIP_BIND_RESULTS_CURSOR??" ) )
        {
          ((OracleCallableStatement) stmt).registerOutParameter( i + 1, OracleTypes.CURSOR );
        }

        // We could have use the bindVar.startsWith but we would have to chop off the
        // params list so I just put a distinct name for it.
        else if ( bindVar.equals( "??EMIP_BIND_TARGET_GUID_ARRAY??" ) )
        {
          ARRAY tgtArray = null;
          // bind the target params
          RAW[] tgtList = new RAW[0];
          if ( targets != null && targets.length > 0 )
          {
            tgtList = new RAW[targets.length];
            for (int idx = 0; idx < targets.length; idx++)
            {
              tgtList[idx] = new RAW( StringUtil.asciiStringToByteArray( targets[idx].getID() ) );
            }
          }
          ArrayDescriptor tgtDesc =
            ArrayDescriptor.createDescriptor( "MGMT_IP_TGT_GUID_ARRAY", conn );
          // An empty or null target list still binds an empty array, not NULL.
          tgtArray = new ARRAY( tgtDesc, conn, tgtList );
          ((OracleCallableStatement) stmt).setARRAY( i + 1, tgtArray );
        }
        else if ( bindVar.equals( "??EMIP_BIND_LOCALE_LANGUAGE??" ) )
        {
          // dlfLocale, not locale, chooses the bound language. locale only selects the resource
          // bundle for error messages.
          String languageCode = dlfLocale.getLanguage();
          if (languageCode == null || languageCode.trim().length() == 0) 
          {
            // An empty language code falls back to "en", so the bound value is never blank.
            languageCode = "en";
          }
          stmt.setString( i + 1, languageCode );
        }
        else if ( bindVar.equals( "??EMIP_BIND_LOCALE_COUNTRY??" ) )
        {
          String countryCode = dlfLocale.getCountry();
          if (countryCode == null || countryCode.trim().length() == 0) 
          {
            // a space is bound as a place holder for an empty country
            countryCode = " ";
          }
          stmt.setString( i + 1, countryCode );
        }
      }// end of for (int i = 0; i < bindVars.size(); i++)

    }
    catch (Exception e)
    {
      // Make sure to close the prepared statement
      // if an exception occurred.
      JDBCUtil.close( stmt );
      if ( e instanceof SQLException )
      {
        throw (SQLException) e;
      }
      throw (SQLException) new SQLException( e.toString() ).initCause( e );
    }

    return stmt;
  }

  /**
   * Given a HTTP request object and a PageSegmentContext object, and the prefix "bindVar" and
   * then a counter from 1..N, bind the request params (bindVarX) to the supplied PageSegmentContext
   * object.
   *
   * @param request HttpServletRequest object.
   * @param pageSegmentContext PageSegmentContext object.
   * @return void.
   */
  public static void setBindParameterContext( HttpServletRequest request,
      PageSegmentContext pageSegmentContext )
  {
    int i = 1;
    while (true)
    {
      // Copying stops at the first missing bindVarN. Nothing is stored when pageSegmentContext or
      // its render context is null, but the loop still walks every parameter.
      String bindVar = request.getParameter( "bindVar" + i );
      if ( bindVar == null )
      {
        return;
      }

      if ( pageSegmentContext != null )
      {
        ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext( pageSegmentContext );
        if ( renderCtx != null )
        {
          renderCtx.getParameters().put( "bindVar" + i, bindVar );
        }
      }
      i++;
    }// end of while true
  }

  /**
   * Given an IPReport object, get the timeperiod text. The timeperiod text is a string of
   * dynamic time range info. This function looks up the timeperiod text from the report hashmap.
   *
   * @param report IPReport object.
   * @return String the timeperiod text.
   */
  public static String getReportTimePeriodText( IPReport report )
  {
    return (String) report.getParameters().get( "oracle.sysman.eml.ip.render.elem.TimePeriodParam" );
  }

  /**
   * Given an IPReport object, set the timeperiod text. The timeperiod text is a string of
   * dynamic time range info. This function sets the timeperiod text to the report hashmap.
   *
   * @param report IPReport object.
   * @param text String timeperiod text.
   */
  public static void setReportTimePeriodText( IPReport report, String text )
  {
    // An empty or null time period is stored as "0:0". getTimePeriodDisplayString shows that value
    // as the last 24 hours.
    if ( text == null || text.length() == 0 )
    {
      text = "0:0";
    }
    report.getParameters().put( "oracle.sysman.eml.ip.render.elem.TimePeriodParam", text );
  }

  /**
   * Given an IPReport object, get the timeperiod timezone region. This function looks up 
   * the timezone region from the report hashmap.
   *
   * @param report IPReport object.
   * @return String time zone region
   */
  public static String getReportTimeZone( IPReport report )
  {
    return (String) report.getParameters().get( "oracle.sysman.eml.ip.render.elem.TimezoneRegion" );
  }

  /**
   * Given an HashMap object, get the timeperiod timezone region. This function looks up 
   * the timezone region from the hashmap, defaulting to the default time zone.
   *
   * @param params HashMap object.
   * @return String time zone region
   */
  public static String getElementTimeZone( HashMap params )
  {
    String tz = (String) params.get( "oracle.sysman.eml.ip.render.elem.TimezoneRegion" );
    if ( tz == null )
    {
      tz = TimeZone.getDefault().getID();
    }
    return tz;
  }

  /**
   * Given an IPReport object and a time zone region, set the timeperiod timezone region. 
   * This function sets the timezone region to the report hashmap.
   *
   * @param report IPReport object.
   * @param text String time zone region
   */
  public static void setReportTimeZone( IPReport report, String text )
  {
    // A blank zone is stored as the JVM default zone ID, so the stored value is never empty.
    if ( text == null || text.length() == 0 )
    {
      text = TimeZone.getDefault().getID();
    }
    report.getParameters().put( "oracle.sysman.eml.ip.render.elem.TimezoneRegion", text );
  }
  
  /**
   * Given an IPReport object, get the timeperiod option. The timeperiod option is
   * either user predefined time ranges, or user-custom time ranges. This function
   * looks up the timeperiod option string from the report hashmap.
   *
   * @param report IPReport object.
   * @return String timeperiod option string.
   */
  public static String getReportTimePeriodOption( IPReport report )
  {
    return (String) report.getParameters().get( "oracle.sysman.eml.ip.render.elem.TimePeriodOption" );
  }

  /**
   * Given an IPReport object, get the timeperiod user custom timerange string. The absolute
   * time string format is XXX-XXX (first value is the starting time,
   * second value is the ending time.) This function looks up the timeperiod user custom timerange string
   * from the report hashmap.
   *
   * @param report IPReport object.
   * @return String timeperiod user custom timerange string.
   */
  public static String getReportTimePeriodUserCust( IPReport report )
  {
    return (String) report.getParameters().get( "oracle.sysman.eml.ip.render.elem.TimePeriodUserCust" );
  }

  /**
   * Converts the saved time period text to a display string. This information can
   * be found from the IP report object.
   *
   * @param request HTTPServletRequest request object.
   * @param timePeriodText the time period range text.
   * @param tz the timezone region.
   * @param savedTime the saved time of the report or timeperiod chosen.
   * @return String the display string.
   */
  public static String getTimePeriodDisplayString( HttpServletRequest request, String timePeriodText, String tz, Timestamp savedTime )
  {
    ResourceBundle rb = NLSUtil.getBundle( IPMsg.class.getName(), request );
    Locale locale = NLSUtil.getClientLocale( request );
    String displayText = null;
    String savedTimeNLS = IPUtils.getTimestampNoTZConversion( locale, savedTime, tz );

    if ( timePeriodText != null && timePeriodText.length() > 0 )
    {
      // Only the codes "0:0", "0:1" and "0:2" produce text. Any other value returns null.
      if (timePeriodText.equals( "0:0" ))
      {
        displayText = MessageFormat.format( rb.getString( "LAST_24_HOURS_PRIOR" ),
            new String[]
            {savedTimeNLS} );
      }
      else if (timePeriodText.equals( "0:1" ))
      {
        displayText = MessageFormat.format( rb.getString( "LAST_7_DAYS_PRIOR" ), new String[]
        {savedTimeNLS} );
      }
      else if (timePeriodText.equals( "0:2" ))
      {
        displayText = MessageFormat.format( rb.getString( "LAST_31_DAYS_PRIOR" ), new String[]
        {savedTimeNLS} );
      }
    }
    return displayText;
  }

  /**
   * Converts the saved time period text to a display string. This information can
   * be found from the IP report object.
   *
   * @param request HTTPServletRequest request object.
   * @param timePeriodText the time period range text.
   * @param tz the timezone region.
   * @return String the display string.
   */
  public static String getTimePeriodDisplayString( HttpServletRequest request, String timePeriodText, String tz )
  {
    String displayText = null;

    if ( timePeriodText != null && timePeriodText.length() > 0 )
    {
      TPSelectorBean tpbean = new TPSelectorBean();
      tpbean.setStrTimeRanges( timePeriodText );
      // The period text is split on ";" into its individual time ranges. Only the first formatted
      // range is displayed.
      tpbean.setNumTimeRangeList( tpbean.getList( timePeriodText, DELIMITER ) );
      tpbean.setStrTimeZoneID( tz );
      tpbean.setStringTimeRanges( request );
      ArrayList list = tpbean.getStrTimeRangeList();
      if (list != null && list.size() > 0)
      {
	displayText = (String) list.get( 0 );
      }

      // determine whether the end time of the range is in daylight savings
      // time to pick the matching short time zone name
      IPTimeFrameDecode timeframe = new IPTimeFrameDecode( request, timePeriodText, tz );
      
      java.sql.Date endDateSQL = null;
      if ( "byCustom".equals( timeframe.getTimeRangeType() ) )
      {
        endDateSQL = timeframe.getEndDate();
      }
      else
      {
        endDateSQL = timeframe.getRelativeEndDate();
      }
     
      // This assumes the decoder always yields an end date. A null end date throws a
      // NullPointerException here.
      java.util.Date endDate = new java.util.Date( endDateSQL.getTime() );

      TimeZone zone = TimeZone.getTimeZone( tz );
      String shortTZ = zone.getDisplayName( zone.inDaylightTime( endDate ), TimeZone.SHORT );
     
      // append TZ string like "PST" to the end of the datetime string
      if ( displayText != null )
      {
        displayText += " " + shortTZ;
      }
    }

    return displayText;
  }

  /**
   * Retrieves the sql statement from the repository using the supplied name. First, a 
   * check to see if the value is cached is done and if not we make a call to the repository
   * then it is stored in the cache. This sql statement may have a number of generic bind tokens
   * in the sql and will be bound and executed outside this code.
   *
   * @param name the name of the repository sql statement to get.
   * @return String sql statement value.
   */
  public static String getNamedSqlStatementValue( ServletContext context, HttpServletRequest request, String name )
  {
    String value = null;
    if ( name != null )
    {
      // Statements are cached per name, keyed by the request's cache scope. A null lookup result
      // is not cached, so the repository is asked again next time.
      String cacheKey = "EMIP_NAMED_SQL_STATMENT_" + name;
      Object obj = IPCacheManager.getCachedObject( request, cacheKey );
      if ( obj == null )
      {
        value = IPRepository.getNamedSQLStatement( context, request, name );
        if ( value != null )
        {
          IPCacheManager.setCachedObject( request, cacheKey, value );
        }
      }
      else
      {
        value = (String) obj;
      }
    }
    return value;
  }

  /***
   * Helper method for getting the value of a key and Bundle and returning it.
   * If key doesn't exist return the default string.
   * 
   * @param bundle ResourceBundle to get the value from.
   * @param msgid the key of the property.
   * @param defaultString the default string.
   * @return String
   */
  public static String getStringFromBundle( ResourceBundle bundle, String msgid, String defaultString)
  {
    String newString = null;
    try
    {
      // Any failure, including a missing key, a null bundle or a null key, yields the default
      // string.
      newString = bundle.getString( msgid );
    }
    catch ( Exception e )
    {
      newString = defaultString;
    }
    return newString;
  }

  /**
   * Intutive way to get the report header for the IP Element Object.
   *
   * @param elem the IPElement object.
   * @return String element header.
   */
  public static String getElementHeader(IPElement elem)
  {
    if (elem == null)
    {
      return null;
    }

    // An explicit header parameter takes precedence over the element's display header.
    String elemHeader=(String) elem.getParameters().get( "oracle.sysman.eml.ip.render.elem.headerParam" );
    if ( elemHeader == null )
    {
      elemHeader = elem.getDisplayHeader();
    }
    return elemHeader;
  }

  /**
   * Intutive way to get the report header and element name for the IP Element Object.
   *
   * @param elem IPElement object.
   * @return String element header.
   */
  public static String getElementHeaderAndName( IPElement elem )
  {
    String retval = "";
    if (elem != null)
    {
      String elemName = elem.getDisplayName();

      // Here the order is reversed: the display header wins and the header parameter is only the
      // fallback. With header "CPU" and name "Load" the result is "CPU (Load)"; with no header it
      // is "(Load)".
      String elemHeader = elem.getDisplayHeader();
      if ( elemHeader == null || elemHeader.trim().length() == 0 )
      {
        elemHeader = (String) elem.getParameters().get( "oracle.sysman.eml.ip.render.elem.headerParam" );
      }

      if (elemHeader != null && elemHeader.trim().length() > 0)
      {
        retval = elemHeader.trim();
      }

      // elemName must be non-null; a null display name throws here.
      retval += " ("+ elemName.trim()+")";
    }

    return retval.trim();
  }

  /**
   * Set the E2E metrics for repository or emtl connection.
   * @param request HttpServletRequest from JSP.
   * @param context ServletContext from JSP.
   * @param conn associated Connection object.
   * @return Connection updated connection object.
   * @throws SQLException if setting the metrics fails.
   */
  public static Connection setE2EMetricsForReport(ServletContext context, HttpServletRequest request, Connection conn) throws SQLException
  {
	  PreviewRenderBean previewRenderBean = IPRenderController.getPreviewRenderBean(request);
	  String reportTitle=null;

	  if (null != previewRenderBean && null != previewRenderBean.getReport()) 
	  {
		  reportTitle = previewRenderBean.getReport().getTitle();
	  }  
	 
	  // The cast assumes conn is an EMConnection. Metrics are set only when a preview report with
	  // a title exists; otherwise the connection is returned untouched.
	  if (null != conn && null != reportTitle) 
	  {
		  // The first two entries set the module and action. The remaining two leave their
		  // existing values unchanged.
		  String[] e2eMetrics = {"EMIP_REPORTS",reportTitle, 
				  EMConnection.E2E_METRIC_NOCHANGE, 
				  EMConnection.E2E_METRIC_NOCHANGE};
		  ((EMConnection)conn).setE2EMetrics(e2eMetrics);
	  }
	  
	  return conn;
  }

	  /**
   * Given a name string, return the encoded destination name string. If the same string
   * is needed in several places in JSP program, the encoded string must be kept in a valid variable.
   * The reason we cannot encoded the string anytime in JSP program is that some target names could have
   * "&" that may cause trouble for JSP program, so we get the encoded string as soon as possible.
   * 
   * This is equivalent with calling getEncodedDestination(userDest, true).
   * 
   * @return String encoded destination name string.
   */
  public static String getEncodedDestination( String userDest )
  {
    return getEncodedDestination( userDest, true );
  }

  /**
   * Given a name string, return the encoded destination name string. If the same string
   * is needed in several places in JSP program, the encoded string must be kept in a valid variable.
   * The reason we cannot encoded the string anytime in JSP program is that some target names could have
   * "&" that may cause trouble for JSP program, so we get the encoded string as soon as possible.
   * 
   * @param checkColon if true, ":" is only allowed in the encoded destination if it starts with "http". 
   *                   if false, the input can be string with "http:"  and ":" will not be lost.
   * @return String encoded destination name string.
   */
  public static String getEncodedDestination( String userDest, boolean checkColon )
  {
    // Null, empty and whitespace-only input all yield null.
    if ( isEmptyString( userDest ) )
    {
      return null;
    }

    String encDest = null;
    try
    {
      // The value is trimmed before encoding, so leading and trailing spaces never reach the
      // result.
      encDest = EMEncodeUtil.encodeURL(userDest.trim());
      if ( checkColon )
      {
        // With checkColon set, any encoded value containing ":" that does not start with "http"
        // (case-insensitive) is rejected as null. The HTTPS test is already covered by the HTTP
        // prefix.
        if ( encDest != null && encDest.contains( ":" ) )
        {
          String encUpper = encDest.toUpperCase();
          if ( !( encUpper.startsWith( "HTTP" ) || encUpper.startsWith( "HTTPS" ) ) )
          {
            encDest =null;
          }
        }
      }
    }
    catch (EMEncodeException e)
    {
      // If we fail to encode the value, then we return it as null
      encDest = null;
    }
    return encDest;
  }

  /***  Helper method that checks to determine if the passed string represents an 
   * empty or null string.
   * 
   * @param str The text to check 
   * @return boolean true, if the text is null or blank or an empty string.
   */
  private static boolean isEmptyString(String str)
  {
    if ( str != null && !str.trim().equals( "" ) )
    {
      return false;
    }
    return true;
  }


} /* end of class ElemUtil */
