package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *	FWComponent - This is the super class for all types of components
 *  	that are used in a flood simulation.  Each different type of
 *		component will be represented by a subclass of this class.
 *					
 */
public abstract class FWComponent extends DefaultMutableTreeNode
{
	/**	
	 *	Name of the component. This is the "computer keywork" or name
	 *  used by the model to identify the component internally.  NOTE:
	 *  this is not necessarily what the user sees as the name of the
	 *  component.
	 */
	protected String _name;

	/**
	 *	The displayed name of the component.  This will usually be
	 *  the same name as _name above and defaults to that name (see
	 *  note above).  However, the user may change the name that is
	 *	displayed using _visibleName.
	 */
	protected String _visibleName;

	/**	
	 *	The type of component this is.  Should only be 
	 *	FWComponent.RIVER, FWComponent.XSECTION, etc.  
	 */
	protected int _type;

 	/**
	 *	The entity has 'stand-alone' verified properties; i.e.,
	 *  the entity's internal data is self-consistant.  Global parameters
	 *	should be kept (but be ignored for this determination).  
	 *  Default = false.
	 */
	protected boolean _verified;

	/**
	 *	Component index
	 */
	protected int _index;
	
	/**
	 * Serialization identifier.
	 */
	static final long serialVersionUID = 10000000L;



	/**
	 *  Definitions of valid component types. 
	 */
	public static final int RIVER = 0;
	public static final int XSECTION = 1;
	public static final int LEVEE = 2;
	public static final int POND = 3;
	public static final int XSECTIONMGR = 4;
	public static final int SYSTEM = 5;


	/**
	 *	Constructs the uninitialized component. 
	 *  Assumes that this is being constructed as a leaf node.
	 */
	public FWComponent( 
		String name)
		throws Exception
	{  
		// The name doubles as the tree node's user object, so the tree shows it until
		// setVisibleName replaces it.
		super(name);

		// Runs after super(name), so a null name still reaches the tree node before the exception
		// is thrown and the object is abandoned.
		initialize(name);   
	}



	/**
	 * 	addition for strings.
	 *	@param old_string string to add 1 to.
	 *  @return new incremented string.
	 */
	public static String add1ToString(
		String old_string)
	{
		if(old_string == null) {
			return null;
		}

		// A non-numeric string is passed to StringUtil.atoi and the result is incremented; for
		// example "7" gives "8".
		return(new String(""+(StringUtil.atoi(old_string)+1)));
	}



	/**
	 * Returns whether or not the component does nothing in this simulation. Defaults
	 * to true. This is to be overridden by subclasses that should
	 * do something in the simulation.  These subclasses should return
	 * false.
	 * @return whether or not component does nothing.
	 */
	public boolean doesNothing() {
		// The base class reports that the component does nothing; only a subclass that overrides
		// this takes part in the simulation.
		return true;
	}



	/**
	 *	Clean up before garbage collection.
	 */
	protected void finalize()
		throws Throwable
	{
		super.finalize();
	}



	/**
	 *	Returns the component's index number in the system.
	 *	@return component index.
	 */
	public int getCompIndex() 
	{
		return _index;
	}



	/**
	 *	Return the system name of the component.
	 *	@return system name of component.
	 */
	public String getName()
	{
		return _name;
	}



	/**
	 *	Given a type and name of a node, return the pointer to the 
	 *  tree node if found.  This routine searches recursively down the tree until a
	 *  node is found.
	 *  @param	type	Type of component searching for
	 *  @param	name	Name of component searching for.
	 *  @return	This object if it matches type and name; otherwise, null.
	 */
	public FWComponent getNode(
		int type, 
		String name)
	{
		String routine = "FWComponent.getNode";
		FWComponent current_node;	// Current node to examine for name.

		if ( Message.isDebugOn ) {
			Message.printStatus( 10, routine,
				 "Comparing (" + _type + ") " + _name
				 + " to " + name + "(" + type + ")");
		}


		// Check to see if this node is a match.

		if ( (type == _type) && name.equals( _name)) {
			return this;
		}

		// A RIVER is not searched for below an XSECTIONMGR.
		if ((type == RIVER) && (_type == XSECTIONMGR)) {
			return null;
		}

		// Recurse down the tree.

		for (int i = 0; i < getChildCount(); i++) {
			current_node 
			    = ((FWComponent)getChildAt(i)).getNode(type,name);
			if ( current_node != null ) {
				return current_node;
			}
		}

		return null;
	}



	/**
	 *	Given a type and name, return the pointer to the node if
	 *  found.  This routine searches recursively down the tree until a
	 *  node is found.  This routine is the same as getNode() except
	 *  that it compares with the _visibleName, instead of _name.
	 *  @param	type	Type of component searching for
	 *  @param	name	Name of component searching for.
	 *  @return	This if it matches type and name.
	 */
	public FWComponent getNodeFromVisibleName(
		int type, 
		String name)
	{
		String routine = "FWComponent.getNodeFromVisibleName";
		FWComponent current_node;	// Current node to examine for name.

		if ( Message.isDebugOn ) {
			Message.printStatus( 10, routine,
				 "Comparing (" + _type + ") " + _visibleName
				 + " to " + name + "(" + type + ")");
		}

		// Check to see if this node is a match.

		if ( (type == _type) && name.equals( _visibleName)) {
			return this;
		}

		// A RIVER is not searched for below an XSECTIONMGR.
		if ( (type == RIVER) && (_type == XSECTIONMGR)) {
			return null;
		}

		// Recurse down the tree.

		for (int i = 0; i < getChildCount(); i++) {
			current_node 
			    = ((FWComponent)getChildAt(i)).getNodeFromVisibleName(type,name);
			if ( current_node != null ) {
				return current_node;
			}
		}

		return null;
	}



	/**
	 *	Return the type of the component.
	 *	@return type of component.
	 */
	public int getType() 
	{
		return _type;
	}



	/**
	 *	Return the visible name of the component.
	 *	@return visible name of component.
	 */
	public String getVisibleName()
	{
		return _visibleName;
	}



	/**
	 *	Performs initialization for the base class FWComponent.
	 *	@param name Name of the component.
	 *	@exception Exception if component name is null.
	 */
	private void initialize(
		String name)
		throws Exception
	{
		String message;

		// A null name is rejected with a level-1 warning and an exception; an empty name is
		// accepted.
		if ( name == null ) {
			message = "Must construct FWComponent object with valid name.";
			Message.printWarning( 1, "FWComponent.initialize", message);
			throw new Exception( message);
		}
		_name = name;

		// The visible name starts equal to the internal name until setVisibleName changes it.
		_visibleName = name;
		_verified = false;
	}



	/**
	 *	Inserts the given child node in the tree.  Allows for proper
	 *	update of the tree data structure.
	 *	@param node child node to insert.
	 *	@param position index in the array of the branch from this node to insert.
	 */
	public void insert(
		FWComponent node,
		int position )
	{
		// Inside an FWSystem tree the insert goes through the tree model, so listeners see the
		// change; a detached subtree uses the plain node insert instead.
		if ( getRoot() instanceof FWSystem ) {
			((FWSystem)getRoot()).getTreeModel().insertNodeInto( 
				node, this, position);
		}
		else {
			super.insert( node, position );
		}
	}



	/**
	 *	Checks whether or not the FWComponent is verified.
	 *	@return if the entity has 'stand-alone' verified properties i.e.,
	 *  the entity's internal data is self-consistant. Global parameters are kept.
	 *  Default is false.
	 */
	public boolean isVerified()
	{
		return _verified;
	}



	/**
	 *	Removes the child node and all it's descendants from the tree.
	 *	@param child realization of the node to remove.
	 */
     public void remove(FWComponent child)
    {
		String rtn = "remove";

		// child must be non-null and already have a parent, or these log calls throw
		// NullPointerException.
		Message.printStatus( 2, rtn, "Removing FWComponent " + 
			child.getName() + " (" + child.getVisibleName() + ")" );

		// remove node and all its descendants

		Message.printStatus( 2, rtn, "Child's parent has " + 
			child.getParent().getChildCount() + " children." );

		((FWSystem)getRoot()).getTreeModel().removeNodeFromParent(child);
    }



	/**
	 *	Sets component index.
	 *	@param new_index component index to assign
	 */
	public void setCompIndex(
		int new_index) 
	{
		_index = new_index;
	}



	/**
	 *	Sets the system name of the component.
	 *	@param name name of component.
	 */
	public void setName(
		String name)
	{
		// A null name throws NullPointerException here.
		_name = new String(name);
	}



	/**
	 *	Sets the visibile name of the component.
	 *	@param name name of component.
	 */
	public void setVisibleName(
		String name)
	{
		_visibleName = new String(name);
		// Also replaces the tree user object so the display follows the visible name; _name is
		// left unchanged.
		setUserObject(new String(name));	
	}



	/**
	 * 	subtraction for strings.
	 *	@param old_string string to subtract 1 from.
	 *  @return new decremented string.
	 */
	public static String subtract1FromString(
		String old_string)
	{
		if(old_string == null) {
			return null;
		}

		// Works like add1ToString; for example "7" gives "6".
		return(new String(""+(StringUtil.atoi(old_string)-1)));
	}



	/**
	 *	Converts vector to string
	 *	@return string converted from vector
	 */
	public static String vec2String(
		Vector vec )
	{
		String rtn = "FWComponent:vec2String";
		String tmp_str = "";

		if ( vec == null ) {
			return null;
		}

		for ( int i = 0; i < vec.size(); i++) {
			// Each element is followed by one space, so the result has a trailing space; for
			// example [a, b] gives "a b ". An empty vector gives "".
			tmp_str += vec.elementAt(i) + " ";
		}

		if ( Message.isDebugOn ) {
			Message.printStatus(5, rtn, tmp_str );
		}

		return tmp_str;
	}



    /**
	 *	Verifies that the FWComponent is defined. The entity has 
	 *  'stand-alone' verified properties i.e., the entity's internal 
	 *  data is self-consistant. Global parameters should be kept (but
	 *  be ignored for this determination.
	 *	@return if entity has 'stand-alone' verified properties
	 */
	public abstract boolean verify();
}
