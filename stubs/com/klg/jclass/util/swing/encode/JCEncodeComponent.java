// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.util.swing.encode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Writes an image of a component to a file; only PNG is supported. */
public class JCEncodeComponent {
	public static final Object PNG = "PNG";

	public static void encode(Object format, Component component, File file)
		throws EncoderException, IOException {
		// Other formats throw in this stub; JClass also encodes formats such as JPEG.
		if (format != PNG)
			throw new EncoderException("Unsupported encoding: " + format);
		// A component that was never laid out is painted at its preferred size.
		if (component.getWidth() <= 0 || component.getHeight() <= 0) {
			Dimension d = component.getPreferredSize();
			component.setSize(Math.max(1, d.width), Math.max(1, d.height));
		}
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		component.paint(g);
		g.dispose();
		if (!ImageIO.write(image, "png", file))
			throw new EncoderException("No PNG writer available");
	}
}
