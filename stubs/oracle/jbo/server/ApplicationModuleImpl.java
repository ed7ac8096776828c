/*
 * Stand-in for the business-components framework's oracle.jbo.server.ApplicationModuleImpl, the
 * server-side base of an application module (a unit of work over the database): its view object
 * and view link instances by name, and its session, whose locale is this server's default. The
 * framework's module runtime, which makes the instances from the module's XML definition and hands
 * it a transaction, is not rebuilt: a module here holds no instances and no transaction. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.LocaleContext;
import oracle.jbo.Session;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public abstract class ApplicationModuleImpl implements ApplicationModule {
  private final Map<String, ViewObject> _viewObjects = new HashMap<String, ViewObject>();
  private final Map<String, ViewLinkImpl> _viewLinks = new HashMap<String, ViewLinkImpl>();
  private final Map<String, ApplicationModule> _applicationModules = new HashMap<String, ApplicationModule>();
  private final Session _session = new Session() {
    private final java.util.Hashtable _userData = new java.util.Hashtable();

    public java.util.Hashtable getUserData() {
      return _userData;
    }

    public Locale getLocale() {
      return Locale.getDefault();
    }

    public LocaleContext getLocaleContext() {
      return new LocaleContext(getLocale());
    }
  };

  /** The view object instance of the name, or null when the module has none. */
  public ViewObject findViewObject(String name) {
    return _viewObjects.get(name);
  }

  /** Makes a view object instance of the name from the definition, held by this module. */
  public ViewObject createViewObject(String name, ViewDefImpl def) {
    if (_viewObjects.containsKey(name))
      throw new oracle.jbo.JboException("View object " + name + " exists already", null, null);
    ViewObjectImpl viewObject = new ViewObjectImpl(name, def);
    viewObject.setApplicationModule(this);
    _viewObjects.put(name, viewObject);
    return viewObject;
  }

  /**
   * Makes a view object instance of the name from the view definition of the full name (one that
   * is made here, else a new definition of that name).
   */
  public ViewObject createViewObject(String name, String viewDefName) {
    ViewDefImpl def = ViewDefImpl.findDefObject(viewDefName);
    return createViewObject(name, def != null ? def : new ViewDefImpl(viewDefName));
  }

  /**
   * Makes a view object instance of the name from the definition, of the definition's component
   * class when it has one, held by this module.
   */
  public ViewObject createViewObjectForDef(String name, ViewDefImpl def) {
    if (def.getComponentClass() == null)
      return createViewObject(name, def);
    if (_viewObjects.containsKey(name))
      throw new oracle.jbo.JboException("View object " + name + " exists already", null, null);
    ViewObjectImpl viewObject;
    try {
      viewObject = (ViewObjectImpl) def.getComponentClass().getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new oracle.jbo.JboException(e);
    }
    viewObject.init(name, def);
    viewObject.setApplicationModule(this);
    _viewObjects.put(name, viewObject);
    return viewObject;
  }

  /** Makes a view object instance of the name whose rows are those of the SQL query. */
  public ViewObject createViewObjectFromQueryStmt(String name, String query) {
    ViewDefImpl def = new ViewDefImpl(name);
    def.setQuery(query);
    return createViewObject(name, def);
  }

  /** Called when the module takes up a session; a subclass prepares its session state here. */
  protected void prepareSession(Session session) {
  }

  void removeViewObject(String name) {
    _viewObjects.remove(name);
  }

  /** The nested application module instance of the name, or null when the module has none. */
  public ApplicationModule findApplicationModule(String name) {
    return _applicationModules.get(name);
  }

  /** The view link instance of the name, or null when the module has none. */
  public ViewLinkImpl findViewLink(String name) {
    return _viewLinks.get(name);
  }

  public Session getSession() {
    return _session;
  }

  /** The module's transaction; the module runtime that would hand it over is not rebuilt. */
  public Transaction getTransaction() {
    return getDBTransaction();
  }

  public DBTransaction getDBTransaction() {
    return null;
  }

  /** Called before the transaction commits; a subclass writes its own changes here. */
  public void beforeCommit(TransactionEvent e) {
  }

  /** Called after the transaction rolls back; a subclass resets its own state here. */
  public void afterRollback(TransactionEvent e) {
  }

  /** Restores the module's state from the XML element that passivateState wrote. */
  protected void activateState(org.w3c.dom.Element parent) {
  }

  /** Writes the module's state under the XML element; the module keeps none of its own here. */
  protected void passivateState(org.w3c.dom.Document doc, org.w3c.dom.Element parent) {
  }
}
