/*
 * Runs a command-line listing of charge plans and prints the result as a table. execute loads the
 * verb's message bundle and stores it, with the locale, through init. validateInput then parses
 * the options into the instance fields, and execute packs those into a map for the service that
 * the factory returns for the LIST_CHARGE_PLANS command. The returned plans go to print, which
 * builds a header, a dashed underline row and one row per plan and supported entity type. The verb
 * returns the parser's code when it rejects the options, 1 on any exception and 0 otherwise.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeplan;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.emcli.verb.common.AbstractVerb;
import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.ChargePlan;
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

public class ListChargePlanVerb extends AbstractVerb implements Verb
{
	
	/**
	 * These option values are set by validateInput on each run and read by execute when it fills
	 * the service input; m_tpKey selects the table printer that print uses.
	 */
	private String m_entityType ;
	private TablePrinterKey m_tpKey = null ;
	private String m_chargePlan ;
	private boolean m_printAll ;
	private static final Logger s_log = Logger.getLogger(ListChargePlanVerb.class);
	
	public ListChargePlanVerb(String user , Connection conn) {
		super(user, conn);
	}

	public int execute(Command command, PrintStream out, PrintStream err) {
		s_log.entering("ListChargePlanVerb", "execute");
		Locale locale = command.getLocale(); 
		// Headers and verb error messages come from this bundle; the service context below gets
		// its own bundle of service messages.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());
		// This must run before validateInput, which reads the locale and this bundle through the
		// inherited getters.
		init(locale, resourceBundle);

		GenericInput genericInput = new GenericInput();
		@SuppressWarnings("rawtypes") HashMap<String, Object> verbInput = new HashMap();
		CBAServiceContext ctx = new CBAServiceContext(getConnection() , getUser() , locale, ResourceBundle.getBundle(CbaServicesMsg.class.getName(), command.getLocale()));
		
		List<ChargePlan> chargeplans = null;
		try
		{	
			// A nonzero code here means the option parser rejected the command line; the parser's
			// messages are already on err, so the code is returned unchanged.
			int retcode = validateInput(command, out, err);
			if(retcode!=0)
			{
				return retcode;
			}
			// The parsed options are keyed by their option names in the service input, and the all
			// flag is stored as a boxed Boolean.
			verbInput.put("entity_type", this.m_entityType);
			verbInput.put("charge_plan", this.m_chargePlan);
		
			verbInput.put("all", this.m_printAll); 
			genericInput.setInput(verbInput);
		
			Constants.CBACommand com = Constants.CBACommand.LIST_CHARGE_PLANS;
			CBAService chargePlanService = CBAServiceFactory.getServiceInstance(com, ctx);
			// Any failure in validation or the service lands in the catch below, prints its
			// message to err, and the verb returns a nonzero code.
			chargeplans = (List<ChargePlan>)chargePlanService.execute(genericInput);
			print(1, chargeplans, out, err, resourceBundle ,m_tpKey , command);
			
			
		} catch(Exception e)
		{
			s_log.fine("ListChargePlanVerb fail : " + e.getMessage());
			err.println(e.getMessage());
			err.print("\n");
			s_log.exiting("ListChargePlanVerb", "execute");
			return 1;
		}
		s_log.exiting("ListChargePlanVerb", "execute");
		return 0;
	}
	
	private int validateInput(Command command , PrintStream out, PrintStream err) throws Exception
	{
		// Declares the three accepted options; entity_type and charge_plan are read back below as
		// strings and all as a boolean.
		String optionSpec = "entity_type:s,charge_plan:s,"  + "all!";
		@SuppressWarnings("rawtypes") HashMap defaults = new HashMap();
		CommandOptions opt = new CommandOptions(optionSpec, defaults);
		int errCode = opt.readOptions(command.getOptions(), getLocale());
		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
	    }
	    if (errCode != 0)
	    {
	    	return errCode;
	    }
	    m_entityType = opt.getStringArg("entity_type");
	    m_chargePlan = opt.getStringArg("charge_plan");
	    // the displayed universal plan name maps to the internal base plan name
	    if(m_chargePlan!=null && m_chargePlan.equals("Universal Charge Plan"))
	    {
	    	m_chargePlan = "BasePlan";
	    }
	   
	    m_printAll = opt.getBooleanArg("all");
	   
	    // The two filters are mutually exclusive. Giving both throws with the OPTIONS_ERROR
	    // message, which execute catches, prints to err and turns into exit code 1.
	    if(m_entityType!=null && m_chargePlan !=null)
	    {
	    	throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
	    }
	    
	    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
	    ParseUtils pu = new ParseUtils(err, clirb);
	    // Builds the printer key from the spec "name:pretty"; print later hands this key to the
	    // printer factory.
	    m_tpKey = pu.parseTablePrinterKey(false, "name:pretty");
		return 0;
	}
	
	@SuppressWarnings({ "unchecked", "null" })
	public void print(@SuppressWarnings("rawtypes") int usageType, @SuppressWarnings("rawtypes") List plans, PrintStream out, PrintStream err, ResourceBundle rb, TablePrinterKey tpKey , Command command)
	{
		List<ChargePlan> chargePlans = (List<ChargePlan>)plans;
		TableView t = new TableView();
		
		
		 RowView r = new RowView();
		 t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "CHARGE_PLAN_HEADER")));
		 // Pads an empty string to the header's length and swaps the spaces for dashes, so an
		 // 11-character header gets an underline of 11 dashes; each column below repeats this.
		 r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "CHARGE_PLAN_HEADER").length() + "s", "").replace(" ", "-")));

		 t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "ENTITY_TYPE_HEADER")));
		 r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "ENTITY_TYPE_HEADER").length() + "s", "").replace(" ", "-")));
		 
		 t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "DESCRIPTION_HEADER")));
		 r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "DESCRIPTION_HEADER").length() + "s", "").replace(" ", "-")));
		 
		 t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "START_DATE_HEADER")));
		 r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "START_DATE_HEADER").length() + "s", "").replace(" ", "-")));
		 
		 t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "END_DATE_HEADER")));
		 r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "END_DATE_HEADER").length() + "s", "").replace(" ", "-")));
		 t.addRow(r);
		 Iterator<ChargePlan> it1 =  chargePlans.iterator();
		 while(it1.hasNext())
		 {
			 ChargePlan chargePlan = it1.next();
			 // Each plan expands to one row per supported entity type, repeating its name,
			 // description and dates. A plan with three types gives three rows, and a plan with
			 // none gives no row.
			 List<String> li = chargePlan.getSupportedEntityTypes();
			 Iterator<String> it = li.iterator();
			 while(it.hasNext())
			 {
		     r = new RowView();
			 r.add(new CellView(chargePlan.getPlanName()));
			 r.add(new CellView(it.next()));
			 r.add(new CellView(chargePlan.getDescription()));
			 r.add(new CellView(chargePlan.getStartDate()));
			 r.add(new CellView(chargePlan.getEndDate()));
			 t.addRow(r);
			 }
		 }
		 TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
	     try
	     {
	    	 // Only the pretty printer is normalized to a width of 180; other printers get the
	    	 // table as built.
	    	 if ((tp instanceof PrettyTablePrinter)) {
	    		 ((PrettyTablePrinter)tp).setNormalizeToWidth(180);
	    	 }
	    	 tp.printTableString(t, out, command);
	    	
	    } catch (Exception e) {
	      err.print(e.getMessage());
	    }
	}

}
