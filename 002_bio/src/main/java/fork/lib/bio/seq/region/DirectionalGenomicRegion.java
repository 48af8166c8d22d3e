/*
 * Adds a strand ('+', '-' or '.') to a genomic region and computes strand-aware ends, flanks,
 * trimmed bodies and sequences. On '+' the 5' end is low and the 3' end is high, and on '-' they
 * swap. The unknown strand '.' follows '-' in fivePrimeEnd, the flank methods, getGenicRegion and
 * getExtendedRegion, but follows '+' in threePrimeEnd and sequence. Strand-taking constructors
 * reject any other character through init, while setStrand quietly maps it to '.'. Equality and
 * hashing add the strand to chromosome and coordinates.
 */
package fork.lib.bio.seq.region;

import fork.lib.bio.seq.Nucleotide;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.Serializable;
import java.util.ArrayList;

public class DirectionalGenomicRegion<P extends GenomicRegion, C extends GenomicRegion>  extends GenomicRegion<P ,C> implements Serializable{
    protected char strand = '.';
    
    public DirectionalGenomicRegion(String chr, char strand, int low, int high) throws Exception {
        super(chr, low, high);
        this.strand = strand;
        init();
    }
    
    public DirectionalGenomicRegion(String chr, char strand, double low, double high) throws Exception {
        this(chr, strand, (int)low,(int) high);
    }
    
    /**
     * Leaves strand at its default '.', so init always passes here.
     */
    public DirectionalGenomicRegion(String chr, int low, int high) throws Exception {
        super(chr, low, high);
        init();
    }
    
    public DirectionalGenomicRegion(String chr, char strand, Region reg) throws Exception{
        this( chr, strand, (int)reg.low(), (int)reg.high() );
        this.attr = reg.attr();
    }
    
    public DirectionalGenomicRegion(char strand, GenomicRegion gr) throws Exception{
        this( gr.chr(), strand, (int)gr.low(), (int)gr.high() );
        this.attr = gr.attr();
    }
    
    public DirectionalGenomicRegion(String chr,  Region r) throws Exception{
        this( chr, (int)r.low(), (int)r.high() );
        this.attr = r.attr();
    }
    
    public DirectionalGenomicRegion(){};
    
    private void init() throws Exception{
        if( strand != '+' && strand != '-' && strand != '.'){
            throw new Exception("Illegal strand:"+strand);
        }
    }
    
    public char strand(){
        return strand;
    }
    
    public void setStrand(char std){
        if( std != '+' && std != '-' ){
            strand = '.';
        }
        else{
            strand = std;
        }
    }
    
    public int fivePrimeEnd(){
        if(isOnForwardStrand() ){
            return (int)low;
        }
        else{
            return (int)high;
        }
    }
    
    /**
     * Gives side bases on each side of the 5' end, e.g. '+' 1000..5000 with side 200 gives
     * 800..1200; returns null if construction throws.
     */
    public DirectionalGenomicRegion promoter(int side ){
        int fp = fivePrimeEnd();
        try{
       return new DirectionalGenomicRegion(chr(),strand, fp-side, fp+side);
        }catch(Exception ex){ex.printStackTrace();}
        return null;
    }
    public int threePrimeEnd(){
        if(isOnReverseStrand()){
            return (int)low;
        }
        else{
            return (int)high;
        }
    }
    
    @Override
    public DirectionalGenomicRegion clone(){
        return (DirectionalGenomicRegion)super.clone();
    }
    
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        DirectionalGenomicRegion reg = (DirectionalGenomicRegion) obj;
        if(reg.chr().equals(this.chr()) && (reg.strand == this.strand ) && (reg.low == this.low) && (reg.high == this.high) ){
            return true;
        }
        else{
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return strand * 19+super.hashCode();
    }
  
    
    public boolean isOnForwardStrand(){
        return strand == '+';
    }
    
    public boolean isOnReverseStrand(){
        return strand == '-';
    }
    
    public boolean isOnUnknownStrand(){
        return strand == '.';
    }
    
    /**
     * ups bases lie upstream of the 5' end and downs bases start at it, e.g. '+' low 1000 with ups
     * 100 and downs 50 gives 900..1049, and '-' high 2000 gives 1951..2100.
     */
    public DirectionalGenomicRegion getFivePrimeEnd( int ups, int downs ) throws Exception{
        int m = (strand=='+')?  (int)low : (int)high;
        int l=(strand=='+')?  m-ups : m-(downs-1);
        int r=(strand=='+')?  m+(downs-1) : m+ups;
        DirectionalGenomicRegion ret = null;
        try{
            ret = new DirectionalGenomicRegion(chr(), strand, l, r);
           
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Same window shape as getFivePrimeEnd but anchored on high for '+' and on low otherwise, so
     * '.' anchors on low here although threePrimeEnd returns high.
     */
    public DirectionalGenomicRegion getThreePrimeEnd( int ups, int downs  ) throws Exception{
        int m = (strand=='+')? (int)high : (int)low;
        int l=(strand=='+')?  m-ups : m-(downs-1);
        int r=(strand=='+')?  m+(downs-1) : m+ups;
        DirectionalGenomicRegion ret = null;
        try{
            ret = new DirectionalGenomicRegion(chr(), strand, l, r);
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Trims fpd bases from the 5' side and tpu from the 3' side; '.' is trimmed like '-'.
     */
    public Region getGenicRegion(int fpd, int tpu)throws Exception{
        // For 1000..5000 with fpd 100 and tpu 200, '+' gives 1100..4800 and '-' gives 1200..4900.
        int l = (strand=='+')?  (int)low+ fpd : (int)low+ tpu;
        int r = (strand=='+')?   (int)high- tpu :  (int)high- fpd;
        return new DirectionalGenomicRegion(chr(), strand, l, r);
    }
    
    @Override
    public DirectionalGenomicRegion getExtendedRegion(int up, int down) throws Exception{
        int l = (isOnForwardStrand() )? (int)low - up : (int)low- down; 
        int h =(isOnForwardStrand() )? (int)high + down : (int)high + up;        
        DirectionalGenomicRegion ret = clone();
        ret.setLowHigh(l, h);
        return ret;
    }
    
    @Override
    public String sequence(String cs){
        // On '-' the substring is reverse-complemented so it reads 5' to 3'; '.' keeps the plain
        // substring.
        if( isOnForwardStrand() || isOnUnknownStrand() ){
            return super.sequence(cs);
        }
        else{
            return Nucleotide.reverseComplement(super.sequence(cs));
        }
    }
    
    @Override
    public void print(){
        System.out.println(toUCSCFormat());
    }
    
    @Override
    public void printInt(){
        System.out.println(toString());
    }
    
    @Override
    public String toString(){
        return toUCSCFormatStrand();
    }
    
    public String toUCSCFormatStrand(){
        return super.toUCSCFormat()+"_"+strand;
    }
    
    /**
     * Expects the toUCSCFormatStrand shape, e.g. "chr1:100-200_+" splits on '_' into
     * "chr1:100-200" and "+", then on '-' or ':' into chr1, 100, 200; a chromosome name holding
     * '_', '-' or ':' would split differently.
     */
    public static DirectionalGenomicRegion parseDirectionalGenomicUCSC(String s) throws Exception{
        String[] ss = s.split("_");
        String[] ss2 = ss[0].split("-|:");
        return new DirectionalGenomicRegion(ss2[0],ss[1].charAt(0), Integer.parseInt(ss2[1]), Integer.parseInt(ss2[2]));
    }
    
    /**
     * Each region already reverse-complements itself on '-', so with isfor false the list is
     * walked from the end, letting ascending regions on '-' come out 5' to 3'.
     */
    public static String seq(String cs, ArrayList regs, boolean isfor){
        StringBuilder sb = new StringBuilder();
        if(isfor){
            for( Object o : regs ){
                sb.append(  (  (DirectionalGenomicRegion)o ).sequence(cs) );
            }
        }
        else{
            for( int i=regs.size()-1;i>=0;i--){
                sb.append(  ( (DirectionalGenomicRegion)regs.get(i) ).sequence(cs) );
            }
        }
        
        return sb.toString();
    }
}
