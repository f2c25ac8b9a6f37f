/*
 * Shows a modal dialog for picking an FWOutputController's animation direction (upstream or
 * downstream) and cycle time in milliseconds. The constructor reads the controller's current
 * settings, builds the layout, centers the dialog and shows it; because the dialog is modal, the
 * constructor does not return until the dialog is disposed. Radio button item events update the
 * pending direction. OK, Enter in the cycle field, or Enter on the focused OK button each validate
 * the cycle text, write both pending values to the controller, and then close. Cancel and Escape
 * close without writing anything to the controller.
 */
package RTi.Util.Message;

import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.text.Keymap;

/**
 * Dialog used to configure the animation direction and cycle time.
 */
//=====================================================================
public class AnimateDlg extends JDialog implements ActionListener,
   KeyListener, MouseListener, WindowListener, ItemListener
{
   /**
    * Min value allowed for animation cycle time in milliseconds.
    */
   private static final long MIN_CYCLE = 100;
   /**
    * Max value allowed for animation cycle time in milliseconds.
    */
   private static final long MAX_CYCLE = 10000;

   private Frame owner = null;
   /**
    * Controller that the constructor reads from and that the accept paths write to; it must be
    * non-null, since the constructor calls it straight away.
    */
   private FWOutputController fwoc = null;

   private JRadioButton jrbDown = null;
   private JRadioButton jrbUp = null;

   /**
    * The old values are the controller's settings when the dialog opens. The new values start
    * equal to them and reach the controller only when input is accepted.
    */
   private int oldAniDir = 0;
   private long oldAniCycle = 0;
   private int newAniDir = 0;
   private long newAniCycle = 0;

   private JTextField jtfCycle = null;
   /**
    * Cancel button's original background, captured in the constructor and restored on mouse exit
    * for both buttons.
    */
   private Color btnBg = null;
   private JButton okBtn = null;
   private JButton cancelBtn = null;
   private BevelBorder borderRaised = null;
   private BevelBorder borderLowered = null;

   // Remove the Enter key binding from the shared text field keymap.
   static
   {
      // A throwaway field is created only to reach its keymap; the static block runs once, when
      // the class is loaded.
      JTextField jtf = new JTextField();
      KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
      Keymap map = jtf.getKeymap();
      map.removeKeyStrokeBinding(enter);
   }

   public AnimateDlg(Frame owner, String title, FWOutputController fwoc)
      throws Exception
   {
      // The third argument makes the dialog modal, so setVisible(true) below blocks until
      // windowClosing calls dispose.
      super(owner, title, true);
      this.owner = owner;

      this.fwoc = fwoc;

      try
      {
         // Listen for key and window events on the dialog.
         //
         addKeyListener(this);
         addWindowListener(this);

         int wdth = 420;
         int hite = 220;

         // Load the current animation configuration from the FWOutputController.
         //
         oldAniDir = fwoc.getAnimateDirection();
         oldAniCycle = fwoc.getAnimateCycle();
         // Copying the old values means that accepting without changes writes the same settings
         // back to the controller.
         newAniDir = oldAniDir;
         newAniCycle = oldAniCycle;

         JLabel hdrLbl = new JLabel("Configure Animation");

         JPanel hdrPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 16));
         hdrPanel.add(hdrLbl);

         // Radio buttons to select animation direction.
         //
         ButtonGroup btnGrp = new ButtonGroup();
         jrbDown = new JRadioButton("Downstream Animation");
         jrbUp = new JRadioButton("Upstream Animation");
         // The listeners are attached before setSelected, so the initial selection fires
         // itemStateChanged. If the controller held any value other than ANIMATE_UPSTREAM,
         // newAniDir becomes ANIMATE_DOWNSTREAM even before the user acts.
         jrbDown.addItemListener(this);
         jrbUp.addItemListener(this);

         btnGrp.add(jrbDown);
         btnGrp.add(jrbUp);

         // Any direction value other than ANIMATE_UPSTREAM selects the downstream button.
         if (oldAniDir == FWOutputController.ANIMATE_UPSTREAM)
         {
            jrbUp.setSelected(true);
         }
         else
         {
            // Downstream is the default direction.
            //
            jrbDown.setSelected(true);
         }

         JPanel jp1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 16, 0));
         jp1.add(jrbDown);

         JPanel jp2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 16, 0));
         jp2.add(jrbUp);

         // Text field for animation cycle time.
         //
         JLabel jl3 = new JLabel("Animation Cycle Time (milliseconds):");

         JPanel jp3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
         jp3.add(jl3);

         jtfCycle = new JTextField(6);
         jtfCycle.setText("" + oldAniCycle);
         jtfCycle.addKeyListener(this);
         // Pressing Enter in this field triggers actionPerformed with the field as source, which
         // runs the same validate-and-apply steps as OK.
         jtfCycle.addActionListener(this);

         JPanel jp4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
         jp4.add(jtfCycle);

         JPanel jp5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
         jp5.add(jp3);
         jp5.add(jp4);

         JPanel midPanel = new JPanel(new GridLayout(3, 1));
         midPanel.add(jp1);
         midPanel.add(jp2);
         midPanel.add(jp5);

         borderRaised = new BevelBorder(BevelBorder.RAISED);
         borderLowered = new BevelBorder(BevelBorder.LOWERED);
         okBtn = new JButton("Ok");
         okBtn.addActionListener(this);
         okBtn.addKeyListener(this);
         okBtn.addMouseListener(this);
         okBtn.setBorder(borderRaised);
         okBtn.setMnemonic('O');
         okBtn.setEnabled(true);
         okBtn.setDefaultCapable(true);
         // Making OK the root pane's default button lets Enter elsewhere in the dialog activate
         // OK.
         this.getRootPane().setDefaultButton(okBtn);

         cancelBtn = new JButton("Cancel");
         cancelBtn.addActionListener(this);
         cancelBtn.addKeyListener(this);
         cancelBtn.addMouseListener(this);
         cancelBtn.setBorder(borderRaised);
         cancelBtn.setMnemonic('C');
         cancelBtn.setEnabled(true);

         btnBg = cancelBtn.getBackground();

         // In a 3x5 grid of 15 cells, index 6 is row 1, column 1 and index 8 is row 1, column 3.
         // The two buttons therefore share the middle row with one empty cell between them, and
         // empty panels fill the other 13 cells.
         JPanel btnPanel = new JPanel(new GridLayout(3,5));
         for (int idx = 0; idx < 15; idx++)
         {
            if (idx == 6)
            {
               btnPanel.add(okBtn);
            }
            else if (idx == 8)
            {
               btnPanel.add(cancelBtn);
            }
            else
            {
               btnPanel.add(new JPanel(false));
            }
         }

         Container contentPane = getContentPane();
         contentPane.setLayout(new BorderLayout());
         contentPane.add(hdrPanel, BorderLayout.NORTH);
         contentPane.add(midPanel, BorderLayout.CENTER);
         contentPane.add(btnPanel, BorderLayout.SOUTH);

         pack();
         // Setting the size after pack overrides the packed size with a fixed 420 by 220.
         setSize(wdth, hite);
         setResizable(false);

         // Center the dialog on the screen.
         //
         centerComponent(this);
         setVisible(true);
      }
      catch (Exception x)
      {
         // The exception is rethrown unchanged to the caller.
         throw (x);
      }
   }

   /**
    * Check validity of data entered in the configuration fields.
    *
    * @return True if all data is good. Otherwise, return false.
    */
   private boolean isValidData()
   {
      // This is still true whenever the final return is reached, because every failing check
      // returns false earlier.
      boolean isOk = true;
      long num = -1L;

      // Check user inputs for valid values.
      //
      String txt = jtfCycle.getText().trim();
      // Input that is empty or only whitespace is rejected. The user sees a beep and a message,
      // and focus goes back to the field.
      if ((txt == null) | (txt.length() <= 0))
      {
         // A value is required for the animation cycle time.
         //
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(null, "Please enter a value for cycle time",
            "Invalid Value", JOptionPane.INFORMATION_MESSAGE);
         jtfCycle.requestFocus();
         return false;
      }
      else
      {
         // Check for a valid number.
         //
         try
         {
            // parseLong rejects decimals such as "1.5", and values outside the long range, with
            // NumberFormatException.
            num = Long.parseLong(txt);
         }
         catch (NumberFormatException e)
         {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null, "Cycle time must be a number",
               "Invalid Value", JOptionPane.INFORMATION_MESSAGE);
            jtfCycle.requestFocus();
            return false;
         }

         // Check for a valid range.
         //
         if ((num < MIN_CYCLE) || (num > MAX_CYCLE))
         {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null, "Cycle time must be a number between "
               + MIN_CYCLE + " and " + MAX_CYCLE, "Invalid Value", JOptionPane.INFORMATION_MESSAGE);
            jtfCycle.requestFocus();
            return false;
         }
         else
         {
            // The bounds are inclusive. "100" and "10000" are stored here, while "50" fails, and
            // newAniCycle keeps its previous value.
            newAniCycle = num;
         }
      }

      return isOk;
   }

   /**
    * Capture all itemStateChanged events.
    */
   @Override
   public void itemStateChanged(ItemEvent ie)
   {
      // Only SELECTED events count. The DESELECTED event that the button group sends to the other
      // button is ignored, so each switch sets newAniDir once.
      if ((ie.getItem() == jrbUp) && (ie.getStateChange() == ItemEvent.SELECTED))
      {
         newAniDir = FWOutputController.ANIMATE_UPSTREAM;
      }
      else if ((ie.getItem() == jrbDown) && (ie.getStateChange() == ItemEvent.SELECTED))
      {
         newAniDir = FWOutputController.ANIMATE_DOWNSTREAM;
      }
   }

   /**
    * Capture all actionPerformed events.
    * @param ae ActionEvent object
    */
   @Override
   public void actionPerformed(ActionEvent ae)
   {
      // newAniCycle is set by isValidData, so the controller is updated only after validation
      // succeeds. On failure the dialog stays open.
      if (ae.getSource() == okBtn)
      {
         if (isValidData())
         {
            // Update the FWOutputController
            //
            fwoc.setAnimateDirection(newAniDir);
            fwoc.setAnimateCycle(newAniCycle);

            // Closing goes through a WINDOW_CLOSING event, so windowClosing's dispose is the
            // single close path, the same as using the title bar.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
         }
      }
      else if (ae.getSource() == jtfCycle)
      {
         if (isValidData())
         {
            // Update the FWOutputController
            //
            fwoc.setAnimateDirection(newAniDir);
            fwoc.setAnimateCycle(newAniCycle);

            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
         }
      }
      else if (ae.getSource() == cancelBtn)
      {
         // Cancel closes without writing, so any direction change made with the radio buttons is
         // discarded.
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      }
   }

   //Listener interface for KeyEvents.
   @Override
   public void keyPressed(KeyEvent ke)
   {
      // This listener is registered on the dialog, the cycle field and both buttons, so Escape
      // closes from any of them without applying changes.
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      }
      else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      {
         // Enter is handled here only when a button has focus. Enter in the cycle field is left to
         // the field's action event.
         if (ke.getSource() == okBtn)
         {
            if (isValidData())
            {
               // Update the FWOutputController
               //
               fwoc.setAnimateDirection(newAniDir);
               fwoc.setAnimateCycle(newAniCycle);

               dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
         }
         else if (ke.getSource() == cancelBtn)
         {
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
         }
      }
   }

   @Override
   public void keyReleased(KeyEvent ke)
   {
   }

   @Override
   public void keyTyped(KeyEvent ke)
   {
   }

   //Listener interface for MouseEvents.
   @Override
   public void mouseClicked(MouseEvent me)
   {
   }

   @Override
   public void mousePressed(MouseEvent me)
   {
      // Lowering the border on press and raising it on release gives the buttons a visible push
      // effect.
      if (me.getSource() instanceof JButton)
      {
         ((JButton)me.getSource()).setBorder(borderLowered);
      }
   }

   @Override
   public void mouseReleased(MouseEvent me)
   {
      if (me.getSource() instanceof JButton)
      {
         ((JButton)me.getSource()).setBorder(borderRaised);
      }
   }

   @Override
   public void mouseEntered(MouseEvent me)
   {
      // Buttons turn white on hover; mouseExited restores btnBg.
      if (me.getSource() instanceof JButton)
      {
         ((JButton)me.getSource()).setBackground(Color.white);
      }
   }

   @Override
   public void mouseExited(MouseEvent me)
   {
      if (me.getSource() instanceof JButton)
      {
         ((JButton)me.getSource()).setBackground(btnBg);
      }
   }

   @Override
   public void windowClosed(WindowEvent we)
   {
   }

   @Override
   public void windowClosing(WindowEvent we)
   {
      // Disposing releases the window and ends the modal block in the constructor.
      dispose();
   }

   @Override
   public void windowActivated(WindowEvent we)
   {
   }

   @Override
   public void windowDeactivated(WindowEvent we)
   {
   }

   @Override
   public void windowDeiconified(WindowEvent we)
   {
   }

   @Override
   public void windowIconified(WindowEvent we)
   {
   }

   @Override
   public void windowOpened(WindowEvent we)
   {
   }

   /**
    * Position a component at the center of the screen.
    *
    * @param cmp AWT Component to position.
    */
   private void centerComponent(Component cmp)
   {
      // Get the dimensions of the screen.
      //
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

      // Get the dimensions of current window.
      //
      Dimension window = cmp.getSize();

      // For example, a 1920x1080 screen and a 420x220 window give xPos 750 and yPos 430. If the
      // window is larger than the screen, the values go negative.
      int xPos = (screen.width - window.width) / 2;
      int yPos = (screen.height - window.height) / 2;

      // The extra 16 pixels move the window up and left of true center, so the example above lands
      // at 734, 414.
      cmp.setLocation((xPos - 16),(yPos - 16));
   }
}
