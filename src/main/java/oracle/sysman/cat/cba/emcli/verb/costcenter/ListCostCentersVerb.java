/*
 * Implements a command-line verb that lists cost centers: either all of them, or the parent,
 * children, top chain or leaf children of one named cost center. execute builds the locale, the
 * message bundles and the service context, then calls validateInput. validateInput parses the
 * options into the instance fields m_costCenter, m_queryType and m_tpKey, which must be set before
 * the service call and before print reads them. The name and query mode go to the
 * list-cost-centers service in a map, and print turns the returned list into a table whose columns
 * depend on the mode. Validation and service failures return 1, and option parsing errors return
 * the parser's own code.
 */
package oracle.sysman.cat.cba.emcli.verb.costcenter;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.emcli.verb.common.AbstractVerb;
import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenter;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListCostCentersVerb extends  AbstractVerb implements Verb {

	/**
	 * Table printer key set by validateInput; it stays null until that method succeeds.
	 */
	private TablePrinterKey m_tpKey = null;
	/**
	 * Flags read from the parent, children, top and leaf options; validateInput accepts at most
	 * one of them together with a cost center name.
	 */
	boolean m_parent;
	boolean m_children;
	boolean m_top;
	boolean m_leaf;
	private String m_costCenter = null;
	/**
	 * Query mode from 1 to 5 chosen by validateInput, sent to the service as query_mode and used
	 * by print to pick the columns.
	 */
	private int m_queryType;

	private static final Logger s_log = Logger.getLogger(ListCostCentersVerb.class);

/**
 * ListCostCentersVerb
 * @param m_user the username
 * @param m_conn the db connection
 */
	public ListCostCentersVerb(String m_user, Connection m_conn) {
		super(m_user, m_conn);
	}

	/** 
	 * this is where the work is done
	 * @param command the command
	 * @param out the output print stream
	 * @param err the error print stream
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
	{
		s_log.entering("ListCostCentersVerb", "execute");

		Locale locale = command.getLocale();

		// Messages for table headers and empty-result lines, passed to print; service-side
		// messages such as OPTIONS_ERROR come from the separate bundle held in ctx.
		ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(),command.getLocale());

		// init runs before validateInput, which reads getLocale() when parsing options and loading
		// the CLI bundle.
		init(locale, rb);

		GenericInput genericInput = new GenericInput();
		HashMap <String, Object>verbInput = new HashMap<String, Object>();
		
		CBAServiceContext ctx = new CBAServiceContext(getConnection(), getUser(), locale, ResourceBundle.getBundle(CbaServicesMsg.class.getName(),command.getLocale()));

		List<CostCenter> costcenters = null;

		try {

			//validate for options parsing

			int retcode = validateInput(command, out, err,ctx);

			// A non-zero code comes from the option parser, whose messages have already been
			// printed to err.
			if (retcode != 0)
				return(retcode);


			//add to the input list for the service call
			verbInput.put("cost_center_name", m_costCenter);
			// The service receives the same numeric mode that print switches on, so both must
			// agree on the meanings 1 to 5.
			verbInput.put("query_mode", m_queryType);
			genericInput.setInput(verbInput);

			//do the work
			Constants.CBACommand com = Constants.CBACommand.LIST_COST_CENTERS;		
			CBAService costCentersService = CBAServiceFactory.getServiceInstance(com, ctx);
			costcenters = (List<CostCenter>)costCentersService.execute(genericInput);

			// print runs inside the try, so an exception thrown while building the table also ends
			// in the err message and a return of 1.
			print(m_queryType, costcenters, out, err, rb, m_tpKey, command);
		}
		catch (Exception e)
		{
			// Service and validation failures are printed to err and the verb returns 1.
			s_log.fine("ListCostCentersVerb fail : "+e.getMessage());
			err.println(e.getMessage());

			err.print("\n");
			s_log.exiting("ListCostCentersVerb", "execute");
			return 1;
		}
		s_log.exiting("ListCostCentersVerb", "execute");
		return 0;
	}

	/** 
	 * this parsing of the options user input into the data structures needed later in the execution of the verb
	 * @param command the command
	 * @param out the output print stream
	 * @param err the error print stream
	 * @param ctx the service context
	 */
	private int validateInput(Command command, PrintStream out, PrintStream err, CBAServiceContext ctx) throws Exception {
		// Counts how many of the four mode flags were given together with a cost center name.
		int countParameter = 0;

		// Parse the options into various data structures.
		String optionSpec = "cost_center_name:s,parent!,children!,top!,leaf!";
		HashMap defaults = new HashMap();
		CommandOptions opt = new CommandOptions(optionSpec, defaults);
		int errCode = opt.readOptions(command.getOptions(), getLocale());

		// Parser messages are printed whenever present, even when errCode is 0.
		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
		}

		if(errCode != 0)
		{
			return errCode;
		}

		m_costCenter = opt.getStringArg("cost_center_name");
		m_parent = opt.getBooleanArg("parent");
		m_children = opt.getBooleanArg("children");
		m_top = opt.getBooleanArg("top");
		m_leaf = opt.getBooleanArg("leaf");

		// query modes: 1 list, 2 parent, 3 children, 4 top, 5 leaf children
		if ((m_costCenter == null)){
			// Without a name, mode 1 is set only when no flag is given; if a flag is given,
			// m_queryType keeps its earlier value, which is 0 on a fresh verb, so the check below
			// throws.
			if((!m_parent && !m_children && !m_top && !m_leaf))
			{
				m_queryType = 1;	
			}
		}
		else
		{

			// With a name, each set flag overwrites the mode, so the last of parent, children, top
			// and leaf wins; parent plus leaf, for example, leaves mode 5 with countParameter 2.
			m_queryType = 1;	
			if(m_parent)
			{
				m_queryType = 2;
				countParameter++;
			}
			if(m_children)
			{
				m_queryType = 3;
				countParameter++;
			}
			if(m_top)
			{
				m_queryType = 4;
				countParameter++;
			}
			if(m_leaf)
			{
				m_queryType = 5;
				countParameter++;
			}
		}
		// Any mode other than 1 needs exactly one flag: parent plus leaf gives a count of 2 and
		// mode 5, so OPTIONS_ERROR is thrown and execute returns 1.
		if(countParameter != 1 && m_queryType != 1 )
		{
			throw (new Exception(MessageUtil.getMessage(ctx.getResourceBundle(), "OPTIONS_ERROR")));
		}

		ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
		ParseUtils pu = new ParseUtils(err, clirb);

		// The output format is fixed to the pretty table printer rather than read from the command
		// options.
		m_tpKey = pu.parseTablePrinterKey(false,"name:pretty");
		return 0;
	}
	
	/**
	 * print function
	 * @param usageType the type of command
	 * @param l the list of the result of the query
	 * @param out the output print stream
	 * @param err the error print stream
	 * @param rb the resource bundle
	 * @param tpKey the table printer key
	 * @param command the command
	 */
	public void print(int usageType, List l, PrintStream out, PrintStream err, ResourceBundle rb, TablePrinterKey tpKey, Command command)
	{
		// Builds a header row, then data rows, in one TableView; in modes 2 and 3 the empty-result
		// message names m_costCenter, so validateInput must have run first.
		List<CostCenter> costcenters = (List<CostCenter>)l;
		TableView t = new TableView(); 
		RowView  r = new RowView();

		if(usageType == 1) {
			if(costcenters.isEmpty())
			{
				out.println(MessageUtil.getMessage(rb, "NO_COST_CENTERS_MSG"));
				return;
			}
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "COST_CENTER_HEADER")));
			// Padding an empty string to the header's length and turning the spaces into dashes
			// gives an underline as long as the header, so a 6-character header gets six dashes.
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "COST_CENTER_HEADER").length() + "s", "").replace(" ", "-")));
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "PARENT_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "PARENT_HEADER").length() + "s", "").replace(" ", "-")));
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "DETAIL_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "DETAIL_HEADER").length() + "s", "").replace(" ", "-")));
			
			t.addRow(r);
		}
		else if(usageType == 2) {
			if(costcenters.isEmpty())
			{
				out.println(MessageUtil.getMessage(rb, "NO_PARENT_MSG",  m_costCenter));
				return;
			}
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "PARENT_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "PARENT_HEADER").length() + "s", "").replace(" ", "-")));
			t.addRow(r);
		}
		if(usageType == 3) {
			if(costcenters.isEmpty())
			{
				out.println(MessageUtil.getMessage(rb, "NO_CHILDREN_MSG", m_costCenter));
				return;
			}
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "CHILDREN_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "CHILDREN_HEADER").length() + "s", "").replace(" ", "-")));
			t.addRow(r);
		}
		// Modes 4 and 5 have no empty-list message; for mode 4 an empty list prints an empty row.
		if(usageType == 4) {
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "TOP_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "TOP_HEADER").length() + "s", "").replace(" ", "-")));
			t.addRow(r);
		}
		if(usageType == 5) {
			t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "LEAF_HEADER")));
			r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "LEAF_HEADER").length() + "s", "").replace(" ", "-")));
			t.addRow(r);
		}

		if(usageType == 1) {
			for (CostCenter costCenter : costcenters)
			{
				String detail = "";
				r = new RowView();
				r.add(new CellView(costCenter.getCostCenterName()));
				r.add(new CellView(costCenter.getParentName()));
				// The detail cell lists direct children, total children, direct users and total
				// users in that order, for example [2, 5, 1, 3].
				detail += "[" + costCenter.getDirectChildrenCount() + ", " +
						costCenter.getTotalChildrenCount() + ", " +
						costCenter.getDirectUsersCount() + ", " +
						costCenter.getTotalUsersCount() +"]";
				r.add(new CellView(detail));
				t.addRow(r);    			
			}
		}
		else if(usageType == 2) {
			for (CostCenter costCenter : costcenters)
			{
				String detail = "";
				r = new RowView();
				r.add(new CellView(costCenter.getCostCenterName()));
				t.addRow(r);    			
			}
		}
		else if(usageType == 3) {
			for (CostCenter costCenter : costcenters)
			{
				r = new RowView();
				r.add(new CellView(costCenter.getCostCenterName()));
				t.addRow(r);    			
			}
		}
		else if(usageType == 4 ) {
			String consumer = "";
			r = new RowView();
			// Walks the list from its end, so the chain prints in reverse order before the
			// trailing arrow is cut: A, B, C becomes [C]--->[B]--->[A].
			ListIterator<CostCenter> it = costcenters.listIterator(costcenters.size());
			while (it.hasPrevious()) {
				CostCenter costCenter = it.previous();
				consumer+="["+costCenter.getCostCenterName()+"]--->";
			}
			// The length guard skips the cut when no cost center was appended and consumer is
			// still empty.
			if (consumer.length() >= 4)
				consumer = consumer.substring(0, consumer.length()-4);
			r.add(new CellView(consumer));
			t.addRow(r);    			
		}
		else if(usageType == 5 ) {
			for(CostCenter costCenter : costcenters)
			{
				r = new RowView();
				r.add(new CellView(costCenter.getCostCenterName()));
				t.addRow(r);    			
			}
		}

		// Pretty output is widened to 180 columns; a printing failure goes only to err, so execute
		// still returns 0.
		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);

		try {
			if (tp instanceof PrettyTablePrinter) {
				((PrettyTablePrinter)tp).setNormalizeToWidth(180);    	
			}
			tp.printTableString(t, out, command);
		} catch (Exception e) {
			err.print(e.getMessage());
		}
	}
}
