package engr.csu;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import oms3.annotations.Execute;
import oms3.annotations.In;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;
import org.rosuda.REngine.Rserve.StartRserve;

public class median {
// Model parameters passed to the R script
	public @In("String") String path;
	public @In("String") String prefix;

 RConnection c = null;

  @Execute
 public void exec() throws Exception, InterruptedException, RserveException, REXPMismatchException {
 
// Get Rserve connection. If R process is not up, start a new one. 
// Rserve tries to connect as long as Rserve process takes to initiate 
	c = getConnection(0);
  
// Get R script file and include it in the simulation
    // The class must be loaded from a jar, whose resource path reads like
    // "file:/dir/m.jar!/engr/csu/median.R"; without "!" toSplit[1] is out of range.
    URL fileURL = this.getClass().getResource("/engr/csu/median.R");

    String[] toSplit = fileURL.getPath().split("!");
    // Decoding the "file" URI gives the jar path, e.g. "/dir/m.jar" or "C:\dir\m.jar", for unz().
    String pathName = new File(new URI(toSplit[0])).getPath();
    // The leading slash is dropped because jar entries are named "engr/csu/median.R".
    String scriptName= toSplit[1].substring(1);

// Wrap  R script execution in try to catch R errors
    try {
   
// Assign model parameters
 	 c.assign("path", "");
   	 c.assign("prefix", "");

// Assign class (zip) path and file name
     c.assign("pathName",pathName);
     c.assign("scriptName",scriptName);
        
// Compile the R script and load its functions into the R workspace    
    REXP r = c.parseAndEval("try(parse(unz(paste(pathName),paste(scriptName))),silent=T)");
    // Parsing alone first surfaces syntax errors; try() returns them as a "try-error" value
    // instead of failing.
    if (r.inherits("try-error")){ throw new RuntimeException(r.asString());}
    r = c.parseAndEval("try(eval(parse(unz(paste(pathName),paste(scriptName)))),silent=T)");
    // A script ending in a function gives null: R values the client can't read are not errors.
    if (r != null && r.inherits("try-error")){ throw new RuntimeException(r.asString());}
       
// Instantiate script variables/objects within the R environment

    c.assign("path", this.path);
    c.assign("prefix", this.prefix);
    
// Calls the computational R function
     c.voidEval("exec()");
     System.out.println("");
     System.out.println("***********************************************");
     System.out.println("R-OMS component " + this.getClass().getSimpleName());
     System.out.println("Simulation completed without fatal errors");
     System.out.println("***********************************************");
     System.out.println("");
    }catch (RserveException ex) {
       System.out.println("");
       System.out.println("***********************************************");
       System.out.println("FATAL ERROR! Simulation aborted");
       System.out.println("R-OMS component: " + this.getClass().getSimpleName());
       System.out.println("***********************************************");
       System.out.println("");
       throw new RserveException(c, ex.getMessage());
    } finally {
// Shutting down Rserve 
     c.shutdown();        
    }

 }
 
//  Defines number of attempts to connect to R by chaining calls to Rserve
   private RConnection getConnection(int attempt) throws InterruptedException {
       // Called on every attempt, so each retry also tries to start R.
       StartRserve.launchRserve("R","--vanilla --no-save --slave", "--vanilla --no-save --slave", false);
   try {    
     return new RConnection();
     } catch (RserveException ex) {
       // Only a refused connection is retried, with up to ten 5-second waits (about 50 s).
       if (ex.getMessage().equals("Cannot connect: Connection refused") && attempt < 10) {
       System.out.println("Rserve>> waiting 5 secs before attempting new connection. Attempt: " + attempt);
       try {
                TimeUnit.SECONDS.sleep(5);
                } catch (InterruptedException iex) {
                    throw new InterruptedException(iex.getMessage());
                }
       return getConnection(attempt + 1);
       } else {
       throw new UnsupportedOperationException("More than 10 attempts to connect to Rserve");
    }
   }
  }
}
