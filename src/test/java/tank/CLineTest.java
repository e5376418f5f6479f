/*
 * Draws white lines on a 100 by 100 black image clipped to itself.
 */
package tank;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class CLineTest
{
	@Test
	public void drawsOnlyWhatCrossesTheClip()
	{
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, 100, 100);
		// Spans x -50 to -20, wholly left of the clip, so column 0 stays black.
		new CLine(-50, 10, -20, 90, 1, Color.white).Draw(g);
		for(int y = 0 ; y < 100 ; y++) assertEquals(Color.black.getRGB(), image.getRGB(0, y));
		// Crosses the clip, so it shows from x 0 on.
		new CLine(-50, 50, 50, 50, 1, Color.white).Draw(g);
		assertEquals(Color.white.getRGB(), image.getRGB(0, 50));
		assertEquals(Color.white.getRGB(), image.getRGB(50, 50));
	}
}
