/*
 * Serves the JVMD agent as a downloadable WAR through a REST GET. The endpoint takes the manager
 * host, port and https flag from the query. When host or port is missing, it instead reads the
 * manager URL table, picks one URL and splits it into host and port. Either way the values go to
 * JDaasHelper.downloadAgent, which returns a file path. That file is opened and handed to a
 * StreamingOutput that copies it to the client through copyInputStream after the method has
 * returned. A helper that looks up an OMS id in GC_OMS_INFO by host URL is also kept here.
 */
package oracle.sysman.e2e.ad4j.restful;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.sdkas.pojo.e2e.ad4j.JDaasHelper;

@Path("/extws/oracle.sysman.emas/jvmd/jvmdagent")
public class JVMDAgentDownload {
	
	private static final Logger s_log = Logger.getLogger("JVMDAgentDownload.class") ;
	
	private static final String GET_OMSID_FROM_NAME_QRY = "select OMS_ID from GC_OMS_INFO where host_url = ?";
	
	 private static final String GET_MANAGER_URLS = "SELECT is_slb_url, url from jam_managers_urls" ;
	 
	 private static final String WAR_TYPE = "war" ; 
	 
	/**
	 * Returns 200 with the file as an attachment named jamagent.war. It returns 500 with a plain
	 * message when the filetype is not war, the URL table is empty, a URL cannot be parsed, or any
	 * step throws.
	 */
	@GET
	@Produces("application/octet-stream")
	public Response getJvmdagent(@QueryParam("filetype") final String filetype, @QueryParam("host") final String host, @QueryParam("port") final String port, @QueryParam("https") String https  ) {
		Connection conn= null;
		StreamingOutput stream = null;
		String managerHost = "";
		String managerPort = "";
		String filename = "jamagent.war";
		String omsName = null;
		String isHttps = "1";
		
		// A missing filetype is accepted and treated as war; any other value, compared
		// case-insensitively, is refused before any database work.
		if(filetype!=null && !WAR_TYPE.equalsIgnoreCase(filetype)) {
			s_log.info("filetype can only be war",new Object[0]);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("filetype can only be war").build();
		}
		
		long s_time = System.currentTimeMillis();
		// Declared outside the lookup so the loop can tell whether an https URL has already been
		// chosen.
		boolean https_found = false ;
  	  
		try {
			String emUser = EMExecutionContext.getExecutionContext().getEMUser();
			
			
			// Passed to downloadAgent; true when the chosen URL comes from an SLB row, and always
			// true when the caller gives host and port.
			boolean is_slb_found = false ; 
			
			
			// Falls back to the manager URL table whenever host or port is null or empty; a given
			// https flag alone does not skip the lookup.
			if(host==null || host.isEmpty() || port==null  || port.isEmpty()|| isHttps==null || isHttps.isEmpty()) {
				PreparedStatement pst= null;
				ResultSet rs = null;
				// Index into engineList of the chosen URL; stays 0, the first row, if no row is
				// SLB or https.
				int default_engine_index = 0 ;
				List<String> engineList = null;
				try {
					conn = EMExecutionContext.getExecutionContext().getConnection();
					
					pst = conn.prepareStatement(GET_MANAGER_URLS);
					rs = pst.executeQuery();
					engineList = new ArrayList<String>();
					
					 // prefer an SLB URL, and among those an https one
					 while(rs.next()){
						 	String is_slb = rs.getString(1);
						 	String engineUrl = rs.getString(2);
			             engineList.add(engineUrl);     
			             if(is_slb_found && https_found) {
			            	 continue;
			             }
			             // After an SLB row is seen, only a later SLB https row can replace it;
			             // non-SLB rows no longer move the index.
			             if(is_slb_found) {
			            	 if("1".equals(is_slb) && engineUrl.contains("https://")) {
			            		 https_found = true;
			            		 default_engine_index = engineList.size()-1;
			            	 }
			            	 continue;
			             }
			            		 
			             // The first SLB row beats any earlier non-SLB https choice, so
			             // https_found is cleared to restart the https search among SLB rows.
			             if("1".equals(is_slb)) {
			            	 is_slb_found = true;
			            	 https_found = false;
			            	 default_engine_index = engineList.size()-1;
			             }
			             // Before any SLB row, the latest https URL is picked; this also runs for
			             // the first SLB row, so an SLB https row is settled at once.
			             if(engineUrl.contains("https://")) {
			            		 https_found = true;
			            		 default_engine_index = engineList.size()-1;
			            	 }
					 }
					} catch(Exception e) {
						s_log.info("Exception while getting manager URLS.Message="+e.getMessage(),new Object[] {e});
						return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Exception while getting manager URLS.Message="+e.getMessage()).build();
					} finally {
						if (rs != null) {
			    			 
			    			 try {
			        			 if (rs != null)
			        				 rs.close();
			        		} catch(Exception ignore) {
			        			
			        		}
			    		 }
			    		 try {
			              if (pst != null) {
			                  if (pst != null)
			                    pst.close();
			              }
			            } catch (Exception ignore) {}
					}
					// Reached only after a successful query; an empty table gives a 500 here
					// rather than an index error below.
					if(engineList.size()==0) {
						s_log.severe("No manager URLS found during JVMD agent download non JdaaS", new Object[0]);
						return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("No manager URLS found during JVMD agent download").build();
					}
					String url =engineList.get(default_engine_index);
					
					s_log.info("Using Default JVMD Engine URL="+url+" during download JVMD agent non JdaaS", new Object[0]);
					String tmpHostPort = "";
					if(url.contains("https://")) {
						isHttps = "1";
						tmpHostPort = url.substring(url.indexOf("https://")+8,url.length());
					} else if(url.contains("http://")) {
						isHttps = "0";
						tmpHostPort = url.substring(url.indexOf("http://")+8-1,url.length());
					} else {
						return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Invalid Engine URL="+url).build();
					}
					
					// Splits at the first colon: host:7301 gives host "host" and port "7301"; a
					// URL with no colon after the scheme is refused.
					int index = tmpHostPort.indexOf(":");
					if(index ==-1) {
						return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(": missing in Engine URL="+url).build();
					}	
					managerHost = tmpHostPort.substring(0,index);
					managerPort = tmpHostPort.substring(index+1,tmpHostPort.length());
				
			} else {
				managerHost = host;
				managerPort = port;
				// A caller-given host and port are treated as an SLB address.
				is_slb_found = true;
				// Only an explicit 0 turns https off; null or any other value keeps isHttps at 1.
				if(https!=null) {
					if( "0".equals(https)) {
						isHttps = "0";
					}
				}
			}
			
			// The returned path is opened right away, so a missing file fails here with a 500
			// rather than during streaming.
			String agentLocation = JDaasHelper.downloadAgent(omsName,emUser,managerHost,managerPort,true,isHttps,is_slb_found);
			
			 File file = new File(agentLocation);
			 final InputStream is = new FileInputStream(file);
			
		     // write runs later, when the framework sends the body, after this method and its
		     // finally block have finished. It takes over the open input stream, which
		     // copyInputStream closes.
		     stream = new StreamingOutput() {
				 @Override
				 public void write(OutputStream output) throws IOException, WebApplicationException {
			     try {
			    	 long s_time = System.currentTimeMillis();
			    	 copyInputStream(is,output);
			    	 // Measures only the copy to the client; the outer timing ends before
			    	 // streaming starts.
			    	 s_log.warning("JVMDAgentDownload/StreamingOutput took time (seconds): "+((System.currentTimeMillis() -s_time)/1000.0), new Object[0]);
			    	 } catch (Exception e) {
				        s_log.severe("Exception while writing jvmd agent contents",e);
				        throw e;
			        }
				 }
			    };
		     
		} catch (Exception e) {
			s_log.severe("Exception while downloading jvmd agent",e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Unexpected error occur, contact server administrartor").build();
		} finally {
			// Runs on every return path, including the early error returns inside the try, and
			// closes the connection when one was opened.
			s_log.warning("JVMDAgentDownload took time (seconds): "+((System.currentTimeMillis() -s_time)/1000.0), new Object[0]);
			if(conn!=null) {
				JDBCUtil.close(conn);	
			}
			
		}
		// stream is non-null here because every failure path above returns early.
		return Response.ok(stream)
		    .header("Content-Disposition", "attachment; filename = "+filename)
		    .build();
	}
	
	 /**
	  * Returns the OMS_ID of the row matching the host URL, or -1 when there is none or the query
	  * fails. With several rows, the last one that parses as an integer wins; blank or non-numeric
	  * ids are logged and skipped.
	  */
	 private int getOmsIdFromOmsName(String omsName,Connection conn) {
		 	PreparedStatement pst= null;
		 	ResultSet rs = null;
		 	int oms_id = -1;
		 	
		 	try {
		 		pst = conn.prepareStatement(GET_OMSID_FROM_NAME_QRY);
		 		
				pst.setString(1,omsName);
				rs = pst.executeQuery();
				while(rs.next()){
				    
		             String tmp_oms_id = rs.getString(1);
		             if(tmp_oms_id==null || tmp_oms_id.isEmpty()) {
		            	 s_log.info("oms id="+tmp_oms_id+" for oms name="+omsName+" is null or blank",new Object[0]);
		            	 continue;
		             }
		             
		             try {
		            	 oms_id = Integer.parseInt(tmp_oms_id);
		             } catch(Exception e) {
		            	 
		            	 s_log.info("Exception while parsing oms id="+tmp_oms_id+" for oms name="+omsName,new Object[0]);
		             }
				}
			} catch(Exception e) {
				s_log.info("Exception while getting oms id for omsname="+omsName+".Message="+e.getMessage(),new Object[] {e});
			} finally {
				
		    	 if (rs != null) {
	    			 
	    			 try {
	        			 if (rs != null)
	        				 rs.close();
	        		} catch(Exception ignore) {
	        			
	        		}
		    	 }
	    		try {
	              if (pst != null) {
	                  if (pst != null)
	                    pst.close();
	              }
	            } catch (Exception ignore) {}
		     }
			return oms_id;
		}
	 
		/**
		 * Copies in 1 KB chunks until read returns -1. The input is closed in every case, but the
		 * output is closed only when the copy finished without an exception.
		 */
		private static final void copyInputStream(InputStream in, OutputStream out)
		          throws IOException {
		        byte[] buffer = new byte[1024];
		        int len;
		        
		        try {
		          while ((len = in.read(buffer)) >= 0) {
		            out.write(buffer, 0, len);
		          }
		        } finally {
		          in.close();
		        }
		        out.close();
		    }

}
