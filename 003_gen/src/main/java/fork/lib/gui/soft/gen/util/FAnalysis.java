package fork.lib.gui.soft.gen.util;

import java.util.ArrayList;

/**
 * A set of analysis
 * 
 *
 */
public abstract class FAnalysis{
	
	/**
	 * The parent of this analysis
	 */
	protected final FAnalysis parent;
	/**
	 * The children of this analysis
	 */
	protected ArrayList<FAnalysis> children;
	/**
	 * The current child of this analysis
	 */
	protected FAnalysis curChild;
	/**
	 * The current title of this analysis
	 */
	protected String tit;
	/**
	 * The title of the output file 
	 */
	protected String saveTit;
	
	/**
	 * A child adds itself to its parent's children and becomes the parent's curChild. A root is
	 * its own curChild, while a child's curChild starts null.
	 */
	public FAnalysis(FAnalysis parent){
		super();
		children = new ArrayList<FAnalysis>();
		this.parent = parent;
		if(parent != null){
			this.parent.curChild = this;
			this.parent.children.add(this);
		}else{
			this.curChild = this;
		}
	}
	
	/**
	 * Get the parent of specific fan
	 * @return
	 */
	public FAnalysis getParent(){
		return parent;
	}
	
	/**
	 * Get the current child of specific fan
	 * @return
	 */
	public FAnalysis getCurrentChild(){
		return curChild;
	}
	
	/**
	 * Get the title of a fan
	 * @return
	 */
	public String getTitle(){
		return tit;
	}
	
	/**
	 * Get the title of the save file
	 * @return
	 */
	public String getSaveTitle(){
		return saveTit;
	}

	/**
	 * Set the title of a fan
	 * @param tit
	 */
	public void setTitle(String tit){
		this.tit = tit;
	}
	
	/**
	 * Set the title of the save file
	 * @param tit
	 */
	public void setSaveTitle(String tit){
		saveTit = tit;
	}

	/**
	 * Get the children fans
	 * @return
	 */
	public ArrayList<FAnalysis> children(){
		return children;
	}

	/**
	 * Get the message of help
	 * @return
	 */
	public String helpMsg(){
		return "";
	}
	
	/**
	 * Get the analysis path of current root
	 * @return
	 */
	public ArrayList<FAnalysis> getHierarchy(){
		// The list runs from this node up to the root, this node first. The parent is final and
		// must already exist, so no cycle can form and the loop ends.
		ArrayList<FAnalysis> ret = new ArrayList<FAnalysis>();
		FAnalysis node = this;
		while(true){
			ret.add(node);
			node = node.parent;
			if(node == null) break;
		}
		return ret;
	}
	
	/**
	 * Get all the children of current chain
	 * @return
	 */
	public ArrayList<FAnalysis> getAllChildren(){
		ArrayList<FAnalysis> ret = new ArrayList<FAnalysis>();
		collectChildren(ret, this);
		return ret; 
	}
	
	/**
	 * Collect all childrens
	 * @param chs
	 * @param analysis
	 */
	private static void collectChildren(ArrayList<FAnalysis> chs, FAnalysis analysis){
		// Depth-first pre-order: each child is followed by all of its descendants before the next
		// sibling.
		if(analysis.children().isEmpty()) return;
		for(FAnalysis c : analysis.children()){
			chs.add(c);
			collectChildren(chs, c);
		}
	}
	
	/**
	 * Get the top parent of current tree
	 * @return
	 */
	public FAnalysis getTopParent(){
		FAnalysis ret = this;
		while(true){
			if(ret.getParent() != null){
				ret = ret.getParent();
			}else{
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Get all the competitors of current analysis
	 * @return
	 */
	public ArrayList<FAnalysis> getCompetitors(){
		// Siblings other than this node, compared with equals.
		if(parent == null) return new ArrayList<FAnalysis>();
		if(parent.children != null){
			ArrayList<FAnalysis> ret = new ArrayList<FAnalysis>();
			for(FAnalysis c : parent.children){
				if(c != null && !c.equals(this)) ret.add(c);
			}
			return ret;
		}else{
			return new ArrayList<FAnalysis>();
		}
	}
	
	/**
	 * Delete all the competitors of current analysis
	 */
	public void destroyCompetitors(){
		// Destroyed siblings stay in the parent's children list, so later calls return them again.
		for(FAnalysis c : getCompetitors()){
			c.destroy();
			c.destroyChildren();
		}
	}
	
	/**
	 * Destory
	 */
	protected abstract void destroy();
	
	/**
	 * reload all the components of current analysis
	 */
	public abstract void reloadComponents();
	
	/**
	 * Render
	 */
	public abstract void render();
	
	/**
	 * Destory the children
	 */
	public void destroyChildren(){
		for(FAnalysis child : children){
			child.destroy();
			child.destroyChildren();
		}
	}
	
	/**
	 * Delete all the competitors of current analysis, from bottom to top
	 */
	public void destroyCompetitorChain(){
		destroyCompetitors();
		if(parent != null) parent.destroyCompetitorChain();
	}
	
	/**
	 * Update the current child in the chain of analysis
	 */
	private void updateChildChain(){
		// After reRenderChain from a leaf L, every ancestor's curChild becomes L: L sets its
		// parent's to L, and that parent passes L on upward.
		if(curChild == null) curChild = this;
		if(parent != null) parent.curChild = curChild;
	}
	
	/**
	 * Re-render this analysis and its parents up the chain
	 */
	public void reRenderChain(){
		// Siblings up the whole chain are destroyed first. This node then reloads, updates
		// curChild and renders before its parent does the same, so rendering runs from this node
		// to the root.
		destroyCompetitorChain();
		reloadComponents();
		updateChildChain();
		render();
		if(parent != null) parent.reRenderChain();
	}
	
	public static void main(String args[]) throws Exception{
		
	}
	
}
