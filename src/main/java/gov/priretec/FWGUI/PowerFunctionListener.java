/*
 * Enables or disables the option controls of the power form of the momentum equation as radio
 * buttons are picked. Only selection events act, and deselections change nothing. Selecting the
 * Bingham button disables the function text field, and selecting the function button enables it.
 * Selecting b11 disables b13, b14 and b15, while selecting b12 enables all three and selects b13.
 */
package gov.priretec.FWGUI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

//---------------------------------------------------------
// xcreateMomentumApproxButtonPanel() helper class PowerFunctionListener
//---------------------------------------------------------
class PowerFunctionListener implements ItemListener
{
    private final JRadioButton powr1Bingham_JRadioButton;
    private final JTextField powr1Function_JTextField;
    private final JRadioButton powr1Function_JRadioButton;
    private final JRadioButton b11;
    private final JRadioButton b13;
    private final JRadioButton b14;
    private final JRadioButton b15;
    private final JRadioButton b12;

    /**
     * Listener for the CrossSection Power form of the momentum equation.
     */
    PowerFunctionListener(JRadioButton powr1Bingham_JRadioButton_,
            JTextField powr1Function_JTextField_,
            JRadioButton powr1Function_JRadioButton_,
            JRadioButton b11_,
            JRadioButton b13_,
            JRadioButton b14_,
            JRadioButton b15_,
            JRadioButton b12_)
    {
        powr1Bingham_JRadioButton = powr1Bingham_JRadioButton_;
        powr1Function_JTextField = powr1Function_JTextField_;
        powr1Function_JRadioButton = powr1Function_JRadioButton_;
        b11 = b11_;
        b13 = b13_;
        b14 = b14_;
        b15 = b15_;
        b12 = b12_;
    }

    ///////////////////////////////////////////////////////////////
    // ITEM STATE CHANGED
    ///////////////////////////////////////////////////////////////
    public void itemStateChanged(ItemEvent e) {
        // Check if the event is a check or uncheck.
        boolean defined = true;
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            defined = false;
        }
        Object source = e.getItemSelectable();
        // The field stays disabled while Bingham is chosen and editable only under the function
        // choice.
        if ((source == powr1Bingham_JRadioButton) && defined) {
            powr1Function_JTextField.setEnabled(false);
        }
        else if (source == powr1Function_JRadioButton && defined) {
            powr1Function_JTextField.setEnabled(true);
        }
        // This is a separate check, not part of the chain above, so every event is tested against
        // both button pairs.
        if ((source == b11) && defined) {
            b13.setEnabled(false);
            b14.setEnabled(false);
            b15.setEnabled(false);
        }
        else if (source == b12 && defined) {
            b13.setEnabled(true);
            // Selecting b13 gives the re-enabled buttons a selection as soon as they become
            // usable.
            b13.setSelected(true);
            b14.setEnabled(true);
            b15.setEnabled(true);
        }
    }
}
