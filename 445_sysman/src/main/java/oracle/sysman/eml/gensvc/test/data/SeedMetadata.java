/*
 * Seeds service test metadata into the repository as one transaction. perform copies the
 * connection details and logger from the configuration context into static fields, turns off
 * auto-commit, runs enableTestForTarget and commits only if it returns normally.
 * enableTestForTarget inserts the built-in test types through their Seed classes, links them to
 * target types for the beacon, adds each type's query descriptor, then has createTestTypes build
 * more test types from properties files under the Oracle home. Any exception rolls the work back,
 * and log sends progress either to the context logger or to standard output.
 */
package oracle.sysman.eml.gensvc.test.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.testMetadata.TestAndTargetTypeAssociation;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emdrep.config.EMSchemaConfigurable;
import oracle.sysman.emdrep.config.IConfigurationContext;
import oracle.sysman.eml.gensvc.test.dhtml.SeedDHTML;
import oracle.sysman.eml.gensvc.test.dns.SeedDNS;
import oracle.sysman.eml.gensvc.test.forms.SeedForms;
import oracle.sysman.eml.gensvc.test.ftp.SeedFTP;
import oracle.sysman.eml.gensvc.test.http.SeedHTTP;
import oracle.sysman.eml.gensvc.test.httpping.SeedHTTPPING;
import oracle.sysman.eml.gensvc.test.jdbc.SeedJDBC;
import oracle.sysman.eml.gensvc.test.oam.SeedOAMTester;
import oracle.sysman.eml.gensvc.test.os.SeedOS;
import oracle.sysman.eml.gensvc.test.ping.SeedPING;
import oracle.sysman.eml.gensvc.test.port.SeedPort;
import oracle.sysman.eml.gensvc.test.sqlt.SeedSQLT;
import oracle.sysman.eml.gensvc.test.tns.SeedTNS;
import oracle.sysman.eml.gensvc.test.websocket.SeedWebSocket;
import oracle.sysman.eml.test.ocs.CreateTestType;

/**
 * All state is static, so the values set by one perform call stay visible to later static calls of
 * enableTestForTarget and log.
 */
public class SeedMetadata implements EMSchemaConfigurable 
{

	 /**
	  * These four fields are filled by perform from the context; before perform runs they are
	  * null.
	  */
	 private static String userName  = null ;
	 private static String passwd    = null ;
	 private static String oracleHome= null ;
	 /**
	  * May stay null when the context has no default logger; log then writes to standard output
	  * instead.
	  */
	 private static Logger logger   = null ;
	 
	 @Override
	  public void perform(IConfigurationContext context)
	  {
		// The descriptor is only used in the connecting message below; the connection itself comes
		// ready-made from the context.
		String connectDescriptor = context.getConnectionDescriptor() ;
		oracleHome               = context.getOracleHome() ;
		userName                 = context.getEMReposUser() ;
		passwd                   = context.getEMReposPassword() ;
		logger                   = context.getDefaultLogger();
		
		// Cast because the Seed classes, CreateTestType and TestMetadataUtil all take an
		// OracleConnection.
		OracleConnection conn =  (OracleConnection) context.getEMReposUserConnection() ;
		try
		{
			if(logger != null ){
				logger.info("Connecting to: " + connectDescriptor);
			}
			// With auto-commit off, every insert, association, descriptor and property-based type
			// made below stays pending until the single commit, so a failure part way leaves
			// nothing half-seeded.
			conn.setAutoCommit(false);
			enableTestForTarget(oracleHome,conn);
			// Reached only when every step of enableTestForTarget has returned without throwing.
			conn.commit();
		}
		
		  catch (Exception e)
		    {
		        // As with the info call above, logger is checked for null so that a context with
		        // no default logger still reaches the rollback.
		        if (logger != null)
		        {
		            logger.severe("SeedMetadata" +  e.getMessage());
		            // Logger.throwing records at FINER level, so the stack trace shows only when
		            // the logger is configured that fine; the message above is at SEVERE.
		            logger.throwing("SeedMetadata", "main", e);
		        }
		        // The exception is not rethrown, so perform returns normally even when seeding
		        // failed and the log is the only record of it.
		        try
		        {
		           // Discards every change since auto-commit was turned off, including test types
		           // that were seeded before the failing step.
		           conn.rollback();
		           conn.close();
		        }
		        catch (SQLException e1)
		        {
		        	logger.severe("SeedMetadata Rollback failed " + e1.getMessage());
		        }
		    }
		    finally
		    {
		      try
		      {
		        // The finally block runs on both the commit path and the rollback path, so the
		        // connection is closed either way.
		        if (conn != null)
		        {
		        	conn.close();
		        }
		      }
		      catch (SQLException e1)
		      {
		    	  logger.severe("SeedMetadata Connection Close failed " + e1.getMessage()); 
		      }
		    }				
		}
	  
	 /**
	  * Each CreateTestType reads the named properties file relative to oracleHome, and
	  * createCompleteTest writes that test type through the shared connection, inside the caller's
	  * transaction. Files are processed strictly in the order written, base file before its .v2,
	  * .v3 or .v4 variants; the first failure throws, skips all later files, and leaves the caller
	  * to roll back the earlier ones.
	  */
	 private static void createTestTypes(String oracleHome, OracleConnection conn) throws Exception
	   {
	   	   // Three imap files, four smtp files and two ldap files are loaded one after another for
	   	   // the same protocol.
	   	   CreateTestType createTest = new CreateTestType(oracleHome, "imap.properties",logger);
		   createTest.createCompleteTest(conn);
		   log("Created imap test type from imap.properties"); 
		   createTest = new CreateTestType(oracleHome, "imap.properties.v2",logger);
	       createTest.createCompleteTest(conn);
	       log("Created imap test type from imap.properties.v2");
	       createTest = new CreateTestType(oracleHome, "imap.properties.v3",logger);
	       createTest.createCompleteTest(conn);
	       log("Created imap test type from imap.properties.v3");
	       createTest = new CreateTestType(oracleHome, "smtp.properties",logger);
	       createTest.createCompleteTest(conn);
	       log("Created smtp test type from smtp.properties");
	       createTest = new CreateTestType(oracleHome, "smtp.properties.v2",logger);
		   createTest.createCompleteTest(conn);
	       log("Created smtp test type from smtp.properties.v2");
	       createTest = new CreateTestType(oracleHome, "smtp.properties.v3",logger);
		   createTest.createCompleteTest(conn);
	       log("Created smtp test type from smtp.properties.v3");
	       createTest = new CreateTestType(oracleHome, "smtp.properties.v4",logger);
		   createTest.createCompleteTest(conn);
	       log("Created smtp test type from smtp.properties.v4");
           createTest = new CreateTestType(oracleHome, "ldap.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created ldap test type from ldap.properties");
           createTest = new CreateTestType(oracleHome, "ldap.properties.v2",logger);
           createTest.createCompleteTest(conn);
	       log("Created ldap test type from ldap.properties.v2");
           createTest = new CreateTestType(oracleHome, "pop.properties",logger);
           createTest.createCompleteTest(conn);
       	   log("Created pop test type from pop.properties");
           createTest = new CreateTestType(oracleHome, "nntp.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created nntp test type from nntp.properties");
	       // For soap only the v5 file is loaded.
	       createTest = new CreateTestType(oracleHome,"soap.properties.v5",logger);
           createTest.createCompleteTest(conn);
	       log("Created soap test type from soap.properties");
           createTest = new CreateTestType(oracleHome, "siebel.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created siebel test type from siebel.properties");
           createTest = new CreateTestType(oracleHome, "xmpp.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created xmpp test type from xmpp.properties");
	       createTest = new CreateTestType(oracleHome, "webdav.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created webdav test type from webdav.properties");
	       // Last file in the list; when it succeeds, control returns to enableTestForTarget and
	       // then to perform for the commit.
	       createTest = new CreateTestType(oracleHome, "caldav.properties",logger);
           createTest.createCompleteTest(conn);
	       log("Created caldav test type from file caldav.properties");
	   }
	 
	 /**
	  * Public and static, so it can run without perform; then logger may be null and progress goes
	  * to standard output. Work happens in three phases in this order: insert built-in test types,
	  * associate them with target types, add query descriptors, then create the property-based
	  * types. It throws on the first failure and leaves commit or rollback to the caller.
	  */
	 public static void enableTestForTarget(String oracleHome, OracleConnection conn) throws Exception
	 {
		// Each Seed class inserts one test type on the same connection; a failure here stops the
		// remaining inserts.
		SeedHTTP.insertTest(conn);
		log("Created Web Transaction  test type");
		SeedDHTML.insertTest(conn);
		log("Created DHTML test type");
		SeedHTTPPING.insertTest(conn);
		log("Created HTTP Ping  test type");
		SeedPING.insertTest(conn);
		log("Created HOST Ping  test type");
		SeedDNS.insertTest(conn);
		log("Created DNS  test type");
		SeedFTP.insertTest(conn);
		log("Created FTP  test type");
		SeedPort.insertTest(conn);
		log("Created PORT Checker  test type");
		SeedTNS.insertTest(conn);
		log("Created TNS  test type");
		SeedSQLT.insertTest(conn);
		log("Created Oracle SQL Timing  test type");
		SeedJDBC.insertTest(conn);
		log("Created JDBC SQL Timing  test type");
		SeedForms.insertTest(conn);
		log("Created Forms Transaction  test type");
		SeedOS.insertTest(conn);
		log("Created custom script   test type");
		SeedWebSocket.insertTest(conn);
		log("Created Web Socket test type");
		SeedOAMTester.insertTest(conn);
		log("Created OAM Access Manager Protocol test type");
		// Each entry pairs a test type name with a target type and a version string; the five
		// trailing arguments are null for every entry. The list holds 31 entries: four for HTTP,
		// three each for DHTML and FORMS, one for OAP and two for each other type.
		ArrayList<TestAndTargetTypeAssociation> testAndTargetAssoc = new ArrayList<TestAndTargetTypeAssociation>();
		// Only HTTP is linked to oracle_em_service, at version 3.0; website is linked only for
		// HTTP and DHTML, at version 2.0.
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTP", "website", "2.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTP", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTP", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTP", "oracle_em_service", "3.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("DHTML", "website", "2.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("DHTML", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("DHTML", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTPPING", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("HTTPPING", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("PING", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("PING", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("DNS", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("DNS", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("FTP", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("FTP", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("Port", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("Port", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("TNS", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("TNS", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("SQLT", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("SQLT", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("JDBC", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("JDBC", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("FORMS", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("FORMS", "aggregate_service", "1.0",null,null,null,null,null));
		// formsapp is linked only to the FORMS test type.
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("FORMS", "formsapp", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("OS", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("OS", "aggregate_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("WEBSOCKET", "generic_service", "1.0",null,null,null,null,null));
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("WEBSOCKET", "aggregate_service", "1.0",null,null,null,null,null));
		// OAP is linked to generic_service only; the types made later by createTestTypes get no
		// entries from this list.
		testAndTargetAssoc.add(new TestAndTargetTypeAssociation("OAP", "generic_service", "1.0",null,null,null,null,null));
		// All 31 pairs are enabled in one call for the oracle_beacon type, after every built-in
		// test type has been inserted above.
		TestMetadataUtil.enableTestForTargetType(testAndTargetAssoc, "oracle_beacon",conn);
		log("Enabled  tests for target types");
		
		// One descriptor call per Seed class, in the same order as the inserts, so every type that
		// was inserted also gets its descriptor.
		SeedHTTP.addQueryDescriptor(conn);
		SeedDHTML.addQueryDescriptor(conn);
		SeedHTTPPING.addQueryDescriptor(conn);
		SeedPING.addQueryDescriptor(conn);
		SeedDNS.addQueryDescriptor(conn);
		SeedFTP.addQueryDescriptor(conn);
		SeedPort.addQueryDescriptor(conn);
		SeedTNS.addQueryDescriptor(conn);
		SeedSQLT.addQueryDescriptor(conn);
		SeedJDBC.addQueryDescriptor(conn);
		SeedForms.addQueryDescriptor(conn);
		SeedOS.addQueryDescriptor(conn);
		SeedWebSocket.addQueryDescriptor(conn);
		SeedOAMTester.addQueryDescriptor(conn);
		
		log("Creating imap, smtp, ldap, pop,nntp ,soap,siebel,xmpp,webdav,caldav test types");
		// The property-based types are created last, after the built-in types, associations and
		// descriptors.
		createTestTypes(oracleHome, conn);
	 }

	 /**
	  * Logs at INFO when perform has set a logger, and otherwise prints to standard output, as
	  * happens when enableTestForTarget is called statically without perform.
	  */
	 public static void  log(String logEntry){
		 if(logger != null)
	     {
	    	 logger.info(logEntry) ;
	     }
		 else
		 {
	    	 System.out.println(logEntry);
		 }
	 }
	}
