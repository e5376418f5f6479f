/*
 * Replaces CLine's drawing with a record of each depth, so Draw(null) paints nothing and the order
 * can be checked.
 */
package tank;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CLineTreeTest
{
	List<Double> m_drawn = new ArrayList<Double>();

	CLine line()
	{
		return new CLine(0, 0, 0, 0, 0, null)
		{
			public void Draw(Graphics g)
			{
				m_drawn.add(m_dDepth);
			}
		};
	}

	@Test
	public void drawsDeepestFirstFrameAfterFrame()
	{
		double[] depths = { 5, 2, 8, 1, 9, 3, 7, 5, 6, 4 };
		CLine[] lines = new CLine[depths.length];
		for(int i = 0 ; i < lines.length ; i++) lines[i] = line();
		CLineTree tree = new CLineTree();
		// the same lines come back each frame, reset with new depths
		for(int frame = 0 ; frame < 2 ; frame++)
		{
			m_drawn.clear();
			tree.Clear();
			for(int i = 0 ; i < lines.length ; i++)
			{
				// The second frame shifts the depths by three, so the same line objects come back
				// with new depths into a cleared tree. Two lines share depth 5, hence the >=
				// check.
				lines[i].Reset(0, 0, 0, 0, depths[(i + frame * 3) % depths.length], null);
				tree.AddLine(lines[i]);
			}
			tree.Draw(null);
			assertEquals(depths.length, m_drawn.size());
			for(int i = 1 ; i < m_drawn.size() ; i++) assertTrue(m_drawn.get(i - 1) >= m_drawn.get(i));
		}
	}
}
