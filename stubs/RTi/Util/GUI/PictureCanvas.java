// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.GUI;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/** Canvas that paints one image at its top-left corner. */
public class PictureCanvas extends Canvas {
    private Image image;

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        if (image != null) g.drawImage(image, 0, 0, this);
    }
}
