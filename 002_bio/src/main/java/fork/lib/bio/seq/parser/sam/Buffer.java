/*
 * Holds a generic list of buffered records and fixes zero-based column positions for fields of a
 * tab-separated SAM alignment line. The main method opens a SAM file and a wig output file and
 * reads the input line by line.
 */
package fork.lib.bio.seq.parser.sam;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class Buffer<V>{
 
    /**
     * Once a line is split on tabs, column 0 is QNAME and column 9 is SEQ; columns 5 to 8 (CIGAR,
     * RNEXT, PNEXT, TLEN) have no constant here.
     */
    public static final int IND_QNAME = 0;
    public static final int IND_FLAG = 1;
    public static final int IND_RNAME = 2;
    public static final int IND_POS = 3;
    public static final int IND_MAPQ = 4;
    public static final int IND_SEQ = 9;
    
    public static final int IND_QUAL = 10;
    
    protected BufferedReader br;
    protected ArrayList<V> bufs = new ArrayList<>();
    protected int capacity=3000;
    protected int mark =0;

    public void load() throws Exception{
    }
    
    public void flush() throws Exception{
    }
      
    /**
     * Returns the bufs list itself, not a copy, so a caller's edits change the buffer.
     */
    public ArrayList<V> get() throws Exception{
        return bufs;
    }
    

    
    
    public static void main(String[] args) throws Exception{
        File dir = new File("C:\\Users\\user\\Desktop");
        File f = new File(dir+"/test.sam");
        File of = new File(dir+"/out.wig");
        Buffer t  = new Buffer();
        
        BufferedReader br = new BufferedReader(new FileReader(f));
        BufferedWriter bw = new BufferedWriter(new FileWriter(of));
        
        String l;//line
        while ((l = br.readLine()) != null) {
        }
        
        bw.close();
        br.close();
    }
}
