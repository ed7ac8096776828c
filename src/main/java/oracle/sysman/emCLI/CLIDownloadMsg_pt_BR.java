/*
 * Supplies the Brazilian Portuguese text for the EM CLI download and setup page as a fixed table
 * of key and value pairs that ResourceBundle lookups read. The static contents array is the only
 * state. getContents hands the array to ListResourceBundle, which reads it when a key is first
 * requested and then answers later getString or getObject calls from its own map. Some values
 * carry {0} slots for a caller to fill through MessageFormat. Angle-bracket words such as
 * <version> or <em_cli_home_dir> are plain text shown to the user, not format arguments.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _pt_BR suffix on the bundle's base name
 * when the requested locale is Brazilian Portuguese. A key absent here is looked up in the parent
 * bundles of the chain, such as a language-only or base bundle, when those exist. The class must
 * stay public with a public no-argument constructor, here the implicit one, because getBundle
 * creates it by reflection.
 */
public class CLIDownloadMsg_pt_BR extends ListResourceBundle
{
  /**
   * @return messages
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. A caller that changed a row would
    // therefore change what every later bundle built from this class sees, while
    // ListResourceBundle only reads it. Each row must be a two-element array whose first element
    // is a non-null String key and whose second is a non-null value, or loading throws once the
    // first key is requested. A duplicate key would not fail: the later row replaces the earlier
    // one in the lookup map.
    return contents;
  }

  /**
   * Each value is a Java string literal. The backslash-u escapes become accented characters at
   * compile time, and the doubled backslashes in the Windows command rows yield single ones, as in
   * %JAVA_HOME%\bin\java. Two rows, DOWNLOAD_PREREQ_JAVA and DOWNLOAD_STEPS_JAVA_ENV, hold {0} and
   * expect one argument. Formatting the first with a value v gives "Versão v do Oracle (Sun) Java
   * JRE ou posterior". Leading and trailing spaces, as in DOWNLOAD_STEPS_MACHINE and
   * GS_NOTE_EM_FORUM, are returned unchanged and keep words apart when such fragments are joined
   * to neighbouring text. Keys must match the base bundle's keys exactly, or lookups fall back or
   * fail.
   */
  static final Object[][] contents = {
    { "DOWNLOAD_TITLE",
      "Download da Interface de Linhas de Comando do Enterprise Manager" },
    { "DOWNLOAD_SUMMARY",
      "A Interface da Linha de Comandos do Enterprise Manager (EM CLI) permite que os usu\u00E1rios acessem a funcionalidade do Enterprise Manager por meio de uma interface da linha de comandos ou de scripts. \u00C9 acess\u00EDvel por meio de constru\u00E7\u00F5es de linguagem de programa\u00E7\u00E3o cl\u00E1ssica, permitindo que as tarefas sejam criadas e executadas da linha de comando ou de forma program\u00E1tica. O EM CLI permite acesso \u00E0 funcionalidade do Enterprise Manager Cloud Control por meio de consoles com base em texto (shells e janelas da linha de comandos). O EM CLI fornece dois kits instal\u00E1veis - EM CLI Standard e EM CLI com modo para Cria\u00E7\u00E3o de Scripts. Ambos podem ser instalados em qualquer sistema dentro de sua rede gerenciada. " },
    { "DOWNLOAD_REQS", "Requisitos" },
    { "DOWNLOAD_PRE_INSTALL", "Antes de instalar o EM CLI, voc\u00EA precisar\u00E1:" },
    { "DOWNLOAD_PREREQ_JAVA",
      "Vers\u00E3o {0} do Oracle (Sun) Java JRE ou posterior" },
    { "DOWNLOAD_PREREQ_JAVA_LINK", "Clique aqui para fazer download" },
    { "DOWNLOAD_PREREQ_JAVA_IBM",
      "Observa\u00E7\u00E3o: o Java para IBM Systems deve ser submetido a download separadamente." },
    { "DOWNLOAD_PREREQ_JAVA_VERSION",
      "Para verificar a vers\u00E3o do java execute \"java -version\" no diret\u00F3rio JAVA_HOME/bin." },
    { "DOWNLOAD_PREREQ_OS",
      "Esta\u00E7\u00E3o de trabalho que processa Solaris, Linux, HPUX, Tru64, AIX ou Windows com NTFS (instala\u00E7\u00E3o do cliente)" },
    { "DOWNLOAD_STEPS", "EM CLI Standard" },
    { "DOWNLOAD_STEPS_EMSH", "EM CLI com modo para Cria\u00E7\u00E3o de Scripts" },
    { "DOWNLOAD_STEPS_DOWNLOAD", "Fazer download da EMCLI Standard" },
    { "DOWNLOAD_STEPS_KIT", "kit" },
    { "DOWNLOAD_STEPS_MACHINE", " para a sua esta\u00E7\u00E3o de trabalho" },
    { "DOWNLOAD_STEPS_JAVA_ENV",
      "Defina sua vari\u00E1vel de ambiente JAVA_HOME. \u00C9 necess\u00E1rio estar executando o Oracle (Sun) Java JRE {0} ou posterior. Por exemplo:" },
    { "DOWNLOAD_STEPS_JAVA_SETENVDESC", "Usando setenv (plataforma Linux):" },
    { "DOWNLOAD_STEPS_JAVA_SETENV",
      "setenv JAVA_HOME /usr/local/packages/jre<version>" },
    { "DOWNLOAD_STEPS_JAVA_WINSETENVDESC", "Usando set (plataforma Windows):" },
    { "DOWNLOAD_STEPS_JAVA_WINSETENV",
      "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" " },
    { "DOWNLOAD_STEPS_INSTALL",
      "Instale o kit do EM CLI Standard em qualquer diret\u00F3rio usando emclikit.jar. O diret\u00F3rio no qual o EM CLI est\u00E1 instalado denomina-se \"Home do EM CLI\" (ou \"Diret\u00F3rio do Cliente EM CLI\")." },
    { "DOWNLOAD_STEPS_INSTALL_EMSH",
      "Instale o EM CLI com o modo de Cria\u00E7\u00E3o de Scripts em qualquer diret\u00F3rio usando emcliadvancedkit.jar. O diret\u00F3rio no qual o EM CLI est\u00E1 instalado denomina-se \"Home do EM CLI\" (ou \"Diret\u00F3rio do Cliente EM CLI\")." },
    { "DOWNLOAD_STEPS_INSTALL_CMD_DESC", "Na plataforma Linux:" },
    { "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "Na plataforma Windows:" },
    { "DOWNLOAD_STEPS_INSTALL_CMD",
      "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_INSTALL_WINCMD",
      "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_INSTALL_CMD_EMSH",
      "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH",
      "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_SETUP",
      "Altere para o diret\u00F3rio <em_cli_home_dir> no qual o emcli est\u00E1 instalado e, em seguida, execute \"emcli help setup\" para obter instru\u00E7\u00F5es sobre como usar o verbo \"setup\" para configurar o cliente para um OMS espec\u00EDfico." },
    { "DOWNLOAD_STEPS_SETUP_EMSH",
      "Altere para o diret\u00F3rio <em_cli_home_dir> no qual o emcli est\u00E1 instalado e, em seguida, execute \"emcli help sync\" para obter instru\u00E7\u00F5es sobre como usar o verbo \"sync\" para configurar o cliente para um OMS espec\u00EDfico." },
    { "MULT_CLIENT_SETUP",
      "O Cliente do Enterprise Manager CLI pode ser configurado para trabalhar com v\u00E1rios OMSs executando v\u00E1rias configura\u00E7\u00F5es. Por exemplo:" },
    { "MULT_CLIENT_SETUP_EMSH", "" },
    { "MULT_CLIENT_SETUP_STEP1",
      "Configurar o cliente do Enterprise Manager CLI para OMS1 no local dir1" },
    { "MULT_CLIENT_SETUP_STEP2",
      "emcli setup -dir=<dir1> -url=<url de OMS1> -user=<Nome do usu\u00E1rio do EM para OMS1>" },
    { "MULT_CLIENT_SETUP_STEP3",
      "Configurar o cliente do Enterprise Manager CLI para OMS2 no local dir2" },
    { "MULT_CLIENT_SETUP_STEP4",
      "emcli setup -dir=<dir2> -url=<url de OMS2> -user=<Nome do usu\u00E1rio do EM para OMS2>" },
    { "MULT_CLIENT_SETUP_STEP5",
      "Define a vari\u00E1vel do ambiente EMCLI_STATE_DIR para apontar para o diret\u00F3rio de configura\u00E7\u00E3o do OMS1" },
    { "MULT_CLIENT_SETUP_STEP6", "setenv EMCLI_STATE_DIR <dir1>" },
    { "MULT_CLIENT_SETUP_STEP7",
      "O comando acima definir\u00E1 o Cliente do Enterprise Manager CLI para utilizar o OMS1" },
    { "MULT_CLIENT_SETUP_STEP8",
      "Define a vari\u00E1vel do ambiente EMCLI_STATE_DIR para apontar para o diret\u00F3rio de configura\u00E7\u00E3o do OMS2" },
    { "MULT_CLIENT_SETUP_STEP9", "setenv EMCLI_STATE_DIR <dir2>" },
    { "MULT_CLIENT_SETUP_STEP10",
      "O comando acima definir\u00E1 o Cliente do Enterprise Manager CLI para utilizar o OMS2" },
    { "DOWNLOAD_STEPS_TEXT",
      "Clique aqui para fazer download do kit do EM CLI Standard na sua esta\u00E7\u00E3o de trabalho." },
    { "DOWNLOAD_STEPS_TEXT_EMSH",
      "Clique aqui para fazer download do EM CLI com modo de Cria\u00E7\u00E3o de Scripts na sua esta\u00E7\u00E3o de trabalho." },
    { "DOWNLOAD_EMCLI_KIT", "Fazer download do EM CLI Client" },
    { "EMCLI_ADVANCED_AS_STANDARD_TEXT",
      "O procedimento padr\u00E3o para EM CLI com modo Interativo ou para Cria\u00E7\u00E3o de Scripts \u00E9 que ele cria sua pr\u00F3pria sess\u00E3o que n\u00E3o \u00E9 persistente e n\u00E3o armazena nenhuma informa\u00E7\u00E3o da sess\u00E3o do usu\u00E1rio no disco. Se um usu\u00E1rio configurar o EM CLI com o modo Interativo ou para Cria\u00E7\u00E3o de Scripts, os valores especificados para as op\u00E7\u00F5es como log-in autom\u00E1tico ou trustall ser\u00E3o usados pela nova sess\u00E3o. Se o EM CLI n\u00E3o for configurado ou se essas op\u00E7\u00F5es n\u00E3o forem especificadas no verbo \"setup\", as propriedades do cliente ter\u00E3o de ser definidas da execu\u00E7\u00E3o do script ou antes de iniciar o modo interativo do EM CLI." },
    { "EMCLI_DESCRIPTION_TEXT", "Descri\u00E7\u00E3o" },
    { "EMCLI_REFERENCE_HEADER", "Refer\u00EAncias" },
    { "EMCLI_REFERENCE_TEXT", "TO-DO" },
    { "EMCLI_SCRIPTING_DEFINITION",
      "O EM CLI com o modo de Cria\u00E7\u00E3o de Scripts \u00E9 um kit abrangente que inclui tamb\u00E9m os recursos do EM CLI Standard. Ele disp\u00F5e de um mecanismo incorporado para criar scripts de Jython destinados \u00E0 automa\u00E7\u00E3o de tarefas no Enterprise Manager." },
    { "EMCLI_DEPLOY_HEADER", "Etapas de Download e Implanta\u00E7\u00E3o" },
    { "ADVKIT_README_MSG",
      "Consulte o arquivo readme.txt na Home do EM CLI para obter mais informa\u00E7\u00F5es sobre suporte a shell interativo e scripts." },
    { "GETTING_STARTED", "Conceitos B\u00E1sicos" },
    { "GS_NOTE_DOCUMENTATION",
      "Consulte o \"Oracle Enterprise Manager Command Line Interface Guide\" para compreender as funcionalidades dos dois kits e os modos de acionamento suportados para esses kits." },
    { "GS_NOTE_QUESTIONS", "Voc\u00EA tem mais alguma d\u00FAvida?" },
    { "GS_NOTE_EM_FORUM", "Use o F\u00F3rum do Oracle Enterprise Manager ou " },
    { "GS_NOTE_EM_BLOG",
      "consulte as publica\u00E7\u00F5es relacionadas do EM CLI no blog do Enterprise Manager" }

  };
}
