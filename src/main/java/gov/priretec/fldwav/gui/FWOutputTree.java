package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.controller.FWOutputController;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/** This <code>JTree</code> allows multiple selections corresponding
 * 	to river objects in the program. It has extended functionality
 *	because it is connected to <code>FWOutputController</code>,
 *	which controls data in the program. Changes in the JTree are
 * 	reflected by changes in the controller and vice versa.
 */
public class FWOutputTree extends JTree implements Observer {
//---------------------------------------------------------------------------
// DATA MEMBERS
//---------------------------------------------------------------------------
	protected FWOutputController _controller;

//---------------------------------------------------------------------------
// CONSTRUCTOR
//---------------------------------------------------------------------------
	public FWOutputTree(FWOutputController controller) {
		_controller = controller;
		// Registered before the model is built so later HINT_MODEL_UPDATE notifications rebuild
		// the tree.
		_controller.addObserver(this);

		// Create the tree model.
		setModel(createTreeModel());

		// Register listeners.
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				onTreeSelect(e);
			}
		});
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS
//---------------------------------------------------------------------------
	/** Create a tree model from the data in the controller.
	  */
	public DefaultTreeModel createTreeModel() {
		RiverSystem system = _controller.get_system();
		River mainstem = system.get_mainstem();

		// Add the nodes recursively until all are in place.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		rootNode.setUserObject(system);

		// With no mainstem the tree shows only the system root, and selecting it still means all
		// rivers.
		if (mainstem != null) {
			DefaultMutableTreeNode mainNode = new DefaultMutableTreeNode();
			mainNode.setUserObject(mainstem);
			rootNode.add(mainNode);

			createTribNodes(mainstem, mainNode);
		}

		return new DefaultTreeModel(rootNode);
	}

	/** Recursively build a JTree from a RiverSystem structure.
	  */
	public void createTribNodes(River river, DefaultMutableTreeNode node) {
		River [] tribs = river.get_tributaries();

		for (int i = 0; i < tribs.length; i++) {
			DefaultMutableTreeNode tribNode = new DefaultMutableTreeNode();
			tribNode.setUserObject(tribs[i]);
			node.add(tribNode);

			createTribNodes(tribs[i], tribNode);
		}
	}

//---------------------------------------------------------------------------
// PROTECTED METHODS
//---------------------------------------------------------------------------
	/** Event called whenever a node in the JTree is selected.
	  * Synchronizes the JTree nodes with the internal FWObjects
	  * in the controller.
	  */
	protected void onTreeSelect(TreeSelectionEvent e) {
		TreePath [] selectedNodes = getSelectionPaths();
		if (selectedNodes == null) {
			// getSelectionPaths returns null when nothing is selected; this is passed on as an
			// empty array, never null.
			_controller.set_selectedRivers(new River[0]);
			return;
		}

		River [] selectedRivers = new River [selectedNodes.length];

		// Pull the actual object out of the JTree and use it.
		for (int i = 0; i < selectedNodes.length; i++) {
			// A path of length 1 is the root; selecting it replaces the whole result with every
			// river, dropping any other selections.
			if (selectedNodes[i].getPathCount() == 1) {
				// This means the 'System' object was selected.
				// Interpret this as selecting 'All Rivers.'
				selectedRivers = _controller.get_system().get_rivers();
				break;
			}
			// For everything else, the JTree structure is fine.
			DefaultMutableTreeNode treeNode =
				(DefaultMutableTreeNode) selectedNodes[i].getLastPathComponent();
			selectedRivers[i] = (River) treeNode.getUserObject();
		}

		_controller.set_selectedRivers(selectedRivers);
	}

	public void defineSelectedRivers(JTree from) {
		int [] selRvrs = from.getSelectionRows();
		// Handle improper input...
		if (selRvrs == null || selRvrs.length <= 0) {
			_controller.set_selectedRivers(new River[0]);
			return;
		}

		// Expand and collapse the rows as in 'from', so that each row
		// holds the same river in both trees.
		for (int i = 0; i < from.getRowCount(); i++) {
			if (from.isExpanded(i))
				expandRow(i);
			else
				collapseRow(i);
		}

		// Build the River [] array...
		River [] selectedRivers = new River [selRvrs.length];

		for (int i = 0; i < selRvrs.length; i++) {
			// Is this the 'System' object?
			TreePath tp = getPathForRow(selRvrs[i]);
			if (tp != null && tp.getPathCount() == 1) {
				selectedRivers = _controller.get_system().get_rivers();
				break;
			}

			// This tree node represents a River object.
			selectedRivers[i] = (River) ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
		}

		// Pass this out to the controller.
		_controller.set_selectedRivers(selectedRivers);
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS -- Observer interface
//---------------------------------------------------------------------------
	public void update(Observable o, Object arg) {
		// The controller must always notify with an Integer; any other argument type throws
		// ClassCastException.
		Integer hint = (Integer) arg;

		// Compared by ==, which holds only if the controller passes the same Integer instance as
		// the constant, or if the constant is an int and unboxing applies.
		if (hint == FWOutputController.HINT_MODEL_UPDATE)
			setModel(createTreeModel());
	}
}
