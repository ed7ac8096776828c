/*
 * Implements a command-line verb that prints all chargeback entities returned by the service as a
 * table. execute calls validateInput, which reads an empty option spec and builds a pretty table
 * printer key. It then asks the LIST_CHARGEBACK_ENTITIES service for a list of CBAEntity objects,
 * passing an empty input map. print assembles an eight-column table: the header titles, then a
 * dashed rule row, then one row per entity. The table goes to the printer chosen by the key. A
 * parser error code is returned as is, and an exception raised in execute prints its message to
 * err and returns 1.
 */
package oracle.sysman.cat.cba.emcli.verb.entity;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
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
import oracle.sysman.cat.cba.services.pojo.CBAEntity;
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

/**
 * This class provides the implementation for the "list_chargeback_entities" verb.
 * 
 */
public class ListChargebackEntitiesVerb extends AbstractVerb implements Verb {

    // table printer used for the entity listing
    private TablePrinterKey tpKey = null;

    private CBAServiceContext m_context;

    private static final Logger s_log = Logger.getLogger(ListChargebackEntitiesVerb.class);

    public ListChargebackEntitiesVerb(final String user, final Connection conn) {
      super(user, conn);
    }

    /**
     * Executes the list_chargeback_entities command
     */
    @Override
    public int execute(final Command command, final PrintStream out, final PrintStream err) {

      /* Log the function we're in so that in log message you'll know */
      s_log.entering("ListChargebackEntitiesVerb", "execute");

      Locale locale = command.getLocale();
      // The verb-side bundle supplies the column titles used by print, so the headers follow the
      // command's locale.
      ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());

      // Initialize all constants/vars for this instance
      init(locale, resourceBundle);

      GenericInput input = new GenericInput();
      HashMap<String, Object> verbInput = new HashMap<String, Object>();
      // The context carries the connection, user, locale and services bundle to the service
      // factory.
      CBAServiceContext ctx = new CBAServiceContext(getConnection(),getUser(), locale,ResourceBundle.getBundle(CbaServicesMsg.class.getName(), command.getLocale()));
      List<CBAEntity> entities =null;
   
      try {
        
        // There are no privilege checks here, so option parsing is the first step that can stop
        // the command.
        int retcode = validateInput(command, out, err);
        if (retcode!=0)
          return retcode;
        
        // The map stays empty, so the service receives no filters from this verb.
        input.setInput(verbInput);
        
        Constants.CBACommand com = Constants.CBACommand.LIST_CHARGEBACK_ENTITIES;
        CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
        // The result is cast without checking, so elements of another type fail only when print
        // calls their getters.
        entities = (List<CBAEntity>) chargebackEntityService.execute(input); 

        // entities is passed unchecked; a null result from the service makes the loop in print
        // throw, and that exception is caught below and printed to err.
        print(entities,out, err, resourceBundle, tpKey, command);
      } catch (Exception e) {
        s_log.fine("ListChargebackEntitiesVerb fail : "+e.getMessage());
        err.println(e.getMessage());
        err.print("\n");
        s_log.exiting("ListChargebackEntitiesVerb", "execute");
        return 1;
      }
      s_log.exiting("ListChargebackEntitiesVerb", "execute");
      // 0 once options parse and the service call and listing complete.
      return 0;
    }

    /**
     * The spec is empty, so no named option is read. The parse still runs so that any parser
     * messages go to err and a non-zero code is returned to execute. After that, the table printer
     * key is built for print.
     */
    private int validateInput(final Command command, final PrintStream out,
        final PrintStream err) throws Exception {
      String  optionSpec = "";
      HashMap defaults = new HashMap();
      
      CommandOptions opt = new CommandOptions(optionSpec,defaults);
      
      int errCode = opt.readOptions(command.getOptions(), getLocale());
      
      if(opt.getOptionMessages() != null)
        err.print(opt.getOptionMessages());
      if(errCode != 0)
        return errCode;
      
      ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
      ParseUtils pu = new ParseUtils(err, clirb);
      tpKey = pu.parseTablePrinterKey(false, "name:pretty");
      
      return 0;
    }

    /**
     * method to print structured output
     */
    public void print(List<CBAEntity> entities, PrintStream out, PrintStream err,
            ResourceBundle resourceBundle, TablePrinterKey tpKey, Command command) {

        // Headers are added in the same order as the cells filled for each entity below, so
        // changing one order without the other misaligns the columns.
        TableView t = new TableView();
         
        //header for table
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_NAME_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_GUID_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "CREATION_DATE_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_NAME_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "PARENT_ENTITY_TYPE_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "COST_CENTER_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "CHARGE_PLAN_HEADER")));
        
        
        // The row right under the headers is a rule. For each header, a blank string as wide as
        // the title is formatted and every blank is replaced with '-'. For example, an
        // 11-character title gives a cell of 11 dashes.
        RowView r = new RowView();
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"ENTITY_NAME_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"ENTITY_GUID_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"ENTITY_TYPE_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle, "CREATION_DATE_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"PARENT_ENTITY_NAME_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"PARENT_ENTITY_TYPE_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"COST_CENTER_HEADER").length()+"s", "").replace(" ", "-")));
        r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle,"CHARGE_PLAN_HEADER").length()+"s", "").replace(" ", "-")));
 
        // The rule is added as an ordinary first row, so the printer treats it like data.
        t.addRow(r);
                        
        List<CBAEntity> entitiesList = entities;
        // Each entity adds one row of eight cells in header order. An empty list prints only the
        // headers and the rule row.
        for (CBAEntity entity : entitiesList) {                         
            r = new RowView();
            r.add(new CellView(entity.getEntityName()));
            r.add(new CellView(entity.getEntityGuid()));
            r.add(new CellView(entity.getEntityType()));
            r.add(new CellView(entity.getEntityCreationDate()));
            r.add(new CellView(entity.getParentEntityName()));
            r.add(new CellView(entity.getParentEntityType()));
            r.add(new CellView(entity.getCostCenter()));
            r.add(new CellView(entity.getChargePlan()));
         
            t.addRow(r);            
        }                
        
        // The printer is chosen by tpKey. Only a PrettyTablePrinter has its output normalised to a
        // width of 180.
        TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
        try {
        	if (tp instanceof PrettyTablePrinter)
        		((PrettyTablePrinter)tp).setNormalizeToWidth(180);
            // A printing failure is written to err and not rethrown, so execute still returns 0 in
            // that case.
            tp.printTableString(t, out, command);
        } catch (Exception e) {
        	err.print(e.getMessage());
        }
    }
}
