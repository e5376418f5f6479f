/*
 * Runs the frame loop, calling nextFrame about every 60 ms; an exception is printed and ends the
 * thread.
 */
package tank;

class Refresh extends Thread {
    protected CTank m_tank;

    public Refresh(CTank tank) {
	m_tank = tank;
    }
    public void run() {
	System.out.println("update started");
	try {
	    for (;;)
	    {	
	    	long lcurrent=System.currentTimeMillis();
		    m_tank.nextFrame();
		    // A 45 ms frame sleeps 15 ms; a 55 ms frame still sleeps 10.
		    long lSleep=60-(System.currentTimeMillis()-lcurrent);
		    if(lSleep<10)
	    		lSleep=10;
		    
    		if(lSleep>0)
			    Thread.sleep(lSleep);
	    }
	} catch (Exception ex) { System.out.println(ex.toString()); }
    }
}
