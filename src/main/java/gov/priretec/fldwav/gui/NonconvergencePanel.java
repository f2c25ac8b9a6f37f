/*
 * Shows the model system's nonconvergence text in a read-only scrolling text area. The text is
 * filled once at build time and refilled whenever the observed output controller signals a model
 * update.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NonconvergencePanel extends JPanel implements Observer {

  Frame _frame;
  gov.priretec.fldwav.controller.FWOutputController _controller;
  JTextArea _textarea;

  public NonconvergencePanel(Frame frame, FWOutputController controller) {
    super();
    _frame = frame;
    _controller = controller;
    _controller.addObserver(this);
    initialize();
  }

  public void initialize() {
    setLayout(new BorderLayout());
    _textarea = new JTextArea();
    _textarea.setEditable(false);
    _textarea.setText(_controller.get_system().get_nonconvergence());

    add(new JScrollPane(_textarea));
  }

  public void update(Observable o, Object arg) {
    Integer hint = (Integer)arg;

    // Other hints leave the text as it is.
    if (hint == FWOutputController.HINT_MODEL_UPDATE) {
      _textarea.setText(_controller.get_system().get_nonconvergence());
    }
  }

}
