/*
 * Reads ROM file names, one per line, and writes to output.txt one JSON-style entry per name, each
 * followed by a comma and with no enclosing brackets, combining the ROM path, core path, core name
 * and database name from the command line. Reading stops at end of file or at the first empty
 * line, and any exception prints its stack trace and exits with status 1.
 */
package com.jalbelor.retro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class Main {

    public static void main(final String[] args) {
        try {
            //Define parameters
            String romList = "";
            String romPath = "";
            String corePath = "";
            String coreName = "";
            String dbName = "";
            String outFile = "output.txt";
            
            //Check parameters
            if(args.length < 5) {
                System.out.println("Usage: [ROM List] [ROM Path with ending slash] [Core Path] [Core Name] [Database Name]");
                return;
            }
            
            //Set parameters
            romList = args[0];
            romPath = args[1];
            corePath = args[2];
            coreName = args[3];
            dbName = args[4];
            
            //File stuff
            String line = "";
            FileReader rlf = new FileReader(romList);
            BufferedReader br = new BufferedReader(rlf);
            FileWriter ofw = new FileWriter(outFile);
            BufferedWriter bw = new BufferedWriter(ofw);
            
            //Loop on BR
            line = br.readLine();
            // A blank line ends the loop, so names after it are never written.
            while(line != null && !line.equals("")) {
                bw.write("{\n");
                bw.write("\t\"path\": \"" + json(romPath + line) + "\",\n");
                //Label is the file name without its extension
                int dotIndex = line.lastIndexOf(".");
                // lastIndexOf keeps inner dots: "game.v1.zip" gives "game.v1", and a name with no
                // dot is used whole.
                String label = dotIndex >= 0 ? line.substring(0, dotIndex) : line;
                bw.write("\t\"label\": \"" + json(label) + "\",\n");
                bw.write("\t\"core_path\": \"" + json(corePath) + "\",\n");
                bw.write("\t\"core_name\": \"" + json(coreName) + "\",\n");
                bw.write("\t\"crc32\": \"DETECT\",\n");
                bw.write("\t\"db_name\": \"" + json(dbName) + "\"\n");
                bw.write("},\n");
                
                line = br.readLine();
            }
            
            bw.flush();
            bw.close();
            ofw.close();
            br.close();
            rlf.close();
        } catch(Exception e) {
            e.printStackTrace();
            System.exit(1);
        } 
    }    
    
    //Escapes backslashes and double quotes for a JSON string
    private static String json(final String value) {
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled: a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
}
