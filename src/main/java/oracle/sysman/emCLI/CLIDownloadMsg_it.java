/*
 * Supplies the Italian text for the same Enterprise Manager CLI download page, using the same keys
 * as the French bundle so page code can ask for any entry whatever the locale.
 * ResourceBundle.getBundle chooses this class by its _it suffix for an Italian locale.
 * ListResourceBundle then fetches the pairs through getContents and answers getString or getObject
 * calls from them. A key spelled differently here than in the other bundles would not be found for
 * Italian users, and the lookup would move to the parent bundle or fail.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Keeps no per-instance data. Every instance answers from the same static table through the
 * inherited handleGetObject and getKeys.
 */
public class CLIDownloadMsg_it extends ListResourceBundle
{
  /**
   * DOWNLOAD_PREREQ_JAVA and DOWNLOAD_STEPS_JAVA_ENV carry a {0} placeholder for the Java version.
   * Formatted with MessageFormat and the argument "1.8", the first yields "Oracle (Sun) Java JRE
   * versione 1.8 o successiva". Neither of these rows contains an apostrophe, so no doubling is
   * needed in them; an apostrophe added later would have to be written twice to keep the
   * placeholder working. The leading space in the DOWNLOAD_STEPS_MACHINE value is part of the
   * string, so a caller joining it to another string gets the gap without adding one.
   */
  static final Object[][] contents ={

    {"DOWNLOAD_TITLE","Download Enterprise Manager CLI (Command Line Interface)"},
    {"DOWNLOAD_SUMMARY","L\'interfaccia EM CLI (Enterprise Manager Command Line Interface) consente agli utenti di accedere alla funzionalit\u00E0 Enterprise Manager mediante script o un\'interfaccia riga di comando. \u00C8 possibile accedere all\'interfaccia tramite i costrutti classici di programmazione che permettono la creazione e l\'esecuzione di task dalla riga di comando o a livello di programmazione. EM CLI consente di accedere alla funzionalit\u00E0 Enterprise Manager Cloud Control da console basate su testo (finestre di shell e riga di comando). EM CLI fornisce due kit installabili: EM CLI Standard e EM CLI con modalit\u00E0 scripting. Entrambi possono essere installati in qualsiasi sistema all\'interno della rete gestita. "},
	{"DOWNLOAD_REQS","Requisiti"},
    {"DOWNLOAD_PRE_INSTALL","Prima di installare EM CLI, occorre soddisfare i requisiti riportati di seguito."},
    {"DOWNLOAD_PREREQ_JAVA","Oracle (Sun) Java JRE versione {0} o successiva"},
    {"DOWNLOAD_PREREQ_JAVA_LINK","Fare clic qui per il download"},
    {"DOWNLOAD_PREREQ_JAVA_IBM","Nota: Java per i sistemi IBM deve essere scaricato separatamente."},
    {"DOWNLOAD_PREREQ_JAVA_VERSION","Per verificare la versione di Java, eseguire \"java -version\" dalla directory HOME_JAVA/bin."},
    {"DOWNLOAD_PREREQ_OS","Workstation su cui sia in esecuzione Solaris, Linux, HPUX, Tru64, AIX o Windows con NTFS (installazione client)"},
    {"DOWNLOAD_STEPS","EM CLI Standard"},
    {"DOWNLOAD_STEPS_EMSH","EM CLI con modalit\u00E0 scripting"},
    {"DOWNLOAD_STEPS_DOWNLOAD","Scaricare il kit EM CLI Standard"},
    {"DOWNLOAD_STEPS_KIT", "nella"},
    {"DOWNLOAD_STEPS_MACHINE", " workstation"},
    {"DOWNLOAD_STEPS_JAVA_ENV", "Impostare la variabile di ambiente JAVA_HOME. \u00C8 necessario che sia in esecuzione Oracle (Sun) Java JRE {0} o versione successiva. Ad esempio:"},
    {"DOWNLOAD_STEPS_JAVA_SETENVDESC", "Uso di setenv (piattaforma Linux):"},
    {"DOWNLOAD_STEPS_JAVA_SETENV", "setenv JAVA_HOME /usr/local/packages/jre<versione>"},
    {"DOWNLOAD_STEPS_JAVA_WINSETENVDESC", "Uso di set (piattaforma Windows):"},
    {"DOWNLOAD_STEPS_JAVA_WINSETENV", "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<versione>\" "},
    {"DOWNLOAD_STEPS_INSTALL", "Installare il kit EM CLI Standard in qualsiasi directory utilizzando emclikit.jar. La directory di installazione di EM CLI viene denominata \"Home EM CLI\" (oppure \"Directory client EM CLI\")."},
    {"DOWNLOAD_STEPS_INSTALL_EMSH", "Installare EM CLI con modalit\u00E0 scripting in qualsiasi directory utilizzando emcliadvancedkit.jar. La directory di installazione di EM CLI viene denominata \"Home EM CLI\" (oppure \"Directory client EM CLI\")."},
    {"DOWNLOAD_STEPS_INSTALL_CMD_DESC", "Su piattaforma Linux:"},
    {"DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "Su piattaforma Windows:"},
    {"DOWNLOAD_STEPS_INSTALL_CMD", "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<dir_home_em_cli>"},
    {"DOWNLOAD_STEPS_INSTALL_WINCMD", "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<dir_home_em_cli>"},
    {"DOWNLOAD_STEPS_INSTALL_CMD_EMSH", "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<dir_home_em_cli>"},
    {"DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH", "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<dir_home_em_cli>"},
    {"DOWNLOAD_STEPS_SETUP", "Passare alla directory <dir_home_em_cli> in cui emcli \u00E8 installata, quindi eseguire \"emcli help setup\" per istruzioni sulle modalit\u00E0 d'uso del verbo \"setup\" per configurare il client per un OMS particolare."},
    {"DOWNLOAD_STEPS_SETUP_EMSH", "Passare alla directory <dir_home_em_cli> in cui emcli \u00E8 installata, quindi eseguire \"emcli help sync\" per istruzioni sulle modalit\u00E0 d'uso del verbo \"sync\" per configurare il client per un OMS particolare."},
    {"MULT_CLIENT_SETUP", "Il client Enterprise Manager CLI pu\u00F2 essere configurato per funzionare con pi\u00F9 OMS mediante l\'esecuzione di pi\u00F9 procedure di impostazione. Ad esempio:"},
    {"MULT_CLIENT_SETUP_EMSH", ""},
    {"MULT_CLIENT_SETUP_STEP1", "Impostare il client Enterprise Manager CLI per OMS1 nella posizione dir1"},
    {"MULT_CLIENT_SETUP_STEP2", "emcli setup -dir=<dir1> -url=<URL di OMS1> -user=<Nome utente EM per OMS1>"},
    {"MULT_CLIENT_SETUP_STEP3", "Impostare il client Enterprise Manager CLI per OMS2 nella posizione dir2"},
    {"MULT_CLIENT_SETUP_STEP4", "emcli setup -dir=<dir2> -url=<URL di OMS2> -user=<Nome utente EM per OMS2>"},
    {"MULT_CLIENT_SETUP_STEP5", "Impostazione della variabile di ambiente EMCLI_STATE_DIR per puntare alla directory di impostazione per OMS1"},
    {"MULT_CLIENT_SETUP_STEP6", "setenv EMCLI_STATE_DIR <dir1>"},
    {"MULT_CLIENT_SETUP_STEP7", "Il comando precedente consente di impostare il client Enterprise Manager CLI per il funzionamento con OMS1"},
    {"MULT_CLIENT_SETUP_STEP8", "Impostazione della variabile di ambiente EMCLI_STATE_DIR per puntare alla directory di impostazione per OMS2"},
    {"MULT_CLIENT_SETUP_STEP9", "setenv EMCLI_STATE_DIR <dir2>"},
    {"MULT_CLIENT_SETUP_STEP10", "Il comando precedente consente di impostare il client Enterprise Manager CLI per il funzionamento con OMS2"},
    {"DOWNLOAD_STEPS_TEXT", "Fare clic qui per scaricare il kit EM CLI Standard nella workstation."},
    {"DOWNLOAD_STEPS_TEXT_EMSH", "Fare clic qui per scaricare il kit EM CLI con modalit\u00E0 scripting nella workstation."},
    {"DOWNLOAD_EMCLI_KIT", "Scaricare il client EM CLI"},
    {"EMCLI_ADVANCED_AS_STANDARD_TEXT", "Il funzionamento predefinito di EM CLI con modalit\u00E0 scripting o interattiva prevede la creazione automatica delle relativa sessione che non \u00E8 persistente e non memorizza alcuna informazione di sessione utente sul disco. Se un utente ha impostato EM CLI con la modalit\u00E0 scripting o interattiva, i valori passati alle opzioni, quali autologin o trustall, verranno utilizzati dalla nuova sessione. Se EM CLI non \u00E8 stata impostata o queste opzioni non sono state passate nel verso \"setup\", \u00E8 necessario impostare le propriet\u00E0 del client prima dell\'esecuzione dello script o dell\'avvio della modalit\u00E0 interattiva di EM CLI."},
    {"EMCLI_DESCRIPTION_TEXT", "Descrizione"},
    {"EMCLI_REFERENCE_HEADER", "Riferimenti"},
    {"EMCLI_REFERENCE_TEXT", "TO-DO"},
    {"EMCLI_SCRIPTING_DEFINITION", "EM CLI con modalit\u00E0 scripting \u00E8 un kit completo che include anche le funzioni di EM CLI Standard. \u00C8 dotato di un motore di script Jython incorporato che consente di creare script Jython per rendere automatici i task in Enterprise Manager."},
    {"EMCLI_DEPLOY_HEADER", "Passi di download e distribuzione"},
    {"ADVKIT_README_MSG","Per ulteriori informazioni sul supporto della shell interattiva e degli script, vedere il file Readme.txt nella directory home di EM CLI."},
    {"GETTING_STARTED","Introduzione"},
    {"GS_NOTE_DOCUMENTATION","Per informazioni sulle capacit\u00E0 dei due kit e sulle relative modalit\u00E0 di avvio supportate, vedere \"Oracle Enterprise Manager Command Line Interface Guide\"."},
    {"GS_NOTE_QUESTIONS","Per qualsiasi altra domanda,"},
    {"GS_NOTE_EM_FORUM","Utilizzare Oracle Enterprise Manager Forum oppure "},
    {"GS_NOTE_EM_BLOG","fare riferimento ai post correlati a EM CLI nel blog di Enterprise Manager"}
  };

  /**
   * Hands back the static array without copying it. ListResourceBundle reads it on first lookup
   * and builds its own map, so any later change to the array does not reach a bundle that has
   * already loaded. A row shorter than two elements makes that build throw
   * ArrayIndexOutOfBoundsException, while extra elements are ignored. A null key or value throws
   * NullPointerException, and a repeated key keeps its later value.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}
