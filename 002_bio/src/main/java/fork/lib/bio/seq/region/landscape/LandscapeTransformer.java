/*
 * Rewrites the landscapes of a LandscapeBuilder in place, one chromosome at a time. The arithmetic
 * methods install a Transformer, which maps each region's height, and a Checker, which decides
 * whether the region is dropped, and then call transform(). transform() rebuilds each chromosome's
 * Landscape2D from the regions that are kept. selectLength and selectHeight filter regions
 * directly without using tr or ch. Because every call replaces lb.lands entries, calls made in a
 * row build on each other.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.util.ArrayList;
import java.util.Iterator;

public class LandscapeTransformer {

	protected LandscapeBuilder lb;
	protected Transformer tr;
	protected Checker ch;
	
	public LandscapeTransformer(LandscapeBuilder lb) {
		this.lb = lb;
		init();
	}
	
	/**
	 * The defaults are identity and keep-all, so transform() called alone leaves the heights
	 * unchanged.
	 */
	protected void init() {
		this.tr = new Transformer();
		this.ch = new Checker();
	}
	
	protected void transform() {
		// Any failure, such as an attribute that can't be parsed as a number, is printed and not
		// thrown. Chromosomes done before the failure stay rewritten.
		try {
			Iterator<String> it = lb.lands.keySet().iterator();
			while (it.hasNext()) {
				String chr = it.next();
				ArrayList<Region> rs = lb.lands.get(chr).getRegions();
				Landscape2D ll = new Landscape2D();
				for (int i=0; i<rs.size(); i++) {
					Region r = rs.get(i);
					// The height is read through its string form, then written back as a Double.
					double nv = tr.transform(Double.parseDouble(r.attr().toString()));
					r.setAttribute(nv);
					// ch sees the region after its new height is set, so it filters on the
					// transformed value.
					if (!ch.ifRemove(r))
						ll.add(r);
				}
				lb.lands.put(chr, ll);
			}
		} catch (Exception ex) {ex.printStackTrace();}
	}
	
	/**
	 * Regions at or below zero after subtraction are dropped. A height of 3 with thr 5 gives -2,
	 * so that region is removed.
	 */
	public void subtract(final double thr) {
		this.tr = new Transformer() {
			@Override
			public double transform(double v) {
				return v - thr;
			}
		};
		this.ch = new Checker() {
			@Override
			public boolean ifRemove(Region r) {
				double v = Double.parseDouble(r.attr().toString());
				if (v <= 0)
					return true;
				return false;
			}
		};
		transform();
	}
	
	/**
	 * The same subtraction as subtract, but every region is kept, including those at or below
	 * zero.
	 */
	public void subtractNotRemove(final double thr) {
		this.tr = new Transformer() {
			@Override
			public double transform(double v) {
				return v - thr;
			}
		};
		this.ch = new Checker();
		transform();
	}
	
	public void divideBy(final double div) {
		this.tr = new Transformer() {
			@Override
			public double transform(double v) {
				return v/div ;
			}
		};
		this.ch = new Checker();
		transform();
	}
	
	public void unlog(final double base) {
		this.tr = new Transformer() {
			@Override
			public double transform(double v) {
				return Math.pow(base, v);
			}
		};
		this.ch = new Checker();
		transform();
	}
	
	public void unlog() {
		unlog(Math.E);
	}
	
	public void log(final double base) {
		this.tr = new Transformer() {
			@Override
			public double transform(double v) {
				return Math.log(v)/Math.log(base);
			}
		};
		this.ch = new Checker();
		transform();
	}
	
	/**
	 * Identity map; the public methods replace it with anonymous subclasses.
	 */
	class Transformer {
		public double transform(double v) {
			return v;
		}
	}
	
	/**
	 * Keeps every region unless a subclass overrides it.
	 */
	class Checker {
		public boolean ifRemove(Region r) {
			return false;
		}
	}
	
	/**
	 * Groups regions into runs where each one starts right after the previous one ends (prev.high
	 * equals r.low - 1). A whole run is kept only when its span, last high minus first low plus 1,
	 * lies in [min, max). For example, [1,10] and [11,20] form a run of span 20.
	 */
	public void selectLength(double min, double max) throws Exception {
		Iterator<String> it = lb.lands.keySet().iterator();
		while (it.hasNext()) {
			String chr = it.next();
			ArrayList<Region> rs = lb.lands.get(chr).getRegions();
			Landscape2D ll = new Landscape2D();
			int ind = -1;
			ArrayList<Region> bufs = new ArrayList<>();
			
			while (true) {
				ind ++;
				if (ind >= rs.size())
					break;
				Region r = rs.get(ind);
				
				if (bufs.isEmpty()) {
					bufs.add(r);
					continue;
				}
				
				Region pr = bufs.get(bufs.size()-1);
				if (pr.high() == r.low() - 1) {	
					bufs.add(r);
					continue;
				} else {
					// A gap closes the current run: it is kept or dropped as one unit, and r
					// starts the next run.
					double size = bufs.get(bufs.size()-1).high()-bufs.get(0).low()+1;
					if (size >= min && size < max) {
						for (int i=0; i<bufs.size(); i++) {
							ll.add(bufs.get(i));
						}
					}
					bufs = new ArrayList<>();
					bufs.add(r);
				}
			}
			// the last run of adjacent regions
			if (!bufs.isEmpty()) {
				double size = bufs.get(bufs.size()-1).high()-bufs.get(0).low()+1;
				if (size >= min && size < max) {
					for (int i=0; i<bufs.size(); i++) {
						ll.add(bufs.get(i));
					}
				}
			}
			lb.lands.put(chr, ll);
		}
	}
	
	/**
	 * Both bounds are exclusive. The attribute must already be a Double for the cast to work.
	 */
	public void selectHeight(double min, double max) throws Exception {
		Iterator<String> it = lb.lands.keySet().iterator();
		while (it.hasNext()) {
			String chr = it.next();
			ArrayList<Region> rs = lb.lands.get(chr).getRegions();
			Landscape2D ll = new Landscape2D();
			for (Region r : rs) {	
				double hei = (double) r.attr();
				if (hei > min && hei < max)
					ll.add(r);
			}
			lb.lands.put(chr, ll);
		}
	}
	
	public static void main(String [] args) throws Exception {
		int a=0;
		while (a<5) {
			if (++a == 3) {
				System.out.println("xxx");
				continue;
			}
			System.out.println(a);
		}
	}
}
