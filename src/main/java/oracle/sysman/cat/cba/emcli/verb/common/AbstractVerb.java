/*
 * Base class for command-line verbs that holds the database connection, user, locale and message
 * bundle. The constructor stores the connection and user, while the locale and bundle stay null
 * until init or their setters run, so subclasses call init before anything that reads them.
 * printForMultipleEntities reports that several entities matched and lists them in a six-column
 * table, written by the printer that the given key selects.
 */
package oracle.sysman.cat.cba.emcli.verb.common;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.services.pojo.Entity;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

public abstract class AbstractVerb {

	private Connection m_connection;
	
	private Locale m_locale; 
	
	private ResourceBundle m_resourceBundle;
	
	private String m_user;
	
	public AbstractVerb(String user,Connection connection) {
		m_connection = connection;
		m_user = user;
	}
	
	/**
	 * Sets the locale and bundle together; subclasses read them back through getLocale and
	 * getResourceBundle, for example to localize option parsing and error messages.
	 */
	protected void init(Locale locale,ResourceBundle resourceBundle) { 
		m_locale = locale; 
		m_resourceBundle = resourceBundle;
	} 
	
	public void setConnection(Connection connection){
		m_connection = connection; 
	}
	
	public Connection getConnection(){
		return m_connection; 
	}
	
	public void setLocale(Locale locale){
		m_locale = locale; 
	}
	
	public Locale getLocale(){
		return m_locale; 
	}
	
	public void setResourceBundle(ResourceBundle resourcebundle){
		m_resourceBundle = resourcebundle; 
	}
	
	public ResourceBundle getResourceBundle(){ 
		return m_resourceBundle; 
	}
	
	public void setUser(String user){
		m_user = user; 
	}
	
	public String getUser(){
		return m_user; 
	}
	
	@SuppressWarnings({ "unchecked", "null" })
	public void printForMultipleEntities(@SuppressWarnings("rawtypes") List entities, PrintStream out, PrintStream err,  ResourceBundle resourceBundle, TablePrinterKey tpKey) { 
		// The MULTIPLE_ENTITIES_ERROR message is written to out, not err, ahead of the table.
		out.println(MessageUtil.getMessage(resourceBundle, "MULTIPLE_ENTITIES_ERROR"));
		TableView t = new TableView();
			
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_NAME_HEADER")));
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_GUID_HEADER")));
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_HEADER")));
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "CREATION_DATE_HEADER")));
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_NAME_HEADER")));
		t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_TYPE_HEADER")));
		 
		// In the underline row, each cell has as many dashes as its header has characters, so a
		// 4-character header gets "----". With an empty list, only the headers and this row are
		// printed.
		RowView r = new RowView();
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "ENTITY_NAME_HEADER").length() + "s", "").replace(" ", "-")));
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "ENTITY_GUID_HEADER").length() + "s", "").replace(" ", "-")));
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_HEADER").length() + "s", "").replace(" ", "-")));
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "CREATION_DATE_HEADER").length() + "s", "").replace(" ", "-")));
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_NAME_HEADER").length() + "s", "").replace(" ", "-")));
		r.add(new CellView(String.format("%" + MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_TYPE_HEADER").length() + "s", "").replace(" ", "-")));
		t.addRow(r);
		
		// This is an unchecked cast, so an element that is not an Entity fails with
		// ClassCastException when the loop reaches it.
		List<Entity> entitiesList = (List<Entity>)entities;
		for(Entity entity : entitiesList) { 
			r = new RowView();
			r.add(new CellView(entity.getEntityName()));
			r.add(new CellView(entity.getEntityGuid()));
			r.add(new CellView(entity.getEntityType()));
			r.add(new CellView(entity.getEntityCreationDate()));
			r.add(new CellView(entity.getParentEntityName()));
			r.add(new CellView(entity.getParentEntityType()));
			t.addRow(r);
		}
		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
		try {
			// Only the pretty printer is narrowed to width 180. Unlike ListChargePlanVerb.print,
			// this method prints the table without a Command.
			if ((tp instanceof PrettyTablePrinter)) {
				((PrettyTablePrinter)tp).setNormalizeToWidth(180);
			}
			tp.printTableString(t, out);
		} catch (Exception e) {
			err.print(e.getMessage());
		}

	}
	
	
}
