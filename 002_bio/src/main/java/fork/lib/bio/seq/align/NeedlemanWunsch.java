/*
 * Computes global alignments of seq against ref with affine gap costs, using three score matrices.
 * mat holds paths that end with two letters paired, matx paths that end with a ref letter against
 * a gap, and maty paths that end with a seq letter against a gap. Rows index ref and columns index
 * seq, each with an extra leading row or column for the empty prefix. compute allocates the
 * matrices, seeds their borders, fills them, then backtracks. While filling, every predecessor
 * that ties for a cell's maximum goes into trace, so backTrack can follow all co-optimal paths
 * from the bottom-right corner.
 */
package fork.lib.bio.seq.align;

import fork.lib.base.collection.Pair;
import fork.lib.base.format.StringOp;
import fork.lib.math.algebra.Algebra1D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class NeedlemanWunsch {
    /**
     * Once more than this many alignments are stored, trackOneLevel stops descending into further
     * branches.
     */
    public static int maxAlns=1000;
    protected String ref;
    protected String seq;
    protected NeedlemanWunschParam par;
    protected double[][] mat;
    protected double[][] matx;
    protected double[][] maty;
    protected ArrayList<Pair<String,String>> alns=new ArrayList();
    
    /**
     * Maps a cell of one matrix to every predecessor cell, in any of the three matrices, that gave
     * it its maximum.
     */
    protected HashMap<ArrayIndex,ArrayList<ArrayIndex>> trace=new HashMap();
    
    public NeedlemanWunsch(String seq,String ref,NeedlemanWunschParam par)
    {
        this.ref=ref;
        this.seq=seq;
        this.par=par;
        if(par==null)this.par=new NeedlemanWunschParam();
    }

    public NeedlemanWunsch(String seq,String ref)
    {
        this(seq,ref,null);
    }
    
    private void printIDs()
    {
        System.out.println("mat: "+mat);
        System.out.println("matx: "+matx);
        System.out.println("maty: "+maty);
    }
    
    /**
     * Call once per instance: trace and alns are not cleared, so a second call adds to the entries
     * already there.
     */
    public void compute()
    {
        mat=new double[ref.length()+1][seq.length()+1];
        matx=new double[ref.length()+1][seq.length()+1];
        maty=new double[ref.length()+1][seq.length()+1];
        init();
        // Round i fills the cells whose smaller index is i, so everything a round reads was
        // written by earlier rounds or earlier in the same round. For ref length 6 and seq length
        // 10, the matrices are 7x11 and rounds run 1 to 6.
        for(int i=1;i<Math.min(mat.length,mat[0].length);i++)populateRound(i);
        backTrack();
    }
    
    private void populateRound(int ind)
    {
        int indcol=ind>=mat[0].length-1?mat[0].length-1:ind;
        for(int rowi=ind;rowi<mat.length;rowi++)populateCell(new Pair(rowi,indcol));
        int indrow=ind>=mat.length-1?mat.length-1:ind;
        for(int coli=ind+1;coli<mat[0].length;coli++)populateCell(new Pair(indrow,coli));
    }
    
    private void init()
    {
        // Border cells other than the origin are -infinity in mat, so leading gaps must pass
        // through matx or maty.
        mat[0][0]=0;
        for(int rowi=1;rowi<mat.length;rowi++)mat[rowi][0]=Double.NEGATIVE_INFINITY;
        for(int coli=1;coli<mat[0].length;coli++)mat[0][coli]=Double.NEGATIVE_INFINITY;
        for(int rowi=0;rowi<matx.length;rowi++){
            // A leading gap of r ref letters costs open + r*extension, which matches the interior
            // opening cost; with open -5 and extension -1, matx[3][0] is -8. Each border cell is
            // traced to the one before it, ending at (0,0), where backtracking stops.
            matx[rowi][0]=rowi*par.gapExtensionPenalty+par.gapOpenPenalty;
            addToTrace(matx,rowi+1,0,matx,rowi,0);
        }
        for(int coli=1;coli<matx[0].length;coli++)matx[0][coli]=Double.NEGATIVE_INFINITY;
        for(int rowi=1;rowi<maty.length;rowi++)maty[rowi][0]=Double.NEGATIVE_INFINITY;
        for(int coli=0;coli<maty[0].length;coli++){
            maty[0][coli]=coli*par.gapExtensionPenalty+par.gapOpenPenalty;
            addToTrace(maty,0,coli+1,maty,0,coli);
        }
    }
    
    private void populateCell(Pair<Integer,Integer> rci)
    {
        int ri=rci.a(),ci=rci.b();
        // Matrix indices run one ahead of string indices, hence the -1 on both letters.
        double incr=par.sub.getValueAt(ref.charAt(ri-1),seq.charAt(ci-1));
        //get max value
        double m1=mat[ri-1][ci-1]+incr;//direct alignment
        double m2=matx[ri-1][ci-1]+incr;//insert reference
        double m3=maty[ri-1][ci-1]+incr;//insert seq
        // Every source equal to the maximum is traced, so ties yield several alignments.
        mat[ri][ci]=Algebra1D.maxOf(new double[]{m1,m2,m3});
        
        //trackback
        if(mat[ri][ci]==m1)addToTrace(mat,ri,ci,mat,ri-1,ci-1);
        if(mat[ri][ci]==m2)addToTrace(mat,ri,ci,matx,ri-1,ci-1);
        if(mat[ri][ci]==m3)addToTrace(mat,ri,ci,maty,ri-1,ci-1);
        
        //insert reference
        double x1=mat[ri-1][ci]+par.gapOpenPenalty+par.gapExtensionPenalty;//open new gap
        double x2=matx[ri-1][ci]+par.gapExtensionPenalty;//gap extension
        // matx reads only mat and matx from the row above, and maty reads only mat and maty from
        // the left. As a result, a gap in one string is never directly followed by a gap in the
        // other.
        matx[ri][ci]=Algebra1D.maxOf(new double[]{x1,x2});
        if(matx[ri][ci]==x1)addToTrace(matx,ri,ci,mat,ri-1,ci);
        if(matx[ri][ci]==x2)addToTrace(matx,ri,ci,matx,ri-1,ci);
        
        //insert seq
        double y1=mat[ri][ci-1]+par.gapOpenPenalty+par.gapExtensionPenalty;//open new gap and begin a new extension
        double y2=maty[ri][ci-1]+par.gapExtensionPenalty;//gap extension
        maty[ri][ci]=Algebra1D.maxOf(new double[]{y1,y2});
        if(maty[ri][ci]==y1)addToTrace(maty,ri,ci,mat,ri,ci-1);
        if(maty[ri][ci]==y2)addToTrace(maty,ri,ci,maty,ri,ci-1);
    }
    
    private void addToTrace(double[][] arr,int r,int c,double[][] marr,int mr,int mc)
    {
        // Keys compare by matrix and cell: Arrays.equals compares the rows of a double[][] by
        // Object equality, so separately allocated matrices never match.
        ArrayIndex ai1=new ArrayIndex(arr,new Pair(r,c));
        ArrayIndex ai2=new ArrayIndex(marr,new Pair(mr,mc));
        if(!trace.containsKey(ai1))trace.put(ai1,new ArrayList());
        trace.get(ai1).add(ai2);
    }
    
    public void backTrack()
    {
        int ix=mat.length-1;
        int iy=mat[0].length-1;
        double mm=mat[ix][iy];
        double mx=matx[ix][iy];
        double my=maty[ix][iy];
        double mmax=Algebra1D.maxOf(new double[]{mm,mx,my});
        // Each matrix whose corner holds the best score starts its own search, so ties between
        // matrices add alignments.
        if(mm==mmax)trackOneLevel(new ArrayIndex(mat,new Pair(ix,iy)),new StringBuilder(),new StringBuilder());
        if(mx==mmax)trackOneLevel(new ArrayIndex(matx,new Pair(ix,iy)),new StringBuilder(),new StringBuilder());
        if(my==mmax)trackOneLevel(new ArrayIndex(maty,new Pair(ix,iy)),new StringBuilder(),new StringBuilder());
    }
    
    private void trackOneLevel(ArrayIndex a,StringBuilder reftr,StringBuilder seqtr)
    {
        // Reaching the origin finishes one path. The strings were built end-first, so they are
        // reversed and stored seq first, ref second.
        if(a.rc.a()==0&&a.rc.b()==0)
        {
            Pair<String,String> aln=new Pair(StringOp.invert(seqtr.toString()),StringOp.invert(reftr.toString()));
            alns.add(aln);
            return;
        }
        if(alns.size()>maxAlns)return;
        ArrayList<ArrayIndex> tars=trace.get(a);
        for(ArrayIndex tar:tars)
        {
            // Each branch works on copies, so sibling predecessors all extend the same partial
            // strings.
            StringBuilder reftr_=new StringBuilder(reftr);
            StringBuilder seqtr_=new StringBuilder(seqtr);
            //step from the previous row
            if(tar.rc.a()==a.rc.a()-1)
            {
                // Up-left predecessor pairs both current letters. Where both sides are Integer,
                // equals is used instead of == so that values are compared rather than references.
                if(tar.rc.b()==a.rc.b()-1)
                {
                    reftr_.append(ref.charAt(a.rc.a()-1));
                    seqtr_.append(seq.charAt(a.rc.b()-1));
                    trackOneLevel(tar,reftr_,seqtr_);
                }
                else if(tar.rc.b().equals(a.rc.b()))
                {
                    // Straight-up predecessor pairs the ref letter with a gap.
                    reftr_.append(ref.charAt(a.rc.a()-1));
                    seqtr_.append('-');
                    trackOneLevel(tar,reftr_,seqtr_);
                }
                else System.err.println(a+"  "+tar);
            }
            else if(tar.rc.a().equals(a.rc.a()))
            {
                // Left predecessor on the same row pairs a gap with the seq letter.
                if(tar.rc.b()==a.rc.b()-1)
                {
                    reftr_.append('-');
                    seqtr_.append(seq.charAt(a.rc.b()-1));
                    trackOneLevel(tar,reftr_,seqtr_);
                }
                else System.err.println(a+"  "+tar);
            }
            else System.err.println(a+"  "+tar);
        }
    }
    
    public void print(double[][] scores)
    {
        // Prints a matrix as a tab-separated table, with seq letters across and ref letters down,
        // and '-' labelling the empty-prefix row and column.
        System.out.print("x\t-");
        for(int i=0;i<seq.length();i++)System.out.print("\t"+seq.charAt(i));
        System.out.println();
        for(int i=0;i<scores.length;i++)
        {
            System.out.print(i==0?'-':ref.charAt(i-1));
            for(int j=0;j<scores[0].length;j++)
            {
                System.out.print("\t"+scores[i][j]);
            }
            System.out.println();
        }
    }

    public void print()
    {
        print(mat);System.out.println();
        print(matx);System.out.println();
        print(maty);System.out.println();
        System.out.println("################");
        System.out.println("################");
    }
    
    /**
     * One cell of one of the three matrices, used as both key and value in trace.
     */
    static class ArrayIndex {
        public double[][] arr;
        public Pair<Integer,Integer> rc;

        public ArrayIndex(double[][] arr, Pair<Integer, Integer> rc) {
            this.arr = arr;
            this.rc = rc;
        }

        public ArrayIndex(double[][] arr, int r,int c) {
            this.arr = arr;
            this.rc = new Pair(r,c);
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ArrayIndex other = (ArrayIndex) obj;
            if (!Arrays.equals(this.arr, other.arr)) {
                return false;
            }
            if (!Objects.equals(this.rc, other.rc)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // Arrays.hashCode uses each row's identity hash, so the hash depends on which matrix
            // it is, not on its scores, and stays fixed while cells are written.
            hash = 71 * hash + Arrays.hashCode(this.arr);
            hash = 71 * hash + Objects.hashCode(this.rc);
            return hash;
        }

        @Override
        public String toString() {
            return arr+"  "+rc;
        }
    }

    /**
     * Each pair holds the gapped seq string first and the gapped ref string second.
     */
    public ArrayList<Pair<String,String>> alignments(){return alns;}
    
    public static void main(String[] args) throws Exception
    {
        for(int i=0;i<1;i++)
        {
            String seq="TACCTACCCA";
            String ref="CCCTCC";
            NeedlemanWunschParam par=new NeedlemanWunschParam();
            par.gapOpenPenalty=-5d;
            par.gapExtensionPenalty=-1d;
            par.sub=SubstitutionMatrix.generateMatrix(10.0,-10.0);
            NeedlemanWunsch aa=new NeedlemanWunsch(seq,ref,par);
            // Prints every stored alignment as two lines, seq above ref.
            aa.compute();
            ArrayList<Pair<String,String>> alns=aa.alignments();
            for(Pair<String,String> p:alns)
            {
                System.out.println(p.a());
                System.out.println(p.b());
                System.out.println();
            }
        }
    }
}
