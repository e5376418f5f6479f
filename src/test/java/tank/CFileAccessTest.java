/*
 * Writes text into temporary files and reads it back through CFileAccess as vectors and whole
 * objects.
 */
package tank;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class CFileAccessTest
{
	CFileAccess open(String strText) throws Exception
	{
		File file = File.createTempFile("tank", ".dat");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write(strText);
		w.close();
		CFileAccess fa = new CFileAccess();
		assertTrue(fa.open(file.getPath()));
		return fa;
	}

	@Test
	public void flagsAndEndOfFile() throws Exception
	{
		// Each vector is three numbers and a flag: f not drawable, d drawable, p a polygon with a
		// point count and an RGB colour; ';' starts a comment to the line's end.
		CFileAccess fa = open("1 2 3 f ; a comment\n4 5 6 p 3 10 20 30\n7 8 9 d\n");
		CVector v = fa.readVector();
		assertFalse(v.m_bDrawable);
		assertEquals(3, v.m_k, 0);
		CPolygon poly = (CPolygon)fa.readVector();
		assertTrue(poly.m_bDrawable);
		assertEquals(4, poly.m_i, 0);
		assertEquals(3, poly.m_nPoints);
		assertEquals(new Color(10, 20, 30), poly.m_clr);
		v = fa.readVector();
		assertTrue(v.m_bDrawable && !(v instanceof CPolygon));
		assertNull(fa.readVector());
		assertTrue(fa.eof());
	}

	@Test
	public void objectsEndOnNoPointsOrAShortFile() throws Exception
	{
		// Two vectors, a point count, that many points and a colour make an object: count 1 here
		// gives red, the next has count 0, the last claims 2 points but ends after one.
		CFileAccess fa = open("5 0 5 f 10 -10 10 f 1 0 0 0 d 255 0 0\n0 0 0 f 0 0 0 f 0\n");
		C3DObject obj = new C3DObject(fa);
		assertTrue(obj.valid());
		assertEquals(Color.red, obj.m_clr);
		assertFalse(new C3DObject(fa).valid());
		assertFalse(new C3DObject(open("0 0 0 f 10 -10 10 f 2 0 0 0 d")).valid());
		assertFalse(new CFileAccess().open("/no/such/file"));
	}
}
