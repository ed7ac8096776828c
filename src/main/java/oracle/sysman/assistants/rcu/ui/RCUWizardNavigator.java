/*
 * Builds the page flow of the interactive repository wizard. One set of pages is created and
 * grouped into fixed array sequences. These are nested in branch points and series, so the welcome
 * and operation pages lead into a load, system load, data load or drop path, then the finish and
 * completion pages. The branch points, including the clone ones, are stored in a static array
 * indexed by the D_SEQUENCE constants and can be fetched through getDynamicSequencer. The other
 * constants give the slot of each alternative within a branch point. Finishing, closing and
 * tablespace cleanup are delegated to the model.
 */
package oracle.sysman.assistants.rcu.ui;

import java.awt.Color;
import java.awt.Image;
import java.io.File;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.dWizard.ArraySequence;
import oracle.bali.ewt.wizard.dWizard.NullSequence;
import oracle.bali.ewt.wizard.dWizard.SequenceSeries2;
import oracle.bali.ewt.wizard.dWizard.WizardSequence2;
import oracle.sysman.assistants.common.wizard.DynamicSequencer;
import oracle.sysman.assistants.common.wizard.WizardNavigator;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.ui.pages.CloneContentPage;
import oracle.sysman.assistants.rcu.ui.pages.CloneOperationsPage;
import oracle.sysman.assistants.rcu.ui.pages.CompletionSummaryDialog;
import oracle.sysman.assistants.rcu.ui.pages.CreateDestDatabasePage;
import oracle.sysman.assistants.rcu.ui.pages.CustomVariablesPage;
import oracle.sysman.assistants.rcu.ui.pages.DBConnectionPage;
import oracle.sysman.assistants.rcu.ui.pages.DatabaseUserPage;
import oracle.sysman.assistants.rcu.ui.pages.DatabaseVirtualIPportMapping;
import oracle.sysman.assistants.rcu.ui.pages.FinishPage;
import oracle.sysman.assistants.rcu.ui.pages.MapUserDatabasePage;
import oracle.sysman.assistants.rcu.ui.pages.MapUserTablespacePage;
import oracle.sysman.assistants.rcu.ui.pages.OperationsPage;
import oracle.sysman.assistants.rcu.ui.pages.SchemaPasswordPage;
import oracle.sysman.assistants.rcu.ui.pages.SelectComponentPage;
import oracle.sysman.assistants.rcu.ui.pages.SelectComponentPageV2;
import oracle.sysman.assistants.rcu.ui.pages.SelectDestDatabasePage;
import oracle.sysman.assistants.rcu.ui.pages.TemplateLocationPage;
import oracle.sysman.assistants.rcu.ui.pages.WelcomePage;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The sequence structures and the welcome page are static, so each construction rebuilds and
 * replaces them, and every instance shares the flow built by the most recently constructed
 * navigator.
 */
public class RCUWizardNavigator extends WizardNavigator
{
    /**
     * Model behind this wizard; getRCUModel exposes it, and the finish, close and cleanup handlers
     * delegate to it.
     */
    private InteractiveRCUModel m_model;

    //Dynamic Decision Nodes

    public static final int D_SEQUENCE_WELCOME = 0;
    /**
     * These values and D_SEQUENCE_WELCOME (0) are the array indexes where initializeSequence
     * stores each branch point in m_dSequencers.
     */
    public static final int D_SEQUENCE_OPERATIONS = 1;
    public static final int D_SEQUENCE_CLONE_OPTIONS = 2;
    public static final int D_SEQUENCE_DEST_DATABASE = 3; //Select Dest Database/Create Dest Database
    public static final int D_SEQUENCE_DEST_TEMPLATE = 4; //Select Dest Template against a target
    public static final int D_SEQUENCE_VIP_PAGE = 5;
    public static final int D_SEQUENCE_MAP_PAGE = 6;

    /**
     * Slots of the map branch point; the tablespace mapping page sits at slot 0, its only filled
     * slot.
     */
    public static final int SEQUENCE_MAP_TBS = 0;
    public static final int SEQUENCE_MAP_DB = 1;

    /**
     * Slots of the operations branch point: 0 is load with schema passwords, 1 is system load
     * without them, 2 is data load through the clean component page, and 3 is drop.
     */
    public static final int SEQUENCE_LOAD = 0; //Load Path
    public static final int SEQUENCE_SYSTEM_LOAD = 1; //System Load Path
    public static final int SEQUENCE_DATA_LOAD = 2;
    public static final int SEQUENCE_CLEAN = 3;

    /**
     * Slots of the clone-options branch point, in the order initializeSequence fills it: live
     * database, template, then generate template.
     */
    public static final int SEQUENCE_CLONE_DATABASE = 0; //Mappings for Clone to Database
    public static final int SEQUENCE_CLONE_TEMPLATE = 1; //Mappings for Clone to Template
    public static final int SEQUENCE_CLONE_GEN_TEMPLATE = 2; //Mappings for Clone Generate Template

    /**
     * Slot 0 of the VIP branch point is the empty sequence, and slot 1 holds the custom variables
     * page.
     */
    public static final int SEQUENCE_VIP_NULL = 0; //Empty Page
    public static final int SEQUENCE_VIP_PAGE = 1;

    /**
     * Slots of the destination database branch point: 0 shows the create destination database
     * page; 1 shows component selection, then the select destination database page.
     */
    public static final int SEQUENCE_CLONE_DATABASE_ALL = 0;
    public static final int SEQUENCE_CLONE_DATABASE_COMP = 1;

    /**
     * Slots of the destination template branch point: 0 shows only the template location page; 1
     * puts component selection before it.
     */
    public static final int SEQUENCE_CLONE_GEN_TEMPLATE_ALL = 0;
    public static final int SEQUENCE_CLONE_GEN_TEMPLATE_COMP = 1;

    /**
     * Must equal the count of D_SEQUENCE constants (0 through 6) because they index m_dSequencers.
     */
    private static final int NUM_OF_D_SEQUENCES = 7;

    /**
     * Entries stay null until a navigator is constructed.
     */
    private static DynamicSequencer[] m_dSequencers = new DynamicSequencer[NUM_OF_D_SEQUENCES];
    private static SequenceSeries2 m_sequenceSeries;
    private static WizardPage m_welcomePage;

    /**
     * Stores the model, then builds the whole page flow, replacing the static sequences.
     */
    public RCUWizardNavigator(InteractiveRCUModel model)
    {
        m_model = model;
        initializeSequence();
    }

    public RCUModel getRCUModel()
    {
        return m_model;
    }

    @Override
    public String getDisplayName()
    {
        // Prefers the RCU_PRODUCT_NAME property and falls back to the RCU_TITLE resource text when
        // it is absent, the same rule initializeSequence uses for the welcome text.
        String param = null;
        param = PropertyManager.getProperty("RCU_PRODUCT_NAME");
        if (param == null)
        {
            param = RCUResource.getString("RCU_TITLE");
        }
        return param;
    }

    /**
     * The index must be a D_SEQUENCE constant from 0 to 6; any other index throws
     * ArrayIndexOutOfBoundsException, and the result is null if no navigator has been built yet.
     */
    public static DynamicSequencer getDynamicSequencer(int index)
    {
        return m_dSequencers[index];
    }

    public WizardPage getWelcomePage()
    {
        return m_welcomePage;
    }

    @Override
    public SequenceSeries2 getNavigationSequence()
    {
        return m_sequenceSeries;
    }

    private void initializeSequence()
    {
        // Any non-null value other than false (ignoring case) switches the welcome text to the
        // no-drop variant. For example, true or yes selects it, while a missing property or FALSE
        // keeps the standard text.
        String value = PropertyManager.getProperty("DISABLE_DROP_OPERATION");
        Image wizardPageImage = ImageUtils.getImageResource(RCUWizardNavigator.class,
                PropertyManager.getProperty("WIZARD_IMAGE"));
        

        m_welcomePage = new WelcomePage(wizardPageImage, RCUResource.getString("WELCOME_PAGE_INSTRUCTION"));

        String productName = PropertyManager.getProperty("RCU_PRODUCT_NAME");
        if (productName == null)
        {
            productName = RCUResource.getString("RCU_TITLE");
        }
        String productTitle = PropertyManager.getProperty("PRODUCT_NAME");
        if (productTitle == null)
        {
            productTitle = RCUResource.getString("PRODUCT_TITLE");
        }
        // A missing version becomes an empty string, so the third message argument is never null.
        String rcuVersion = PropertyManager.getProperty("RCU_VERSION");
        if (rcuVersion == null)
        {
            rcuVersion = "";
        }

        // Order matters, because product name, product title and version fill the resource message
        // arguments by position.
        String[] params = new String[]
        { productName, productTitle, rcuVersion };
        if (value != null && !value.equalsIgnoreCase("false"))
        {
            m_welcomePage = new WelcomePage(wizardPageImage, RCUResource.getString(
                    "WELCOME_PAGE_INSTRUCTION_NO_DROP", params));
        }
        else
        {
            m_welcomePage = new WelcomePage(wizardPageImage, RCUResource.getString(
                    "WELCOME_PAGE_INSTRUCTION", params));
        }

        WizardPage operationPage = new OperationsPage();
        ((OperationsPage) operationPage).setBranching(true);

        WizardPage dbConnectionPage = new DBConnectionPage();
        new DatabaseVirtualIPportMapping();

        WizardPage selectCompPageCreate, selectCompPageClean;

        // Consolidate mode swaps in the V2 component page. In both modes, the instance built with
        // true serves the create paths, and the one built with false serves the clean, data load
        // and clone paths.
        if (Rcu.IS_CONSOLIDATE_MODE)
        {
            selectCompPageCreate = new SelectComponentPageV2(true);
            selectCompPageClean = new SelectComponentPageV2(false);

        }
        else
        {
            selectCompPageCreate = new SelectComponentPage(true);
            selectCompPageClean = new SelectComponentPage(false);
        }
        WizardPage schemaPasswordPage = new SchemaPasswordPage();

        WizardPage dbUserTbsLoadPage = new DatabaseUserPage();
        WizardPage customVariablesPage = new CustomVariablesPage();
        WizardPage mapUserTbsPage = new MapUserTablespacePage();
        WizardPage mapUserDbPage = new MapUserDatabasePage();

        WizardPage cloneOperationsPage = new CloneOperationsPage();

        WizardPage cloneContentPage, createDestDbPage, selectDestDbPage, templateLocPage;
        cloneContentPage = new CloneContentPage();
        createDestDbPage = new CreateDestDatabasePage();
        selectDestDbPage = new SelectDestDatabasePage();
        templateLocPage = new TemplateLocationPage();

        WizardPage finishPage = new FinishPage();
        WizardPage endPage = new CompletionSummaryDialog();
        // The completion summary is registered as the end-of-process page, added to the wizard,
        // and also placed last in the top-level series.
        getWizard().setEndOfProcessWizardPage(endPage);
        getWizard().addPage(endPage);

        
        // Both gradient stops are white, so the header background is plain white.
        Color[] colors = { Color.WHITE, Color.WHITE };
        getWizard().setHeaderGradientBackground(colors);
        // Create the Wizard Sequences for this page
   
       ArraySequence seq1 = null;
        String rcuHomeSuffix = PropertyManager.getProperty("RCU_HOME").replace(
                File.separator, "_");
        (new File(PropertyManager.getProperty("java.io.tmpdir")
                + File.separator + ".skipWelcomePage" + rcuHomeSuffix)).exists();
        seq1 = new ArraySequence(new WizardPage[]
        { m_welcomePage, operationPage });

        ArraySequence seq2 = null;
        // Pages for the load path; seq22 repeats them without the schema password page for the
        // system load path.
        seq2 = new ArraySequence(new WizardPage[]
        { dbConnectionPage, selectCompPageCreate, schemaPasswordPage });
        ArraySequence seq22 = null;
        seq22 = new ArraySequence(new WizardPage[]
        { dbConnectionPage, selectCompPageCreate });
        ArraySequence seq21 = new ArraySequence(new WizardPage[]
        { mapUserTbsPage });
        ArraySequence seq3 = new ArraySequence(new WizardPage[]
        { finishPage });
        // Clean-side counterparts: seq4, used for data load, asks for schema passwords, and seq5,
        // used for drop, does not.
        ArraySequence seq4 = new ArraySequence(new WizardPage[]
        { dbConnectionPage, selectCompPageClean, schemaPasswordPage });
        ArraySequence seq5 = new ArraySequence(new WizardPage[]
        { dbConnectionPage, selectCompPageClean });

        ArraySequence seq6 = new ArraySequence(new WizardPage[]
        { cloneOperationsPage });
        // The same page objects appear in several sequences, such as the database connection page
        // here and in every load and drop path, so one instance serves whichever branch is taken.
        ArraySequence seq7 = new ArraySequence(new WizardPage[]
        { dbConnectionPage, cloneContentPage });
        ArraySequence seq8 = new ArraySequence(new WizardPage[]
        { createDestDbPage });
        ArraySequence seq9 = new ArraySequence(new WizardPage[]
        { selectCompPageClean, selectDestDbPage });

        ArraySequence seq10 = new ArraySequence(new WizardPage[]
        { templateLocPage,cloneContentPage });
        ArraySequence seq11 = new ArraySequence(new WizardPage[]
        { templateLocPage });
        ArraySequence seq12 = new ArraySequence(new WizardPage[]
        { selectCompPageClean, templateLocPage });
        ArraySequence seq13 = new ArraySequence(new WizardPage[]
        { customVariablesPage });

        NullSequence seq14 = (NullSequence) NullSequence.getWizardSequence();
        ArraySequence seq15 = new ArraySequence(new WizardPage[]
        { endPage });

        /* Null sequence and vip page selection */
        DynamicSequencer vipPage = new DynamicSequencer();
        // Array order must match SEQUENCE_VIP_NULL (0) and SEQUENCE_VIP_PAGE (1).
        vipPage.setSequence(new WizardSequence2[]
        { seq14, seq13 });

        /* only map tbs sequence for applicable nodes */
        DynamicSequencer mapTbsDbs = new DynamicSequencer();
        mapTbsDbs.setSequence(new WizardSequence2[] { seq21 });

        /* Loading Sequence */
        SequenceSeries2 loadSeries = new SequenceSeries2(new WizardSequence2[]
        { seq2, vipPage,mapTbsDbs });

        /* System Loading Sequence */
        SequenceSeries2 systemLoadSeries = new SequenceSeries2(new WizardSequence2[]
        { seq22, vipPage,mapTbsDbs });

        // Load and system load end with the VIP branch and then the map branch, while data load
        // and drop end with the VIP branch only; one vipPage object is shared by all four series.
        SequenceSeries2 dropSeries = new SequenceSeries2(new WizardSequence2[]
        { seq5, vipPage });

        /* Dynmaic Sequencer for Database and Template */
        DynamicSequencer destDatabase = new DynamicSequencer();
        // This branch point is shared by the live database and template clone series, so the slot
        // chosen in it applies to both.
        destDatabase.setSequence(new WizardSequence2[]
        { seq8, seq9 });
        SequenceSeries2 liveDbSeries = new SequenceSeries2(new WizardSequence2[]
        { seq7, destDatabase });
        SequenceSeries2 templateSeries = new SequenceSeries2(new WizardSequence2[]
        { seq10, destDatabase });

        DynamicSequencer destTemplate = new DynamicSequencer();
        destTemplate.setSequence(new WizardSequence2[]
        { seq11, seq12 });

        SequenceSeries2 genTemplateSeries = new SequenceSeries2(new WizardSequence2[]
        { seq7, destTemplate });

        DynamicSequencer cloneOperations = new DynamicSequencer();
        // Array order must follow SEQUENCE_CLONE_DATABASE, SEQUENCE_CLONE_TEMPLATE and
        // SEQUENCE_CLONE_GEN_TEMPLATE.
        cloneOperations.setSequence(new WizardSequence2[]
        { liveDbSeries, templateSeries, genTemplateSeries });

        SequenceSeries2 dataLoadSeries = new SequenceSeries2(new WizardSequence2[]
        { seq4, vipPage });

        DynamicSequencer operations = new DynamicSequencer();
        // Array order must follow SEQUENCE_LOAD through SEQUENCE_CLEAN.
        operations.setSequence(new WizardSequence2[]
        { loadSeries, systemLoadSeries, dataLoadSeries, dropSeries });

        DynamicSequencer welcome = new DynamicSequencer();
        welcome.setSequence(new WizardSequence2[]
        { seq1 });

        /* Create the Sequence Series */
        SequenceSeries2 seqSeries = new SequenceSeries2(new WizardSequence2[]
        { seq1, operations, seq3, seq15 });

        /* Add to the DynmaicSequencer Store to be obtained on branching */

        m_dSequencers[D_SEQUENCE_WELCOME] = welcome;
        // Each branch point is written at the index named by its constant, and getDynamicSequencer
        // reads from these slots.
        m_dSequencers[D_SEQUENCE_OPERATIONS] = operations;
        m_dSequencers[D_SEQUENCE_CLONE_OPTIONS] = cloneOperations;
        m_dSequencers[D_SEQUENCE_DEST_DATABASE] = destDatabase;
        m_dSequencers[D_SEQUENCE_DEST_TEMPLATE] = destTemplate;
        m_dSequencers[D_SEQUENCE_VIP_PAGE] = vipPage;
        m_dSequencers[D_SEQUENCE_MAP_PAGE] = mapTbsDbs;

        // Assigned last, after every branch point is stored, so getNavigationSequence returns the
        // complete flow: welcome and operations, the chosen operation path, finish, then
        // completion summary.
        m_sequenceSeries = seqSeries;
    }

    @Override
    public boolean onFinish()
    {
        // Starts the model's progress work and returns false in every case.
        m_model.doProgress();
        return false;
    }

    @Override
    public boolean onClose()
    {
        // The close result is whatever the model's cleanUp reports.
        boolean status = getRCUModel().cleanUp();
        return status;
    }

    @Override
    public boolean onCleanUp()
    {
        // Tablespace cleanup is delegated to the model's cleanTbs, whose result is returned.
        boolean status = getRCUModel().cleanTbs();
        return status;
    }
}
