package oracle.sysman.emcp.lib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emSDK.util.jdk.Platform;

public class BasicRuntimeExecutor {
	public static BasicRuntimeExecutor getOperator(java.util.logging.Logger logger) {
		return new BasicRuntimeExecutor(logger);
	}

	private static class InputStreamHandler extends Thread {
		private InputStream stream;
		private StringBuffer buffer;
		private Logger logger;
		private int marker = -1;//retrieves the string every time beyond this marker

		InputStreamHandler(InputStream m_stream, Logger m_logger) {
			stream = m_stream;
			buffer = new StringBuffer();
			logger = m_logger;
		}

		String getStream() {
			if (buffer != null) {
				return buffer.toString();
			}
			return null;
		}

		/**
		 * Returns the text read since the previous call
		 */
		String getDelta() {
			String delta = null;
			// On the first call the whole buffer is returned and its length becomes the marker.
			// Each later call returns only the text after the marker, for example "ab" and then
			// "abcd" gives "ab" and then "cd".
			if (marker == -1) {
				delta = getStream();
				marker = delta.length();
			} else {
				String sofar = getStream();
				delta = sofar.substring(marker, sofar.length());
				marker = sofar.length();
			}
			return delta;
		}

		void close() {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				//do nothing;
			}
		}

		@Override
		public void run() {
			try {
				int nextChar;
				while ((nextChar = stream.read()) != -1) {
					// Each byte is cast straight to a char, so multi-byte encodings are not
					// decoded.
					buffer.append((char) nextChar);
				}
			} catch (IOException exception) {
				logger.severe(exception.getMessage());
			}
		}
	}

	private boolean onWindows = false;
	private Logger logger = null;
	
	private StringWriter severe;
	private PrintWriter severePW;
	private StringWriter info;
	private PrintWriter infoPW;
	
	private InputStreamHandler output;
	private InputStreamHandler error;
	private Process process;

	private static String WINDOW_COMMAND_PREFIX = "CMD /c";
	private static int DEFAULT_ASYNC_RETURN = 0;
	private static int INPUT_WAIT_TIME = 7500;

	private BasicRuntimeExecutor(Logger logger) {
		// The value 912 is compared as it stands to choose the Windows prefix.
		onWindows = Platform.getCurPlatform() == 912;
		this.logger = logger;
		// With no logger, messages collect in in-memory writers; with a logger given, those
		// writers stay null and the getters return null.
		if(logger == null){
			severe = new StringWriter();
			severePW = new PrintWriter(severe);
			
			info = new StringWriter();
			infoPW = new PrintWriter(info);
		}
	}
	
	private void log(Level level, String message){
		if(logger != null)
			logger.log(level, message);
		else
			if(level == Level.SEVERE){
				severePW.println(message);
				severePW.flush();
			}else{
				infoPW.println(message);
				infoPW.flush();
			}
	}
	
	/**
	 * * Returns a String of severe Messages
	 * @return
	 */
	private String getSevereMessages(){
		if(severe != null)
			return severe.toString();
		else
			return null;
	}
	
	/**
	 * Returns a string of informational messages
	 * @return
	 */
	private String getInfoMessages(){
		if(info != null)
			return info.toString();
		else
			return null;
	}

	
	public int runCommandBlocking(String command, String[] nonInputArguments, String[] inputArguments, String[] envs) throws IOException{
		return runCommand(command, nonInputArguments, inputArguments, envs, false);
	}
	
	public void runCommandNoneBlocking(String command, String[] nonInputArguments, String[] inputArguments, String[] envs) throws IOException{
		runCommand(command, nonInputArguments, inputArguments, envs, true);
	}
	
	public String getOutput() throws IOException{
		return getOutput(false);		
	}
	
	public String getError() throws IOException{
		return getError(false);
	}
	
	/**
	 * Returns the output stream of the running process
	 */
	private String getOutput(boolean delta) throws IOException{
		if(output == null)
			throw new IOException("OutputStream is NULL");
		if(delta)
			return output.getDelta();
		else
			return output.getStream();
	}
	
	/**
	 * Returns the error string
	 */
	private String getError(boolean delta) throws IOException{
		if(error == null)
			throw new IOException("ErrorStream is NULL");
		if(delta)
			return error.getDelta();
		else
			return error.getStream();
	}
	
	/**
	 * Returns the exit value of the process generated upon the call to the setup command
	 * @return the exit value of the process
	 * @throws IOException if the process has not yet completed
	 */
	public int getExitCode() throws IOException{
		// exitValue can still throw if the process closed its streams but has not exited yet.
		if(isCompleted())
			return process.exitValue();
		else{			
			log(Level.SEVERE, "Getting Exit Code before Process is completed.");
			throw new IOException("Process has not completed");
		}
		
	}
	
	/**
	 * If the process has completed
	 * @return true if process has completed
	 */
	public boolean isCompleted() throws IOException{
		if(output == null || error == null){
			log(Level.SEVERE, "Process terminated abnormally resulted in null InputStreamHandlers(s)");
			throw new IOException("Process terminated abnormally.  InputStreamHandler(s) is null");
		}
		// Completion means both reader threads have ended, and that happens when the process
		// closes its streams. It is not tested on the process itself.
		return !output.isAlive() && !error.isAlive();	
	}
	
	/**
	 * Starts the process, feeds inputArguments, then starts the two reader threads. When async is
	 * false it waits for the process and both readers, closes both streams and returns the exit
	 * value; otherwise it returns 0 at once.
	 */
	protected  int runCommand(String command, String[] nonInputArguments, String[] inputArguments, String[] envs, boolean async) throws IOException{
		
		if(onWindows){
			log(Level.INFO,"Running Command on Windows");
			// The prefix is joined with no space, so "dir" becomes "CMD /cdir". Because this is
			// the array's first element, exec runs it as a single program name.
			command = WINDOW_COMMAND_PREFIX + command;
		}
		log(Level.INFO,"Running Command " + command);

		String[] recombinedCommand = assmebleCommand(command, nonInputArguments);
		Runtime rt = Runtime.getRuntime();
		process = rt.exec(recombinedCommand, envs);
		// Input is written before the output and error readers start, so any output the process
		// makes during the waits between inputs is read only after all inputs are sent.
		if(inputArguments != null && inputArguments.length > 0)		
			processInputArguments(inputArguments);		
		output = new InputStreamHandler(process.getInputStream(),logger);
		// Non-daemon readers keep the JVM alive until both streams reach end of stream.
		output.setDaemon(false);
		output.start(); 
		error = new InputStreamHandler(process.getErrorStream(), logger);
		error.setDaemon(false);
		error.start();
		
		if(!async){ //if it is to run as blocking
			try{
				//allowing the process to complete then returning the exit code
				process.waitFor();
				output.join();
				error.join();
			}catch(InterruptedException exception){
				log(Level.SEVERE, "Interrupted..." + exception.getMessage());
			}finally{
				output.close();
				error.close();
			}
			// If waitFor was interrupted, the process may still be running, and exitValue then
			// throws IllegalThreadStateException.
			return process.exitValue();
		}
		
		return DEFAULT_ASYNC_RETURN;
	}
	
	/**
	 * Enters the array arguments into the process input, waiting for a predefined period of time between them
	 * @param inputs
	 */
	protected void processInputArguments(String[] inputs) throws IOException{
		if(inputs == null || inputs.length == 0)
			return;
		PrintWriter inputWriter = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
		
		// Each input is written as one line and flushed at once, with a 7500 ms pause between
		// inputs but none after the last.
		for(int i = 0; i < inputs.length; i++){
			inputWriter.println(inputs[i]);
			inputWriter.flush();	
			//if there are more to enter
			
			if(i + 1 < inputs.length){
				try{
					Thread.currentThread().sleep(INPUT_WAIT_TIME);						
					// A new writer is wrapped around the same process stream; the earlier one is
					// left unclosed.
					inputWriter = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
				}catch(InterruptedException exception){
					log(Level.SEVERE, "Interrupted during entering input " + i);
					// The interrupt becomes an IOException carrying only its message, and the rest
					// of the inputs are dropped.
					throw new IOException(exception.getMessage());
				}
			}
			//succeeded inserting a command
			log(Level.INFO, "Entered an input command.");
		}		
	}
	

	/**
	 * Assmebles the  command and its options  into an array.  If there are no options then the array is just the command
	 * if there is a null element in the array argument then it is skipped
	 * @param command the command to run.  Null is returned if the command is null
	 * @param nonInputArguments options to the command to run.  If null or length is zero then the array is just the command
	 * @return String[] the new array consisting of the command and its options.
	 */
	protected String[] assmebleCommand(String command, String[] nonInputArguments){
		if(command == null)
			return null;
		// Null or empty arguments give a one-element array; null elements are skipped further
		// down.
		if(nonInputArguments == null || nonInputArguments.length == 0)
			return new String[] { command };
		ArrayList commands = new ArrayList();
		commands.add(command);
		
		for (int i = 0; i < nonInputArguments.length; i++){
			if(nonInputArguments[i] != null)
				commands.add(escapeArgumentString(nonInputArguments[i]));			
		}
		String[] stringCommand = (String[]) commands.toArray(new String[0]);
		return stringCommand;
		
	}
	
	private String escapeArgumentString(String argument){
		if(argument == null) return argument;
		char[] carray = argument.toCharArray();
		
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < carray.length; i++){
			// Only double quotes are prefixed with a backslash, so a"b becomes a\"b; other
			// characters pass through unchanged.
			if(carray[i] == '"') sb.append('\\');
			sb.append(carray[i]);
		}	
		return sb.toString();
	}
	
	
	/******* T E S T ****** **/
	public static void main(String[] args){
		try{
			String command = null;
			boolean blocking = false;
			ArrayList inputs = new ArrayList();
			ArrayList options = new ArrayList();
		
			for(int i = 0; i < args.length; i++){
					if(args[i].equals("--command")){
						// A trailing "--command" with no value throws
						// ArrayIndexOutOfBoundsException, which is caught below and printed.
						command = args[i+1];
						i++;
					}
					else if(args[i].equals("--option")){
						// Values are gathered until the next token beginning with "--". Options
						// accumulate across repeated flags, but each "--input" replaces the
						// earlier inputs.
						while(i+1 < args.length){
							if(args[i+1].startsWith("--"))
								break;
							else
								options.add(args[i+1]);
							i++;
						}
					}else if(args[i].equals("--input")){
						inputs = new ArrayList();
						while(i+1 < args.length){
							if(args[i+1].startsWith("--"))
								break;
							else
								inputs.add(args[i+1]);
							i++;
						}
					}else if(args[i].equals("--block")){
						blocking = true;
					}
			}
			System.out.println("command:"+ command);
			System.out.println("options:"+ options);
			System.out.println("inputs :"+ inputs);
			
			String[] inputArray = (String[]) inputs.toArray(new String[0]);
			String[] optionArray = (String[]) options.toArray(new String[0]);
			
			BasicRuntimeExecutor bre = BasicRuntimeExecutor.getOperator(Logger.getLogger(BasicRuntimeExecutor.class.getName()));
			int output;
			if(blocking){
				output = bre.runCommandBlocking(command, optionArray, inputArray, null);
			}else{
				bre.runCommandNoneBlocking(command, optionArray, inputArray, null);
				// Polling prints the full output so far each round, not the delta.
				while(!bre.isCompleted()){
					System.out.println("output:["+bre.getOutput()+"]");
					System.out.println("error:["+bre.getError()+"]");
					
					Thread.currentThread().sleep(3000);
				}
				output = bre.getExitCode();
			}
			System.out.println("--------------");
			System.out.println("exit code:" + output);
			System.out.println("--------------");
			System.out.println("output message:");
			System.out.println(bre.getOutput());
			System.out.println("--------------");
			System.out.println("error message:");
			System.out.println(bre.getError());
			System.out.println("--------------");
			System.out.println(bre.getInfoMessages());
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
}
