/*
 * Stores a chromosome interval with an ID, a numeric value, an attribute and a parent/child tree,
 * treating low..high as inclusive. sequence takes characters low through high of a chromosome
 * string, toBedFormat writes high+1 as the end, and getRange adds one base. A child added to a
 * parent that has no chromosome hands its chromosome up and clears its own, so chr() afterwards
 * resolves through the parent. Equality and hashing use only chromosome and both ends, ignoring
 * ID, value and attribute.
 */
package fork.lib.bio.seq.region;

import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class GenomicRegion<P extends GenomicRegion, C extends GenomicRegion> extends Region implements Serializable{
    protected String chr=null;
    protected String id ="";
    protected double val=0d;
    protected P parent = null;
    protected ArrayList<C> children = new ArrayList<>();
    
    public GenomicRegion(String chr, int low, int high)  throws Exception{
        super(low,high);
        this.chr = chr;
    }
    
    public GenomicRegion(String chr, double low, double high)  throws Exception{
        this(chr, (int)low,(int) high);
    }
    
    public GenomicRegion(String chr, Region reg) throws Exception{
        this( chr,(int)reg.low(), (int)reg.high() );
        this.attr =reg.attr();
    }
    
    public GenomicRegion(int low, int high) throws Exception{
        super(low,high);
    }
    
    public GenomicRegion(Region reg) throws Exception{
        this( (int)reg.low(), (int)reg.high() );
        this.attr =reg.attr();
    }
    
    public GenomicRegion(){}
    
    @Override
    public GenomicRegion clone(){
        return (GenomicRegion) super.clone();
    }
    
    public String chr(){
        // A region with neither its own chr nor a parent cannot answer this.
        return (chr == null)? parent.chr(): chr;
    }
  
    
    public void setChr(String chr){
        this.chr = chr;
    }
    public void addChild(C c){
        children.add(c);
        c.setParent(this);
        // The first child with a chromosome moves it to a parent that has none; later children
        // keep theirs.
        if(chr==null && c.chr()!=null ){
            chr = c.chr(); c.setChr(null);
        }
    }
    
    public void addChildren( ArrayList cs){
        for(int i=0;i<cs.size();i++){
            addChild((C)cs.get(i) );
        }
    }
    
    public ArrayList<C> children(){
        return children;
    }
    
    
    public void setParent(P par) {
        parent = par;
    }
    
    public GenomicRegion getParent(){
        return  parent;
    }
    
    @Override
    public double getRange(){
        return 1+super.getRange();
    }
    
    
    
    public String toBedFormat(){
        return toBedFormat(this);
    }
    
    
    public static String toBedFormat(GenomicRegion r){
        return r.chr()+"\t"+(int)r.low+"\t"+((int)r.high+1);
    }
    
    public String toUCSCFormat(){
        return toUCSCFormat(this);
    }
    
    public static String toUCSCFormat(GenomicRegion r){
        return r.chr()+":"+(int)r.low+"-"+(int)r.high;
    }
    
    /**
     * Counts bases strictly between v and the region: for 100..200, 205 and 95 both give 4, while
     * 201 (adjacent) and 150 (inside) give 0.
     */
    public double distanceFrom( Number n  ){
        double v = n.doubleValue();
        if(v>high){
            return v-high-1;
        }
        else if(low>v){
            return low-v-1;
        }
        else{
            return 0;
        }
    }
    
    public String sequence(String cs){
        // For low 1 and high 3 this is substring(0, 3), the first three characters, so cs is
        // indexed from position 1.
        return cs.substring( (int)low-1, (int)high  );
    }
    
    public static GenomicRegion parseGenomicRegionUCSC(String s) throws Exception{
        // "chr1:100-200" splits into chr1, 100 and 200; names holding '-' or ':' would split
        // differently.
        String[] ss = s.split("-|:");
        return new GenomicRegion(ss[0], Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
    }
    
    /**
     * Returns a clone with left bases added below low and right bases above high.
     */
    public GenomicRegion getExtendedRegion(int left, int right) throws Exception{
        GenomicRegion ret = clone();
        ret.setLowHigh((int)low - left, (int)high+right);
        return ret;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        GenomicRegion reg = (GenomicRegion) obj;
        if(reg.chr().equals(this.chr()) && (reg.low == this.low) && (reg.high == this.high) ){
            return true;
        }
        else{
            return false;
        }
    }
    
    
    @Override
    public int hashCode() {
        return chr().hashCode()*13+super.hashCode();
    }
  
    public void print(){
        System.out.println(chr()+"  "+low+"  "+high);
    }
    
    public void printInt(){
        System.out.println(toString());
    }
    
    @Override
    public String toString(){
        return toUCSCFormat();
    }
    
   
    public String getID(){
        // With no ID set, the UCSC string such as "chr1:100-200" stands in.
        return id.equals("")? this.toUCSCFormat() : id;
    }
    
    public double getValue(){
        return val;
    }
    
    public void setID(String id){this.id = id;}
    public void setValue(double v){
        val = v;
    }
    
    public void copyAttributes(GenomicRegion gr ){
        this.setAttribute(gr.attr());
        // Goes through getID, so a source without an ID gives this region its UCSC string as ID.
        this.setID(gr.getID());
        this.setValue(gr.getValue());
    }
    
    
    public static void main(String[] args)throws Exception{
        
        GenomicRegion ga = new GenomicRegion("chr1", 100, 200);
        ga.attr = "aa";
        GenomicRegion gb = new GenomicRegion("chr1", 100, 200);
        // Prints true because equals ignores attr; the region is then written to test.o and read
        // back.
        System.out.println( ga.equals(gb) );
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("test.o"));
        out.writeObject(ga);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream("test.o"));
        GenomicRegion xx = (GenomicRegion)in.readObject();
        in.close();
        System.out.println(xx);
        
        
    }

   
    
}
