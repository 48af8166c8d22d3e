/*
 * Builds a position weight matrix from a consensus string. Each motif position becomes one column
 * of weights over the given alphabet, and the columns are handed to the PWM constructor as a list
 * of vectors. A '-' spreads weight evenly over the alphabet; any other letter puts all the weight
 * on itself.
 */
package fork.lib.bio.seq.align;

import fork.lib.base.collection.NamedTable;
import fork.lib.base.format.collection.FormatOp1D;
import fork.lib.math.algebra.advanced.linearalgebra.Vector;

import java.util.ArrayList;
import java.util.HashMap;

public class Consensus extends PWM{
    public static final Character ANY='-';
    public static final char[] AAS=SubstitutionMatrices.AAS;
    public static final char[] NUCLEOTIDES=SubstitutionMatrices.NUCLEOTIDES;
    
    protected String mot;
    
    public Consensus(String mot,char[] set) throws Exception 
    {
        // The table is built by static helpers because the superclass constructor call must come
        // first; alphabet is assigned only after it returns.
        super(columns(pwm(mot,set)));
        this.mot=mot;
        alphabet=set;
        
    }
    
    /**
     * One Vector per column of t, values in row order (the order of set).
     */
    private static ArrayList<Vector> columns(NamedTable<Character,Integer,Double> t)
    {
        ArrayList<Vector> ret=new ArrayList<Vector>();
        for(int i=0;i<t.columnNumber();i++)ret.add(new Vector(FormatOp1D.objToDouble(t.getColumn(i).toArray())));
        return ret;
    }
    
    private static NamedTable<Character,Integer,Double> pwm(String m,char[] set) throws Exception
    {
        NamedTable<Character,Integer,Double> ret=new NamedTable();
        // Rows follow the order of set, so each column vector's entries line up with the alphabet.
        // A motif letter absent from set yields an all-zero column.
        for(int i=0;i<set.length;i++)ret.appendEmptyRow(set[i]);
        for(int i=0;i<m.length();i++)
        {
            Character ch=m.charAt(i);
            HashMap<Character,Double> posm=new HashMap();
            // With four nucleotides, '-' gives 0.25 to every row, while 'G' gives 1.0 to G and 0.0
            // to the other three.
            if(ch==ANY)
                for(int j=0;j<set.length;j++)posm.put(set[j], 1.0/set.length);
            else
                for(int j=0;j<set.length;j++){
                    Character c=set[j];
                    if(c==ch)posm.put(c, 1.0);
                    else posm.put(c, 0.0);
                }
            ret.appendColumn(i, posm);
        }
        return ret;
    }
 
    public static void main(String[] args) throws Exception
    {
        
    }
    
}
