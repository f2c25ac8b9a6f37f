/*
 * Offers five mutually exclusive radio buttons that set the controller's cross-section view to 1
 * through 5. XSTablePanel and XSTableModel use that number to filter the rows and fill the Info
 * column. As an Observer of the same controller, this panel disables Confluence when the mainstem
 * is the only selected river. It resets the view to all cross-sections on a model update. It
 * changes the view itself only between disableUpdates and enableUpdates calls.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class XSViewPanel extends JPanel implements Observer
{
   protected Frame   _frame;
   protected FWOutputController _controller;
   JRadioButton _viewAll;
   JRadioButton _viewConf;
   JRadioButton _viewGage;
   JRadioButton _viewLevee;
   JRadioButton _viewIB;

public XSViewPanel(Frame frame, FWOutputController controller)
{
   _frame = frame;
   _controller = controller;
   _controller.addObserver(this);

   initialize();

}

/**
 * Each button gets its own listener bound to a fixed view number, so clicking a button only sets
 * that number on the controller.
 */
private ActionListener createListener(final int view)
{
   return new ActionListener()  {
      public void actionPerformed(ActionEvent e)
      {
         _controller.set_xs_view(view);
      }
   };
}

private void initialize()
{
   setBorder(BorderFactory.createEtchedBorder());

   GridBagLayout gridbag = new GridBagLayout();
   setLayout(gridbag);
   JLabel viewLabel = new JLabel("View Options", SwingConstants.CENTER);
   _viewAll = new JRadioButton("All XS", true);
   _viewConf = new JRadioButton("Confluence");
   _viewGage = new JRadioButton("Gages");
   _viewLevee = new JRadioButton("Levees");
   _viewIB = new JRadioButton("Internal Boundary");


   // The ButtonGroup allows one selected view at a time, and All XS starts selected.
   ButtonGroup viewGroup = new ButtonGroup();
   viewGroup.add(_viewAll);
   viewGroup.add(_viewConf);
   viewGroup.add(_viewGage);
   viewGroup.add(_viewLevee);
   viewGroup.add(_viewIB);

   _viewAll.addActionListener(createListener(1));
   _viewConf.addActionListener(createListener(2));
   _viewGage.addActionListener(createListener(3));
   _viewLevee.addActionListener(createListener(4));
   _viewIB.addActionListener(createListener(5));

   // The label spans three columns on row 0; All XS, Gages and Internal Boundary share row 1;
   // Confluence and Levees, which spans two columns, fill row 2. The constraint object is reused,
   // so each block resets the insets, position and width it needs.
   GridBagConstraints c = new GridBagConstraints();
   c.insets = new Insets(5,0,5,0);
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 3;
   gridbag.setConstraints(viewLabel,c);
   add(viewLabel);

   c.weightx = 1;
   c.insets = new Insets(0,5,0,0);
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.anchor = GridBagConstraints.WEST;
   gridbag.setConstraints(_viewAll,c);
   add(_viewAll);

   c.insets = new Insets(0,0,0,0);
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   gridbag.setConstraints(_viewGage,c);
   add(_viewGage);

   c.insets = new Insets(0,0,0,5);
   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   gridbag.setConstraints(_viewIB,c);
   add(_viewIB);

   c.weightx = 0;
   c.insets = new Insets(0,5,5,0);
   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   gridbag.setConstraints(_viewConf,c);
   add(_viewConf);

   c.insets = new Insets(0,0,5,5);
   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 2;
   gridbag.setConstraints(_viewLevee,c);
   add(_viewLevee);


}

   // Some options are disabled if not needed
public void update(Observable o, Object  arg)
{
   Integer i = (Integer) arg;
   if (i == FWOutputController.HINT_RIVER_SELECT)
   {
       River[] rivers = _controller.get_selectedRivers();
       // Confluence is disabled only when exactly one river is selected and it is the system's
       // mainstem; if that view was active, it falls back to All XS and the button is selected to
       // match.
       if ( (rivers.length == 1) && (rivers[0] == _controller.get_system().get_mainstem()) )
       {
          if (_controller.get_xs_view() == FWOutputController.VIEW_CONFLUENCE)
          {
             _controller.disableUpdates();

             _controller.set_xs_view(FWOutputController.VIEW_ALL_XS);
             _viewAll.setSelected(true);

             _controller.enableUpdates();
          }

          _viewConf.setEnabled(false);
          // Returning here leaves Confluence disabled; any other river selection re-enables it
          // below.
          return;
       }
       _viewConf.setEnabled(true);
    }


   if (i == FWOutputController.HINT_MODEL_UPDATE)
   {
      // Change to all if model has changed also
      // updates are suspended while the view is reset
      _controller.disableUpdates();

      // After a model update the view returns to all cross-sections, with Confluence available
      // again.
      _controller.set_xs_view(FWOutputController.VIEW_ALL_XS);

      _controller.enableUpdates();

      _viewConf.setEnabled(true);
   }
}

}
