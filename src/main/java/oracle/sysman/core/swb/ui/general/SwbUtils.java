package oracle.sysman.core.swb.ui.general;

import java.io.IOException;
import java.io.StringReader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.AttributeBinding;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.PageDesc;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * SwbUtils is the util for the SWB UI framework
 */
public class SwbUtils
{
  /**
   * Shared by every static helper below, so log output from any caller is attributed to SwbUtils.
   */
  private static Logger s_logger = Logger.getLogger( SwbUtils.class );

  // "navigateToLogicalActivity" is mapped from the outcome name used in various 
  // pages to the logical activity name used in the navigation manager
  protected static final String NAVIGATE_TO_LOGICAL_ACTIVITY = "navigateToLogicalActivity";

  /**
   * Base name of the message bundle used by all the localized message helpers here; message ids
   * passed to them must exist in this bundle.
   */
  public static final String RESOURCE_BUNDLE =
    "oracle.sysman.core.swb.ui.general.CoreSwbUiMsg";

  private static final String DOES_MENU_EXIST_QUERY =
                                   "select count(*) from EM_SWB_DA_MENU where TARGET_TYPE=? and DA_MENU_NAME=?";

  private static final String UPSERT_DA_MENU =
                                   "{CALL em_swb_da_menu_pkg.upsert_da_menu(?,?,?,?,?)}";

  /**
   * Adds a global error message (null client id) to the current JSF request, so a FacesContext
   * must be active when this is called.
   */
  public static void addErrorMessage( String msgId, Object... objs )
  {
    FacesMessage fm = new FacesMessage( getLocalizedString( msgId, objs ) );

    fm.setSeverity( FacesMessage.SEVERITY_ERROR );

    FacesContext.getCurrentInstance().addMessage( null, fm );
  }

  public static void addConfirmationMessage( String msgId, Object... objs )
  {
    String confMessage =
        getLocalizedString( msgId, objs );

    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, confMessage, confMessage );
  }

  public static void addConfirmationMessageInLine( String msgId, Object... objs )
  {
    String confMessage =
        getLocalizedString( msgId, objs );

    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, confMessage, confMessage, true );
  }

  /**
   * Wraps the message id and arguments for lookup against RESOURCE_BUNDLE; the cast passes the
   * varargs array as the full argument list.
   */
  public static LocalizedMessage getLocalizedMessage( String msgId, Object... arguments )
  {
    return new LocalizedMessage( RESOURCE_BUNDLE, msgId, arguments );
  }

  /**
   * Resolves the message in the caller's execution-context locale. A missing id throws
   * MissingResourceException, and MessageFormat treats single quotes in the pattern as escapes.
   */
  public static String getLocalizedString( String msgId, Object... arguments )
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle( RESOURCE_BUNDLE, getLocale() );

    return MessageFormat.format( resourceBundle.getString(msgId), arguments );
  }

  public static Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /*
   * Checks if the string given is of an integer format
   *
   * @param in String
   * @return boolean True/False
  */
  public static boolean isInteger( String in )
  {
    try
    {
      Integer.parseInt(in);
    }
    catch(NumberFormatException nfe)
    {
      return false;
    }
    return true;
  }

  /**
   * Navigate to a new SWB-UIX page without having to double-encode the page params.
   * @param  pageId The swb pageid
   * @param  id A load target param value (used mostly by StorageBrowserBeans)
   * @param  target The target to be used for the request
   * @param  type The target type to be used for the request
   * @return String The outcome string
  */
  public static String navigateToSwbUixPage( PageId pageId, Object id, String target, String type )
  {
    // The parameters go into the shared inter-page message map, so they only take effect if the
    // returned outcome is then used for navigation.
    Map ipmParams = addInterPageSwbUixPageNavigationParams( pageId, target, type );
    if( id != null )
    {
      ipmParams.put( "id", id.toString() );
    }

    return NAVIGATE_TO_LOGICAL_ACTIVITY;
  }

  /**
   * Navigate to a new SWB-UIX page without having to double-encode the page params.
   * @param  pageId The swb pageid
   * @param  pageParams An optional map of page url parameters (used mostly by StorageBrowserBeans)
   * @param  target The target to be used for the request
   * @param  type The target type to be used for the request
   * @return String The outcome string
  */
  public static String navigateToSwbUixPage( PageId pageId, Map<String,String> pageParams, String target, String type )
  {
    return navigateToSwbUixPage( pageId, pageParams, target, type, NAVIGATE_TO_LOGICAL_ACTIVITY );
  }

  /**
   * Caller-supplied page params are added after the standard ones, so a "type" or "target" key in
   * pageParams overwrites the values set from the arguments.
   */
  public static String navigateToSwbUixPage( PageId pageId, Map<String,String> pageParams, String target, String type, String outcomeString )
  {
    Map ipmParams = addInterPageSwbUixPageNavigationParams( pageId, target, type );
    if( pageParams != null )
    {
      ipmParams.putAll( pageParams );
    }

    return outcomeString;
  }

  /**
   * Upsert of DA menu
   */
  public static void upsertDaMenu( String targetType, String daMenuName, String daMenu, String description, String mosNoteId )
    throws DiagException
  {
    CallableStatement   statement = null;
    Clob                clob = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareCall( UPSERT_DA_MENU );

      statement.setString( 1, targetType );
      statement.setString( 2, daMenuName );
      // The CLOB is written from position 1, the first character, before it is bound to parameter
      // 3.
      clob = connection.createClob();
      clob.setString(1, daMenu);
      statement.setClob( 3, clob );
      statement.setString( 4, description );
      statement.setString( 5, mosNoteId );

      statement.execute();
    }
    catch ( SQLException sqlex )
    {
      throw new RepositorySqlException( sqlex );
    }
    finally
    {
      // The statement is closed and the CLOB freed; the connection stays open for other users of
      // the security context.
      JDBCUtil.close( statement );
      if( clob != null )
      {
        try
        {
          clob.free();
        }
        catch( SQLException e )
        {
          s_logger.severe( "Unable to free DA menu CLOB", e );
        }
      }
    }
  }

  /**
   * Fills the request's inter-page map with the parameters the navigation manager needs to open an
   * old JSP page. For example, a page whose URL is "x.jsp" becomes "/em/console/swb/x.jsp".
   */
  private static Map addInterPageSwbUixPageNavigationParams( PageId pageId, String target, String type )
  {
    // Translate pageId to URL
    PageDesc pageDesc = PageDesc.getPageDesc( pageId );
    String url = "/em/console/swb/" + pageDesc.getUrl();

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map ipmParams = ipmBean.getParams();
    ipmParams.put( "sdk_navi_param_activity_type", "OLD_PAGE" );
    ipmParams.put( "sdk_navi_param_oldpage_path", url );
    ipmParams.put( "sdk_navi_param_page_encoding", "JSP" );

    ipmParams.put( "type", type );
    ipmParams.put( "target", target );

    return ipmParams;
  }

  public static CoreDriver getDriver( String target, String type )
    throws DiagException
  {
    // The factory takes type before target, the reverse of this method's argument order; the
    // result must be a CoreDriver or the cast fails.
    return (CoreDriver) ( new DriverFactory().getDriver( getServletRequest(), type, target ) );
  }

  public static DCBindingContainer getBindings()
  {
      BindingContext bindingctx = BindingContext.getCurrent();
      return (DCBindingContainer) bindingctx.getCurrentBindingsEntry();
  }

  public static OperationBinding getBinding( String bindingName )
  {
      return getBindings().getOperationBinding( bindingName );
  }

  public static AttributeBinding getAttributeBinding( String bindingName )
  {
      // Uses a generic lookup and cast, so a binding of any other kind throws ClassCastException.
      return (AttributeBinding) getBindings().get(bindingName);
  }

  public static ControlBinding getControlBinding( String bindingName )
  {
      return getBindings().getControlBinding(bindingName);
  }

  public static BaseUiProvider getUiProvider( String target, String type )
  {
    // The factory takes type before target, the reverse of this method's parameter order.
    return (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider( type, target );
  }

  public static UIComponent findComponent( String name )
  {
    return FacesContext.getCurrentInstance().getViewRoot().findComponent(name);
  }

  /**
   * Gets the swb url
   * @param pageId The swb pageid
   * @param id A load target param value (used mostly by StorageBrowserBeans)
   * @param target The target to be used
   * @param type The target type to be used
   * @return String The url
  */
  public static String getUrlId( PageId pageId, Object id, String target, String type )
  {
    return SwbUrlFactory.getUrlID( getServletRequest(), pageId, id, target, type );
  }

  /*
   * Validates the menu contents against the given XSD contents.
   * No DB access required
  */
  public static boolean validateXML( String menuContents, String xsdFile )
  {
    Source menuSource = new StreamSource( new StringReader( menuContents ) );
    return validateXML( menuSource, xsdFile );
  }

  /**
   * The second argument holds the XSD text itself, not a file path. Any parse or validation error
   * is reported to the page as ERROR_MENU_XSD and yields false instead of throwing.
   */
  public static boolean validateXML( Source menuSource, String xsdFile )
  {
    try
    {
      // create a SchemaFactory
      SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

      // Keep external DTDs and schemas from being fetched while parsing
      try
      {
        // An empty value allows no protocols, so DOCTYPEs and imports that point outside the
        // schema text cannot be loaded.
        factory.setProperty( XMLConstants.ACCESS_EXTERNAL_DTD, "" );
        factory.setProperty( XMLConstants.ACCESS_EXTERNAL_SCHEMA, "" );
      }
      catch( SAXNotRecognizedException | SAXNotSupportedException e )
      {
        // the schema factory does not support these properties
      }

      Source xsdSource = new StreamSource( new StringReader(xsdFile) );
      Schema schema = factory.newSchema( xsdSource );

      Validator validator = schema.newValidator();
      // Throws SAXException on the first document that does not conform to the schema, which sends
      // control to the catch below.
      validator.validate( menuSource );
      return true;
    }
    catch( IOException | SAXException e )
    {
      addErrorMessage("ERROR_MENU_XSD", e.toString());
    }
    return false;
  }

  /**
   * A database error is logged and reported as false, so callers cannot tell "absent" apart from
   * "lookup failed".
   */
  public static boolean doesMenuExist( String targetType, String newDaMenuName )
  {
    ResultSet resultSet = null;
    PreparedStatement preparedStatement = null;
    int count = 0;
    try
    {
      //Look up the new menu name in the repository.
      Connection connection = EMSecurityContext.getConnection();
      preparedStatement =
          connection.prepareStatement( DOES_MENU_EXIST_QUERY );
      preparedStatement.setString( 1, targetType );
      preparedStatement.setString( 2, newDaMenuName );
      resultSet = preparedStatement.executeQuery();
      if( resultSet.next() )
      {
        count = resultSet.getInt( 1 );
      }
    }
    catch( SQLException e )
    {
      s_logger.severe( "Unable to lookup DA menu count" , e );
    }
    finally
    {
      JDBCUtil.close( preparedStatement, resultSet );
    }

    return count > 0 ? true : false;
  }

  /**
   * Whitespace-only strings count as empty, unlike the other overloads.
   */
  public static boolean isEmpty( final String s )
  {
    return s == null || s.trim().length() == 0;
  }

  public static boolean isEmpty( final Collection<?> collection )
  {
    return ((collection == null) || collection.isEmpty());
  }

  public static boolean isEmpty( final Map<?,?> map )
  {
    return ((map == null) || map.isEmpty());
  }

  /**
   * Unlike the other overloads, only null counts as empty here; the overload is picked from the
   * static type, so a String held in an Object variable is not trimmed.
   */
  public static boolean isEmpty( final Object object )
  {
    return  (object == null);
  }

  public static boolean isEmpty( final Object[] array )
  {
    return ((array == null) || (array.length==0));
  }

  /**
   * Needs an active FacesContext; outside a JSF request the call fails.
   */
  public static HttpServletRequest getServletRequest()
  {
    return (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
  }

  public static HttpServletResponse getServletResponse()
  {
    return (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
  }

}
