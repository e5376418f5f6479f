package sprite;

import java.applet.AudioClip;

/**
 * Plays clips on its own thread, so the frame loop never waits on sound. A clip handed in while
 * another waits replaces it.
 */
public class AudioThread extends Thread
{
	AudioClip m_clip = null;

	public synchronized void playClip(AudioClip clip)
	{
		m_clip = clip;
		notify();
	}

	public void run()
	{
		try
		{
			for (;;)
			{
				AudioClip clip;
				synchronized (this)
				{
					while (m_clip == null)
						wait();
					clip = m_clip;
					m_clip = null;
				}
				clip.play();
			}
		}
		catch (InterruptedException ex) {}
	}
}
