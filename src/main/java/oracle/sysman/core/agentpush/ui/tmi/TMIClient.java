/*
 * Clones an agent home by having the remote agent zip its own home directory, pulling that zip
 * back as a raw stream, saving it under a local directory, and then deleting the zip on the agent.
 * The three agent operations run in order through one privileged client. Each runs inside
 * AccessController.doPrivileged. Each later step starts only if the step before it reports
 * SUCCEEDED. The target paths live in static fields that agentClone sets on entry, so the
 * anonymous actions can read them. Every failure is printed with its stack trace and swallowed, so
 * callers get no exception and no result value.
 */
package oracle.sysman.core.agentpush.ui.tmi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.gcagent.common.streams.StreamUtils;

public class TMIClient {
	/**
	 * Shared by the anonymous actions in agentClone; both are overwritten on each call before any
	 * operation runs.
	 */
	private static String agentHome, zipUpLoc;	
		
	public static void agentClone(String zipuploc,String agenthome,String agentUrl) throws Exception{
			zipUpLoc = zipuploc;
			agentHome = agenthome;
			System.out.println("Zip Up Location on oms: " + zipUpLoc +"\nAgent Home: " + agentHome);
			System.out.println("AgentURL: " + agentUrl);

			try{
					// The same client instance performs the zip, the file fetch and the removal,
					// all as the agent user.
					final TMPrivilegedClient privedClient = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(agentUrl);
					final TMOutputContent output = new TMOutputContent();
					TMOperationStatus status = null;
					status = AccessController.doPrivileged( new PrivilegedExceptionAction<TMOperationStatus>(){
						@Override
						public TMOperationStatus run() throws ClientException{
							// Runs the zip binary under agentHome/bin to zip agentHome recursively
							// into agentClone.Zip inside agentHome itself; e.g. agentHome /opt/ag
							// produces /opt/ag/agentClone.Zip.
							TMUserDefinedOperation op = 
									new TMUserDefinedOperation
										(agentHome + "/bin/zip", Arrays.asList(new String[] {"-zr", agentHome + "/agentClone.Zip", agentHome})); 
										
								final TMOperationInput in = op.input();
								final TMEnvironment env = op.environment();

								return privedClient.performOperationAsAgent(op, env, in, output);
						}
					});
					
					System.out.println("The status is " + status);
					System.out.println("The output is " + output);

					// Any status other than SUCCEEDED ends the method after the prints, with
					// nothing fetched.
					if(status==TMOperationStatus.SUCCEEDED) {

						try{
							TMOperationStatus status2 = null;
							final TMStreamingOutput output2 = new TMStreamingOutput();
							
							status2 = AccessController.doPrivileged( new PrivilegedExceptionAction<TMOperationStatus>(){
								@Override
								public TMOperationStatus run() throws ClientException{
										TMUserDefinedOperation op2 = 
											new TMUserDefinedOperation ("GET_FILE",Arrays.asList(new String[] {new String(agentHome + "/agentClone.Zip")})); 
										final TMOperationInput in2 = op2.input();
										final TMEnvironment env2 = op2.environment();	
										output2.setConverted(false);
												
										return privedClient.performOperationAsAgent(op2, env2, in2, output2);
								}
							});
								
								System.out.println("The status is " + status2);
								System.out.println("The output is " + output2);
								
								if(status2==TMOperationStatus.SUCCEEDED) {
									try{
											
										File gottenFile = new File(zipUpLoc + "/agentClone.Zip");
										InputStream is = null;
										OutputStream os = null;
										try {
											// The fetched stream must begin with the 12 ASCII
											// bytes of this marker, followed by 8 bytes read into
											// fileSize, and only then the file content; a
											// different marker throws before any local file is
											// created.
											String NMOCAT_START="NMOCAT-START";
											byte[] startSequence= new byte[NMOCAT_START.getBytes("US-ASCII").length];
											byte[] fileSize = new byte[8];

											is = output2.getStream();
												
											StreamUtils.fillBuffer(is, startSequence);
											String ss=new  String(startSequence, "US-ASCII");
											if (!NMOCAT_START.equals(ss)){
												throw new Exception();
											}
											StreamUtils.fillBuffer(is, fileSize);
											StreamUtils.bytesToLong(fileSize);
												
											os = new FileOutputStream(gottenFile);
										
											// Copies everything left in the stream after the
											// 20-byte prefix into agentClone.Zip under zipUpLoc,
											// in 1024-byte chunks until end of stream.
											StreamUtils.pipeStreams(is, os, 1024);
											if (is != null) { is.close(); }
											if (os != null) {os.close(); }
										}catch(Exception e){
											System.out.println("Creating zip file in oms failed");
											e.printStackTrace();
											// Returning here skips the removal step, so the zip
											// stays on the agent when the local copy fails.
											return;
										}finally{
											// Repeats the closes for paths that threw before the
											// in-block closes; errors on a second close are
											// ignored.
											try { if (is != null) { is.close(); } } catch(Exception e) { }
											try { if (os != null) { os.close(); } } catch(Exception e) { }
										}

										TMOperationStatus status3 = null;
										final TMOutputContent output3 = new TMOutputContent();

										status3 = AccessController.doPrivileged( new PrivilegedExceptionAction<TMOperationStatus>(){
											@Override
											public TMOperationStatus run() throws ClientException{
												// Deletes the agent-side zip only after the local
												// copy has been written without an exception.
												TMUserDefinedOperation op3 = 
													new TMUserDefinedOperation 
															("rm", Arrays.asList(new String[] {new String(agentHome + "/agentClone.Zip")})); 
													final TMOperationInput in3 = op3.input();
													final TMEnvironment env3 = op3.environment();

													return privedClient.performOperationAsAgent(op3, env3, in3, output3);
											}
										});

										System.out.println("The status is " + status3);
										System.out.println("The output is " + output3);
									}catch(Exception e){
										System.out.println("Removing zip file from agent failed");
										e.printStackTrace();
									}
								}
						}catch(Exception e){
							System.out.println("NMCAT (GETFILE OPERATION) FAILED: Agent not having nmocat");
							e.printStackTrace();
						}
					}
				}catch(Exception x) {
					System.out.println("TMIClient perform operation as agent failed"); 
					x.printStackTrace();
				}
			}
		

	/**
	 * Runs one clone with fixed sample paths and agent URL; agentClone already catches its own
	 * failures.
	 */
	public static void main(String[] args) throws Exception{
		try{
			agentClone("/tmp","/tmp/agentclonne/core/11.2.0.1.0","https://agent-host.example:1830/emd/main/");		
			
		}catch(Exception x) {
			x.printStackTrace();
		}

	}
}
